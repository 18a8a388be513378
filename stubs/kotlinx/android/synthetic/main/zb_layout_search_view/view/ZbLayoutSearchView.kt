/*
 * Stands in for the accessors that the Kotlin Android Extensions plugin generates for layout
 * zb_layout_search_view (used by SearchLayout): each view of the layout by its id, a findViewById.
 */
package kotlinx.android.synthetic.main.zb_layout_search_view.view

import android.widget.EditText
import android.widget.ImageView
import android.view.View
import com.cyroza.ecmall.zhibobus.R

val View.et_search: EditText get() = findViewById(R.id.et_search)
val View.img_delete: ImageView get() = findViewById(R.id.img_delete)
