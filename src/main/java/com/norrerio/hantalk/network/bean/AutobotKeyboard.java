/*
 * Keyboard description made of a type String and a list of buttons given only as plain Strings,
 * unlike the object buttons in AutobotMessageInfo.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class AutobotKeyboard implements Serializable {

    @SerializedName("type")
    public String type;
    @SerializedName("buttons")
    public ArrayList<String> buttons;
}
