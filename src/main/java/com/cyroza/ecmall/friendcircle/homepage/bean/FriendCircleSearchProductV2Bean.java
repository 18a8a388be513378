package com.cyroza.ecmall.friendcircle.homepage.bean;

import com.cyroza.fxbim.domain.entity.im_entity.FriendCircleSearchProductItem;
import com.cyroza.mobile.core.http.MResponseV2;

import java.util.List;

/**
 * The goods of a user's shop as the home page lists them; trId names the store of offline goods.
 */
public class FriendCircleSearchProductV2Bean extends MResponseV2 {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<FriendCircleSearchProductItem> items;
        private String trId;

        public List<FriendCircleSearchProductItem> getItems() {
            return items;
        }

        public String getTrId() {
            return trId;
        }
    }
}
