/*
 * A Realm-stored template record that places a thumbnail in a category and a group and marks
 * whether it is a default. The default flag arrives as an int and is kept as a boolean.
 */
package com.welledor.sports_studio.model;

import io.realm.RealmObject;

public class Template extends RealmObject {
    private int id;
    private int category_id;
    private String thumbnail;
    private int group_id;
    private boolean is_default;

    public Template() {
    }


    public void setId(int id) {
        this.id = id;
    }

    public void setCategoryId(int category_id) {
        this.category_id = category_id;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setGroupId(int group_id) {
        this.group_id = group_id;
    }

    /**
     * Only the exact value 1 gives true, so 0, 2 or -1 all store false, and a later read cannot
     * tell them apart.
     */
    public void setIsDefault(int is_default) {
        if (is_default == 1) {
            this.is_default = true;
        }
        else {
            this.is_default = false;
        }
    }

    public int getId() {
        return id;
    }

    public int getCategoryId() {
        return category_id;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public int getGroupId() {
        return group_id;
    }

    public boolean getIsDefault() {
        return is_default;
    }
}
