/*
 * Checks that the user's email is present before drawing the profile from Realm.
 */
package com.norrerio.hantalk.ui.presenter;

import android.text.TextUtils;

import com.norrerio.hantalk.MyApplication;
import com.norrerio.hantalk.R;
import com.norrerio.hantalk.realm.RealmHelper;
import com.norrerio.hantalk.realm.bean.Member;

import io.realm.Realm;

public class BeaconCheckPresenter extends ActivityPresenter implements IBeaconCheckPresenter {

    private final View mView;

    public BeaconCheckPresenter(View view) {
        super(view);
        this.mView = view;
    }

    @Override
    public void validateProfile(Realm realm, String myEmail) {
        // A missing email shows a toast and then closes the screen.
        if (TextUtils.isEmpty(myEmail)) {
            mView.showToast(MyApplication.getInstance().getString(R.string.message_not_found_user));
            mView.finishActivity();
        } else {
            // The email only serves as a presence check. The profile comes from
            // RealmHelper.getMyInfo using the given realm.
            Member memberMe = RealmHelper.getInstance().getMyInfo(realm);
            mView.drawMyProfile(memberMe);
        }
    }

    public interface View extends ActivityPresenter.View {
        void drawMyProfile(Member myInfo);
        void beaconCheck();
    }
}
