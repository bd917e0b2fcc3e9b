/*
 * Gson model of one item with thirty-seven string fields and two int fields, each Java name
 * copying its PascalCase JSON key. Dates, read state and flags all stay strings, so callers
 * compare or parse the text themselves. ItemID and ChangeKey use the same keys and types that
 * MeMailDeleteRequest sends, so values read here can fill that request directly.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

public class MeInfo {
    @SerializedName("UR_Code")
    public String UR_Code;
    @SerializedName("ChangeKey")
    public String ChangeKey;
    @SerializedName("Status")
    public String Status;
    @SerializedName("MessageTypeName")
    public String MessageTypeName;
    @SerializedName("ObjectID")
    public String ObjectID;
    @SerializedName("ObjectType")
    public String ObjectType;
    @SerializedName("CategoryName")
    public String CategoryName;
    @SerializedName("CategoryImageURL")
    public String CategoryImageURL;
    @SerializedName("Category")
    public String Category;
    @SerializedName("OpenType")
    public String OpenType;
    @SerializedName("Title")
    public String Title;
    @SerializedName("PusherCode")
    public String PusherCode;
    @SerializedName("Message")
    public String Message;
    @SerializedName("ReceivedDates")
    public String ReceivedDates;
    @SerializedName("MsgType")
    public String MsgType;
    @SerializedName("URL")
    public String URL;
    @SerializedName("ContentID")
    public String ContentID;
    /**
     * The six ReservedStr keys are mapped one to one and read as strings, with no further handling
     * here.
     */
    @SerializedName("ReservedStr1")
    public String ReservedStr1;
    @SerializedName("ReservedStr2")
    public String ReservedStr2;
    @SerializedName("ReservedStr3")
    public String ReservedStr3;
    @SerializedName("ReservedStr4")
    public String ReservedStr4;
    @SerializedName("ReservedStr5")
    public String ReservedStr5;
    @SerializedName("ReservedStr6")
    public String ReservedStr6;
    @SerializedName("MobileURL")
    public String MobileURL;
    @SerializedName("ItemID")
    public String ItemID;
    @SerializedName("RegistDate")
    public String RegistDate;
    @SerializedName("ModifyDate")
    public String ModifyDate;
    @SerializedName("DeleteDate")
    public String DeleteDate;
    @SerializedName("ExDisplayName")
    public String ExDisplayName;
    /**
     * IsRead is text rather than a boolean, so Gson accepts any string value and does no true or
     * false check.
     */
    @SerializedName("IsRead")
    public String IsRead;
    @SerializedName("ImportanceFlag")
    public String ImportanceFlag;
    @SerializedName("TodoID")
    public String TodoID;
    @SerializedName("ExGroupName")
    public String ExGroupName;
    @SerializedName("ExJobTitleName")
    public String ExJobTitleName;
    @SerializedName("ExJobPositionName")
    public String ExJobPositionName;
    @SerializedName("ExJobLevelName")
    public String ExJobLevelName;
    @SerializedName("DisplayNoSender")
    public String DisplayNoSender;
    /**
     * Gson matches keys case-sensitively: this key is lowercase "height" while the next is
     * capitalized "Width", so each annotation must keep the server's exact spelling; both ints
     * default to 0 when absent.
     */
    @SerializedName("height")
    public int height;
    @SerializedName("Width")
    public int Width;
}
