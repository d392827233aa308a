/*
 * A Realm-stored record for one sized, positioned item tied to a views id, with width, height, a
 * position string and left and right padding. Each setter stores its value as given, with no range
 * or format checks, so negative sizes or any position text are kept unchanged.
 */
package com.welledor.sports_studio.model;

import io.realm.RealmObject;

public class SubViews extends RealmObject {
    private int id;
    /**
     * Holds the same kind of views id that ThemeText stores next to its text.
     */
    private int views_id;
    private int width;
    private int height;
    /**
     * Free-form text, not checked against any fixed set of values.
     */
    private String position;
    private int padding_left;
    private int padding_right;

    public SubViews() {
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setViewsId(int views_id) {
        this.views_id = views_id;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setPaddingLeft(int padding_left) {
        this.padding_left = padding_left;
    }

    public void setPaddingRight(int padding_right) {
        this.padding_right = padding_right;
    }

    public int getId() {
        return id;
    }

    public int getViewsId() {
        return views_id;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getPosition() {
        return position;
    }

    public int getPaddingLeft() {
        return padding_left;
    }

    public int getPaddingRight() {
        return padding_right;
    }
}
