package cn.cyroza.staff.buss.staffsearch.bean.response;

import com.cyroza.mobile.frame.ghttp.callback.MResponse;

import java.util.List;

/**
 * Customer cart search reply: one page of the customers whose guide carts match, with the page
 * numbers (as strings) and the tips the search screen shows.
 */
public class CustomerCartBean extends MResponse {

    public String defaultMsg;
    public String curNum;
    public String totalPages;
    public String totalNum;
    private String resultTip;
    public List<CustomerCartListEntity> customerCartList;

    public String getResultTip() {
        return resultTip;
    }

    public List<CustomerCartListEntity> getCustomerCartList() {
        return customerCartList;
    }

    /** A customer's cart: who, its kind (type PRESELL for presale), when, its goods' images and count. */
    public static class CustomerCartListEntity {
        public String customerId;
        public String customerType;
        public String name;
        public String mobile;
        public String type;
        public String createTime;
        private String count;
        private List<String> images;

        public String getCount() {
            return count;
        }

        public List<String> getImages() {
            return images;
        }
    }
}
