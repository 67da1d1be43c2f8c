/*
 * Source of the current device location; DeviceInfo treats null as coordinates 0.0.
 */
package com.brarevio.internal.core;

import android.location.Location;

public interface LocationManager {
    Location getCurrentLocation();
}
