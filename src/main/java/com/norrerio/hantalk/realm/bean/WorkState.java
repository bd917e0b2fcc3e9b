/*
 * Holds four strings, role, color, name and code, that Gson maps from JSON by their
 * @SerializedName keys and Realm stores. The getters and setters forward to realmGet$/realmSet$.
 * These read and write the fields on a plain instance and the stored row on a managed proxy. The
 * class has no primary key, so storing it again adds another row. It also implements Serializable.
 */
package com.norrerio.hantalk.realm.bean;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.WorkStateRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

public class WorkState  extends RealmObject implements WorkStateRealmProxyInterface, Serializable {
    @SerializedName("role")
    private String role;
    /**
     * Kept as a raw string; nothing here parses or checks its format.
     */
    @SerializedName("color")
    private String color;
    @SerializedName("name")
    private String name;
    @SerializedName("code")
    private String code;

    /**
     * The instanceof test passes only for Realm's proxy subclass, which receives its object
     * context here. A plain instance skips it.
     */
    public WorkState() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getCode() {
        return realmGet$code();
    }

    public String getColor() {
        return realmGet$color();
    }

    public String getName() {
        return realmGet$name();
    }

    public String getRole() {
        return realmGet$role();
    }

    /**
     * On a managed instance this write must happen inside a Realm write transaction.
     */
    public void setCode(String code) {
        realmSet$code(code);
    }

    public void setColor(String color) {
        realmSet$color(color);
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public void setRole(String role) {
        realmSet$role(role);
    }

    @Override
    public String realmGet$code() {
        return code;
    }

    @Override
    public String realmGet$color() {
        return color;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public String realmGet$role() {
        return role;
    }

    @Override
    public void realmSet$code(String code) {
        this.code = code;
    }

    @Override
    public void realmSet$color(String color) {
        this.color = color;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$role(String role) {
        this.role = role;
    }
}
