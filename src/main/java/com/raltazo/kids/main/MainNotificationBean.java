/*
 * Holds one status notification as Gson parses it from the status_* JSON keys.
 * NotificationsAdapter shows each one as a list row.
 */
package com.raltazo.kids.main;

import com.google.gson.annotations.SerializedName;
import com.raltazo.kids.common.Bean;

public class MainNotificationBean implements Bean{

    @SerializedName("status_date")
    public String  stdate;

    @SerializedName("status_logo")
    public String  image;

    @SerializedName("status_message")
    public String  text;

    @SerializedName("status_time")
    public String  time;
}
