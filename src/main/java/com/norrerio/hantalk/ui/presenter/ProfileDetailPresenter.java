/*
 * Validates contact and profile data on a profile detail screen and routes to View callbacks for
 * SMS, calls, profile loading and image uploads. validateProfile either draws from data it already
 * has or fetches the profile. It uses validateMyProfile to choose between the own-profile layout
 * and the member layout.
 */
package com.norrerio.hantalk.ui.presenter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.norrerio.hantalk.MyApplication;
import com.norrerio.hantalk.R;
import com.norrerio.hantalk.network.bean.MemberInfo;
import com.norrerio.hantalk.realm.RealmHelper;
import com.norrerio.hantalk.realm.bean.Member;

import io.realm.Realm;

public class ProfileDetailPresenter extends ActivityPresenter implements IProfileDetailPresenter {

    public interface View extends ActivityPresenter.View {
        void sendSms(String mobile);
        void sendEmail(String mail, String domain);
        void setMyProfile();
        void setMemberProfile();
        void drawProfileWithWriter(MemberInfo userInfo);
        void showPersonnelInfo();
        void saveContacts(String name, String mobile, String office);
        void showCallDialog(String mobile);
        void requestProfile(String sno);
        void uploadProfileImage(Context context, Uri uri);
        void uploadProfileBg(Context context, Uri uri);
        void requestSetFavoriteUser(Member user);
        void requestDeleteFavoriteUser(Member user);
    }

    private final View mView;

    public ProfileDetailPresenter(View view) {
        super(view);
        mView = view;
    }

    @Override
    public void validatePhone(String type, String mobile, String office) {
        // With both numbers empty, every type shows the unreadable-contacts toast. Otherwise sms
        // and phone need mobile and office needs office, so type office with only a mobile number
        // still shows the toast. Types other than these three do nothing.
        if(TextUtils.isEmpty(mobile) && TextUtils.isEmpty(office)) {
            mView.showToast(MyApplication.getInstance().getString(R.string.message_not_read_contacts));
        } else {
            switch (type) {
                case "sms":
                    if(TextUtils.isEmpty(mobile)) {
                        mView.showToast(MyApplication.getInstance().getString(R.string.message_not_read_contacts));
                    } else {
                        mView.sendSms(mobile);
                    }
                    break;
                case "phone":
                    if(TextUtils.isEmpty(mobile)) {
                        mView.showToast(MyApplication.getInstance().getString(R.string.message_not_read_contacts));
                    } else {
                        mView.showCallDialog(mobile);
                    }
                    break;
                case "office":
                    if(TextUtils.isEmpty(office)) {
                        mView.showToast(MyApplication.getInstance().getString(R.string.message_not_read_contacts));
                    } else {
                        mView.showCallDialog(office);
                    }
                    break;
            }
        }

    }

    @Override
    public void validateProfile(Realm realm, MemberInfo memberInfo, String sno) {
        // An empty sno closes the screen with a not-found toast. A given memberInfo is drawn as is
        // with no request. Without it, the user's own sno from Realm is compared first to set the
        // layout, and then the profile is fetched by sno.
        if(TextUtils.isEmpty(sno)) {
            mView.showToast(MyApplication.getInstance().getString(R.string.message_not_found_user));
            mView.finishActivity();
        } else {
            if(memberInfo != null) {
                mView.drawProfileWithWriter(memberInfo);
            } else {
                String currentSno = RealmHelper.getInstance().getMyInfo(realm).getSno();
                validateMyProfile(currentSno, sno);
                mView.requestProfile(sno);
            }
        }
    }

    @Override
    public void validateMyProfile(String currentSno, String sno) {
        // currentSno must be non-null because equals is called on it, and a match selects the
        // own-profile layout.
        if(currentSno.equals(sno)) {
            mView.setMyProfile();
        } else {
            mView.setMemberProfile();
        }
    }

    /**
     * A null Uri shows the unreadable-file toast, with the string read through the passed context
     * rather than MyApplication.
     */
    public void validateUploadProfile(Context context, Uri selectedUri) {
        if(selectedUri != null) {
            mView.uploadProfileImage(context, selectedUri);
        }else{
            mView.showToast(context.getString(R.string.message_not_read_file));
        }
    }

    /**
     * Applies the same null check as validateUploadProfile, but to the profile background.
     */
    public void validateUploadProfileBg(Context context, Uri selectedUri) {
        if(selectedUri != null) {
            mView.uploadProfileBg(context, selectedUri);
        }else{
            mView.showToast(context.getString(R.string.message_not_read_file));
        }
    }


}
