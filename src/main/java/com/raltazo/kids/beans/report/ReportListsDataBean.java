/*
 * Container for a report's nested lists: checklists and number lists, each read from its own JSON
 * array key.
 */
package com.raltazo.kids.beans.report;

import com.google.gson.annotations.SerializedName;
import com.raltazo.kids.common.Bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ReportListsDataBean implements Bean, Serializable {
    @SerializedName("checkLists")
    public ArrayList<CheckListBean> checkLists;
    @SerializedName("numberLists")
    public ArrayList<NumberListBean> numberLists;
}
