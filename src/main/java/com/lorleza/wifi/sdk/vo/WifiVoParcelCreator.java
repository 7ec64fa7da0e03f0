/*
 * Rebuilds a WifiVo from a Parcel by reading 35 values in a fixed sequence and assigning each
 * straight to a WifiVo field. Strings are read with readString and ints with readInt. As a raw
 * Parcelable.Creator, createFromParcel returns Object, so callers cast the result.
 */
package com.lorleza.wifi.sdk.vo;

import android.os.Parcel;
import android.os.Parcelable;

final class WifiVoParcelCreator
  implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(Parcel source)
  {
    // A Parcel holds no field names, so each read takes the next value in turn. The read sequence
    // must match the write order, and a single reordered read shifts every later field.
    WifiVo value = new WifiVo();
    value.ssid = source.readString();
    value.bssid = source.readString();
    value.capabilities = source.readString();
    value.level = source.readInt();
    value.frequency = source.readInt();
    value.securityType = source.readInt();
    value.password = source.readString();
    value.networkId = source.readInt();
    value.status = source.readInt();
    value.signalStrength = source.readInt();
    value.apId = source.readString();
    value.name = source.readString();
    value.address = source.readString();
    value.description = source.readString();
    value.iconUrl = source.readString();
    value.extra = source.readString();
    value.type = source.readInt();
    value.state = source.readInt();
    value.source = source.readInt();
    value.flag = source.readInt();
    value.priority = source.readInt();
    value.score = source.readInt();
    value.distance = source.readInt();
    value.rssi = source.readInt();
    value.security = source.readInt();
    value.shared = source.readInt();
    value.freeKeyCount = source.readInt();
    value.isVds = source.readInt();
    value.needAuth = source.readInt();
    value.starLevel = source.readInt();
    value.signalLabel = source.readString();
    value.mac = source.readString();
    value.storeName = source.readString();
    value.storePhone = source.readString();
    value.storeAddress = source.readString();

    return value;
  }

  @Override
  public final Object[] newArray(int size)
  {
    // Every slot starts null, ready to be filled element by element.
    return new WifiVo[size];
  }
}
