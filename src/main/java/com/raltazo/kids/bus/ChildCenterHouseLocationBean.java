/*
 * Holds the center and house coordinates; either may be null, and the marker for a null one is
 * then skipped.
 */
package com.raltazo.kids.bus;

import com.google.gson.annotations.SerializedName;

public class ChildCenterHouseLocationBean {

    @SerializedName("center_location")
    LocationBean centerLocation;

    @SerializedName("house_location")
    LocationBean houseLocation;
}
