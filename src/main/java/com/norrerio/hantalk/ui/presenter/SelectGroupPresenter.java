/*
 * Checks a chosen group and feed before either writing a new feed or sharing an existing one into
 * that group, handing the work to View callbacks. mContext is used only to load the toast string.
 */
package com.norrerio.hantalk.ui.presenter;

import android.content.Context;

import com.norrerio.hantalk.R;
import com.norrerio.hantalk.network.bean.FeedInfo;
import com.norrerio.hantalk.network.bean.GroupInfo;
import com.norrerio.hantalk.network.bean.WriteFeedRequest;

public class SelectGroupPresenter extends ActivityPresenter implements ISelectGroupPresenter {
  private final Context mContext;
  private final View mView;

  public interface View extends ActivityPresenter.View {
    void startWriteFeed(GroupInfo selectedGroup);

    void feedShareGroupRequest(GroupInfo groupInfo, FeedInfo feedInfo,
        WriteFeedRequest writeFeedRequest, String from);

    void startShareFeed(GroupInfo groupInfo, FeedInfo feedInfo);
  }

  public SelectGroupPresenter(Context context, View mView) {
    super(mView);
    this.mContext = context;
    this.mView = mView;
  }

  /**
   * Both inputs are required, otherwise the screen closes. The request copies the group id and the
   * feed's text, attachments and mentions, and the group, feed and from value are passed along
   * with it.
   */
  @Override public void validateFeedShareGroup(GroupInfo selectedGroup, FeedInfo selectedFeed, String from) {
    if (selectedGroup != null && selectedFeed != null) {
      WriteFeedRequest writeFeedRequest = new WriteFeedRequest();
      writeFeedRequest.groupId = selectedGroup.groupId;
      writeFeedRequest.text = selectedFeed.text;
      writeFeedRequest.attachments = selectedFeed.attachments;
      writeFeedRequest.mentions = selectedFeed.mentions;

      mView.feedShareGroupRequest(selectedGroup, selectedFeed, writeFeedRequest, from);
    }
    else mView.finishActivity();
  }

  @Override public void validateSelectedGroup(GroupInfo selectedGroup, FeedInfo selectedFeed, String from) {
    if(selectedGroup == null){
      mView.showToast(mContext.getString(R.string.message_select_group));
    }else{
      // from must be non-null. "groupList" opens the writer and closes this screen, while
      // "shareGroupList" with a feed opens sharing and keeps the screen open. Any other from
      // value, or a missing feed, does nothing.
      if (from.equals("groupList")) {
        mView.startWriteFeed(selectedGroup);
        mView.finishActivity();
      } else if (from.equals("shareGroupList") && selectedFeed != null){
        mView.startShareFeed(selectedGroup, selectedFeed);
      }
    }
  }
}
