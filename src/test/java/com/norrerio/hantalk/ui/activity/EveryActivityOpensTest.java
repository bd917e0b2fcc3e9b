/*
 * Opens each activity that the app's manifest declares in its own package, one at a time, once for
 * each extras recipe in a table, and reports all failures together at the end. The test first
 * builds data on the stub server as user 1002: a group, a feed with a picture and a comment, and a
 * talk with text and a picture. It then signs in as 1001 and reads those objects back through the
 * app's Retrofit services, so the extras hold beans in the shape the screens get from the server.
 * open() drives each screen through setup and waits for its requests to go quiet. It then checks
 * the content view, the finish state and the first bound field, and tears the screen down in a
 * finally block.
 */
package com.norrerio.hantalk.ui.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.ViewGroup;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.norrerio.hantalk.MyApplication;
import com.norrerio.hantalk.network.RetrofitHelper;
import com.norrerio.hantalk.network.api.ChatService;
import com.norrerio.hantalk.network.api.FeedService;
import com.norrerio.hantalk.network.api.GroupService;
import com.norrerio.hantalk.network.api.MeService;
import com.norrerio.hantalk.network.api.UserService;
import com.norrerio.hantalk.network.bean.ChatMessageInfo;
import com.norrerio.hantalk.network.bean.CreateTalkRequest;
import com.norrerio.hantalk.network.bean.FeedInfo;
import com.norrerio.hantalk.network.bean.GroupInfo;
import com.norrerio.hantalk.network.bean.PostGroupRequest;
import com.norrerio.hantalk.network.bean.ProfileBgInfo;
import com.norrerio.hantalk.network.bean.TalkDetailInfo;
import com.norrerio.hantalk.realm.bean.Member;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.UnaryOperator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Every activity of the manifest opens with the extras its callers give: layout inflated and bound. */
public class EveryActivityOpensTest extends TalkTestCase {

    /**
     * Builds a service proxy on the app's own Retrofit instance, so these calls reach the same
     * server through the same client the screens use.
     */
    private static <S> S api(Class<S> service) {
        return RetrofitHelper.getInstance().getRetrofit().create(service);
    }

    @Test
    public void everyActivityOpensWithItsCallersExtras() throws Exception {
        // 1002's group with me, its feed with a picture and a comment, and a talk with a text and a picture
        JsonObject body = new JsonObject();
        JsonArray members = new JsonArray();
        members.add("1001");
        body.addProperty("name", "opens " + System.nanoTime());
        body.add("members", members);
        // Posted as 1002 with 1001 as the only listed member; the new group id comes back in the
        // JSON answer.
        String groupId = callAs("1002", "POST", "/v1/group/g", body).get("groupId").getAsString();
        JsonObject attachment = new JsonObject();
        // The uploaded picture's stored reference goes in as the feed's one attachment.
        attachment.addProperty("attachment", storedFile("p.png", "image/png", png(40)));
        body = new JsonObject();
        body.addProperty("groupId", groupId);
        body.addProperty("text", "feed to open");
        body.add("attachments", new JsonArray());
        body.getAsJsonArray("attachments").add(attachment);
        int feedId = callAs("1002", "POST", "/v1/feed/f", body).get("feedId").getAsInt();
        body = new JsonObject();
        body.addProperty("text", "a comment");
        callAs("1002", "POST", "/v1/feed/f/" + feedId + "/comments", body);
        String chatId = newTalk("1002", "1001");
        say("1002", chatId, "hello there");
        sendFile("1002", chatId, "t.png", "image/png", png(40));
        // From here on the app acts as 1001, so the API reads below and every screen see the data
        // as that member.
        signIn("1001");
        keepTalks(chatId); // as the talk list keeps it before the room and its settings open

        // toBlocking().first() waits for each request's first emission, so every bean is ready
        // before any screen opens.
        GroupInfo group = api(GroupService.class).getGroupDetail(groupId).toBlocking().first().data;
        ArrayList<GroupInfo> groups = api(GroupService.class).getGroupList().toBlocking().first().data.list;
        FeedInfo feed = api(FeedService.class).getFeedDetails(feedId).toBlocking().first().data;
        ArrayList<ChatMessageInfo> images = api(ChatService.class).getTalkFiles(chatId, 0, 21, "image,video", "date:-1").toBlocking().first().data.list;
        // The text message is picked out by its text; get() throws if it is missing, which fails
        // the whole test before any screen opens.
        ChatMessageInfo said = api(ChatService.class).getTalkMessages(chatId, null, null, false).toBlocking().first().data.list.stream()
                .filter(m -> "hello there".equals(m.text)).findFirst().get();
        TalkDetailInfo talk = api(ChatService.class).getChatDetails(chatId).toBlocking().first().data;
        Member me = api(UserService.class).getProfile().toBlocking().first().data;
        // Uploading a background is how the profile background list is obtained here; the upload's
        // answer carries the list.
        ArrayList<ProfileBgInfo> backgrounds = api(UserService.class).setUserProfileBg(MultipartBody.Part.createFormData("profile_bg", "bg.png",
                RequestBody.create(MediaType.parse("image/png"), png(40)))).toBlocking().first().data.profileBgList;
        MeService meApi = api(MeService.class);
        // images.get(0) is the picture sent into the talk above; its URL feeds the photo viewer,
        // the guide and the speech guide extras.
        String imageUrl = RetrofitHelper.getInstance().buildImageUrl(images.get(0).attachment);
        ArrayList<String> guide = new ArrayList<>(List.of(imageUrl));
        CreateTalkRequest talkRequest = new CreateTalkRequest();
        talkRequest.members = new ArrayList<>(List.of("1002", "1003"));
        PostGroupRequest groupRequest = new PostGroupRequest();
        groupRequest.name = "new group";

        // Each screen with the extras its callers put (one line per caller kind); a screen not listed gets none, as its callers give
        Map<String, List<UnaryOperator<Intent>>> table = new LinkedHashMap<>();
        put(table, "AllGroupAlarmSettingActivity", i -> i.putExtra("with", "with").putExtra("groupList", groups));
        put(table, "AppsSettingActivity", i -> i.putExtra("blossomApps", meApi.getApps().toBlocking().first().data.list));
        put(table, "BeaconCheckActivity", i -> i.putExtra("checkId", "meal"));
        put(table, "BeaconCheckWtmActivity", i -> i.putExtra("checkId", "wtm"));
        put(table, "BeaconCheckWtmfActivity", i -> i.putExtra("checkId", "wtmf2"));
        put(table, "ChatNameActivity", i -> i.putExtra("chatId", chatId), i -> i.putExtra("talkRequestInfo", talkRequest));
        // These extras are fetched inside the operator, which runs within the loop's try, so a
        // failing fetch is reported as this screen's failure rather than stopping the test.
        put(table, "CommutingButtonActivity", i -> i.putExtra("commutingCheckRegId", "1")
                .putExtra("commutingCheckBeacons", meApi.getBeaconList("wtmf2").toBlocking().first().data.beaconlist)
                .putExtra("commutingCheckInfo", meApi.getFoodCommutingValid().toBlocking().first().data));
        put(table, "FavoriteEditActivity", i -> i.putExtra("favoriteList", api(UserService.class).getFavoriteUsers().toBlocking().first().data.users));
        put(table, "FeedDetailActivity", i -> i.putExtra("feedId", feedId).putExtra("feedPosition", -1),
                i -> i.putExtra("feedInfo", feed).putExtra("groupId", groupId).putExtra("feedPosition", 0).putExtra("groupList", groups));
        put(table, "ForwardActivity", i -> i.putExtra("chatId", chatId).putExtra("talkMessage", said));
        put(table, "ForwardTalkActivity", i -> i.putExtra("searchType", 1).putExtra("chatId", chatId).putExtra("talkMessage", said)); // no caller
        put(table, "GalleryActivity", i -> i.putExtra("isFromTalk", true).putExtra("multiSelectable", true).putExtra("galleryType", "all").putExtra("galleryName", "Camera"));
        put(table, "GalleryAlbumActivity", i -> i.putExtra("isFromTalk", true).putExtra("multiSelectable", true).putExtra("galleryType", "all"));
        put(table, "GallerySequenceActivity", i -> i.putExtra("isFromWriteFeed", true).putExtra("multiSelectable", true).putExtra("galleryType", "all").putExtra("galleryName", "Camera"));
        put(table, "GroupActivity", i -> i.putExtra("groupId", groupId).putExtra("groupName", group.name));
        put(table, "GroupAlbumActivity", i -> i.putExtra("groupId", groupId), i -> i.putExtra("attachments", feed.attachments));
        put(table, "GroupMemberActivity", i -> i.putExtra("groupId", groupId).putExtra("admin", group.admin).putExtra("isManager", false).putExtra("mySno", "1001"));
        put(table, "GroupOrderSettingActivity", i -> i.putExtra("groupList", groups));
        put(table, "GroupSettingActivity", i -> i.putExtra("groupInfo", group));
        put(table, "GroupTalkSettingActivity", i -> i.putExtra("chatId", chatId));
        put(table, "HashTagSettingActivity", i -> i.putExtra("groupInfo", group));
        put(table, "InviteMemberActivity", i -> i.putExtra("inviteType", 1).putExtra("multiSelectable", true),
                i -> i.putExtra("inviteType", 0).putExtra("multiSelectable", true).putExtra("groupRequestInfo", groupRequest));
        put(table, "LikeActivity", i -> i.putExtra("feedId", feedId).putExtra("likeCount", 0));
        put(table, "LockScreenActivity", i -> i.putExtra("setting_mode", "lock_mode_create"));
        put(table, "MeDetailActivity", i -> i.putExtra("url", server.getBaseUrl() + "/v1/files/guide.html"));
        put(table, "MessageDetailActivity", i -> i.putExtra("talkMessage", "hello there"));
        put(table, "ModifyCommentActivity", i -> i.putExtra("commentInfo", feed.comments.get(0)));
        put(table, "ModifyHashTagActivity", i -> i.putExtra("groupInfo", group).putExtra("hashTag", "tag").putExtra("hashTagPosition", 0)); // no caller
        put(table, "MyCommentsActivity", i -> i.putExtra("groupList", groups));
        put(table, "MyHomeSettingActivity", i -> i.putExtra("groupInfo", group));
        put(table, "MyWritingsActivity", i -> i.putExtra("groupList", groups));
        put(table, "NotificationActivity", i -> i.putExtra("groupList", groups).putExtra("notificationList", new ArrayList<>())); // no caller
        put(table, "PersonnelInfoActivity", i -> i.putExtra("myInfo", me));
        put(table, "PhotoSlideViewActivity", i -> i.putExtra("viewerType", "talk").putExtra("talkImages", images).putExtra("chatId", chatId)
                        .putExtra("talkImagePosition", 0).putExtra("talImagesTotalCount", images.size()),
                i -> i.putExtra("viewerType", "group").putExtra("groupImages", feed.attachments).putExtra("talkImagePosition", 0),
                i -> i.putExtra("viewerType", "profileBg").putExtra("profileBgImages", backgrounds).putExtra("talkImagePosition", 0)
                        .putExtra("talImagesTotalCount", backgrounds.size()).putExtra("sno", "1001"),
                i -> i.putExtra("viewerType", "guide").putExtra("guideImages", guide).putExtra("talImagesTotalCount", guide.size()));
        put(table, "PhotoViewActivity", i -> i.putExtra("url", imageUrl));
        put(table, "ProfileAlbumActivity", i -> i.putExtra("profileBgImages", backgrounds));
        put(table, "ProfileDetailActivity", i -> i.putExtra("sno", "1002").putExtra("writerInfo", feed.writer));
        put(table, "PushHtmlActivity", i -> i.putExtra("bodyId", "none").putExtra("talkMessage", "hello there").putExtra("talkWriter", "1002"));
        put(table, "PushMessageActivity", i -> i.putExtra("hint", "talk").putExtra("message", said));
        put(table, "SearchActivity", i -> i.putExtra("searchType", MainActivity.MAIN_TAB_TALK).putExtra("groupList", groups));
        put(table, "SecurityAlbumActivity", i -> i.putExtra("guideImages", guide));
        put(table, "SelectGroupActivity", i -> i.putExtra("groupList", groups));
        put(table, "SpeakToTextActivity", i -> i.putExtra("sttGuide", guide));
        put(table, "TalkAlbumActivity", i -> i.putExtra("chatId", chatId).putExtra("talkImages", images).putExtra("talkImagesOffset", images.size()).putExtra("talImagesTotalCount", images.size()));
        // A talk with no archive setting passes a null code instead of throwing.
        put(table, "TalkArchiveSettingActivity", i -> i.putExtra("chatId", chatId).putExtra("talkArchiveCode", talk.talkArchive == null ? null : talk.talkArchive.code));
        put(table, "TalkBgSettingActivity", i -> i.putExtra("chatId", chatId).putExtra("isBgSettingTypeSingle", true));
        put(table, "TalkDetailActivity", i -> i.putExtra("chatId", chatId));
        put(table, "TalkFileActivity", i -> i.putExtra("chatId", chatId).putExtra("viewerType", TalkFileActivity.TYPE_FILE_TALK),
                i -> i.putExtra("groupId", groupId).putExtra("viewerType", TalkFileActivity.TYPE_FILE_GROUP));
        put(table, "TextSizeSettingActivity", i -> i.putExtra("settingTextSize", 104));
        put(table, "VerifySmsActivity", i -> i.putExtra("sno", "1001").putExtra("pwd", "pass1001").putExtra("ticket", "ticket"));
        put(table, "WebViewActivity", i -> i.putExtra("url", server.getBaseUrl() + "/v1/files/guide.html"));
        put(table, "WriteFeedActivity", i -> i.putExtra("groupInfo", group));

        MyApplication app = MyApplication.getInstance();
        // The activities come from the packaged manifest, so a new screen is opened even before it
        // gets a row in the table.
        ActivityInfo[] activities = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        StringBuilder failures = new StringBuilder();
        int opened = 0;
        for (ActivityInfo info : activities) {
            if (!info.name.startsWith(app.getPackageName())) {
                continue; // a library's screen (UCrop)
            }
            // The simple class name is the table key.
            String name = info.name.substring(info.name.lastIndexOf('.') + 1);
            // An unlisted screen gets one opening with an empty intent.
            for (UnaryOperator<Intent> extras : table.getOrDefault(name, List.of(i -> i))) {
                String problem;
                try {
                    // asSubclass throws for a class that is not an Activity, and that is caught
                    // below like any other failure.
                    problem = open(Class.forName(info.name).asSubclass(Activity.class), extras.apply(new Intent()));
                } catch (Throwable e) {
                    // Any Throwable, errors included, becomes a failure line: the exception
                    // followed by at most three stack frames from the app's packages.
                    problem = e + java.util.Arrays.stream(e.getStackTrace()).filter(f -> f.getClassName().startsWith("com.norrerio"))
                            .limit(3).map(f -> "\n    at " + f).collect(java.util.stream.Collectors.joining());
                }
                if (problem != null) {
                    failures.append(name).append(": ").append(problem).append('\n');
                }
                // Counts every opening, failed ones too, for the assertion message.
                opened++;
            }
        }
        // Failures are gathered first, so one run reports every broken screen together with the
        // number of openings tried.
        assertTrue(opened + " openings; failed:\n" + failures, failures.length() == 0);
    }

    @SafeVarargs
    private static void put(Map<String, List<UnaryOperator<Intent>>> table, String name, UnaryOperator<Intent>... extras) {
        // List.of takes the varargs array's elements, one per caller kind, and rejects a null
        // operator.
        table.put(name, List.of(extras));
    }

    /** Creates, starts and resumes the screen and lets its first answers land; null when it shows its bound layout. */
    private static String open(Class<? extends Activity> type, Intent intent) throws Exception {
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        try {
            // setup runs create, start, post-create and resume, then makes the window visible.
            controller.setup();
            // its first requests answered and handled (a quiet tenth of a second, 3 s at most)
            okhttp3.Dispatcher calls = RetrofitHelper.getInstance().getOkHttpClient().dispatcher();
            // Stops after five quiet rounds in a row (about 100 ms with no running calls) or after
            // 150 rounds (about 3 s of sleep); if calls run through round 9, rounds 10 to 14 are
            // quiet and the loop ends before round 15, while a call starting midway resets quiet
            // to 0. Only calls running on this client's dispatcher are counted.
            for (int n = 0, quiet = 0; n < 150 && quiet < 5; n++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
                quiet = calls.runningCallsCount() == 0 ? quiet + 1 : 0;
            }
            // One more idle handles the callbacks that the last answers posted.
            shadowOf(Looper.getMainLooper()).idle();
            Activity activity = controller.get();
            ViewGroup content = activity.findViewById(android.R.id.content);
            // An empty android.R.id.content means no layout was ever set.
            if (content == null || content.getChildCount() == 0) {
                return "no content view";
            }
            // A screen that finished but started another one counts as opened.
            if (activity.isFinishing() && shadowOf(activity).peekNextStartedActivity() == null) {
                return "finished at once"; // a screen that hands on (Splash) may end
            }
            // The generated binder source is looked up relative to the working directory; when it
            // is absent, the pattern runs over an empty string and the check is skipped.
            Path binder = Path.of("src/main/java", type.getName().replace('.', '/') + "$$ViewBinder.java");
            Matcher bound = Pattern.compile("target\\.(\\w+) = ").matcher(Files.exists(binder) ? Files.readString(binder) : "");
            // Only the first target assignment in the binder is checked; a missing field and a
            // null value both come back null from field().
            if (bound.find() && field(activity, bound.group(1)) == null) {
                return "bound view " + bound.group(1) + " is null";
            }
            return null;
        } finally {
            try {
                // Teardown runs whether or not a check failed; an exception here replaces the
                // returned problem and reaches the caller's catch.
                controller.pause().stop().destroy(); // what the screen throws as it ends is its failure
            } finally {
                // Android removes a destroyed screen's window; Robolectric leaves it laid out
                android.view.View decor = controller.get().getWindow().getDecorView();
                // Removed only while still attached; the inner finally makes this happen even when
                // teardown threw.
                if (decor.isAttachedToWindow()) {
                    controller.get().getWindowManager().removeViewImmediate(decor);
                }
            }
        }
    }

    private static Object field(Object target, String name) throws IllegalAccessException {
        // Walks from the runtime class up to Object, so a field declared in a base activity is
        // found; the first class declaring the name wins.
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(target);
            } catch (NoSuchFieldException notHere) {
                // declared higher up
            }
        }
        // No class declares the name, which the caller treats like a field holding null.
        return null;
    }
}
