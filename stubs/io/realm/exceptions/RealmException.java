/*
 * Stand-in for Realm (in-memory store; the real library's native part runs on Android only):
 * thrown when the store cannot carry out a request, such as JSON it cannot map.
 */
package io.realm.exceptions;

public class RealmException extends RuntimeException {
    public RealmException(String detailMessage) {
        super(detailMessage);
    }

    public RealmException(String detailMessage, Throwable exception) {
        super(detailMessage, exception);
    }
}
