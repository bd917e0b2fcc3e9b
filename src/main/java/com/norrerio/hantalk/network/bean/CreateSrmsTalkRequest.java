/*
 * Request body naming receivers, a chat name, up to three image Strings in img, img2 and img3, and
 * message text. Receivers travel as one String, not as a list as in CreateTalkRequest.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CreateSrmsTalkRequest implements Serializable {
    @SerializedName("receivers")
    public String receivers;

    @SerializedName("chatname")
    public String chatname;


    @SerializedName("img")
    public String img;


    @SerializedName("img2")
    public String img2;


    @SerializedName("img3")
    public String img3;

    @SerializedName("text")
    public String text;
}
