/*
 * Wraps an automated message as a message body and a keyboard, and Gson parses each into its own
 * nested type.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AutobotInfo implements Serializable {


    @SerializedName("message")
    public AutobotMessageInfo message;
    @SerializedName("keyboard")
    public AutobotKeyboard keyboard;
}
