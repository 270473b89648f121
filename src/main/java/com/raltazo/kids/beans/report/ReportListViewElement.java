/*
 * Plain row model: text, value, and a flag marking header rows.
 */
package com.raltazo.kids.beans.report;

public class ReportListViewElement {
    public boolean isTitle;
    public String text;
    public String value;
}
