/*
 * Unlike the other responses here, this puts ok and profile_pic at the top level beside codeno,
 * code and msg, with no data key.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

public class UploadProfilePictureResponse extends StandardResponse {
    @SerializedName("ok")
    public boolean ok;
    @SerializedName("profile_pic")
    public String profile_pic;
}
