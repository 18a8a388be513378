/*
 * Callback that receives the zero-based position of a tapped banner slide.
 */
package com.cyroza.social.circle.widget;

public interface ItemClickCommand {

    public void onClickItemCommand(int index);
}
