/*
 * Profile detail contract: validates a MemberInfo using a Realm instance passed in by the caller,
 * plus phone and own-profile checks by role and user id.
 */
package com.norrerio.hantalk.ui.presenter;

import com.norrerio.hantalk.network.bean.MemberInfo;

import io.realm.Realm;

public interface IProfileDetailPresenter extends IActivityPresenter {

    void validateProfile(Realm realm, MemberInfo userInfo, String role);

    void validatePhone(String role, String userId, String path);

    void validateMyProfile(String role, String userId);
}
