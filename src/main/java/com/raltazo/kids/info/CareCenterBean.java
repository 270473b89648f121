/*
 * Gson-mapped record of a care center's photo link, id, name, email, website, description,
 * landline and mobile, all held as Strings. CenterInfoActivity displays the first such record
 * stored on the application.
 */
package com.raltazo.kids.info;

import com.google.gson.annotations.SerializedName;
import com.raltazo.kids.common.Bean;

public class CareCenterBean implements Bean {
    @SerializedName("center_photo")
    public String logo;

    @SerializedName("center_id")
    public String centerID;

    @SerializedName("center_name")
    public String name;

    @SerializedName("center_email")
    public String email;

    @SerializedName("center_website")
    public String url;

    @SerializedName("center_description")
    public String text;

    @SerializedName("center_land_line")
    public String landLine;

    @SerializedName("center_mobile")
    public String mobile;

}
