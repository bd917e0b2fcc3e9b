/*
 * Reacts when the chat screen's drawer opens by closing the attachment popup, hiding the keyboard
 * and raising the drawer content above its siblings. It then asks for fresh chat details after a
 * 500 ms delay, and the other drawer callbacks do nothing.
 */
package com.norrerio.hantalk.ui.activity;

import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

class TalkDetailDrawerListener
        implements DrawerLayout.DrawerListener {

    final TalkDetailActivity talkDetailActivity;

    TalkDetailDrawerListener(TalkDetailActivity talkDetailActivity) {
        this.talkDetailActivity = talkDetailActivity;
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {

    }

    @Override
    public void onDrawerOpened(View drawerView) {
        talkDetailActivity.dismissAttachmentPopup();
        talkDetailActivity.hideKeyboard();
        talkDetailActivity.mRlDrawerRoot.bringToFront();
        // bringToFront changes the order of the children, so a layout pass is requested on the
        // drawer to apply the new order.
        talkDetailActivity.mDrawer.requestLayout();
        // Refresh the chat details shortly after the drawer has opened
        new Handler().postDelayed(() -> talkDetailActivity.requestChatDetails(true), 500L);
    }

    @Override
    public void onDrawerClosed(View drawerView) {

    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }
}
