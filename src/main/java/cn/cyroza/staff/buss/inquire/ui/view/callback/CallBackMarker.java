/*
 * Empty interface with no methods, usable only as a type marker.
 */
package cn.cyroza.staff.buss.inquire.ui.view.callback;

public interface CallBackMarker {

}
