/*
 * Robolectric tests of the feed detail screen, run against the stub server. feedBy1002 has user
 * 1002 create a group containing 1001 and post a feed in it through the server's API; the test,
 * signed in as 1001, then opens the screen by feed id, from a FeedInfo, or through the main
 * screen's With tab. The tests write, like, edit and delete comments, attach pictures, files,
 * emoticons and camera photos, and check both server.store and what the screen draws. The helpers
 * find a comment's row by its text, check that a label sits whole and readable on or beside its
 * control, and hand a picked picture back as the gallery's result. Store reads follow a waitFor,
 * so the server's answer has arrived before they run.
 */
package com.norrerio.hantalk.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.TextPaint;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.norrerio.hantalk.AppTestCase;
import com.norrerio.hantalk.R;
import com.norrerio.hantalk.network.RetrofitHelper;
import com.norrerio.hantalk.network.bean.FeedInfo;
import com.norrerio.hantalk.network.bean.FileInfo;
import com.norrerio.hantalk.realm.RealmHelper;
import com.norrerio.hantalk.ui.widget.Mention;
import com.norrerio.stubserver.Store;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Test;

public class FeedDetailActivityTest extends AppTestCase {

    /** 1002 makes a group with me (1001) in it and writes a feed there; gives the feed's id. */
    static int feedBy1002(String text) {
        JsonObject group = new JsonObject();
        // System.nanoTime makes every group name distinct, so repeated calls never collide on a
        // name.
        group.addProperty("name", "group " + System.nanoTime());
        JsonArray members = new JsonArray();
        members.add("1001");
        group.add("members", members);
        JsonObject feed = new JsonObject();
        // The group id from the server's answer is what places the feed inside that group.
        feed.addProperty("groupId", callAs("1002", "POST", "/v1/group/g", group).get("groupId").getAsString());
        feed.addProperty("text", text);
        // The feed id comes back from the server's answer as an int, the type the intent extra and
        // the store's map use.
        return callAs("1002", "POST", "/v1/feed/f", feed).get("feedId").getAsInt();
    }

    /** The detail screen as a notification opens it: by the feed's id. */
    static FeedDetailActivity openDetail(int feedId, String shown) {
        Intent intent = new Intent().putExtra("feedId", feedId).putExtra("feedPosition", -1);
        FeedDetailActivity detail = launch(FeedDetailActivity.class, intent);
        // The screen has loaded only once the expected text is among the window's visible texts.
        waitFor("the feed", () -> visibleTexts(root(detail)).contains(shown));
        return detail;
    }

    static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** The comment row that shows this text, the list scrolled down to the last comment. */
    static View row(FeedDetailActivity activity, String text) {
        // waitForAnswers runs first; otherwise the row found here could already belong to a
        // different comment by the time the caller taps it.
        waitForAnswers(); // an answer taken later lays the list out again, and the row found may then be another's
        waitFor(text, () -> {
            // Each poll selects the last comment, so the rows near the end are laid out before the
            // text is searched for.
            activity.mLvComments.setSelection(activity.mLvComments.getCount() - 1);
            return shows(activity, text) && findText(activity.mLvComments, text) != null;
        });
        View view = findText(activity.mLvComments, text);
        // The loop climbs from the text view to the comment row's root, so callers can find the
        // row's buttons by id.
        while (view.getId() != R.id.i_feed_comment_rl_root) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static Store.Feed stored(int feedId) {
        // The server's live record is looked up on each call, so later calls see changes the
        // server has made since.
        return server.store.feeds.get(feedId);
    }

    /** The button's word lies on it, whole, and reads on the button's ground in its current state. */
    static void assertWordOn(View button, String word) {
        // The word is searched for in the button's parent, because the label is drawn as the
        // button's sibling rather than inside it.
        TextView label = findText((View) button.getParent(), word);
        assertTrue("no word " + word, label != null);
        assertWhole(label);
        android.graphics.Rect on = new android.graphics.Rect(), under = new android.graphics.Rect();
        label.getGlobalVisibleRect(on);
        button.getGlobalVisibleRect(under);
        // The label's visible rectangle must lie wholly inside the button's, so the word is drawn
        // on the button and not beside it.
        assertTrue(word + " is not on its button", under.contains(on));
        // The ground is the colour of the button's own shape in its current state, not the window
        // behind it.
        assertTrue(word + " does not read", standsOut(shapeColour(button), label));
    }

    /** Hands the screen one picture (a small PNG in its cache) back from the gallery it started, as the gallery returns a pick. */
    private static void pickPicture(Activity screen, Intent gallery, String name) throws java.io.IOException {
        File picture = new File(screen.getCacheDir(), name);
        // The picture file is written first, since the screen will read it from the path that
        // FileInfo.attachment carries.
        Files.write(picture.toPath(), TalkTestCase.png(8));
        FileInfo picked = new FileInfo();
        picked.attachment = picture.getPath();
        ArrayList<FileInfo> selected = new ArrayList<>();
        selected.add(picked);
        // receiveResult delivers the answer to the screen's result handling, with the picks in the
        // selectedImages extra, as the gallery sends them.
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().putExtra("selectedImages", selected));
    }

    /** The mark shows with its word right beside it, whole and readable. */
    static void assertWordBeside(View mark, String word) {
        assertTappable(mark);
        TextView label = findText((View) mark.getParent(), word);
        assertTrue("no word " + word + " beside its mark", label != null);
        assertWhole(label);
        assertTrue(word + " does not read", readable(label));
    }

    /** The empty field shows this hint, readable. */
    static void assertHint(EditText field, String hint) {
        assertTappable(field);
        // The field must be empty, because a hint shows only when there is no text.
        assertEquals("", field.getText().toString());
        assertEquals(hint, String.valueOf(field.getHint()));
        // The hint colour is measured against the colour behind the field.
        assertTrue(hint + " does not read", standsOut(colourBehind(field), field.getCurrentHintTextColor()));
    }

    @Test
    public void writeLikeModifyAndDeleteAComment() {
        signIn("1001");
        // The stored text carries the mention markup; the screen is expected to draw it as the
        // plain name.
        int feedId = feedBy1002("lunch at noon with @{1003|박산}");
        FeedDetailActivity detail = openDetail(feedId, "lunch at noon with 박산");
        // the mentioned name, drawn as its span draws it, stands out on the background behind the feed
        TextView content = findText(root(detail), "lunch at noon with 박산");
        Spanned spanned = (Spanned) content.getText();
        // The mention is taken as the first Mention span on the text, and its range must cover
        // exactly the name.
        Mention mention = spanned.getSpans(0, spanned.length(), Mention.class)[0];
        assertEquals("박산", spanned.subSequence(spanned.getSpanStart(mention), spanned.getSpanEnd(mention)).toString());
        // A copy of the view's paint gets the view's link colour, then the span applies its draw
        // state, so the colour tested is the one the span would draw.
        TextPaint drawn = new TextPaint(content.getPaint());
        drawn.linkColor = content.getLinkTextColors().getDefaultColor();
        mention.updateDrawState(drawn);
        assertTrue(standsOut(colourBehind(content), drawn.getColor()));

        ((EditText) detail.findViewById(R.id.a_feed_detail_et_comment)).setText("count me in");
        assertTrue("the send button shows", ((ImageButton) detail.findViewById(R.id.a_feed_detail_btn_comment_submit)).getDrawable() != null);
        tap(detail.findViewById(R.id.a_feed_detail_btn_comment_submit));
        waitFor("the comment kept", () -> stored(feedId).comments.size() == 1);
        // The comment's id is kept, because the server records comment likes under that id.
        String commentId = stored(feedId).comments.get(0).get("commentId").getAsString();

        tap(detail.findViewById(R.id.i_newsfeed_buttons_likebutton));
        waitFor("the feed liked", () -> stored(feedId).goods.containsKey("1001"));
        tap(row(detail, "count me in").findViewById(R.id.i_feed_comment_buttons_likebutton));
        // getOrDefault supplies an empty map while nobody has liked the comment yet, so the poll
        // reads false instead of failing.
        waitFor("the comment liked", () -> stored(feedId).commentGoods.getOrDefault(commentId, java.util.Map.of()).containsKey("1001"));

        tap(row(detail, "count me in").findViewById(R.id.l_feed_comment_buttons_ll_like));
        // Tapping the comment's like area starts the list of likers, which must include 1001's
        // stored name.
        LikeActivity likes = launch(LikeActivity.class, nextStarted(detail));
        String myName = server.store.users.get("1001").get("name").getAsString();
        waitFor("my like listed", () -> shows(likes, myName));

        tap(row(detail, "count me in").findViewById(R.id.i_feed_comment_btn_more_button));
        clickPopupItem("Edit");
        ModifyCommentActivity modify = launch(ModifyCommentActivity.class, nextStarted(detail));
        EditText text = modify.findViewById(R.id.a_modify_comment_et_comment);
        waitFor("the comment to edit", () -> "count me in".equals(text.getText().toString()));
        text.setText("count me out");
        clickMenu(modify, "Post");
        // The server must keep the new text, and the detail screen must show it after the edit
        // screen closes.
        waitFor("the comment changed", () -> "count me out".equals(stored(feedId).comments.get(0).get("text").getAsString()));
        waitFor("the change shown", () -> shows(detail, "count me out"));

        tap(row(detail, "count me out").findViewById(R.id.i_feed_comment_btn_more_button));
        clickPopupItem("Delete");
        waitFor("the comment deleted", () -> stored(feedId).comments.isEmpty());
        waitFor("the comment gone", () -> !shows(detail, "count me out"));
        // Deleting the comment must leave the feed's own like in place, with 1001 still its only
        // liker.
        assertEquals(1, stored(feedId).goods.size());
    }

    @Test
    public void aFileOfAFeedOpenedFromTheListIsListedOnce() {
        signIn("1001");
        int feedId = feedBy1002("notes attached");
        String notes = storedFile("glaze-notes.txt", "text/plain", "eighteen bytes ok!".getBytes());
        // The attachment is added while holding the store's lock, the same lock the other helpers
        // in these tests take around store access.
        synchronized (server.store) {
            stored(feedId).info.add("attachments", new JsonArray());
            stored(feedId).info.getAsJsonArray("attachments").add(server.store.fileInfo(notes));
        }
        // as a newsfeed row opens it: the feed drawn from the list, then again as the server gives it
        FeedInfo listed = new Gson().fromJson(callAs("1001", "GET", "/v1/feed/f/" + feedId, null), FeedInfo.class);
        FeedDetailActivity detail = launch(FeedDetailActivity.class, new Intent().putExtra("feedInfo", listed).putExtra("feedPosition", 0));
        waitForAnswers();
        String shown = visibleTexts(root(detail));
        // indexOf equal to lastIndexOf means the name appears only once; together with contains,
        // that means exactly once, so a file drawn from both the listed copy and the server's
        // answer would fail.
        assertTrue(shown, shown.contains("glaze-notes.txt") && shown.indexOf("glaze-notes.txt") == shown.lastIndexOf("glaze-notes.txt"));
    }

    @Test
    public void aCommentWithAPictureKeepsItWhenItsTextIsModified() throws Exception {
        signIn("1001");
        int feedId = feedBy1002("photos of the trip");
        FeedDetailActivity detail = openDetail(feedId, "photos of the trip");

        // a picture picked in the gallery, handed back as the gallery returns it
        tap(detail.findViewById(R.id.a_feed_detail_btn_comment_image));
        clickPopupItem(detail.getString(R.string.picture_from_gallery));
        // The gallery was started for a result, and the result is sent back to that same intent.
        Intent gallery = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(GalleryAlbumActivity.class.getName(), gallery.getComponent().getClassName());
        pickPicture(detail, gallery, "trip.png");
        ((EditText) detail.findViewById(R.id.a_feed_detail_et_comment)).setText("the view");
        tap(detail.findViewById(R.id.a_feed_detail_btn_comment_submit));
        waitFor("the comment kept", () -> stored(feedId).comments.size() == 1);
        JsonObject comment = stored(feedId).comments.get(0);
        String name = comment.get("attachment").getAsString();
        assertEquals("image", comment.get("fileType").getAsString());
        // The server must store the very bytes written to the picked file.
        assertArrayEquals(TalkTestCase.png(8), server.store.files.get(name).bytes);
        View written = row(detail, "the view");
        assertEquals(View.VISIBLE, written.findViewById(R.id.i_feed_comment_iv_attachment).getVisibility());

        // only its text changed: the picture it has stays attached
        tap(written.findViewById(R.id.i_feed_comment_btn_more_button));
        clickPopupItem("Edit");
        ModifyCommentActivity modify = launch(ModifyCommentActivity.class, nextStarted(detail));
        EditText text = modify.findViewById(R.id.a_modify_comment_et_comment);
        waitFor("the comment to edit", () -> "the view".equals(text.getText().toString()));
        text.setText("the view from the top");
        clickMenu(modify, "Post");
        // The comment object read earlier is polled again, so this relies on the store changing
        // that same object when the edit arrives.
        waitFor("the comment changed", () -> "the view from the top".equals(comment.get("text").getAsString()));
        // The attachment name must be unchanged after a text-only edit.
        assertEquals(name, comment.get("attachment").getAsString());
        tap(row(detail, "the view from the top").findViewById(R.id.i_feed_comment_iv_attachment));
        // Tapping the picture starts a screen whose url extra is the image address built for the
        // stored file name.
        assertEquals(RetrofitHelper.getInstance().buildImageUrl(name), nextStarted(detail).getStringExtra("url"));
    }

    /** A comment's emoticon shows at a picture's size, not the window's: its Likes and the next comment stay in the window. */
    @Test
    public void aCommentsEmoticonKeepsItsSize() {
        signIn("1001");
        int feedId = feedBy1002("the kiln photo");
        JsonObject pictured = new JsonObject();
        pictured.addProperty("text", "");
        pictured.addProperty("emo", "(emobasic/basic1)");
        // Both comments are posted directly as 1002, so the screen loads them from the server when
        // it opens.
        callAs("1002", "POST", "/v1/feed/f/" + feedId + "/comments", pictured);
        JsonObject next = new JsonObject();
        next.addProperty("text", "nice one");
        callAs("1002", "POST", "/v1/feed/f/" + feedId + "/comments", next);
        FeedDetailActivity detail = openDetail(feedId, "the kiln photo");
        View comment = row(detail, "nice one");
        android.widget.ImageView picture = detail.mLvComments.getChildAt(detail.mLvComments.indexOfChild(comment) - 1)
                .findViewById(R.id.i_feed_comment_iv_attachment); // the emoticon comment, just above
        // assertPictureFits checks the emoticon's picture against that comment's Likes area.
        ProfileScreensTest.assertPictureFits(picture, ((View) picture.getParent()).findViewById(R.id.l_feed_comment_buttons_ll_like));
        assertTappable(comment);
    }

    @Test
    public void theCommentBarTheFieldAndTheMarksShowTheirWords() throws Exception {
        signIn("1001");
        int feedId = feedBy1002("who brings coffee");
        JsonObject theirs = new JsonObject();
        theirs.addProperty("type", "comment");
        theirs.addProperty("text", "not me");
        callAs("1002", "POST", "/v1/feed/f/" + feedId + "/comments", theirs);
        FeedDetailActivity detail = openDetail(feedId, "who brings coffee");
        EditText field = detail.findViewById(R.id.a_feed_detail_et_comment);
        assertHint(field, detail.getString(R.string.hint_feed_comment));
        assertWordOn(detail.findViewById(R.id.a_feed_detail_btn_comment_image), "Photo");
        assertWordOn(detail.findViewById(R.id.a_feed_detail_btn_comment_file), "File");
        assertWordOn(detail.findViewById(R.id.a_feed_detail_btn_comment_emoji), "Emoticon");
        assertWordOn(detail.findViewById(R.id.a_feed_detail_btn_comment_submit), "Send");

        // my comment's more mark; another's comment has neither mark nor word
        field.setText("me");
        tap(detail.findViewById(R.id.a_feed_detail_btn_comment_submit));
        assertWordBeside(row(detail, "me").findViewById(R.id.i_feed_comment_btn_more_button), "More");
        // The comment written by 1002 must carry no More label at all.
        assertEquals(null, findText(row(detail, "not me"), "More"));

        // a file picked for the next comment: its remove marks
        File notes = new File(detail.getCacheDir(), "notes.txt");
        Files.write(notes.toPath(), "bring cups".getBytes());
        tap(detail.findViewById(R.id.a_feed_detail_btn_comment_file));
        // The file picker's answer is the picked file's Uri, set as the result intent's data.
        shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(notes)));
        waitFor("the picked file", () -> shows(detail, "notes.txt"));
        assertWordBeside(detail.findViewById(R.id.a_feed_detail_btn_remove_comment_image), "Remove");
        // Both the picture's remove mark and the file's remove mark must show the word.
        assertWordBeside(detail.findViewById(R.id.a_feed_detail_file_rl_root).findViewById(R.id.l_newsfeed_file_btn_remove), "Remove");
    }

    @Test
    public void thePickedEmoticonsHeartStandsInTheWindowAndMarksIt() throws Exception {
        signIn("1001");
        FeedDetailActivity detail = openDetail(feedBy1002("stickers please"), "stickers please");
        tap(detail.findViewById(R.id.a_feed_detail_btn_comment_emoji));
        // The emoticon list is found among the open popups as a shown RecyclerView backed by
        // BigEmoticonListAdapter that already has rows.
        View emoticons = TalkDetailActivityTest.inPopups(v -> v.isShown() && v instanceof android.support.v7.widget.RecyclerView
                && ((android.support.v7.widget.RecyclerView) v).getAdapter() instanceof com.norrerio.hantalk.ui.adapter.BigEmoticonListAdapter
                && ((android.support.v7.widget.RecyclerView) v).getChildCount() > 0);
        tap(((android.view.ViewGroup) emoticons).getChildAt(0));

        // a finger's touch on the heart beside the preview, which says what it does, marks the emoticon a favourite
        assertWordBeside(detail.findViewById(R.id.a_feed_detail_btn_favorite_big_emoticon), "Favorites");
        // touch is used, not tap, because the test describes this as a finger's touch on the
        // heart.
        touch(detail.findViewById(R.id.a_feed_detail_btn_favorite_big_emoticon));
        io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
        // The default Realm instance is closed in finally, even when an assertion fails.
        try {
            io.realm.RealmResults<com.norrerio.hantalk.realm.bean.EmoticonSub> favorites = RealmHelper.getInstance().getFavoriteEmoticons(realm);
            // Exactly one favorite emoticon must be stored, the first one in the list, named
            // basic1.
            assertEquals(1, favorites.size());
            assertEquals("basic1", favorites.get(0).getName());
        } finally {
            realm.close();
        }
    }

    @Test
    public void aCommentEditedToAddAPictureLeavesTheWithTabDrawingIt() throws Exception {
        signIn("1001");
        int feedId = feedBy1002("where to eat");
        // The main screen is built from the intent the sign-in started, so its With tab shows the
        // group's feed.
        MainActivity main = launch(MainActivity.class, MainScreenTestCase.started(MainActivity.class));
        tapTab(main, MainActivity.MAIN_TAB_WITH);
        waitFor("the feed on the With tab", () -> shows(main, "where to eat"));
        scrollTo(findText(root(main), "where to eat"));
        clickText(root(main), "where to eat");
        // The detail screen is built from the intent the tap on the With tab row started.
        FeedDetailActivity detail = launch(FeedDetailActivity.class, MainScreenTestCase.started(FeedDetailActivity.class));
        waitForAnswers();
        ((EditText) detail.findViewById(R.id.a_feed_detail_et_comment)).setText("the noodle place");
        tap(detail.findViewById(R.id.a_feed_detail_btn_comment_submit));
        waitFor("my comment on the With tab", () -> shows(main, "the noodle place"));

        // the comment edit: its words, then a picture from the gallery added
        tap(row(detail, "the noodle place").findViewById(R.id.i_feed_comment_btn_more_button));
        clickPopupItem("Edit");
        ModifyCommentActivity modify = launch(ModifyCommentActivity.class, nextStarted(detail));
        assertWordOn(modify.findViewById(R.id.a_modify_comment_btn_emoticon), "Emoticon");
        assertWordOn(modify.findViewById(R.id.a_modify_comment_btn_image), "Photo");
        tap(modify.findViewById(R.id.a_modify_comment_btn_image));
        tap(modify.findViewById(R.id.l_select_single_image_btn_gallery));
        pickPicture(modify, shadowOf(modify).getNextStartedActivityForResult().intent, "noodles.png");
        assertWordBeside(modify.findViewById(R.id.i_attached_media_btn_remove), "Remove");
        clickMenu(modify, "Post");
        waitFor("the edit kept", () -> stored(feedId).comments.get(0).has("attachment"));
        // The With tab must show the photo label before the comment's text, joined by a space,
        // once the edit adds a picture.
        waitFor("the With tab drawing the picture", () -> shows(main, detail.getString(R.string.photo_message) + " the noodle place"));
    }

    /** The comment bar's picture button, Take photo, then send: the camera's shot goes up with the comment. */
    @Test
    public void aCommentWithAPhotoTakenByTheCamera() throws Exception {
        signIn("1001");
        int feedId = feedBy1002("the harbour");
        FeedDetailActivity detail = openDetail(feedId, "the harbour");
        // takePhoto runs the given taps, which open the camera from the comment bar, and supplies
        // the shot.
        WriteFeedActivityTest.takePhoto(detail, MediaStoreRows.class, () -> {
            tap(detail.findViewById(R.id.a_feed_detail_btn_comment_image));
            clickPopupItem(detail.getString(R.string.take_photo));
        });
        waitFor("the photo attached", () -> detail.mRlCommentAttachmentContainer.isShown());
        ((EditText) detail.findViewById(R.id.a_feed_detail_et_comment)).setText("at dusk");
        tap(detail.findViewById(R.id.a_feed_detail_btn_comment_submit));
        waitFor("the comment kept", () -> stored(feedId).comments.size() == 1);
        JsonObject comment = stored(feedId).comments.get(0);
        assertEquals("image", comment.get("fileType").getAsString());
        // The stored file's view name must look like a camera shot, starting with camera_ and
        // ending in .jpg.
        assertTrue(server.store.files.get(comment.get("attachment").getAsString()).viewName.matches("camera_.*\\.jpg"));
    }

    /** My comment's Edit, Photo, Take photo, Post: the camera's shot is uploaded and the comment kept with it. */
    @Test
    public void aCommentEditedWithAPhotoTakenByTheCameraKeepsIt() throws Exception {
        signIn("1001");
        int feedId = feedBy1002("sunset at the pier");
        FeedDetailActivity detail = openDetail(feedId, "sunset at the pier");
        ((EditText) detail.findViewById(R.id.a_feed_detail_et_comment)).setText("so red");
        tap(detail.findViewById(R.id.a_feed_detail_btn_comment_submit));
        tap(row(detail, "so red").findViewById(R.id.i_feed_comment_btn_more_button));
        clickPopupItem("Edit");
        ModifyCommentActivity modify = launch(ModifyCommentActivity.class, nextStarted(detail));
        tap(modify.findViewById(R.id.a_modify_comment_btn_image));
        // Here takePhoto is given the camera button's id on the edit screen's image chooser.
        WriteFeedActivityTest.takePhoto(modify, R.id.l_select_single_image_btn_camera);
        waitFor("the photo attached", () -> modify.mLlImagesContainer.getChildCount() == 1);
        clickMenu(modify, "Post");
        // The store is read only after the edit screen has started finishing, which it does once
        // Post is done.
        waitFor("the edit kept", () -> modify.isFinishing());
        JsonObject comment = stored(feedId).comments.get(0);
        assertEquals("image", comment.get("fileType").getAsString());
        assertTrue(server.store.files.get(comment.get("attachment").getAsString()).viewName.matches("camera_.*\\.jpg"));
    }
}
