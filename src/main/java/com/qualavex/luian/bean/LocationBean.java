/*
 * A mutable holder of a position and its place names. Latitude and longitude can be read back,
 * while altitude, name, city and address only have setters here. The numbers start at 0 and the
 * strings at null.
 */
package com.qualavex.luian.bean;

/**
 * The last known position; all zeros until the first fix.
 */
public class LocationBean {
    private double latitude;
    private double longitude;
    private double altitude;
    private String name;
    private String city;
    private String address;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
