/*
 * Turns promotion lists (promotion info, then groups, then promotion entities) into request
 * payloads and display state for three page types: 0, 1 and 2, which the KDoc names as exchange,
 * gift and distribution-list pages. collectPromEntities and groupPromInfos walk the same nesting:
 * they stamp each entity with its promotion and group IDs and record the chosen promotion's ID,
 * type and description text. They also append bill IDs to per-page lists, and on page 2 they build
 * trimmed clones that keep only selected entities. The results live in the helper's properties and
 * build up across calls, since nothing shown clears them. createPromInfo, createPromInfoFrom and
 * createShoppListRequest build request objects, and collectSelectedEntities gathers selected
 * entities without touching helper state.
 */
package cn.cyroza.staff.buss.promotion.util

import android.text.TextUtils
import cn.cyroza.staff.buss.guidelist.bean.ShoppListRequestBean
import cn.cyroza.staff.buss.promotion.bean.DeliveryAddress
import cn.cyroza.staff.buss.promotion.bean.GroupBean
import cn.cyroza.staff.buss.promotion.bean.PromEntity
import cn.cyroza.staff.buss.promotion.bean.PromInfo
import com.cyroza.mobile.frame.gutils.StringUtils

class PromotionGroupHelper {
    /**
     * Filled only by the page-2 branch of the two walking methods, in visiting order; every call
     * appends, so calling again on the same data adds the same entities twice.
     */
    var selectedEntities = ArrayList<PromEntity>()
        private set
    /**
     * Gets one trimmed clone per promotion that has at least one selected entity, and only on page
     * 2; if a caller sets it to null, later additions are skipped.
     */
    var resultPromInfos: ArrayList<PromInfo>? = ArrayList<PromInfo>()
    /**
     * Page-0 bill IDs from every entity, selected or not, appended in visiting order with
     * duplicates kept; secondBillIds and thirdBillIds do the same for pages 1 and 2.
     */
    var firstBillIds = ArrayList<String>()
        private set
    var secondBillIds = ArrayList<String>()
        private set
    var thirdBillIds = ArrayList<String>()
        private set
    /**
     * The first pair is set on page 0 and the second pair on page 1, from the last selected group
     * visited, so a later selected group overwrites an earlier one.
     */
    var firstPromType: String? = null
    var secondPromType: String? = null
    var firstPromId: String? = null
    var secondPromId: String? = null
    /**
     * beanDesc of the first entity in the last selected page-0 group; it stays unchanged when that
     * group has no entities.
     */
    var firstBeanDesc: String? = null
        private set
    /**
     * Page-1 coupon description text of the last selected group; it becomes an empty string when
     * that group's entity list is empty.
     */
    var secondCouponText: String? = null
        private set
    /**
     * Set only on page 2 by collectPromEntities, from the last selected promotion that has an
     * address.
     */
    var deliveryAddress: DeliveryAddress? = null
        private set
    /**
     * Overwritten for each promotion visited and copied onto that promotion's trimmed clone, so
     * after a walk it holds the last promotion's value.
     */
    private var deliveryType: String? = null
    /**
     * Placed between the bracketed coupon type and the rest of the line in groupPromInfos' page-1
     * text.
     */
    private val separator = " "
    /**
     * Bill ID list of the last entity marked "Y" on page 0; secondSelectedBillIds does the same
     * for page 1.
     */
    var firstSelectedBillIds: List<String>? = null
    var secondSelectedBillIds: List<String>? = null

    /**
     * 根据已有商品列表，生成对应的促销/赠品到promInfos列表中

     * @param promInfos    已有商品列表
     * *
     * @param pageType     页面类型(换购/赠品)  default = 2
     * *      0：换购页面  1：赠品页面  2：配货单页面
     * *      规则：若赠品红蓝组合中的赠品、或者其他促销的赠品【勾选】，生成对应的促销/赠品
     * *           任意促销【取消勾选】，【删除】相应促销/赠品
     * @return entities     促销的对应商品列表(仅只请求接口参数用)
     */
    fun collectPromEntities(promInfos: List<PromInfo?>?, pageType: Int = 2
    ): MutableList<PromEntity> {
        //促销的对应商品
        val entities = ArrayList<PromEntity>()

        // A null or empty input returns an empty list and leaves every property as it was.
        if (promInfos != null && !promInfos.isEmpty()) {
            val promInfosSize = promInfos.size
            for (i in 0..promInfosSize-1) {
                val promId = promInfos.get(i)?.promId
                val promType = promInfos.get(i)?.promType
                val groups = promInfos.get(i)?.group
                deliveryType = promInfos.get(i)?.deliveryType
                //获取收货地址
                val deliveryAddress = promInfos.get(i)?.deliveryAddress
                // Needs page 2, a non-null address and a selected promotion, so on other pages the
                // stored address is kept.
                if (pageType == 2 && deliveryAddress != null && StringUtils.isSelected(promInfos.get(i)?.selected)) {
                    this.deliveryAddress = deliveryAddress
                }
                if (groups != null) {
                    //中外对象
                    val resultGroups = ArrayList<GroupBean>()
                    val groupsSize = groups.size
                    for (j in 0..groupsSize-1) {
                        val groupId = groups.get(j)?.groupId
                        val promEntitys = groups.get(j)?.promEntity
                        val groupSelected = groups.get(j)?.selected
                        // A new builder per group, so each selected group's text replaces the
                        // previous one rather than adding to it.
                        val coupons = StringBuilder("")

                        if (promEntitys != null) {
                            // Group selection goes through StringUtils.isSelected, while entity
                            // selection below compares against exactly "Y".
                            if (StringUtils.isSelected(groupSelected)) {
                                //仅记录类型、ID和勾选的描述
                                when (pageType) {
                                    0 -> {
                                        firstPromId = promId
                                        firstPromType = promType
                                        if (promEntitys.size > 0) {
                                            firstBeanDesc = promEntitys!!.get(0).beanDesc
                                        }
                                    }

                                    1 -> {
                                        secondPromId = promId
                                        secondPromType = promType
                                        if (promEntitys.size > 0) {
                                            // Entity descriptions are joined by newlines with none
                                            // after the last, e.g. "A", "B", "C" gives "A\nB\nC".
                                            for (k in 0..promEntitys!!.size-1) {
                                                if (k == promEntitys.size - 1) {
                                                    coupons.append(promEntitys!!.get(k).couponDesc)
                                                } else {
                                                    coupons.append(promEntitys!!.get(k).couponDesc)
                                                    coupons.append('\n')
                                                }
                                            }
                                        }
                                        secondCouponText = coupons.toString()
                                    }
                                }
                            }
                            //中中外循环
                            if (promEntitys.size > 0) {
                                val resultProOvers = ArrayList<PromEntity>()
                                val promEntitysSize = promEntitys!!.size
                                for (k in 0..promEntitysSize-1) {
                                    // Writes promId, groupId and promType straight into the
                                    // caller's entity objects, so the input list is changed in
                                    // place.
                                    promEntitys!!.get(k)?.promId = promId
                                    promEntitys!!.get(k)?.groupId = groupId
                                    promEntitys!!.get(k)?.promType = promType
                                    // Each entity goes into the returned request list whatever the
                                    // page type or its selection flag.
                                    entities.add(promEntitys!!.get(k))
                                    when (pageType) {
                                        0 -> {
                                            if ("Y" == promEntitys!!.get(k)?.selected) {
                                                firstSelectedBillIds = promEntitys!!.get(k)?.sellBillIds as ArrayList<String>?
                                            }
                                            val billId = promEntitys!!.get(k)
                                            if (billId != null) {
                                                if (billId.sellBillIds!= null) {
                                                    // Bill IDs are added for every entity that has them,
                                                    // not only for selected ones.
                                                    firstBillIds?.addAll(promEntitys!!.get(k)?.sellBillIds!!)
                                                }
                                            }
                                        }

                                        1 -> {
                                            if ("Y" == promEntitys!!.get(k)?.selected) {
                                                secondSelectedBillIds = promEntitys!!.get(k)?.sellBillIds as ArrayList<String>?
                                            }
                                            val billId = promEntitys!!.get(k)
                                            if (billId != null) {
                                                if (billId.sellBillIds!= null) {
                                                    secondBillIds?.addAll(promEntitys!!.get(k)?.sellBillIds!!)
                                                }
                                            }
                                        }

                                        2 -> {
                                            val billId = promEntitys!!.get(k)
                                            if (billId != null) {
                                                if (billId.sellBillIds!= null) {
                                                    thirdBillIds?.addAll(promEntitys!!.get(k)?.sellBillIds!!)
                                                }
                                            }
                                            // Only page 2 fills resultProOvers, so trimmed group
                                            // and promotion clones are produced for page 2 alone.
                                            if ("Y" == promEntitys!!.get(k)?.selected) {
                                                selectedEntities.add(promEntitys!!.get(k)!!)
                                                resultProOvers.add(promEntitys!!.get(k)!!)
                                            }
                                        }
                                    }
                                }
                                // Example: page 2 with group A holding entities [Y, N] and group B
                                // holding [N] gives one clone of A with only its Y entity, and B
                                // is dropped.
                                if (resultProOvers.size > 0) {
                                    var goodOBJE = groups!!.get(j)!!.clone()
                                    goodOBJE.promEntity = resultProOvers
                                    resultGroups.add(goodOBJE)
                                }
                            }
                        }
                    }

                    //外外循环
                    if (resultGroups.size > 0) {
                        // The promotion is cloned and its groups are replaced with the trimmed
                        // ones; the promotion in the input list keeps its full groups.
                        var promINFOOBJ = promInfos!!.get(i)!!.clone()
                        promINFOOBJ.group = resultGroups
                        promINFOOBJ.deliveryType = deliveryType
                        resultPromInfos?.add(promINFOOBJ)
                    }
                }
            }
        }
        return entities
    }


    /**
     * 根据已有商品列表，生成对应的促销/赠品到promInfos列表中

     * @param promInfos    已有商品列表
     * *
     * @param pageType     页面类型(换购/赠品)
     * *      0：换购页面  1：赠品页面  2：配货单页面
     * *      规则：若赠品红蓝组合中的赠品、或者其他促销的赠品【勾选】，生成对应的促销/赠品
     * *           任意促销【取消勾选】，【删除】相应促销/赠品
     * @return entities     传入的促销列表副本
     */
    fun groupPromInfos(promInfos: List<PromInfo?>?, pageType: Int): MutableList<PromInfo> {
        //促销的对应商品
        val entities = ArrayList<PromInfo>()

        if (promInfos != null && !promInfos.isEmpty()) {
            // A shallow copy: the returned list holds the same PromInfo objects that the loop
            // below changes, and null elements are copied along with the rest.
            entities.addAll(promInfos as Collection<PromInfo>)
            val promInfosSize = promInfos.size
            for (i in 0..promInfosSize-1) {
                val promId = promInfos.get(i)?.promId
                val promType = promInfos.get(i)?.promType
                val groups = promInfos.get(i)?.group
                deliveryType = promInfos.get(i)?.deliveryType
                //获取收货地址
                val deliveryAddress = promInfos.get(i)?.deliveryAddress
                // Works like collectPromEntities except that it does not set the deliveryAddress
                // property, builds richer page-1 text and returns the promotions rather than the
                // entities.
                if (groups != null) {
                    //中外对象
                    val resultGroups = ArrayList<GroupBean>()
                    val groupsSize = groups.size
                    for (j in 0..groupsSize-1) {
                        val groupId = groups.get(j)?.groupId
                        val promEntitys = groups.get(j)?.promEntity
                        val groupSelected = groups.get(j)?.selected
                        if (promEntitys != null) {
                            if (StringUtils.isSelected(groupSelected)) {
                                when (pageType) {
                                    0 -> {
                                        firstPromId = promId
                                        firstPromType = promType
                                        if (promEntitys.size > 0) {
                                            firstBeanDesc = promEntitys!!.get(0).beanDesc
                                        }
                                    }

                                    1 -> {
                                        secondPromId = promId
                                        secondPromType = promType

                                        // Each entity line is built as "【type】", the separator,
                                        // couponName, couponDesc, then " x" and quality; e.g. type
                                        // "CASH", name "Gift", desc "-10", quality "2" gives
                                        // "【CASH】 Gift-10 x2".
                                        val coupons = StringBuilder("")
                                        if (promEntitys.size > 0) {
                                            for (k in 0..promEntitys!!.size-1) {
                                                // Empty coupon type, name or quality parts are left
                                                // out, but couponDesc is always appended.
                                                if (!TextUtils.isEmpty(promEntitys!!.get(k).couponType)) {
                                                    val stringBuilder = StringBuilder()
                                                    coupons.append(stringBuilder.append("【").append(promEntitys!!.get(k).couponType).append("】").toString())
                                                    coupons.append(separator)
                                                }
                                                if (!TextUtils.isEmpty(promEntitys!!.get(k).couponName)) {
                                                    coupons.append(promEntitys!!.get(k).couponName)
                                                }
                                                coupons.append(promEntitys!!.get(k).couponDesc)
                                                if (!TextUtils.isEmpty(promEntitys!!.get(k).quality)) {
                                                    coupons.append(" x")
                                                    coupons.append(promEntitys!!.get(k).quality)
                                                }
                                                // Lines are separated by a newline and none follows
                                                // the last entity.
                                                if (k != promEntitys.size - 1) {
                                                    coupons.append('\n')
                                                }
                                            }
                                        }
                                        secondCouponText = coupons.toString()
                                    }
                                }//仅记录类型、ID和勾选的描述

                            }
                            //中中外循环
                            if (promEntitys.size > 0) {

                                val resultProOvers = ArrayList<PromEntity>()
                                val promEntitysSize = promEntitys.size
                                // Entities are stamped and bill IDs collected as in
                                // collectPromEntities, but no flat entity list is returned from
                                // here.
                                for (k in 0..promEntitysSize-1) {
                                    promEntitys!!.get(k)?.promId = promId
                                    promEntitys!!.get(k)?.groupId = groupId
                                    promEntitys!!.get(k)?.promType = promType

                                    when (pageType) {
                                        0 -> {
                                            if ("Y" == promEntitys!!.get(k)?.selected) {
                                                firstSelectedBillIds = promEntitys!!.get(k)?.sellBillIds as ArrayList<String>?
                                            }
                                            val billId = promEntitys!!.get(k)
                                            if (billId != null) {
                                                if (billId.sellBillIds!= null) {
                                                    firstBillIds?.addAll(promEntitys!!.get(k)?.sellBillIds!!)
                                                }
                                            }
                                        }

                                        1 -> {
                                            if ("Y" == promEntitys!!.get(k)?.selected) {
                                                secondSelectedBillIds = promEntitys!!.get(k)?.sellBillIds as ArrayList<String>?
                                            }
                                            val billId = promEntitys!!.get(k)
                                            if (billId != null) {
                                                if (billId.sellBillIds!= null) {
                                                    secondBillIds?.addAll(promEntitys!!.get(k)?.sellBillIds!!)
                                                }
                                            }
                                        }

                                        2 -> {
                                            val billId = promEntitys!!.get(k)
                                            if (billId != null) {
                                                if (billId.sellBillIds!= null) {
                                                    thirdBillIds?.addAll(promEntitys!!.get(k)?.sellBillIds!!)
                                                }
                                            }
                                            if ("Y" == promEntitys!!.get(k)?.selected) {
                                                selectedEntities.add(promEntitys!!.get(k)!!)
                                                resultProOvers.add(promEntitys!!.get(k)!!)
                                            }
                                        }
                                    }//仅记录类型、SKU列表
                                }
                                // As before, only page 2 leaves resultProOvers non-empty, so page
                                // 0 and page 1 add nothing to resultPromInfos.
                                if (resultProOvers.size > 0) {
                                    var goodOBJE = groups!!.get(j)!!.clone()
                                    goodOBJE.promEntity = resultProOvers
                                    resultGroups.add(goodOBJE)
                                }
                            }
                        }
                    }

                    //外外循环
                    if (resultGroups.size > 0) {
                        var promINFOOBJ = promInfos!!.get(i)!!.clone()
                        promINFOOBJ.group = resultGroups
                        promINFOOBJ.deliveryType = deliveryType
                        // Trimmed promotion clones are appended to the shared list, so a second
                        // call on the same data adds them again.
                        resultPromInfos?.add(promINFOOBJ)
                    }
                }
            }
        }
        return entities
    }


    /**
     * 创建大对象，指定促销ID，并指定sku列表

     * @param promId       促销ID
     * *
     * @param billIds      sku列表
     * *
     * @return             促销
     */

    fun createPromInfo(promId: String?, promType: String?, billIds: List<String>?): PromInfo? {
        var promInfo: PromInfo? = null
        // A null or empty promId returns null and builds nothing.
        if (!TextUtils.isEmpty(promId)) {
            promInfo = PromInfo()
            promInfo!!.promId = promId
            promInfo!!.promType = promType

            val groups = ArrayList<GroupBean>()
            val promEntities = ArrayList<PromEntity>()

            val entity = PromEntity()
            // The result always has exactly one group holding one entity that carries the bill
            // IDs; groupId and the entity's own promotion fields are left unset.
            entity.sellBillIds = billIds
            promEntities.add(entity)

            val groupBean = GroupBean()
            groupBean.promEntity = promEntities
            groups.add(groupBean)

            promInfo!!.group = groups
        }
        return promInfo
    }


    /**
     * 创建大对象，指定促销ID，并在已有促销基础上更新sku列表

     * @param promId           促销ID
     * *
     * @param promType         促销类型
     * *
     * @param srcPromInfo      已有促销的sku信息
     * *
     * @return                 促销
     */

    fun createPromInfoFrom(promId: String?, promType: String?, srcPromInfo: PromInfo?): PromInfo? {
        var promInfo: PromInfo? = null
        if (!TextUtils.isEmpty(promId)) {
            promInfo = PromInfo()
            promInfo!!.promId = promId
            promInfo!!.promType = promType

            val groups = ArrayList<GroupBean>()
            val promEntities = ArrayList<PromEntity>()
            val billIds = ArrayList<String>()

            // Only the source's first group is read; bill IDs from its other groups are ignored.
            if (srcPromInfo != null && srcPromInfo.group != null && srcPromInfo.group!!.size > 0) {
                val group = srcPromInfo.group!!.get(0)
                // Bill IDs from all entities of that group are merged in order into one list, e.g.
                // [a, b] and [c] give [a, b, c].
                for (entity in group!!.promEntity) {
                    entity!!.sellBillIds?.let { billIds.addAll(it) }
                }

                val entity = PromEntity()
                entity.sellBillIds = billIds

                promEntities.add(entity)
            }

            // The single group is added even without a usable source, and then it holds an empty
            // entity list.
            val groupBean = GroupBean()
            groupBean.promEntity = promEntities
            groups.add(groupBean)

            promInfo!!.group = groups
        }
        return promInfo
    }


    /**
     * 请求实体对象

     * @param deviceId        用户ID
     * *
     * @param certType        证件类型
     * *
     * @return                赠品推荐请求数据
     */

    fun createShoppListRequest(deviceId: String?, certType: String?
    ): ShoppListRequestBean {
        val bean = ShoppListRequestBean()
        // The deviceId argument is stored as customerId, next to two constant fields.
        bean.customerId = deviceId
        bean.businessType = "1"
        bean.customerType = certType
        bean.srouce = "2"
        return bean
    }

    /**
     * 获取选中的促销Entity

     * @param shoppingCarProduct 分组后的商品数据
     * *
     * @return                   选中的促销entity
     */

    fun collectSelectedEntities(shoppingCarProduct: java.util.ArrayList<PromInfo>?): java.util.ArrayList<PromEntity> {
        val selectedEntites = java.util.ArrayList<PromEntity>()
        // Reads only the given list and returns a new one, without touching selectedEntities or
        // any other property.
        if (shoppingCarProduct != null && shoppingCarProduct.size > 0) {
            val proinfoSize = shoppingCarProduct.size
            for (i in 0..proinfoSize-1) {
                val promINFObj = shoppingCarProduct.get(i)
                val groups = promINFObj.group
                if (groups != null && groups.size > 0) {
                    val groupsSize = groups.size
                    for (j in 0..groupsSize-1) {
                        val groupOBJ = groups.get(j)
                        val subProms = groupOBJ.promEntity
                        if (subProms != null && subProms.size > 0) {
                            // Indices of entities marked exactly "Y" are gathered first and then
                            // mapped back, which keeps the entities' original order inside each
                            // group.
                            val index = java.util.ArrayList<Int>()
                            for (k in subProms.indices) {
                                if ("Y" == subProms.get(k).selected) {
                                    index.add(k)
                                }
                            }
                            for (key in index) {
                                selectedEntites.add(subProms.get(key))
                            }
                        }
                    }
                }
            }
        }
        return selectedEntites
    }
}
