/*
 * Holds a trajectory card: a title, one product summary and a list of timed steps. Both nested
 * beans implement RecyclerBaseType, so they can sit in one recycler list and be told apart by the
 * value getType returns.
 */
package com.cyroza.im.customerservice.chat.bean.extra.message;

import com.cyroza.im.customerservice.chat.view.adapter.baseadapter.type.model.RecyclerBaseType;

import java.util.List;

/**
 * <p/>
 * 踪迹流转流程
 */

public class TrajectoryMessage {

    /**
     * title : 为您记录踪迹流转流程
     * prod : {"pid":"12725749","name":"IOS MacFoxtz GoMACY-8600 接触器模块","price":"529","skuid":"20607830","shopid":"001","time":"20:45"}
     * list : [{"time":"20:45","desc":"进店退出"},{"time":"20:47","desc":"进入店铺 => 门店 [118] ，keyword[男鞋]"}]
     */
    public String title;
    /**
     * The single product shown with the trajectory, shaped like the prod sample above.
     */
    public ProdBean prod;
    public List<ListBean> list;

    public static class ProdBean implements RecyclerBaseType {
        /**
         * pid : 12725749
         * name : IOS MacFoxtz GoMACY-8600 接触器模块
         * price : 529
         * skuid : 20607830
         * shopid : 001
         * time : 20:45
         */
        public String pid;
        public String name;
        public String price;
        public String simg;
        public String skuid;
        public String shopid;
        public String time;
        /**
         * Starts empty, not null, when the data does not set it.
         */
        public String orderTime = "";

        @Override
        public int getType() {
            // View type 0 marks the product row; ListBean returns 1, so the two values must stay
            // distinct.
            return 0;
        }
    }

    public static class ListBean  implements RecyclerBaseType{
        /**
         * time : 20:45
         * desc : 进店退出
         */

        public String time;
        public String desc;

        @Override
        public int getType() {
            // View type 1 marks a step row holding a time and a description.
            return 1;
        }
    }
}
