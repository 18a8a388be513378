/*
 * Lets the view model read the add-place form's text fields and labels, and release them when the
 * form is destroyed, without holding the activity itself.
 */
package com.cyroza.ecmall.friendcircle.location.proxy;

import android.widget.EditText;
import android.widget.TextView;

/**
 * The add-place form's views, as LocationAddViewModel reads them.
 */
public interface LocationAddActivityProxy {

    void onProxyDestroy();

    EditText getLocationNameEditText();

    EditText getLocationAddressEditText();

    EditText getLocationTelEditText();

    TextView getLocationAddTextView();

    TextView getLocationCategoryTextView();

    TextView getLocationDistrictTextView();
}
