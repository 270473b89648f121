package com.raltazo.kids.schedule;

import com.google.gson.annotations.SerializedName;

/**
 * One timed entry. Start and end are shown as given, without parsing.
 */
public class ScheduleItemBean {
	@SerializedName("item_title")
	public String title;
	@SerializedName("item_description")
	public String description;
	@SerializedName("item_start_time")
	public String startTime;
	@SerializedName("item_end_time")
	public String endTime;
}
