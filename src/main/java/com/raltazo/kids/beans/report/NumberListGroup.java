/*
 * One titled group inside a number list; its items are title and value pairs, both kept as
 * strings.
 */
package com.raltazo.kids.beans.report;

import com.google.gson.annotations.SerializedName;
import com.raltazo.kids.common.Bean;

import java.io.Serializable;
import java.util.ArrayList;

public class NumberListGroup implements Bean, Serializable {
    @SerializedName("group_title")
    public String groupTitle;
    @SerializedName("group_items")
    public ArrayList<NumberListGroupItem> groupItems;
}
