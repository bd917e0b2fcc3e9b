/*
 * Stand-in for Realm (in-memory store; the real library's native part runs on Android only):
 * the ordered collections of stored objects, RealmResults and RealmList.
 */
package io.realm;

import java.util.List;

public interface OrderedRealmCollection<E> extends List<E> {
    RealmResults<E> sort(String fieldName);
}
