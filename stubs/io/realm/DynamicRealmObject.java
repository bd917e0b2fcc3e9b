/*
 * Stand-in for Realm (in-memory store; the real library's native part runs on Android only):
 * a stored object whose fields are reached by name.
 */
package io.realm;

public class DynamicRealmObject {
    private final Object mObject;

    DynamicRealmObject(Object object) {
        mObject = object;
    }

    public void set(String fieldName, Object value) {
        Realm.set(Realm.field(mObject.getClass(), fieldName), mObject, value);
    }
}
