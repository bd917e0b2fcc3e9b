/*
 * Stand-in for Realm (in-memory store; the real library's native part runs on Android only):
 * the interface of Realm's generated proxy classes. The in-memory store keeps plain objects, so
 * no class implements it.
 */
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
