/*
 * Handles the user's own posts screen. It finishes the screen when the group list is empty, copies
 * a post's text to the clipboard, and decides whether a post may be shared. It also shows or hides
 * the list items depending on their count.
 */
package com.norrerio.hantalk.ui.presenter;

import android.text.SpannableStringBuilder;

import com.norrerio.hantalk.MyApplication;
import com.norrerio.hantalk.R;
import com.norrerio.hantalk.network.bean.FeedInfo;
import com.norrerio.hantalk.network.bean.GroupInfo;
import com.norrerio.hantalk.util.ClipboardUtils;
import com.norrerio.hantalk.util.Utils;
import com.norrerio.hantalk.util.ViewUtils;

import java.util.ArrayList;

public class MyWritingsPresenter extends ActivityPresenter implements IMyWritingsPresenter {

    public interface View extends ActivityPresenter.View {
        void loadData();

        void startSelectGroupActivity(FeedInfo feedInfo);

        void setItemVisible();

        void setItemInvisible();
    }

    private final View mView;

    public MyWritingsPresenter(View view) {
        super(view);
        mView = view;
    }

    @Override
    public void validateGroupList(ArrayList<GroupInfo> target) {
        if (Utils.isListEmpty(target)) {
            mView.finishActivity();
        } else {
            mView.loadData();
        }
    }

    @Override
    public void copyContent(FeedInfo feedInfo) {
        // feedInfo must not be null. The text goes through ViewUtils.parseMention with the post's
        // mentions before the result is copied, and a toast confirms the copy.
        SpannableStringBuilder spannable = new SpannableStringBuilder(feedInfo.text);
        SpannableStringBuilder sb = ViewUtils.parseMention(feedInfo.mentions, feedInfo.text, spannable);

        ClipboardUtils.copy(MyApplication.getInstance(), sb.toString());
        mView.showToast(MyApplication.getInstance().getString(R.string.message_copied));
    }

    @Override
    public void validateShare(FeedInfo feedInfo) {
        // A null post is ignored. A post with mentions, or one marked secret, gets a permission
        // toast instead of opening group selection.
        if (feedInfo != null) {
            if (!Utils.isListEmpty(feedInfo.mentions) || feedInfo.isSecret) {
                mView.showToast(MyApplication.getInstance().getString(R.string.message_permission_share));
            } else {
                mView.startSelectGroupActivity(feedInfo);
            }
        }
    }

    @Override
    public void checkData(int itemCount) {
        // A count of 0 or less hides the items; any positive count shows them.
        if (itemCount > 0) {
            mView.setItemVisible();
        } else {
            mView.setItemInvisible();
        }
    }
}
