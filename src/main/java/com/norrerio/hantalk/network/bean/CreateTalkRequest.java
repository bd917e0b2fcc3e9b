/*
 * Request body for a new chat, made of a name and a list of member Strings.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class CreateTalkRequest  implements Serializable {

    @SerializedName("name")
    public String name;
    @SerializedName("members")
    public ArrayList<String> members;
}
