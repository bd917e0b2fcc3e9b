/*
 * Stand-in for Realm (in-memory store; the real library's native part runs on Android only):
 * moves stored data from one schema version to the next.
 */
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
