/*
 * Web view contract: validation from a name and a company code.
 */
package com.norrerio.hantalk.ui.presenter;

public interface IWebViewPresenter extends IActivityPresenter {

    void validate(String name, String companyCode);

}
