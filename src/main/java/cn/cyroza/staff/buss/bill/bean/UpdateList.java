/*
 * An empty class that declares no fields or methods.
 */
package cn.cyroza.staff.buss.bill.bean;

public class UpdateList {
}
