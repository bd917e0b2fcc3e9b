/*
 * Stand-in for Realm (in-memory store; the real library's native part runs on Android only):
 * base class of the stored beans. It holds no persisted state, so Gson and Java serialization
 * see only the bean's own fields.
 */
package io.realm;

public abstract class RealmObject implements RealmModel {
    /**
     * Set when the store deletes this object; an unmanaged object stays valid.
     */
    transient boolean mDeleted;

    public final boolean isValid() {
        return !mDeleted;
    }

    public final boolean isManaged() {
        return Realm.isManaged(this);
    }

    public final void deleteFromRealm() {
        Realm.delete(this);
    }
}
