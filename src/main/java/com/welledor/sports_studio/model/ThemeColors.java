/*
 * A Realm-stored set of three background and text color pairs plus an order value. The hex digits
 * are stored without a leading '#', and each getter adds the prefix so the result can be parsed as
 * an Android color string.
 */
package com.welledor.sports_studio.model;

import io.realm.RealmObject;

public class ThemeColors extends RealmObject {
    private int id;
    private String color1_bg;
    private String color1_txt;
    private String color2_bg;
    private String color2_txt;
    private String color3_bg;
    private String color3_txt;
    private int order;

    public ThemeColors() {
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setColor1Bg(String color1_bg) {
        this.color1_bg = color1_bg;
    }

    public void setColor1Txt(String color1_txt) {
        this.color1_txt = color1_txt;
    }

    public void setColor2Bg(String color2_bg) {
        this.color2_bg = color2_bg;
    }

    public void setColor2Txt(String color2_txt) {
        this.color2_txt = color2_txt;
    }

    public void setColor3Bg(String color3_bg) {
        this.color3_bg = color3_bg;
    }

    public void setColor3Txt(String color3_txt) {
        this.color3_txt = color3_txt;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getId() {
        return id;
    }

    public String getColor1Bg() {
        // A stored "FF0000" is returned as "#FF0000", and a null field is returned as "#null".
        return "#" + color1_bg;
    }

    public String getColor1Txt() {
        return "#" + color1_txt;
    }

    public String getColor2Bg() {
        return "#" + color2_bg;
    }

    public String getColor2Txt() {
        return "#" + color2_txt;
    }

    public String getColor3Bg() {
        return "#" + color3_bg;
    }

    public String getColor3Txt() {
        return "#" + color3_txt;
    }

    // Same colors with 30% alpha
    public String getColor1Bg30() {
        // 0x4D is 77, and 77 / 255 is about 0.30, so a stored "FF0000" becomes the ARGB string
        // "#4DFF0000". This holds only when the stored value is six hex digits, since an
        // eight-digit value would give ten. Text colors have no alpha variant.
        return "#4D" + color1_bg;
    }

    public String getColor2Bg30() {
        return "#4D" + color2_bg;
    }

    public String getColor3Bg30() {
        return "#4D" + color3_bg;
    }

    public int getOrder() {
        return order;
    }
}
