/*
 * Request body for a video chat room. Several fields use JSON keys that differ from their Java
 * names: roomName is written as roomTitle, isRoomPublic as isOpen and roomPassword as passwd.
 * Renaming a field leaves the wire format unchanged, but editing an annotation changes it.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VideoChatRequest implements Serializable {
    /**
     * 방번호
     */
    @SerializedName("roomId")
    public String roomId;
    /**
     * 방타이틀
     */
    @SerializedName("roomTitle")
    public String roomName;
    /**
     * 공개/비공개
     */
    @SerializedName("isOpen")
    public boolean isRoomPublic;
    /**
     * 비번
     */
    @SerializedName("passwd")
    public String roomPassword;
    /**
     * isRoomPublic is a primitive, so it is always written, as false unless set.
     */
    @SerializedName("roomType")
    public String roomType;
    /**
     * otp url
     */
    @SerializedName("otpUrl")
    public String otpUrl;
}
