/*
 * Extends StandardResponse; data holds a single NotiSound, the type GetNotiSoundInfo lists.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;
import com.norrerio.hantalk.realm.bean.NotiSound;

public class GetNotiSoundResponse extends StandardResponse {
    @SerializedName("data")
    public NotiSound data;
}
