/*
 * One title and value row; the value stays a string even when it holds a number, so nothing is
 * parsed here.
 */
package com.raltazo.kids.beans.report;

import com.google.gson.annotations.SerializedName;
import com.raltazo.kids.common.Bean;

import java.io.Serializable;

public class NumberListGroupItem implements Bean, Serializable  {
    @SerializedName("item_title")
    public String itemTitle;
    @SerializedName("item_value")
    public String itemValue;
}
