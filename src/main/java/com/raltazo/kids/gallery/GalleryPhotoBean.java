/*
 * Gson-mapped record of one gallery photo: its link, tag text and date. It is Serializable so that
 * it can travel in fragment argument bundles.
 */
package com.raltazo.kids.gallery;

import com.google.gson.annotations.SerializedName;
import com.raltazo.kids.common.Bean;

import java.io.Serializable;

public class GalleryPhotoBean implements Bean, Serializable {
    @SerializedName("photo_link")
    public String bigPhoto;

    @SerializedName("photo_tag")
    public String description;

    @SerializedName("photo_date")
    public String date;

    /**
     * Equality and the hash depend only on bigPhoto, so two beans with the same link are equal
     * whatever their date or description; two null links also count as equal.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof GalleryPhotoBean && (bigPhoto == null ? ((GalleryPhotoBean) o).bigPhoto == null : bigPhoto.equals(((GalleryPhotoBean) o).bigPhoto));
    }

    @Override
    public int hashCode() {
        return bigPhoto == null ? 0 : bigPhoto.hashCode();
    }
}
