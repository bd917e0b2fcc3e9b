/*
 * Fragment presenter contract for forwarding to talk members. It covers extras and request
 * validation, member search, back handling with a search view, and tracking selected members by id
 * in a set and a map.
 */
package com.norrerio.hantalk.ui.presenter;

import android.support.v7.widget.SearchView;

import com.norrerio.hantalk.network.bean.SearchTreesInfo;
import com.norrerio.hantalk.realm.bean.Member;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import okhttp3.MultipartBody;

public interface IForwardTalkPresenter extends IFragmentPresenter {
    void validateExtras(int type, String query);
    void validateRequest(ArrayList<String> mentions, MultipartBody.Part file);
    void search(String query);
    void onBackPressed(SearchView searchView);
    void validateSearchMembers(SearchTreesInfo allMembers, String query);
    void validateSelectedMembers(int type, String id, boolean checked, Set<String> ids, Map<String, Member> selectedMembers);
}
