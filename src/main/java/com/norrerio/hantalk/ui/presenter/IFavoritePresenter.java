/*
 * Presenter contract that adds a query search to the base validate.
 */
package com.norrerio.hantalk.ui.presenter;

public interface IFavoritePresenter extends IActivityPresenter {
    void search(String query);
}
