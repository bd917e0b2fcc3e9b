/*
 * Fragment base contract, with one check on a data size.
 */
package com.norrerio.hantalk.ui.presenter;

public interface IFragmentPresenter {
    void checkData(int dataSize);
}
