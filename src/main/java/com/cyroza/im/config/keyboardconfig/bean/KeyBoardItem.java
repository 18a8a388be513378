/*
 * Mutable holder for one keyboard entry; a non-null mListener is called on click in place of the
 * default listener.
 */
package com.cyroza.im.config.keyboardconfig.bean;

import com.cyroza.im.config.keyboardconfig.builder.KeyBoardItemListener;

public class KeyBoardItem {

    public int key;

    public int res;

    public String name;

    public KeyBoardItemListener mListener;

    public boolean supportSelfClick;
}
