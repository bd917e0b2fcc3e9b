/*
 * Declares the member invitation contract on top of IActivityPresenter. Calls pass a request type
 * with a PostGroupRequest, search results as SearchTreesInfo with the keyword, and the current
 * selection as both a Set of strings and a Map from string to Member. Back handling takes the
 * SearchView itself. The final request pairs the invited list with an OkHttp multipart part.
 */
package com.norrerio.hantalk.ui.presenter;

import android.support.v7.widget.SearchView;

import com.norrerio.hantalk.network.bean.PostGroupRequest;
import com.norrerio.hantalk.network.bean.SearchTreesInfo;
import com.norrerio.hantalk.realm.bean.Member;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import okhttp3.MultipartBody;

public interface IInviteMemberPresenter extends IActivityPresenter {

    void validateExtras(int requestType, PostGroupRequest postGroupRequest, String position, String title);

    void validateSearchMembers(SearchTreesInfo searchTreess, String keyword);

    void validateSelectedMembers(int invitedListSize, String position, String title, boolean isNewMember,
                                 Set<String> selectedMembers, Map<String, Member> selectedMemberMaps);

    void search(boolean isNewMember, String keyword);

    void onBackPressed(SearchView searchView);

    /**
     * MultipartBody.Part is a single section of an OkHttp multipart body, so the call receives one
     * ready-built part next to the invitedList strings.
     */
    void validateRequest(ArrayList<String> invitedList, MultipartBody.Part multpart);
}
