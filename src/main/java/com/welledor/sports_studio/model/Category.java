/*
 * A Realm-stored category record holding an id, a name and a default image string, read and
 * written through plain getters and setters.
 */
package com.welledor.sports_studio.model;

import io.realm.RealmObject;

public class Category extends RealmObject {
    private int id;
    private String name;
    /**
     * Stored under this field name but reached through setDefaultImage and getDefaultImage.
     */
    private String default_img;

    public Category() {
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDefaultImage(String default_img) {
        this.default_img = default_img;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDefaultImage() {
        return default_img;
    }

}
