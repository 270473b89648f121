/*
 * Holds one child's record as Gson parses it from the JSON keys in each annotation. It is
 * Serializable so ChildFragment can put it in its argument Bundle.
 */
package com.raltazo.kids.main;

import com.google.gson.annotations.SerializedName;
import com.raltazo.kids.common.Bean;

import java.io.Serializable;

public class ChildBean implements Bean, Serializable {

	private static final long serialVersionUID = 1L;

	@SerializedName("Child_id")
    public long childid;

    @SerializedName("Child_dob")
    public String  childdob;

    @SerializedName("Child_Name")
    public String  childname;

    @SerializedName("Child_image")
    public String  childphoto;

    @SerializedName("Class_Name")
    public String  className;
	
    @SerializedName("IPCAMURL")
    public String ipCmURL;
}
