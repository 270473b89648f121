package com.raltazo.kids.beans;

import com.google.gson.annotations.SerializedName;
import com.raltazo.kids.common.Bean;

import java.io.Serializable;

/**
 * This class is an data object class, used to hold center information from API
 */
public class CenterAppData implements Bean,Serializable {
    /**
     * Gson binds by the annotated JSON keys, so fields can be renamed but the keys must match the
     * API.
     */
    @SerializedName("center_provided_link")
    public String providedLink;
    @SerializedName("center_land_line")
    public String centerLandLine;
    @SerializedName("is_link_active")
    public boolean isLinkActive;
}
