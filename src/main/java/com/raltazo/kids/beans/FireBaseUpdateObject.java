/*
 * Packages a device ID with a one-entry map whose "timestamp" key holds Firebase's
 * server-timestamp placeholder, so the database records the server's time at write rather than the
 * device clock.
 */
package com.raltazo.kids.beans;

import com.firebase.client.ServerValue;

import java.util.HashMap;

public class FireBaseUpdateObject {

    private String deviceUniqueID;
    private HashMap<String, Object> lastSaved;

    /**
     * Leaves both fields null.
     */
    public FireBaseUpdateObject() {
    }

    public FireBaseUpdateObject(String deviceID) {
        deviceUniqueID = deviceID;
        HashMap<String,Object> timestampNow = new HashMap<>();
        timestampNow.put("timestamp", ServerValue.TIMESTAMP);
        lastSaved = timestampNow;
    }

    public String getDeviceUniqueID() {
        return deviceUniqueID;
    }
    public  HashMap<String, Object> getlastSaved() {
        return this.lastSaved;
    }

}
