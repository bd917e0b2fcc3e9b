/*
 * Shows a list of feed posts in a RecyclerView, one row per FeedInfo. For each row it fills in the
 * writer, group, text, media thumbnails, a file summary, like and comment counts, and the latest
 * comment. Feeds are kept in an ordered list used by position and in a map keyed by feedId, and
 * add, addAll, remove and clear update both. Taps are passed to an OnNewsfeedClickListener, but
 * only for rows bound after that listener is set. Profile and photo taps start activities
 * directly. Sizes for the media tiles are computed once from the screen width in the constructor.
 */
package com.norrerio.hantalk.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.Pair;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norrerio.hantalk.R;
import com.norrerio.hantalk.glide.GlideHelper;
import com.norrerio.hantalk.network.RetrofitHelper;
import com.norrerio.hantalk.network.bean.CommentInfo;
import com.norrerio.hantalk.network.bean.FeedInfo;
import com.norrerio.hantalk.network.bean.FileInfo;
import com.norrerio.hantalk.network.bean.MemberInfo;
import com.norrerio.hantalk.ui.activity.PhotoSlideViewActivity;
import com.norrerio.hantalk.ui.activity.ProfileDetailActivity;
import com.norrerio.hantalk.ui.widget.HashTag;
import com.norrerio.hantalk.ui.widget.LockableHorizontalScrollView;
import com.norrerio.hantalk.ui.widget.NoScrollTextView;
import com.norrerio.hantalk.util.DisplayUtils;
import com.norrerio.hantalk.util.TimeUtils;
import com.norrerio.hantalk.util.Utils;
import com.norrerio.hantalk.util.ViewUtils;
import com.like.LikeButton;
import com.like.OnLikeListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The adapter never calls notify methods itself. Code that changes the data through add, addAll,
 * remove, clear or replaceWith must tell the RecyclerView to redraw.
 */
public class WithNewsfeedListAdapter extends RecyclerView.Adapter<WithNewsfeedListAdapter.ViewHolder> {
  /**
   * Default feed type, used when the constructor gets a null or empty type.
   */
  public final static String TYPE_NEWSFEED = "newsfeed";
  public final static String TYPE_GROUP = "group";
  
  /**
   * Inner (non-static) class, so it reads the adapter's mNewsfeedType while it is being built in
   * onCreateViewHolder.
   */
  class ViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.i_with_newsfeed_ll_root) LinearLayout llRoot;
    @BindView(R.id.i_with_newsfeed_rl_group_button) RelativeLayout rlGroupButton;
    @BindView(R.id.i_with_newsfeed_iv_group_icon) CircleImageView ivGroupIcon;
    @BindView(R.id.l_newsfeed_writer_iv_writer_icon) CircleImageView ivWriterIcon;
    @BindView(R.id.l_newsfeed_writer_iv_setting) ImageView ivSetting;
    @BindView(R.id.i_newsfeed_writer_tv_name) TextView tvWriterName;
    @BindView(R.id.i_newsfeed_writer_tv_group_name) TextView tvGroupName;
    @BindView(R.id.i_newsfeed_writer_tv_date) TextView tvDate;
    @BindView(R.id.i_newsfeed_writer_btn_more) ImageButton btnMore;
    @BindView(R.id.i_with_newsfeed_tv_title) NoScrollTextView tvTitle;
    @BindView(R.id.i_with_newsfeed_tv_content) NoScrollTextView tvContent;
    @BindView(R.id.i_with_newsfeed_tv_view_more) TextView tvViewMore;
    @BindView(R.id.i_with_newsfeed_ll_attachment_container) LinearLayout llAttachmentContainer;
    @BindView(R.id.i_with_newsfeed_hsv_medias) LockableHorizontalScrollView hsvMedia;
    @BindView(R.id.i_with_newsfeed_ll_media_container) LinearLayout llMediaContainer;
    @BindView(R.id.i_with_newsfeed_v_padding_between_attachments) View vPaddingBetweenAttachments;
    @BindView(R.id.l_newsfeed_file_rl_root) RelativeLayout llFileContainer;
    @BindView(R.id.l_newsfeed_file_iv_icon) ImageView ivFileIcon;
    @BindView(R.id.l_newsfeed_file_tv_count) TextView tvFileCount;
    @BindView(R.id.l_newsfeed_file_tv_name) TextView tvFileName;
    @BindView(R.id.i_newsfeed_buttons_likebutton) LikeButton btnLike;
    @BindView(R.id.l_newsfeed_buttons_ll_like) LinearLayout llLikeList;
    @BindView(R.id.l_newsfeed_buttons_tv_like) TextView tvLike;
    @BindView(R.id.l_newsfeed_buttons_tv_like_count) TextView tvLikeCount;
    @BindView(R.id.l_newsfeed_buttons_ll_comment) LinearLayout llCommentButton;
    @BindView(R.id.l_newsfeed_buttons_iv_comment) ImageView ivComment;
    @BindView(R.id.l_newsfeed_buttons_tv_comment) TextView tvComment;
    @BindView(R.id.l_newsfeed_buttons_tv_comment_count) TextView tvCommentCount;
    @BindView(R.id.l_newsfeed_buttons_tv_share) TextView tvShare;
    @BindView(R.id.l_newsfeed_buttons_ll_share_button) LinearLayout llShareButton;
    @BindView(R.id.i_with_newsfeed_ll_last_comment_container) LinearLayout llLastCommentContainer;
    @BindView(R.id.i_with_newsfeed_iv_comment_writer_profile) CircleImageView ivCommentWriterIcon;
    @BindView(R.id.i_with_newsfeed_tv_comment_writer_name) TextView tvCommentWriterName;
    @BindView(R.id.i_with_newsfeed_iv_comment_file) ImageView ivCommentFileIcon;
    @BindView(R.id.i_with_newsfeed_tv_comment_content) TextView tvCommentContent;
    @BindView(R.id.i_with_newsfeed_tv_date) TextView tvCommentDate;
    @BindView(R.id.i_newsfeed_comment_buttons_likebutton) LikeButton btnCommentLike;
    @BindView(R.id.l_newsfeed_comment_buttons_ll_like) LinearLayout llCommentLikeList;
    @BindView(R.id.l_newsfeed_comment_buttons_tv_like) TextView tvCommentLike;
    @BindView(R.id.l_newsfeed_comment_buttons_tv_like_count) TextView tvCommentLikeCount;
    
    public ViewHolder(View itemView) {
      super(itemView);
      // Fills the @BindView fields from itemView. It has to run before the switch below touches
      // rlGroupButton.
      ButterKnife.bind(this, itemView);
      
      // Each branch, TYPE_GROUP and the default, currently hides the group button.
      switch (mNewsfeedType) {
        case TYPE_GROUP:
          rlGroupButton.setVisibility(View.GONE);
          break;
        default:
          rlGroupButton.setVisibility(View.GONE);
          break;
      }
    }
  }
  
  /**
   * Used for inflating popups, looking up colors and strings, and starting activities.
   * showProfileDetail casts it to Activity on Lollipop and later.
   */
  private final Context mContext;
  /**
   * Sets the display order. Positions from onBindViewHolder index into this list.
   */
  private final ArrayList<FeedInfo> mNewsfeedInfoList;
  /**
   * Gives lookup by feedId for getItem and remove. If two feeds share a feedId, the map holds only
   * the last one while the list holds both.
   */
  private final ConcurrentHashMap<Integer, FeedInfo> mNewsfeedMap;
  private final HashTag.OnHashTagClickListener mHashTagClickListener;
  
  /**
   * Stays null until setOnClickNewsfeedListener is called. While it is null, onBindViewHolder
   * attaches no default listeners.
   */
  private OnNewsfeedClickListener mNewsfeedClickListener;
  /**
   * Never null or empty after the constructor runs. ViewHolder reads it.
   */
  private String mNewsfeedType;
  
  /**
   * 첨부파일 관련
   */
  private final int ATTACHMENT_PLAY_SIZE;
  /**
   * These sizes are in pixels and do not change. Tiles are square: with more than two media items
   * they use ATTACHMENT_HEIGHT, with exactly two the double width, and otherwise the single width.
   */
  private final int ATTACHMENT_MARGIN;
  private final int ATTACHMENT_CENTER_HEIGHT;
  private final int ATTACHMENT_HEIGHT;
  private final int ATTACHMENT_SINGLE_WIDTH;
  private final int ATTACHMENT_DOUBLE_WIDTH;
  private final int ATTACHMENT_DOUBLE_CENTER_HEIGTH;
  private final int ATTACHMENT_SINGLE_CENTER_HEIGTH;
  
  /**
   * Reads the display width once. If the screen width changes later, the tile sizes computed here
   * are not updated.
   */
  @SuppressLint("InflateParams")
  public WithNewsfeedListAdapter(Context context, String newsfeedType, 
                                 HashTag.OnHashTagClickListener hashTagClickListener) {
    mContext = context;
    mNewsfeedType = newsfeedType;
    
    // A null or empty type falls back to TYPE_NEWSFEED.
    if (TextUtils.isEmpty(mNewsfeedType)) {
      mNewsfeedType = TYPE_NEWSFEED;
    }
    
    mNewsfeedInfoList = new ArrayList<>();
    mNewsfeedMap = new ConcurrentHashMap<>();
    mHashTagClickListener = hashTagClickListener;
    
    // The screen width is turned into dp here and back into px for ATTACHMENT_SINGLE_WIDTH, so a
    // single tile spans the whole screen width.
    int screenWidth = (int)DisplayUtils.pxToDp(DisplayUtils.getWidth(mContext));
    ATTACHMENT_PLAY_SIZE = (int)DisplayUtils.dpToPx(36);
    ATTACHMENT_MARGIN = (int)DisplayUtils.dpToPx(4);
    ATTACHMENT_CENTER_HEIGHT = (int)DisplayUtils.dpToPx(55);
    ATTACHMENT_HEIGHT = (int)DisplayUtils.dpToPx(147);
    ATTACHMENT_SINGLE_WIDTH = (int)DisplayUtils.dpToPx(screenWidth);
    // Two tiles plus the one margin between them fill the single width. For example, if the single
    // width were 1080 px and the margin 12 px, each tile would be (1080 - 12) / 2 = 534 px.
    ATTACHMENT_DOUBLE_WIDTH = ((ATTACHMENT_SINGLE_WIDTH - ATTACHMENT_MARGIN) / 2);
    // Top margin that centers the play icon vertically in a tile. With a 534 px tile and a 108 px
    // icon, it is 267 - 54 = 213 px.
    ATTACHMENT_DOUBLE_CENTER_HEIGTH = (ATTACHMENT_DOUBLE_WIDTH / 2) - (ATTACHMENT_PLAY_SIZE / 2);
    ATTACHMENT_SINGLE_CENTER_HEIGTH = (ATTACHMENT_SINGLE_WIDTH / 2) - (ATTACHMENT_PLAY_SIZE / 2);
  }
  
  /**
   * The host implements this to handle row actions. The adapter itself changes no feed counts for
   * feed likes.
   */
  public interface OnNewsfeedClickListener {
    void onClickNewsfeed(FeedInfo feedInfo);
    void onClickGroup(FeedInfo feedInfo);
    void onClickFile(String url, String name, String mimeType);
    void onClickLike(FeedInfo feedInfo, int position);
    void onClickLikeList(FeedInfo feedInfo);
    void onClickComment(FeedInfo feedInfo);
    void onClickCommentLike(FeedInfo feedInfo, CommentInfo commentInfo);
    void onClickCancelCommentLike(FeedInfo feedInfo, CommentInfo commentInfo);
    void onClickCommentLikeList(FeedInfo feedInfo, CommentInfo commentInfo);
    void onClickShare(FeedInfo feedInfo);
    void onClickLastComment(FeedInfo feedInfo);
    void onClickDeleteFeed(FeedInfo feedInfo);
    void onClickCopyFeed(FeedInfo feedInfo);
    void onClickModifyFeed(FeedInfo feedInfo);
  }
  
  /**
   * Attaches listeners to a holder each time it is bound, replacing the ones from the feed it
   * showed before. Every lambda captures feedInfo and position as they were at bind time.
   */
  private void setDefaultOnClickListener(ViewHolder holder, FeedInfo feedInfo, int position, FileInfo fileForCard) {
    holder.llRoot.setOnClickListener(view -> mNewsfeedClickListener.onClickNewsfeed(feedInfo));
    
    holder.tvContent.setOnClickListener(view -> mNewsfeedClickListener.onClickNewsfeed(feedInfo));
    holder.tvGroupName.setOnClickListener(view -> mNewsfeedClickListener.onClickGroup(feedInfo));
    holder.ivWriterIcon.setOnClickListener(view ->
                                               showProfileDetail(
                                                   feedInfo.sno,
                                                   feedInfo.writer,
                                                   holder.ivWriterIcon,
                                                   holder.tvWriterName
                                               ));
    holder.btnMore.setOnClickListener(view -> showFeedFunc(feedInfo, holder.btnMore));
    // With no file attachment, the listener is cleared so a recycled row does not open a file from
    // an earlier feed.
    holder.llFileContainer.setOnClickListener(fileForCard != null ?
                                                  view -> mNewsfeedClickListener.onClickFile(
                                                      RetrofitHelper.getInstance().buildImageUrl(fileForCard.name),
                                                      fileForCard.viewName,
                                                      fileForCard.mime
                                                  ) : null);
    // Both callbacks report the same event. The listener is expected to work out the toggle itself
    // from feedInfo.
    holder.btnLike.setOnLikeListener(new OnLikeListener() {
      @Override
      public void liked(LikeButton likeButton) {
        mNewsfeedClickListener.onClickLike(feedInfo, position);
      }
      
      @Override
      public void unLiked(LikeButton likeButton) {
        mNewsfeedClickListener.onClickLike(feedInfo, position);
      }
    });
    // The like list opens only when the feed has at least one like. Otherwise the listener is
    // removed.
    holder.llLikeList.setOnClickListener(feedInfo.goodCount > 0 ? view -> mNewsfeedClickListener.onClickLikeList(feedInfo) : null);
    holder.llCommentButton.setOnClickListener(view -> mNewsfeedClickListener.onClickComment(feedInfo));
    holder.llShareButton.setOnClickListener(view -> mNewsfeedClickListener.onClickShare(feedInfo));
    // Reads the first latest comment when tapped, which is the same comment shown in the
    // last-comment area.
    holder.ivCommentWriterIcon.setOnClickListener(view -> {
      CommentInfo commentInfo = feedInfo.latestComments.get(0);
      showProfileDetail(
          commentInfo.sno,
          commentInfo.writer,
          holder.ivCommentWriterIcon,
          holder.tvCommentWriterName
      );
    });
    holder.llLastCommentContainer.setOnClickListener(view -> mNewsfeedClickListener.onClickLastComment(feedInfo));
    holder.tvCommentContent.setOnClickListener(view -> mNewsfeedClickListener.onClickLastComment(feedInfo));
  }

  /**
   * Shows the count with a leading space and caps it at " 99+". For example, 150 gives " 99+" and
   * 5 gives " 5". A count of zero or less hides the view.
   */
  private void setGoodCount(CommentInfo commentInfo, TextView view) {
    if (commentInfo.goodCount > 0) {
      view.setText(
          commentInfo.goodCount > 99
              ? " 99+" : String.format(" %d", commentInfo.goodCount));
      view.setVisibility(View.VISIBLE);
    } else {
      view.setVisibility(View.GONE);
    }
  }

  /**
   * Toggles the comment's liked state on the CommentInfo object itself. For example, checked with
   * a count of 3 becomes unchecked with 2. The button then shows the new state.
   */
  private void setGoodChecked(CommentInfo commentInfo, LikeButton view) {
    if (commentInfo.goodChecked) {
      commentInfo.goodChecked = false;
      commentInfo.goodCount--;
    } else {
      commentInfo.goodChecked = true;
      commentInfo.goodCount++;
    }
    view.setLiked(commentInfo.goodChecked);
  }

  /**
   * Builds the popup from the menu resource each time the more button is tapped.
   */
  private void showFeedFunc(FeedInfo feedInfo, ImageButton view) {

    PopupMenu popup = new PopupMenu(mContext, view);
    MenuInflater inflater = popup.getMenuInflater();
    inflater.inflate(R.menu.menu_feed_detail_popup, popup.getMenu());

    // Items at positions 1 and 2 show only when feedInfo.permission is true. The item at position
    // 0 keeps the visibility given in the menu resource. This depends on the item order in
    // menu_feed_detail_popup.
    if (feedInfo.permission) {
      popup.getMenu().getItem(1).setVisible(true);
      popup.getMenu().getItem(2).setVisible(true);
    } else {
      popup.getMenu().getItem(1).setVisible(false);
      popup.getMenu().getItem(2).setVisible(false);
    }

    popup.setOnMenuItemClickListener(item -> {
      switch (item.getItemId()) {
        case R.id.menu_delete:
          mNewsfeedClickListener.onClickDeleteFeed(feedInfo);
          break;
        case R.id.menu_copy:
          mNewsfeedClickListener.onClickCopyFeed(feedInfo);
          break;
        case R.id.menu_modify:
          mNewsfeedClickListener.onClickModifyFeed(feedInfo);
          break;
        default:
          break;
      }
      // Returning true marks every click as handled, including clicks on ids that match no case.
      return true;
    });

    popup.show();
  }

  /**
   * Opens the profile screen, passing sno and the MemberInfo as extras.
   */
  private void showProfileDetail(String sno, MemberInfo writerInfo, View profileIcon, View writerName) {
    // When the writer has no profile_pic, the tap does nothing.
    if(!TextUtils.isEmpty(writerInfo.profile_pic)) {
      Intent profileDetailIntent = new Intent(mContext, ProfileDetailActivity.class);
      profileDetailIntent.putExtra("sno", sno);
      profileDetailIntent.putExtra("writerInfo", writerInfo);

      // Shared-element transitions need API 21 or later. They animate the icon and name views
      // under their transition names into the new activity.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        Pair<View, String> sharedView1 =
            Pair.create(profileIcon, profileIcon.getTransitionName());
        Pair<View, String> sharedView2 =
            Pair.create(writerName, writerName.getTransitionName());

        // Now we can just use intent to start a shared element transition
        ActivityOptionsCompat options =
            ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) mContext,
                                                               sharedView1, sharedView2);

        mContext.startActivity(profileDetailIntent, options.toBundle());
      } else {
        mContext.startActivity(profileDetailIntent);
      }
    }
  }
  
  /**
   * Puts the feed at the front of the list, so it shows first, and records it in the map under its
   * feedId.
   */
  public void add(FeedInfo feedInfo) {
    mNewsfeedMap.put(feedInfo.feedId, feedInfo);
    mNewsfeedInfoList.add(0, feedInfo);
  }
  
  /**
   * Adds the feeds to the end of the list in the given order. Returns the result of
   * ArrayList.addAll, which is false only for an empty input.
   */
  public boolean addAll(ArrayList<FeedInfo> feedInfoList) {
    for (FeedInfo feedInfo : feedInfoList) {
      mNewsfeedMap.put(feedInfo.feedId, feedInfo);
    }
    
    return mNewsfeedInfoList.addAll(feedInfoList);
  }
  
  /**
   * Finds the entry through the map. An unknown feedId leaves the list unchanged, because the list
   * holds no nulls: add and addAll read feedId first.
   */
  public void remove(int feedId) {
    FeedInfo feedInfo = mNewsfeedMap.get(feedId);
    
    mNewsfeedMap.remove(feedId);
    mNewsfeedInfoList.remove(feedInfo);
  }
  
  /**
   * Clears both collections together so the list and the map stay consistent.
   */
  public void clear() {
    mNewsfeedInfoList.clear();
    mNewsfeedMap.clear();
  }

  /**
   * Shows exactly the given feeds, in their order.
   */
  public void replaceWith(ArrayList<FeedInfo> feedInfoList) {
    clear();
    addAll(feedInfoList);
  }
  
  /**
   * The argument is a feedId, not an adapter position.
   */
  public FeedInfo getItem(int feedId) {
    return mNewsfeedMap.get(feedId);
  }
  
  @Override
  public int getItemCount() {
    return mNewsfeedInfoList.size();
  }
  
  @SuppressLint("DefaultLocale")
  @Override
  public void onBindViewHolder(ViewHolder holder, int position) {
    // The position indexes mNewsfeedInfoList in its current order.
    FeedInfo feedInfo = mNewsfeedInfoList.get(position);
    
    // A font size of 0, which is the field's default, keeps the layout's text sizes. Otherwise
    // each text is sized relative to fontSize. For example, with 14 the writer name is 16 sp, the
    // date and button labels 12 sp, and the comment texts 13 sp.
    if(fontSize != 0) {
      holder.tvWriterName.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize + 2);
      holder.tvGroupName.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
      holder.tvDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize - 2);
      holder.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
      holder.tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
      holder.tvLike.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize - 2);
      holder.tvLikeCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize - 2);
      holder.tvComment.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize - 2);
      holder.tvCommentCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize - 2);
      holder.tvShare.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize - 2);
      holder.tvCommentWriterName.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize - 1);
      holder.tvCommentContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize - 1);
      holder.tvCommentDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize - 1);
      holder.tvCommentLike.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize - 2);
      holder.tvCommentLikeCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize - 2);
    }
    
    // A feed whose groupId is its sno followed by "-myroom" (for example "42-myroom" for sno "42")
    // shows the writer's name in place of the group name.
    if (String.format("%s-myroom", feedInfo.sno).equals(feedInfo.groupId)) {
      holder.tvGroupName.setText(feedInfo.writer.name);
    } else {
      holder.tvGroupName.setText(feedInfo.groupName);
    }

    // Loads the ".thumb" variant of the writer's picture, with a default drawable as placeholder.
    GlideHelper.load(holder.ivWriterIcon.getContext(),
                     RetrofitHelper.getInstance().buildImageUrl(String.format("%s%s",
                                                feedInfo.writer.profile_pic,
                                                ".thumb")),
                     R.drawable.feed_img_profile_default, holder.ivWriterIcon);

    // Secret takes priority: a feed that is both secret and mentioned shows the secret icon.
    if(feedInfo.isSecret || feedInfo.isMentioned) {
      if(feedInfo.isSecret) {
        holder.ivSetting.setImageResource(R.drawable.feed_icn_secret);
      } else {
        holder.ivSetting.setImageResource(R.drawable.feed_icn_at);
      }

      holder.ivSetting.setVisibility(View.VISIBLE);
    } else {
      holder.ivSetting.setVisibility(View.GONE);
    }

    ViewUtils.setNamePatternText(
        holder.tvWriterName, feedInfo.writer.name, feedInfo.writer.rank, feedInfo.writer.nickName, null);
    holder.tvDate.setText(TimeUtils.getCommonDate(feedInfo.date));

    // 제목 검사
    if (TextUtils.isEmpty(feedInfo.title)) {
      holder.tvTitle.setVisibility(View.GONE);
    } else {
      holder.tvTitle.setVisibility(View.VISIBLE);
      holder.tvTitle.setText(feedInfo.title);
    }

    // 내용물
    holder.tvContent.setText(feedInfo.text);
    // Reads back the text just set, so that mentions and hash tags are applied to what the view
    // actually shows.
    ViewUtils.setMentionAndHashTag(holder.tvContent, feedInfo.mentions, holder.tvContent.getText().toString(), mHashTagClickListener);

    // Counts the media and file attachments first, because the tile size and margins in the second
    // loop depend on the totals.
    int imageCount = 0;
    int fileCount = 0;
    int videoCount = 0;
    
    // 미디어 리스트 생성
    holder.llMediaContainer.removeAllViews();
    // Keeps the first "file" attachment. It is shown on the file card and opened by a tap on that
    // card.
    FileInfo fileForCard = null;
    // Views are removed from llMediaContainer above, before this check, so a recycled row never
    // keeps thumbnails from an earlier feed.
    if (!Utils.isListEmpty(feedInfo.attachments)) {
      holder.llAttachmentContainer.setVisibility(View.VISIBLE);
      
      for (FileInfo fileInfo : feedInfo.attachments) {
        // "image" falls through into the "video" case. The check there keeps an image from also
        // adding to videoCount. Other types count as neither.
        switch (fileInfo.fileType) {
          case "image":
            imageCount++;
          case "video":
            if(!"image".equals(fileInfo.fileType)) {
              videoCount++;
            }
            break;
          case "file":
            fileCount ++;
            
            if(fileCount == 1) {
              fileForCard = fileInfo;
            }
            
            break;
          default:
            break;
        }
      }
      
      // Holds only the image and video items, in attachment order. Each tile's click listener
      // shares this list.
      ArrayList<FileInfo> displayAttachments = new ArrayList<>();
      
      for (int i = 0, size = feedInfo.attachments.size(); i < size; i++) {
        FileInfo fileInfo = feedInfo.attachments.get(i);
        
        switch (fileInfo.fileType) {
          case "image":
          case "video":
            // Inflated without a parent. The layout params are given when the tile is added to the
            // container below.
            View mediaLayout = LayoutInflater.from(holder.llMediaContainer.getContext()).inflate(R.layout.i_attached_media, null);
            ImageView ivPreview = ButterKnife.findById(mediaLayout, R.id.i_attached_media_iv_preview);
            ImageView ivPlay = ButterKnife.findById(mediaLayout, R.id.i_attached_media_iv_play);
              
            // The play icon shows for videos and is hidden for images.
            ivPlay.setVisibility("image".equals(fileInfo.fileType) ? View.GONE : View.VISIBLE);
            ivPreview.setScaleType(ImageView.ScaleType.CENTER_CROP);
            
            String imageFullUrl = RetrofitHelper.getInstance().buildImageUrl(fileInfo.name);
            GlideHelper.load(
                ivPreview.getContext(),
                String.format("%s%s", imageFullUrl, ".thumb"),
                R.drawable.feed_img_loading,
                ivPreview
            );
            
            RelativeLayout.LayoutParams imageLayoutParams;
            RelativeLayout.LayoutParams imageIconLayoutParams = new RelativeLayout.LayoutParams(
                ATTACHMENT_PLAY_SIZE, ATTACHMENT_PLAY_SIZE
            );
            imageIconLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            
            // More than two media items use fixed square tiles and turn on horizontal scrolling.
            // One or two items fill the width with no scrolling.
            if ((imageCount + videoCount) > 2) {
              imageLayoutParams =
                  new RelativeLayout.LayoutParams(ATTACHMENT_HEIGHT, ATTACHMENT_HEIGHT);
              holder.hsvMedia.setScrollingEnabled(true);
              imageIconLayoutParams.setMargins(0, ATTACHMENT_CENTER_HEIGHT, 0, 0);
            } else if ((imageCount + videoCount) == 2) {
              imageLayoutParams =
                  new RelativeLayout.LayoutParams(ATTACHMENT_DOUBLE_WIDTH, ATTACHMENT_DOUBLE_WIDTH);
              holder.hsvMedia.setScrollingEnabled(false);
              imageIconLayoutParams.setMargins(0, ATTACHMENT_DOUBLE_CENTER_HEIGTH, 0, 0);
            } else {
              imageLayoutParams =
                  new RelativeLayout.LayoutParams(ATTACHMENT_SINGLE_WIDTH, ATTACHMENT_SINGLE_WIDTH);
              holder.hsvMedia.setScrollingEnabled(false);
              imageIconLayoutParams.setMargins(0, ATTACHMENT_SINGLE_CENTER_HEIGTH, 0, 0);
            }

            // Every tile except the last gets ATTACHMENT_MARGIN on its right. The child count
            // before this tile is added gives its index among the media tiles.
            if((imageCount + videoCount) != (holder.llMediaContainer.getChildCount() + 1)) {
              imageLayoutParams.rightMargin = ATTACHMENT_MARGIN;
            }

            // The same params object is used for the preview and again when the tile is added to
            // the container.
            ivPreview.setLayoutParams(imageLayoutParams);
            ivPlay.setLayoutParams(imageIconLayoutParams);
            
            holder.llMediaContainer.addView(
                mediaLayout, holder.llMediaContainer.getChildCount(), imageLayoutParams
            );
            
            // Added before any click can happen, so by the time a tile is tapped, the list holds
            // every media item of the feed.
            displayAttachments.add(fileInfo);
            
            final Context context = mediaLayout.getContext();
            // The slide viewer gets all media items, and the tapped tile's index in the container
            // serves as the start position.
            mediaLayout.setOnClickListener(mediaInnerView -> {
              Intent slideViewImages = new Intent(context, PhotoSlideViewActivity.class);
              slideViewImages.putExtra("viewerType", WithNewsfeedListAdapter.TYPE_GROUP);
              slideViewImages.putExtra("groupImages", displayAttachments);
              slideViewImages.putExtra(
                  "talkImagePosition", holder.llMediaContainer.indexOfChild(mediaLayout)
              );

              context.startActivity(slideViewImages);
            });
            
            break;
          default:
            break;
        }
      }
      // Set visible here and then changed again by the file check just below.
      holder.llFileContainer.setVisibility(View.VISIBLE);
      // The media strip shows only if at least one image or video exists.
      holder.hsvMedia.setVisibility((imageCount + videoCount) > 0 ? View.VISIBLE : View.GONE);
      // The spacer and file card show only when the feed has a "file" attachment.
      if(fileForCard != null) {
      
        holder.vPaddingBetweenAttachments.setVisibility(View.VISIBLE);

        holder.llFileContainer.setVisibility(View.VISIBLE);
        ViewUtils.setFileIcon(fileForCard.mime, holder.ivFileIcon);
        // Shows the total number of "file" attachments while naming only the first one.
        holder.tvFileCount.setText(String.format("총 %s개 파일", fileCount));
        holder.tvFileName.setText(fileForCard.viewName);
      } else {
        holder.vPaddingBetweenAttachments.setVisibility(View.GONE);
        holder.llFileContainer.setVisibility(View.GONE);
      }
    } else {
      holder.vPaddingBetweenAttachments.setVisibility(View.GONE);
      holder.llAttachmentContainer.setVisibility(View.GONE);
    }

    // Only reflects the stored state. Toggling is left to the listener, which calls onClickLike.
    holder.btnLike.setLiked(feedInfo.goodChecked);

    // 좋아요 글자 색 지정
    if (feedInfo.goodCount > 0) {
      // Same capped format as setGoodCount. The label colors change to black when the count is
      // positive and to gray4 otherwise.
      holder.tvLikeCount.setText(
          feedInfo.goodCount > 99
              ? " 99+" : String.format(" %d", feedInfo.goodCount));
      holder.tvLikeCount.setVisibility(View.VISIBLE);
      holder.tvLikeCount.setTextColor(ContextCompat.getColor(mContext, R.color.black));
      holder.tvLike.setTextColor(ContextCompat.getColor(mContext, R.color.black));
    } else {
      holder.tvLikeCount.setVisibility(View.GONE);
      holder.tvLike.setTextColor(ContextCompat.getColor(mContext, R.color.gray4));
    }

    // 댓글 글자색 지정
    if(feedInfo.commentCount > 0) {
      // Comment count, capped at " 99+". The comment icon's selected state follows whether there
      // are any comments.
      holder.tvCommentCount.setText(
          feedInfo.commentCount > 99
              ? " 99+" : String.format(" %d", feedInfo.commentCount));
      holder.tvCommentCount.setVisibility(View.VISIBLE);
      holder.tvCommentCount.setTextColor(ContextCompat.getColor(mContext, R.color.black));
      holder.tvComment.setTextColor(ContextCompat.getColor(mContext, R.color.black));
      holder.ivComment.setSelected(true);
    } else {
      holder.tvCommentCount.setVisibility(View.GONE);
      holder.tvComment.setTextColor(ContextCompat.getColor(mContext, R.color.gray4));
      holder.ivComment.setSelected(false);
    }

    // 마지막 댓글 내용
    if (!Utils.isListEmpty(feedInfo.latestComments)) {
      // Only the first entry of latestComments is shown.
      CommentInfo lastComment = feedInfo.latestComments.get(0);
      
      // 작성자 정보 ("이름(별명) 직책")
      String commentWriterInfo = (lastComment.writer.name == null) ? "" : lastComment.writer.name;
      // Builds the writer label as name, then "(nick)", then " rank", each part added only if
      // present, for example "Name(nick) Rank". A null name becomes an empty string.
      if (!TextUtils.isEmpty(lastComment.writer.nickName)) {
        commentWriterInfo =
            String.format("%s(%s)", commentWriterInfo, lastComment.writer.nickName);
      }
      if (!TextUtils.isEmpty(lastComment.writer.rank)) {
        commentWriterInfo =
            String.format("%s %s", commentWriterInfo, lastComment.writer.rank);
      }
      
      // Plain-text comment: bold writer label, two non-breaking spaces, then the text with
      // mentions and tags applied. Only API 24 and later take the separator flags.
      if (TextUtils.isEmpty(lastComment.attachment) && TextUtils.isEmpty(lastComment.emo)) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
          holder.tvCommentContent.setText(Html.fromHtml(
              String.format("<b>%s</b> &nbsp;&nbsp;%s",
                            commentWriterInfo,
                            ViewUtils.setMentionAndHashTag(lastComment.mentions, lastComment.text, mHashTagClickListener)
              ),
              Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH | Html.FROM_HTML_SEPARATOR_LINE_BREAK_BLOCKQUOTE
          ));
        } else {
          holder.tvCommentContent.setText(Html.fromHtml(
              String.format("<b>%s</b> &nbsp;&nbsp;%s",
                            commentWriterInfo,
                            ViewUtils.setMentionAndHashTag(lastComment.mentions, lastComment.text, mHashTagClickListener)
              )
          ));
        }
      } else {
        // 마지막 댓글에 첨부파일이나 이모티콘이 있는 경우
        String attachMessage = TextUtils.isEmpty(lastComment.attachment)
            ? mContext.getString(R.string.emoticon_message)
            : (lastComment.fileType.equals("file") ?
            mContext.getString(R.string.file_message) : mContext.getString(R.string.photo_message));

        // With an attachment or emoticon, a fixed message replaces or comes before the text. An
        // emoticon-only comment uses the emoticon message, an attachment of type "file" uses the
        // file message, and any other attachment type uses the photo message.
        if (TextUtils.isEmpty(lastComment.text)) {
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            holder.tvCommentContent.setText(Html.fromHtml(
                String.format("<b>%s</b> &nbsp;&nbsp;%s", commentWriterInfo, attachMessage),
                Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH | Html.FROM_HTML_SEPARATOR_LINE_BREAK_BLOCKQUOTE
            ));
          } else {
            holder.tvCommentContent.setText(Html.fromHtml(
                String.format("<b>%s</b> &nbsp;&nbsp;%s", commentWriterInfo, attachMessage)
            ));
          }
        } else {
          // 메세지 최종 출력 : 작성자 + 첨부 문구 + 내용
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            holder.tvCommentContent.setText(Html.fromHtml(
                String.format("<b>%s</b> &nbsp;&nbsp;%s %s",
                              commentWriterInfo,
                              attachMessage,
                              ViewUtils.setMentionAndHashTag(lastComment.mentions, lastComment.text, mHashTagClickListener)
                ),
                Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH | Html.FROM_HTML_SEPARATOR_LINE_BREAK_BLOCKQUOTE
            ));
          } else {
            holder.tvCommentContent.setText(Html.fromHtml(
                String.format("<b>%s</b> &nbsp;&nbsp;%s %s",
                              commentWriterInfo,
                              attachMessage,
                              ViewUtils.setMentionAndHashTag(lastComment.mentions, lastComment.text, mHashTagClickListener)
                )
            ));
          }
        }
      }
      // The date text comes from TimeUtils.getCommonDate, the same helper used for the feed's own
      // date.
      holder.tvCommentDate.setText(TimeUtils.getCommonDate(lastComment.date));

      // Sets the comment's stored state before the listener below is attached, so this update
      // can't trigger the new listener.
      holder.btnCommentLike.setLiked(lastComment.goodChecked);
      setGoodCount(lastComment, holder.tvCommentLikeCount);
      
      
      // Unlike the feed's like list, this listener is attached whatever the comment's like count
      // is.
      holder.llCommentLikeList.setOnClickListener(view -> mNewsfeedClickListener.onClickCommentLikeList(feedInfo, lastComment));
      // Each tap first toggles the comment's state and count locally and updates the label, then
      // notifies the host. The on-screen count therefore changes without waiting for the host.
      holder.btnCommentLike.setOnLikeListener(new OnLikeListener() {
        @Override
        public void liked(LikeButton likeButton) {
          setGoodChecked(lastComment, holder.btnCommentLike);
          setGoodCount(lastComment, holder.tvCommentLikeCount);
          mNewsfeedClickListener.onClickCommentLike(feedInfo, lastComment);
        }

        @Override
        public void unLiked(LikeButton likeButton) {
          setGoodChecked(lastComment, holder.btnCommentLike);
          setGoodCount(lastComment, holder.tvCommentLikeCount);
          mNewsfeedClickListener.onClickCancelCommentLike(feedInfo, lastComment);
        }
      });
      holder.llLastCommentContainer.setVisibility(View.VISIBLE);
    } else {
      holder.llLastCommentContainer.setVisibility(View.GONE);
    }

    // The default listeners are attached only after a click listener has been set. Rows bound
    // earlier keep the listeners they already had.
    if (mNewsfeedClickListener != null) {
      setDefaultOnClickListener(holder, feedInfo, position, fileForCard);
    }
  }
  
  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Inflates with the parent for layout params but does not attach, as RecyclerView requires.
    // All rows use this one layout, whatever the view type.
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.i_with_newsfeed, parent, false);
    return new ViewHolder(view);
  }
  
  /**
   * Affects only rows bound after this call.
   */
  public void setOnClickNewsfeedListener(OnNewsfeedClickListener newsfeedClickListener) {
    mNewsfeedClickListener = newsfeedClickListener;
  }
  /**
   * Font size in sp. The default 0 means the layout's own text sizes are kept.
   */
  private int fontSize;
  /**
   * Applies only to rows bound after this call, since the value is read in onBindViewHolder.
   */
  public void setFontSize(int fontSize){
    this.fontSize = fontSize;
  }
}
