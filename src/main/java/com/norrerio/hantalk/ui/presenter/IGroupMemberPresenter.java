/*
 * Contract implemented by GroupMemberPresenter: the manager title, the result size check, refresh,
 * back handling with a search view and query validation.
 */
package com.norrerio.hantalk.ui.presenter;

import android.support.v7.widget.SearchView;

public interface IGroupMemberPresenter extends IActivityPresenter {
    void validateManager(boolean isManager);
    void checkDataSize(String query, int size);
    void onRefresh(String groupId, String query);
    void onBackPressed(SearchView searchView);
    void validateQuery(String query);
}
