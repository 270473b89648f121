/*
 * One day's menu as parsed by Gson: its date string plus the wrapped list of items.
 */
package com.raltazo.kids.menu;

import com.google.gson.annotations.SerializedName;
import com.raltazo.kids.common.Bean;

import java.io.Serializable;

public class MenuBean implements Bean, Serializable {

    @SerializedName("menu_date")
    public String menuDate;
    @SerializedName("menuItems")
    public MenuData menuData;


}
