// Stand-in for the Baidu location SDK's BDLocation (one fix with its address), written from the
// app's calls. The stand-in LocationClient never makes one.
package com.baidu.location;

public class BDLocation {
    private String province;
    private String city;
    private String district;
    private String addrStr;
    private String street;
    private String streetNumber;
    private String time;
    private String cityCode;
    private double latitude;
    private double longitude;

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNumber() {
        return streetNumber;
    }

    public String getTime() {
        return time;
    }

    public String getCityCode() {
        return cityCode;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
