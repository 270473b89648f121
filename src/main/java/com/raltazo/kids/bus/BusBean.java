/*
 * Bus position from the bus API: latitude and longitude as strings in X and Y, plus a timestamp
 * and address that are shown together.
 */
package com.raltazo.kids.bus;

import com.google.gson.annotations.SerializedName;
import com.raltazo.kids.common.Bean;

public class BusBean implements Bean {

    @SerializedName("lat")
    public String X;
    @SerializedName("lng")
    public String Y;
    @SerializedName("TimeStamp")
    public String TimeStamp;
    @SerializedName("Address")
    public String address;
}
