/*
 * Event carrying a gomeDo count as text; the activity submits it through the presenter on receipt.
 */
package cn.cyroza.staff.buss.extendwarranty.item;

public class GomeDoEvent {

    private String gomeDoCount;

    public void setGomeDoCount(String gomeDoCount) {
        this.gomeDoCount = gomeDoCount;
    }

    public String getGomeDoCount() {
        return gomeDoCount;
    }
}
