/*
 * Lazily created singleton with helpers for the locator. It reads the mobile network's country and
 * decides from it whether coordinates need the grid offset. It also reads the device id and the
 * SDK version. A failed read yields a fallback value rather than an exception.
 */
package com.amap.sdk.locator.geo;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.amap.locator.geo.Config;

/**
 * Device facts the locator needs: an id for the network lookup and the country that decides
 * whether GPS fixes are shifted onto the map grid.
 */
public class DeviceInfo
{
    private static DeviceInfo instance;

    private DeviceInfo() {
    }

    /**
     * The context is not used, and the instance carries no state.
     */
    public static synchronized DeviceInfo getInstance(final Context context) {
        if (DeviceInfo.instance == null) {
            DeviceInfo.instance = new DeviceInfo();
        }
        return DeviceInfo.instance;
    }

    /**
     * The country of the mobile network, lower case; "" when unknown.
     */
    public String getNetworkCountry(final Context context) {
        try {
            final TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
            // A missing TelephonyManager and a null country code both end up as "", which
            // isOffsetRequired treats as China.
            final String iso = tm == null ? null : tm.getNetworkCountryIso();
            return iso == null ? "" : iso.toLowerCase();
        }
        catch (Exception ex) {
            return "";
        }
    }

    /**
     * The map grid is offset in China; an unknown country is taken as China.
     */
    public boolean isOffsetRequired(final String country) {
        // For example, "us" gives false, while null, "" and "cn" all give true.
        return country == null || country.length() == 0 || "cn".equals(country);
    }

    /**
     * Never throws (the caller has no try): null when the id can't be read.
     */
    public static String getDeviceId(final Context context) {
        try {
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        catch (Exception ex) {
            return null;
        }
    }

    public static String getSdkVersion() {
        return Config.sdkVersion;
    }
}
