/*
 * Gson-mapped About record holding the logo link, description text, name and website, keyed by the
 * JSON names in its annotations.
 */
package com.raltazo.kids.info;

import com.google.gson.annotations.SerializedName;
import com.raltazo.kids.common.Bean;

public class AboutBean implements Bean {
    @SerializedName("about_icare_logo")
    public String logo;

    @SerializedName("about_icare_Description")
    public String text;

    @SerializedName("Name")
    public String name;

    @SerializedName("Website")
    public String url;
}
