package cn.com.cyroza.dalmevan.bean.shopping;

/**
 * Whether the user has entered as a seller. ComboPersonInfoBean receives the status as
 * sellerEnterStatus.
 */
public class VSellerEnterStatus {

    public static class SellerEnter {
    }
}
