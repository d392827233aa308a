/*
 * Declares realmGet$ and realmSet$ pairs for an int id, an int order and three numbered colour
 * slots, each holding a String _bg and a String _txt value.
 */
package io.realm;

public interface ThemeColorsRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int id);
    public String realmGet$color1_bg();
    /**
     * Setter parameters drop the slot number, so all three slots reuse the names color_bg and
     * color_txt.
     */
    public void realmSet$color1_bg(String color_bg);
    public String realmGet$color1_txt();
    public void realmSet$color1_txt(String color_txt);
    public String realmGet$color2_bg();
    public void realmSet$color2_bg(String color_bg);
    public String realmGet$color2_txt();
    public void realmSet$color2_txt(String color_txt);
    public String realmGet$color3_bg();
    public void realmSet$color3_bg(String color_bg);
    public String realmGet$color3_txt();
    public void realmSet$color3_txt(String color_txt);
    public int realmGet$order();
    public void realmSet$order(int order);
}
