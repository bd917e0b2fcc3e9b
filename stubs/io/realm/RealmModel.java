/*
 * Stand-in for Realm (in-memory store; the real library's native part runs on Android only):
 * the marker interface of storable classes.
 */
package io.realm;

public interface RealmModel {
}
