package cn.cyroza.staff.buss.areaddress.listener;

/**
 * Reports the index of the page that was just selected.
 */
public interface OnPageSelectedListener {
    void onPageSelected(int position);
}
