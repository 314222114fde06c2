// Stand-in for the maker's AMap wrapper moncity.amapcenter.LocationInfo (AMap is not rebuilt here): one position fix.
package moncity.amapcenter;

public class LocationInfo {
    private final double latitude;
    private final double longitude;
    private final String address;

    public LocationInfo(double latitude, double longitude, String address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * The address of the fix; empty, as no geocoding service is used.
     */
    public String getAddress() {
        return address;
    }
}
