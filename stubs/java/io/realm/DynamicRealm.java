/*
 * Stand-in for Realm's DynamicRealm (see Realm and RealmConfiguration).
 */
package io.realm;

public class DynamicRealm {

    private final RealmSchema schema = new RealmSchema();

    public RealmSchema getSchema() {
        return schema;
    }
}
