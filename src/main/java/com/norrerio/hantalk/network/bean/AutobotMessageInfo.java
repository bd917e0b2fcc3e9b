/*
 * Message body with text, an image String and two lists of AutobotKeyButtons. Gson leaves each
 * list null, not empty, when its key is absent.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class AutobotMessageInfo implements Serializable {
    @SerializedName("text")
    public String text;
    @SerializedName("image")
    public String image;
    @SerializedName("linkButtons")
    public ArrayList<AutobotKeyButtons> linkButtons;
    @SerializedName("messageButtons")
    public ArrayList<AutobotKeyButtons> messageButtons;
}
