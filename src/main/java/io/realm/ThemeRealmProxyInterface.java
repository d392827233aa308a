/*
 * Declares a realmGet$ reader and realmSet$ writer for each of seven properties: four ints (id,
 * template_id, cover_layer_id, color_id), two Strings (cover, thumbnail) and a boolean is_saved.
 */
package io.realm;

public interface ThemeRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int id);
    public int realmGet$template_id();
    public void realmSet$template_id(int t_id);
    public int realmGet$cover_layer_id();
    public void realmSet$cover_layer_id(int cl_id);
    public int realmGet$color_id();
    public void realmSet$color_id(int color_id);
    public String realmGet$cover();
    public void realmSet$cover(String cover);
    public String realmGet$thumbnail();
    public void realmSet$thumbnail(String thumbnail);
    public boolean realmGet$is_saved();
    public void realmSet$is_saved(boolean is_saved);
}
