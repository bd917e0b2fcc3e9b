/*
 * Presenter for a group list fragment that either opens a group or starts group creation,
 * depending on the tapped position.
 */
package com.norrerio.hantalk.ui.presenter;

import com.norrerio.hantalk.network.bean.GroupInfo;

public class WithGroupPresenter extends FragmentPresenter implements IWithGroupPresenter {
    private final View mView;

    public WithGroupPresenter(View view) {
        super(view);

        mView = view;
    }

    @Override
    public void onGroupClick(int position, int positionCount, GroupInfo item) {
        // The last position is the new-group entry: with positionCount 5, positions 0 to 3 open a
        // group and 4 starts a new one.
        if (position < positionCount - 1) {
            mView.startGroupMain(item, position);
        } else {
            mView.startNewGroup();
        }
    }

    public interface View extends FragmentPresenter.View {
        void startGroupMain(GroupInfo info, int position);

        void startNewGroup();
    }
}
