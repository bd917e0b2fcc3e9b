/*
 * File list contract: loading data from a query, an extras string and a filter.
 */
package com.norrerio.hantalk.ui.presenter;

public interface ITalkFilePresenter extends IActivityPresenter {

    void validateLoadData(String query, String extras, String filter);
}
