/*
 * Event posted when a payment dialog closes; isSuccess carries the outcome.
 */
package cn.com.cyroza.dalmevan.imredenvelope.bean;

public class PayDialogCloseEvent {
    public boolean isSuccess;
    public PayDialogCloseEvent(boolean isSuccess) {
        this.isSuccess= isSuccess;
    }
}
