/*
 * Stand-in for Realm (in-memory store; the real library's native part runs on Android only):
 * the error Realm raises when its database cannot be opened. The in-memory store always opens,
 * so nothing raises it here.
 */
package io.realm.exceptions;

public class RealmError extends Error {
}
