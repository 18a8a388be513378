/*
 * Carries the user image URL, store text and position text that HomePageFragment hands to
 * StoreViewHolder.
 */
package cn.cyroza.staff.buss.homepage.ui.bean

class GuideHomeStoreBean {
    var userImgUrl: String? = ""
    var storeDesc: String? = ""
    var positionDesc: String? = ""
}
