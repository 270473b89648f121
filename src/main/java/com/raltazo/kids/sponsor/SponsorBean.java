/*
 * Sponsor ad data: the link to open, the image address, an active flag and a display count.
 */
package com.raltazo.kids.sponsor;

import com.raltazo.kids.common.Bean;

public class SponsorBean implements Bean {
    public String url;
    public Boolean active;
    public String image;
    public int countToShow;

}
