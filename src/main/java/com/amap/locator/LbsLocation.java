/*
 * Extends an Android Location with five place fields for the fix: city code, administrative code,
 * province, city and district. Each is set separately through its own setter and stays null until
 * it is set.
 */
package com.amap.locator;

import android.location.Location;

/**
 * A fix of the "lbs" provider: a plain Location plus the place it lies in (the network lookup
 * fills these; a GPS copy leaves them null).
 */
public class LbsLocation extends Location
{
    private String cityCode;
    private String adCode;
    private String province;
    private String city;
    private String district;

    /**
     * Location's copy constructor takes over the coordinates, time and accuracy of the wrapped
     * fix. The five place fields start out null.
     */
    public LbsLocation(final Location location) {
        super(location);
    }

    public LbsLocation(final String provider) {
        super(provider);
    }

    public void setCityCode(final String cityCode) {
        this.cityCode = cityCode;
    }

    public void setAdCode(final String adCode) {
        this.adCode = adCode;
    }

    public void setProvince(final String province) {
        this.province = province;
    }

    public void setCity(final String city) {
        this.city = city;
    }

    public void setDistrict(final String district) {
        this.district = district;
    }
}
