package com.raltazo.kids.menu;

import com.google.gson.annotations.SerializedName;
import com.raltazo.kids.common.Bean;

import java.util.List;

public class MenuData implements Bean {
    @SerializedName("data")
    public List<MenuItemBean> data;

}
