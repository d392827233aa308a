/*
 * Declares accessor pairs for seven properties, each read through realmGet$ and written through
 * realmSet$. Six are ints: id, views_id, width, height and the two paddings. position is the only
 * String.
 */
package io.realm;

public interface SubViewsRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int id);
    public int realmGet$views_id();
    public void realmSet$views_id(int views_id);
    public String realmGet$position();
    public void realmSet$position(String position);
    public int realmGet$width();
    public void realmSet$width(int width);
    public int realmGet$height();
    public void realmSet$height(int height);
    public int realmGet$padding_left();
    public void realmSet$padding_left(int pL);
    public int realmGet$padding_right();
    public void realmSet$padding_right(int pR);
}
