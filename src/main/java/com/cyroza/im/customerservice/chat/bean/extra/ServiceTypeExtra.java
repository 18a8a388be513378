/*
 * Service-type picker: a title followed by a list of selectable service types, as in the sample
 * with three entries.
 */
package com.cyroza.im.customerservice.chat.bean.extra;

import java.util.List;

public class ServiceTypeExtra {
    /**
     * title : 尊敬的顾客您好，为了提高沟通效率，本次交流只针对您当前的问题进行解
     * 答，可将所有问题合并为1条同时回复，这样帮您更快解决问题哦。
     * content : [{"serviceType":"商品问题"},{"serviceType":"订单问题"},{"serviceType":"投诉建议"}]
     */

    public String title;
    /**
     * serviceType : 商品问题
     */
    public List<CustomerServiceType> content;



    public static class CustomerServiceType {
        /**
         * The only constructor takes the label and stores it in skillalias; per the field note,
         * this holds a category such as 商品问题.
         */
        public CustomerServiceType(String type){
            skillalias=type;
        }
        public String id;
        public String skillalias;//{!!这个名字和后台搞错了，这个不是skillalias而是商品问题,订单问题,投诉建议}!!
        public String skillId;
    }
}
