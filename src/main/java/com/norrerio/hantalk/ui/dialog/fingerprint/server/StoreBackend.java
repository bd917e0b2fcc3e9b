package com.norrerio.hantalk.ui.dialog.fingerprint.server;

import java.security.PublicKey;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the public key enrolled for each user on this device, for signatures made with the
 * matching key in the Android key store.
 */
public class StoreBackend {

    private final Map<String, PublicKey> mPublicKeys = new HashMap<>();

    /**
     * Replaces any key enrolled earlier for the user. Returns false for an empty user or no key.
     */
    public boolean enroll(String user, String password, PublicKey publicKey) {
        if (user == null || user.isEmpty() || publicKey == null) {
            return false;
        }
        mPublicKeys.put(user, publicKey);
        return true;
    }
}
