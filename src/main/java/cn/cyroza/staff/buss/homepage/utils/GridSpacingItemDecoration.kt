/*
 * Gives each grid cell left and right insets from its column so that the gaps come out equal. When
 * rowSpacing is set, it also adds a top inset to cells after the first row.
 */
package cn.cyroza.staff.buss.homepage.utils

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing of a grid of spanCount columns: between columns (and at the edges with includeEdge),
 * and, with rowSpacing, between rows.
 */
class GridSpacingItemDecoration(
    private val spanCount: Int,
    private val spacing: Int,
    private val includeEdge: Boolean,
    private val rowSpacing: Boolean
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val column = position % spanCount
        if (includeEdge) {
            // With 3 columns and spacing 30, the lefts are 30, 20, 10 and the rights are 10, 20,
            // 30, so every gap and both edges are 30.
            outRect.left = spacing - column * spacing / spanCount
            outRect.right = (column + 1) * spacing / spanCount
        } else {
            // With 3 columns and spacing 30, the lefts are 0, 10, 20 and the rights are 20, 10, 0:
            // the gaps are 30 and the edges get none.
            outRect.left = column * spacing / spanCount
            outRect.right = spacing - (column + 1) * spacing / spanCount
        }
        if (rowSpacing && position >= spanCount) {
            outRect.top = spacing
        }
    }
}
