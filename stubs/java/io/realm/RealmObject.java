/*
 * Stand-in for Realm's RealmObject (see Realm): the models' base class.
 */
package io.realm;

public abstract class RealmObject {
}
