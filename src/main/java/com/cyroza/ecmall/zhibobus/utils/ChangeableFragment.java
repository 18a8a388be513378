/*
 * Marker subclass: content of this type receives the dialog host's back-reference when attached.
 */
package com.cyroza.ecmall.zhibobus.utils;

public class ChangeableFragment extends DialogChildrenFragmentBase {
}
