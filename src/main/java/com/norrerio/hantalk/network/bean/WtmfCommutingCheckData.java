/*
 * Gson-mapped response carrying status and message strings plus nested attendance, quitting and
 * result-popup objects. It is declared Serializable so a whole instance can go into an Intent
 * extra or Bundle, provided the nested types are serializable too.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WtmfCommutingCheckData implements Serializable {
    @SerializedName("ok") public String ok;
    @SerializedName("message") public String message;
    @SerializedName("attendance") public Attendence attendance;
    @SerializedName("quitting") public Attendence quitting;
    @SerializedName("resultPopup") public ResultPopup resultPopup;
}
