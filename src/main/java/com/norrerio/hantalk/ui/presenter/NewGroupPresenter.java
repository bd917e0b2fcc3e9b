/*
 * Validates input for a group create or edit screen and picks the View callback that runs next,
 * while the View does the network calls, cropping and navigation. validate prepares the screen for
 * a mode, and validateGroup turns the name, alarm flag and optional image path into a
 * PostGroupRequest and routes it. validateRequest sends that request as an image upload or as a
 * create or modify call, and validateRequestMyroom ends the edit. The View reference is the only
 * state held, so the caller sets the order of these steps.
 */
package com.norrerio.hantalk.ui.presenter;

import android.net.Uri;
import android.support.design.widget.BottomSheetBehavior;
import android.text.TextUtils;

import com.norrerio.hantalk.MyApplication;
import com.norrerio.hantalk.R;
import com.norrerio.hantalk.network.bean.GroupInfo;
import com.norrerio.hantalk.network.bean.PostGroupRequest;
import com.norrerio.hantalk.realm.bean.RealmString;
import com.norrerio.hantalk.util.Utils;

import io.realm.RealmList;

import java.util.ArrayList;

import okhttp3.MultipartBody;

public class NewGroupPresenter extends ActivityPresenter implements INewGroupPresenter {

    public interface View extends ActivityPresenter.View {
        void initGroupCreate(RealmList<RealmString> roomMembers);
        void setGroupName(String groupName);
        void setGroupAlarm(boolean feedNotice);
        void setGroupBackGround(String profilePic);
        void initBackgroundHeight();
        void initCropSetting();
        void hideGroupSetting();
        void showGroupSetting();
        void collapseBottomSheet();
        void onTextChanged();
        void makeCropImage(Uri selectedUri);
        void startInviteMember(PostGroupRequest postGroupRequest);
        void validateImagePath(String groupId, PostGroupRequest postGroupRequest, int type);
        void requestUploadGroupBackGround(String groupId, PostGroupRequest postGroupRequest, MultipartBody.Part body);
        void requestCreate(PostGroupRequest postGroupRequest);
        void requestModifyGroup(String groupId, PostGroupRequest postGroupRequest);
        void requestModifyGroupBackGround(String groupId, String filePath, PostGroupRequest postGroupRequest);
        void setGroupInfoEvent(String filePath);
    }

    /**
     * Group id handed to validateImagePath on the create path, where validateGroup reads no
     * groupInfo.
     */
    private static final String TYPE_UNKNOWN = "_unknown";

    private final View mView;


    public NewGroupPresenter(View view) {
        super(view);
        mView = view;
    }

    /**
     * Back collapses the bottom sheet in any state other than collapsed. A null behavior or a
     * collapsed sheet finishes the activity.
     */
    @Override
    public void onBackPressed(BottomSheetBehavior behavior) {
        if(behavior != null && behavior.getState() != BottomSheetBehavior.STATE_COLLAPSED) {
            mView.collapseBottomSheet();
        } else {
            mView.finishActivity();
        }
    }

    @Override
    public void validate(int method, ArrayList<String> roomMember, GroupInfo groupInfo, RealmList<RealmString> realmRoomMember) {
        switch (method) {
            case 1: //새로운 그룹 생성
                // A create needs at least two entries, so a null, empty or one-element list closes
                // the screen. The count comes from roomMember, but initGroupCreate receives
                // realmRoomMember.
                if(Utils.isListEmpty(roomMember) || roomMember.size() == 1) {
                    mView.finishActivity();
                    break;
                }

                mView.initGroupCreate(realmRoomMember);
                mView.initBackgroundHeight();
                mView.initCropSetting();

                break;
            case 2: //그룹 수정
                if(groupInfo == null) {
                    mView.finishActivity();
                } else {
                    mView.setGroupName(groupInfo.name);
                    mView.setGroupAlarm(groupInfo.feedNotice);
                    mView.setGroupBackGround(groupInfo.profile_pic);
                    mView.initBackgroundHeight();
                    mView.initCropSetting();

                    if(groupInfo.isMyRoom) {
                        mView.hideGroupSetting();
                    } else {
                        mView.showGroupSetting();
                    }
                }
                break;
            // Any other mode, such as 0, sets up creation like case 1 but skips the member count
            // check.
            default:
                mView.initGroupCreate(realmRoomMember);
                mView.initBackgroundHeight();
                mView.initCropSetting();
                break;
        }
    }

    @Override
    public void validateRequest(String groupId, PostGroupRequest postGroupRequest, MultipartBody.Part body, int method) {
        // A non-null body always goes to the upload call, whatever the method. Only without a body
        // does the method pick the request. With method 2 the request's own profile_pic, filled by
        // validateGroup, becomes the background path. Any method other than 0, 1 or 2 with no body
        // sends nothing.
        if(body == null) {
            switch (method) {
                case 0:
                case 1:
                    mView.requestCreate(postGroupRequest);
                    break;
                case 2:
                    mView.requestModifyGroupBackGround(groupId, postGroupRequest.profile_pic, postGroupRequest);
                    break;
            }
        } else {
            mView.requestUploadGroupBackGround(groupId, postGroupRequest, body);
        }
    }

    @Override
    public void validateRequestMyroom(String groupId, PostGroupRequest postGroupRequest, boolean isMyroom) {
        // A group that is not the user's own room is sent as a modify request. For the user's own
        // room the picture path is only published through setGroupInfoEvent and the screen closes,
        // with no modify call.
        if(!isMyroom) {
            mView.requestModifyGroup(groupId, postGroupRequest);
        } else {
            mView.setGroupInfoEvent(postGroupRequest.profile_pic);
            mView.finishActivity();
        }
    }

    @Override
    public void validateGroup(int intent, ArrayList<String> roomMember, GroupInfo groupInfo, String groupName, boolean groupAlarm, String filePath) {
        // An empty or null name only shows a hint toast and builds no request.
        if(TextUtils.isEmpty(groupName)) {
            mView.showToast(MyApplication.getInstance().getString(R.string.hint_input_group_name));
        } else {
            PostGroupRequest postGroupRequest = new PostGroupRequest();
            postGroupRequest.name = groupName;
            postGroupRequest.forceNotiOffOption = groupAlarm;
            // profile_pic stays unset when no new image was chosen, so an edit can fill it from
            // the existing group below.
            if(!TextUtils.isEmpty(filePath))
                postGroupRequest.profile_pic = filePath;
            switch (intent) {
                case 0:
                case 1: //새로운 그룹 생성
                    // With no members the request goes to the invite step. With members it carries
                    // them and goes to the image path check, with the intent as the type.
                    if(Utils.isListEmpty(roomMember)) {
                        mView.startInviteMember(postGroupRequest);
                    } else {
                        postGroupRequest.members = roomMember;
                        mView.validateImagePath(TYPE_UNKNOWN, postGroupRequest, intent);
                    }

                    break;
                case 2: //그룹 수정
                    // An edit whose group id is empty stops here and sends nothing.
                    String groupId = groupInfo.groupId;
                    if (!TextUtils.isEmpty(groupId)) {
                        postGroupRequest.groupId = groupId;
                    }else{
                        break;
                    }
                    // Example: with filePath empty, profile_pic takes groupInfo.profile_pic and
                    // requestModifyGroup goes out directly. With a new path, the image check runs
                    // first with type 2. Intent values outside 0, 1 and 2 build the request but
                    // dispatch nothing.
                    if(TextUtils.isEmpty(filePath))
                        postGroupRequest.profile_pic = groupInfo.profile_pic;

                    if(TextUtils.isEmpty(filePath)) {
                        mView.requestModifyGroup(groupId, postGroupRequest);
                    } else {
                        mView.validateImagePath(groupId, postGroupRequest, 2);
                    }
            }
        }
    }
}
