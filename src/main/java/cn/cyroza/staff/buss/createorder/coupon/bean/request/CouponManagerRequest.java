/*
 * A request body that is filled through setters only, with no getters.
 */
package cn.cyroza.staff.buss.createorder.coupon.bean.request;

/**
 * A store manager's coupon for the order: its amount, confirmed by the manager's password.
 */
public class CouponManagerRequest {
    private String customerId;
    private String customerType;
    /**
     * An int, so an unset business type reads 0. The amount is a boxed Double, so it can stay null
     * when unset.
     */
    private int businessType;
    private Double amount;
    private String password;

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setCustomerType(String customerType) {
        this.customerType = customerType;
    }

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
