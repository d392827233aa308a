/*
 * Stand-in for Realm's RealmConfiguration (see Realm). A store in memory has no file whose schema
 * could be older, so the schema version and the migration are taken and not used.
 */
package io.realm;

public class RealmConfiguration {

    public static class Builder {

        public Builder schemaVersion(long schemaVersion) {
            return this;
        }

        public Builder migration(RealmMigration migration) {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration();
        }
    }
}
