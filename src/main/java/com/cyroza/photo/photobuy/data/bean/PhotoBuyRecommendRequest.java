/*
 * Carries the parameters of the recommendation call: the c1ids, c2ids, c3ids and brids lists, the
 * image id, a box given by its top-left corner and size, and paging through an int currentPage and
 * a string pageSize.
 */
package com.cyroza.photo.photobuy.data.bean;

import java.io.Serializable;
import java.util.List;

import retrofit2.BaseRequest;

public class PhotoBuyRecommendRequest extends BaseRequest implements Serializable {
    public List<String> c1ids;
    public List<String> c2ids;
    public List<String> c3ids;
    public List<String> brids;
    public String imgId;
    public String source;
    public String requestId;
    public float topLeftX;
    public float topLeftY;
    public float width;
    public float height;
    public int currentPage;
    public String pageSize;
}
