/*
 * Extends StandardResponse and adds a data key holding one PreviewInfo.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

public class GetPreviewResponse extends StandardResponse {
    @SerializedName("data")
    public PreviewInfo data;

}
