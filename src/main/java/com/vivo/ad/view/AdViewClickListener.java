package com.vivo.ad.view;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.AdClickInfo;

/**
 * Clicks on an ad card: on the ad itself or on its action button, with the area code of the clicked part.
 */
public interface AdViewClickListener {
    void onAdClick(AdModel adModel, AdClickInfo clickInfo, int area);

    void onButtonClick(AdModel adModel, AdClickInfo clickInfo, int area);
}
