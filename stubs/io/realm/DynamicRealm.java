/*
 * Stand-in for Realm (in-memory store; the real library's native part runs on Android only):
 * the store as a migration sees it, through its schema.
 */
package io.realm;

public class DynamicRealm {
    DynamicRealm() {
    }

    public RealmSchema getSchema() {
        return new RealmSchema();
    }
}
