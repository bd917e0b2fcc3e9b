/*
 * Connects a message list row's layout to its `TalkMessageListAdapter.ViewHolder` using Butter
 * Knife's `Finder`. `bind` looks up each view by resource id, casts it to the type of the matching
 * holder field, and stores it there. It then reads two strings from the source's resources into
 * the holder. `bind` returns an `InnerUnbinder` that keeps the holder until `unbind`, which clears
 * every view field. The intended order is one `bind` followed by at most one `unbind`; a second
 * `unbind` throws.
 */
package com.norrerio.hantalk.ui.adapter;

import android.content.Context;
import android.content.res.Resources;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norrerio.hantalk.R;

/**
 * Handles any holder type that extends `TalkMessageListAdapter.ViewHolder`, so a subclass keeps
 * these bindings. It keeps no state of its own, so one instance can bind many holders one after
 * another.
 */
public class TalkMessageListAdapter$ViewHolder$$ViewBinder<T extends TalkMessageListAdapter.ViewHolder> implements ViewBinder<T> {
  /**
   * Fills every annotated view field of target from source, which the finder can search, such as
   * an inflated row view. Then loads the two strings and returns the unbinder for this target.
   * Lookups run in the order written, and each one must succeed before the next runs.
   */
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is made before any lookup. If a later lookup throws, it is never returned, and
    // the fields assigned up to that point stay set on the target.
    InnerUnbinder unbinder = createUnbinder(target);
    // `findRequiredView` fails with an exception whose message uses the quoted field text when the
    // id is not in source. `castView` fails the same way when the found view does not fit the
    // field's declared type. A layout missing any of these ids therefore stops the whole bind at
    // that line.
    target.rlEntering = finder.castView(finder.findRequiredView(source, R.id.i_talk_message_rl_entering, "field 'rlEntering'"), R.id.i_talk_message_rl_entering, "field 'rlEntering'");
    target.ivEnteringGif = finder.castView(finder.findRequiredView(source, R.id.i_talk_message_iv_entering, "field 'ivEnteringGif'"), R.id.i_talk_message_iv_entering, "field 'ivEnteringGif'");
    target.tvLastReadLabel = finder.castView(finder.findRequiredView(source, R.id.i_talk_message_tv_last_read_label, "field 'tvLastReadLabel'"), R.id.i_talk_message_tv_last_read_label, "field 'tvLastReadLabel'");
    target.tvDateLabel = finder.castView(finder.findRequiredView(source, R.id.i_talk_message_tv_date_label, "field 'tvDateLabel'"), R.id.i_talk_message_tv_date_label, "field 'tvDateLabel'");
    target.llSystemMessageContainer = finder.castView(finder.findRequiredView(source, R.id.i_talk_message_ll_system_message_container, "field 'llSystemMessageContainer'"), R.id.i_talk_message_ll_system_message_container, "field 'llSystemMessageContainer'");
    target.tvSystemMessage = finder.castView(finder.findRequiredView(source, R.id.i_talk_message_tv_system_message, "field 'tvSystemMessage'"), R.id.i_talk_message_tv_system_message, "field 'tvSystemMessage'");
    // Rows have separate view groups for the other party's messages ("Other" fields) and the
    // user's own messages ("Mine" fields). Both groups must exist in the same layout, because
    // every id here is required.
    target.rlOtherContainer = finder.castView(finder.findRequiredView(source, R.id.i_talk_message_rl_other_container, "field 'rlOtherContainer'"), R.id.i_talk_message_rl_other_container, "field 'rlOtherContainer'");
    target.ivOtherIcon = finder.castView(finder.findRequiredView(source, R.id.i_talk_message_iv_other_icon, "field 'ivOtherIcon'"), R.id.i_talk_message_iv_other_icon, "field 'ivOtherIcon'");
    target.tvOtherName = finder.castView(finder.findRequiredView(source, R.id.i_talk_message_tv_other_name, "field 'tvOtherName'"), R.id.i_talk_message_tv_other_name, "field 'tvOtherName'");
    // The `tvOtherTitle` field is bound to an id whose name ends in `more_title`, not `title`.
    // Renaming either the field or the id means editing both the lookup and the quoted
    // description.
    target.tvOtherTitle = finder.castView(finder.findRequiredView(source, R.id.i_talk_message_tv_other_message_more_title, "field 'tvOtherTitle'"), R.id.i_talk_message_tv_other_message_more_title, "field 'tvOtherTitle'");
    target.rlOtherTextMessageContainer = finder.castView(finder.findRequiredView(source, R.id.i_talk_message_rl_other_text_message_container, "field 'rlOtherTextMessageContainer'"), R.id.i_talk_message_rl_other_text_message_container, "field 'rlOtherTextMessageContainer'");
    target.tvOtherMessage = finder.castView(finder.findRequiredView(source, R.id.i_talk_message_tv_other_message, "field 'tvOtherMessage'"), R.id.i_talk_message_tv_other_message, "field 'tvOtherMessage'");
    target.llOtherMessageMore = finder.castView(finder.findRequiredView(source, R.id.i_talk_message_ll_other_message_more_button, "field 'llOtherMessageMore'"), R.id.i_talk_message_ll_other_message_more_button, "field 'llOtherMessageMore'");
    target.rlOtherMediaContainer = finder.castView(finder.findRequiredView(source, R.id.i_talk_message_rl_other_media_container, "field 'rlOtherMediaContainer'"), R.id.i_talk_message_rl_other_media_container, "field 'rlOtherMediaContainer'");
    target.ivOtherMedia = finder.castView(finder.findRequiredView(source, R.id.i_talk_message_iv_other_media, "field 'ivOtherMedia'"), R.id.i_talk_message_iv_other_media, "field 'ivOtherMedia'");
    target.ivOtherPlay = finder.castView(finder.findRequiredView(source, R.id.i_talk_message_iv_other_play, "field 'ivOtherPlay'"), R.id.i_talk_message_iv_other_play, "field 'ivOtherPlay'");
    // The field type declared on the holder sets the cast target. Changing this view's class in
    // the layout without changing the field makes `castView` throw when the row is bound.
    target.pbOtherDownloadVideo = finder.castView(finder.findRequiredView(source, R.id.i_talk_message_pb_other_download_video, "field 'pbOtherDownloadVideo'"), R.id.i_talk_message_pb_other_download_video, "field 'pbOtherDownloadVideo'");
    target.ivOtherPlaceholder = finder.castView(finder.findRequiredView(source, R.id.i_talk_message_iv_other_placeholder, "field 'ivOtherPlaceholder'"), R.id.i_talk_message_iv_other_placeholder, "field 'ivOtherPlaceholder'");
    target.rlOtherFileContainer = finder.castView(finder.findRequiredView(source, R.id.i_talk_message_rl_other_file_container, "field 'rlOtherFileContainer'"), R.id.i_talk_message_rl_other_file_container, "field 'rlOtherFileContainer'");
    target.ivOtherFileIcon = finder.castView(finder.findRequiredView(source, R.id.i_talk_message_iv_other_file_icon, "field 'ivOtherFileIcon'"), R.id.i_talk_message_iv_other_file_icon, "field 'ivOtherFileIcon'");
    target.tvOtherFileSize = finder.castView(finder.findRequiredView(source, R.id.i_talk_message_tv_other_file_size, "field 'tvOtherFileSize'"), R.id.i_talk_message_tv_other_file_size, "field 'tvOtherFileSize'");
    target.tvOtherFileName = finder.castView(finder.findRequiredView(source, R.id.i_talk_message_tv_other_file_name, "field 'tvOtherFileName'"), R.id.i_talk_message_tv_other_file_name, "field 'tvOtherFileName'");
    target.rlOtherContactContainer = finder.castView(finder.findRequiredView(source, R.id.i_talk_message_rl_other_contact_container, "field 'rlOtherContactContainer'"), R.id.i_talk_message_rl_other_contact_container, "field 'rlOtherContactContainer'");
    // The text field `tvOtherContactName` is bound to an id spelled with an `rl_` prefix. The
    // layout must keep that exact id, or the required lookup fails.
    target.tvOtherContactName = finder.castView(finder.findRequiredView(source, R.id.i_talk_message_rl_other_contact_name, "field 'tvOtherContactName'"), R.id.i_talk_message_rl_other_contact_name, "field 'tvOtherContactName'");
    // The bot fields (`rlBotContainer`, `ivBotMedia`, `tvBotMessage`, `llBotButton`, `llBotMore`)
    // use ids with `other` or `bot` in their names. There is no `Mine` counterpart for them.
    target.rlBotContainer = finder.castView(finder.findRequiredView(source, R.id.i_talk_message_rl_other_bot_message_container, "field 'rlBotContainer'"), R.id.i_talk_message_rl_other_bot_message_container, "field 'rlBotContainer'");
    target.ivBotMedia = finder.castView(finder.findRequiredView(source, R.id.i_talk_message_iv_bot_media, "field 'ivBotMedia'"), R.id.i_talk_message_iv_bot_media, "field 'ivBotMedia'");
    target.tvBotMessage = finder.castView(finder.findRequiredView(source, R.id.i_talk_message_tv_bot_message, "field 'tvBotMessage'"), R.id.i_talk_message_tv_bot_message, "field 'tvBotMessage'");
    target.llBotButton = finder.castView(finder.findRequiredView(source, R.id.i_talk_message_ll_bot_message_button, "field 'llBotButton'"), R.id.i_talk_message_ll_bot_message_button, "field 'llBotButton'");
    target.llBotMore = finder.castView(finder.findRequiredView(source, R.id.i_talk_message_ll_bot_message_more_button, "field 'llBotMore'"), R.id.i_talk_message_ll_bot_message_more_button, "field 'llBotMore'");
    // The video fields for the other party are named without the `Other` prefix
    // (`rlVideoContainer`, `tvVideoMessage`, `llVideoLinkButton`, `llVideoCopyButton`). Their ids
    // do contain `other` or plain `video`, as written.
    target.rlVideoContainer = finder.castView(finder.findRequiredView(source, R.id.i_talk_message_rl_other_video_message_container, "field 'rlVideoContainer'"), R.id.i_talk_message_rl_other_video_message_container, "field 'rlVideoContainer'");
    target.tvVideoMessage = finder.castView(finder.findRequiredView(source, R.id.i_talk_message_tv_video_message, "field 'tvVideoMessage'"), R.id.i_talk_message_tv_video_message, "field 'tvVideoMessage'");
    target.llVideoLinkButton = finder.castView(finder.findRequiredView(source, R.id.i_talk_message_ll_video_link_button, "field 'llVideoLinkButton'"), R.id.i_talk_message_ll_video_link_button, "field 'llVideoLinkButton'");
    target.llVideoCopyButton = finder.castView(finder.findRequiredView(source, R.id.i_talk_message_ll_video_url_copy_button, "field 'llVideoCopyButton'"), R.id.i_talk_message_ll_video_url_copy_button, "field 'llVideoCopyButton'");
    target.tvOtherDate = finder.castView(finder.findRequiredView(source, R.id.i_talk_message_tv_other_date, "field 'tvOtherDate'"), R.id.i_talk_message_tv_other_date, "field 'tvOtherDate'");
    target.tvOtherUnread = finder.castView(finder.findRequiredView(source, R.id.i_talk_message_tv_other_unread, "field 'tvOtherUnread'"), R.id.i_talk_message_tv_other_unread, "field 'tvOtherUnread'");
    // From here to `tvMineUnread`, the user's own side mirrors the other side's containers, media,
    // file, contact, video, date and unread views. The own side has no icon, name, title or bot
    // views.
    target.rlMineContainer = finder.castView(finder.findRequiredView(source, R.id.i_talk_message_rl_mine_container, "field 'rlMineContainer'"), R.id.i_talk_message_rl_mine_container, "field 'rlMineContainer'");
    target.rlMineTextMessageContainer = finder.castView(finder.findRequiredView(source, R.id.i_talk_message_rl_mine_text_message_container, "field 'rlMineTextMessageContainer'"), R.id.i_talk_message_rl_mine_text_message_container, "field 'rlMineTextMessageContainer'");
    target.tvMineMessage = finder.castView(finder.findRequiredView(source, R.id.i_talk_message_tv_mine_message, "field 'tvMineMessage'"), R.id.i_talk_message_tv_mine_message, "field 'tvMineMessage'");
    target.llMineMessageMore = finder.castView(finder.findRequiredView(source, R.id.i_talk_message_ll_mine_message_more_button, "field 'llMineMessageMore'"), R.id.i_talk_message_ll_mine_message_more_button, "field 'llMineMessageMore'");
    target.rlMineMediaContainer = finder.castView(finder.findRequiredView(source, R.id.i_talk_message_rl_mine_media_container, "field 'rlMineMediaContainer'"), R.id.i_talk_message_rl_mine_media_container, "field 'rlMineMediaContainer'");
    target.ivMineMedia = finder.castView(finder.findRequiredView(source, R.id.i_talk_message_iv_mine_media, "field 'ivMineMedia'"), R.id.i_talk_message_iv_mine_media, "field 'ivMineMedia'");
    target.ivMinePlay = finder.castView(finder.findRequiredView(source, R.id.i_talk_message_iv_mine_play, "field 'ivMinePlay'"), R.id.i_talk_message_iv_mine_play, "field 'ivMinePlay'");
    target.pbMineDownloadVideo = finder.castView(finder.findRequiredView(source, R.id.i_talk_message_pb_mine_download_video, "field 'pbMineDownloadVideo'"), R.id.i_talk_message_pb_mine_download_video, "field 'pbMineDownloadVideo'");
    target.ivMinePlaceholder = finder.castView(finder.findRequiredView(source, R.id.i_talk_message_iv_mine_placeholder, "field 'ivMinePlaceholder'"), R.id.i_talk_message_iv_mine_placeholder, "field 'ivMinePlaceholder'");
    target.rlMineFileContainer = finder.castView(finder.findRequiredView(source, R.id.i_talk_message_rl_mine_file_container, "field 'rlMineFileContainer'"), R.id.i_talk_message_rl_mine_file_container, "field 'rlMineFileContainer'");
    target.ivMineFileIcon = finder.castView(finder.findRequiredView(source, R.id.i_talk_message_iv_mine_file_icon, "field 'ivMineFileIcon'"), R.id.i_talk_message_iv_mine_file_icon, "field 'ivMineFileIcon'");
    target.tvMineFileSize = finder.castView(finder.findRequiredView(source, R.id.i_talk_message_tv_mine_file_size, "field 'tvMineFileSize'"), R.id.i_talk_message_tv_mine_file_size, "field 'tvMineFileSize'");
    target.tvMineFileName = finder.castView(finder.findRequiredView(source, R.id.i_talk_message_tv_mine_file_name, "field 'tvMineFileName'"), R.id.i_talk_message_tv_mine_file_name, "field 'tvMineFileName'");
    target.rlMineContactContainer = finder.castView(finder.findRequiredView(source, R.id.i_talk_message_rl_mine_contact_container, "field 'rlMineContactContainer'"), R.id.i_talk_message_rl_mine_contact_container, "field 'rlMineContactContainer'");
    // Like its counterpart on the other side, `tvMineContactName` binds to an id spelled with
    // `rl_`, so the layout must use that exact name.
    target.tvMineContactName = finder.castView(finder.findRequiredView(source, R.id.i_talk_message_rl_mine_contact_name, "field 'tvMineContactName'"), R.id.i_talk_message_rl_mine_contact_name, "field 'tvMineContactName'");
    target.rlMineVideoContainer = finder.castView(finder.findRequiredView(source, R.id.i_talk_message_rl_mine_video_message_container, "field 'rlMineVideoContainer'"), R.id.i_talk_message_rl_mine_video_message_container, "field 'rlMineVideoContainer'");
    target.tvMineVideoMessage = finder.castView(finder.findRequiredView(source, R.id.i_talk_message_tv_mine_video_message, "field 'tvMineVideoMessage'"), R.id.i_talk_message_tv_mine_video_message, "field 'tvMineVideoMessage'");
    target.llMineVideoLinkButton = finder.castView(finder.findRequiredView(source, R.id.i_talk_message_ll_mine_video_link_button, "field 'llMineVideoLinkButton'"), R.id.i_talk_message_ll_mine_video_link_button, "field 'llMineVideoLinkButton'");
    target.llMineVideoCopyButton = finder.castView(finder.findRequiredView(source, R.id.i_talk_message_ll_mine_video_url_copy_button, "field 'llMineVideoCopyButton'"), R.id.i_talk_message_ll_mine_video_url_copy_button, "field 'llMineVideoCopyButton'");
    target.tvMineDate = finder.castView(finder.findRequiredView(source, R.id.i_talk_message_tv_mine_date, "field 'tvMineDate'"), R.id.i_talk_message_tv_mine_date, "field 'tvMineDate'");
    target.tvMineUnread = finder.castView(finder.findRequiredView(source, R.id.i_talk_message_tv_mine_unread, "field 'tvMineUnread'"), R.id.i_talk_message_tv_mine_unread, "field 'tvMineUnread'");
    // The feedback container keeps the usual `i_talk_message` prefix. The four icon lookups below
    // use ids beginning with `it_talk_message`, and the layout must declare them under that
    // prefix.
    target.llFeedback = finder.castView(finder.findRequiredView(source, R.id.i_talk_message_ll_feedback, "field 'llFeedback'"), R.id.i_talk_message_ll_feedback, "field 'llFeedback'");
    target.ivFeedbackThumbUp = finder.castView(finder.findRequiredView(source, R.id.it_talk_message_iv_bot_thumb_up, "field 'ivFeedbackThumbUp'"), R.id.it_talk_message_iv_bot_thumb_up, "field 'ivFeedbackThumbUp'");
    target.ivFeedbackThumbDown = finder.castView(finder.findRequiredView(source, R.id.it_talk_message_iv_bot_thumb_down, "field 'ivFeedbackThumbDown'"), R.id.it_talk_message_iv_bot_thumb_down, "field 'ivFeedbackThumbDown'");
    target.ivFeedbackCall = finder.castView(finder.findRequiredView(source, R.id.it_talk_message_iv_bot_call, "field 'ivFeedbackCall'"), R.id.it_talk_message_iv_bot_call, "field 'ivFeedbackCall'");
    target.ivFeedbackChat = finder.castView(finder.findRequiredView(source, R.id.it_talk_message_iv_bot_chat, "field 'ivFeedbackChat'"), R.id.it_talk_message_iv_bot_chat, "field 'ivFeedbackChat'");
    // The Context comes from the same source used for the view lookups, so the strings resolve
    // with that source's resources and configuration.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    // The strings are read once per `bind` and saved as plain values. A resource change made after
    // binding, such as a locale switch, reaches the holder only when it is bound again.
    target.mSendingFail = res.getString(R.string.sending_fail);
    target.mSending = res.getString(R.string.sending);
    // Each caller should keep the returned unbinder if it wants to clear the view fields later.
    // The view fields stay set on the target until `unbind` runs.
    return unbinder;
  }

  /**
   * A factory hook, so a subclass can return its own `InnerUnbinder` subtype with a longer
   * `releaseViews`. It runs before any view is looked up, with the same target.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  /**
   * Holds one bound holder and clears its view fields on request. The reference to the holder is
   * also the flag that says whether `unbind` has already run.
   */
  protected static class InnerUnbinder<T extends TalkMessageListAdapter.ViewHolder> implements Unbinder {
    /**
     * Stays non-null from construction until the first `unbind`, and null after that. `unbind`
     * checks this field to reject a second call.
     */
    private T target;

    /**
     * Only saves the reference; nothing is cleared or checked until `unbind`.
     */
    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final, so subclasses can change what gets cleared only by overriding `releaseViews`. They
     * cannot skip the guard or the reset that follows.
     */
    @Override
    public final void unbind() {
      // A second call, or a call on an unbinder built with a null target, fails here before
      // `releaseViews` touches any field.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Clearing runs before the reference is dropped, so `releaseViews` still receives the holder
      // it was bound with.
      releaseViews(target);
      // Dropping the reference marks this unbinder as used. After this the unbinder no longer
      // points at the holder.
      target = null;
    }

    /**
     * Sets every view field that `bind` assigned back to null, in the same order. The strings
     * `mSendingFail` and `mSending` are not touched here and keep their values after unbinding.
     */
    protected void releaseViews(T target) {
      // The holder's code reading any of these fields after `unbind` sees null. Code that runs
      // later, such as a delayed callback, needs a null check or has to be cancelled first.
      target.rlEntering = null;
      target.ivEnteringGif = null;
      target.tvLastReadLabel = null;
      target.tvDateLabel = null;
      target.llSystemMessageContainer = null;
      target.tvSystemMessage = null;
      target.rlOtherContainer = null;
      target.ivOtherIcon = null;
      target.tvOtherName = null;
      target.tvOtherTitle = null;
      target.rlOtherTextMessageContainer = null;
      target.tvOtherMessage = null;
      target.llOtherMessageMore = null;
      target.rlOtherMediaContainer = null;
      target.ivOtherMedia = null;
      target.ivOtherPlay = null;
      target.pbOtherDownloadVideo = null;
      target.ivOtherPlaceholder = null;
      target.rlOtherFileContainer = null;
      target.ivOtherFileIcon = null;
      target.tvOtherFileSize = null;
      target.tvOtherFileName = null;
      target.rlOtherContactContainer = null;
      target.tvOtherContactName = null;
      target.rlBotContainer = null;
      target.ivBotMedia = null;
      target.tvBotMessage = null;
      target.llBotButton = null;
      target.llBotMore = null;
      target.rlVideoContainer = null;
      target.tvVideoMessage = null;
      target.llVideoLinkButton = null;
      target.llVideoCopyButton = null;
      target.tvOtherDate = null;
      target.tvOtherUnread = null;
      // This is the first of the user's own row fields, cleared in the same order they were bound.
      target.rlMineContainer = null;
      target.rlMineTextMessageContainer = null;
      target.tvMineMessage = null;
      target.llMineMessageMore = null;
      target.rlMineMediaContainer = null;
      target.ivMineMedia = null;
      target.ivMinePlay = null;
      target.pbMineDownloadVideo = null;
      target.ivMinePlaceholder = null;
      target.rlMineFileContainer = null;
      target.ivMineFileIcon = null;
      target.tvMineFileSize = null;
      target.tvMineFileName = null;
      target.rlMineContactContainer = null;
      target.tvMineContactName = null;
      target.rlMineVideoContainer = null;
      target.tvMineVideoMessage = null;
      target.llMineVideoLinkButton = null;
      target.llMineVideoCopyButton = null;
      target.tvMineDate = null;
      target.tvMineUnread = null;
      // The feedback container and its four icons are the last fields bound, so they are also the
      // last cleared. Any view field added to `bind` needs a matching line in this method.
      target.llFeedback = null;
      target.ivFeedbackThumbUp = null;
      target.ivFeedbackThumbDown = null;
      target.ivFeedbackCall = null;
      target.ivFeedbackChat = null;
    }
  }
}
