/*
 * Declares accessor pairs for an int id, two int properties views_id and theme_id, and a String
 * text.
 */
package io.realm;

public interface ThemeTextRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int id);
    public int realmGet$views_id();  // text view id
    public void realmSet$views_id(int views_id);
    public int realmGet$theme_id();
    public void realmSet$theme_id(int theme_id);
    public String realmGet$text();
    public void realmSet$text(String text);
}
