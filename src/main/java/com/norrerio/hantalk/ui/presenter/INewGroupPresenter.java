/*
 * Group creation contract, declared without public, so only types in this package can implement it
 * or refer to it. It adds back handling given a BottomSheetBehavior and validation of invited ids,
 * GroupInfo and hashtags. Hashtags are passed as a Realm RealmList of RealmString. It also builds
 * requests from a PostGroupRequest with an OkHttp multipart part, and has a separate path for the
 * my-room variant flagged by a boolean.
 */
package com.norrerio.hantalk.ui.presenter;

import android.support.design.widget.BottomSheetBehavior;

import com.norrerio.hantalk.network.bean.GroupInfo;
import com.norrerio.hantalk.network.bean.PostGroupRequest;
import com.norrerio.hantalk.realm.bean.RealmString;

import io.realm.RealmList;

import java.util.ArrayList;

import okhttp3.MultipartBody;

interface INewGroupPresenter extends IActivityPresenter {

    void onBackPressed(BottomSheetBehavior myBehavior);

    void validate(int requestType, ArrayList<String> invitedList, GroupInfo groupInfo, RealmList<RealmString> hashtags);

    void validateGroup(int requestType, ArrayList<String> invitedList, GroupInfo groupInfo, String path, boolean isNewGroup, String positon);

    void validateRequest(String type, PostGroupRequest request, MultipartBody.Part multiparts, int requestType);

    void validateRequestMyroom(String path, PostGroupRequest request, boolean isMyroom);
}
