package com.welledor.sports_studio.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A Realm-stored piece of text tied to a theme id and a views id, so each theme can hold separate
 * text for each views id.
 */
public class ThemeText extends RealmObject {
    /**
     * As the Realm primary key, each id is held by only one stored ThemeText, so callers must give
     * every new object a distinct id.
     */
    @PrimaryKey
    private int id;
    private int theme_id;
    private int views_id;
    private String text;

    public ThemeText() {
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setThemeId(int theme_id) {
        this.theme_id = theme_id;
    }

    public void setViewsId(int views_id) {
        this.views_id = views_id;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getId() {
        return id;
    }

    public int getThemeId() {
        return theme_id;
    }

    public int getViewsId() {
        return views_id;
    }

    public String getText() {
        return text;
    }
}
