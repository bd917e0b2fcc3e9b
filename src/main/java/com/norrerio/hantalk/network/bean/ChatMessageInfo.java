/*
 * Gson model of one chat message that covers plain text, emoticons, attachments, contact cards,
 * video conference settings, automated content and footer buttons in one flat class. Which fields
 * are filled depends on the message, so absent keys leave objects and Strings null, ints and longs
 * 0, and booleans false. Gson parses the nested types (MemberInfo, ContactInfo, VideoChatConfig,
 * AutobotInfo, FooterButtonInfo and LargeFile) recursively.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ChatMessageInfo implements Serializable {

    @SerializedName("tid")
    public String tid;
    @SerializedName("type")
    public String type;
    @SerializedName("isRemoved")
    public boolean isRemoved;
    @SerializedName("text")
    public String text;
    @SerializedName("emo")
    public String emo;
    @SerializedName("date")
    public String date;
    @SerializedName("width")
    public int width;
    @SerializedName("height")
    public int height;
    /**
     * fileSize is a long, so sizes beyond the int range still parse, while width and height stay
     * int.
     */
    @SerializedName("fileSize")
    public long fileSize;
    @SerializedName("attachment")
    public String attachment;
    @SerializedName("fileType")
    public String fileType;
    @SerializedName("mime")
    public String mime;
    @SerializedName("refer")
    public String refer;
    @SerializedName("writer")
    public MemberInfo writer;
    @SerializedName("chatId")
    public String chatId;
    @SerializedName("systemCode")
    public String systemCode;
    @SerializedName("sno")
    public String sno;
    @SerializedName("contact")
    public ContactInfo contact;
    @SerializedName("unread")
    public int unread;
    @SerializedName("videoConf")
    public VideoChatConfig videoConf;
    @SerializedName("expireAt")
    public String expireAt;
    @SerializedName("bodyType")
    public String bodyType;
    @SerializedName("bodyId")
    public String bodyId;
    /**
     * contents reuses AutobotInfo, so a message can carry a nested message body and keyboard.
     */
    @SerializedName("contents")
    public AutobotInfo contents;
    @SerializedName("title")
    public String title;
    @SerializedName("viewName")
    public String viewName;
    @SerializedName("refIsExternal")
    public boolean refIsExternal;
    @SerializedName("titleColor")
    public String titleColor;
    @SerializedName("orientation")
    public int orientation;
    @SerializedName("referImg")
    public String referImg;
    /**
     * The Java name footerBtnInfo differs from the JSON key footerBtns. Renaming the field keeps
     * parsing intact, but changing the annotation value does not.
     */
    @SerializedName("footerBtns")
    public ArrayList<FooterButtonInfo> footerBtnInfo;
    @SerializedName("isEmergency")
    public boolean isEmergency;
    @SerializedName("isHtml")
    public boolean isHtml;
    @SerializedName("largeFile")
    public LargeFile largeFile;
}
