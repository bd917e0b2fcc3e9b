package com.norrerio.hantalk.ui.presenter;

import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.Menu;

import com.norrerio.hantalk.MyApplication;
import com.norrerio.hantalk.R;
import com.norrerio.hantalk.network.bean.CreateTalkRequest;
import com.norrerio.hantalk.network.bean.InviteMembersRequest;
import com.norrerio.hantalk.network.bean.PostGroupRequest;
import com.norrerio.hantalk.network.bean.SearchTreesInfo;
import com.norrerio.hantalk.realm.bean.Member;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import okhttp3.MultipartBody;

/**
 * The type Invite member presenter.
 *
 */
public class InviteMemberPresenter extends ActivityPresenter implements IInviteMemberPresenter {
    private final View mView;

    /**
     * The interface View.
     */
    public interface View extends ActivityPresenter.View {
        /**
         * On menu enable.
         *
         * @param id the id
         */
        void onMenuEnable(int id);

        /**
         * Show search empty.
         *
         * @param message the message
         */
        void showSearchEmpty(String message);

        /**
         * Hide search empty.
         */
        void hideSearchEmpty();

        /**
         * Request create group.
         *
         * @param members the members
         */
        void requestCreateGroup(ArrayList<String> members);

        /**
         * Request create talk.
         *
         * @param request the request
         */
        void requestCreateTalk(CreateTalkRequest request);

        /**
         * Request invite group members.
         *
         * @param groupId the group id
         * @param request the request
         */
        void requestInviteGroupMembers(String groupId, InviteMembersRequest request);

        /**
         * Request invite talk members.
         *
         * @param request the request
         */
        void requestInviteTalkMembers(InviteMembersRequest request);

        /**
         * Request set favorite user.
         *
         * @param userIds the user ids
         */
        void requestSetFavoriteUser(ArrayList<Member> userIds);

        /**
         * Upload group image.
         *
         * @param userIds   the user ids
         * @param imagePart the image part
         */
        void uploadGroupImage(ArrayList<String> userIds, MultipartBody.Part imagePart);

        /**
         * Show auto bot main contents.
         */
        void showAutoBotMainContents();

        /**
         * Show main contents.
         */
        void showMainContents();

        /**
         * Load my team.
         *
         * @param position the position
         */
        void loadMyTeam(String position);

        /**
         * Load talk.
         *
         * @param groupId the group id
         */
        void loadTalk(String groupId);

        /**
         * Validate image path.
         *
         * @param members the members
         */
        void validateImagePath(ArrayList<String> members);

        /**
         * Start group talk setting.
         *
         * @param request the request
         */
        void startGroupTalkSetting(CreateTalkRequest request);

        /**
         * Load auto bot.
         */
        void loadAutoBot();

        /**
         * Load favorite.
         */
        void loadFavorite();

        /**
         * Request search member.
         *
         * @param keyword the keyword
         */
        void requestSearchMember(String keyword);

        /**
         * Request search auto bot.
         *
         * @param keyword the keyword
         */
        void requestSearchAutoBot(String keyword);

        /**
         * Draw search member list.
         *
         * @param searchTreesInfo the search trees info
         */
        void drawSearchMemberList(SearchTreesInfo searchTreesInfo);

        /**
         * Show confirm dialog.
         */
        void showConfirmDialog();

        /**
         * Show search error toast.
         */
        void showSearchErrorToast();

        /**
         * Show department.
         */
        void showDepartment();

        /**
         * Hide department.
         */
        void hideDepartment();

        /**
         * Sets group member checked.
         */
        void setGroupMemberChecked();

        /**
         * Sets actionbar title.
         *
         * @param title the title
         */
        void setActivityTitle(String title);

        /**
         * Close search view.
         */
        void closeSearchView();

        /**
         * Sets search view.
         *
         * @param menu the menu
         */
        void setSearchView(Menu menu);

        /**
         * Validate selected members.
         */
        void validateSelectedMembers();
    }

    /**
     * Instantiates a new Invite member presenter.
     *
     * @param view the view
     */
    public InviteMemberPresenter(View view) {
        super(view);
        this.mView = view;
    }

    @Override
    public void onBackPressed(SearchView searchView) {
        // An open search view is closed on the first back press; only a back press with the search
        // view closed finishes the activity.
        if (searchView.isActivated()) {
            this.mView.closeSearchView();
        } else {
            this.mView.finishActivity();
        }
    }

    /**
     * 검색어가 두 글자 이상일 때만 검색을 요청한다
     *
     * @param isAutoBot the is auto bot
     * @param keyword   the keyword
     */
    @Override
    public void search(boolean isAutoBot, String keyword) {
        // Only the trimmed length is checked, so " a " is rejected while " ab" passes; the keyword
        // itself is forwarded untrimmed.
        if (keyword.trim().length() > 1) {
            if (isAutoBot) {
                this.mView.requestSearchAutoBot(keyword);
            } else {
                this.mView.requestSearchMember(keyword);
            }
        } else {
            this.mView.showSearchErrorToast();
        }
    }

    /**
     * 인자값에 의한 각 프레그먼트 작업
     *
     * @param requestType the request type
     * @param userRequest the user request
     * @param groupId     the group id
     * @param talkId      the talk id
     */
    @Override
    public void validateExtras(int requestType, PostGroupRequest userRequest, String groupId, String talkId) {
        // Request type 0 needs either a PostGroupRequest or a group id to work on; with neither,
        // the screen finishes at once.
        if (requestType == 0) {
            if (userRequest == null && TextUtils.isEmpty(groupId)) {
                this.mView.finishActivity();
            } else {
                this.mView.setActivityTitle(MyApplication.getInstance().getString(R.string.invite_member));
                // With a group id, the members already in that group are shown pre-checked.
                if (!TextUtils.isEmpty(groupId))
                    this.mView.setGroupMemberChecked();
            }
        } else if (2 == requestType) {
            this.mView.setActivityTitle(MyApplication.getInstance().getString(R.string.add_favorite));
            this.mView.loadFavorite();
        } else if (3 == requestType) {
            // Type 3 returns early, so the auto bot list is the only list loaded and loadMyTeam is
            // skipped.
            this.mView.setActivityTitle(MyApplication.getInstance().getString(R.string.select_member));
            this.mView.loadAutoBot();
            return;
        } else {
            // Every type other than 0, 2 and 3 ends up here; a talk id additionally loads that
            // talk's members.
            this.mView.setActivityTitle(MyApplication.getInstance().getString(R.string.select_member));
            if (!TextUtils.isEmpty(talkId))
                this.mView.loadTalk(talkId);
        }
        // Reached for every type except 3; an empty position is passed.
        this.mView.loadMyTeam("");
    }

    /**
     * 이미지 파트에 따른 각 그룹 만들기의 요청
     *
     * @param userIds   the user ids
     * @param imagePart the image part
     */
    @Override
    public void validateRequest(ArrayList<String> userIds, MultipartBody.Part imagePart) {
        // Without an image part the group is created right away; otherwise the image goes with the
        // user ids through uploadGroupImage.
        if (imagePart == null)
            this.mView.requestCreateGroup(userIds);
        else
            this.mView.uploadGroupImage(userIds, imagePart);
    }

    /**
     * 검색 결과 또는 빈 결과 메시지를 표시한다
     * @param searchTreesInfo 값
     * @param keyword 값
     */
    @Override
    public void validateSearchMembers(SearchTreesInfo searchTreesInfo, String keyword) {
        // Only user_count decides; a non-zero count hides the empty message and draws the list.
        if (searchTreesInfo.user_count == 0) {
            // Quotes the keyword before the empty-result text, e.g. keyword "kim" gives "'kim'"
            // followed by the empty_search string.
            String message = String.format("'%s'%s",
                    keyword,
                    MyApplication.getInstance().getString(R.string.empty_search));
            this.mView.showSearchEmpty(message);
        } else {
            this.mView.hideSearchEmpty();
            this.mView.drawSearchMemberList(searchTreesInfo);
        }
    }

    /**
     * 선택한 항목의 메소드
     * @param requestType 값
     * @param groupId 값
     * @param talkId 값
     * @param isAutoBot 값
     * @param checkedMemberIds 값
     * @param selectedMembers 값
     */
    @Override
    public void validateSelectedMembers(int requestType,
                                        String groupId,
                                        String talkId,
                                        boolean isAutoBot,
                                        Set<String> checkedMemberIds,
                                        Map<String, Member> selectedMembers) {
        // Submitting with nothing checked only shows the confirm dialog; no request is built.
        if (checkedMemberIds.size() == 0) {
            this.mView.showConfirmDialog();
        } else {
            // Ids are copied in the Set's iteration order, which becomes the member order sent in
            // every request below.
            ArrayList<String> userIds = new ArrayList<>();
            for (String id : checkedMemberIds)
                userIds.add(id);

            if (requestType == 0) {

                // Type 0 without a talk id goes through the image path check before a group is
                // created; with a talk id, the members are invited using that id.
                if (TextUtils.isEmpty(talkId)) {
                    this.mView.validateImagePath(userIds);
                } else {
                    InviteMembersRequest inviteRequest = new InviteMembersRequest();
                    inviteRequest.members = userIds;
                    this.mView.requestInviteGroupMembers(talkId, inviteRequest);
                }

            } else if (2 == requestType) {

                // Favorites need full Member objects, looked up in selectedMembers by each checked
                // id.
                ArrayList<Member> userInfos = new ArrayList<>();
                for (String id : checkedMemberIds) {
                    userInfos.add(selectedMembers.get(id));
                }

                this.mView.requestSetFavoriteUser(userInfos);
            } else if (3 == requestType) {

                // When a group id is set, the members are invited into the existing talk; the
                // request carries only the member ids, not the group id.
                if (!TextUtils.isEmpty(groupId)) {
                    InviteMembersRequest inviteRequest = new InviteMembersRequest();
                    inviteRequest.members = userIds;
                    this.mView.requestInviteTalkMembers(inviteRequest);
                } else {
                    CreateTalkRequest createTalkRequest = new CreateTalkRequest();
                    createTalkRequest.members = userIds;
                    this.mView.requestCreateTalk(createTalkRequest);
                }

            } else {

                if (!TextUtils.isEmpty(groupId)) {

                    InviteMembersRequest inviteRequest = new InviteMembersRequest();
                    inviteRequest.members = userIds;
                    this.mView.requestInviteTalkMembers(inviteRequest);

                } else {

                    CreateTalkRequest createTalkRequest = new CreateTalkRequest();
                    createTalkRequest.members = userIds;

                    // A single selected user opens a talk directly; two or more first go to the
                    // group talk setting screen with a suggested name.
                    if (userIds.size() > 1) {

                        // The suggested name is built from every entry of selectedMembers, in that
                        // map's key order.
                        Set<String> userIdKey = selectedMembers.keySet();
                        int index = 0;
                        // count is the last index, so separators go between names only: for A, B
                        // and C the name is "A, B, C".
                        int count = userIdKey.size() - 1;
                        String topicName = "";
                        for (String key : userIdKey) {
                            Member userBean = selectedMembers.get(key);
                            topicName += com.norrerio.hantalk.util.TextUtils.buildNamePattern(
                                    userBean.getName(),
                                    userBean.getRank(),
                                    userBean.getNickname());
                            // Breaking before ", " on the last entry is what leaves no trailing
                            // separator.
                            if (index == count) {
                                break;
                            }
                            topicName += ", ";
                            index++;
                        }
                        createTalkRequest.name = topicName;
                        this.mView.startGroupTalkSetting(createTalkRequest);
                    } else {
                        this.mView.requestCreateTalk(createTalkRequest);
                    }
                }
            }
        }
    }
}
