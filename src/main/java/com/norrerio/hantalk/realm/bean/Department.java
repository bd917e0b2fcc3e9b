/*
 * Realm model, Gson-mapped and Java-serializable, for an organisational unit with short and full
 * codes, short and full names, and two integer ordering values. No primary key is declared, so
 * repeated saves add rows instead of replacing them.
 */
package com.norrerio.hantalk.realm.bean;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

import java.io.Serializable;

public class Department extends RealmObject implements Serializable {

    @SerializedName("code")
    private String code;

    @SerializedName("fullCode")
    private String fullCode;

    @SerializedName("name")
    private String name;

    @SerializedName("full")
    private String full;

    /**
     * seq and sortno are primitives, so a JSON record lacking either key leaves it at 0, and
     * several such records then tie at 0 when sorted by it.
     */
    @SerializedName("seq")
    private int seq;

    @SerializedName("sortno")
    private int sortno;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getFullCode() {
        return fullCode;
    }

    public void setFullCode(String fullCode) {
        this.fullCode = fullCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFull() {
        return full;
    }

    public void setFull(String full) {
        this.full = full;
    }

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public int getSortno() {
        return sortno;
    }

    public void setSortno(int sortno) {
        this.sortno = sortno;
    }

}
