/*
 * Checks a loaded member before showing it, and closes the screen when no usable member is given.
 */
package com.norrerio.hantalk.ui.presenter;

import android.text.TextUtils;

import com.norrerio.hantalk.MyApplication;
import com.norrerio.hantalk.R;
import com.norrerio.hantalk.realm.bean.Member;

public class PersonnelInfoPresenter extends ActivityPresenter {

    public interface View extends ActivityPresenter.View {
        void requestPersonnelInfo(String sno);
        void requestUserPhone(String sno);
        void loadData(Member user);
    }

    private final PersonnelInfoPresenter.View mView;

    public PersonnelInfoPresenter(PersonnelInfoPresenter.View view) {
        super(view);
        mView = view;
    }

    /**
     * Data loads only for a non-null user with a non-empty sno. A null user and an empty sno both
     * show the not-found toast and then finish the activity.
     */
    public void validateUserInfo(Member user) {
        if(user != null) {
            if(!TextUtils.isEmpty(user.getSno())) {
                mView.loadData(user);
            } else {
                mView.showToast(MyApplication.getInstance().getString(R.string.message_not_found_user));
                mView.finishActivity();
            }
        } else {
            mView.showToast(MyApplication.getInstance().getString(R.string.message_not_found_user));
            mView.finishActivity();
        }
    }
}
