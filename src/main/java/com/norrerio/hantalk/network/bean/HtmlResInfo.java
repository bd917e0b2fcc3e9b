/*
 * One element of HtmlResponse's data array, holding two strings and a body_html string passed
 * through unaltered.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

public class HtmlResInfo {
    @SerializedName("sno")
    public String sno;
    @SerializedName("bodyId")
    public String bodyId;
    @SerializedName("body_html")
    public String body_html;
}
