/*
 * Stand-in for Realm's RealmQuery (see Realm): conditions on the models' own fields, read by
 * reflection.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class RealmQuery<E extends RealmObject> {

    final Realm realm;
    final Class<E> clazz;
    private final Map<String, Object> conditions = new LinkedHashMap<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    static Object value(Object row, String fieldName) {
        try {
            Field field = row.getClass().getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.get(row);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Invalid field name: " + fieldName, e);
        }
    }

    public RealmQuery<E> equalTo(String fieldName, int value) {
        conditions.put(fieldName, value);
        return this;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        conditions.put(fieldName, value);
        return this;
    }

    public RealmQuery<E> equalTo(String fieldName, boolean value) {
        conditions.put(fieldName, value);
        return this;
    }

    /**
     * The rows that match now, in the order they were stored.
     */
    @SuppressWarnings("unchecked")
    List<E> rows() {
        List<E> rows = new ArrayList<>();
        for (RealmObject row : realm.table(clazz)) {
            boolean matches = true;
            for (Map.Entry<String, Object> condition : conditions.entrySet()) {
                matches &= Objects.equals(value(row, condition.getKey()), condition.getValue());
            }
            if (matches) {
                rows.add((E) row);
            }
        }
        return rows;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(this, null, null);
    }

    public RealmResults<E> findAllSorted(String fieldName, Sort sortOrder) {
        return new RealmResults<>(this, fieldName, sortOrder);
    }

    public E findFirst() {
        List<E> rows = rows();
        return rows.isEmpty() ? null : rows.get(0);
    }

    public Number max(String fieldName) {
        Number max = null;
        for (E row : rows()) {
            Number value = (Number) value(row, fieldName);
            if (max == null || value.doubleValue() > max.doubleValue()) {
                max = value;
            }
        }
        return max;
    }
}
