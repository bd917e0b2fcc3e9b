/*
 * Realm model for a contact entry with names, email, company and a list of phone strings. It has
 * no primary key, so each insert adds a new row even for identical contents, and Realm's update
 * copy cannot be used on it.
 */
package com.norrerio.hantalk.realm.bean;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;

public class Contact extends RealmObject {
    @SerializedName("firstName")
    private String firstName;

    @SerializedName("lastName")
    private String lastName;

    /**
     * Without SerializedName, Gson falls back to the field name, which gives the same JSON key
     * phone; renaming this field also renames the key.
     */
    private RealmList<RealmString> phone;

    @SerializedName("email")
    private String email;

    @SerializedName("company")
    private String company;

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public RealmList<RealmString> getPhone() {
        return phone;
    }

    public void setPhone(RealmList<RealmString> phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }
}
