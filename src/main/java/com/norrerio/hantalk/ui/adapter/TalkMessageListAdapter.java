/*
 * Binds a chat room's messages to list rows, drawing three stores end to end by position: loaded
 * messages first, then locally added temporary messages, then unsent messages kept in a RealmList.
 * getView works out which store a position falls in, sets the last-read label, the date label and
 * the feedback bar, and then passes the row to setDefaultMessageView and setMessageView.
 * setMessageView shows one content container for the message type and hides the rest, using
 * setFileMessageView, setTextMessage, loadImage and loadVideoImage. getCount reads a cached size
 * that only the overridden notifyDataSetChanged refreshes, so callers must call it after each
 * change to the lists. Taps go to OnItemClickListener, and long presses open menus that call
 * OnItemLongClickListener or the hosting TalkDetailActivity.
 */
package com.norrerio.hantalk.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.norrerio.hantalk.MyApplication;
import com.norrerio.hantalk.R;
import com.norrerio.hantalk.glide.GlideHelper;
import com.norrerio.hantalk.network.RetrofitHelper;
import com.norrerio.hantalk.network.bean.AutobotInfo;
import com.norrerio.hantalk.network.bean.AutobotKeyButtons;
import com.norrerio.hantalk.network.bean.ChatMessageInfo;
import com.norrerio.hantalk.network.bean.CreateTalkRequest;
import com.norrerio.hantalk.network.bean.FileInfo;
import com.norrerio.hantalk.network.bean.FooterButtonInfo;
import com.norrerio.hantalk.network.bean.VideoChatConfig;
import com.norrerio.hantalk.network.bean.VideoChatRequest;
import com.norrerio.hantalk.realm.RealmHelper;
import com.norrerio.hantalk.realm.bean.ChatRoomColorInfo;
import com.norrerio.hantalk.realm.bean.Contact;
import com.norrerio.hantalk.realm.bean.RealmString;
import com.norrerio.hantalk.realm.bean.UntransmittedChatMessageInfo;
import com.norrerio.hantalk.task.VideoCacheTask;
import com.norrerio.hantalk.ui.activity.ProfileDetailActivity;
import com.norrerio.hantalk.ui.activity.TalkDetailActivity;
import com.norrerio.hantalk.ui.widget.RateTextCircularProgressBar;
import com.norrerio.hantalk.util.ClipboardUtils;
import com.norrerio.hantalk.util.EmoticonUtils;
import com.norrerio.hantalk.util.FileUtils;
import com.norrerio.hantalk.util.Logger;
import com.norrerio.hantalk.util.TimeUtils;
import com.norrerio.hantalk.util.ToastUtils;
import com.norrerio.hantalk.util.Utils;
import com.norrerio.hantalk.util.ViewUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import io.realm.RealmList;
import io.realm.RealmResults;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.ConcurrentHashMap;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.apache.commons.io.FilenameUtils;

/**
 * ListView adapter built on the holder pattern. Rows are recycled, so every bind sets the
 * visibility and listeners of each part it uses rather than relying on the inflated defaults.
 */
public class TalkMessageListAdapter extends BaseAdapter {

    private static final String TAG = "TalkMessageListAdapter";
    /**
     * Cap on the characters a text bubble shows, applied with a LengthFilter. Longer text shows a
     * "more" bar that passes the full string to onClickMoreMessage.
     */
    private static final int MAX_TEXT_LENGTH = 500;

    private final Activity mActivity;
    private final Context mContext;
    /**
     * Attachment list kept for callers. addAttachment inserts at the front and addAllAttachments
     * appends; row binding never reads it.
     */
    private final ArrayList<FileInfo> mAttachments;
    /**
     * Loaded messages, which fill positions 0 to size-1. addAllTalkMessage inserts into it in
     * blocks.
     */
    private final ArrayList<ChatMessageInfo> mTalkMessages;
    /**
     * Messages added one at a time by addTempTalkMessage. They occupy the positions right after
     * mTalkMessages.
     */
    private final ArrayList<ChatMessageInfo> mTempTalkMessages;
    /**
     * Message ids already in mTalkMessages, used by addAllTalkMessage to drop repeats. Only
     * clearTalkMessage empties it.
     */
    private final HashSet<String> mHashSetTalkMessages;
    private final String mMySno;
    /**
     * Unsent messages, drawn after both other lists in the mine half with a sending or failed
     * status.
     */
    private final RealmList<UntransmittedChatMessageInfo> mUntransmittedTalkMessages;
    /**
     * Index from id to message, filled by both addAllTalkMessage and addTempTalkMessage, so
     * getTalkMessage(String) finds temporary messages too. Neither clear method removes its
     * entries.
     */
    private final ConcurrentHashMap<String, ChatMessageInfo> mSyncTalkMessages;
    private OnItemClickListener mClickListener;
    private OnItemLongClickListener mLongListener;
    /**
     * Id of the row chosen to carry the last-read label. It is kept so the same row shows the
     * label again when it is rebound; readAllMessages resets it to null.
     */
    private String mLastTid;
    /**
     * Row count as of the last notifyDataSetChanged. getCount returns it, so it stays stale while
     * the lists change and is only recomputed there.
     */
    private int size = 0;
    /**
     * Text size in sp for message bubbles. The ViewHolder constructor reads it, so it only reaches
     * rows inflated after it is set. 0 leaves the layout size.
     */
    private int fontSize;
    /**
     * Room colours for names, times and system text. setFontColor(ChatRoomColorInfo) sets it, and
     * each bind and each new holder apply it.
     */
    private ChatRoomColorInfo mChatRoomInfo;
    /**
     * Chooses whether unsent rows show the animated waiting mark.
     */
    private boolean mIsAutoBotChat;
    /**
     * Latch that setLastMessageLabel sets once the last-read label has been placed, so no second
     * row takes it.
     */
    private boolean mIsUnreadMessage;
    /**
     * Member count of the room. Unsent rows show mMemberCount - 1 as their unread number.
     */
    private int mMemberCount;
    /**
     * Unread count handed to addAllTalkMessage; setLastMessageLabel only checks whether it is
     * above zero.
     */
    int unreadCount;

    /**
     * The activity starts profile screens, supplies resources and is cast to TalkDetailActivity
     * for forwarding and video chat. The context builds dialogs, inflates bot buttons and reads
     * strings. Every collection starts empty and size starts at 0, so nothing shows until
     * notifyDataSetChanged runs.
     */
    public TalkMessageListAdapter(Activity activity, Context context, String mySno) {
        this.mActivity = activity;
        this.mContext = context;
        this.mMySno = mySno;
        this.mTalkMessages = new ArrayList<>();
        this.mTempTalkMessages = new ArrayList<>();
        this.mHashSetTalkMessages = new HashSet<>();
        this.mUntransmittedTalkMessages = new RealmList<>();
        this.mSyncTalkMessages = new ConcurrentHashMap<>();
        this.mAttachments = new ArrayList<>();
    }

    /**
     * Returns the message one position above across both message lists, or null at position 0.
     * With 3 loaded and 2 temporary messages, position 3 takes the else branch and gives
     * mTalkMessages.get(2), and position 4 takes the temp branch and gives mTempTalkMessages.get(4
     * - 3 - 1 = 0). setDateLabel uses it to compare calendar days.
     */
    private ChatMessageInfo getPreTalkMessage(int position) {

        ChatMessageInfo preTalkMessage = null;

        if (position == 0) {
            preTalkMessage = null;
        } else if (position > mTalkMessages.size()) {
            preTalkMessage = mTempTalkMessages.get(position - mTalkMessages.size() - 1);
        } else {
            preTalkMessage = mTalkMessages.get(position - 1);
        }

        return preTalkMessage;
    }

    /**
     * Maps a position onto the two message lists: with 3 loaded messages, position 4 gives
     * mTempTalkMessages.get(1). A position past both lists throws, so getView only calls it after
     * its range check.
     */
    private ChatMessageInfo getTalkMessage(int position) {

        return position < mTalkMessages.size() ? mTalkMessages.get(position) : mTempTalkMessages.get(position - mTalkMessages.size());

    }

    /**
     * Shows an image in a recycled row. Unless defaultSize is set, the view is sized from width,
     * height and orientation before the early return, so a reused row gets the right box even when
     * the url is unchanged. A local file url shows at once with a 10% thumbnail first. A remote
     * url keeps the placeholder up until Glide reports the image ready, and the placeholder stays
     * if the load fails. An IllegalArgumentException from building the request is only logged.
     */
    private void loadImage(boolean defaultSize, String url, RelativeLayout root, ImageView imageView, ImageView placeholder, int width, int height, int orientation) {

        if (!defaultSize) ViewUtils.setImageViewSize(root, imageView, width, height, orientation);
        // The content description holds the url that is already loaded into the view
        if (url.equals(imageView.getContentDescription())) return;
        // Recorded before the load starts, so a later bind with the same url returns early whether
        // or not this load succeeds.
        imageView.setContentDescription(url);
        final Context context = imageView.getContext();
        if (url.contains("file://")) {
            imageView.setVisibility(View.VISIBLE);
            placeholder.setVisibility(View.GONE);
            url = FileUtils.buildPath(url);
            try {
                Glide.with(context)
                        .load(Uri.parse(url))
                        .fitCenter()
                        .thumbnail(0.1f)
                        .bitmapTransform(new RoundedCornersTransformation(Glide.get(context).getBitmapPool(), 5, 0))
                        .into(imageView);
            } catch (IllegalArgumentException e) { Logger.d(TAG, "IllegalArgumentException loadImage()"); }
        } else {
            // The placeholder covers the box while the remote image is fetched; the listener swaps
            // the two views.
            placeholder.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);
            try {
                Glide.with(context)
                        .load(url)
                        .listener(new RequestListener<String, GlideDrawable>() {
                            @Override
                            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                placeholder.setVisibility(View.VISIBLE);
                                imageView.setVisibility(View.GONE);
                                // Returning false lets Glide go on with its default handling, so
                                // the target still receives the result after these visibility
                                // changes.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                placeholder.setVisibility(View.GONE);
                                imageView.setVisibility(View.VISIBLE);

                                // Returning false leaves Glide to set the drawable on the view
                                // itself; the listener only toggles visibility.
                                return false;
                            }
                        })
                        .fitCenter()
                        .bitmapTransform(new RoundedCornersTransformation(Glide.get(context).getBitmapPool(), 15, 0))

                        .into(imageView);
            } catch (IllegalArgumentException e) { Logger.d(TAG, "IllegalArgumentException loadImage()"); }
        }
    }

    /**
     * Same flow as loadImage for a video thumbnail, with a play icon as well. The view is always
     * resized here. A local file shows the thumbnail and play icon at once. For a remote thumbnail
     * the play icon is only turned on when the image arrives, and it is hidden again if the load
     * fails.
     */
    private void loadVideoImage(String url, RelativeLayout root, ImageView imageView, ImageView playView, ImageView placeholder, int width, int height, int orientation) {

        ViewUtils.setImageViewSize(root, imageView, width, height, orientation);
        if (url.equals(imageView.getContentDescription())) return;
        imageView.setContentDescription(url);
        final Context context = imageView.getContext();
        if (url.contains("file://")) {
            imageView.setVisibility(View.VISIBLE);
            playView.setVisibility(View.VISIBLE);
            placeholder.setVisibility(View.GONE);
            url = FileUtils.buildPath(url);
            try {
                Glide.with(context)
                        .load(Uri.parse(url))
                        .fitCenter()
                        .bitmapTransform(new RoundedCornersTransformation(Glide.get(context).getBitmapPool(), 15, 0))
                        .into(imageView);
            } catch (IllegalArgumentException e) { Logger.d(TAG, "IllegalArgumentException loadImage()"); }
        } else {
            // During a remote load both the thumbnail and the placeholder are hidden, so the box
            // is empty until one of the callbacks runs.
            placeholder.setVisibility(View.GONE);
            imageView.setVisibility(View.GONE);
            try {
                Glide.with(context)
                        .load(url)
                        .listener(new RequestListener<String, GlideDrawable>() {
                            @Override
                            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                // A failed thumbnail hides the play icon as well, leaving only the
                                // placeholder.
                                playView.setVisibility(View.GONE);
                                placeholder.setVisibility(View.VISIBLE);
                                imageView.setVisibility(View.GONE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                playView.setVisibility(View.VISIBLE);
                                imageView.setVisibility(View.VISIBLE);
                                return false;
                            }
                        })
                        .fitCenter()
                        .bitmapTransform(new RoundedCornersTransformation(Glide.get(context).getBitmapPool(), 15, 0))
                        .into(imageView);
            } catch (IllegalArgumentException e) { Logger.d(TAG, "IllegalArgumentException loadImage()"); }
        }
    }

    /**
     * Draws a deleted message: only the text container shows, with the removed notice, and every
     * other container of the chosen half is hidden. The text container's long-click is cleared
     * here; if getView sets one again afterwards, LongClickMessageListener still shows no menu
     * because it checks isRemoved.
     */
    private void removedMessage(RelativeLayout rlTextMessageContainer,
                                TextView tvOtherTitle,
                                LinearLayout llMoreMessage,
                                RelativeLayout rlMediaContainer,
                                RelativeLayout rlFileContainer,
                                RelativeLayout rlContactContainer,
                                RelativeLayout rlBotContainer,
                                RelativeLayout rlVideoContainer) {

        rlTextMessageContainer.setVisibility(View.VISIBLE);
        tvOtherTitle.setVisibility(View.GONE);
        llMoreMessage.setVisibility(View.GONE);
        rlMediaContainer.setVisibility(View.GONE);
        rlFileContainer.setVisibility(View.GONE);
        rlContactContainer.setVisibility(View.GONE);
        rlBotContainer.setVisibility(View.GONE);
        rlVideoContainer.setVisibility(View.GONE);
        // The text container's first child must be its TextView; the layout order is relied on
        // here and in setTextMessage and the botlink case.
        TextView tvMessage = (TextView) rlTextMessageContainer.getChildAt(0);
        tvMessage.setText(tvMessage.getContext().getString(R.string.removed_message));
        rlTextMessageContainer.setOnLongClickListener(null);
    }

    /**
     * Shows the date label only on the first row of a calendar day. Both dates are formatted with
     * a year, month and day pattern, so two messages on the same day give equal strings and the
     * label hides. At position 0 there is no previous message, so 0L is formatted instead and the
     * first row normally shows its day. A message with a null date never shows the label.
     */
    private void setDateLabel(ChatMessageInfo talkMessage, int position, TextView tvDateLabel) {

        ChatMessageInfo preTalkMessage = getPreTalkMessage(position);
        String dateText = TimeUtils.formatToString(TimeUtils.convertToTimeMillis(talkMessage.date), "yyyy년 M월 d일");
        String preDateText = TimeUtils.formatToString(preTalkMessage == null ? 0L : TimeUtils.convertToTimeMillis(preTalkMessage.date), "yyyy년 M월 d일");
        if (talkMessage.date == null || dateText.equals(preDateText)) {
            tvDateLabel.setVisibility(View.GONE);
        } else {
            if (position == 0) {
                tvDateLabel.setVisibility(View.VISIBLE);
                tvDateLabel.setText(dateText);
            } else {
                tvDateLabel.setVisibility(View.VISIBLE);
                tvDateLabel.setText(dateText);
            }
        }
    }

    /**
     * Fills a normal message row. Comparing the writer's sno with mMySno picks the mine or other
     * half, and the matching containers are then passed on. Only the other half loads the avatar
     * and name and gets the profile tap. tvOtherTitle and rlBotContainer are shared by both
     * halves. The embedded contact is copied into a Contact object, and everything is then handed
     * to setMessageView one field at a time.
     */
    private void setDefaultMessageView(ViewHolder holder, ChatMessageInfo talkMessage) {

        RelativeLayout rlTextMessageContainer;
        TextView tvOtherTitle;
        LinearLayout llMoreMessage;
        RelativeLayout rlMediaContainer;
        RelativeLayout rlFileContainer;
        RelativeLayout rlContactContainer;
        RelativeLayout rlBotContainer;
        RelativeLayout rlVideoContainer;
        TextView tvDate;
        TextView tvUnread;
        RelativeLayout rlEntering;

        // A recycled row may last have drawn a system message, so its container is hidden first.
        holder.llSystemMessageContainer.setVisibility(View.GONE);

        if (mMySno.equals(talkMessage.writer.sno)) {

            holder.rlOtherContainer.setVisibility(View.GONE);
            holder.rlMineContainer.setVisibility(View.VISIBLE);
            rlTextMessageContainer = holder.rlMineTextMessageContainer;
            tvOtherTitle = holder.tvOtherTitle;
            llMoreMessage = holder.llMineMessageMore;
            rlMediaContainer = holder.rlMineMediaContainer;
            rlFileContainer = holder.rlMineFileContainer;
            rlContactContainer = holder.rlMineContactContainer;
            rlBotContainer = holder.rlBotContainer;
            rlVideoContainer = holder.rlMineVideoContainer;
            tvDate = holder.tvMineDate;
            tvUnread = holder.tvMineUnread;
            rlEntering = holder.rlEntering;

        } else {

            holder.rlOtherContainer.setVisibility(View.VISIBLE);
            holder.rlMineContainer.setVisibility(View.GONE);
            rlTextMessageContainer = holder.rlOtherTextMessageContainer;
            tvOtherTitle = holder.tvOtherTitle;
            // Autobot messages use the bot's own "more" bar instead of the one in the normal other
            // bubble.
            llMoreMessage = talkMessage.type.equals("autobot") ? holder.llBotMore : holder.llOtherMessageMore;
            rlMediaContainer = holder.rlOtherMediaContainer;
            rlFileContainer = holder.rlOtherFileContainer;
            rlContactContainer = holder.rlOtherContactContainer;
            rlBotContainer = holder.rlBotContainer;
            rlVideoContainer = holder.rlVideoContainer;
            tvDate = holder.tvOtherDate;
            tvUnread = holder.tvOtherUnread;
            rlEntering = holder.rlEntering;

            GlideHelper.load(holder.ivOtherIcon.getContext(),
                    RetrofitHelper.getInstance().buildImageUrl(talkMessage.writer.profile_pic),
                    R.drawable.chat_img_profile_default, holder.ivOtherIcon);
            ViewUtils.setNamePatternText(holder.tvOtherName, talkMessage.writer.name, talkMessage.writer.rank, talkMessage.writer.nickName, talkMessage.writer.department_snm);

            // The profile tap is set only for messages with an empty refer. Otherwise null clears
            // a listener left behind by a recycled row.
            holder.ivOtherIcon.setOnClickListener(
                    TextUtils.isEmpty(talkMessage.refer) ? (v) -> startProfileDetail(holder, talkMessage) : null);
        }


        // An unread count of 0 or less shows as blank text rather than "0".
        tvUnread.setText(talkMessage.unread > 0 ? String.valueOf(talkMessage.unread) : "");
        tvDate.setText(TimeUtils.getChatMessageDate(talkMessage.date));


        // The contact is copied into a Contact with its phone numbers, in order, as a RealmList of
        // RealmString. It stays null when the message has no contact, and only the "contact" case
        // reads it.
        Contact contact = null;
        if (talkMessage.contact != null) {
            contact = new Contact();
            contact.setFirstName(talkMessage.contact.firstName);
            contact.setLastName(talkMessage.contact.lastName);
            contact.setCompany(talkMessage.contact.company);
            contact.setEmail(talkMessage.contact.email);

            RealmList<RealmString> realmStringList = new RealmList<>();
            for (String contactPhone : talkMessage.contact.phone) {
                RealmString realmString = new RealmString();
                realmString.setValue(contactPhone);
                realmStringList.add(realmString);
            }
            contact.setPhone(realmStringList);
        }

        setMessageView(talkMessage.bodyId, talkMessage.isHtml, talkMessage.writer.name, talkMessage.writer.profile_pic, talkMessage.date, talkMessage.systemCode, talkMessage.refer, talkMessage.refIsExternal, talkMessage.referImg,
                talkMessage.tid, talkMessage.type, talkMessage.bodyType, talkMessage.title, talkMessage.titleColor, talkMessage.text, talkMessage.emo, contact,
                talkMessage.fileType, talkMessage.viewName, talkMessage.fileSize, talkMessage.attachment, talkMessage.mime,
                talkMessage.width, talkMessage.height, talkMessage.orientation, talkMessage.contents, talkMessage.isRemoved, talkMessage.videoConf,
                rlTextMessageContainer, tvOtherTitle, llMoreMessage, rlMediaContainer, rlFileContainer, rlContactContainer, rlBotContainer, rlVideoContainer);

    }

    /**
     * Shows an image, video or plain-file attachment in the media or file container, depending on
     * fileType. With an empty attachment the method touches neither container. A fileType other
     * than the three cases does nothing either.
     */
    private void setFileMessageView(String tid, String fileType, String viewName, long fileSize, String attachment, String mime,
                                    int width, int height, int orientation,
                                    RelativeLayout rlMediaContainer, RelativeLayout rlFileContainer) {

        if (!TextUtils.isEmpty(attachment)) {

            switch (fileType) {

                case "image": {

                    rlMediaContainer.setVisibility(View.VISIBLE);
                    rlFileContainer.setVisibility(View.GONE);

                    // The media container's children are relied on by index: image 0, play icon 1,
                    // progress bar 2, placeholder 3. Reordering the layout breaks these casts
                    // here, in the video case and in the emoticon branch.
                    ImageView ivImage = (ImageView) rlMediaContainer.getChildAt(0);
                    ImageView ivPlay = (ImageView) rlMediaContainer.getChildAt(1);
                    RateTextCircularProgressBar pbDownloadVideo = (RateTextCircularProgressBar) rlMediaContainer.getChildAt(2);
                    ImageView ivPlaceholder = (ImageView) rlMediaContainer.getChildAt(3);

                    ivPlay.setVisibility(View.GONE);
                    pbDownloadVideo.setVisibility(View.GONE);
                    if (attachment.contains(Environment.getExternalStorageDirectory().toString()) || attachment.contains(FileUtils.getExternalSDCardPath())) {

                        loadImage(false, !attachment.contains("file://") ? String.format("file://%s", attachment) : attachment,
                                rlMediaContainer, ivImage, ivPlaceholder, width, height, orientation);

                    } else {

                        loadImage(false, String.format("%s%s", RetrofitHelper.getInstance().buildImageUrl(attachment), ".thumb"), rlMediaContainer, ivImage, ivPlaceholder, width, height, orientation);

                    }

                    // The tap only passes the message id; the listener looks the media up itself.
                    rlMediaContainer.setOnClickListener((v) -> {
                        mClickListener.onClickMedia(tid);
                    });

                    break;
                }

                case "video": {
                    rlMediaContainer.setVisibility(View.VISIBLE);
                    rlFileContainer.setVisibility(View.GONE);

                    ImageView ivImage = (ImageView) rlMediaContainer.getChildAt(0);
                    ImageView ivPlay = (ImageView) rlMediaContainer.getChildAt(1);
                    RateTextCircularProgressBar pbDownloadVideo = (RateTextCircularProgressBar) rlMediaContainer.getChildAt(2);
                    ImageView ivPlaceholder = (ImageView) rlMediaContainer.getChildAt(3);

                    if (attachment.startsWith("file://")) {

                        pbDownloadVideo.setVisibility(View.GONE);
                        ivPlay.setImageResource(R.drawable.feed_icn_video);
                        rlMediaContainer.setOnClickListener((v) -> {
                            mClickListener.onClickMedia(tid);
                        });
                        loadVideoImage(attachment, rlMediaContainer, ivImage, ivPlay, ivPlaceholder, width, height, orientation);

                    } else {

                        String attachmentPath = RetrofitHelper.getInstance().buildImageUrl(attachment);
                        // A cached copy of the video lets it play directly; otherwise it is downloaded on click
                        File f = new File(MyApplication.getInstance().getExternalCacheDir(), FilenameUtils.getName(viewName));

                        if (f.exists()) {

                            pbDownloadVideo.setVisibility(View.GONE);
                            ivPlay.setImageResource(R.drawable.feed_icn_video);
                            ivPlay.setVisibility(View.VISIBLE);

                            rlMediaContainer.setOnClickListener((v) -> {
                                mClickListener.onClickMedia(tid);
                            });

                        } else {

                            // The progress bar is scaled 0 to 100 before a download can start.
                            pbDownloadVideo.setMax(100);
                            ivPlay.setImageResource(R.drawable.button_download_video);
                            ivPlay.setVisibility(View.VISIBLE);

                            // The tap hides the download icon, shows the progress bar and starts
                            // VideoCacheTask with both views. This listener stays on the row until
                            // a later bind finds the cached file and replaces it with the play
                            // tap.
                            rlMediaContainer.setOnClickListener((v) -> {
                                ivPlay.setVisibility(View.GONE);
                                pbDownloadVideo.setVisibility(View.VISIBLE);
                                new VideoCacheTask(attachmentPath, viewName, mime, fileSize, false).execute(pbDownloadVideo, ivPlay);
                            });

                        }

                        // The thumbnail always comes from the server's ".thumb" url, whether or
                        // not the video is already cached.
                        loadVideoImage(String.format("%s%s", attachmentPath, ".thumb"), rlMediaContainer, ivImage, ivPlay, ivPlaceholder, width, height, orientation);

                    }

                    break;
                }
                // Plain file: the file container's children are icon 0, an info column 1 (size
                // above name) and an extra view 2, which is hidden.
                case "file":

                    rlMediaContainer.setVisibility(View.GONE);
                    rlFileContainer.setVisibility(View.VISIBLE);

                    ImageView ivFileIcon = (ImageView) rlFileContainer.getChildAt(0);
                    LinearLayout childLinearLayout = (LinearLayout) rlFileContainer.getChildAt(1);
                    rlFileContainer.getChildAt(2).setVisibility(View.GONE);
                    TextView tvFileSize = (TextView) childLinearLayout.getChildAt(0);
                    TextView tvFileName = (TextView) childLinearLayout.getChildAt(1);

                    ViewUtils.setFileIcon(mime, ivFileIcon);
                    tvFileSize.setText(Utils.byteToMb(fileSize));
                    tvFileName.setText(viewName);
                    // The name colour and single line are set again on every bind because the
                    // largeFile case uses the same views with other styling.
                    tvFileName.setTextColor(Color.BLACK);
                    tvFileName.setEllipsize(TextUtils.TruncateAt.END);
                    tvFileName.setMaxLines(1);

                    // The tap opens a four-item menu. Index 0 and 1 open the two preview
                    // callbacks, 2 downloads and 3 only dismisses. The dialog is dismissed after
                    // any choice.
                    rlFileContainer.setOnClickListener((v) -> {
                        new AlertDialog.Builder(mContext)
                                .setItems(new CharSequence[]{
                                        mContext.getString(R.string.synap_preview),
                                        mContext.getString(R.string.pasoo_preview),
                                        mContext.getString(R.string.file_download),
                                        mContext.getString(R.string.dialog_cancel)
                                }, (dialog, which) -> {
                                    switch (which) {
                                        case 0:
                                            mClickListener.onClickFileViewer(tid, attachment, viewName, fileType, mime, fileSize);
                                            break;
                                        case 1:
                                            mClickListener.onClickFileFassoViewer(tid, attachment, viewName, fileType, mime, fileSize);
                                            break;
                                        case 2:
                                            mClickListener.onClickFile(tid, attachment, viewName, fileType, mime, fileSize);
                                            break;
                                        case 3:
                                            dialog.dismiss();
                                            break;
                                    }
                                    dialog.dismiss();
                                }).show();
                    });

                    break;
            }


        }


    }

    /**
     * Decides whether a row carries the last-read label. The label goes on the first row bound
     * while unreadCount is above zero and nothing is latched yet; that row's id is then
     * remembered, and only it shows the label when rebound. Position 0 never shows it and does not
     * latch. For example, with unreadCount 3, if position 5 is bound first it takes the label, and
     * every later row hides it.
     */
    private void setLastMessageLabel(ChatMessageInfo talkMessage, int position, TextView tvLastMessageLabel) {

        if ((unreadCount > 0 && !mIsUnreadMessage) || talkMessage.tid.equals(mLastTid)) {
            if (position == 0) {
                tvLastMessageLabel.setVisibility(View.GONE);
            } else {
                mLastTid = talkMessage.tid;
                mIsUnreadMessage = true;
                tvLastMessageLabel.setVisibility(View.VISIBLE);
            }
        } else {
            tvLastMessageLabel.setVisibility(View.GONE);
        }
    }

    /**
     * Shows one content container for the message type and hides the others, because a recycled
     * row can have any of them visible from its last bind. Fields come in as separate arguments so
     * both ChatMessageInfo and UntransmittedChatMessageInfo rows can use it. Unsent rows pass null
     * for ids, writer and body type, and false for isRemoved.
     */
    private void setMessageView(String bodyId, boolean isHtml, String writer, String profilePic, String date, String systemCode, String refer, boolean refIsExternal, String referImgUrl,
                                String tid, String type, String bodyType, String title, String titleColor, String text, String emo, Contact contact,
                                String fileType, String viewName, long fileSize, String attachment, String mime, int width, int height,
                                int orientation, AutobotInfo autobotInfo, boolean isRemoved, VideoChatConfig videoChatConfig,
                                RelativeLayout rlTextMessageContainer,
                                TextView tvOtherTitle,
                                LinearLayout llMoreMessage,
                                RelativeLayout rlMediaContainer,
                                RelativeLayout rlFileContainer,
                                RelativeLayout rlContactContainer,
                                RelativeLayout rlBotContainer,
                                RelativeLayout rlVideoContainer) {

        switch (type) {
            case "file":

                if (isRemoved) {

                    removedMessage(rlTextMessageContainer, tvOtherTitle, llMoreMessage, rlMediaContainer, rlFileContainer, rlContactContainer, rlBotContainer, rlVideoContainer);

                } else {

                    rlTextMessageContainer.setVisibility(View.GONE);
                    tvOtherTitle.setVisibility(View.GONE);
                    llMoreMessage.setVisibility(View.GONE);
                    rlContactContainer.setVisibility(View.GONE);
                    rlBotContainer.setVisibility(View.GONE);
                    rlVideoContainer.setVisibility(View.GONE);
                    setFileMessageView(tid, fileType, viewName, fileSize, attachment, mime, width, height, orientation, rlMediaContainer, rlFileContainer);

                }
                break;
            // A file too large to attach: it shows a generic icon, the text or a fallback string
            // as its name, and a gray one-line notice. It has no tap action. The info column's
            // first child holds the name here, but the size in the file case, which resets both on
            // its next bind.
            case "largeFile":

                if (isRemoved) {

                    removedMessage(rlTextMessageContainer, tvOtherTitle, llMoreMessage, rlMediaContainer, rlFileContainer, rlContactContainer, rlBotContainer, rlVideoContainer);

                } else {

                    rlTextMessageContainer.setVisibility(View.GONE);
                    tvOtherTitle.setVisibility(View.GONE);
                    llMoreMessage.setVisibility(View.GONE);
                    rlContactContainer.setVisibility(View.GONE);
                    rlMediaContainer.setVisibility(View.GONE);
                    rlBotContainer.setVisibility(View.GONE);
                    rlVideoContainer.setVisibility(View.GONE);
                    rlFileContainer.setVisibility(View.VISIBLE);
                    rlFileContainer.setOnClickListener(null);

                    ImageView ivLargeFileIcon = (ImageView) rlFileContainer.getChildAt(0);
                    LinearLayout llLargeFileInfo = (LinearLayout) rlFileContainer.getChildAt(1);
                    rlFileContainer.getChildAt(2).setVisibility(View.GONE);

                    TextView tvLargeFileName = (TextView) llLargeFileInfo.getChildAt(0);
                    TextView tvLargeFileDescription = (TextView) llLargeFileInfo.getChildAt(1);

                    ivLargeFileIcon.setImageResource(R.drawable.feed_icn_etc);
                    tvLargeFileName.setText(TextUtils.isEmpty(text) ? tvLargeFileName.getContext().getString(R.string.large_file) : text);
                    tvLargeFileDescription.setText(tvLargeFileDescription.getContext().getString(R.string.message_large_file));
                    tvLargeFileDescription.setTextColor(tvLargeFileDescription.getContext().getResources().getColor(R.color.gray9));
                    tvLargeFileDescription.setEllipsize(TextUtils.TruncateAt.END);
                    tvLargeFileDescription.setMaxLines(1);

                }
                break;

            // A contact card shows the contact's first name in child 1 of the card's first child.
            // A tap hands the Contact object to onClickContact, but only when a listener has been
            // set.
            case "contact":

                if (isRemoved) {

                    removedMessage(rlTextMessageContainer, tvOtherTitle, llMoreMessage, rlMediaContainer, rlFileContainer, rlContactContainer, rlBotContainer, rlVideoContainer);

                } else {

                    rlTextMessageContainer.setVisibility(View.GONE);
                    tvOtherTitle.setVisibility(View.GONE);
                    llMoreMessage.setVisibility(View.GONE);
                    rlMediaContainer.setVisibility(View.GONE);
                    rlFileContainer.setVisibility(View.GONE);
                    rlBotContainer.setVisibility(View.GONE);
                    rlVideoContainer.setVisibility(View.GONE);
                    rlContactContainer.setVisibility(View.VISIBLE);
                    LinearLayout llContact = (LinearLayout) rlContactContainer.getChildAt(0);
                    TextView tvContactName = (TextView) llContact.getChildAt(1);
                    tvContactName.setText(contact.getFirstName());

                    if (mClickListener != null) {
                        rlContactContainer.setOnClickListener((v) -> mClickListener.onClickContact(contact));
                    }
                }
                break;

            // A bot link message shows a coloured title strip, the text and an action bar whose
            // label and tap depend on bodyType.
            case "botlink":

                rlTextMessageContainer.setVisibility(View.VISIBLE);
                tvOtherTitle.setVisibility(View.VISIBLE);
                llMoreMessage.setVisibility(View.VISIBLE);
                rlMediaContainer.setVisibility(View.GONE);
                rlFileContainer.setVisibility(View.GONE);
                rlContactContainer.setVisibility(View.GONE);
                rlBotContainer.setVisibility(View.GONE);
                rlVideoContainer.setVisibility(View.GONE);

                final int mTitleColor;
                // titleColor is a hex string without its '#', so "FF8800" becomes "#FF8800" for
                // Color.parseColor. An empty or null value uses colorPrimary instead.
                if ((titleColor != null && !TextUtils.isEmpty(titleColor))) {
                    mTitleColor = Color.parseColor("#" + titleColor);
                } else {
                    mTitleColor = mActivity.getResources().getColor(R.color.colorPrimary);
                }

                tvOtherTitle.setText(TextUtils.isEmpty(title) ? writer : title);
                tvOtherTitle.setBackgroundColor(mTitleColor);


                // The action bar's second child holds an icon at 0 and a label at 1. The icon is
                // loaded but stays hidden.
                RelativeLayout llMoreButton = (RelativeLayout) llMoreMessage.getChildAt(1);
                ImageView ivBotMoreButton = (ImageView) llMoreButton.getChildAt(0);
                TextView tvBotMoreButton = (TextView) llMoreButton.getChildAt(1);

                ivBotMoreButton.setVisibility(View.GONE);
                GlideHelper.load(ivBotMoreButton.getContext(), referImgUrl, R.drawable.feed_img_loading, ivBotMoreButton);

                TextView tvBotMessage = (TextView) rlTextMessageContainer.getChildAt(0);

                // Body type "T" is plain text, "H" is html, anything else is a link
                if (bodyType.equalsIgnoreCase("T")) {
                    // Plain text of fewer than 500 characters hides the bar. At exactly 500, "500
                    // > 500" is false, so the bar shows and its tap hands the full text to
                    // onClickMoreMessage. The filter then cuts what the bubble shows to 500
                    // characters.
                    if (MAX_TEXT_LENGTH > text.length()) {
                        llMoreMessage.setVisibility(View.GONE);
                    } else {
                        tvBotMoreButton.setText(tvBotMoreButton.getContext().getString(R.string.more));
                        llMoreMessage.setOnClickListener(mClickListener != null ? (v) -> mClickListener.onClickMoreMessage(text) : null);
                    }

                    tvBotMessage.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_TEXT_LENGTH)});

                } else if (bodyType.equalsIgnoreCase("H")) {

                    // HTML bodies open a detail view that receives the writer's picture, date and
                    // name, the text and bodyId.
                    tvBotMoreButton.setText(tvBotMoreButton.getContext().getString(R.string.view_detail));

                    llMoreMessage.setOnClickListener(mClickListener != null ? (v) -> mClickListener.onClickHtmlMessage(profilePic, date, writer, text, bodyId) : null);

                } else {

                    // Any other body type is a link, passed on as refer, its external flag and
                    // systemCode.
                    tvBotMoreButton.setText(tvBotMoreButton.getContext().getString(R.string.go_link));

                    llMoreMessage.setOnClickListener(mClickListener != null ? (v) -> mClickListener.onClickBotMessage(refer, refIsExternal, systemCode) : null);
                }

                tvBotMessage.setText(text);
                break;

            // Autobot reply: an optional image, optional text, two groups of buttons built from
            // autobotInfo, and a "more" bar for long text. Only the bot container is shown.
            case "autobot":

                rlTextMessageContainer.setVisibility(View.GONE);
                tvOtherTitle.setVisibility(View.GONE);
                llMoreMessage.setVisibility(View.GONE);
                rlMediaContainer.setVisibility(View.GONE);
                rlFileContainer.setVisibility(View.GONE);
                rlContactContainer.setVisibility(View.GONE);
                rlBotContainer.setVisibility(View.VISIBLE);
                rlVideoContainer.setVisibility(View.GONE);

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // setMargins takes pixels, so each button gets 4 px above and below.
                layoutParams.setMargins(0, 4, 0, 4);

                ImageView ivBotImage = (ImageView) rlBotContainer.getChildAt(0);
                TextView tvBotMessage2 = (TextView) rlBotContainer.getChildAt(1);
                LinearLayout llBotButtons = (LinearLayout) rlBotContainer.getChildAt(2);
                LinearLayout llBotMessageButtons = (LinearLayout) rlBotContainer.getChildAt(3);

                // A remote image is loaded with defaultSize true, so no resizing happens and the
                // root argument is not used. Because the bot image is passed as both the image and
                // the placeholder, a remote load hides it at the start. It becomes visible when
                // the image arrives and stays hidden if the load fails.
                if (TextUtils.isEmpty(attachment)) {
                    ivBotImage.setVisibility(View.GONE);
                } else {
                    ivBotImage.setVisibility(View.VISIBLE);


                    if (attachment.contains(Environment.getExternalStorageDirectory().toString()) || attachment.contains(FileUtils.getExternalSDCardPath())) {

                        loadImage(true, !attachment.contains("file://") ? String.format("file://%s", attachment) : attachment,
                                rlMediaContainer, ivBotImage, ivBotImage, width, height, orientation);

                    } else {

                        loadImage(true, String.format("%s%s", RetrofitHelper.getInstance().buildImageUrl(attachment), ".thumb"), rlBotContainer, ivBotImage, ivBotImage, width, height, orientation);

                    }

                    // A tap on the image passes the raw attachment path to onClickAutoBotImg.
                    ivBotImage.setOnClickListener((view1) -> {
                        mClickListener.onClickAutoBotImg(attachment);
                    });

                }

                if (TextUtils.isEmpty(text)) {
                    tvBotMessage2.setVisibility(View.GONE);
                } else {

                    tvBotMessage2.setVisibility(View.VISIBLE);
                    tvBotMessage2.setText(text);

                }

                // A recycled row's buttons go; this message's own are added below.
                llBotButtons.removeAllViews();
                llBotMessageButtons.removeAllViews();
                // Both groups are filled only when the bot info carries a message; otherwise they
                // stay empty after the removeAllViews calls above.
                if (autobotInfo != null && autobotInfo.message != null) {

                    if (autobotInfo.message.linkButtons != null) {

                        ArrayList<AutobotKeyButtons> buttonsList = autobotInfo.message.linkButtons;

                        for (int i = 0; i < buttonsList.size(); i++) {

                            AutobotKeyButtons button = buttonsList.get(i);
                            View buttonsView = LayoutInflater.from(mContext).inflate(R.layout.i_talk_autobot_button, llBotButtons, false);
                            LinearLayout linearLayout = buttonsView.findViewById(R.id.i_talk_autobot_ll);

                            // Colours arrive as hex without '#'. A missing background gives 0,
                            // which is transparent, a missing line colour uses gray4 and a missing
                            // title colour uses blue3.
                            GradientDrawable drawable = ViewUtils.makeRectangleDrawable(2, button.backgroundColor != null ? Color.parseColor("#" + button.backgroundColor) : 0,
                                    2, button.lineColor != null ? Color.parseColor("#" + button.lineColor) : mActivity.getResources().getColor(R.color.gray4));

                            // View.setBackground exists from API 16, and older devices use the
                            // deprecated setBackgroundDrawable.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                linearLayout.setBackground(drawable);
                            } else {
                                linearLayout.setBackgroundDrawable(drawable);
                            }

                            int textColor = button.titleColor != null ? Color.parseColor("#" + button.titleColor) : mActivity.getResources().getColor(R.color.blue3);
                            TextView tvLinkButton = buttonsView.findViewById(R.id.i_talk_autobot_btn);
                            tvLinkButton.setText(button.label);
                            tvLinkButton.setTextColor(textColor);
                            Log.e(TAG, "Adapter isExternal : " + button.isExternal);
                            // Each link button's lambda holds its own button, so each tap sends
                            // that button's url, external flag and systemCode.
                            tvLinkButton.setOnClickListener(b -> mClickListener.onClickBotMessage(button.url, button.isExternal, button.systemCode));

                            //Linear Layout 자식뷰에 대한 레이아웃 설정
                            llBotButtons.addView(buttonsView, layoutParams);

                        }

                    }

                    if (autobotInfo.message.messageButtons != null) {

                        ArrayList<AutobotKeyButtons> buttonsList = autobotInfo.message.messageButtons;

                        for (int i = 0; i < buttonsList.size(); i++) {
                            AutobotKeyButtons button = buttonsList.get(i);
                            View buttonsView = LayoutInflater.from(mContext).inflate(R.layout.i_talk_autobot_button, llBotMessageButtons, false);
                            LinearLayout linearLayout = buttonsView.findViewById(R.id.i_talk_autobot_ll);

                            GradientDrawable drawable = ViewUtils.makeRectangleDrawable(2, button.backgroundColor != null ? Color.parseColor("#" + button.backgroundColor) : 0,
                                    2, button.lineColor != null ? Color.parseColor("#" + button.lineColor) : mActivity.getResources().getColor(R.color.gray4));

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                linearLayout.setBackground(drawable);
                            } else {
                                linearLayout.setBackgroundDrawable(drawable);
                            }

                            int textColor = button.titleColor != null ? Color.parseColor("#" + button.titleColor) : mActivity.getResources().getColor(R.color.blue3);
                            TextView autoBotMsgBtn = buttonsView.findViewById(R.id.i_talk_autobot_btn);
                            autoBotMsgBtn.setText(button.label);
                            autoBotMsgBtn.setTextColor(textColor);
                            // A message button sends its text back as if the user had typed it,
                            // through onClickAutoBotMsgBtn.
                            autoBotMsgBtn.setOnClickListener(b -> mClickListener.onClickAutoBotMsgBtn(button.text));

                            //Linear Layout 자식뷰에 대한 레이아웃 설정
                            llBotMessageButtons.addView(buttonsView, layoutParams);
                        }

                    }

                }


                // The same 500-character rule as in setTextMessage, except that exactly 500
                // characters also shows the bar. A 600-character reply shows "more", and a tap
                // hands over the full text.
                if (MAX_TEXT_LENGTH > text.length()) {
                    llMoreMessage.setVisibility(View.GONE);
                } else {

                    llMoreMessage.setVisibility(View.VISIBLE);
                    if (mClickListener != null) {
                        llMoreMessage.setOnClickListener((v) -> mClickListener.onClickMoreMessage(text));
                    }

                    RelativeLayout llMoreButton2 = (RelativeLayout) llMoreMessage.getChildAt(1);
                    ImageView ivBotMoreButton2 = (ImageView) llMoreButton2.getChildAt(0);
                    TextView tvLabelMore2 = (TextView) llMoreButton2.getChildAt(1);

                    ivBotMoreButton2.setVisibility(View.GONE);
                    tvLabelMore2.setText(tvLabelMore2.getContext().getString(R.string.more));

                }
                break;

            // A video chat invite shows its text, a join button and a copy button that only the
            // creator sees.
            case "videoConf":

                if (isRemoved) {

                    removedMessage(rlTextMessageContainer, tvOtherTitle, llMoreMessage, rlMediaContainer, rlFileContainer, rlContactContainer, rlBotContainer, rlVideoContainer);

                } else {

                    rlTextMessageContainer.setVisibility(View.GONE);
                    tvOtherTitle.setVisibility(View.GONE);
                    llMoreMessage.setVisibility(View.GONE);
                    rlMediaContainer.setVisibility(View.GONE);
                    rlFileContainer.setVisibility(View.GONE);
                    rlContactContainer.setVisibility(View.GONE);
                    rlBotContainer.setVisibility(View.GONE);
                    rlVideoContainer.setVisibility(View.VISIBLE);

                    TextView tvMessage = (TextView) rlVideoContainer.getChildAt(0);
                    Button btnLink = (Button) rlVideoContainer.getChildAt(1);
                    Button btnClipboard = (Button) rlVideoContainer.getChildAt(2);

                    if (TextUtils.isEmpty(text)) {
                        tvMessage.setVisibility(View.GONE);
                    } else {

                        tvMessage.setVisibility(View.VISIBLE);
                        tvMessage.setText(text);

                    }

                    // Joining builds a request that holds only the room id. Nothing happens unless
                    // the host activity is a TalkDetailActivity.
                    btnLink.setOnClickListener((v) -> {
                        VideoChatRequest videoChatRequest = new VideoChatRequest();
                        videoChatRequest.roomId = videoChatConfig.roomId;

                        if (mActivity instanceof TalkDetailActivity) {
                            ((TalkDetailActivity) mActivity).enterVideoChat(videoChatRequest);
                        }
                    });

                    // Only the creator of the video chat may copy its url
                    btnClipboard.setVisibility(!TextUtils.isEmpty(videoChatConfig.urlCopyText)
                            && videoChatConfig.creator.equalsIgnoreCase(mMySno) ? View.VISIBLE : View.GONE);

                    btnClipboard.setOnClickListener((v) -> {
                        ClipboardUtils.copy(mContext, videoChatConfig.urlCopyText);
                        ToastUtils.show(mContext.getString(R.string.message_copied));
                    });

                }
                break;

            // Text and emoticon messages. The media container is not hidden here because
            // setTextMessage, removedMessage or the emoticon branch sets it on every path.
            default:

                tvOtherTitle.setVisibility(View.GONE);
                rlFileContainer.setVisibility(View.GONE);
                rlContactContainer.setVisibility(View.GONE);
                rlBotContainer.setVisibility(View.GONE);
                rlVideoContainer.setVisibility(View.GONE);
                if (TextUtils.isEmpty(emo)) {

                    if (isRemoved) {

                        removedMessage(rlTextMessageContainer, tvOtherTitle, llMoreMessage, rlMediaContainer, rlFileContainer, rlContactContainer, rlBotContainer, rlVideoContainer);

                    } else {

                        setTextMessage(text, rlTextMessageContainer, llMoreMessage, rlMediaContainer);

                    }

                } else {

                    // An emoticon with no text hides the text bubble and its bar, so only the
                    // image shows.
                    if (TextUtils.isEmpty(text)) {

                        rlTextMessageContainer.setVisibility(View.GONE);
                        llMoreMessage.setVisibility(View.GONE);

                    } else {

                        if (isRemoved) {

                            removedMessage(rlTextMessageContainer, tvOtherTitle, llMoreMessage, rlMediaContainer, rlFileContainer, rlContactContainer, rlBotContainer, rlVideoContainer);

                        } else {

                            setTextMessage(text, rlTextMessageContainer, llMoreMessage, rlMediaContainer);

                        }

                        // Text accompanying an emoticon is placed below the emoticon image
                        RelativeLayout.LayoutParams textLayoutParams = (RelativeLayout.LayoutParams) rlTextMessageContainer.getLayoutParams();
                        textLayoutParams.addRule(RelativeLayout.BELOW, rlMediaContainer.getId());

                    }

                    // The emoticon is drawn after the text because setTextMessage hides the media
                    // container; the reverse order would hide the emoticon again.
                    if (isRemoved) {

                        removedMessage(rlTextMessageContainer, tvOtherTitle, llMoreMessage, rlMediaContainer, rlFileContainer, rlContactContainer, rlBotContainer, rlVideoContainer);

                    } else {

                        rlMediaContainer.setVisibility(View.VISIBLE);
                        ImageView ivImage = (ImageView) rlMediaContainer.getChildAt(0);
                        ImageView ivPlay = (ImageView) rlMediaContainer.getChildAt(1);
                        RateTextCircularProgressBar pbDownloadVideo = (RateTextCircularProgressBar) rlMediaContainer.getChildAt(2);
                        ImageView ivPlaceholder = (ImageView) rlMediaContainer.getChildAt(3);

                        ivPlay.setVisibility(View.GONE);
                        pbDownloadVideo.setVisibility(View.GONE);
                        // The emoticon name becomes a url path and then a full emoticon url, sized
                        // from the message's width, height and orientation.
                        loadImage(false, RetrofitHelper.getInstance().buildEmoticonUrl(EmoticonUtils.getEmoticonUrlPath(emo)), rlMediaContainer, ivImage, ivPlaceholder, width, height, orientation);
                        // Emoticons have no tap action, so a listener left by an image row is
                        // cleared.
                        rlMediaContainer.setOnClickListener(null);
                    }
                }
                break;
        }

    }

    /**
     * Shows plain text in a bubble, hides the media container and adds the "more" bar past 500
     * characters. The filter is set before the text because a TextView applies its InputFilters
     * inside setText. A 501-character text therefore shows its first 500 characters and the bar,
     * while a 500-character text shows complete with no bar.
     */
    private void setTextMessage(String text, RelativeLayout rlTextMessageContainer, LinearLayout llMoreMessage, RelativeLayout rlMediaContainer) {

        rlTextMessageContainer.setVisibility(View.VISIBLE);
        rlMediaContainer.setVisibility(View.GONE);
        TextView tvOtherMessage = (TextView) rlTextMessageContainer.getChildAt(0);
        tvOtherMessage.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_TEXT_LENGTH)});
        tvOtherMessage.setText(text);

        if (MAX_TEXT_LENGTH < text.length()) {

            llMoreMessage.setVisibility(View.VISIBLE);
            RelativeLayout llMoreButton2 = (RelativeLayout) llMoreMessage.getChildAt(1);
            ImageView ivMoreButton2 = (ImageView) llMoreButton2.getChildAt(0);
            TextView tvMoreButton2 = (TextView) llMoreButton2.getChildAt(1);
            ivMoreButton2.setVisibility(View.GONE);
            tvMoreButton2.setText(tvMoreButton2.getContext().getString(R.string.more));
            // Without a click listener the bar still shows but has no tap action; null also clears
            // a previous row's tap.
            llMoreMessage.setOnClickListener(mClickListener != null ? (v) -> mClickListener.onClickMoreMessage(text) : null);
        } else {

            llMoreMessage.setVisibility(View.GONE);
        }

    }

    /**
     * Opens the writer's profile, passing their sno. From Lollipop on, the avatar and name are
     * shared elements using their transition names; getTransitionName and scene transitions need
     * API 21, so older devices get a plain start.
     */
    private void startProfileDetail(ViewHolder holder, ChatMessageInfo talkMessage) {

        Intent intent = new Intent(mActivity, ProfileDetailActivity.class);
        intent.putExtra("sno", talkMessage.writer.sno);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            Pair pairIvOtherIcon = Pair.create(holder.ivOtherIcon, holder.ivOtherIcon.getTransitionName());
            Pair pairTvOtherName = Pair.create(holder.tvOtherName, holder.tvOtherName.getTransitionName());
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(mActivity, pairIvOtherIcon, pairTvOtherName);
            mActivity.startActivity(intent, options.toBundle());

        } else {

            mActivity.startActivity(intent);

        }
    }


    /**
     * Appends to the attachment list and returns ArrayList.addAll's result, which is false for an
     * empty input.
     */
    public boolean addAllAttachments(ArrayList<FileInfo> attachments) {
        return mAttachments.addAll(attachments);
    }

    /**
     * Inserts new messages at index as one block, keeping their order, after dropping any id
     * already seen. Each accepted message is also indexed by id. A message with no date takes the
     * date of the item before it in the input, which was already filled, so a run of dateless
     * messages all take the last known date. With input [A dated d, B null], B gets d. The result
     * is false when every message was a repeat. notifyDataSetChanged must still be called for the
     * list to show them.
     */
    public boolean addAllTalkMessage(int index, ArrayList<ChatMessageInfo> temps, int unreadCount) {

        ArrayList<ChatMessageInfo> adds = new ArrayList<>();
        final int size = temps.size();

        this.unreadCount = unreadCount;
        for (int i = 0; i < size; i++) {
            ChatMessageInfo item = temps.get(i);
            if (!mHashSetTalkMessages.contains(item.tid)) {
                mHashSetTalkMessages.add(item.tid);
                adds.add(item);
                mSyncTalkMessages.put(item.tid, item);
                // A message without a date takes the date of the message before it
                if (i > 0 && item.date == null) {
                    ChatMessageInfo preChatMessageInfo = temps.get(i - 1);
                    item.date = preChatMessageInfo.date;
                }
            }
        }

        return mTalkMessages.addAll(index, adds);
    }

    /**
     * Inserts before the current last message rather than after it: with 5 messages, index 4 puts
     * the new block ahead of the old last one. An empty list uses index 0. unreadCount is reset to
     * 0.
     */
    public boolean addAllTalkMessage(ArrayList<ChatMessageInfo> temps) {
        int index = mTalkMessages.size();
        return addAllTalkMessage(index > 0 ? --index : index,
                temps, 0);
    }

    /**
     * Appends the Realm query results to the unsent list that getView draws after the message
     * lists.
     */
    public boolean addAllUntransmittedTalkMessage(RealmResults<UntransmittedChatMessageInfo> items) {
        return mUntransmittedTalkMessages.addAll(items);
    }

    public void addAttachment(FileInfo info) {
        mAttachments.add(0, info);
    }

    /**
     * Adds a locally created message after the loaded ones. It takes the date of the newest
     * temporary message, or else the newest loaded one, replacing whatever date it carried; with
     * no messages at all the date is left unchanged. Its id is indexed for lookup but not added to
     * the repeat set, so addAllTalkMessage still accepts a message with the same id.
     */
    public boolean addTempTalkMessage(ChatMessageInfo chatMessageInfo) {
        mSyncTalkMessages.put(chatMessageInfo.tid, chatMessageInfo);
        final int size = mTalkMessages.size();
        final int tempSize = mTempTalkMessages.size();
        if (tempSize > 0) {
            chatMessageInfo.date = mTempTalkMessages.get(tempSize - 1).date;
        } else if (size > 0) {
            chatMessageInfo.date = mTalkMessages.get(size - 1).date;
        }
        return mTempTalkMessages.add(chatMessageInfo);
    }

    public boolean addUntransmittedTalkMessage(UntransmittedChatMessageInfo item) {
        return mUntransmittedTalkMessages.add(item);
    }

    /**
     * Empties the loaded list and the repeat set together, so the same ids can be loaded again.
     * Lookup entries stay, and getCount keeps the old value until notifyDataSetChanged.
     */
    public void clearTalkMessage() {
        mTalkMessages.clear();
        mHashSetTalkMessages.clear();
    }

    /**
     * Only the temporary list is emptied; their lookup entries remain and getCount needs a
     * notifyDataSetChanged.
     */
    public void clearTempTalkMessage() {
        mTempTalkMessages.clear();
    }

    public void clearUntransmittedTalkMessage() {
        mUntransmittedTalkMessages.clear();
    }

    /**
     * Returns the adapter's own list, so changes the caller makes show up here.
     */
    public ArrayList<FileInfo> getAllAttachments() {
        return mAttachments;
    }

    /**
     * Returns the total cached by the last notifyDataSetChanged, counting loaded, temporary and
     * unsent messages.
     */
    @Override
    public int getCount() {
        return size;
    }

    /**
     * Indexes mTalkMessages only, so a position in the temporary or unsent range does not map onto
     * this list.
     */
    @Override
    public ChatMessageInfo getItem(int position) {
        return mTalkMessages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Looks a message up by id among both loaded and temporary messages, and also among ones since
     * cleared.
     */
    public ChatMessageInfo getTalkMessage(String tid) {
        return mSyncTalkMessages.get(tid);
    }

    /**
     * Returns the adapter's own list, not a copy.
     */
    public ArrayList<ChatMessageInfo> getTalkMessages() {
        return mTalkMessages;
    }

    public int getTempTalkMessagesSize() {
        return mTempTalkMessages.size();
    }

    /**
     * Reuses the holder stored in the tag of a recycled view. The position then picks the store:
     * with 10 loaded, 2 temporary and 1 unsent message, positions 0 to 9 and 10 to 11 are drawn as
     * messages, and position 12 as unsent message 0.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.i_talk_message, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (position < mTalkMessages.size() + mTempTalkMessages.size()) {
            ChatMessageInfo talkMessage = getTalkMessage(position);
            setLastMessageLabel(talkMessage, position, holder.tvLastReadLabel);
            setDateLabel(talkMessage, position, holder.tvDateLabel);
            // Colours are applied on every bind as well as in the holder, so a change made with
            // setFontColor(ChatRoomColorInfo) reaches rows that already exist.
            setFontColor(holder.tvOtherName, holder.tvSystemMessage, holder.tvDateLabel, holder.tvOtherDate, holder.tvMineDate);

            // The feedback bar shows only on a message with footer buttons; any other row shows
            // none, also when its view was such a message's.
            holder.llFeedback.setVisibility(View.GONE);
            if(talkMessage.footerBtnInfo != null) {
                // Feedback buttons are shown only on the last message while nothing is pending
                if(position == (mTalkMessages.size()-1 + mTempTalkMessages.size()) && talkMessage.footerBtnInfo.size() > 0 && mUntransmittedTalkMessages.size() == 0) {
                    // Each footer type shows its own button's frame (the icon with its word), the
                    // others stay hidden. Unknown types are ignored.
                    holder.llFeedback.setVisibility(View.VISIBLE);
                    for (int i = 0; i < holder.llFeedback.getChildCount(); i++) {
                        holder.llFeedback.getChildAt(i).setVisibility(View.GONE);
                    }

                    for (FooterButtonInfo item : talkMessage.footerBtnInfo) {

                        switch(item.type) {
                            case "good":
                                ((View) holder.ivFeedbackThumbUp.getParent()).setVisibility(View.VISIBLE);
                                // Each bind replaces the listener, and the lambda holds this row's
                                // message id and button info.
                                holder.ivFeedbackThumbUp.setOnClickListener(v -> {
                                    mClickListener.onClickFeedbackThumbUpBtn(talkMessage.tid, item);
                                });
                                break;

                            case "bad":
                                ((View) holder.ivFeedbackThumbDown.getParent()).setVisibility(View.VISIBLE);
                                holder.ivFeedbackThumbDown.setOnClickListener(v -> {
                                    mClickListener.onClickFeedbackThumbDownBtn(talkMessage.tid, item);
                                });
                                break;

                            case "call":
                                ((View) holder.ivFeedbackCall.getParent()).setVisibility(View.VISIBLE);
                                holder.ivFeedbackCall.setOnClickListener(v -> {
                                    mClickListener.onClickFeedbackCallBtn(talkMessage.tid, item);
                                });
                                break;

                            case "talk":
                                ((View) holder.ivFeedbackChat.getParent()).setVisibility(View.VISIBLE);
                                holder.ivFeedbackChat.setOnClickListener(v -> {
                                    mClickListener.onClickFeedbackChatBtn(talkMessage.tid, item);
                                });
                                break;
                        }

                    }

                } else {
                    holder.llFeedback.setVisibility(View.GONE);
                }
            }
            // Only an unsent row (below) shows the waiting mark, also when this row's view was one.
            holder.rlEntering.setVisibility(View.GONE);

            // These four types have no sender halves and show only their text in the centred
            // system container.
            switch (talkMessage.type) {
                case "talkarchive":
                case "invite":
                case "exit":
                case "system":
                    holder.rlOtherContainer.setVisibility(View.GONE);
                    holder.rlMineContainer.setVisibility(View.GONE);
                    holder.llSystemMessageContainer.setVisibility(View.VISIBLE);
                    holder.tvSystemMessage.setText(talkMessage.text);
                    break;
                default:
                    setDefaultMessageView(holder, talkMessage);
                    break;
            }

            // Every long-press target gets a new listener for this message and position, whichever
            // half is showing. The hidden half's listener is never reached.
            if (mLongListener != null) {

                holder.tvOtherMessage.setOnLongClickListener(new LongClickMessageListener(holder.tvOtherMessage.getContext(), mMySno, talkMessage, position));
                holder.rlOtherMediaContainer.setOnLongClickListener(new LongClickMessageListener(holder.rlOtherMediaContainer.getContext(), mMySno, talkMessage, position));
                holder.rlOtherFileContainer.setOnLongClickListener(new LongClickMessageListener(holder.rlOtherFileContainer.getContext(), mMySno, talkMessage, position));
                holder.tvMineMessage.setOnLongClickListener(new LongClickMessageListener(holder.tvMineMessage.getContext(), mMySno, talkMessage, position));
                holder.rlMineTextMessageContainer.setOnLongClickListener(new LongClickMessageListener(holder.rlMineTextMessageContainer.getContext(), mMySno, talkMessage, position));
                holder.rlMineMediaContainer.setOnLongClickListener(new LongClickMessageListener(holder.rlMineMediaContainer.getContext(), mMySno, talkMessage, position));
                holder.rlMineFileContainer.setOnLongClickListener(new LongClickMessageListener(holder.rlMineFileContainer.getContext(), mMySno, talkMessage, position));
                holder.rlMineContactContainer.setOnLongClickListener(new LongClickMessageListener(holder.rlMineContactContainer.getContext(), mMySno, talkMessage, position));
                holder.rlVideoContainer.setOnLongClickListener(new LongClickMessageListener(holder.rlVideoContainer.getContext(), mMySno, talkMessage, position));
                holder.rlMineVideoContainer.setOnLongClickListener(new LongClickMessageListener(holder.rlMineVideoContainer.getContext(), mMySno, talkMessage, position));
            }

        } else {

            // Unsent index is the position minus both message lists: position 12 with 10 loaded
            // and 2 temporary gives index 0.
            UntransmittedChatMessageInfo talkMessage = mUntransmittedTalkMessages.get((position - mTalkMessages.size()) - mTempTalkMessages.size());

            // The raw loading resource is loaded on every bind through a
            // GlideDrawableImageViewTarget, which plays animated drawables. The view only shows in
            // autobot chats.
            GlideDrawableImageViewTarget target = new GlideDrawableImageViewTarget(holder.ivEnteringGif);
            Glide.with(holder.ivEnteringGif.getContext()).load(R.raw.loading).into(target);
            holder.rlEntering.setVisibility(mIsAutoBotChat ? View.VISIBLE : View.GONE);

            holder.tvLastReadLabel.setVisibility(View.GONE);
            holder.llFeedback.setVisibility(View.GONE);
            holder.tvDateLabel.setVisibility(View.GONE);
            holder.llSystemMessageContainer.setVisibility(View.GONE);
            holder.rlOtherContainer.setVisibility(View.GONE);
            holder.rlMineContainer.setVisibility(View.VISIBLE);
            // Every member but one counts as unread, so a room of 4 shows 3.
            holder.tvMineUnread.setText(String.valueOf(mMemberCount - 1));

            // Only the not-sending state shows the failed text; any other state shows the sending
            // text.
            if (talkMessage.getState() == RealmHelper.STATE_CHAT_NOT_SENDING) {
                holder.tvMineDate.setText(holder.mSendingFail);
            } else {
                holder.tvMineDate.setText(holder.mSending);
            }

            // Always drawn in the mine half. Ids, writer and body type are null, isRemoved is
            // false, and there is no bot info or video chat config.
            setMessageView(null, false, null, null, null, null, null, false, null, null, talkMessage.getType(), null, talkMessage.getTitle(), talkMessage.getTitleColor(), talkMessage.getText(), talkMessage.getEmo(),
                    talkMessage.getContactInfo() != null ? talkMessage.getContactInfo() : null,
                    talkMessage.getFileType(), talkMessage.getViewName(), talkMessage.getFileSize(), talkMessage.getAttachment(), talkMessage.getMime(),
                    talkMessage.getWidth(), talkMessage.getHeight(), talkMessage.getOrientation(), null, false, null,
                    holder.rlMineTextMessageContainer,
                    holder.tvOtherTitle,
                    holder.llMineMessageMore,
                    holder.rlMineMediaContainer,
                    holder.rlMineFileContainer,
                    holder.rlMineContactContainer,
                    holder.rlBotContainer,
                    holder.rlMineVideoContainer);

            // A long press on an unsent message offers resend or delete instead of the normal
            // menu.
            if (mLongListener != null) {
                holder.tvMineMessage.setOnLongClickListener(new RetransmitListener(holder.tvMineMessage.getContext(), talkMessage, position));
                holder.rlMineTextMessageContainer.setOnLongClickListener(new RetransmitListener(holder.rlMineTextMessageContainer.getContext(), talkMessage, position));
                holder.rlMineMediaContainer.setOnLongClickListener(new RetransmitListener(holder.rlMineMediaContainer.getContext(), talkMessage, position));
                holder.rlMineFileContainer.setOnLongClickListener(new RetransmitListener(holder.rlMineFileContainer.getContext(), talkMessage, position));
                holder.rlMineContactContainer.setOnLongClickListener(new RetransmitListener(holder.rlMineContactContainer.getContext(), talkMessage, position));
            }

        }

        return convertView;
    }

    public void isAutoBotChat(boolean isAutoBotChat) {
        this.mIsAutoBotChat = isAutoBotChat;
    }

    /**
     * The count is recomputed before the base call, so the ListView's getCount during its refresh
     * sees the new total. Every change to the three lists needs this call to show.
     */
    @Override
    public void notifyDataSetChanged() {
        size = mTalkMessages.size() + mTempTalkMessages.size() + mUntransmittedTalkMessages.size();
        super.notifyDataSetChanged();
    }

    /**
     * Clears the remembered row. mIsUnreadMessage stays set, so on the next binds
     * setLastMessageLabel finds no row that matches and hides the label everywhere.
     */
    public void readAllMessages() {
        mLastTid = null;
    }

    /**
     * Removes by equality from the unsent list; a notifyDataSetChanged is needed to update the
     * count.
     */
    public void removeUntransmittedTalkMessage(UntransmittedChatMessageInfo item) {
        mUntransmittedTalkMessages.remove(item);
    }

    /**
     * Applies the room colours to a row's text views: the name and both time stamps use getDate(),
     * the system text and date label use getSystem(), and the third argument of each call gives
     * its gray resource. Nothing changes when no room colours are set.
     */
    public void setFontColor(TextView tvOtherName,
                             TextView tvSystemMessage,
                             TextView tvDateLabel,
                             TextView tvOtherDate,
                             TextView tvMineDate) {
        if (mChatRoomInfo != null) {
            tvOtherName.setTextColor(ViewUtils.getColor(mContext, mChatRoomInfo.getDate(), R.color.gray3));
            tvSystemMessage.setTextColor(ViewUtils.getColor(mContext, mChatRoomInfo.getSystem(), R.color.gray14));
            tvDateLabel.setTextColor(ViewUtils.getColor(mContext, mChatRoomInfo.getSystem(), R.color.gray14));
            tvOtherDate.setTextColor(ViewUtils.getColor(mContext, mChatRoomInfo.getDate(), R.color.gray3));
            tvMineDate.setTextColor(ViewUtils.getColor(mContext, mChatRoomInfo.getDate(), R.color.gray3));
        }
    }

    /**
     * Only stores the colours; rows take them on their next bind.
     */
    public void setFontColor(ChatRoomColorInfo mChatRoomInfo) {
        this.mChatRoomInfo = mChatRoomInfo;
    }

    /**
     * Only affects holders created after this call, because the ViewHolder constructor is where
     * the size is applied.
     */
    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public void setMemberCount(int memberCount) {
        this.mMemberCount = memberCount;
    }

    /**
     * Despite its name, this sets the listener for every tap in the adapter. Several taps (media,
     * file menu, bot buttons, bot image, feedback) call it without a null check, so it must be set
     * before those rows can be tapped.
     */
    public void setOnContactClickListener(OnItemClickListener contactClickListener) {
        this.mClickListener = contactClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener longClickListener) {
        this.mLongListener = longClickListener;
    }

    public int sizeTalkMessage() {
        return mTalkMessages.size();
    }

    /**
     * Tap callbacks. File callbacks get the message id, path, name, type, mime and size, and
     * feedback callbacks get the message id with the tapped footer button.
     */
    public interface OnItemClickListener {
        void onClickContact(Contact contact);

        void onClickFile(String tid, String filePath, String fileName, String fileType, String mime, long fileSize);

        void onClickFileViewer(String tid, String filePath, String fileName, String fileType, String mime, long fileSize);

        void onClickFileFassoViewer(String tid, String filePath, String fileName, String fileType, String mime, long fileSize);

        void onClickMedia(String tid);

        void onClickMoreMessage(String text);

        void onClickHtmlMessage(String writerProfilePic, String writerDate, String writerName, String text, String bodyId);

        void onClickBotMessage(String refer, boolean refIsExternal, String systemCode);

        void onClickAutoBotImg(String autoBotImgUrl);

        void onClickAutoBotMsgBtn(String text);

        void onClickFeedbackThumbUpBtn(String talkId, FooterButtonInfo footerBtnInfo);

        void onClickFeedbackThumbDownBtn(String talkId, FooterButtonInfo footerBtnInfo);

        void onClickFeedbackCallBtn(String talkId, FooterButtonInfo footerBtnInfo);

        void onClickFeedbackChatBtn(String talkId, FooterButtonInfo footerBtnInfo);
    }

    /**
     * Long-press results: resend or delete for unsent messages, and delete for sent ones. The
     * position is the row position at bind time.
     */
    public interface OnItemLongClickListener {
        void onClickRemoveUntransmittedMessage(UntransmittedChatMessageInfo item, int position);

        void onClickRetransmitMessage(UntransmittedChatMessageInfo item, int position);

        void onRemoveTalkMessage(ChatMessageInfo item, int position);
    }

    /**
     * Long-press menu for an unsent row, holding the item and position from the bind. Index 0
     * resends and index 1 removes through mLongListener. Returning true consumes the press so no
     * tap follows.
     */
    class RetransmitListener implements View.OnLongClickListener {

        private final UntransmittedChatMessageInfo mItem;
        private final Context mContext;
        private final int mPosition;

        private RetransmitListener(Context context, UntransmittedChatMessageInfo item, int position) {
            this.mContext = context;
            this.mItem = item;
            this.mPosition = position;
        }

        @Override
        public boolean onLongClick(View v) {
            new AlertDialog.Builder(mContext)
                    .setItems(new CharSequence[]{
                            "재전송",
                            "삭제"
                    }, (dialog, which) -> {
                        switch (which) {
                            case 0:
                                mLongListener.onClickRetransmitMessage(mItem, mPosition);
                                break;
                            case 1:
                                mLongListener.onClickRemoveUntransmittedMessage(mItem, mPosition);
                                break;
                        }
                        dialog.dismiss();
                    }).show();
            return true;
        }
    }

    /**
     * Long-press menu for a sent message. The constructor builds the item list from the type, the
     * writer and the emoticon state, and onLongClick must map each index to the same action in the
     * same order. When no list applies, mItems stays null and no menu opens.
     */
    class LongClickMessageListener implements View.OnLongClickListener {

        private final ChatMessageInfo mMessage;
        private final Context mContext;
        private final int mPosition;
        private CharSequence[] mItems;

        private LongClickMessageListener(Context context, String mySno, ChatMessageInfo message, int position) {
            this.mContext = context;
            this.mMessage = message;
            this.mPosition = position;

            // Menu items depend on the message type and on whether the message is the user's own
            if (!mMessage.isRemoved
                    && (mMySno.equals(mMessage.writer.sno) || (!mMySno.equals(mMessage.writer.sno) && TextUtils.isEmpty(mMessage.emo)))) {
                // Bot links only offer copy, whoever wrote them.
                if (mMessage.type.equals("botlink")) {
                    mItems = new CharSequence[]{
                            mContext.getString(R.string.copy_chat_message)
                    };
                } else if (mySno.equals(message.writer.sno)) {
                    // Own files can be deleted, forwarded or forwarded to oneself, but not copied.
                    if ("file".equals(mMessage.type)) {
                        mItems = new CharSequence[]{
                                mContext.getString(R.string.delete_chat_message),
                                mContext.getString(R.string.forward_chat_message),
                                mContext.getString(R.string.forward_to_me_chat_message)
                        };
                    } else if (mMessage.type.equals("videoConf")) {
                        mItems = new CharSequence[]{
                                mContext.getString(R.string.copy_chat_message),
                                mContext.getString(R.string.delete_chat_message),
                                mContext.getString(R.string.forward_chat_message),
                                mContext.getString(R.string.forward_to_me_chat_message)
                        };
                    } else if (mMessage.type.equals("text") && (TextUtils.isEmpty(message.emo) || (!TextUtils.isEmpty(message.text) && !TextUtils.isEmpty(message.emo)))) {
                        mItems = new CharSequence[]{
                                mContext.getString(R.string.copy_chat_message),
                                mContext.getString(R.string.delete_chat_message),
                                mContext.getString(R.string.forward_chat_message),
                                mContext.getString(R.string.forward_to_me_chat_message)
                        };
                    } else {
                        mItems = new CharSequence[]{
                                mContext.getString(R.string.delete_chat_message)
                        };
                    }
                } else {
                    // Others' messages cannot be deleted. Files can be forwarded, video invites
                    // copied, and plain text copied or forwarded; any other type keeps mItems
                    // null.
                    if ("file".equals(mMessage.type)) {
                        mItems = new CharSequence[]{
                                mContext.getString(R.string.forward_chat_message),
                                mContext.getString(R.string.forward_to_me_chat_message)
                        };
                    } else if (mMessage.type.equals("videoConf")) {
                        mItems = new CharSequence[]{
                                mContext.getString(R.string.copy_chat_message)
                        };
                    } else if (mMessage.type.equals("text") && TextUtils.isEmpty(message.emo)) {
                        mItems = new CharSequence[]{
                                mContext.getString(R.string.copy_chat_message),
                                mContext.getString(R.string.forward_chat_message),
                                mContext.getString(R.string.forward_to_me_chat_message)
                        };
                    }
                }
            }
        }

        @Override
        public boolean onLongClick(View v) {
            // The same condition as in the constructor, plus a built menu. It is equivalent to: the
            // message is not removed, it is either one's own or has no emoticon, and it has items.
            if (mItems != null && !mMessage.isRemoved && (mMySno.equals(mMessage.writer.sno) || (!mMySno.equals(mMessage.writer.sno) && TextUtils.isEmpty(mMessage.emo)))) {
                // which is the index in mItems, so each branch below must match the list built for
                // the same type and writer.
                new AlertDialog.Builder(mContext).setItems(mItems, (dialog, which) -> {

                    // A bot link has a single item, so any choice copies its text.
                    if (mMessage.type.equals("botlink")) {

                        ClipboardUtils.copy(mContext, mMessage.text);
                        ToastUtils.show(mContext.getString(R.string.message_copied));

                    } else if (mMySno.equals(mMessage.writer.sno)) {
                        if ("file".equals(mMessage.type)) {
                            switch (which) {
                                case 0:
                                    // Delete asks for confirmation in a second dialog, and only
                                    // its positive button calls onRemoveTalkMessage.
                                    new AlertDialog.Builder(mContext)
                                            .setTitle(mContext.getString(R.string.dialog_title_delete_chat_message))
                                            .setMessage(mContext.getString(R.string.dialog_message_delete_chat_message))
                                            .setPositiveButton(mContext.getString(R.string.delete), (dialog12, which12) -> mLongListener.onRemoveTalkMessage(mMessage, mPosition))
                                            .setNegativeButton(mContext.getString(R.string.dialog_cancel), null)
                                            .show();
                                    break;
                                case 1:
                                    if (mActivity instanceof TalkDetailActivity) {
                                        ((TalkDetailActivity) mActivity).startForwardActivity(mMessage);
                                    }
                                    break;
                                // Forward to oneself asks TalkDetailActivity to create a talk
                                // whose only member is the user and passes the message along.
                                case 2:
                                    ArrayList<String> list = new ArrayList<>();
                                    list.add(mMySno);
                                    final CreateTalkRequest request = new CreateTalkRequest();
                                    request.members = list;
                                    if (mActivity instanceof TalkDetailActivity) {
                                        ((TalkDetailActivity) mActivity).requestCreateTalk(request, mMessage);
                                    }
                                    break;
                            }
                        } else if ((mMessage.type.equals("text") && (TextUtils.isEmpty(mMessage.emo) || (!TextUtils.isEmpty(mMessage.text) && !TextUtils.isEmpty(mMessage.emo))))
                                || mMessage.type.equals("videoConf")) {
                            switch (which) {
                                case 0:
                                    ClipboardUtils.copy(mContext, mMessage.text);
                                    ToastUtils.show(mContext.getString(R.string.message_copied));
                                    break;
                                case 1:
                                    new AlertDialog.Builder(mContext)
                                            .setTitle(mContext.getString(R.string.dialog_title_delete_chat_message))
                                            .setMessage(mContext.getString(R.string.dialog_message_delete_chat_message))
                                            .setPositiveButton(mContext.getString(R.string.delete), (dialog1, which1) -> mLongListener.onRemoveTalkMessage(mMessage, mPosition))
                                            .setNegativeButton(mContext.getString(R.string.dialog_cancel), null)
                                            .show();
                                    break;
                                case 2:
                                    if (mActivity instanceof TalkDetailActivity) {
                                        ((TalkDetailActivity) mActivity).startForwardActivity(mMessage);
                                    }
                                    break;
                                case 3:
                                    ArrayList<String> list = new ArrayList<>();
                                    list.add(mMySno);
                                    final CreateTalkRequest request = new CreateTalkRequest();
                                    request.members = list;
                                    if (mActivity instanceof TalkDetailActivity) {
                                        ((TalkDetailActivity) mActivity).requestCreateTalk(request, mMessage);
                                    }
                                    break;
                            }
                        } else {

                            // Own messages of other types have only delete, so any choice goes
                            // straight to the confirmation dialog.
                            new AlertDialog.Builder(mContext)
                                    .setTitle(mContext.getString(R.string.dialog_title_delete_chat_message))
                                    .setMessage(mContext.getString(R.string.dialog_message_delete_chat_message))
                                    .setPositiveButton(mContext.getString(R.string.delete), (dialog13, which13) -> mLongListener.onRemoveTalkMessage(mMessage, mPosition))
                                    .setNegativeButton(mContext.getString(R.string.dialog_cancel), null)
                                    .show();
                        }
                    } else {

                        if ("file".equals(mMessage.type)) {
                            switch (which) {
                                case 0:
                                    if (mActivity instanceof TalkDetailActivity) {
                                        ((TalkDetailActivity) mActivity).startForwardActivity(mMessage);
                                    }
                                    break;
                                case 1:
                                    ArrayList<String> list = new ArrayList<>();
                                    list.add(mMySno);
                                    final CreateTalkRequest request = new CreateTalkRequest();
                                    request.members = list;
                                    if (mActivity instanceof TalkDetailActivity) {
                                        ((TalkDetailActivity) mActivity).requestCreateTalk(request, mMessage);
                                    }
                                    break;
                            }
                        } else if ((mMessage.type.equals("text") && TextUtils.isEmpty(mMessage.emo)) || mMessage.type.equals("videoConf")) {
                            switch (which) {
                                case 0:
                                    ClipboardUtils.copy(mContext, mMessage.text);
                                    ToastUtils.show(mContext.getString(R.string.message_copied));
                                    break;
                                case 1:
                                    if (mActivity instanceof TalkDetailActivity) {
                                        ((TalkDetailActivity) mActivity).startForwardActivity(mMessage);
                                    }
                                    break;
                                case 2:
                                    ArrayList<String> list = new ArrayList<>();
                                    list.add(mMySno);
                                    final CreateTalkRequest request = new CreateTalkRequest();
                                    request.members = list;
                                    if (mActivity instanceof TalkDetailActivity) {
                                        ((TalkDetailActivity) mActivity).requestCreateTalk(request, mMessage);
                                    }
                                    break;
                            }
                        }
                    }
                }).show();
            }
            // Returns true even when no menu opened, so a long press never falls through to a tap.
            return true;
        }
    }

    /**
     * Holds both halves of a message row and every container, bound by ButterKnife from the row
     * layout. As an inner class it reads the adapter's fontSize and mChatRoomInfo when it is
     * created.
     */
    class ViewHolder {
        @BindView(R.id.i_talk_message_rl_other_container)
        RelativeLayout rlOtherContainer;
        @BindView(R.id.i_talk_message_iv_other_icon)
        CircleImageView ivOtherIcon;
        @BindView(R.id.i_talk_message_tv_other_name)
        TextView tvOtherName;
        @BindView(R.id.i_talk_message_tv_other_unread)
        TextView tvOtherUnread;
        @BindView(R.id.i_talk_message_tv_other_date)
        TextView tvOtherDate;
        @BindView(R.id.i_talk_message_rl_other_text_message_container)
        RelativeLayout rlOtherTextMessageContainer;
        @BindView(R.id.i_talk_message_tv_other_message_more_title)
        TextView tvOtherTitle;
        @BindView(R.id.i_talk_message_tv_other_message)
        TextView tvOtherMessage;
        @BindView(R.id.i_talk_message_ll_other_message_more_button)
        LinearLayout llOtherMessageMore;
        @BindView(R.id.i_talk_message_rl_other_media_container)
        RelativeLayout rlOtherMediaContainer;
        @BindView(R.id.i_talk_message_iv_other_media)
        ImageView ivOtherMedia;
        @BindView(R.id.i_talk_message_iv_other_play)
        ImageView ivOtherPlay;
        @BindView(R.id.i_talk_message_pb_other_download_video)
        RateTextCircularProgressBar pbOtherDownloadVideo;
        @BindView(R.id.i_talk_message_iv_other_placeholder)
        ImageView ivOtherPlaceholder;
        @BindView(R.id.i_talk_message_rl_other_file_container)
        RelativeLayout rlOtherFileContainer;
        @BindView(R.id.i_talk_message_iv_other_file_icon)
        ImageView ivOtherFileIcon;
        @BindView(R.id.i_talk_message_tv_other_file_size)
        TextView tvOtherFileSize;
        @BindView(R.id.i_talk_message_tv_other_file_name)
        TextView tvOtherFileName;
        @BindView(R.id.i_talk_message_rl_other_contact_container)
        RelativeLayout rlOtherContactContainer;
        @BindView(R.id.i_talk_message_rl_other_contact_name)
        TextView tvOtherContactName;
        @BindView(R.id.i_talk_message_rl_mine_container)

        RelativeLayout rlMineContainer;
        @BindView(R.id.i_talk_message_tv_mine_unread)
        TextView tvMineUnread;
        @BindView(R.id.i_talk_message_tv_mine_date)
        TextView tvMineDate;
        @BindView(R.id.i_talk_message_rl_mine_text_message_container)
        RelativeLayout rlMineTextMessageContainer;
        @BindView(R.id.i_talk_message_tv_mine_message)
        TextView tvMineMessage;
        @BindView(R.id.i_talk_message_ll_mine_message_more_button)
        LinearLayout llMineMessageMore;
        @BindView(R.id.i_talk_message_rl_mine_media_container)
        RelativeLayout rlMineMediaContainer;
        @BindView(R.id.i_talk_message_iv_mine_media)
        ImageView ivMineMedia;
        @BindView(R.id.i_talk_message_iv_mine_play)
        ImageView ivMinePlay;
        @BindView(R.id.i_talk_message_pb_mine_download_video)
        RateTextCircularProgressBar pbMineDownloadVideo;
        @BindView(R.id.i_talk_message_iv_mine_placeholder)
        ImageView ivMinePlaceholder;
        @BindView(R.id.i_talk_message_rl_mine_file_container)
        RelativeLayout rlMineFileContainer;
        @BindView(R.id.i_talk_message_iv_mine_file_icon)
        ImageView ivMineFileIcon;
        @BindView(R.id.i_talk_message_tv_mine_file_size)
        TextView tvMineFileSize;
        @BindView(R.id.i_talk_message_tv_mine_file_name)
        TextView tvMineFileName;
        @BindView(R.id.i_talk_message_rl_mine_contact_container)
        RelativeLayout rlMineContactContainer;
        @BindView(R.id.i_talk_message_rl_mine_contact_name)
        TextView tvMineContactName;
        @BindView(R.id.i_talk_message_rl_other_bot_message_container)
        RelativeLayout rlBotContainer;
        @BindView(R.id.i_talk_message_iv_bot_media)
        ImageView ivBotMedia;
        @BindView(R.id.i_talk_message_tv_bot_message)
        TextView tvBotMessage;
        @BindView(R.id.i_talk_message_ll_bot_message_button)
        LinearLayout llBotButton;
        @BindView(R.id.i_talk_message_ll_bot_message_more_button)
        LinearLayout llBotMore;
        @BindView(R.id.i_talk_message_rl_other_video_message_container)
        RelativeLayout rlVideoContainer;
        @BindView(R.id.i_talk_message_tv_video_message)
        TextView tvVideoMessage;
        @BindView(R.id.i_talk_message_ll_video_link_button)
        Button llVideoLinkButton;
        @BindView(R.id.i_talk_message_ll_video_url_copy_button)
        Button llVideoCopyButton;
        @BindView(R.id.i_talk_message_rl_mine_video_message_container)
        RelativeLayout rlMineVideoContainer;
        @BindView(R.id.i_talk_message_tv_mine_video_message)
        TextView tvMineVideoMessage;
        @BindView(R.id.i_talk_message_ll_mine_video_link_button)
        Button llMineVideoLinkButton;
        @BindView(R.id.i_talk_message_ll_mine_video_url_copy_button)
        Button llMineVideoCopyButton;
        @BindView(R.id.i_talk_message_tv_last_read_label)
        TextView tvLastReadLabel;
        @BindView(R.id.i_talk_message_tv_date_label)
        TextView tvDateLabel;
        @BindView(R.id.i_talk_message_ll_system_message_container)
        LinearLayout llSystemMessageContainer;
        @BindView(R.id.i_talk_message_tv_system_message)
        TextView tvSystemMessage;
        @BindView(R.id.i_talk_message_rl_entering)
        RelativeLayout rlEntering;
        @BindView(R.id.i_talk_message_iv_entering)
        ImageView ivEnteringGif;
        @BindView(R.id.i_talk_message_ll_feedback)
        LinearLayout llFeedback;
        @BindView(R.id.it_talk_message_iv_bot_thumb_up)
        ImageView ivFeedbackThumbUp;
        @BindView(R.id.it_talk_message_iv_bot_thumb_down)
        ImageView ivFeedbackThumbDown;
        @BindView(R.id.it_talk_message_iv_bot_call)
        ImageView ivFeedbackCall;
        @BindView(R.id.it_talk_message_iv_bot_chat)
        ImageView ivFeedbackChat;
        /**
         * Status texts that unsent rows show in the mine time slot.
         */
        @BindString(R.string.sending)
        String mSending;
        @BindString(R.string.sending_fail)
        String mSendingFail;


        /**
         * Views are bound before use. The font size, in sp, is applied only when it is nonzero,
         * and the room colours follow the same rules as setFontColor.
         */
        public ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
            if (fontSize != 0) {
                tvOtherMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
                tvMineMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
            }

            if (mChatRoomInfo != null) {
                tvOtherName.setTextColor(ViewUtils.getColor(mContext, mChatRoomInfo.getDate(), R.color.gray3));
                tvSystemMessage.setTextColor(ViewUtils.getColor(mContext, mChatRoomInfo.getSystem(), R.color.gray14));
                tvDateLabel.setTextColor(ViewUtils.getColor(mContext, mChatRoomInfo.getSystem(), R.color.gray14));
                tvOtherDate.setTextColor(ViewUtils.getColor(mContext, mChatRoomInfo.getDate(), R.color.gray3));
                tvMineDate.setTextColor(ViewUtils.getColor(mContext, mChatRoomInfo.getDate(), R.color.gray3));
            }

        }
    }
}
