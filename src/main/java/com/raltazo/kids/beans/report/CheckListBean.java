/*
 * Describes one titled checklist parsed from JSON: an integer identifier, a title and a list of
 * groups whose items are plain strings.
 */
package com.raltazo.kids.beans.report;

import com.google.gson.annotations.SerializedName;
import com.raltazo.kids.common.Bean;

import java.io.Serializable;
import java.util.ArrayList;

public class CheckListBean implements Bean,Serializable {
    @SerializedName("list_identifier")
    public int listIdentifier;
    @SerializedName("list_title")
    public String listTitle;
    @SerializedName("list_groups")
    public ArrayList<CheckListGroup> listGroups;
}
