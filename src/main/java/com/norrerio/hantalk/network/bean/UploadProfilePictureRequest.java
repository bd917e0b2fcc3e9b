/*
 * Request body with one profile_pic string. It is also Serializable for Java serialization.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UploadProfilePictureRequest implements Serializable {
    @SerializedName("profile_pic")
    public String profile_pic;
}
