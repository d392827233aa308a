/*
 * Stand-in for Realm's RealmSchema (see Realm and RealmConfiguration): the models' classes are the
 * schema, so it holds nothing of its own.
 */
package io.realm;

public class RealmSchema {
}
