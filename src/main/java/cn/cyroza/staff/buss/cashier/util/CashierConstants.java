/*
 * Holds popupErrorKey, a single static String key shared by cashier code.
 */
package cn.cyroza.staff.buss.cashier.util;

public class CashierConstants {

	public static String popupErrorKey = "confirm_popup_error";
}
