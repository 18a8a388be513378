/*
 * Holds a promotion's product list plus its grayed value; both arguments default to null.
 */
package cn.cyroza.staff.buss.foldreduction.bean.viewbean

import cn.cyroza.staff.buss.foldreduction.bean.response.ProductItemBean

class PromProductViewBean(
    var itemList: List<ProductItemBean>? = null,
    var grayed: String? = null
): PromBaseViewBean()
