/*
 * Gson-mapped album record from the server. Every field, including the id and the photo count,
 * arrives as a string and is converted only where it is used.
 */
package com.raltazo.kids.gallery;

import com.google.gson.annotations.SerializedName;
import com.raltazo.kids.common.Bean;

public class GalleryAlbumBean implements Bean {

    @SerializedName("album_id")
    public String albumId;

    @SerializedName("album_name")
    public String title;

    @SerializedName("album_date")
    public String date;

    @SerializedName("last_updated")
    public String lastUpdate;

    @SerializedName("cover_photo")
    public String coverPhoto;

    @SerializedName("album_description")
    public String description;

    @SerializedName("PhotoCount")
    public String photoCounts;

}
