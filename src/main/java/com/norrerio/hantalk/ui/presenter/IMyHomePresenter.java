/*
 * Empty contract that adds nothing beyond what IActivityPresenter already declares.
 */
package com.norrerio.hantalk.ui.presenter;

public interface IMyHomePresenter extends IActivityPresenter {
}
