/*
 * Presenter for the feed sort-order screen: on completion, it either closes the screen when
 * nothing changed or hands the new sort option to the view as a request.
 */
package com.norrerio.hantalk.ui.presenter;

import android.text.TextUtils;

import com.norrerio.hantalk.network.bean.OrderGroupRequest;

public class FeedOrderSettingPresenter extends ActivityPresenter {

  private final View mView;
  
  public interface View extends ActivityPresenter.View {
    void getFeedListOrderData();
    void requestOrderFeed(OrderGroupRequest orderGroupRequest, String updateData);
  }

  public FeedOrderSettingPresenter(View view) {
    super(view);

    mView = view;
  }

  /**
   * An empty changeData means nothing changed, so nothing is sent. Otherwise the value becomes the
   * request's feedSortOption and is also passed on raw so the view can use it after the call.
   */
  public void onClickComplete(String changeData) {
    if(TextUtils.isEmpty(changeData)) {
      mView.finishActivity();
    } else {
      OrderGroupRequest orderGroupRequest = new OrderGroupRequest();
      orderGroupRequest.feedSortOption = changeData;

      mView.requestOrderFeed(orderGroupRequest, changeData);
    }
  }
}
