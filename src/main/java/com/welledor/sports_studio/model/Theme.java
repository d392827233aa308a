/*
 * A Realm-stored theme record that points to a template, a color entry and a cover layer by id and
 * keeps cover and thumbnail strings plus a saved flag. Unlike ThemeText, it marks no primary key,
 * so nothing in this class keeps ids unique.
 */
package com.welledor.sports_studio.model;

import io.realm.RealmObject;

public class Theme extends RealmObject {
    private int id;
    private int template_id;
    private int color_id;
    private int cover_layer_id;
    private String cover;
    private String thumbnail;
    /**
     * Stays false on a new object until setIsSaved(true) is called.
     */
    private boolean is_saved;

    public Theme() {
    }


    public void setId(int id) {
        this.id = id;
    }

    public void setTemplateId(int template_id) {
        this.template_id = template_id;
    }

    public void setColorId(int color_id) {
        this.color_id = color_id;
    }

    public void setCoverLayerId(int cover_layer_id) {
        this.cover_layer_id = cover_layer_id;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setIsSaved(boolean is_saved) {
        this.is_saved = is_saved;
    }

    public int getId() {
        return id;
    }

    public int getTemplateId() {
        return template_id;
    }

    public int getColorId() {
        return color_id;
    }

    public int getCoverLayerId() {
        return cover_layer_id;
    }

    public String getCover() {
        return cover;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public boolean getIsSaved() {
        return is_saved;
    }
}
