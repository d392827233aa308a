/*
 * Stand-in for Realm (io.realm), whose native core can't run here (see README): it keeps the
 * objects given to copyToRealm in memory, one store for each getInstance, with only the members
 * that the app calls.
 */
package io.realm;

import android.content.Context;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Realm {

    private final Map<Class<?>, List<RealmObject>> tables = new HashMap<>();

    /**
     * An in-memory store has no files to set up.
     */
    public static void init(Context context) {
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        return new Realm();
    }

    List<RealmObject> table(Class<?> clazz) {
        List<RealmObject> table = tables.get(clazz);
        if (table == null) {
            table = new ArrayList<>();
            tables.put(clazz, table);
        }
        return table;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    /**
     * Keeps the object itself, so that its setters change what later queries return. A second
     * object with the same @PrimaryKey value throws, as Realm does.
     */
    public <E extends RealmObject> E copyToRealm(E object) {
        List<RealmObject> table = table(object.getClass());
        for (Field field : object.getClass().getDeclaredFields()) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                Object key = RealmQuery.value(object, field.getName());
                for (RealmObject row : table) {
                    if (key.equals(RealmQuery.value(row, field.getName()))) {
                        throw new IllegalArgumentException("Primary key value already exists: " + key);
                    }
                }
            }
        }
        table.add(object);
        return object;
    }

    public void executeTransaction(Transaction transaction) {
        transaction.execute(this);
    }

    /**
     * Runs the transaction, then onSuccess, on the calling thread.
     */
    public void executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess) {
        transaction.execute(this);
        onSuccess.onSuccess();
    }

    public interface Transaction {

        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }
    }
}
