/*
 * Empty contract that adds nothing beyond what IFragmentPresenter already declares.
 */
package com.norrerio.hantalk.ui.presenter;

public interface IMainWithPresenter extends IFragmentPresenter {
}
