/*
 * Realm model for a single emoticon item with a name, a file string, a title and a favourite flag.
 * It has no primary key, so two items with equal fields are still separate rows.
 */
package com.norrerio.hantalk.realm.bean;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class EmoticonSub extends RealmObject{

    @SerializedName("name")
    private String name;

    @SerializedName("file")
    private String file;

    @SerializedName("title")
    private String title;

    /**
     * Gson maps JSON key isFavorite here, and a missing key leaves it false.
     */
    @SerializedName("isFavorite")
    private boolean isFavorite;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }
}
