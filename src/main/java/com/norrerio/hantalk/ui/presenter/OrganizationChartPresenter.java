/*
 * Binds the base ActivityPresenter to its View and adds no behavior of its own.
 */
package com.norrerio.hantalk.ui.presenter;

public class OrganizationChartPresenter extends ActivityPresenter implements IOrganizationChartPresenter {

    public interface View extends ActivityPresenter.View { }

    public OrganizationChartPresenter(View view) {
        super(view);
    }



}
