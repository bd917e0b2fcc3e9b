/*
 * Organization detail contract: keyword search, back handling with the SearchView, and validating
 * SearchTreesInfo results.
 */
package com.norrerio.hantalk.ui.presenter;

import android.support.v7.widget.SearchView;

import com.norrerio.hantalk.network.bean.SearchTreesInfo;

public interface IOrganizationChartDetailPresenter extends IActivityPresenter {

    void search(String keyword);

    void onBackPressed(SearchView searchView);

    void validateSearchMembers(SearchTreesInfo searchTreess, String keyword);
}
