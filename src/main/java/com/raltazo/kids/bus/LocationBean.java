/*
 * One coordinate pair as boxed Doubles with a text label; the map code reads only the coordinates.
 */
package com.raltazo.kids.bus;

import com.google.gson.annotations.SerializedName;

public class LocationBean {

    @SerializedName("location_lat")
    Double latitude;
    @SerializedName("location_lng")
    Double longitude;

    @SerializedName("location_text")
    public String locationText;
}
