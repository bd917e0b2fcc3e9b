/*
 * Presenter for a chat screen that turns UI events and raw inputs into calls on its View
 * interface. It toggles the attachment popup, the emoticon popup and the drawer, checks text,
 * emoticon and video-room input before asking the view to send, and restores a saved draft when a
 * chat opens. Picked attachments pass through validateDataSize, which re-encodes large images as
 * PNG copies under the public Pictures folder and then routes the list to onFileSelected or
 * onMediaSelected by request code. onRetransmitMessage rebuilds failed messages into those same
 * send paths. Its only state is the last height difference seen by onGlobalLayout.
 */
package com.norrerio.hantalk.ui.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.norrerio.hantalk.AppConstants;
import com.norrerio.hantalk.MyApplication;
import com.norrerio.hantalk.R;
import com.norrerio.hantalk.SharedPreferencesHelper;
import com.norrerio.hantalk.network.bean.ChatMessageInfo;
import com.norrerio.hantalk.network.bean.FileInfo;
import com.norrerio.hantalk.network.bean.GetChatMessagesInfo;
import com.norrerio.hantalk.network.bean.MemberInfo;
import com.norrerio.hantalk.network.bean.SendMessageRequest;
import com.norrerio.hantalk.network.bean.TalkDetailInfo;
import com.norrerio.hantalk.network.bean.VideoChatConfig;
import com.norrerio.hantalk.network.bean.VideoChatRequest;
import com.norrerio.hantalk.notification.NotiManager;
import com.norrerio.hantalk.realm.bean.Contact;
import com.norrerio.hantalk.realm.bean.UntransmittedChatMessageInfo;
import com.norrerio.hantalk.util.FileUtils;
import com.norrerio.hantalk.util.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import okhttp3.MultipartBody;

import org.apache.commons.io.FilenameUtils;

public class TalkDetailPresenter extends ActivityPresenter implements ITalkDetailPresenter {
    private static final String TAG = TalkDetailPresenter.class.getSimpleName();
    private final View mView;
    /**
     * Last heightDiff passed to onGlobalLayout; it starts at 0, so the first call never dismisses
     * the popups.
     */
    int previousHeight;

    public TalkDetailPresenter(View view) {
        super(view);

        mView = view;
    }

    @Override
    public void onAttachButtonClicked(ImageButton mAttachButton,
                                      PopupWindow mAttachmentPopup,
                                      PopupWindow mEmoticonPopup) {
        // The emoticon popup is closed first in both branches, so opening the attachments does not
        // leave the emoticons up.
        if (mEmoticonPopup.isShowing()) {
            mView.dismissEmoticonPopup();
        }
        // Toggles the panel: if attachments are showing they are hidden, the keyboard returns and
        // the button is unselected; otherwise the panel replaces the keyboard and the button is
        // marked selected.
        if (mAttachmentPopup.isShowing()) {
            mView.hideAttachmentContainer();
            mView.showKeyboard();
            mView.setAttachButtonSelected(false);
        } else {
            mView.showAttachmentContainer();
            mView.hideChatKeyboard();
            mView.setAttachButtonSelected(true);
        }
    }

    @Override
    public void onBackPressed(DrawerLayout drawerLayout,
                              PopupWindow mAttachmentPopup,
                              PopupWindow mEmoticonPopup) {
        // Back closes one layer at a time in this order: end drawer, attachment popup, emoticon
        // popup; only when none of them is open does the activity finish.
        if (drawerLayout.isDrawerOpen(Gravity.END)) {
            mView.closeDrawer();
        } else if (mAttachmentPopup.isShowing()) {
            mView.dismissAttachmentPopup();
        } else if (mEmoticonPopup.isShowing()) {
            mView.dismissEmoticonPopup();
        } else {
            mView.finishActivity();
        }
    }

    @Override
    public void onClickSettingButton(boolean isGroup) {
        // Group chats open the group settings screen, while one-to-one chats open the chat name
        // screen.
        if (isGroup) {
            mView.startGroupTalkSettingActivity();
        } else {
            mView.startChatNameActivity();
        }
    }

    @Override
    public void onClickTalkArchiveSettingButton(boolean isMaster) {
        // Only the master may open the archive settings; everyone else gets a toast instead.
        if (isMaster) {
            mView.startTalkArchiveSettingActivity();
        } else {
            mView.showToast(MyApplication.getInstance().getString(R.string.talk_archive_setting_message));
        }
    }

    public void validateVideoChat(String mRoomName,
                                   String mRoomType,
                                   boolean mIsRoomPublic) {
        // An empty room name stops with a hint toast; otherwise a request carrying the name, type
        // and public flag is built, and the view shows loading before it issues the creation call.
        if (TextUtils.isEmpty(mRoomName)) {
            mView.showToast(MyApplication.getInstance().getString(R.string.hint_input_video_room_name));
        } else {
            VideoChatRequest mVideoChatRequest = new VideoChatRequest();
            mVideoChatRequest.roomName = mRoomName;
            mVideoChatRequest.roomType = mRoomType;
            mVideoChatRequest.isRoomPublic = mIsRoomPublic;

            mView.showLoading();
            mView.requestCreateVideoChat(mVideoChatRequest);
        }
    }

    @Override
    public void onGlobalLayout(int rootViewVisibleHeight,
                               int heightDiff,
                               int mAttachmentContainerHeight) {
        // A drop in heightDiff since the last call, for example 820 then 0, closes both popups.
        if (previousHeight > heightDiff) {
            mView.dismissAttachmentPopup();
            mView.dismissEmoticonPopup();
        }
        // Stored after the comparison, so the next layout pass compares against this one.
        previousHeight = heightDiff;

        // The attachment container is resized to any positive difference it does not already
        // match, e.g. 820 against a container of 600 sets it to 820; a difference of zero leaves
        // it alone.
        if (heightDiff > 0 && mAttachmentContainerHeight != heightDiff) {
            mView.setAttachmentHeight(heightDiff);
        }
    }

    @Override
    public void onRetransmitMessage(UntransmittedChatMessageInfo info) {
        // Entries with a file type are resent as attachments using only the stored attachment
        // path; every other FileInfo field keeps its default.
        if (info.getFileType() != null) {        // 파일 sending
            // Image and video go through the media path as a one-item list tagged with the entry's
            // type, and everything else goes through the single-file path; passing info ties the
            // resend to the failed record.
            if (info.getFileType().equals("image") || info.getFileType().equals("video")) {
                ArrayList<FileInfo> list = new ArrayList<>();
                FileInfo fileInfo = new FileInfo();
                fileInfo.attachment = info.getAttachment();
                list.add(fileInfo);
                mView.onMediaSelected(list, info.getType(), info);
            } else {
                FileInfo fileInfo = new FileInfo();
                fileInfo.attachment = info.getAttachment();
                mView.onFileSelected(fileInfo, info);
            }
        } else { // 연락처 || 이모티콘 || 텍스트 sending
            // Nothing is sent when text, emoticon and contact are all missing; each part that is
            // present is copied, so one request can carry several.
            if (!TextUtils.isEmpty(info.getText()) || !TextUtils.isEmpty(info.getEmo()) || info.getContactInfo() != null) {
                SendMessageRequest request = new SendMessageRequest();
                if (!TextUtils.isEmpty(info.getText())) {
                    request.text = info.getText();
                }
                if (!TextUtils.isEmpty(info.getEmo())) {
                    request.emo = info.getEmo();
                }
                if (info.getContactInfo() != null) {
                    // Only the value of the contact's first phone entry is sent.
                    request.phone = info.getContactInfo().getPhone().get(0).getValue();
                    request.firstName = info.getContactInfo().getFirstName();
                    request.lastName = info.getContactInfo().getLastName();
                    request.company = info.getContactInfo().getCompany();
                    request.email = info.getContactInfo().getEmail();
                }
                mView.requestSendMessage(request, info);
            }
        }
    }

    @Override
    public void setDefaultLayout(boolean isAlarm, boolean isAutoBot, boolean isGroup, boolean isForMe) {
        // The flags are checked in this order, so an alarm chat wins over a chat with oneself,
        // which wins over an auto bot.
        if (isAlarm) {
            mView.drawAlarmTalk();
        } else if (isForMe) {
            mView.drawMeTalk();
        } else if (isAutoBot) {
            mView.drawAutoBotTalk();
        } else {
            mView.drawDefaultTalk();
        }
    }

    @Override
    public void validate(String mChatId) {
        // An empty chat id closes the screen.
        if (TextUtils.isEmpty(mChatId)) {
            mView.finishActivity();
        } else {
            // Draft text is stored in shared preferences keyed by the chat id and is restored only
            // when it is non-empty.
            String savedText = SharedPreferencesHelper.getString(MyApplication.getInstance(), mChatId);
            if (!TextUtils.isEmpty(savedText)) {
                mView.setSavedText(savedText);
            }

            // The local talk is loaded before chat details are requested, with false as the isExit
            // flag.
            mView.loadTalk(mChatId);
            mView.requestChatDetails(false);
        }
    }

    @Override
    public void validateDataSize(ArrayList<FileInfo> data, int requestCode, String fileType) {
        // Entries are handled in order and replaced in place, so indices stay aligned with the
        // caller's list.
        for (int i = 0; i < data.size(); i++) {
            // A single null or zero-size entry stops the whole method with a toast, so neither
            // selection callback runs, even for entries already recompressed.
            if (data.get(i) == null || data.get(i).size <= 0) {
                mView.showToast(MyApplication.getInstance().getString(R.string.message_not_read_file));
                return;
            }

            String filePath = data.get(i).attachment;
            Logger.d(TAG, "attachment : " + filePath);
            Logger.d(TAG, "viewName : " + data.get(i).viewName);
            Logger.d(TAG, "originSize : " + data.get(i).size);
            Logger.d(TAG, "fileType : " + fileType + ", " + fileType);

            // Images over 5 MB are downsampled and re-saved
            if ("image".equals(fileType) && data.get(i).size > 5242880L) {
                // The original dimensions are kept here and copied unchanged into the replacement
                // entry.
                int originWidth = data.get(i).width;
                int originHeight = data.get(i).height;
                // Read the image bounds only
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(filePath, options);

                // Decode bitmap with inSampleSize set
                options.inJustDecodeBounds = false;
                // RGB_565 uses two bytes per pixel, so decoding takes half the memory of
                // ARGB_8888.
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                options.inSampleSize = 1;

                // First decode at full size; its byte count decides whether downsampling is
                // needed.
                Bitmap resizedBitmap = BitmapFactory.decodeFile(filePath, options);
                long decodeValue = 0;
                // getAllocationByteCount exists from KitKat on; older versions fall back to
                // getByteCount.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    decodeValue = resizedBitmap.getAllocationByteCount();
                } else {
                    decodeValue = resizedBitmap.getByteCount();
                }

                // The sample size doubles until the decoded bitmap fits in 5242880 bytes. Example:
                // a 4000x3000 image at two bytes per pixel is 24,000,000 bytes; at 2 it is
                // 2000x1500 and 6,000,000 bytes, still too big; at 4 it is 1000x750 and 1,500,000
                // bytes, and the loop stops.
                while (decodeValue > 5242880L) {
                    options.inSampleSize *= 2;
                    resizedBitmap = BitmapFactory.decodeFile(filePath, options);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        decodeValue = resizedBitmap.getAllocationByteCount();
                    } else {
                        decodeValue = resizedBitmap.getByteCount();
                    }

                    Logger.d(TAG, "inSampleSize : " + options.inSampleSize + ", decodedSize : " + decodeValue);
                }

                // A nonzero orientation read from the file is applied to the pixels, because
                // Bitmap.compress writes no orientation data into the new file.
                if (FileUtils.getOrientation(filePath) != 0) {
                    resizedBitmap = FileUtils.initRotatedBitmap(resizedBitmap, FileUtils.getOrientation(filePath));
                }

                try {
                    // The copy goes into a folder named by app_name_eng under the public Pictures
                    // directory, which is created if it is missing.
                    File file = org.apache.commons.io.FileUtils.getFile(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/" + MyApplication.getInstance().getString(R.string.app_name_eng));
                    if (!file.exists()) {
                        file.mkdirs();
                    }

                    String viewName = data.get(i).viewName;
                    // FilenameUtils.getName keeps only the last path segment of viewName for the
                    // file that is written.
                    File img = org.apache.commons.io.FileUtils.getFile(file, FilenameUtils.getName(viewName));
                    FileOutputStream stream = new FileOutputStream(img);
                    Uri uri = Uri.parse(file.getAbsolutePath() + "/" + viewName);
                    String path = FileUtils.buildPath(uri.toString());

                    try {
                        // PNG is lossless, so the quality argument of 100 is ignored; the stream
                        // is closed even if compression throws.
                        resizedBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                        stream.flush();
                    } finally {
                        stream.close();
                    }

                    // The replacement entry points at the new file, takes its on-disk size and is
                    // flagged isCompress.
                    FileInfo info = new FileInfo();
                    info.name = path;
                    info.viewName = viewName;
                    info.mime = (FileUtils.getMimeType(info.name));
                    info.size = img.length();
                    info.filePath = path;
                    info.attachment = (file.getAbsolutePath() + "/" + viewName);
                    info.width = originWidth;
                    info.height = originHeight;
                    info.isCompress = true;
                    // Removing and then adding at i swaps the entry without shifting later ones.
                    data.remove(i);
                    data.add(i, info);

                    Logger.d(TAG, "compressedSize : " + info.size);
                } catch (FileNotFoundException e) {
                    // On a file error the original entry stays in place and the loop continues.
                    Logger.d(TAG, "FileNotFoundException validateDataSize() " + e.toString());
                } catch (IOException e) {
                    Logger.d(TAG, "IOException validateDataSize() " + e.toString());
                }
            }
        }

        // For REQUEST_FILE_CHOOSER only the first entry is passed. The camera and gallery codes pass
        // the whole list, and any other code hands nothing on.
        switch (requestCode) {
            case AppConstants.REQUEST_FILE_CHOOSER:
                mView.onFileSelected(data.get(0), null);
                break;
            case AppConstants.REQUEST_VIDEO_CAMERA:
            case AppConstants.REQUEST_IMAGE_CAMERA:
                mView.onMediaSelected(data, fileType, null);
                break;
            case AppConstants.REQUEST_GALLERY:
                mView.onMediaSelected(data, fileType, null);
                break;
        }
    }

    @Override
    public void validateMessage(String message, ImageView mSelectedEmoticon, VideoChatConfig videoChatConfig) {
        // The emoticon view's content description holds the selected emoticon value; empty means
        // none is chosen.
        String mimeType = (String) mSelectedEmoticon.getContentDescription();
        // A send needs text or an emoticon, and the text may be empty when only an emoticon is
        // sent.
        if (!TextUtils.isEmpty(message) || !TextUtils.isEmpty(mimeType)) {
            SendMessageRequest request = new SendMessageRequest();
            request.text = message;
            request.videoConfig = videoChatConfig;
            if (!TextUtils.isEmpty(mimeType)) {
                request.emo = mimeType;
                // The large emoticon preview is cleared before the send request goes out.
                mView.clearBigEmoticon();
            }
            mView.requestSend(request);
        } else {
            mView.showToast(MyApplication.getInstance().getString(R.string.hint_input_message));
        }
    }

    @Override
    public void validateNotificationCancel(String mCurrentChatId, String mNotiChatId) {
        // Only when both ids are present and equal is the talk notification cancelled and the
        // stored noti_chat_id reset to an empty string.
        if (!TextUtils.isEmpty(mCurrentChatId) && !TextUtils.isEmpty(mNotiChatId)) {
            if (mCurrentChatId.equals(mNotiChatId)) {
                // Casting mView to Context requires the view implementation to be one, such as an
                // Activity.
                NotiManager.cancel((Context) mView, NotiManager.TAG_TALK_NOTIFICATION, NotiManager.TALK_NOTIFICATION_ID);
                SharedPreferencesHelper.setString(((Context) mView).getApplicationContext(), "noti_chat_id", "");
            }
        }
    }

    @Override
    public void validateTalkDetailInfo(TalkDetailInfo mTalkDetailInfo, DrawerLayout mDrawerLayout) {
        // With no details loaded the drawer is left as it is; otherwise it toggles.
        if (mTalkDetailInfo != null) {
            if (mDrawerLayout.isDrawerOpen(Gravity.END)) {
                mView.closeDrawer();
            } else {
                mView.openDrawer();
            }
        }
    }

    @Override
    public void validateTalkLoadType(String mCurrentType, GetChatMessagesInfo mSendInfo, GetChatMessagesInfo mResult) {
        // Only the two known type strings trigger a fetch; empty or other values do nothing.
        if (!TextUtils.isEmpty(mCurrentType)) {
            switch (mCurrentType) {
                case "type_send_message": {
                    mView.getSendMessages(mSendInfo);
                    break;
                }
                case "type_load_more": {
                    mView.getLoadMoreMessages(mSendInfo, mResult);
                    break;
                }
            }
        }
    }

    /**
     * Operations this presenter drives on the screen; the implementation also serves as the
     * Context for the notification calls.
     */
    public interface View extends ActivityPresenter.View {
        void dismissAttachmentPopup();

        void dismissEmoticonPopup();

        void hideAttachmentContainer();

        void hideChatKeyboard();

        void loadTalk(String mChatId);

        void onFileSelected(FileInfo mImgName, UntransmittedChatMessageInfo info);

        void onMediaSelected(ArrayList<FileInfo> data, String fileType, UntransmittedChatMessageInfo info);

        void requestChatDetails(boolean isExit);

        void requestSend(SendMessageRequest sendMsgReq);

        void requestCreateVideoChat(VideoChatRequest roomReq);

        void sendVideoChatMessage(String mRoomName, VideoChatConfig mVideoChatConfig);

        void setAttachButtonSelected(boolean isSelected);

        void setAttachmentHeight(int height);

        void setSavedText(String savedText);

        void showAttachmentContainer();

        boolean validateChrome();

        void clearBigEmoticon();

        void startChatNameActivity();

        void startGroupTalkSettingActivity();

        void openDrawer();

        void closeDrawer();

        void showKeyboard();

        void drawSlideMember(ArrayList<MemberInfo> memberInfoList);

        void showContacts();

        void showVideoChat();

        void makeContact(Contact mContact);

        void showVideoChat(boolean isRoomPublic, String mRoomName);

        void requestSendMessage(SendMessageRequest request, UntransmittedChatMessageInfo info);

        void requestSendFile(MultipartBody.Part file, UntransmittedChatMessageInfo info);

        void getSendMessages(GetChatMessagesInfo mSendInfo);

        void getLoadMoreMessages(GetChatMessagesInfo mRequestInfo, GetChatMessagesInfo mResult);

        void setReadCountMember(String mChatId, ArrayList<ChatMessageInfo> messages);

        void drawDefaultTalk();

        void drawAutoBotTalk();

        void drawAlarmTalk();

        void drawMeTalk();

        void setTalkSettingText(String roomType);

        void onContactSelected(SendMessageRequest request);

        void startTalkArchiveSettingActivity();
    }
}
