package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Contact card of a talk message. Serializable because ChatMessageInfo travels in Intents.
 */
public class ContactInfo implements Serializable {
    @SerializedName("firstName")
    public String firstName;
    @SerializedName("lastName")
    public String lastName;
    @SerializedName("company")
    public String company;
    @SerializedName("email")
    public String email;
    @SerializedName("phone")
    public ArrayList<String> phone;
}
