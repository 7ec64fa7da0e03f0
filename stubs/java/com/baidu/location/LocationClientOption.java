// Stand-in for the Baidu location SDK's LocationClientOption (GPS use, address and coordinate
// type), written from the app's calls. The stand-in LocationClient makes no fix, so the settings
// are not kept.
package com.baidu.location;

public class LocationClientOption {

    public void setOpenGps(boolean openGps) {
    }

    public void setAddrType(String addrType) {
    }

    public void setCoorType(String coorType) {
    }
}
