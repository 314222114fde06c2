// Stand-in for the maker's AMap wrapper moncity.amapcenter.OnceLocationBusiness (AMap is not rebuilt here): a single
// location request, answered from Android's LocationManager.
package moncity.amapcenter;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * Takes the newest last-known fix of the device's location providers and hands it to the
 * listener; when there is none, or location permission is missing, the listener is not called.
 */
public class OnceLocationBusiness {

    public interface LocationInfoListener {
        void getLocation(LocationInfo locationInfo);
    }

    private final Context context;

    public OnceLocationBusiness(Context context) {
        this.context = context.getApplicationContext();
    }

    public void start(LocationInfoListener listener) {
        Location best = null;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager != null) {
            for (String provider : manager.getProviders(true)) {
                Location location;
                try {
                    location = manager.getLastKnownLocation(provider);
                } catch (SecurityException e) {
                    location = null;
                }
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        }
        if (best != null && listener != null) {
            listener.getLocation(new LocationInfo(best.getLatitude(), best.getLongitude(), ""));
        }
    }
}
