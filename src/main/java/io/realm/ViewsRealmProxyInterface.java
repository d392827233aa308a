/*
 * Declares a realmGet$ reader and matching realmSet$ writer for each of twenty properties.
 * Thirteen are ints, covering the ids, x and y, sizes, paddings, font_size and color_num. Six are
 * Strings: holder, position, font_style, text_deco, font_android and font_ios. is_multi is the
 * only boolean.
 */
package io.realm;

public interface ViewsRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int id);
    public int realmGet$template_id();
    public void realmSet$template_id(int template_id);
    public int realmGet$group_id();
    public void realmSet$group_id(int group_id);
    public String realmGet$holder();
    public void realmSet$holder(String holder);
    public int realmGet$x();
    public void realmSet$x(int x);
    public int realmGet$y();
    public void realmSet$y(int y);
    public int realmGet$width();
    public void realmSet$width(int width);
    public int realmGet$height();
    public void realmSet$height(int height);
    public boolean realmGet$is_multi();
    public void realmSet$is_multi(boolean is_multi);
    /**
     * position, padding_left and padding_right use the same names and types as the sub-view
     * accessors, with position held as a String.
     */
    public String realmGet$position();
    public void realmSet$position(String position);
    public int realmGet$padding_left();
    public void realmSet$padding_left(int pL);
    public int realmGet$padding_right();
    public void realmSet$padding_right(int pR);
    public int realmGet$min_width();
    public void realmSet$min_width(int minW);
    public int realmGet$min_height();
    public void realmSet$min_height(int minH);
    public int realmGet$font_size();
    public void realmSet$font_size(int fs);
    /**
     * The font_size and font_style setters both name their parameter fs, so only the type tells
     * them apart.
     */
    public String realmGet$font_style();
    public void realmSet$font_style(String fs);
    public String realmGet$text_deco();
    public void realmSet$text_deco(String td);
    public String realmGet$font_android();
    public void realmSet$font_android(String f_a);
    public String realmGet$font_ios();
    public void realmSet$font_ios(String f_i);
    public int realmGet$color_num();
    public void realmSet$color_num(int color_num);


}
