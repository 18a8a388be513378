/*
 * Ad entry ordered by its sequence number, so sorting a list of these puts lower sequences first.
 */
package com.cyroza.ecmall.zhibobus.liveroom.bean.response;

public class ZhuBoAdvertisingBean implements Comparable<ZhuBoAdvertisingBean> {

    public String advertisingId;
    public String image;
    public String description;
    public String url;
    public int customerType;
    public int sequence;
    public boolean isOnShelf;

    @Override
    public int compareTo(ZhuBoAdvertisingBean o) {
        // For example, sequences 3 and 5 give -2, so the ad with sequence 3 sorts first.
        return this.sequence - o.sequence;
    }
}
