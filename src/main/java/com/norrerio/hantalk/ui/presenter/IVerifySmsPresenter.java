/*
 * SMS verification contract: code text changes, submit button state, code checking with a key, and
 * account validation.
 */
package com.norrerio.hantalk.ui.presenter;

public interface IVerifySmsPresenter extends IActivityPresenter {

    void onCodeTextChanged(CharSequence text);

    void setSubmitButtonEnabled(String value);

    void validateCode(String code, String key);

    void validateAccount(String userId, String position, String captionId);
}
