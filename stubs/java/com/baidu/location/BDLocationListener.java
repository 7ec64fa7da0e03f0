// Stand-in for the Baidu location SDK's BDLocationListener, written from the app's calls.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
