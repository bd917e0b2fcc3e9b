/*
 * Stand-in for Realm (in-memory store; the real library's native part runs on Android only):
 * a to-many link of a stored object, or a plain list before it is stored.
 */
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> implements OrderedRealmCollection<E> {
    public RealmList() {
    }

    /**
     * Results over this list's current items, sorted by the field.
     */
    @Override
    public RealmResults<E> sort(String fieldName) {
        return new RealmQuery<E>(() -> new ArrayList<>(this)).findAllSorted(fieldName);
    }
}
