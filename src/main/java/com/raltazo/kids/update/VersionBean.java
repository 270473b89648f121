/*
 * Holds the result of a version check, with Gson mapping the JSON keys shouldUpdate, version,
 * minimumOSversion and whatsnew onto these fields; it is Serializable.
 */
package com.raltazo.kids.update;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VersionBean implements Serializable {

    @SerializedName("shouldUpdate") public boolean shouldUpdate;

    @SerializedName("version") public String appVersion;

    @SerializedName("minimumOSversion") public String minSDK;

    @SerializedName("whatsnew") public String newFeatures;
}
