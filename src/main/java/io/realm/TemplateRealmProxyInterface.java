/*
 * Declares a realmGet$ reader and realmSet$ writer for each of five properties: int id,
 * category_id and group_id, a String thumbnail and a boolean is_default.
 */
package io.realm;

public interface TemplateRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int id);
    public String realmGet$thumbnail();
    public void realmSet$thumbnail(String thumbnail);
    public int realmGet$category_id();
    public void realmSet$category_id(int category_id);
    public int realmGet$group_id();
    public void realmSet$group_id(int group_id);
    public boolean realmGet$is_default();
    public void realmSet$is_default(boolean is_default);
}
