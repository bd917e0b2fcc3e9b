/*
 * Extends StandardResponse and reads its data key straight into the Realm model Notice.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;
import com.norrerio.hantalk.realm.bean.Notice;

public class GetNoticeInfoResponse extends StandardResponse{
    @SerializedName("data")
    public Notice data;

}
