/*
 * Base for the responses here, holding codeno, code and msg. Subclasses add a data key or extra
 * keys that sit in the same JSON object.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

public class StandardResponse {
    @SerializedName("codeno")
    public int codeno;
    @SerializedName("code")
    public String code;
    @SerializedName("msg")
    public String msg;
}
