/*
 * Stand-in for the factory of the outside APS network-location client.
 */
package com.autonavi.aps.amapapi;

public class b {

    public static c a() {
        return new c();
    }
}
