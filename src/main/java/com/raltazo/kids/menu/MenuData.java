/*
 * Gson wrapper for the JSON "data" array that holds one day's menu items.
 */
package com.raltazo.kids.menu;

import com.google.gson.annotations.SerializedName;
import com.raltazo.kids.common.Bean;

import java.io.Serializable;
import java.util.List;

public class MenuData implements Bean, Serializable {
    @SerializedName("data")
    public List<MenuItemBean> data;

}
