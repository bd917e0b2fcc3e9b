/*
 * Realm model for one emoticon set keyed by title, carrying an integer version, a display
 * position, an update flag and a link to details holding a date and the individual items.
 */
package com.norrerio.hantalk.realm.bean;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Emoticon extends RealmObject {
    /**
     * Title is the unique key: two sets sharing a title collapse into one row on an update copy,
     * with the later write winning.
     */
    @PrimaryKey
    @SerializedName("title")
    private String title;

    /**
     * Stored as an int, so JSON without a version key reads as 0.
     */
    @SerializedName("version")
    private int version;

    @SerializedName("position")
    private int position;

    @SerializedName("isUpdated")
    private boolean isUpdated;

    public boolean isUpdated() {
        return isUpdated;
    }

    public void setUpdated(boolean updated) {
        isUpdated = updated;
    }

    @SerializedName("details")
    private EmoticonDetails details;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public EmoticonDetails getDetails() {
        return details;
    }

    public void setDetails(EmoticonDetails details) {
        this.details = details;
    }
}
