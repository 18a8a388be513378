/*
 * Empty marker event; on receipt the activity opens the invoice screen unless the user is a guest.
 */
package cn.cyroza.staff.buss.extendwarranty.item;

public class InvoiceEvent {
}
