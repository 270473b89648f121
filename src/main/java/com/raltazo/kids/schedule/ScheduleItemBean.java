/*
 * One schedule entry mapped from JSON keys. Times stay as plain strings and are shown as received;
 * description is not read by the list adapter.
 */
package com.raltazo.kids.schedule;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ScheduleItemBean implements Serializable {
	@SerializedName("item_title")
	public String title;
	@SerializedName("item_description")
	public String description;
	@SerializedName("item_start_time")
	public String startTime;
	@SerializedName("item_end_time")
	public String endTime;
}
