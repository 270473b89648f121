/*
 * Gson maps the JSON keys, with their mixed case exactly as written, onto these public fields. The
 * event list request returns an array of these, and the events list caches them per child and
 * language.
 */
package com.raltazo.kids.events;

import com.google.gson.annotations.SerializedName;
import com.raltazo.kids.common.Bean;

public class EventsBean implements Bean {
    @SerializedName("event_id")
    public int eventId ;
    @SerializedName("event_title")
    public String title;
    @SerializedName("Event_Location")
    public String location;
    @SerializedName("Event_Description")
    public String description;
    @SerializedName("event_Date")
    public String eventDate;
    @SerializedName("Event_Start_time")
    public String startTime;
    @SerializedName("Event_End_time")
    public String endTime;
    @SerializedName("event_cost")
    public String cost;
    @SerializedName("event_requirements")
    public String requirements;
    @SerializedName("Event_Transportation")
    public String transportation;
    /**
     * 0 means no decision, 1 going and 2 skipped. Any positive value hides the accept and skip
     * buttons on the details screen.
     */
    @SerializedName("is_participating")
    public int isParticipating;
    @SerializedName("event_photo")
    public String photo;


}
