/*
 * Like-list contract: a validate call with size, option and feed id, plus count updates.
 */
package com.norrerio.hantalk.ui.presenter;

public interface ILikePresenter extends IActivityPresenter {

    void validate(int size, int option, String feedId);

    void validateCount(int action);
}
