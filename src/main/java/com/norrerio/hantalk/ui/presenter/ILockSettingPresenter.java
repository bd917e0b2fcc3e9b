/*
 * Lock setting contract: fingerprint check given a Context, and a lock on/off change.
 */
package com.norrerio.hantalk.ui.presenter;

import android.content.Context;

public interface ILockSettingPresenter extends IActivityPresenter {

    void validateFingerPrint(Context context);

    void onLockChanged(boolean isActivated);
}
