/*
 * Holds a person's profile as received in JSON and stored in Realm, one row per sno. It covers
 * identity, job titles, contact numbers, profile picture and message, work and PC status, company
 * and group path, and flags such as admin, installed, favorite and self. Position, department,
 * state, pcState and mainProfileBg are other Realm object types reached through links. The private
 * fields are reached only through their getters and setters, which on a managed instance must be
 * called inside a write transaction.
 */
package com.norrerio.hantalk.realm.bean;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import java.io.Serializable;

/**
 * Serializable applies to all non-transient fields. Java serialization of an instance therefore
 * also needs each non-null linked type to be serializable, or NotSerializableException is thrown.
 */
public class Member extends RealmObject implements Serializable {
    /**
     * sno is the primary key, one row per value: saving a member with a known sno updates that row
     * on an upsert and fails on a plain insert.
     */
    @SerializedName("sno")          @PrimaryKey private String sno;
    @SerializedName("empNo")        private String empNo;
    @SerializedName("name")         @Required private String name;
    @SerializedName("duty")         private String duty;
    @SerializedName("rank")         private String rank;

    @SerializedName("position")     private Position position;
    @SerializedName("department")   private Department department;

    @SerializedName("email")        private String email;
    @SerializedName("phone")        private String phone;
    @SerializedName("mobile")       private String mobile;
    @SerializedName("telno")        private String telno;
    /**
     * profile_pic and profile_msg keep the underscore names the JSON uses, and their accessors
     * keep them too, as in getProfile_pic.
     */
    @SerializedName("profile_pic")  private String profile_pic;
    @SerializedName("profile_msg")  private String profile_msg;
    /**
     * state holds the structured work status and stateLabel is a separate string. Nothing here
     * derives one from the other, so each must be set on its own.
     */
    @SerializedName("state")        private WorkState state;
    @SerializedName("stateLabel")   private String stateLabel;

    @SerializedName("insaauth")     private String insaauth; //인사 권한 여부
    @SerializedName("otppassauth")  private String otppassauth; //OTP 인증 여부

    /**
     * Boolean flags stay false when the JSON lacks their key, because Gson leaves unmatched fields
     * at their default.
     */
    @SerializedName("isAdmin")      private boolean isAdmin;

    @SerializedName("isInstalled")  private boolean isInstalled;
    @SerializedName("isFavorite")   private boolean isFavorite;
    @SerializedName("isMe")         private boolean isMe;

    /**
     * companyCode and company are separate values, and getCompanyString reads only company.
     */
    @SerializedName("companyCode")
    private String companyCode;
    @SerializedName("company")
    private String company;

    @SerializedName("nickname")
    private String nickname;
    @SerializedName("grouppathname")
    private String grouppathname;
    /**
     * emplevel is an int, so an absent value reads as 0 rather than null and cannot be told apart
     * from a real 0.
     */
    @SerializedName("emplevel")
    private int emplevel;
    @SerializedName("office")
    private String office;

    @SerializedName("pcState")
    private PcState pcState;
    /**
     * workDate is kept as the raw string received; no parsing or format check happens here.
     */
    @SerializedName("workDate")
    private String workDate;

    /**
     * mainProfileBg is a link to a MyProfileBgInfo object and is null until one is set or
     * received.
     */
    @SerializedName("mainProfileBg")
    private MyProfileBgInfo mainProfileBg;

    public String getSno() {
        return sno;
    }

    public void setSno(String sno) {
        this.sno = sno;
    }

    public String getEmpNo() {
        return empNo;
    }

    public void setEmpNo(String empNo) {
        this.empNo = empNo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDuty() {
        return duty;
    }

    public void setDuty(String duty) {
        this.duty = duty;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public Position getPosition() {
        return position;
    }

    public void setPosition(Position position) {
        this.position = position;
    }

    public Department getDepartment() {
        return department;
    }

    public void setDepartment(Department department) {
        this.department = department;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getTelno() {
        return telno;
    }

    public void setTelno(String telno) {
        this.telno = telno;
    }

    public String getProfile_pic() {
        return profile_pic;
    }

    public void setProfile_pic(String profile_pic) {
        this.profile_pic = profile_pic;
    }

    public String getProfile_msg() {
        return profile_msg;
    }

    public void setProfile_msg(String profile_msg) {
        this.profile_msg = profile_msg;
    }

    public WorkState getState() {
        return state;
    }

    public void setState(WorkState state) {
        this.state = state;
    }

    public String getInsaauth() {
        return insaauth;
    }

    public String getOtppassauth() {
        return otppassauth;
    }

    public void setOtppassauth(String otppassauth) {
        this.otppassauth = otppassauth;
    }

    public void setInsaauth(String insaauth) {
        this.insaauth = insaauth;
    }

    public boolean isInstalled() {
        return isInstalled;
    }

    public void setInstalled(boolean installed) {
        isInstalled = installed;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }

    public boolean isAdmin() {
        return isAdmin;
    }

    public void setAdmin(boolean admin) {
        isAdmin = admin;
    }

    public boolean isMe() {
        return isMe;
    }

    public void setMe(boolean me) {
        isMe = me;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }


    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    /**
     * The company as display text: empty, not null, when the server sent none.
     */
    public String getCompanyString() {
        return company == null ? "" : company;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getStateLabel() {
        return stateLabel;
    }

    public void setStateLabel(String stateLabel) {
        this.stateLabel = stateLabel;
    }

    public String getGrouppathname() {
        return grouppathname;
    }

    public void setGrouppathname(String grouppathname) {
        this.grouppathname = grouppathname;
    }

    public int getEmplevel() {
        return emplevel;
    }

    public void setEmplevel(int emplevel) {
        this.emplevel = emplevel;
    }

    public String getOffice() {
        return office;
    }

    public void setOffice(String office) {
        this.office = office;
    }

    public PcState getPcState() {
        return pcState;
    }

    public void setPcState(PcState pcState) {
        this.pcState = pcState;
    }

    public String getWorkDate() {
        return workDate;
    }

    public void setWorkDate(String workDate) {
        this.workDate = workDate;
    }

    public MyProfileBgInfo getMainProfileBg() {
        return mainProfileBg;
    }

    public void setMainProfileBg(MyProfileBgInfo mainProfileBg) {
        this.mainProfileBg = mainProfileBg;
    }
}
