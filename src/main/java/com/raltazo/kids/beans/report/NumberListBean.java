/*
 * Has the same JSON shape as a checklist (identifier, title, groups), but each group holds titled
 * items that carry a value.
 */
package com.raltazo.kids.beans.report;

import com.google.gson.annotations.SerializedName;
import com.raltazo.kids.common.Bean;

import java.io.Serializable;
import java.util.ArrayList;

public class NumberListBean implements Bean, Serializable {
    @SerializedName("list_identifier")
    public int listIdentifier;
    @SerializedName("list_title")
    public String listTitle;
    @SerializedName("list_groups")
    public ArrayList<NumberListGroup> listGroups;
}
