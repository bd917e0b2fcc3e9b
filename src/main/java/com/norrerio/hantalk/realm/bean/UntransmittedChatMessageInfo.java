/*
 * Holds one chat message record that Realm stores under a long id and Gson maps to and from JSON.
 * Its fields cover plain text, an emoticon value, an attached file with its size, dimensions,
 * orientation, MIME and file types, a shared Contact, and title text with a colour. state is an
 * int whose meanings are not defined here. As in the other beans, the public getters and setters
 * forward to realmGet$/realmSet$ methods, which a managed proxy overrides so the calls reach the
 * stored row.
 */
package com.norrerio.hantalk.realm.bean;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.UntransmittedChatMessageInfoRealmProxyInterface;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;
import io.realm.internal.RealmObjectProxy;

/**
 * 소켓으로 데이터를 전송하기 위한 데이터타입
 */
public class UntransmittedChatMessageInfo extends RealmObject implements UntransmittedChatMessageInfoRealmProxyInterface {
    /**
     * Primary key: Realm allows one row per id. Nothing in this class generates the id, so the
     * caller must assign it, and it defaults to 0.
     */
    @PrimaryKey
    @SerializedName("id")
    private long id;
    @SerializedName("chatId")
    @Required
    private String chatId;
    /**
     * Int with no named values in this class; 0 when never set.
     */
    @SerializedName("state")
    private int state;

    /**
     * type, text and emo are free strings. Nothing here checks that they fit together or that a
     * file field matches the type.
     */
    @SerializedName("type")
    private String type;

    @SerializedName("text")
    private String text;

    @SerializedName("emo")
    private String emo;

    /**
     * 파일 이름
     */
    @SerializedName("attachment")
    private String attachment;

    /**
     * 파일 크기(byte)
     */
    @SerializedName("fileSize")
    private long fileSize;

    /**
     * 파일의 너비(preview 용, 이미지, 동영상)
     */
    @SerializedName("width")
    private int width;

    /**
     * 파일의 높이(preview 용, 이미지, 동영상)
     */
    @SerializedName("height")
    private int height;

    /**
     * 파일 orientation(이미지, 동영상만 해당)
     */
    @SerializedName("orientation")
    private int orientation;

    /**
     * mime 타입
     * 예제) video/mp4
     */
    @SerializedName("mime")
    private String mime;

    /**
     * 파일타입
     */
    @SerializedName("fileType")
    private String fileType;

    /**
     * Free string stored as given; no rule in this class ties it to type or fileType.
     */
    @SerializedName("viewName")
    private String viewName;

    /**
     * Declared public, but getTitle() and setTitle() still go through
     * realmGet$title/realmSet$title like the private fields.
     */
    @SerializedName("title")
    public String title;

    @SerializedName("titleColor")
    public String titleColor;

    /**
     * 주소록 정보
     */
    @SerializedName("contactInfo")
    private Contact contactInfo;

    /**
     * Only Realm's proxy subclass takes this branch. A message built with new or by Gson stays a
     * plain object until it is copied into Realm.
     */
    public UntransmittedChatMessageInfo() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getChatId() {
        return realmGet$chatId();
    }

    public int getState() {
        return realmGet$state();
    }

    public String getType() {
        return realmGet$type();
    }

    public String getText() {
        return realmGet$text();
    }

    public String getEmo() {
        return realmGet$emo();
    }

    public String getAttachment() {
        return realmGet$attachment();
    }

    public long getFileSize() {
        return realmGet$fileSize();
    }

    public int getWidth() {
        return realmGet$width();
    }

    public int getHeight() {
        return realmGet$height();
    }

    public int getOrientation() {
        return realmGet$orientation();
    }

    public String getMime() {
        return realmGet$mime();
    }

    public String getFileType() {
        return realmGet$fileType();
    }

    public String getViewName() {
        return realmGet$viewName();
    }

    /**
     * Reads the primary key through the same accessor path as the other fields, so a managed
     * instance reports the stored id.
     */
    public long getId() {
        return realmGet$id();
    }

    public Contact getContactInfo() {
        return realmGet$contactInfo();
    }

    public String getTitle() {
        return realmGet$title();
    }

    public String getTitleColor() {
        return realmGet$titleColor();
    }

    public void setChatId(String chatId) {
        realmSet$chatId(chatId);
    }

    public void setState(int state) {
        realmSet$state(state);
    }

    public void setType(String type) {
        realmSet$type(type);
    }

    public void setText(String text) {
        realmSet$text(text);
    }

    public void setEmo(String emo) {
        realmSet$emo(emo);
    }

    public void setAttachment(String attachment) {
        realmSet$attachment(attachment);
    }

    /**
     * Stored unchanged: no unit conversion or bound is applied, and negative values are not
     * rejected.
     */
    public void setFileSize(long fileSize) {
        realmSet$fileSize(fileSize);
    }

    public void setWidth(int width) {
        realmSet$width(width);
    }

    public void setHeight(int height) {
        realmSet$height(height);
    }

    public void setOrientation(int orientation) {
        realmSet$orientation(orientation);
    }

    public void setMime(String mime) {
        realmSet$mime(mime);
    }

    public void setFileType(String fileType) {
        realmSet$fileType(fileType);
    }

    public void setViewName(String viewName) {
        realmSet$viewName(viewName);
    }

    /**
     * Realm does not let the primary key of a managed object change, so the id must be set before
     * the object is copied in.
     */
    public void setId(long id) {
        realmSet$id(id);
    }

    /**
     * The parameter is named contact but is stored in contactInfo. On a plain instance the same
     * Contact reference is kept.
     */
    public void setContactInfo(Contact contact) {
        realmSet$contactInfo(contact);
    }

    public void setTitle(String title) {
        realmSet$title(title);
    }

    public void setTitleColor(String titleColor) {
        realmSet$titleColor(titleColor);
    }

    @Override
    public String realmGet$chatId() {
        return chatId;
    }

    @Override
    public int realmGet$state() {
        return state;
    }

    @Override
    public String realmGet$type() {
        return type;
    }

    @Override
    public String realmGet$text() {
        return text;
    }

    @Override
    public String realmGet$emo() {
        return emo;
    }

    @Override
    public String realmGet$attachment() {
        return attachment;
    }

    @Override
    public long realmGet$fileSize() {
        return fileSize;
    }

    @Override
    public int realmGet$width() {
        return width;
    }

    @Override
    public int realmGet$height() {
        return height;
    }

    @Override
    public int realmGet$orientation() {
        return orientation;
    }

    @Override
    public String realmGet$mime() {
        return mime;
    }

    @Override
    public String realmGet$fileType() {
        return fileType;
    }

    @Override
    public String realmGet$viewName() {
        return viewName;
    }

    /**
     * Plain accessor that returns the field. getId relies on this method as the point a managed
     * proxy replaces.
     */
    @Override
    public long realmGet$id() {
        return id;
    }

    @Override
    public Contact realmGet$contactInfo() {
        return contactInfo;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public String realmGet$titleColor() {
        return titleColor;
    }

    @Override
    public void realmSet$chatId(String chatId) {
        this.chatId = chatId;
    }

    @Override
    public void realmSet$state(int state) {
        this.state = state;
    }

    @Override
    public void realmSet$type(String type) {
        this.type = type;
    }

    @Override
    public void realmSet$text(String text) {
        this.text = text;
    }

    @Override
    public void realmSet$emo(String emo) {
        this.emo = emo;
    }

    @Override
    public void realmSet$attachment(String attachment) {
        this.attachment = attachment;
    }

    @Override
    public void realmSet$fileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    @Override
    public void realmSet$width(int width) {
        this.width = width;
    }

    @Override
    public void realmSet$height(int height) {
        this.height = height;
    }

    @Override
    public void realmSet$orientation(int orientation) {
        this.orientation = orientation;
    }

    @Override
    public void realmSet$mime(String mime) {
        this.mime = mime;
    }

    @Override
    public void realmSet$fileType(String fileType) {
        this.fileType = fileType;
    }

    @Override
    public void realmSet$viewName(String viewName) {
        this.viewName = viewName;
    }

    /**
     * Plain assignment with no duplicate check. Only Realm's primary key index catches a clash,
     * when the object is stored.
     */
    @Override
    public void realmSet$id(long id) {
        this.id = id;
    }

    @Override
    public void realmSet$contactInfo(Contact contactInfo) {
        this.contactInfo = contactInfo;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }

    /**
     * Same pattern as every setter here: a field write on a plain instance, and a database write
     * on a managed one that needs a write transaction.
     */
    @Override
    public void realmSet$titleColor(String titleColor) {
        this.titleColor = titleColor;
    }
}
