/*
 * Contract for code that adds its own views to a given LinearLayout.
 */
package com.cyroza.im.bangke.inter;

import android.widget.LinearLayout;

import androidx.annotation.Keep;

@Keep
public interface ConversationListInterface {

    void addFunView(LinearLayout linearLayout);

}
