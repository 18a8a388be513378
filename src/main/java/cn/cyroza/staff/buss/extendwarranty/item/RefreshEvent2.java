/*
 * Empty marker event that makes the activity show loading and reload the cart.
 */
package cn.cyroza.staff.buss.extendwarranty.item;

public class RefreshEvent2 {
}
