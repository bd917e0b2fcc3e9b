/*
 * Presenter contract that validates a profile against a beacon id using a Realm.
 */
package com.norrerio.hantalk.ui.presenter;

import io.realm.Realm;

public interface IBeaconCheckPresenter extends IActivityPresenter {
    void validateProfile(Realm realm, String beaconId);
}
