/*
 * Gson model for a reply holding a status code and a single RasiFalDesc, read from the "code" and
 * "rasi_fal_desc" keys; a missing key leaves its field null.
 */
package com.example.devhindi.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RasiFalDetailResponse {

    @SerializedName("code")
    @Expose
    private Integer code;
    @SerializedName("rasi_fal_desc")
    @Expose
    private RasiFalDesc rasiFalDesc;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public RasiFalDesc getRasiFalDesc() {
        return rasiFalDesc;
    }

    public void setRasiFalDesc(RasiFalDesc rasiFalDesc) {
        this.rasiFalDesc = rasiFalDesc;
    }
}
