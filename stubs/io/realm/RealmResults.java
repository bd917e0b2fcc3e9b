/*
 * Stand-in for Realm (in-memory store; the real library's native part runs on Android only):
 * the live result of a query. It runs its query again whenever the store has changed since the
 * last read, so it sees later writes; an iterator walks the rows as they were when it began.
 */
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RealmResults<E> extends AbstractList<E> implements OrderedRealmCollection<E> {
    private final RealmQuery<E> mQuery;
    private List<E> mRows;
    private long mVersion = -1;

    RealmResults(RealmQuery<E> query) {
        mQuery = query;
    }

    private List<E> rows() {
        synchronized (Realm.LOCK) {
            if (mVersion != Realm.sVersion) {
                mRows = mQuery.run();
                mVersion = Realm.sVersion;
            }
            return mRows;
        }
    }

    @Override
    public E get(int location) {
        return rows().get(location);
    }

    @Override
    public int size() {
        return rows().size();
    }

    @Override
    public Iterator<E> iterator() {
        return rows().iterator();
    }

    public RealmQuery<E> where() {
        return new RealmQuery<>(this::rows);
    }

    @Override
    public RealmResults<E> sort(String fieldName) {
        return where().findAllSorted(fieldName);
    }

    public boolean deleteAllFromRealm() {
        List<E> rows = new ArrayList<>(rows());
        for (E row : rows) {
            Realm.delete((RealmModel) row);
        }
        return !rows.isEmpty();
    }
}
