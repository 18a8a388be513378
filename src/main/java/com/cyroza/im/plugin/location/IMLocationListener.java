/*
 * Callback that receives one location result: a success flag, coordinates and address parts.
 */
package com.cyroza.im.plugin.location;

public interface IMLocationListener {
    void location(boolean isSuccess, double latitude, double longitude, String privice,String city,String area,String address);
}
