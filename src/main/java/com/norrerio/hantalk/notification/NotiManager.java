/*
 * Turns four kinds of incoming events (group invites, feed posts, comments and chat messages) into
 * user alerts, each through an overloaded showMessage that takes the same path. The path refreshes
 * badges, cancels the previously posted notification and builds the display text. Then, outside
 * test mode, it either launches PushMessageActivity (screen off, or that activity already on top)
 * or shows a custom toast near the top of the screen. Finally it posts a system notification whose
 * tap target depends on whether an activity is on top. Static fields carry the last notification
 * tag/id and the last toast between calls, so each new event first removes the previous alert.
 * Sound, vibration and preview switches live in SharedPreferences and are read on every call.
 */
package com.norrerio.hantalk.notification;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.norrerio.hantalk.MyApplication;
import com.norrerio.hantalk.R;
import com.norrerio.hantalk.SharedPreferencesHelper;
import com.norrerio.hantalk.network.bean.ChatMessageInfo;
import com.norrerio.hantalk.network.bean.CommentInfo;
import com.norrerio.hantalk.network.bean.FeedInfo;
import com.norrerio.hantalk.network.bean.PayloadInfo;
import com.norrerio.hantalk.realm.RealmHelper;
import com.norrerio.hantalk.realm.bean.NotiSound;
import com.norrerio.hantalk.ui.activity.ActivityManager;
import com.norrerio.hantalk.ui.activity.FeedDetailActivity;
import com.norrerio.hantalk.ui.activity.GroupActivity;
import com.norrerio.hantalk.ui.activity.PushMessageActivity;
import com.norrerio.hantalk.ui.activity.SplashActivity;
import com.norrerio.hantalk.ui.activity.TalkDetailActivity;
import com.norrerio.hantalk.ui.widget.ToastMessageView;
import com.norrerio.hantalk.util.DeviceInfoUtils;
import com.norrerio.hantalk.util.DisplayUtils;
import com.norrerio.hantalk.util.EmoticonUtils;
import com.norrerio.hantalk.util.FileUtils;
import com.norrerio.hantalk.util.Logger;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NotiManager {

    private static final String TAG = "NotiManager";

    /**
     * Each event kind posts under its own fixed tag and id pair, so a new message of one kind
     * replaces the earlier one of that kind, and cancel needs both values.
     */
    public static final String TAG_GROUP_NOTIFICATION   = "group_notification";
    public static final String TAG_FEED_NOTIFICATION    = "feed_notification";
    public static final String TAG_COMMENT_NOTIFICATION = "comment_notification";
    public static final String TAG_TALK_NOTIFICATION    = "talk_notification";

    public static final int GROUP_NOTIFICATION_ID   = 0;
    public static final int FEED_NOTIFICATION_ID    = 1;
    public static final int COMMENT_NOTIFICATION_ID = 2;
    public static final int TALK_NOTIFICATION_ID    = 3;

    /**
     * Tag and id of the notification most recently posted by any showMessage. The next showMessage
     * cancels it before posting, so only the latest one from this class remains. Null until the
     * first post.
     */
    private static String mPreNotificationTag = null;
    private static int mPreNotificationId = 0;

    /**
     * Toast from the most recent foreground event. It is set only in the toast branches and
     * dismissed by cancelToast before the next event shows anything.
     */
    private static Toast mLastToast = null;

    /**
     * Starts SplashActivity as the MAIN/LAUNCHER entry. It is used as the tap target when no
     * activity is on top, so tapping goes through the app's normal start, with the caller's extras
     * added to this intent.
     */
    public static Intent getLauncherIntent(Context context) {
        Intent intent = new Intent(context, SplashActivity.class);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);

        return intent;
    }

    /**
     * Does nothing when no toast is recorded. Otherwise it hides the toast and clears the
     * reference so it is not cancelled twice.
     */
    private static void cancelToast() {
        if (mLastToast != null) {
            mLastToast.cancel();
            mLastToast = null;
        }
    }

    /**
     * Applies sound and vibration from the two preference switches and the stored NotiSound. For
     * example, a custom sound with both switches on gives setSound(raw URI) plus DEFAULT_VIBRATE.
     * The default sound with only vibration on gives DEFAULT_VIBRATE. Both switches off leave the
     * builder untouched, so the notification is silent.
     */
    private static NotificationCompat.Builder setDefaults(Context context, Realm realm, NotificationCompat.Builder builder) {
        boolean isSoundEnabled = isSoundEnabled();
        boolean isVibratorEnabled = isVibratorEnabled();

        try {
            // Reads the saved sound choice through the caller's Realm. A null result is handled
            // like the "default" value.
            NotiSound result = RealmHelper.getInstance().getNotiSound(realm);

            // "default" in any letter case keeps the system sound. Any other value names a raw
            // resource of this package.
            if (result != null && !result.getSound().equalsIgnoreCase("default")) {
                Uri soundUri = Uri.parse("android.resource://" + context.getPackageName() + "/raw/"
                        + FileUtils.getFileName(result.getSound()));

                // With a custom sound, only DEFAULT_VIBRATE goes into the defaults, because the
                // DEFAULT_SOUND flag would make the system sound override the custom URI.
                if (isSoundEnabled && isVibratorEnabled) {
                    builder.setSound(soundUri);
                    builder.setDefaults(Notification.DEFAULT_VIBRATE);
                } else {
                    if (isSoundEnabled) {
                        builder.setSound(soundUri);
                    } else if (isVibratorEnabled) {
                        builder.setDefaults(Notification.DEFAULT_VIBRATE);
                    }
                }
            } else {
                if (isSoundEnabled && isVibratorEnabled) {
                    builder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
                } else  {
                    if (isSoundEnabled) {
                        builder.setDefaults(Notification.DEFAULT_SOUND);
                    } else if (isVibratorEnabled) {
                        builder.setDefaults(Notification.DEFAULT_VIBRATE);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception lands here, not only null dereferences. The builder keeps whatever was
            // set before the failure, so the notification still posts, possibly without sound.
            Logger.d(TAG, "NullPointerException setDefaults() " + e.toString());
        }

        return builder;
    }

    /**
     * Always uses the emergency_01 raw sound plus vibration and ignores both preference switches
     * and the stored NotiSound. It is reached only for chat messages flagged isEmergency outside
     * test mode.
     */
    private static NotificationCompat.Builder setEmergency(Context context, NotificationCompat.Builder builder) {
        builder.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/raw/emergency_01"));
        builder.setDefaults(Notification.DEFAULT_VIBRATE);

        return builder;
    }

    /**
     * Group-invite alert. It writes the invite sentence into info.text, so the caller's object,
     * the popup and the toast all carry the formatted text. Tapping opens GroupActivity with the
     * group id.
     */
    public static void showMessage(Context context, Realm realm, PayloadInfo info, boolean isTest) {
        // Badges are refreshed first, even for test calls that return just below, and before
        // setNumber reads the group badge count.
        RealmHelper.getInstance().updateBadge(realm);
        // Requires a stored own profile, because the result is dereferenced without a null check.
        String sno = RealmHelper.getInstance().getMyInfo(realm).getSno();

        // Messages written by the current user are skipped only in test mode. In normal mode they
        // go through the full path.
        if (isTest && sno.equals(info.writer.sno)) return;

        // Removes whichever notification was posted last, even one of another kind, before this
        // one is built.
        if (mPreNotificationTag != null)
            cancel(context, mPreNotificationTag, mPreNotificationId);

        String senderName = com.norrerio.hantalk.util.TextUtils.combineTextNamePattern(info.invitorInfo.name,
                info.invitorInfo.rank, info.invitorInfo.nickName);

        String receiverName = com.norrerio.hantalk.util.TextUtils.combineTextNamePattern(info.inviteeInfo.name,
                info.inviteeInfo.rank, info.inviteeInfo.nickName);

        // Example: group "Dev", sender "Kim", receiver "Lee" gives "[Dev] Kim<invite_1>
        // Lee<invite_2>". The two string resources supply the connecting words.
        info.text = String.format("[%s] %s%s %s%s", info.groupName, senderName,
                MyApplication.getInstance().getString(R.string.message_group_invite_1),
                receiverName, MyApplication.getInstance().getString(R.string.message_group_invite_2));

        // Closes the previous toast even when this event goes to the popup instead of a new toast.
        cancelToast();

        // A null result switches the notification's tap target to the launcher intent further
        // down.
        Activity topActivity = ActivityManager.getInstance().getTopActivity(context);

        // Test calls skip the popup and the toast and post only a notification, which also gets no
        // sound or vibration below.
        if (!isTest) {
            boolean screenOn = DeviceInfoUtils.isScreenOn(context);

            // The popup is used when the screen is off, or when PushMessageActivity is already on
            // top so it is restarted with the new message. Otherwise a toast is shown over the
            // current screen.
            if (!screenOn || (topActivity != null && topActivity.getClass().getName().equals(PushMessageActivity.class.getName()))) {
                Intent intent = new Intent(context, PushMessageActivity.class);
                // NEW_TASK lets the activity start from a non-activity context. Combined with
                // CLEAR_TASK, it finishes the popup's existing task first, so only one popup
                // instance remains.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("hint", "invite");
                intent.putExtra("message", info);
                // Request code 0 with FLAG_UPDATE_CURRENT reuses the same PendingIntent and
                // refreshes its extras with this message. send() fires it at once, and a cancelled
                // intent is only logged.
                PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                try {
                    pendingIntent.send();
                } catch (PendingIntent.CanceledException e) {
                    Logger.d(TAG, "CanceledException showMessage() " + e.toString());
                }
            } else {
                ToastMessageView toastMessageView = new ToastMessageView(context);
                toastMessageView.setGroupInviteMessage(info);

                Toast toast = new Toast(context);
                toast.setView(toastMessageView);
                toast.setDuration(Toast.LENGTH_LONG);
                // Pins the toast to the top edge, lowered by 85dp converted to pixels.
                toast.setGravity(Gravity.TOP, 0, (int) DisplayUtils.dpToPx(85));
                // Kept so the next event's cancelToast can dismiss it.
                mLastToast = toast;

                toast.show();
            }
        }

        Intent intent;

        // With an activity on top, the tap goes straight to the group screen. Otherwise the app
        // starts through splash with the same groupId extra.
        if (topActivity == null) {
            intent = getLauncherIntent(context);
        } else {
            intent = new Intent(context, GroupActivity.class);
        }

        intent.putExtra("groupId", info.groupId);

        // FLAG_CANCEL_CURRENT voids any earlier PendingIntent with the same intent and request
        // code 0, so the tap delivers this message's extras. The badge number is the group badge
        // count.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT))
                .setAutoCancel(true)
                .setContentTitle(senderName)
                .setContentText(info.text)
                .setSmallIcon(R.mipmap.ic_noti)
                .setTicker(info.text)
                .setNumber(RealmHelper.getInstance().getGroupBadges(realm));

        // In test mode, no sound or vibration is set.
        if (!isTest)
            builder = setDefaults(context, realm, builder);

        // BigTextStyle shows the full text when the notification is expanded. The collapsed
        // content text may be cut off.
        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle(builder);
        Notification notification = style.setBigContentTitle(senderName)
                .bigText(info.text)
                .build();

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(TAG_GROUP_NOTIFICATION, GROUP_NOTIFICATION_ID, notification);

        // Records the group id in a static application field and remembers this tag and id so the
        // next showMessage can cancel this notification.
        MyApplication.lastNotificationGroupId = info.groupId;
        mPreNotificationTag = TAG_GROUP_NOTIFICATION;
        mPreNotificationId = GROUP_NOTIFICATION_ID;
    }

    /**
     * Feed-post alert. Mention tokens are turned into names, and the sentence depends on the
     * preview switch and whether the user is mentioned. Tapping opens FeedDetailActivity with the
     * FeedInfo.
     */
    public static void showMessage(Context context, Realm realm, FeedInfo info, boolean isTest) {
        RealmHelper.getInstance().updateBadge(realm);
        String sno = RealmHelper.getInstance().getMyInfo(realm).getSno();

        if (isTest && sno.equals(info.writer.sno)) return;

        if (mPreNotificationTag != null)
            cancel(context, mPreNotificationTag, mPreNotificationId);

        String senderName = com.norrerio.hantalk.util.TextUtils.combineTextNamePattern(info.writer.name,
                info.writer.rank, info.writer.nickName);

        // info.mentions must be non-null, because formatMentionedText iterates it.
        String text = formatMentionedText(info.text, info.mentions);
        String textMessage;

        // Example with preview on and not mentioned: "[Dev] Kim<notification_feed> "hello"". With
        // preview off, the quoted text is dropped.
        if (isPreviewEnabled()) {
            textMessage = String.format("[%s] %s%s \"%s\"", info.groupName, senderName,
                    MyApplication.getInstance().getString((info.isMentioned)
                            ? R.string.notification_feed_mentioned : R.string.notification_feed), text);
        } else {
            textMessage = String.format("[%s] %s%s", info.groupName, senderName,
                    MyApplication.getInstance().getString((info.isMentioned)
                            ? R.string.notification_feed_mentioned : R.string.notification_feed));
        }

        cancelToast();

        Activity topActivity = ActivityManager.getInstance().getTopActivity(context);

        if (!isTest) {
            boolean screenOn = DeviceInfoUtils.isScreenOn(context);

            if (!screenOn || (topActivity != null && topActivity.getClass().getName().equals(PushMessageActivity.class.getName()))) {
                Intent intent = new Intent(context, PushMessageActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("hint", "feedCreate");
                intent.putExtra("message", info);
                PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                try {
                    pendingIntent.send();
                } catch (PendingIntent.CanceledException e) {
                    Logger.d(TAG, "CanceledException showMessage() " + e.toString());
                }
            } else {
                // pushText is filled only on the toast path, for the toast view to display.
                info.pushText = textMessage;

                ToastMessageView toastMessageView = new ToastMessageView(context);
                toastMessageView.setFeedMessage(info);

                Toast toast = new Toast(context);
                toast.setView(toastMessageView);
                toast.setDuration(Toast.LENGTH_LONG);
                toast.setGravity(Gravity.TOP, 0, (int) DisplayUtils.dpToPx(85));
                mLastToast = toast;

                toast.show();
            }
        }

        Intent intent;

        if (topActivity == null) {
            intent = getLauncherIntent(context);
        } else {
            // Both tap targets carry groupId and the whole FeedInfo.
            intent = new Intent(context, FeedDetailActivity.class);
        }

        intent.putExtra("groupId", info.groupId);
        intent.putExtra("feedInfo", info);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT))
                .setAutoCancel(true)
                .setContentTitle(senderName)
                .setContentText(textMessage)
                .setSmallIcon(R.mipmap.ic_noti)
                .setTicker(textMessage)
                .setNumber(RealmHelper.getInstance().getGroupBadges(realm));

        if (!isTest)
            builder = setDefaults(context, realm, builder);

        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle(builder);
        Notification notification = style.setBigContentTitle(senderName)
                .bigText(textMessage)
                .build();

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(TAG_FEED_NOTIFICATION, FEED_NOTIFICATION_ID, notification);

        // Saves the feed id in a static application field and records the tag and id for the next
        // cancel.
        MyApplication.lastNotificationFeedId = info.feedId;
        mPreNotificationTag = TAG_FEED_NOTIFICATION;
        mPreNotificationId = FEED_NOTIFICATION_ID;
    }

    /**
     * Comment alert. The sentence depends on commentType, the preview switch, emoticon, mention
     * and subscription flags. Tapping opens the feed detail at the comment.
     */
    public static void showMessage(Context context, Realm realm, CommentInfo info, boolean isTest) {
        RealmHelper.getInstance().updateBadge(realm);
        String sno = RealmHelper.getInstance().getMyInfo(realm).getSno();

        if (isTest && sno.equals(info.writer.sno)) return;

        if (mPreNotificationTag != null)
            cancel(context, mPreNotificationTag, mPreNotificationId);

        String senderName = com.norrerio.hantalk.util.TextUtils.combineTextNamePattern(info.writer.name,
                info.writer.rank, info.writer.nickName);

        // Mentions are resolved even for "good" comments, whose text is not shown, so
        // info.mentions must be non-null here too.
        String text = formatMentionedText(info.text, info.mentions);
        String textMessage;

        // commentType "good" always yields the notification_good sentence without any comment
        // text, whatever the preview switch says.
        if (info.commentType.equals("good")) {
            textMessage = String.format("[%s] %s%s", info.groupName, senderName,
                    MyApplication.getInstance().getString(R.string.notification_good));
        } else {
            String typeMessage = context.getString(R.string.emoticon_message);

            // Prefix the preview with the emoticon label when the comment carries an emoticon.
            if (isPreviewEnabled()) {
                // Prefix the preview with the emoticon label when the comment carries an emoticon
                if (!TextUtils.isEmpty(info.emo))
                    text = String.format("%s %s", typeMessage, text);

                if (info.isMentioned) {
                    textMessage = String.format("[%s] %s%s \"%s\"", info.groupName, senderName,
                            MyApplication.getInstance().getString(R.string.notification_comment_mentioned), text);
                } else {
                    // The subscribed form names the sender twice. Example: "[Dev] Kim <other_1>
                    // Kim<other_2> "hi"".
                    if (info.isSubscribed) {
                        textMessage = String.format("[%s] %s %s %s%s \"%s\"", info.groupName, senderName,
                                MyApplication.getInstance().getString(R.string.notification_comment_other_1), senderName,
                                MyApplication.getInstance().getString(R.string.notification_comment_other_2), text);
                    } else {
                        textMessage = String.format("[%s] %s%s \"%s\"", info.groupName, senderName,
                                MyApplication.getInstance().getString(R.string.notification_comment), text);
                    }
                }
            } else {
                // With preview off, the same three cases apply, but the quoted text is left out.
                if (info.isMentioned) {
                    textMessage = String.format("[%s] %s%s", info.groupName, senderName,
                            MyApplication.getInstance().getString(R.string.notification_comment_mentioned));
                } else {
                    if (info.isSubscribed) {
                        textMessage = String.format("[%s] %s %s %s%s", info.groupName, senderName,
                                MyApplication.getInstance().getString(R.string.notification_comment_other_1), senderName,
                                MyApplication.getInstance().getString(R.string.notification_comment_other_2));
                    } else {
                        textMessage = String.format("[%s] %s%s", info.groupName, senderName,
                                MyApplication.getInstance().getString(R.string.notification_comment));
                    }
                }
            }
        }

        cancelToast();

        Activity topActivity = ActivityManager.getInstance().getTopActivity(context);

        if (!isTest) {
            boolean screenOn = DeviceInfoUtils.isScreenOn(context);

            if (!screenOn || (topActivity != null && topActivity.getClass().getName().equals(PushMessageActivity.class.getName()))) {
                Intent intent = new Intent(context, PushMessageActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("hint", "commentCreate");
                intent.putExtra("message", info);
                PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                try {
                    pendingIntent.send();
                } catch (PendingIntent.CanceledException e) {
                    Logger.d(TAG, "CanceledException showMessage() " + e.toString());
                }
            } else {
                // pushText is set only on the toast path, as in the feed handler.
                info.pushText = textMessage;

                ToastMessageView toastMessageView = new ToastMessageView(context);
                toastMessageView.setCommentMessage(info);

                Toast toast = new Toast(context);
                toast.setView(toastMessageView);
                toast.setDuration(Toast.LENGTH_LONG);
                toast.setGravity(Gravity.TOP, 0, (int) DisplayUtils.dpToPx(85));
                mLastToast = toast;

                toast.show();
            }
        }

        Intent intent;

        // Without an activity on top, the whole CommentInfo rides on the launcher intent.
        // Otherwise the detail screen gets separate ids and feedPosition 0.
        if (topActivity == null) {
            intent = getLauncherIntent(context);
            intent.putExtra("commentInfo", info);
        } else {
            intent = new Intent(context, FeedDetailActivity.class);
            intent.putExtra("groupId", info.groupId);
            intent.putExtra("feedId", info.feedId);
            intent.putExtra("commentId", info.commentId);
            intent.putExtra("feedPosition", 0);
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT))
                .setAutoCancel(true)
                .setContentTitle(senderName)
                .setContentText(textMessage)
                .setSmallIcon(R.mipmap.ic_noti)
                .setTicker(textMessage)
                .setNumber(RealmHelper.getInstance().getGroupBadges(realm));

        if (!isTest)
            builder = setDefaults(context, realm, builder);

        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle(builder);
        Notification notification = style.setBigContentTitle(senderName)
                .bigText(textMessage)
                .build();

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(TAG_COMMENT_NOTIFICATION, COMMENT_NOTIFICATION_ID, notification);

        // Stores the feed id, not the comment id, in lastNotificationCommentId, then records this
        // tag and id.
        MyApplication.lastNotificationCommentId = info.feedId;
        mPreNotificationTag = TAG_COMMENT_NOTIFICATION;
        mPreNotificationId = COMMENT_NOTIFICATION_ID;
    }

    /**
     * Chat alert. It hides emoticon codes in the preview, uses the talk badge count and allows an
     * emergency sound. Tapping reopens the chat room by chatId.
     */
    public static void showMessage(Context context, Realm realm, ChatMessageInfo info, boolean isTest) {
        RealmHelper.getInstance().updateBadge(realm);
        String sno = RealmHelper.getInstance().getMyInfo(realm).getSno();

        if (isTest && sno.equals(info.writer.sno)) return;

        if (mPreNotificationTag != null)
            cancel(context, mPreNotificationTag, mPreNotificationId);

        String textMessage = info.text;

        // Example: for "hi (smile)", with "smile" returned by EmoticonUtils.getEmoticons,
        // "(smile)" becomes the emoticon label. A non-empty emo adds the label in front as well.
        if (isPreviewEnabled()) {
            String typeMessage = context.getString(R.string.emoticon_message);

            for (String emoticon : EmoticonUtils.getEmoticons(context, info.text))
                textMessage = textMessage.replace(String.format("(%s)", emoticon), typeMessage);

            if (!TextUtils.isEmpty(info.emo))
                textMessage = String.format("%s %s", typeMessage, textMessage);
        } else {
            // With preview off, the generic new_message string replaces the text entirely, so no
            // content is shown.
            textMessage = context.getString(R.string.new_message);
        }

        cancelToast();

        Activity topActivity = ActivityManager.getInstance().getTopActivity(context);

        if (!isTest) {
            boolean screenOn = DeviceInfoUtils.isScreenOn(context);

            // Same popup-or-toast choice as the other handlers, with hint "talk" for
            // PushMessageActivity.
            if (!screenOn || (topActivity != null && topActivity.getClass().getName().equals(PushMessageActivity.class.getName()))) {
                Intent intent = new Intent(context, PushMessageActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("hint", "talk");
                intent.putExtra("message", info);
                PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                try {
                    pendingIntent.send();
                } catch (PendingIntent.CanceledException e) {
                    Logger.d(TAG, "CanceledException showMessage() " + e.toString());
                }
            } else {
                ToastMessageView toastMessageView = new ToastMessageView(context);
                toastMessageView.setTalkMessage(info);

                Toast toast = new Toast(context);
                toast.setView(toastMessageView);
                toast.setDuration(Toast.LENGTH_LONG);
                toast.setGravity(Gravity.TOP, 0, (int) DisplayUtils.dpToPx(85));
                mLastToast = toast;

                toast.show();
            }
        }

        Intent intent;

        if (topActivity == null) {
            intent = getLauncherIntent(context);
        } else {
            // CLEAR_TOP finishes activities above an existing TalkDetailActivity in the task, so
            // the chat screen comes forward with the new chatId.
            intent = new Intent(context, TalkDetailActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }

        intent.putExtra("chatId", info.chatId);

        String contentTitle = com.norrerio.hantalk.util.TextUtils.combineTextNamePattern(info.writer.name,
                info.writer.rank, info.writer.nickName);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT))
                .setAutoCancel(true)
                .setContentTitle(contentTitle)
                .setContentText(textMessage)
                .setSmallIcon(R.mipmap.ic_noti)
                .setTicker(textMessage)
                .setNumber(RealmHelper.getInstance().getTalksBadges(realm));

        // The isEmergency flag replaces the user's sound and vibration settings with the fixed
        // emergency sound. Test calls get neither.
        if (!isTest) {
            if (info.isEmergency) {
                builder = setEmergency(context, builder);
            } else {
                builder = setDefaults(context, realm, builder);
            }
        }

        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle(builder);
        Notification notification = style.setBigContentTitle(contentTitle)
                .bigText(textMessage)
                .build();

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(TAG_TALK_NOTIFICATION, TALK_NOTIFICATION_ID, notification);

        // The chat id is stored in SharedPreferences under "noti_chat_id" rather than in an
        // application field.
        SharedPreferencesHelper.setString(context, "noti_chat_id", info.chatId);

        mPreNotificationTag = TAG_TALK_NOTIFICATION;
        mPreNotificationId = TALK_NOTIFICATION_ID;
    }

    /**
     * Needs the same tag and id pair used in notify. The id alone does not match a tagged
     * notification.
     */
    public static void cancel(Context context, String tag, int id) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(tag, id);
    }

    /**
     * Replaces mention tokens with display names. Example: "hi @{u1|Kim}" with mentions ["u1"]
     * matches "@{u1|Kim}", which splits on "|" into "@{u1" and "Kim}", drops the brace and gives
     * "hi Kim". Each matched token must contain "|" before the name. Each id is inserted into the
     * regex as-is.
     */
    public static String formatMentionedText(String text, ArrayList<String> mentions) {
        for (String uniqueID : mentions) {
            String patternString = String.format("(@\\{(%s([^@}]*))\\})", uniqueID);
            Pattern pattern = Pattern.compile(patternString);

            Matcher matcher = pattern.matcher(text);

            // The matcher keeps scanning the original string. replace() swaps every copy of the
            // token at once, so later repeats of it are already replaced.
            while (matcher.find()) {
                String matchedString = matcher.group();
                String[] ss = matchedString.split("\\|");
                String name = ss[1].substring(0, ss[1].length() - 1);
                text = text.replace(matchedString, name);
            }
        }

        return text;
    }

    /**
     * Preview defaults to true when never set. It is read on each showMessage, so a change applies
     * from the next alert.
     */
    public static boolean isPreviewEnabled() {
        return SharedPreferencesHelper.getBoolean(MyApplication.getInstance(), "preview_content", true);
    }

    public static void setPreviewEnabled(boolean enabled) {
        SharedPreferencesHelper.setBoolean(MyApplication.getInstance(), "preview_content", enabled);
    }

    /**
     * The vibration and sound switches both default to true and are read by setDefaults for every
     * non-test, non-emergency notification.
     */
    public static boolean isVibratorEnabled() {
        return SharedPreferencesHelper.getBoolean(MyApplication.getInstance(), "foreground_vibrator", true);
    }

    public static void setVibratorEnabled(boolean enabled) {
        SharedPreferencesHelper.setBoolean(MyApplication.getInstance(), "foreground_vibrator", enabled);
    }

    public static boolean isSoundEnabled() {
        return SharedPreferencesHelper.getBoolean(MyApplication.getInstance(), "foreground_sound", true);
    }

    public static void setSoundEnabled(boolean enabled) {
        SharedPreferencesHelper.setBoolean(MyApplication.getInstance(), "foreground_sound", enabled);
    }
}
