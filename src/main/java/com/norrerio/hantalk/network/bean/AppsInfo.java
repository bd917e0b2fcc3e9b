/*
 * Gson model for one menu or program entry, with each JSON key mapped to a public field of the
 * same name. All fields are Strings except badges, which is an int, so a missing key yields null
 * for the Strings but 0 for badges. Short keys such as FD, MA or MW are bound as named, and this
 * class adds no further mapping for them.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AppsInfo implements Serializable {

    /**
     * MenuPath, MenuURL and URL are three separate keys, and the class keeps them independent
     * without reconciling them.
     */
    @SerializedName("MenuPath")
    public String MenuPath;
    @SerializedName("MenuURL")
    public String MenuURL;
    @SerializedName("URL")
    public String URL;
    @SerializedName("SortKey")
    public String SortKey;
    @SerializedName("AclList")
    public String AclList;
    @SerializedName("DN_ID")
    public String DN_ID;
    @SerializedName("DisplayName")
    public String DisplayName;
    @SerializedName("ObjectType")
    public String ObjectType;
    @SerializedName("ObjectID")
    public String ObjectID;
    @SerializedName("SecurityLevel")
    public String SecurityLevel;
    @SerializedName("Alias")
    public String Alias;
    @SerializedName("FD")
    public String FD;
    @SerializedName("FE")
    public String FE;
    @SerializedName("FF")
    public String FF;
    @SerializedName("FR")
    public String FR;
    @SerializedName("FS")
    public String FS;
    @SerializedName("FV")
    public String FV;
    /**
     * Flag-like keys such as HasFD, IsDisplay and IsURL are typed as String rather than boolean,
     * so checks must compare the text the server sends instead of testing a boolean.
     */
    @SerializedName("HasFD")
    public String HasFD;
    @SerializedName("IsDisplay")
    public String IsDisplay;
    @SerializedName("IsInherited")
    public String IsInherited;
    @SerializedName("IsMyMenu")
    public String IsMyMenu;
    @SerializedName("IsURL")
    public String IsURL;
    @SerializedName("MA")
    public String MA;
    @SerializedName("MAlias")
    public String MAlias;
    @SerializedName("MD")
    public String MD;
    @SerializedName("ME")
    public String ME;
    @SerializedName("MM")
    public String MM;
    @SerializedName("MN_ID")
    public String MN_ID;
    @SerializedName("MProgramAlias")
    public String MProgramAlias;
    @SerializedName("MProgramURL")
    public String MProgramURL;
    @SerializedName("MR")
    public String MR;
    @SerializedName("MS")
    public String MS;
    @SerializedName("MV")
    public String MV;
    @SerializedName("MW")
    public String MW;
    @SerializedName("MemberOf")
    public String MemberOf;
    @SerializedName("MenuType")
    public String MenuType;
    @SerializedName("MySortKey")
    public String MySortKey;
    @SerializedName("ProgramAlias")
    public String ProgramAlias;
    @SerializedName("ProgramType")
    public String ProgramType;
    @SerializedName("ProgramURL")
    public String ProgramURL;
    @SerializedName("SortPath")
    public String SortPath;
    @SerializedName("Target")
    public String Target;
    @SerializedName("Title")
    public String Title;
    @SerializedName("ProgramImageURL")
    public String ProgramImageURL;
    @SerializedName("BizSection")
    public String BizSection;
    /**
     * This is the only numeric field in the class. Gson expects a JSON number here, and the
     * default 0 stands when the key is absent.
     */
    @SerializedName("badges")
    public int badges;
}
