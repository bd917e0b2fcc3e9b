/*
 * Filter screen contract on IActivityPresenter, checking a single MeFilter.
 */
package com.norrerio.hantalk.ui.presenter;

import com.norrerio.hantalk.realm.bean.MeFilter;

public interface IMeFilterPresenter extends IActivityPresenter {

    void checkFilters(MeFilter meFilter);
}
