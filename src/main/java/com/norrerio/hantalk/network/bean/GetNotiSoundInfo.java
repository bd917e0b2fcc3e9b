/*
 * Payload holding soundOptions, a list of NotiSound Realm models kept in a plain ArrayList.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;
import com.norrerio.hantalk.realm.bean.NotiSound;

import java.util.ArrayList;

public class GetNotiSoundInfo {
    @SerializedName("soundOptions")
    public ArrayList<NotiSound> soundOptions;
}
