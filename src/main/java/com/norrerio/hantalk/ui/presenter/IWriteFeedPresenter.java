/*
 * Declares the feed editor contract on IActivityPresenter, covering both writing and editing a
 * FeedInfo. Most calls carry live widgets, such as PopupWindow, EditText, SpannedEditText,
 * FrameLayout, LinearLayout buttons and ImageView, so an implementation changes views directly.
 * Uploads pair a FeedInfo with a WriteFeedRequest, and edit mode compares old and new FileInfo
 * lists. dismissPopupWindow is the only member returning a value.
 */
package com.norrerio.hantalk.ui.presenter;

import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.norrerio.hantalk.network.bean.FeedInfo;
import com.norrerio.hantalk.network.bean.FileInfo;
import com.norrerio.hantalk.network.bean.GroupInfo;
import com.norrerio.hantalk.network.bean.WriteFeedRequest;
import com.norrerio.hantalk.ui.widget.SpannedEditText;

import java.util.ArrayList;

public interface IWriteFeedPresenter extends IActivityPresenter {

    /**
     * Back handling receives the whole draft at once. That is the popup, extras and position, URL
     * and file lists, count and maximum file size, request code, FeedInfo and media layout. Each
     * caller must gather all of them before pressing back.
     */
    void onBackPressed(PopupWindow paintBgPopup, String extras, String position, ArrayList<String> urls, int size, int maxFileSize, int requestCode, ArrayList<String> files, FeedInfo artInfo, FrameLayout layoutMediaType);

    void onClickAuthority(boolean isGroup, String extras);

    void onClickTag(String richTag, EditText editText);

    /**
     * Parsing takes the SpannedEditText itself with a start offset, so any span handling acts on
     * the live widget.
     */
    void parseContent(SpannedEditText filteredText, String extras, int start, PopupWindow paintBgPopup, boolean isClicked);

    void onGlobalLayout(int requestCode, int originWidth, int originHeight, PopupWindow paintBgPopup);

    void setAttachmentButtonSelected(LinearLayout btnGallery, LinearLayout btnCamera, LinearLayout btnFiles, ImageButton btnMenu);

    void validateDataSize(ArrayList<FileInfo> satisfiedItems, int requestCode, String extras);

    void uploadFeed(FeedInfo artInfo, WriteFeedRequest artRequest);

    void onFileChanged(String libs, int position);

    /**
     * Validation after a write request gets the status code and request code together with the
     * same FeedInfo and WriteFeedRequest used for uploadFeed.
     */
    void validateWriteRequest(FeedInfo artInfo, WriteFeedRequest artRequest, int size, int statusCode, int requestCode);

    void onClickAttachmentButton(FrameLayout layoutMediaType);

    void validateEditMode(GroupInfo groupInfo, FeedInfo artInfo, ArrayList<FileInfo> oldFiles, ArrayList<FileInfo> newFiles);

    void loadThumbnail(String size, ImageView targetView, String baseUrl, int videoType);

    /**
     * Returns a boolean for the PopupWindow passed in, unlike every other member here.
     */
    boolean dismissPopupWindow(PopupWindow paintBgPopup);
}
