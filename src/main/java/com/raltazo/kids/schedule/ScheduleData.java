/*
 * Matches the nested JSON object whose "data" array holds one day's schedule items.
 */
package com.raltazo.kids.schedule;

import com.google.gson.annotations.SerializedName;
import com.raltazo.kids.common.Bean;

import java.io.Serializable;
import java.util.List;

public class ScheduleData implements Bean, Serializable {
	@SerializedName("data")
	public List<ScheduleItemBean> data;
}
