/*
 * Describes one evaluation report parsed from JSON: the academic year it belongs to, a display
 * title and the URL of the report.
 */
package com.raltazo.kids.beans.evaluationreport;

import com.google.gson.annotations.SerializedName;
import com.raltazo.kids.common.Bean;

import java.io.Serializable;

public class ChildEvaluationReportBean implements Serializable,Bean {
    @SerializedName("academic_year")
    public String academicYear;
    @SerializedName("evaluation_report_title")
    public String reportTitle;
    @SerializedName("evaluation_report_url")
    public String reportUrl;

}
