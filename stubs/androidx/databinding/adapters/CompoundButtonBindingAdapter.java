// Stand-in for the AndroidX data binding adapters library (androidx.databinding:databinding-adapters),
// which no Maven Central package serves: the setters that generated bindings call.
package androidx.databinding.adapters;

import android.widget.CompoundButton;

public class CompoundButtonBindingAdapter {
    public static void setChecked(CompoundButton view, boolean checked) {
        if (view.isChecked() != checked) {
            view.setChecked(checked);
        }
    }
}
