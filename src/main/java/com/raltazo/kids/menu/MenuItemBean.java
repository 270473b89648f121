/*
 * One menu entry as Gson maps it; the JSON key item_line fills description, and photo is an image
 * location.
 */
package com.raltazo.kids.menu;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MenuItemBean implements Serializable {
    @SerializedName("start_time")
    public String startTime;
    @SerializedName("end_time")
    public String endTime;
    @SerializedName("title")
    public String title;
    @SerializedName("item_photo")
    public String itemPhoto;
    @SerializedName("item_line")
    public String description;

}
