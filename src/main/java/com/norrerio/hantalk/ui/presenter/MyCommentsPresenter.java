/*
 * Finishes the comments screen when its group list is empty, and otherwise asks the view to load
 * its data; the list itself is not passed on.
 */
package com.norrerio.hantalk.ui.presenter;

import com.norrerio.hantalk.network.bean.GroupInfo;
import com.norrerio.hantalk.util.Utils;

import java.util.ArrayList;

public class MyCommentsPresenter extends ActivityPresenter implements IMyCommentsPresenter {

    public interface View extends ActivityPresenter.View {
        void loadData();
    }

    private final View mView;

    public MyCommentsPresenter(View view) {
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
}
