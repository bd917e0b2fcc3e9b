/*
 * Drives a screen for writing a new group feed post or editing an existing one, turning raw widget
 * state into View calls. A null targetFeed means a new post and a non-null one means an edit; this
 * split recurs in back handling, draft loading, validation and upload. The usual path loads text
 * and attachments in validateEditMode, tracks hashtags and mentions at the cursor in parseContent,
 * routes picked files through validateDataSize, and submits through validateWriteRequest. That
 * method either writes directly or hands off to image, video or file upload. lastLayoutHeight,
 * used by onGlobalLayout, is the only state kept between calls.
 */
package com.norrerio.hantalk.ui.presenter;

import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.norrerio.hantalk.AppConstants;
import com.norrerio.hantalk.MyApplication;
import com.norrerio.hantalk.R;
import com.norrerio.hantalk.SharedPreferencesHelper;
import com.norrerio.hantalk.network.RetrofitHelper;
import com.norrerio.hantalk.network.bean.FeedInfo;
import com.norrerio.hantalk.network.bean.FileInfo;
import com.norrerio.hantalk.network.bean.GroupInfo;
import com.norrerio.hantalk.network.bean.WriteFeedRequest;
import com.norrerio.hantalk.ui.widget.SpannedEditText;
import com.norrerio.hantalk.util.FileUtils;
import com.norrerio.hantalk.util.Utils;

import java.util.ArrayList;
import java.util.Set;

public class WriteFeedPresenter extends ActivityPresenter implements IWriteFeedPresenter {
    private final View mView;
    /**
     * Window height seen by the previous onGlobalLayout call. It starts at 0, so the first call
     * never hides the container.
     */
    int lastLayoutHeight;

    public WriteFeedPresenter(View view) {
        super(view);

        this.mView = view;
    }

    /**
     * Returns true only when a popup was showing. The view, not the passed window, does the
     * dismissing, so the result tells the caller whether anything was closed.
     */
    @Override
    public boolean dismissPopupWindow(PopupWindow popupWindow) {
        boolean isShown = false;
        // 팝업메뉴 노출중이면 종료
        if (popupWindow != null && popupWindow.isShowing()) {
            mView.dismissPopupWindow();
            isShown = true;
        }
        return isShown;
    }

    /**
     * Only image and video types get a thumbnail; "file" entries are skipped. A path containing
     * the external storage or SD card path is a newly picked local file and is loaded by URI. Any
     * other path is taken as a server path, and ".thumb" is appended before the URL is built, so
     * "feed/a.jpg" is requested as "feed/a.jpg.thumb". In both cases the click listener is chosen
     * by type and receives position.
     */
    @Override
    public void loadThumbnail(String path, ImageView imageView,
                              String fileType, int position) {
        if (!"file".equals(fileType)) {

            // 새로 선택된 파일
            if (path.contains(Environment.getExternalStorageDirectory().toString())
                    || path.contains(FileUtils.getExternalSDCardPath())) {
                Uri resourcePath = Uri.parse(path);
                mView.loadImageFromLocal(resourcePath, imageView);
                if ("video".equals(fileType)) {
                    mView.setOnVideoClickListener(imageView, position);
                } else {
                    mView.setOnImageClickListener(imageView, position);
                }
            } else {
                // 수정하기를 누른 경우 이미지
                String imageUrl;

                imageUrl = RetrofitHelper.getInstance().buildImageUrl(String.format("%s%s", path, ".thumb"));

                mView.loadImageFromUrl(imageUrl, imageView);
                if ("video".equals(fileType)) {
                    mView.setOnVideoClickListener(imageView, position);
                } else {
                    mView.setOnImageClickListener(imageView, position);
                }
            }
        }
    }

    /**
     * Handles back in priority order: an open popup closes first, then a visible attachment bar
     * hides along with the keyboard, and only then is leaving considered. A new post finishes at
     * once only when content, the attachment list, all three counts and mentions are all empty;
     * the title is not part of that test. An edited post finishes at once only when title and text
     * equal the feed's; attachments are not compared. Otherwise a dialog is shown.
     */
    @Override
    public void onBackPressed(PopupWindow popupWindow, String title, String content, ArrayList<String> attachments, int imageCount, int videoCount, int fileCount, ArrayList<String> mentions, FeedInfo targetFeed, FrameLayout mContainerAttachmentBar) {
        if (popupWindow != null && popupWindow.isShowing()) {
            mView.dismissPopupWindow();
        } else if (mContainerAttachmentBar.getVisibility() == android.view.View.VISIBLE) {
            mContainerAttachmentBar.setVisibility(android.view.View.GONE);
            mView.hideKeyboard();
        } else if (targetFeed == null) {
            if (TextUtils.isEmpty(content) && Utils.isListEmpty(attachments) && 0 == imageCount && 0 == videoCount && 0 == fileCount && Utils.isListEmpty(mentions)) {
                mView.finishActivity();
            } else {
                mView.showSaveTempDialog();
            }
        } else {
            if (targetFeed.title.equals(title) && targetFeed.text.equals(content)) {
                mView.finishActivity();
            } else {
                mView.showFinishDialog();
            }
        }
    }

    @Override
    public void onClickAttachmentButton(FrameLayout mContainerAttachmentBar) {
        mView.hideKeyboard();
        // The Handler binds to the calling thread's Looper, so the container is shown on that
        // thread 100 ms after the keyboard hide request.
        new Handler().postDelayed(() -> mView.showAttachmentContainer(), 100);
    }

    /**
     * The toast with authText appears only when the new state is unselected. The keyboard and
     * button state are updated in both cases.
     */
    @Override
    public void onClickAuthority(boolean selected, String authText) {
        if (!selected) {
            mView.showToast(authText);
        }
        mView.showKeyboard();
        mView.setAuthorityButtonSelected(selected);
    }

    @Override
    public void onClickTag(String hashTag, EditText editTextContent) {
        int offset = editTextContent.getSelectionStart();
        editTextContent.getText().insert(offset, hashTag);
        // The cursor moves one character past the insertion point, which lands right after a
        // one-character tag such as "#": offset 4 gives selection 5.
        editTextContent.setSelection(offset + 1);

        mView.showKeyboard();
    }

    /**
     * A count of zero or less clears that type's badge. An unknown type does nothing, and a null
     * fileType throws NullPointerException from the String switch.
     */
    @Override
    public void onFileChanged(String fileType, int count) {
        switch (fileType) {
            case "image":
                if (count > 0) {
                    mView.modifyImagesCount(count);
                } else {
                    mView.clearImagesCount();
                }
                break;
            case "video":
                if (count > 0) {
                    mView.modifyVideosCount(count);
                } else {
                    mView.clearVideosCount();
                }
                break;
            case "file":
                if (count > 0) {
                    mView.modifyFilesCount(count);
                } else {
                    mView.clearFilesCount();
                }
                break;
        }
    }

    /**
     * A drop in height since the last call hides the container, but any positive height then shows
     * it again at that height. For example, with a last height of 800, a new height of 500 and a
     * container of 300, the container hides, 500 is stored, and it is shown and resized to 500. A
     * height of 0 is stored without showing the container.
     */
    @Override
    public void onGlobalLayout(int attachBarHeight, int windowHeight, int containerHeight, PopupWindow targetingPopupWindow) {
        if (lastLayoutHeight > windowHeight) {
            mView.hideAttachmentContainer();
        }

        this.lastLayoutHeight = windowHeight;

        if (windowHeight > 0) {
            mView.showAttachmentContainer();
            if (containerHeight != windowHeight) {
                mView.setAttachmentHeight(windowHeight);
            }
        }
    }

    /**
     * Works on the text before the cursor (selectionEnd), which must lie within editTextString.
     * When showKeyboard is true and a '#' comes after the last space, the hashtag branch runs: "hi
     * #ab" with the cursor at 6 yields "ab" for auto search, and a bare "#" asks for tags.
     * Otherwise, a '@' after the last space gives the mention word, and an empty word loads or
     * shows group members depending on groupsSize. When neither applies, the popup is dismissed.
     */
    @Override
    public void parseContent(SpannedEditText editTextContent, String editTextString, int groupsSize, PopupWindow targetingPopupWindow, boolean showKeyboard) {
        editTextContent.validateMentionHash();

        if (!TextUtils.isEmpty(editTextString)) {
            // 해시태그가 있는 경우 열어주기
            if (editTextString.substring(0, editTextContent.getSelectionEnd()).lastIndexOf("#") > editTextString.substring(0, editTextContent.getSelectionEnd()).lastIndexOf(" ") && showKeyboard) {
                String hashtag = editTextString.substring(editTextString.substring(0, editTextContent.getSelectionEnd()).lastIndexOf("#") + 1, editTextContent.getSelectionEnd());
                if (TextUtils.isEmpty(hashtag)) {
                    mView.requestHashTag();
                } else if (hashtag.contains("@")) {
                    // A tag word that holds '@', as in "#a@b", is parsed again with showKeyboard
                    // false. This skips the hashtag branch, so the mention "b" after the last '@'
                    // is requested.
                    parseContent(editTextContent, editTextString, groupsSize, targetingPopupWindow, false);
                } else {
                    mView.setHashTagAutoSearch(hashtag);
                }

            } else if (editTextString.substring(0, editTextContent.getSelectionEnd()).lastIndexOf("@") > editTextString.substring(0, editTextContent.getSelectionEnd()).lastIndexOf(" ")) {     // 멘션이 있는 경우 열어주기
                String mention = editTextString.substring(editTextString.substring(0, editTextContent.getSelectionEnd()).lastIndexOf("@") + 1, editTextContent.getSelectionEnd());
                if (TextUtils.isEmpty(mention)) {
                    if (groupsSize == 0) {
                        mView.requestGroupMembers();
                    } else {
                        mView.showGroupMembers();
                    }
                } else {
                    mView.requestMention(mention);
                }
            } else {
                dismissPopupWindow(targetingPopupWindow);
            }
        } else {
            dismissPopupWindow(targetingPopupWindow);
        }
    }

    @Override
    public void setAttachmentButtonSelected(LinearLayout mContainerImages, LinearLayout mContainerVideos, LinearLayout mContainerFiles, ImageButton calendarButton) {
        // The first null argument marks the button to force on, and every container checked after
        // it must be non-null. The calendar button is deselected unless it is the null argument.
        if (mContainerImages == null) {
            mView.setImageButtonSelected(true);
            // Each button not forced on is selected only when its container holds at least one
            // child view.
            mView.setVideoButtonSelected(mContainerVideos.getChildCount() > 0);
            mView.setFileButtonSelected(mContainerFiles.getChildCount() > 0);
            mView.setCalendarButtonSelected(false);
        } else if (mContainerVideos == null) {
            mView.setImageButtonSelected(mContainerImages.getChildCount() > 0);
            mView.setVideoButtonSelected(true);
            mView.setFileButtonSelected(mContainerFiles.getChildCount() > 0);
            mView.setCalendarButtonSelected(false);
        } else if (mContainerFiles == null) {
            mView.setImageButtonSelected(mContainerImages.getChildCount() > 0);
            mView.setVideoButtonSelected(mContainerVideos.getChildCount() > 0);
            mView.setFileButtonSelected(true);
            mView.setCalendarButtonSelected(false);
        } else if (calendarButton == null) {
            mView.setImageButtonSelected(mContainerImages.getChildCount() > 0);
            mView.setVideoButtonSelected(mContainerVideos.getChildCount() > 0);
            mView.setFileButtonSelected(mContainerFiles.getChildCount() > 0);
            mView.setCalendarButtonSelected(true);
        } else {
            mView.setImageButtonSelected(mContainerImages.getChildCount() > 0);
            mView.setVideoButtonSelected(mContainerVideos.getChildCount() > 0);
            mView.setFileButtonSelected(mContainerFiles.getChildCount() > 0);
            mView.setCalendarButtonSelected(false);
        }
    }

    /**
     * The choice between a new post and an edit rests only on whether targetFeed is null; an edit
     * is sent with the feed's feedId.
     */
    @Override
    public void uploadFeed(FeedInfo targetFeed, WriteFeedRequest request) {
        if (targetFeed == null) {
            // 신규 등록
            mView.requestWrite(request);
        } else {
            // 수정
            mView.requestModify(targetFeed.feedId, request);
        }
    }


    /**
     * Files are handled in order, and the loop stops at the first unreadable file (null or size ≤
     * 0) or oversized one. Files before it have already been passed to the view, and files after
     * it are dropped. With three files where the second is too big, the first is routed, an alert
     * shows, and the third is never checked.
     */
    @Override
    public void validateDataSize(ArrayList<FileInfo> fileInfoList, int requestCode, String fileType) {
        for (int i = 0; i < fileInfoList.size(); i++) {
            if (fileInfoList.get(i) == null || fileInfoList.get(i).size <= 0) {
                mView.showAlertDialog(MyApplication.getInstance().getString(R.string.message_not_read_file));
                break;
            }
            // 50MB 초과
            if (fileInfoList.get(i).size > 52428800L) {
                mView.showAlertDialog(MyApplication.getInstance().getString(R.string.message_video_volume_exceeded));
                break;
            }

            // The file chooser, video camera and image camera codes route to file, video and image.
            // The gallery code picks image or video from fileType, and any other code is ignored.
            switch (requestCode) {
                case AppConstants.REQUEST_FILE_CHOOSER:
                    mView.onFileSelected(fileInfoList.get(i));
                    break;

                case AppConstants.REQUEST_VIDEO_CAMERA:
                    mView.onVideoSelected(fileInfoList.get(i));
                    break;

                case AppConstants.REQUEST_IMAGE_CAMERA:
                    mView.onImageSelected(fileInfoList.get(i));
                    break;

                // fileType is read only for the gallery code, so other codes accept any fileType,
                // including null.
                case AppConstants.REQUEST_GALLERY:
                    if (fileType.equals("image")) {
                        mView.onImageSelected(fileInfoList.get(i));
                    } else {
                        mView.onVideoSelected(fileInfoList.get(i));
                    }
            }
        }
    }

    /**
     * Without a target group the screen closes. Otherwise the group name becomes the title bar
     * text, and the post text comes from the local draft for a new post or from the feed when
     * editing. Mentions, attachments, setSavedText and drawFeed apply only when the content is
     * non-empty; with empty content, the title bar change is the only effect.
     */
    @Override
    public void validateEditMode(GroupInfo targetGroup, FeedInfo targetFeed, ArrayList<FileInfo> imageInfoList, ArrayList<FileInfo> videoInfoList) {
        if (targetGroup != null) {
            mView.setActionBarTitle(targetGroup.name);

            String title;
            String content;
            if (targetFeed == null) {
                // Draft keys are built from the group id: for id 12 the title is stored under
                // "12_title", the text under "12" and the mentions under "12_mentions".
                title = SharedPreferencesHelper.getString(MyApplication.getInstance(), targetGroup.groupId + "_title", "");
                content = SharedPreferencesHelper.getString(MyApplication.getInstance(), targetGroup.groupId);
            } else {
                title = targetFeed.title;
                content = targetFeed.text;
            }

            if (!TextUtils.isEmpty(content)) {
                ArrayList<String> mentions = null;

                if (targetFeed == null) {
                    Set<String> mentionSet = SharedPreferencesHelper.getStringSet(MyApplication.getInstance(), targetGroup.groupId + "_mentions");
                    if (mentionSet != null) {
                        // The stored set becomes a list; a missing set leaves mentions null.
                        mentions = new ArrayList<>(mentionSet);
                    }
                } else {
                    mentions = targetFeed.mentions;
                    if (!Utils.isListEmpty(targetFeed.attachments)) {
                        for (FileInfo fileInfo : targetFeed.attachments) {
                            // Existing attachments are replayed through the same callbacks used
                            // for newly picked files. A "file" entry with size 0 or less shows a
                            // toast instead, and any other type is skipped.
                            switch (fileInfo.fileType) {
                                case "image":
                                    mView.onImageSelected(fileInfo);
                                    break;
                                case "video":
                                    mView.onVideoSelected(fileInfo);
                                    break;
                                case "file":
                                    if (fileInfo != null && fileInfo.size > 0) {
                                        mView.onFileSelected(fileInfo);
                                    } else {
                                        mView.showToast(MyApplication.getInstance().getString(R.string.message_not_read_file));
                                    }
                                    break;
                            }
                        }
                    }
                }

                mView.setSavedText(title, content, mentions);

                if (targetFeed != null) {
                    mView.drawFeed(targetFeed);
                }
            }
        } else {
            mView.finishActivity();
        }
    }

    /**
     * For a new post, empty text returns silently without showing loading. Otherwise loading
     * shows, and the first non-zero count among images, videos and files picks the upload call,
     * with the remaining counts passed along. With no attachments, the post is written directly.
     */
    @Override
    public void validateWriteRequest(FeedInfo targetFeed, WriteFeedRequest request, int imageCount, int videoCount, int fileCount) {
        if (targetFeed == null) {
            if (TextUtils.isEmpty(request.text)) {
                return;
            }

            mView.showLoading();

            // 해시태그 여부
            request.isHashtagYN = request.text.contains("#");

            // 파일 첨부 여부
            if ((imageCount + videoCount + fileCount) > 0) {
                request.isAttachmentYN = true;
                if (request.attachments == null) {
                    request.attachments = new ArrayList<>();
                }

                if (imageCount > 0) {
                    request.imageCount = imageCount;
                    // 이미지가 있는 경우
                    mView.requestUploadImages(request, imageCount, videoCount, fileCount);
                } else if (videoCount > 0) {
                    // 비디오가 있는 경우
                    request.videoCount = videoCount;
                    mView.requestUploadVideos(request, videoCount, fileCount);
                } else {
                    // 파일이 있는 경우
                    request.fileCount = fileCount;
                    mView.requestUploadFiles(request, fileCount);
                }

            } else {
                mView.requestWrite(request);
            }
        } else {
            // Editing skips the empty-text check and sets none of the flags or count fields that
            // the new-post branch sets.
            mView.showLoading();
            // '수정하기' 업로드
            if ((imageCount + videoCount + fileCount) > 0) {
                // Only a request with no list yet is seeded with the feed's current attachments,
                // so it starts with what the feed already has. A feed with no list gets an empty
                // one stored on it.
                if (request.attachments == null) {
                    request.attachments = new ArrayList<>();
                    if (targetFeed.attachments == null) {
                        targetFeed.attachments = new ArrayList<>();
                    }
                    request.attachments.addAll(targetFeed.attachments);
                }

                if (imageCount > 0) {
                    // 이미지가 있는 경우
                    mView.requestUploadImages(request, imageCount, videoCount, fileCount);
                } else if (videoCount > 0) {
                    // 비디오가 있는 경우
                    mView.requestUploadVideos(request, videoCount, fileCount);
                } else {
                    // 파일이 있는 경우
                    mView.requestUploadFiles(request, fileCount);
                }
            } else {
                // A modify request always carries a non-null attachments list, which is empty if
                // none was set.
                if (request.attachments == null) {
                    request.attachments = new ArrayList<>();
                }

                mView.requestModify(targetFeed.feedId, request);
            }
        }
    }


    /**
     * showToast, showLoading and finishActivity, used above, come from ActivityPresenter.View.
     */
    public interface View extends ActivityPresenter.View {


        void dismissPopupWindow();

        void loadImageFromLocal(Uri resourcePath, ImageView imageView);

        void loadImageFromUrl(String imageUrl, ImageView imageView);

        void setOnImageClickListener(ImageView imageView, int imagePosition);

        void setOnVideoClickListener(ImageView imageView, int videoPosition);

        void requestGroupMembers();

        void showGroupMembers();

        void requestMention(String mention);

        void requestHashTag();

        void setHashTagAutoSearch(String hashtag);

        void hideAttachmentContainer();

        void showAttachmentContainer();

        void setAttachmentHeight(int height);

        void setImageButtonSelected(boolean selected);

        void setVideoButtonSelected(boolean selected);

        void setFileButtonSelected(boolean selected);

        void setCalendarButtonSelected(boolean selected);

        void hideKeyboard();

        void showSaveTempDialog();

        void showFinishDialog();

        void setAuthorityButtonSelected(boolean selected);

        void showKeyboard();

        void modifyImagesCount(int count);

        void clearImagesCount();

        void modifyVideosCount(int count);

        void clearVideosCount();

        void modifyFilesCount(int count);

        void clearFilesCount();

        void setActionBarTitle(String targetGroupName);

        void showMentionRangeDialog(FeedInfo targetFeed, WriteFeedRequest request, int imageCount, int videoCount, int fileCount);

        void setSavedText(String title, String content, ArrayList<String> mentions);

        void drawFeed(FeedInfo targetFeed);

        void onImageSelected(FileInfo image);

        void onVideoSelected(FileInfo video);

        void onFileSelected(FileInfo file);

        void requestWrite(WriteFeedRequest request);

        void requestUploadImages(WriteFeedRequest request, int imageCount, int videoCount, int fileCount);

        void requestUploadVideos(WriteFeedRequest request, int videoCount, int fileCount);

        void requestUploadFiles(WriteFeedRequest request, int fileCount);

        void showAlertDialog(String message);

        void requestModify(int feedId, WriteFeedRequest request);

        void setActionBackPressOnEditText();

        void setFocusEditText();
    }
}
