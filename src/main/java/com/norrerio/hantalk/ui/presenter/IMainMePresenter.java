/*
 * Me tab contract on IFragmentPresenter, handling a long click on a MeInfo.
 */
package com.norrerio.hantalk.ui.presenter;

import com.norrerio.hantalk.network.bean.MeInfo;

public interface IMainMePresenter extends IFragmentPresenter {

    void onMeItemLongClicked(MeInfo meFilter, int meFilterPosition);
}
