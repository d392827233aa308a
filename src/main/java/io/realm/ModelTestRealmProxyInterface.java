/*
 * Declares a realmGet$ reader and realmSet$ writer for an int id, a String name and an int age.
 */
package io.realm;

//interface for Model Test Class

public interface ModelTestRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public int realmGet$age();
    public void realmSet$age(int value);
}
