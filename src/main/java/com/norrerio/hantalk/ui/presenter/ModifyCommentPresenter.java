/*
 * Fills the comment edit screen from an existing comment, builds the modify request, and shows,
 * hides and resizes the attachment container. loadComment loads the current text and thumbnail.
 * validateComment either sends the request straight away or has the view upload a newly chosen
 * image first. onGlobalLayout uses the height from the previous layout pass, kept in lastHeight,
 * to hide the container when the height drops, and onClickAttachmentButton hides the keyboard
 * before showing the container.
 */
package com.norrerio.hantalk.ui.presenter;

import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.norrerio.hantalk.R;
import com.norrerio.hantalk.network.bean.CommentRequest;

public class ModifyCommentPresenter extends ActivityPresenter implements IModifyCommentPresenter {

    public interface View extends ActivityPresenter.View {
        void loadCommentText(String text);

        void loadCommentImage(String imagePath);

        void requestUploadCommentImage(CommentRequest request, String imagePath);

        void requestModifyComment(CommentRequest commentRequest);

        void openImageGallery();

        void onImageSelected(Uri inFile, String outImagePath);

        void setAttachmentHeight(final int height);

        void showAttachmentContainer();

        void hideKeyboard();

        void hideAttachmentContainer();

        void setEmotjiSelected();

        void setImageSelected();
    }

    private final View mView;

    public ModifyCommentPresenter(View view) {
        super(view);
        mView = view;
    }

    @Override
    public void loadComment(String text, String thumbnail) {
        // A comment with neither text nor thumbnail finishes the activity. An existing thumbnail
        // is both displayed and registered through onImageSelected with a null source Uri.
        if (TextUtils.isEmpty(text) && TextUtils.isEmpty(thumbnail)) {
            mView.finishActivity();
        } else {
            if (!TextUtils.isEmpty(text)) {
                mView.loadCommentText(text);
            }
            if (!TextUtils.isEmpty(thumbnail)) {
                mView.loadCommentImage(thumbnail);
                mView.onImageSelected(null, thumbnail);
            }
        }
    }

    @Override
    public void validateComment(String text, String imagePath, String thumbnail) {
        // Empty text sends nothing, even when an image is attached. With no new image path, the
        // existing thumbnail, possibly empty, is kept as the attachment. With a new path, the view
        // receives the request without an attachment, together with the path.
        if (!TextUtils.isEmpty(text)) {
            mView.showLoading();
            CommentRequest commentRequest = new CommentRequest();
            commentRequest.text = text;
            commentRequest.type = "comment";

            if (TextUtils.isEmpty(imagePath)) {
                commentRequest.attachment = thumbnail;
                mView.requestModifyComment(commentRequest);
            } else {
                mView.requestUploadCommentImage(commentRequest, imagePath);
            }
        }
    }

    /**
     * Height from the previous onGlobalLayout call; it starts at 0.
     */
    int lastHeight;

    @Override
    public void onGlobalLayout(int screenHeight, int height, int attachmentContainerHeight) {
        // A drop in height, such as 800 then 0, hides the container. A positive height shows it
        // and resizes it only when the sizes differ: height 800 with a 600-high container sets it
        // to 800, and a repeat call with both at 800 only shows it. screenHeight is not used.
        if (lastHeight > height) {
            mView.hideAttachmentContainer();
        }
        lastHeight = height;

        if (height > 0) {
            mView.showAttachmentContainer();

            if (attachmentContainerHeight != height) {
                mView.setAttachmentHeight(height);
            }
        }
    }

    @Override
    public void onClickAttachmentButton(int id) {
        mView.hideKeyboard();

        // Must be called on a thread with a Looper, since new Handler() uses that thread's. The
        // container is shown 100 ms after hideKeyboard is called.
        new Handler().postDelayed(mView::showAttachmentContainer, 100);

        // Ids other than the two attachment buttons only hide the keyboard and show the container.
        switch (id) {
            case R.id.a_modify_comment_btn_emoticon:
                mView.setEmotjiSelected();
                break;
            case R.id.a_modify_comment_btn_image:
                mView.setImageSelected();
                break;
        }
    }
}
