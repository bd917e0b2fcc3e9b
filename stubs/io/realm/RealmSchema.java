/*
 * Stand-in for Realm (in-memory store; the real library's native part runs on Android only):
 * the stored classes. In memory each stored class is its Java class.
 */
package io.realm;

public class RealmSchema {
    RealmSchema() {
    }

    /**
     * Null when no such class exists.
     */
    public RealmObjectSchema get(String className) {
        try {
            return new RealmObjectSchema(Class.forName(className));
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}
