package cn.cyroza.staff.buss.creord.utils

/**
 * What an order page's "source" says: "1" edits a transferred order, "2" edits an unpaid one;
 * anything else opens a new order.
 */
object CreordConstansUtils {
    fun isEditSource(source: String?): Boolean = "1" == source || "2" == source

    fun isCreord(source: String?): Boolean = !isEditSource(source)

    /** The edit sources, whose order keeps its existing data instead of a fresh query. */
    fun isSpecialSource(source: String?): Boolean = isEditSource(source)
}
