/*
 * Checks a picked image Uri before the View uploads it as the profile image or the profile
 * background.
 */
package com.norrerio.hantalk.ui.presenter;

import android.content.Context;
import android.net.Uri;

import com.norrerio.hantalk.R;

public class ProfilePresenter extends ActivityPresenter implements IProfilePresenter {

    public interface View extends ActivityPresenter.View {
        void setImg(Uri selectedUri);
        void resetProfileImage(Context context);
        void resetProfileImageBg(Context context,String profileBg);
        void uploadProfileImage(Context context, Uri uri);
        void uploadProfileBg(Context context, Uri uri);
        void makeCropImage(Uri selectedUri);
    }

    private final View mView;

    public ProfilePresenter(View view) {
        super(view);
        mView = view;
    }

    /**
     * A null Uri never reaches the upload. It shows the unreadable-file toast, with the text read
     * through the given context.
     */
    public void validateUploadProfile(Context context, Uri selectedUri) {
        if(selectedUri != null) {
            mView.uploadProfileImage(context, selectedUri);
        } else {
            mView.showToast(context.getString(R.string.message_not_read_file));
        }
    }

    /**
     * The background image follows the same rule: null shows the toast, and anything else goes to
     * uploadProfileBg.
     */
    public void validateUploadProfileBg(Context context, Uri selectedUri) {
        if(selectedUri != null) {
            mView.uploadProfileBg(context, selectedUri);
        } else {
            mView.showToast(context.getString(R.string.message_not_read_file));
        }
    }
}
