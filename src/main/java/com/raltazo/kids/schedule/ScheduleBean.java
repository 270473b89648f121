/*
 * One day of the schedule mapped from JSON: its date text and its nested item list; Serializable
 * so it can be passed in fragment arguments.
 */
package com.raltazo.kids.schedule;

import com.google.gson.annotations.SerializedName;
import com.raltazo.kids.common.Bean;

import java.io.Serializable;

public class ScheduleBean implements Bean,Serializable{
	@SerializedName("ScheduleItems")
	public ScheduleData data;
	@SerializedName("schedule_date")
	public String scheduleDate;
}
