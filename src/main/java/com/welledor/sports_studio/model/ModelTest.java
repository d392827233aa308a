/*
 * A Realm-stored record of an id, a name and an age, with plain getters and setters and no extra
 * logic.
 */
package com.welledor.sports_studio.model;

import io.realm.RealmObject;

public class ModelTest extends RealmObject {
    private int id;
    private String name;
    private int age;
    
    public ModelTest() {
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getAge() {
        return age;
    }
}
