/*
 * Invoked once a poster image has been written to the album.
 */
package cn.cyroza.staff.buss.bill.creposter.ui.view;

public interface SavePosterCallback {
    void savePosterSuccess();
}
