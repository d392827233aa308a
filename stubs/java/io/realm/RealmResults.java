/*
 * Stand-in for Realm's RealmResults (see Realm): a live list, which answers its query again at
 * each use, as Realm's results follow their table.
 */
package io.realm;

import java.util.AbstractList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {

    private final RealmQuery<E> query;
    private final String sortField;
    private final Sort sortOrder;

    RealmResults(RealmQuery<E> query, String sortField, Sort sortOrder) {
        this.query = query;
        this.sortField = sortField;
        this.sortOrder = sortOrder;
    }

    private List<E> rows() {
        List<E> rows = query.rows();
        if (sortField != null) {
            Collections.sort(rows, new Comparator<E>() {
                @Override
                @SuppressWarnings("unchecked")
                public int compare(E a, E b) {
                    int order = ((Comparable<Object>) RealmQuery.value(a, sortField)).compareTo(RealmQuery.value(b, sortField));
                    return sortOrder == Sort.DESCENDING ? -order : order;
                }
            });
        }
        return rows;
    }

    @Override
    public E get(int location) {
        return rows().get(location);
    }

    @Override
    public int size() {
        return rows().size();
    }

    public boolean deleteAllFromRealm() {
        List<E> rows = rows();
        query.realm.table(query.clazz).removeAll(rows);
        return !rows.isEmpty();
    }
}
