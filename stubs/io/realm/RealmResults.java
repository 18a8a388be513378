// Stand-in for Realm Java (io.realm:realm-android-library), whose native core only loads on
// Android devices: the part of its API that the app calls, kept in memory per realm name for the
// life of the process, so the stores work on the host. Nothing is written to disk.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The objects a query found, in the order asked for. */
public class RealmResults<E extends RealmModel> extends AbstractList<E> {
    private final Realm realm;
    private final List<E> items;

    RealmResults(Realm realm, List<E> items) {
        this.realm = realm;
        this.items = items;
    }

    @Override
    public E get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }

    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        List<E> sorted = new ArrayList<>(items);
        Collections.sort(sorted, RealmQuery.comparator(fieldName, sortOrder));
        return new RealmResults<>(realm, sorted);
    }

    /** Deletes the objects found from the realm, as the older API's clear did. */
    @Override
    public void clear() {
        deleteAllFromRealm();
        items.clear();
    }

    /** Deletes the object at this place from the realm. */
    public void deleteFromRealm(int location) {
        realm.remove(items.remove(location));
    }

    public boolean deleteAllFromRealm() {
        for (E item : items) {
            realm.remove(item);
        }
        return !items.isEmpty();
    }
}
