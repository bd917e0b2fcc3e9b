/*
 * Realm-stored record of a person's profile and status, filled from JSON by Gson through the
 * serialized names, with Lombok generating a getter and setter for each field.
 */
package com.norrerio.hantalk.realm.bean;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class Writer extends RealmObject {
    @SerializedName("isInstalled")     private boolean isInstalled;
    @SerializedName("sno")             private String sno;
    @SerializedName("name")            private String name;
    @SerializedName("nickname")        private String nickname;
    @SerializedName("duty")            private String duty;
    @SerializedName("rank")            private String rank;
    @SerializedName("company")         private String company;
    @SerializedName("department")      private String department;
    @SerializedName("profile_pic")     private String profile_pic;
    @SerializedName("pcState")         private PcState pcState;
    @SerializedName("state")           private WorkState state;
    /**
     * Count of unread items for this person; a JSON object without this key leaves it at the int
     * default of zero.
     */
    @SerializedName("unread")          private int unread;
}
