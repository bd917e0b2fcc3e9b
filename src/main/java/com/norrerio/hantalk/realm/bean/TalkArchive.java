/*
 * Holds four string fields that Gson fills from JSON by their @SerializedName keys and Realm
 * stores as its own object, reached from a Talk through its talkArchive link. The public getters
 * and setters go through realmGet$/realmSet$. On a plain instance these touch the fields directly;
 * a managed proxy overrides them to use the database. The class has no primary key, so each stored
 * copy becomes a separate row. It also implements Serializable for Java serialization.
 */
package com.norrerio.hantalk.realm.bean;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.TalkArchiveRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

/**
 * 대화 보관설정 정보
 */
public class TalkArchive extends RealmObject implements TalkArchiveRealmProxyInterface, Serializable {
    @SerializedName("val")
    private String val;
    @SerializedName("code")
    private String code;
    @SerializedName("type")
    private String type;
    @SerializedName("name")
    private String name;

    /**
     * Only Realm's proxy subclass passes the instanceof test and receives its object context.
     * Instances built by Gson or with new stay plain.
     */
    public TalkArchive() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getVal() {
        return realmGet$val();
    }

    public String getCode() {
        return realmGet$code();
    }

    public String getType() {
        return realmGet$type();
    }

    public String getName() {
        return realmGet$name();
    }


    public void setVal(String val) {
        realmSet$val(val);
    }

    public void setCode(String code) {
        realmSet$code(code);
    }

    public void setType(String type) {
        realmSet$type(type);
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    @Override
    public String realmGet$val() {
        return val;
    }

    @Override
    public String realmGet$code() {
        return code;
    }

    @Override
    public String realmGet$type() {
        return type;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$val(String val) {
        this.val = val;
    }

    @Override
    public void realmSet$code(String code) {
        this.code = code;
    }

    @Override
    public void realmSet$type(String type) {
        this.type = type;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }
}
