/*
 * Holds an address with its coordinates, kept both as doubles and as their text forms, plus
 * province, city, district and street parts. Only the three-argument constructor fills address and
 * coordinates; the no-arg one leaves them null and 0.0, with no setters to change them later.
 */
package app.model;

/**
 * 地理信息
 */

public class LocationInfo {

    /**
     * Set only through the three-argument constructor; no setter exists.
     */
    private String address;             // FULL address
    private double latitude;
    private double longitude;
    private String latitudeText;
    private String longitudeText;

    /**
     * Province, district and street can be set but are not readable through any getter here; only
     * city has both.
     */
    private String province;            // 省
    private String city;                // 市
    private String district;            // 区
    private String street;              // 街道

    public LocationInfo() {
    }

    public LocationInfo(String addr, double latitude, double longitude) {
        this.address = addr;
        this.latitude = latitude;
        this.longitude = longitude;
        // The text forms are derived once here with String.valueOf, so 31.25 becomes "31.25";
        // after the no-arg constructor they stay null.
        this.latitudeText = String.valueOf(latitude);
        this.longitudeText = String.valueOf(longitude);
    }

    public String getAddress() {
        return address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getLatitudeText() {
        return latitudeText;
    }

    public String getLongitudeText() {
        return longitudeText;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setStreet(String street) {
        this.street = street;
    }
}
