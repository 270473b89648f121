/*
 * Holds one daily report parsed from JSON: a date string, sleep as a nullable Double, integer
 * counts for pee, poop, meals, water and milk, free-text remarks and notes, three mood values and
 * the nested check and number lists. Because the int fields are primitives, a missing key leaves
 * them at 0, while a missing sleep stays null. The nested lists come from the camel-case key
 * "listsData", unlike the snake-case keys around it.
 */
package com.raltazo.kids.beans.report;

import com.google.gson.annotations.SerializedName;
import com.raltazo.kids.common.Bean;

import java.io.Serializable;

public class ReportDataBean implements Bean, Serializable {
    @SerializedName("report_date")
    public String reportDate;
    @SerializedName("sleep")
    public Double sleep;
    @SerializedName("pee")
    public int pee;
    @SerializedName("poop")
    public int poop;
    @SerializedName("lunch")
    public int lunchFood;
    @SerializedName("breakfast")
    public int breakfastFood;
    @SerializedName("snack")
    public int snackFood;
    @SerializedName("water")
    public int water;
    @SerializedName("milk")
    public int milk;
    @SerializedName("remarks")
    public String remarks;
    @SerializedName("notes")
    public String notes;
    @SerializedName("morning_mood")
    public int morningMood;
    @SerializedName("noon_mood")
    public int noonMood;
    @SerializedName("afternoon_mood")
    public int afternoonMood;
    @SerializedName("listsData")
    public ReportListsDataBean reportListsData;
}
