/*
 * Wraps one item's root view, records the adapter position it was last bound to, and looks up
 * child views by id inside that root.
 */
package cn.cyroza.staff.buss.creord.widget.flowview.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.IdRes;

public class ItemHolder {

    private View itemView;

    private int position;

    public ItemHolder(View itemView) {
        this.itemView = itemView;
    }

    public View getItemView() {
        return itemView;
    }

    /**
     * The result type is inferred at the call site, so a mismatched type throws a
     * ClassCastException there.
     */
    public <T extends View> T findView(@IdRes int resId) {
        return itemView.findViewById(resId);
    }

    public TextView findTextView(@IdRes int resId) {
        return (TextView) findView(resId);
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
