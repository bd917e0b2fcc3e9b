/*
 * Presenter for the feed detail screen: it checks what the screen was opened with, formats the
 * like and comment badges, tracks mentions while a comment is typed, and builds comment, copy and
 * share actions. The screen object passed in is both the view these methods call back into and,
 * for notification cancelling, the Context. Network work, drawing and popups stay in the view;
 * each method here only chooses which view calls to make, and in what order, from its inputs.
 */
package com.norrerio.hantalk.ui.presenter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.norrerio.hantalk.MyApplication;
import com.norrerio.hantalk.R;
import com.norrerio.hantalk.network.bean.CommentInfo;
import com.norrerio.hantalk.network.bean.CommentRequest;
import com.norrerio.hantalk.network.bean.FeedInfo;
import com.norrerio.hantalk.network.bean.GroupInfo;
import com.norrerio.hantalk.notification.NotiManager;
import com.norrerio.hantalk.ui.widget.SpannedEditText;
import com.norrerio.hantalk.util.ClipboardUtils;
import com.norrerio.hantalk.util.Utils;
import com.norrerio.hantalk.util.ViewUtils;

import java.util.ArrayList;

public class FeedDetailPresenter extends ActivityPresenter implements IFeedDetailPresenter {

  /**
   * The same object as the base presenter's view, kept with the screen-specific type so the extra
   * callbacks below can be reached.
   */
  private final View mView;

  public interface View extends ActivityPresenter.View {

    void loadData(int feedId);//피드 상세내용 조회

    void showGoodCountView(String count);

    void hideGoodCountView();

    void showCommentCountView(String count);

    void hideCommentCountView();

    void scrollToComment(int position);

    void scrollToLastComment();

    void requestGroupMembers();

    void showGroupMembers();

    void requestMention(String keyword);

    void requestGroupList();
    
    void onClickShare(FeedInfo feedInfo);
    
    void startSelectGroupActivity(FeedInfo feedInfo);

    void drawFeed(FeedInfo feedInfo);

    void requestPostComment(CommentRequest commentRequest);

    void requestUploadCommentImage(CommentRequest commentRequest, String path);

    void parseContent(String keyword);

    void showPopupWindow();

    void dismissPopupWindow();

    void setAdapterToPopupWindow(String delimiter);

    void searchMember(String keyword);

    void getGroupMembers(String delimiter);

    void dismissEmoticonPopup();
  }

  public FeedDetailPresenter(View view) {
    super(view);

    mView = view;
  }

  @Override
  public void validateGroupList(ArrayList<GroupInfo> items) {
    if (Utils.isListEmpty(items)) {
      mView.requestGroupList();
    }
  }

  /**
   * A notification id of -1 means there is none. The matching notification is cancelled only when
   * it belongs to the feed now on screen, and the stored last id is reset to -1 so it is not
   * cancelled again later.
   */
  @Override
  public void validateNotificationCancel(int feedNotificationId, int commentNotificationId, int currentId) {
    if (feedNotificationId != -1 && feedNotificationId == currentId) {
      NotiManager.cancel((Context) mView, NotiManager.TAG_FEED_NOTIFICATION, NotiManager.FEED_NOTIFICATION_ID);
      MyApplication.lastNotificationFeedId = -1;
    }

    if (commentNotificationId != -1 && commentNotificationId == currentId) {
      NotiManager.cancel((Context) mView, NotiManager.TAG_COMMENT_NOTIFICATION, NotiManager.COMMENT_NOTIFICATION_ID);
      MyApplication.lastNotificationCommentId = -1;
    }
  }

  /**
   * A passed feedInfo is drawn at once so the screen is not blank, and is then reloaded by its own
   * feedId for fresh data. With no feedInfo, a feedId of 0 leaves nothing to load, so the screen
   * closes.
   */
  @Override
  public void validateFeed(int feedId, FeedInfo feedInfo, int feedState) {
    if (feedInfo == null) {
      if (feedId == 0) {
        mView.finishActivity();
      } else {
        mView.showLoading();
        mView.loadData(feedId);
      }
    } else {
      mView.drawFeed(feedInfo);
      mView.showLoading();
      mView.loadData(feedInfo.feedId);
    }
  }

  /**
   * Badge text is capped: 5 shows "5", 150 shows "99+", and 0 or a negative count hides the badge.
   */
  @Override
  public void validateCommentCountView(int displayTotalCommentCount) {
    if(displayTotalCommentCount > 0) {
      String count = displayTotalCommentCount > 99 ? "99+" : String.valueOf(displayTotalCommentCount);
      mView.showCommentCountView(count);
    } else {
      mView.hideCommentCountView();
    }
  }

  /**
   * Same cap as the comment badge: 100 likes show "99+".
   */
  @Override
  public void validateGoodCountView(int feedGoodCount) {
    if(feedGoodCount > 0) {
      String count = feedGoodCount > 99 ? "99+" : String.valueOf(feedGoodCount);
      mView.showGoodCountView(count);
    } else {
      mView.hideGoodCountView();
    }
  }

  @Override
  public void parseContent(SpannedEditText editText, String add, int key, PopupWindow popupWindow) {
    //mentionHash 동작하는중인지 체킹
    //mentionHash 정보를 가지고, 다른문자를 지웠는데도 삭제되지않고 남아있는 flag를 체킹해서 true일시 멘션리스트를 지운다.
    editText.validateMentionHash();

    //입력한 내용이 존재할때, 키워드 체킹함.
    if (!TextUtils.isEmpty(add)) {
      // Only the text before the cursor counts. With "hi @ki" and the cursor at 6, the last space
      // is at 2 and the last '@' at 3, so the word under the cursor is a mention.
      String enteredString = add.substring(0, editText.getSelectionEnd());
      int beforeSpaceIndex = enteredString.lastIndexOf(" ");
      int beforeAtIndex = enteredString.lastIndexOf("@");

      if (beforeAtIndex > beforeSpaceIndex) {
        // The keyword runs from just after the '@' to the cursor; in the example it is "ki" and
        // goes to requestMention.
        String keyword = add.substring(beforeAtIndex + 1, editText.getSelectionEnd());

        // An empty keyword means the cursor sits right after '@'. Key 0 asks for the member list;
        // any other key shows the list already held.
        if (TextUtils.isEmpty(keyword)) {
          if (key == 0) {
            mView.requestGroupMembers();
          } else {
            mView.showGroupMembers();
          }
        } else {
          mView.requestMention(keyword);
        }
      } else {
        // No '@' after the last space (both indexes are -1 when neither exists), so the cursor is
        // not in a mention and any open mention list is closed.
        if (popupWindow != null && popupWindow.isShowing())
          mView.dismissPopupWindow();
      }
    } else {
      //모두지웠을시 화면에 띄웠던 멘션리스트 지우기
      if (popupWindow != null && popupWindow.isShowing()) {
        mView.dismissPopupWindow();
      }
    }
  }

  /**
   * State 0 scrolls to the comment with the given id, and state 1 scrolls to the end. Other states
   * do nothing.
   */
  @Override
  public void validateCommentPosition(int state, String commentId, ArrayList<CommentInfo> items) {
    switch (state) {
      case 0:
        if (!TextUtils.isEmpty(commentId)) {
          // The offset counts the comments before the match. If no comment matches, it ends equal
          // to items.size().
          int offset = 0;
          for (CommentInfo item : items) {
            if (commentId.equals(item.commentId)) break;
            offset++;
          }
          mView.scrollToComment(offset);
        }
        break;
      case 1:
        mView.scrollToLastComment();
        break;
    }
  }

  @Override
  public void validateComment(String text, RelativeLayout layoutAttachment, ImageView imageViewEmoticon) {
    // The attachment layout and emoticon view carry the chosen file path and emoticon in their
    // content descriptions. These values are cast to String.
    String fileDescription = (String) layoutAttachment.getContentDescription();
    String emoDescription = (String) imageViewEmoticon.getContentDescription();

    // A comment is sent if at least one of text, file or emoticon is present; if all three are
    // empty, nothing is sent.
    if (!TextUtils.isEmpty(text) || !TextUtils.isEmpty(fileDescription) || !TextUtils.isEmpty(emoDescription)) {

      CommentRequest commentRequest = new CommentRequest();
      commentRequest.text = text;
      commentRequest.emo = emoDescription;
      commentRequest.type = "comment";

      if (TextUtils.isEmpty(fileDescription)) {
        mView.requestPostComment(commentRequest);
      } else {
        // A path containing "file" is sent as a file, and any other path as an image. Either way,
        // the path goes to the upload call with the request.
        if (fileDescription.contains("file")) {
          commentRequest.fileType = "file";
        } else {
          commentRequest.fileType = "image";
        }
        mView.requestUploadCommentImage(commentRequest, fileDescription);
      }
    }
  }

  @Override
  public void copyContent(FeedInfo feedInfo) {
    SpannableStringBuilder title = new SpannableStringBuilder(feedInfo.title);
    SpannableStringBuilder text = new SpannableStringBuilder(feedInfo.text);

    // Mentions are resolved into the feed text, and toString then drops the spans, so plain text
    // reaches the clipboard.
    SpannableStringBuilder content = ViewUtils.parseMention(
        feedInfo.mentions, feedInfo.text, text);

    ClipboardUtils.copy(MyApplication.getInstance(), content.toString());
    mView.showToast(MyApplication.getInstance().getString(R.string.message_copied));
  }

  @Override
  public void validateShare(FeedInfo feedInfo) {
    // A null feed closes the screen. Sharing opens group selection only for a feed with no
    // mentions that is not secret; otherwise a permission toast is shown.
    if (feedInfo != null) {
      if (Utils.isListEmpty(feedInfo.mentions) && !feedInfo.isSecret) {
        mView.startSelectGroupActivity(feedInfo);
      } else {
        mView.showToast(MyApplication.getInstance().getString(R.string.message_permission_share));
      }
    } else {
      mView.finishActivity();
    }
  }
}
