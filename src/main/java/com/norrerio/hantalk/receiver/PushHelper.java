/*
 * Turns push broadcasts into local state changes, UI events and notifications. dispatchEvent reads
 * the event extra. For message_arrived it checks that a Blossom with a member exists for the saved
 * version name, then parses the payload bytes as a StandardMqttMessage. It routes on that
 * message's hint to update Talk or Group rows in the default Realm, post events through the event
 * singletons and call NotiManager. For error events while logged in, showErrorToast shows a
 * message, wipes local session data and opens LoginActivity. The public constants are the Intent
 * extra keys and values the sender of the Intent has to use, plus one preference key.
 */
package com.norrerio.hantalk.receiver;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.norrerio.hantalk.MyApplication;
import com.norrerio.hantalk.SharedPreferencesHelper;
import com.norrerio.hantalk.bean.StandardMqttMessage;
import com.norrerio.hantalk.event.CreateTalkEvent;
import com.norrerio.hantalk.event.DeleteTalkEvent;
import com.norrerio.hantalk.event.GroupBadgeEvent;
import com.norrerio.hantalk.event.LoadTalkEvent;
import com.norrerio.hantalk.event.ModifyChatEvent;
import com.norrerio.hantalk.event.NewGroupEvent;
import com.norrerio.hantalk.event.ReadCountEvent;
import com.norrerio.hantalk.event.RefreshTalkEvent;
import com.norrerio.hantalk.event.TalkBadgeEvent;
import com.norrerio.hantalk.event.TalkSystemEvent;
import com.norrerio.hantalk.event.WithBadgeEvent;
import com.norrerio.hantalk.event.WriteCommentEvent;
import com.norrerio.hantalk.event.WriteFeedEvent;
import com.norrerio.hantalk.network.RetrofitHelper;
import com.norrerio.hantalk.network.RetrofitSubscriber;
import com.norrerio.hantalk.network.api.ChatService;
import com.norrerio.hantalk.network.api.GroupService;
import com.norrerio.hantalk.network.bean.ChatInfo;
import com.norrerio.hantalk.network.bean.ChatMessageInfo;
import com.norrerio.hantalk.network.bean.CommentInfo;
import com.norrerio.hantalk.network.bean.FeedInfo;
import com.norrerio.hantalk.network.bean.GetGroupDetailResponse;
import com.norrerio.hantalk.network.bean.GetTalkResponse;
import com.norrerio.hantalk.network.bean.PayloadInfo;
import com.norrerio.hantalk.network.bean.ReadCountPayload;
import com.norrerio.hantalk.network.bean.TalkSystemInfo;
import com.norrerio.hantalk.notification.NotiManager;
import com.norrerio.hantalk.realm.RealmHelper;
import com.norrerio.hantalk.realm.bean.Blossom;
import com.norrerio.hantalk.realm.bean.Group;
import com.norrerio.hantalk.realm.bean.LatestTalk;
import com.norrerio.hantalk.realm.bean.Talk;
import com.norrerio.hantalk.ui.activity.ActivityManager;
import com.norrerio.hantalk.ui.activity.BaseActivity;
import com.norrerio.hantalk.ui.activity.LoginActivity;
import com.norrerio.hantalk.ui.activity.OnBoardingActivity;
import com.norrerio.hantalk.ui.activity.SplashActivity;
import com.norrerio.hantalk.ui.activity.TalkDetailActivity;
import com.norrerio.hantalk.util.DeviceInfoUtils;
import com.norrerio.hantalk.util.Logger;
import com.norrerio.hantalk.util.ToastUtils;
import com.norrerio.hantalk.util.VersionUtils;

import io.realm.Realm;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Static-only holder; the private constructor below keeps it from being instantiated.
 */
public final class PushHelper {

    private static final String TAG = "PushHelper";

    /**
     * Key of the String extra that picks the branch in dispatchEvent; it must be present, because
     * switching on a null String throws NullPointerException.
     */
    public static final String EXTRA_EVENT = "event";

    /**
     * Key of the byte array extra holding the message JSON; dispatchEvent turns it into text with
     * new String(bytes), so the platform default charset applies.
     */
    public static final String EXTRA_PAYLOAD = "payload";

    public static final String EXTRA_HINT = "hint";

    /**
     * Key of the String extra read only for error events and compared with the ERROR_CODE
     * constants below.
     */
    public static final String EXTRA_ERROR_CODE = "error_code";

    /**
     * This value and EVENT_CONNECTION_LOST are recognised by dispatchEvent but trigger no work.
     */
    public static final String EVENT_CONNECTED = "connected";

    public static final String EVENT_CONNECTION_LOST = "connection_lost";

    public static final String EVENT_MESSAGE_ARRIVED = "message_arrived";

    public static final String EVENT_ERROR = "error";

    /**
     * Boolean extra, read as false when absent; when true and the top BaseActivity has focus, an
     * arriving talk message is only logged, not shown as a system notification.
     */
    public static final String EXTRA_FCM = "fcm";

    /**
     * Preference key set to true whenever an invite, a feed or a comment from another user adds a
     * group badge; nothing in this class resets it.
     */
    public static final String NOTICE_ALARM = "notice_alarm";

    private PushHelper() {

    }

    /**
     * Codes compared with the EXTRA_ERROR_CODE extra; each maps to its own fixed message in
     * showErrorToast, and any other code leaves the user signed in.
     */
    public static final String ERROR_CODE_CONNACK_BANNED = "CONNACK_BANNED";

    public static final String ERROR_CODE_NOT_AUTHORIZED = "NOT_AUTHORIZED";

    /**
     * Handles one broadcast Intent on the caller's thread. The default Realm opened in the message
     * branch is captured by every transaction and network callback below, so those callbacks run
     * against that same instance.
     */
    static void dispatchEvent(final Context context, Intent intent) {
        final Bundle bundle = intent.getExtras();

        String event = intent.getStringExtra(EXTRA_EVENT);
        // Besides message_arrived and error, the connected and connection-lost values fall through
        // with no effect, and an unknown value matches no case.
        switch (event) {
            case EVENT_CONNECTED:
                break;
            case EVENT_CONNECTION_LOST:
                break;
            case EVENT_MESSAGE_ARRIVED:
                final Realm realm = RealmHelper.getInstance().getDefaultInstance();

                // Messages are dropped unless a Blossom exists for the saved version name and has
                // a member, so nothing is processed before that local record is filled in.
                Blossom blossom = RealmHelper.getInstance().getBlossom(realm, VersionUtils.getSavedVersionName(context));

                if (blossom == null || blossom.getMember() == null) {
                    break;
                }

                // A missing payload ends the call right away; since nothing follows the outer
                // switch, this return has the same effect as break.
                byte[] payload = bundle.getByteArray(EXTRA_PAYLOAD);

                if (payload == null) {
                    Logger.d(TAG, "onReceive: payload is null");
                    return;
                }

                // The outer message carries hint, date, mute, qos and a payload that is itself a
                // JSON string, which each hint branch parses again into its own bean type.
                final StandardMqttMessage mqttMessage = new Gson().fromJson(new String(payload), StandardMqttMessage.class);

                if (MyApplication.isDebug) {
                    Logger.d(TAG, "Message:\t" + new Gson().toJson(mqttMessage) + " QoS:\t" + mqttMessage.qos);
                }

                // The current user's sno is used below to tell the user's own talks, feeds,
                // comments and invites from other people's; getMyInfo must return a row here, or
                // this line throws.
                final String sno = RealmHelper.getInstance().getMyInfo(realm).getSno();

                // When this application flag is set, every message is parsed but then dropped
                // before any hint is handled.
                if (MyApplication.isVipDriver) {
                    if (MyApplication.isDebug) {
                        Logger.d(TAG, "vipDriver!!");
                    }
                    return;
                }

                String hint = mqttMessage.hint;

                // Each hint selects one handler; unknown hints reach the empty default case and
                // change nothing.
                switch (hint) {
                    case "talk":
                        final ChatMessageInfo chatMessage = new Gson().fromJson(mqttMessage.payload, ChatMessageInfo.class);

                        Logger.e(TAG, "onMessage() HINT_TYPE_TALK tid : " + chatMessage.tid + ", attachment : " + chatMessage.attachment + ", viewName : " + chatMessage.viewName);

                        // A talk that is not yet stored locally takes the network path below; a
                        // known talk is updated in a single local transaction.
                        final Talk targetTalk = RealmHelper.getInstance().getTalk(realm, chatMessage.chatId);


                        if (targetTalk == null) {
                            // Unknown talk: load it from the server before updating badges
                            RetrofitHelper.getInstance().getRetrofit().create(ChatService.class)
                                    .getChat(chatMessage.chatId)
                                    .subscribeOn(Schedulers.newThread())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new RetrofitSubscriber<GetTalkResponse>() {
                                        @Override
                                        public void onSuccess(final GetTalkResponse getTalkResponse) {
                                            // Runs on the main thread once the talk arrives;
                                            // storing it, picking whether to notify and
                                            // recomputing badges all happen in one transaction.
                                            realm.executeTransaction(new Realm.Transaction() {
                                                @Override
                                                public void execute(Realm realm) {
                                                    // Writes the fetched talk so the lookup two lines
                                                    // down can find it by chatId; in this path the badge
                                                    // is not incremented, only possibly reset to 0
                                                    // below.
                                                    realm.insertOrUpdate(getTalkResponse.data);

                                                    LoadTalkEvent.getInstance().sendEvent(chatMessage.chatId);

                                                    Talk talk = RealmHelper.getInstance().getTalk(realm, chatMessage.chatId);

                                                    // Notification choice, shared with the known-talk
                                                    // path: screen on plus a top activity means checking
                                                    // what the user is looking at, otherwise a
                                                    // notification is always shown.
                                                    Activity topActivity = ActivityManager.getInstance().getTopActivity(context);
                                                    if (DeviceInfoUtils.isScreenOn(context) && topActivity != null) {
                                                        // Compares class names, so only an exact
                                                        // TalkDetailActivity counts, not a subclass; every
                                                        // other top activity is cast to BaseActivity and
                                                        // must be one.
                                                        if (topActivity.getClass().getName().equals(TalkDetailActivity.class.getName())) {
                                                            TalkDetailActivity activity = (TalkDetailActivity) topActivity;
                                                            Logger.e(TAG, "[FCM] chatMessage.chatId : " + chatMessage.chatId + ", getChatId() ; " + activity.getChatId() + ", isFocus : " + activity.isFocus());
                                                            // The user is already reading this chat, so the
                                                            // badge is cleared and no notification is shown.
                                                            if (chatMessage.chatId.equals(activity.getChatId()) && activity.isFocus()) {
                                                                talk.setBadge(0);
                                                            } else {
                                                                BaseActivity baseActivity = (BaseActivity) activity;
                                                                Logger.d(TAG, "[FCM] FCM? : " + bundle.getBoolean(EXTRA_FCM, false) + ", TopActivity is Talk");
                                                                Logger.d(TAG, "[FCM] BaseActivity isFocus? : " + baseActivity.isFocus());
                                                                // A message flagged as FCM while the app's top
                                                                // activity has focus is only logged; any other
                                                                // combination, for example FCM with no focus, shows
                                                                // a notification.
                                                                if (bundle.getBoolean(EXTRA_FCM, false) && baseActivity.isFocus()) {
                                                                    Logger.d(TAG, "FCM && Running");
                                                                } else {
                                                                    NotiManager.showMessage(context, realm, chatMessage, mqttMessage.mute);
                                                                }
                                                            }
                                                        } else {
                                                            BaseActivity baseActivity = (BaseActivity) topActivity;
                                                            Logger.d(TAG, "[FCM] FCM? : " + bundle.getBoolean(EXTRA_FCM, false) + ", TopActivity is NOT Talk");
                                                            Logger.d(TAG, "[FCM] BaseActivity isFocus? : " + baseActivity.isFocus());
                                                            if (bundle.getBoolean(EXTRA_FCM, false) && baseActivity.isFocus()) {
                                                                Logger.d(TAG, "FCM && Running");
                                                            } else {
                                                                NotiManager.showMessage(context, realm, chatMessage, mqttMessage.mute);
                                                            }
                                                        }
                                                    } else {
                                                        NotiManager.showMessage(context, realm, chatMessage, mqttMessage.mute);
                                                    }

                                                    TalkBadgeEvent.getInstnace().sendEvent();

                                                    // Called after the badge may have changed so the
                                                    // stored totals include this talk's final value.
                                                    RealmHelper.getInstance().updateBadge(realm);

                                                }
                                            });
                                        }

                                        // Failures are ignored, so when the fetch fails the
                                        // message causes no stored talk, no badge change and no
                                        // notification.
                                        @Override
                                        public void onError(String code, String message) {
                                        }
                                    });

                        } else {
                            realm.executeTransaction(new Realm.Transaction() {
                                @Override
                                public void execute(final Realm realm) {
                                    // The message date becomes the talk's last update, and the old
                                    // preview is read before it is replaced below.
                                    targetTalk.setLastUpdate(mqttMessage.date);
                                    LatestTalk latestTalk = targetTalk.getLatest();

                                    // Own messages clear the badge while others' add one; for
                                    // example, a badge of 2 becomes 3 for another user's message
                                    // and 0 for the user's own.
                                    if (sno.equals(chatMessage.sno)) {
                                        /*
                                         * Writer's badge is always 0
                                         */
                                        targetTalk.setBadge(0);
                                    } else {
                                        /*
                                         * Other's badge accumulated
                                         */
                                        targetTalk.setBadge(targetTalk.getBadge() + 1);
                                    }

                                    // Listeners get the parsed message before the stored preview
                                    // is swapped.
                                    CreateTalkEvent.getInstance().sendEvent(chatMessage);

                                    if (latestTalk != null) {
                                        // The previous preview object is removed before linking a
                                        // new one built from the same payload JSON, so the old one
                                        // is not left in Realm without a talk pointing at it.
                                        latestTalk.deleteFromRealm();
                                    }

                                    targetTalk.setLatest(realm.createOrUpdateObjectFromJson(LatestTalk.class, mqttMessage.payload));

                                    Activity topActivity = ActivityManager.getInstance().getTopActivity(context);
                                    if (DeviceInfoUtils.isScreenOn(context) && topActivity != null) {
                                        if (topActivity.getClass().getName().equals(TalkDetailActivity.class.getName())) {
                                            TalkDetailActivity activity = (TalkDetailActivity) topActivity;
                                            // Reading this chat overrides the count set above; for
                                            // example, a badge just raised from 2 to 3 is reset to
                                            // 0 and no notification is shown.
                                            if (chatMessage.chatId.equals(activity.getChatId()) && activity.isFocus()) {
                                                targetTalk.setBadge(0);
                                            } else {
                                                BaseActivity baseActivity = (BaseActivity) activity;
                                                Logger.d(TAG, "[FCM] FCM? : " + bundle.getBoolean(EXTRA_FCM, false) + ", TopActivity is Talk");
                                                Logger.d(TAG, "[FCM] BaseActivity isFocus? : " + baseActivity.isFocus());
                                                if (bundle.getBoolean(EXTRA_FCM, false) && baseActivity.isFocus()) {
                                                    Logger.d(TAG, "FCM && Running");
                                                } else {
                                                    NotiManager.showMessage(context, realm, chatMessage, mqttMessage.mute);
                                                }
                                            }
                                        } else {
                                            BaseActivity baseActivity = (BaseActivity) topActivity;
                                            Logger.d(TAG, "[FCM] FCM? : " + bundle.getBoolean(EXTRA_FCM, false) + ", TopActivity is NOT Talk");
                                            Logger.d(TAG, "[FCM] BaseActivity isFocus? : " + baseActivity.isFocus());
                                            if (bundle.getBoolean(EXTRA_FCM, false) && baseActivity.isFocus()) {
                                                Logger.d(TAG, "FCM && Running");
                                            } else {
                                                NotiManager.showMessage(context, realm, chatMessage, mqttMessage.mute);
                                            }
                                        }
                                    } else {
                                        NotiManager.showMessage(context, realm, chatMessage, mqttMessage.mute);
                                    }

                                    // Listeners are told about badge changes before the stored
                                    // totals are recomputed, in the same order as in the network
                                    // path.
                                    TalkBadgeEvent.getInstnace().sendEvent();

                                    RealmHelper.getInstance().updateBadge(realm);
                                }
                            });
                        }
                        break;
                    case "talkRead":
                        // Read receipts are only parsed and forwarded; no Realm data changes for
                        // this hint.
                        ReadCountPayload readCountPayload = new Gson().fromJson(mqttMessage.payload, ReadCountPayload.class);

                        ReadCountEvent.getInstance().sendEvent(readCountPayload);

                        break;
                    case "deleteTalk":

                        realm.executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                // The deleted message is parsed inside the transaction, and
                                // listeners are told before the stored preview is checked.
                                ChatMessageInfo chatMessage = new Gson().fromJson(mqttMessage.payload, ChatMessageInfo.class);

                                DeleteTalkEvent.getInstance().sendEvent(chatMessage);

                                // When the talk or its latest entry is not in Realm, the stored
                                // preview is left untouched.
                                Talk deletedTalk = RealmHelper.getInstance().getTalk(realm, chatMessage.chatId);
                                LatestTalk latestTalk = deletedTalk == null ? null : deletedTalk.getLatest();

                                // Only a preview for that very message is changed; for example,
                                // with preview tid t9 a delete of t9 marks it removed and takes
                                // the payload text, while a delete of t7 leaves it as is.
                                if (latestTalk != null && latestTalk.getTid().equals(chatMessage.tid)) {
                                    latestTalk.setText(chatMessage.text);
                                    latestTalk.setRemoved(true);

                                    ModifyChatEvent.getInstance().sendEvent(chatMessage.chatId);
                                }
                            }
                        });

                        break;
                    case "badge":
                        // This hint clears the local unread count for one chat and may withdraw
                        // its pending notification.
                        ChatInfo chatInfo = new Gson().fromJson(mqttMessage.payload, ChatInfo.class);

                        final Talk talk = RealmHelper.getInstance().getTalk(realm, chatInfo.chatId);

                        try {
                            // The badge is written only when the talk exists, has a preview and
                            // has unread messages, so a badge that is already 0 causes no write
                            // and no events.
                            if (talk != null && talk.getLatest() != null && talk.getBadge() > 0) {
                                realm.executeTransaction(new Realm.Transaction() {
                                    @Override
                                    public void execute(Realm realm) {
                                        talk.setBadge(0);

                                        TalkBadgeEvent.getInstnace().sendEvent();

                                        RealmHelper.getInstance().updateBadge(realm);
                                    }
                                });
                            }
                        } catch (Exception e) {
                            // Any exception from the check or the transaction is logged under this
                            // fixed text, and handling goes on with the notification check below.
                            Logger.d(TAG, "NullPointerException HINT_TYPE_BADGE");
                        }

                        // The talk notification is cancelled only when the stored notification
                        // chat id is non-empty and equals this chat id; the stored id is then
                        // cleared so a later badge message will not cancel it again.
                        if (!TextUtils.isEmpty(SharedPreferencesHelper.getString(context, "noti_chat_id"))
                                && !TextUtils.isEmpty(chatInfo.chatId) && SharedPreferencesHelper.getString(context, "noti_chat_id").equals(chatInfo.chatId)) {
                            NotiManager.cancel(context, NotiManager.TAG_TALK_NOTIFICATION, NotiManager.TALK_NOTIFICATION_ID);

                            SharedPreferencesHelper.setString(context, "noti_chat_id", "");
                        }
                        break;
                    case "talkSystem":

                        TalkSystemInfo talkSystemInfo = new Gson().fromJson(mqttMessage.payload, TalkSystemInfo.class);
                        TalkSystemEvent.getInstance().sendEvent(talkSystemInfo);

                        try {
                            // Only an exit for a talk that is stored locally asks listeners to
                            // refresh; a null type throws inside the try and is logged.
                            if (talkSystemInfo.type.equalsIgnoreCase("exit") && RealmHelper.getInstance().getTalk(realm, talkSystemInfo.chatId) != null) {
                                RefreshTalkEvent.getInstance().sendEvent(talkSystemInfo.chatId);
                            }
                        } catch (Exception e) {
                            Logger.d(TAG, "NullPointerException HINT_TYPE_TALK_SYSTEM");
                        }

                        break;
                    case "invite":
                        final PayloadInfo payloadInfo = new Gson().fromJson(mqttMessage.payload, PayloadInfo.class);

                        // Invites sent by the current user are ignored entirely, so they raise no
                        // badge, fetch or notification.
                        if (!sno.equals(payloadInfo.invitorInfo.sno)) {

                            realm.executeTransaction(new Realm.Transaction() {
                                @Override
                                public void execute(Realm realm) {
                                    Group group = RealmHelper.getInstance().getGroup(realm, payloadInfo.groupId);
                                    if (group == null) {
                                        // A group not yet stored is created with the group id as
                                        // its primary key so it can carry the badge.
                                        group = realm.createObject(Group.class, payloadInfo.groupId);
                                    }

                                    // Invites set the badge to exactly 1 instead of adding to it;
                                    // for example, a group at 3 drops to 1.
                                    group.setBadges(1);

                                    GroupBadgeEvent.getInstance().sendEvent(group);

                                    SharedPreferencesHelper.setBoolean(context, NOTICE_ALARM, true);
                                    WithBadgeEvent.getInstance().sendEvent(true);
                                }
                            });

                            // Group details are fetched in the background and passed to
                            // NewGroupEvent on the main thread; a failed fetch is silently
                            // dropped.
                            GroupService groupService = RetrofitHelper.getInstance().getRetrofit().create(GroupService.class);
                            groupService.getGroupDetail(payloadInfo.groupId)
                                    .subscribeOn(Schedulers.newThread())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new RetrofitSubscriber<GetGroupDetailResponse>() {
                                        @Override
                                        public void onSuccess(GetGroupDetailResponse getGroupDetailResponse) {
                                            NewGroupEvent.getInstance().sendEvent(getGroupDetailResponse.data);
                                        }

                                        @Override
                                        public void onError(String code, String message) {
                                        }
                                    });

                            // The notification is shown right after the transaction, without
                            // waiting for the detail fetch.
                            NotiManager.showMessage(context, realm, payloadInfo, mqttMessage.mute);
                        }

                        break;
                    case "feedCreate":
                    case "feedMentioned":
                        FeedInfo feedInfo = new Gson().fromJson(mqttMessage.payload, FeedInfo.class);
                        if (!sno.equals(feedInfo.writer.sno)) {

                            // The outer message date replaces the feed's own date before listeners
                            // and the notification see it.
                            feedInfo.date = mqttMessage.date;

                            // A one-element array lets the transaction swap in a newly created
                            // group while the anonymous class only captures an effectively final
                            // variable.
                            final Group[] group = {RealmHelper.getInstance().getGroup(realm, feedInfo.groupId)};

                            realm.executeTransaction(new Realm.Transaction() {
                                @Override
                                public void execute(Realm realm) {
                                    // A missing group is created, then its badge count goes up by
                                    // one; for example, 4 becomes 5 and a new group goes from 0 to
                                    // 1.
                                    if (group[0] == null) {
                                        group[0] = realm.createObject(Group.class, feedInfo.groupId);
                                    }

                                    group[0].setBadges(group[0].getBadges() + 1);

                                    GroupBadgeEvent.getInstance().sendEvent(group[0]);
                                    WriteFeedEvent.getInstance().sendEvent(feedInfo);

                                    SharedPreferencesHelper.setBoolean(context, NOTICE_ALARM, true);
                                    WithBadgeEvent.getInstance().sendEvent(true);
                                }
                            });

                            // Runs after the transaction commits, and only for feeds written by
                            // someone else.
                            NotiManager.showMessage(context, realm, feedInfo, mqttMessage.mute);
                        }

                        break;
                    case "commentCreate":
                    case "commentMentioned":
                        CommentInfo commentInfo = new Gson().fromJson(mqttMessage.payload, CommentInfo.class);
                        // Comments follow the same steps as feeds: skip the user's own, stamp the
                        // outer date, add one to the group badge, then notify.
                        if (!sno.equals(commentInfo.writer.sno)) {

                            commentInfo.date = mqttMessage.date;

                            // Same one-element array technique as for feeds, so the transaction
                            // can replace a missing group with a new one.
                            final Group[] commentgroup = {RealmHelper.getInstance().getGroup(realm, commentInfo.groupId)};

                            realm.executeTransaction(new Realm.Transaction() {
                                @Override
                                public void execute(Realm realm) {
                                    if (commentgroup[0] == null) {
                                        commentgroup[0] = realm.createObject(Group.class, commentInfo.groupId);
                                    }

                                    commentgroup[0].setBadges(commentgroup[0].getBadges() + 1);

                                    GroupBadgeEvent.getInstance().sendEvent(commentgroup[0]);
                                    WriteCommentEvent.getInstance().sendEvent(commentInfo);


                                    SharedPreferencesHelper.setBoolean(context, NOTICE_ALARM, true);
                                    WithBadgeEvent.getInstance().sendEvent(true);
                                }
                            });


                            // Like the feed branch, the notification follows the committed
                            // transaction.
                            NotiManager.showMessage(context, realm, commentInfo, mqttMessage.mute);
                        }
                        break;
                    default:

                        break;
                }
                break;
            case EVENT_ERROR:
                String errorCode = bundle.getString(EXTRA_ERROR_CODE);
                // Error codes are acted on only while a login token exists, so errors arriving
                // after sign-out do nothing.
                if (RetrofitHelper.getInstance().isLoggedIn()) {
                    if (ERROR_CODE_CONNACK_BANNED.equals(errorCode)) {
                        showErrorToast(context, "다른 기기에서 로그인되었습니다.");
                    } else if (ERROR_CODE_NOT_AUTHORIZED.equals(errorCode)) {
                        showErrorToast(context, "인증되지 않은 아이디입니다.");
                    }
                }
                break;
        }
    }

    /**
     * Shows the given message and then signs the user out locally: preferences, cookies, cache and
     * all Realm data are wiped, the token is removed and every activity is replaced by
     * LoginActivity.
     */
    private static void showErrorToast(Context context, String message) {
        Activity activity = ActivityManager.getInstance().getTopActivity(context);
        // With the screen off or no top activity the whole sign-out is skipped, not just the
        // toast.
        if (!DeviceInfoUtils.isScreenOn(context) || activity == null) {
            return;
        }
        ComponentName componentName = activity.getComponentName();
        String className = componentName.getClassName();
        // Also skipped while the login, onboarding or splash screen is on top, where no session is
        // being used.
        if (LoginActivity.class.getName().equals(className) || OnBoardingActivity.class.getName().equals(className) || SplashActivity.class.getName().equals(className)) {
            return;
        }
        ToastUtils.show(message);
        SharedPreferencesHelper.clear(MyApplication.getInstance());
        MyApplication.getInstance().clearWebViewCookies();
        MyApplication.getInstance().clearCookies();
        MyApplication.getInstance().clearApplicationCache();
        // A separate default instance is opened just to delete all stored objects, and it is
        // closed right after.
        final Realm realm = RealmHelper.getInstance().getDefaultInstance();
        RealmHelper.getInstance().deleteAll(realm);
        realm.close();

        // The token is removed after local data is gone, so isLoggedIn is false for any error that
        // follows.
        RetrofitHelper.getInstance().removeLoginToken();

        ActivityManager.getInstance().finishAllActivity();

        Intent loginIntent = new Intent(context, LoginActivity.class);
        // NEW_TASK is needed because the given context may not be an Activity, and every previous
        // activity has already been finished.
        loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(loginIntent);
    }
}
