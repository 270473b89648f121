/*
 * Carries a device registration id. The constructor sets deviceType to android, and Gson sends
 * that field under its own name.
 */
package com.raltazo.kids.main;

import com.google.gson.annotations.SerializedName;
import com.raltazo.kids.common.Bean;

import java.io.Serializable;

public class RegisterBean implements Bean,Serializable {
	private static final long serialVersionUID = 1L;
	
	public RegisterBean(){
    	deviceType  = "android";
    }
    
    @SerializedName("device_reg_id")
    public String deviceId;

    public String deviceType ;
    
}
