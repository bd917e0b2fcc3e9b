/*
 * Forwards the request for the commuting list to the view, which does the actual loading.
 */
package com.norrerio.hantalk.ui.presenter;

public class CommutingHistoryPresenter extends ActivityPresenter {

    private final View mView;

    public CommutingHistoryPresenter(View view) {
        super(view);
        this.mView = view;
    }

    public void getCommutingList() {
        mView.getCommutingList();
    }

    public interface View extends ActivityPresenter.View {
        void getCommutingList();
    }
}
