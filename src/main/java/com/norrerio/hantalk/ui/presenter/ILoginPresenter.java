/*
 * Login and registration contract: verification, login by type and email, button-state checks, and
 * registration with a phone-validity flag.
 */
package com.norrerio.hantalk.ui.presenter;

public interface ILoginPresenter extends IActivityPresenter {

    void validateVerify(String countryCode, String userId, String userName);

    void validateLogin(String type, String email);

    void validateLoginButton(String userId, String companyCode);

    void validateRegister(boolean isValidPhone, String userName, String userId, String phoneNum, String email);
}
