package com.lorleza.wifi.sdk.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorleza.wifi.sdk.sd.VO;

import java.io.Serializable;

/**
 * One network of the list: what the scan gives, what the connect module and the server add,
 * and how the list shows it.
 */
public class WifiVo implements VO, Parcelable, Serializable {

    /**
     * Changing it makes objects serialized with the current value unreadable as WifiVo.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Raw type; its reads must follow the write order in writeToParcel.
     */
    public static final Parcelable.Creator CREATOR = new WifiVoParcelCreator();

    public String ssid;
    public String bssid;
    public String capabilities;
    public int level;
    public int frequency;
    public int securityType;
    public String password;
    /**
     * Starts at -1, unlike the other ints, which start at 0.
     */
    public int networkId = -1;
    public int status;
    public int signalStrength;
    public String apId;
    public String name;
    public String address;
    public String description;
    public String iconUrl;
    public String extra;
    public int type;
    public int state;
    public int source;
    public int flag;
    public int priority;
    public int score;
    public int distance;

    // Scan and list
    public int rssi;
    public int security;
    public int encryptType;
    public String signalLabel;
    public String mac;
    public int iconResId;
    public int blocked;
    public int connectCount;
    public int starLevel;

    // Free Wi-Fi (connect module / server)
    public int isVds;
    public int needAuth;
    public int freeKeyCount;
    public int recommendFlag;
    public int partnerFlag;
    public int reportFlag;
    public int shared;
    public int sdFlag;
    public int sdOpenFlag;
    public String jsIp;
    public String jsPort;
    public String jsUrlPrefix;
    public int jsTimeStamp;

    // Store behind the network
    public String storeName;
    public String storePhone;
    public String storeAddress;

    // Promotion
    public int adFlag;
    public int adHidden;
    public int promotionFlag;

    @Override
    public int describeContents() {
        return 0;
    }

    /** Writes the fields in the order WifiVoParcelCreator reads them. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Moving or adding a write shifts every later value for the reader. Fields not written
        // here, such as encryptType, blocked, connectCount, the js fields and the promotion flags,
        // are not carried through a Parcel.
        dest.writeString(ssid);
        dest.writeString(bssid);
        dest.writeString(capabilities);
        dest.writeInt(level);
        dest.writeInt(frequency);
        dest.writeInt(securityType);
        dest.writeString(password);
        dest.writeInt(networkId);
        dest.writeInt(status);
        dest.writeInt(signalStrength);
        dest.writeString(apId);
        dest.writeString(name);
        dest.writeString(address);
        dest.writeString(description);
        dest.writeString(iconUrl);
        dest.writeString(extra);
        dest.writeInt(type);
        dest.writeInt(state);
        dest.writeInt(source);
        dest.writeInt(flag);
        dest.writeInt(priority);
        dest.writeInt(score);
        dest.writeInt(distance);
        dest.writeInt(rssi);
        dest.writeInt(security);
        dest.writeInt(shared);
        dest.writeInt(freeKeyCount);
        dest.writeInt(isVds);
        dest.writeInt(needAuth);
        dest.writeInt(starLevel);
        dest.writeString(signalLabel);
        dest.writeString(mac);
        dest.writeString(storeName);
        dest.writeString(storePhone);
        dest.writeString(storeAddress);
    }
}
