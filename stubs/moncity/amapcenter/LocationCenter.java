// Stand-in for the maker's AMap wrapper moncity.amapcenter.LocationCenter (AMap is not rebuilt here): location requests
// are answered from Android's last-known location, or not at all.
package moncity.amapcenter;

import android.content.Context;

public class LocationCenter {
    private static LocationCenter instance;

    private LocationCenter() {
    }

    public static synchronized LocationCenter getInstance() {
        if (instance == null) {
            instance = new LocationCenter();
        }
        return instance;
    }

    public void requestLocation(Context context, OnceLocationBusiness.LocationInfoListener listener) {
        new OnceLocationBusiness(context).start(listener);
    }
}
