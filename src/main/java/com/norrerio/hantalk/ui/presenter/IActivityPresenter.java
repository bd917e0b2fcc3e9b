/*
 * Base presenter contract, with a single validate call that takes a group id.
 */
package com.norrerio.hantalk.ui.presenter;

public interface IActivityPresenter {
    void validate(String groupId);
}
