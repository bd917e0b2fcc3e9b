/*
 * Realm model for one talk entry keyed by tid, holding sno, text, type, date, emo and fileType
 * strings, a removed flag and a writer link. All values are kept as raw strings with no parsing or
 * validation, and the accessors only read and write fields.
 */
package com.norrerio.hantalk.realm.bean;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class LatestTalk extends RealmObject{
    /**
     * With tid as primary key, saving another entry with the same tid through an update copy
     * replaces the stored one.
     */
    @PrimaryKey
    @SerializedName("tid")
    private String tid;

    /**
     * sno and date are Strings, so any Realm sort on them is by text: sno values 9 and 10 order as
     * 10 before 9.
     */
    @SerializedName("sno")
    private String sno;

    @SerializedName("text")
    private String text;

    @SerializedName("type")
    private String type;

    @SerializedName("date")
    private String date;

    @SerializedName("emo")
    private String emo;

    @SerializedName("fileType")
    private String fileType;

    @SerializedName("isRemoved")
    private boolean isRemoved;

    public boolean isRemoved() {
        return isRemoved;
    }

    public void setRemoved(boolean removed) {
        isRemoved = removed;
    }

    @SerializedName("writer")
    private Writer writer;

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getSno() {
        return sno;
    }

    public void setSno(String sno) {
        this.sno = sno;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getEmo() {
        return emo;
    }

    public void setEmo(String emo) {
        this.emo = emo;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public Writer getWriter() {
        return writer;
    }

    public void setWriter(Writer writer) {
        this.writer = writer;
    }
}
