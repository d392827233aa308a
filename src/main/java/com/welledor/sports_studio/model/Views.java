/*
 * Stores one placed, styled element of a template as a Realm record: its size with minimums, x/y
 * position, a font for each platform, padding, placeholder text and a group id for multi-line
 * text. Database copies these records into Realm and reads them back by id or by template_id. Its
 * id also becomes the views_id of the theme texts made for a theme. Each field has a plain setter
 * and getter, except that the multi-line flag is set from an int.
 */
package com.welledor.sports_studio.model;

import io.realm.RealmObject;

public class Views extends RealmObject {
    /**
     * Database queries match on "id". insertNewTheme and updateThemeTemplateId copy this value
     * into ThemeText views_id, which ties a theme's texts to this view.
     */
    private int id;
    /**
     * Realm queries name fields by their Java names, such as "template_id" in Database, so
     * renaming a field breaks those string queries.
     */
    private int template_id; //このビューが所属するテンプレートのId
    private int width;
    /**
     * Stays 0 unless setMinWidth is called; min_height works the same way.
     */
    private int min_width;
    private int height;
    private int min_height;
    private int x;
    private int y;
    private int color_num; //選べるカラーの総数
    private String position; //このビューの右か左か
    private String font_ios; //iosのフォント
    private String font_android; //androidのフォント
    private String text_deco; //テキストの装飾。(全部大文字を示す「uppercase」など)
    private int font_size;
    private int padding_left;
    private int padding_right;
    private String holder; //空の時に表示する文字列。
    private boolean is_multi; //複数行テキストかどうか
    private int group_id; //複数行テキストの時の、1つのグループ。
    private String font_style; //フォントのスタイル(boldなど)

    /**
     * Realm needs a public no-argument constructor. This one sets both minimums to 0, the value an
     * int field would have anyway.
     */
    public Views() {
        this.min_width = 0;
        this.min_height = 0;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTemplateId(int template_id) {
        this.template_id = template_id;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setMinWidth(int min_width) {
        this.min_width = min_width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setMinHeight(int min_height) {
        this.min_height = min_height;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }

    public void setColorNum(int color_num) {
        this.color_num = color_num;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setFontIos(String font_ios) {
        this.font_ios = font_ios;
    }

    public void setFontAndroid(String font_android) {
        this.font_android = font_android;
    }

    public void setTextDeco(String text_deco) {
        this.text_deco = text_deco;
    }

    public void setFontSize(int font_size) {
        this.font_size = font_size;
    }

    public void setPaddingLeft(int padding_left) {
        this.padding_left = padding_left;
    }

    public void setPaddingRight(int padding_right) {
        this.padding_right = padding_right;
    }

    public void setHolder(String holder) {
        this.holder = holder;
    }

    /**
     * Takes an int flag rather than a boolean: 1 gives true, and any other value gives false, for
     * example 0, 2 or -1.
     */
    public void setIsMulti(int is_multi) {
        if (is_multi == 1) {
            this.is_multi = true;
        } else {
            this.is_multi = false;
        }
    }

    public void setGroupId(int group_id) {
        this.group_id = group_id;
    }

    public void setFontStyle(String font_style) {
        this.font_style = font_style;
    }

    public int getId() {
        return this.id;
    }

    public int getTemplateId() {
        return this.template_id;
    }

    public int getWidth() {
        return this.width;
    }

    public int getMinWidth() {
        return this.min_width;
    }

    public int getHeight() {
        return this.height;
    }

    public int getMinHeight() {
        return this.min_height;
    }

    public int getX() {
        return this.x;
    }

    public int getY() {
        return this.y;
    }

    public int getColorNum() {
        return this.color_num;
    }

    public String getPosition() {
        return this.position;
    }

    public String getFontIos() {
        return this.font_ios;
    }

    public String getFontAndroid() {
        return this.font_android;
    }

    public String getTextDeco() {
        return this.text_deco;
    }

    public int getFontSize() {
        return this.font_size;
    }

    public int getPaddingLeft() {
        return this.padding_left;
    }

    public int getPaddingRight() {
        return this.padding_right;
    }

    public String getHolder() {
        return this.holder;
    }

    /**
     * Returns the boolean kept by setIsMulti, not the int that was passed in.
     */
    public boolean getIsMulti() {
        return this.is_multi;
    }

    public int getGroupId() {
        return this.group_id;
    }

    public String getFontStyle() {
        return this.font_style;
    }
}
