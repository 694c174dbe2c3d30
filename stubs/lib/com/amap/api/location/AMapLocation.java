// Stand-in for the AMap location SDK (com.amap.api.location.AMapLocation); not the real library.
package com.amap.api.location;

import android.location.Location;

/** A position fix; as in AMap it is an android.location.Location, so latitude and longitude are its own. */
public class AMapLocation extends Location {

    public AMapLocation(Location location) {
        super(location);
    }
}
