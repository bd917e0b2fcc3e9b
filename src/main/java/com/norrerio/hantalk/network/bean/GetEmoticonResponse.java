/*
 * Extends StandardResponse and reads its data key straight into the Realm model EmoticonDetails.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;
import com.norrerio.hantalk.realm.bean.EmoticonDetails;

public class GetEmoticonResponse extends StandardResponse {
    @SerializedName("data")
    public EmoticonDetails data;

}
