/*
 * One titled group inside a checklist; its items are bare strings with no attached value, unlike
 * number-list items.
 */
package com.raltazo.kids.beans.report;

import com.google.gson.annotations.SerializedName;
import com.raltazo.kids.common.Bean;

import java.io.Serializable;
import java.util.ArrayList;

public class CheckListGroup implements Bean,Serializable {
    @SerializedName("group_title")
    public String groupTitle;
    @SerializedName("group_items")
    public ArrayList<String> groupItems;
}
