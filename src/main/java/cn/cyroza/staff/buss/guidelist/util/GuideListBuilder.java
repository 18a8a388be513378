/*
 * Turns server cart and promotion responses into flat lists of typed row beans, where an integer
 * type on each bean picks the row layout. buildGuideList resets the per-build lists, gathers used
 * promotion ids, moves jjhg groups to the end, emits header, goods and detail rows for each cart
 * group, then appends two summary rows and finally puts a store-promotion row at index 0. Separate
 * builders produce row lists for the jjhg add-on picker and the deposit picker. The public fields
 * are overwritten by each build call, so callers should read them after the matching build.
 */
package cn.cyroza.staff.buss.guidelist.util;

import android.app.Activity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.cyroza.staff.buss.guidelist.bean.AddBuyBaseBean;
import cn.cyroza.staff.buss.guidelist.bean.CartPrdGroups;
import cn.cyroza.staff.buss.guidelist.bean.GoodsList;
import cn.cyroza.staff.buss.guidelist.bean.GuideListBean;
import cn.cyroza.staff.buss.guidelist.bean.InvoiceUnionInfo;
import cn.cyroza.staff.buss.guidelist.bean.JjhgPromInfo;
import cn.cyroza.staff.buss.guidelist.bean.PrdGroup;
import cn.cyroza.staff.buss.guidelist.bean.ServerGuideListBean;
import cn.cyroza.staff.buss.guidelist.bean.UseDepositBean;
import cn.cyroza.staff.buss.guidelist.bean.request.JjhgRequest;
import cn.cyroza.staff.buss.guidelist.bean.response.QueryDepositsResponse;
import cn.cyroza.staff.buss.guidelist.bean.response.QueryJJHGPromsInfo;
import cn.cyroza.staff.buss.shoplist.R;

import com.cyroza.mobile.frame.gutils.ListUtils;
import com.cyroza.mobile.frame.gutils.DensityUtils2;
import com.cyroza.mobile.frame.gutils.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GuideListBuilder {

    /**
     * Replaced by a new list at the start of every buildGuideList call; that method returns this
     * same object.
     */
    public List<GuideListBean> items;
    /**
     * Non-empty seller bill ids in the reordered group order, so jjhg groups come last; duplicates
     * are kept.
     */
    public List<String> sellerBillIds;
    /**
     * Taken from the response only when it has cart groups, so otherwise it keeps the value from
     * an earlier build.
     */
    public String skuNos;
    /**
     * Ids of groups whose isSelected flag is true; unlike sellerBillIds there is no emptiness
     * check, so an empty or null id is added as it is.
     */
    public List<String> selectedSellerBillIds;
    /**
     * Replaced only when the response carries jjhg info, so a response without it keeps the
     * previous value.
     */
    public JjhgPromInfo jjhgPromInfo;
    /**
     * Replaced in each buildJjhgItems call and filled with the skuNo of every selected add-on
     * entity across all promotions.
     */
    public ArrayList<String> selectedSkuNos = new ArrayList<>();
    /**
     * Cleared and refilled from the promotion, mjmz and jjhg sources in that order; duplicates
     * across sources are kept.
     */
    public ArrayList<String> usedPromIds = new ArrayList<>();
    /**
     * Filled by moveJjhgGroupsToEnd and handed to the type 4 summary row.
     */
    public List<CartPrdGroups> jjhgGroups = new ArrayList<>();
    /**
     * 禁止提交
     */
    public String forbidMsg;
    /**
     * Overwritten on every non-null build, so it becomes null when the response has none, unlike
     * jjhgPromInfo.
     */
    public InvoiceUnionInfo invoiceUnionInfo;
    public String dcccCode;
    /**
     * Reset at the start of each build so exactly one jjhg header row is emitted per build, before
     * the first jjhg group.
     */
    public boolean jjhgHeaderAdded;

    /**
     * Calls collectUsedPromIds before the null check, but it returns early on null. A null
     * response yields an empty list, and a response with no cart groups yields an empty list with
     * no summary rows. Otherwise cart rows come first, then the type 4 and type 5 summaries, and
     * last the type 0 row is inserted at the front. Example: one ordinary group holding one
     * non-presell good gives types [0, 1, 6, 4, 5].
     */
    public List<GuideListBean> buildGuideList(ServerGuideListBean data) {
        jjhgHeaderAdded = false;
        collectUsedPromIds(data);
        items = new ArrayList<>();
        sellerBillIds = new ArrayList<>();
        selectedSellerBillIds = new ArrayList<>();
        if (null == data) {
            return items;
        }
        // Overwritten even when the response value is null, which clears an earlier message.
        forbidMsg = data.forbidMsg;
        if (data.getJjhgPromInfo() != null) {
            jjhgPromInfo = data.getJjhgPromInfo();
        }
        List<CartPrdGroups> cartPrdGroups = data.getCartPrdGroups();
        invoiceUnionInfo = data.getInvoiceUnionInfo();
        // A true result means there were no cart groups, so the summaries and the store-promotion
        // row are skipped.
        if (appendCartItems(cartPrdGroups, data)) {
            return items;
        }
        appendSummaryItems(data);
        GuideListBean b = new GuideListBean();
        b.setStorePromInfo(data.getStorePromInfo());
        b.type = 0;
        // Inserted after all other rows so the store-promotion row heads the list regardless of
        // how many cart rows were built.
        items.add(0, b);
        return items;
    }

    /**
     * A null response returns before clearing, so usedPromIds and dcccCode keep their values from
     * the previous build.
     */
    private void collectUsedPromIds(ServerGuideListBean d) {
        if (null == d) {
            return;
        }
        usedPromIds.clear();
        dcccCode = d.dccc;
        if (null != d.getPromotionInfo() && null != d.getPromotionInfo().getUsedPromIds()) {
            usedPromIds.addAll(d.getPromotionInfo().getUsedPromIds());
        }
        if (null != d.getMjmzPromInfo() && null != d.getMjmzPromInfo().getUsedPromIds()) {
            usedPromIds.addAll(d.getMjmzPromInfo().getUsedPromIds());
        }
        if (null != d.getJjhgPromInfo() && null != d.getJjhgPromInfo().getUsedPromIds()) {
            usedPromIds.addAll(d.getJjhgPromInfo().getUsedPromIds());
        }
    }

    /**
     * Returns true only when the group list is null or empty; any non-empty list returns false,
     * even if no group has goods. For each group it adds an optional jjhg header, an optional
     * suite header (type 2), then for every good a type 1 row followed by a type 3 presell row or
     * a type 6 detail row.
     */
    public boolean appendCartItems(List<CartPrdGroups> cartPrdGroups, ServerGuideListBean d) {
        boolean isEmpty = true;
        if (!ListUtils.isEmpty(cartPrdGroups)) {
            // Taken before reordering; moving groups keeps the size, so it still equals the number
            // of groups after the move.
            int groupCount = cartPrdGroups.size();
            // Reorders the given list in place and refills jjhgGroups, which the summary row later
            // reads.
            cartPrdGroups = moveJjhgGroupsToEnd(cartPrdGroups);
            skuNos = d.getSkuNos();
            for (int i = 0; i < cartPrdGroups.size(); i++) {
                // 子品组合信息
                PrdGroup prdGroup = cartPrdGroups.get(i).getPrdGroup();
                String sellerBillId = cartPrdGroups.get(i).getSellerBillId();
                String isSelected = cartPrdGroups.get(i).getIsSelected();
                String canSelected = cartPrdGroups.get(i).getCanSelected();
                //是否选中
                if (StringUtils.isTrue(cartPrdGroups.get(i).getIsSelected())) {
                    selectedSellerBillIds.add(sellerBillId);
                }
                if (!TextUtils.isEmpty(sellerBillId)) {
                    sellerBillIds.add(sellerBillId);
                }
                // This check ignores case while moveJjhgGroupsToEnd matches only exact lowercase,
                // so a differently cased group gets the header without being moved to the end.
                if ("jjhg".equalsIgnoreCase(cartPrdGroups.get(i).selleBillType) && !jjhgHeaderAdded) {
                    // jjhg 分组头只添加一次
                    GuideListBean itemHead = new GuideListBean();
                    itemHead.setType(2);
                    itemHead.setSellerBillId(sellerBillId);
                    itemHead.setJjhgPromInfo(d.getJjhgPromInfo());
                    items.add(itemHead);
                    jjhgHeaderAdded = true;
                }
                boolean isTZ = false;
                if (prdGroup != null) {
                    // Suite header rows share type 2 with the jjhg header; they differ by carrying
                    // a prdGroup and a group name. The group's selection flags are copied onto
                    // prdGroup first.
                    if ("TZ".equalsIgnoreCase(prdGroup.getGroupType())) {
                        //套装头
                        GuideListBean itemHead = new GuideListBean();
                        itemHead.setType(2);
                        itemHead.setGroupName(prdGroup.getGroupName());
                        itemHead.setUnSelectReason(cartPrdGroups.get(i).getUnSelectReason());
                        itemHead.setSellerBillId(sellerBillId);
                        prdGroup.setCanSelect(canSelected);
                        prdGroup.setIsSelected(isSelected);
                        itemHead.setPrdGroup(prdGroup);
                        if ("jjhg".equalsIgnoreCase(cartPrdGroups.get(i).selleBillType)) {
                            itemHead.setJjhg(true);
                        } else {
                            itemHead.setJjhg(false);
                        }
                        isTZ = true;
                        items.add(itemHead);
                    }
                }
                List<GoodsList> goodsLists = cartPrdGroups.get(i).getGoodsList();
                if (!ListUtils.isEmpty(goodsLists) && goodsLists.size() > 0) {
                    for (int j = 0; j < goodsLists.size(); j++) {
                        //是否选中
                        if (!TextUtils.isEmpty(isSelected)) {
                            goodsLists.get(j).setIsSelected(isSelected);
                        }
                        //是否可选中
                        if (!TextUtils.isEmpty(canSelected)) {
                            goodsLists.get(j).setCanSelect(canSelected);
                        }
                        GuideListBean item = new GuideListBean();
                        goodsLists.get(j).setSellerBillId(sellerBillId);
                        goodsLists.get(j).setAllowanceInfo(cartPrdGroups.get(i).allowanceInfo);
                        item.setGoodsList(goodsLists.get(j));
                        if ("jjhg".equalsIgnoreCase(cartPrdGroups.get(i).selleBillType)) {
                            item.setJjhg(true);
                        } else {
                            item.setJjhg(false);
                        }
                        item.setType(1);
                        item.setChildSellerBillIds(cartPrdGroups.get(i).getChildSellerBillIds());
                        item.setUnSelectReason(cartPrdGroups.get(i).getUnSelectReason());
                        // A good row is last if it ends the last group, or if it ends a group
                        // whose next group is jjhg. The lookup of i + 1 runs only when j ends the
                        // group but i is not the last group, so it stays in bounds. Example:
                        // groups [A with 2 goods, B jjhg with 1 good] mark A's second good and B's
                        // only good as last.
                        if (i == (groupCount - 1) && j == (goodsLists.size() - 1)) {
                            item.setLast(true);
                        } else {
                            item.setLast(false);
                            if (j == (goodsLists.size() - 1) && "jjhg".equalsIgnoreCase(cartPrdGroups.get(i + 1).selleBillType)) {
                                item.setLast(true);
                            }
                        }
                        items.add(item);
                        if (goodsLists.get(j) == null) {
                            continue;
                        }
                        // Presell goods get goodType "1" and a type 3 row holding delivery,
                        // install and expiry data plus the group remark, in place of a type 6
                        // detail row.
                        if (goodsLists.get(j).getPresellExtraInfo() != null) {
                            item.setGoodType("1");
                            // 预售的商品从条目中拆分出一个作为配送方式
                            GuideListBean bean = new GuideListBean();
                            bean.setLast(item.isLast());
                            bean.setSellerBillId(sellerBillId);
                            bean.setCanDel(goodsLists.get(j).getCanDel());
                            bean.setPresellExtraInfo(goodsLists.get(j).getPresellExtraInfo());
                            bean.setType(3);
                            bean.setOutTime(goodsLists.get(j).getExpireTime());
                            bean.setDeliveryWay(goodsLists.get(j).getDeliveryWay());
                            bean.setInstallWay(goodsLists.get(j).getInstallWay());
                            //预售商品的备注也在预售条目中展示
                            bean.setRemark(cartPrdGroups.get(i).remark);
                            bean.setLast(item.isLast());
                            items.add(bean);
                        } else {
                            // Group-level promotions, coupons, remark and bill type are copied
                            // onto the good so the type 6 row can render them from the good alone.
                            GuideListBean bean = new GuideListBean();
                            bean.setType(6);
                            goodsLists.get(j).setTaoZhuang(isTZ);
                            goodsLists.get(j).setUsedProm(cartPrdGroups.get(i).usedPromList);
                            goodsLists.get(j).setUsedBuyAfter(cartPrdGroups.get(i).usedBuyAfterList);
                            goodsLists.get(j).setUsedCoupon(cartPrdGroups.get(i).usedCoupons);
                            goodsLists.get(j).setRemark(cartPrdGroups.get(i).remark);
                            goodsLists.get(j).setSelleBillType(cartPrdGroups.get(i).selleBillType);
                            bean.setGoodsList(goodsLists.get(j));
                            bean.setNetOperatorInfo(cartPrdGroups.get(i).getNetOperatorInfo());
                            bean.setChildSellerBillIds(cartPrdGroups.get(i).getChildSellerBillIds());
                            bean.setAllowanceInfo(cartPrdGroups.get(i).allowanceInfo);
                            bean.setScreenWarrantyInfo(cartPrdGroups.get(i).screenWarrantyInfo);
                            // Only the last good of a group shows the remark, so a group's remark
                            // appears once.
                            if (j == goodsLists.size() - 1) {
                                bean.setShowRemark(true);
                            } else {
                                bean.setShowRemark(false);
                            }
                            // In a suite, prdGroup is attached only to the last good's row, and
                            // the earlier rows are forced to last=true. Example: a suite of 3
                            // goods gives rows 1 and 2 last=true, and row 3 copies the good row's
                            // flag.
                            if (isTZ) {
                                if (j == goodsLists.size() - 1) {
                                    bean.setPrdGroup(prdGroup);
                                }
                                //非最后一个item都设置为true
                                if (j != goodsLists.size() - 1) {
                                    bean.setLast(true);
                                } else {
                                    bean.setLast(item.isLast());
                                }
                                //套装里面的商品item
                            } else {
                                bean.setLast(item.isLast());
                            }
                            items.add(bean);
                        }
                    }
                }
            }
            isEmpty = false;
        }
        return isEmpty;
    }

    /**
     * Appends the promotion and coupon row (type 4) and then the amounts row (type 5);
     * buildGuideList runs it after the cart rows and before the front insert.
     */
    private void appendSummaryItems(ServerGuideListBean d) {
        // 优惠券、促销等信息
        GuideListBean summaryInfo = new GuideListBean();
        summaryInfo.setType(4);
        summaryInfo.setCoupon(d.getCoupon());
        summaryInfo.setManyPromDesc(d.getManyPromDesc());
        summaryInfo.setPromotionInfo(d.getPromotionInfo());
        summaryInfo.setMjmzPromInfo(d.getMjmzPromInfo());
        summaryInfo.setInvoiceUnionInfo(d.getInvoiceUnionInfo());
        summaryInfo.setGomeDoInfo(d.getGomeDoInfo());
        summaryInfo.setDepositExpansion(d.getDepositExpansion());
        summaryInfo.setSkuNos(d.getSkuNos());
        summaryInfo.setJjhgPromInfo(d.getJjhgPromInfo());
        // Passes the jjhg groups gathered by moveJjhgGroupsToEnd during this build.
        summaryInfo.setJjhgCartprdGroupList(jjhgGroups);
        items.add(summaryInfo);
        // 实付，以及优惠券，时间合计
        GuideListBean summaryOther = new GuideListBean();
        summaryOther.setType(5);
        summaryOther.setSelectCount(d.getSelectCount());
        summaryOther.setTotalTimeFee(d.getTotalTimeFee());
        summaryOther.setTotalAmount(d.getTotalAmount());
        summaryOther.setPromDiscount(d.getPromDiscount());
        summaryOther.setGomedoDiscount(d.getGomedoDiscount());
        summaryOther.setPayAmount(d.getPayAmount());
        summaryOther.setWarrantyAmount(d.getWarrantyAmount());
        summaryOther.setMjmzAmout(d.getMjmzAmout());
        summaryOther.setDepositExpandAmout(d.getDepositExpandAmout());
        summaryOther.setConsumeCouponAmount(d.getConsumeCouponAmount());
        summaryOther.setVipAmount(d.getVipAmount());
        //补贴减免金额
        summaryOther.setAllowanceAmount(d.getAllowanceAmount());
        items.add(summaryOther);
    }

    /**
     * Builds a one-line, centered, 18sp label 255dp wide; the dp value is converted to pixels for
     * this activity. The text scrolls as a marquee only while the view is selected, single-line
     * and horizontally scrolling, which is why those are all set; a repeat limit of -1 repeats it
     * without end.
     */
    public TextView createMarqueeTextView(Activity activity, String content) {
        TextView tv = new TextView(activity);
        tv.setWidth(DensityUtils2.dip2px(activity, 255.0F));
        tv.setMarqueeRepeatLimit(-1);
        tv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        tv.setFocusable(true);
        tv.setSelected(true);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tv.setTextColor(ContextCompat.getColor(activity, R.color.sh_262C32));
        tv.setText(content);
        tv.setGravity(Gravity.CENTER);
        tv.setHorizontallyScrolling(true);
        tv.setSingleLine();
        return tv;
    }

    /**
     * Produces the rows in the order tips (0), then for each promotion a header (1), an optional
     * limit-buy row (2), goods rows (3) and a footer (4). data is read directly, so it must be
     * non-null. Example: tips plus one promotion with main items and one group of two entities
     * gives types [0, 1, 2, 3, 3, 4].
     */
    public List<AddBuyBaseBean> buildJjhgItems(QueryJJHGPromsInfo data, JjhgRequest param, String cardId) {
        ArrayList<AddBuyBaseBean> items = new ArrayList<>();
        selectedSkuNos = new ArrayList<>();
        items.addAll(buildTipsItems(data));
        if (!ListUtils.isEmpty(data.promList)) {
            for (QueryJJHGPromsInfo.PromListEntity prom : data.promList) {
                // Null promotions are skipped with no rows at all.
                if (null != prom) {
                    items.addAll(buildPromHeaderItems(prom));
                    items.addAll(buildLimitBuyItems(prom));
                    items.addAll(buildGroupItems(prom, param, prom.promId, cardId));
                }
            }
        }
        return items;
    }

    /**
     * Yields a single type 0 row only when tips is non-empty, otherwise an empty list.
     */
    private ArrayList<AddBuyBaseBean> buildTipsItems(QueryJJHGPromsInfo data) {
        ArrayList<AddBuyBaseBean> items = new ArrayList<>();
        if (!TextUtils.isEmpty(data.tips)) {
            AddBuyBaseBean bean = new AddBuyBaseBean(0);
            bean.setTitle(data.tips);
            items.add(bean);
        }
        return items;
    }

    /**
     * Every non-null promotion gets exactly one header row carrying its gray state and description
     * texts.
     */
    private ArrayList<AddBuyBaseBean> buildPromHeaderItems(QueryJJHGPromsInfo.PromListEntity prom) {
        ArrayList<AddBuyBaseBean> items = new ArrayList<>();
        AddBuyBaseBean bean = new AddBuyBaseBean(1);
        bean.grayed = prom.grayed;
        bean.availableDesc = prom.availableDesc;
        bean.usedDesc = prom.usedDesc;
        bean.mutexTips = prom.mutexTips;
        items.add(bean);
        return items;
    }

    /**
     * Added only when the promotion lists main items; the row carries the limit count with them.
     */
    private ArrayList<AddBuyBaseBean> buildLimitBuyItems(QueryJJHGPromsInfo.PromListEntity prom) {
        ArrayList<AddBuyBaseBean> items = new ArrayList<>();
        if (!ListUtils.isEmpty(prom.mainItemInfos)) {
            AddBuyBaseBean bean = new AddBuyBaseBean(2);
            bean.mainItemInfos = prom.mainItemInfos;
            bean.grayed = prom.grayed;
            bean.limitBuyCount = prom.limitBuyCount;
            items.add(bean);
        }
        return items;
    }

    /**
     * Flattens every entity of every non-null group into a type 3 row, stamping the group id onto
     * the entity and the bean. isLast is set only on the last entity of the group at the final
     * index, so if that final group is null or empty no row is marked last. The footer is added
     * whenever the group list is non-empty, even if every group was skipped.
     */
    private ArrayList<AddBuyBaseBean> buildGroupItems(QueryJJHGPromsInfo.PromListEntity prom,
                                                      JjhgRequest param, String promId, String cardId) {
        ArrayList<AddBuyBaseBean> items = new ArrayList<>();
        if (null == prom) {
            return items;
        }
        if (!ListUtils.isEmpty(prom.group)) {
            for (int gI = 0; gI < prom.group.size(); gI++) {
                QueryJJHGPromsInfo.GroupEneity group = prom.group.get(gI);
                if (null == group) {
                    continue;
                }
                if (!ListUtils.isEmpty(group.promEntity)) {
                    for (int j = 0; j < group.promEntity.size(); j++) {
                        AddBuyBaseBean bean = new AddBuyBaseBean(3);
                        bean.cardId = cardId;
                        bean.itemShopListsEntity = group.promEntity.get(j);
                        bean.grayed = prom.grayed;
                        bean.itemShopListsEntity.groupId = group.groupId;
                        bean.promId = promId;
                        bean.groupId = group.groupId;
                        bean.grayed = prom.grayed;
                        bean.limitBuyCount = prom.limitBuyCount;
                        // Adds to the shared selectedSkuNos, so selections build up across all
                        // promotions of one buildJjhgItems call.
                        if (null != group.promEntity.get(j) && StringUtils.isTrue(group.promEntity.get(j).selected)) {
                            selectedSkuNos.add(group.promEntity.get(j).skuNo);
                        }
                        // When param is null the customer fields keep their defaults.
                        if (null != param) {
                            bean.customerId = param.customerId;
                            bean.customerType = param.customerType;
                            bean.businessType = param.businessType;
                        }
                        if (j == group.promEntity.size() - 1 && gI == prom.group.size() - 1) {
                            bean.itemShopListsEntity.isLast = true;
                        } else {
                            bean.itemShopListsEntity.isLast = false;
                        }
                        items.add(bean);
                    }
                }
            }
            items.addAll(buildFooterItems());
        }
        return items;
    }

    /**
     * A single type 4 footer row closing one promotion's goods.
     */
    private ArrayList<AddBuyBaseBean> buildFooterItems() {
        ArrayList<AddBuyBaseBean> items = new ArrayList<>();
        items.add(new AddBuyBaseBean(4));
        return items;
    }



    /**
     * Replaces any scroll listener already set on the list. When scrolling stops (state 0, idle)
     * with the first item at position 0 and its top edge at 0, it calls scrollTo(0, 0) to reset
     * the view's own scroll offset. onScroll does nothing.
     */
    public void installScrollTopListener(ListView listView) {
        // 监听滚动事件
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                //停止滚动后
                if (scrollState == 0) {
                    //判断是否滚动到顶部
                    if (listView.getFirstVisiblePosition() == 0 && listView.getChildAt(0) != null) {
                        if (listView.getChildAt(0).getTop() == 0) {
                            listView.scrollTo(0, 0);
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int
                    totalItemCount) {

            }
        });
    }

    /**
     * Stable partition: groups whose bill type is exactly "jjhg" are removed and re-added at the
     * end in their original order, and other groups keep their order. Example: [A, J1, B, J2]
     * becomes [A, B, J1, J2]. The list is changed through its iterator, so it must be modifiable.
     * jjhgGroups is cleared even for a null or empty input, which is returned unchanged.
     */
    public List<CartPrdGroups> moveJjhgGroupsToEnd(List<CartPrdGroups> cartPrdGroups) {
        //将 jjhg 分组移到列表最后
        jjhgGroups.clear();
        if (!ListUtils.isEmpty(cartPrdGroups)) {
            Iterator<CartPrdGroups> iter = cartPrdGroups.iterator();
            while (iter.hasNext()) {
                CartPrdGroups group = iter.next();
                if ("jjhg".equals(group.selleBillType)) {
                    jjhgGroups.add(group);
                    iter.remove();
                }
            }
            cartPrdGroups.addAll(jjhgGroups);
        }
        return cartPrdGroups;
    }

    /**
     * A null entity, or a non-empty maximum direct-use amount that parses to 0 or less, gives a
     * single type 3 row. Otherwise it gives one type 0 row per promotion with the first flagged
     * (or a single type 4 row when there are none), then a type 1 amounts row and a type 2 row. A
     * non-numeric maximum makes parseFloat throw NumberFormatException. Example: maximum "50" with
     * two promotions gives [0, 0, 1, 2], "0" gives [3], and an empty maximum with no promotions
     * gives [4, 1, 2].
     */
    public ArrayList<UseDepositBean> buildDepositItems(QueryDepositsResponse.ScanDepositEntity data) {
        ArrayList<UseDepositBean> items = new ArrayList<>();
        if (null == data) {
            UseDepositBean bean = new UseDepositBean();
            bean.setType(3);
            items.add(bean);
        } else {
            if (!StringUtils.isEmpty((CharSequence) data.directlyUseMaxAmout) && Float.parseFloat(data.directlyUseMaxAmout) <= 0) {
                UseDepositBean bean = new UseDepositBean();
                bean.setType(3);
                items.add(bean);
            } else {
                if (!ListUtils.isEmpty(data.proms)) {
                    for (int i = 0; i < data.proms.size(); i++) {
                        UseDepositBean bean = new UseDepositBean();
                        bean.setType(0);
                        bean.setProms(data.proms.get(i));
                        bean.setDepositUseMode(data.depositUseMode);
                        if (i == 0) {
                            bean.setFirst(true);
                        } else {
                            bean.setFirst(false);
                        }
                        items.add(bean);
                    }
                } else {
                    UseDepositBean bean = new UseDepositBean();
                    bean.setType(4);
                    items.add(bean);
                }
                UseDepositBean bean1 = new UseDepositBean();
                bean1.setType(1);
                bean1.setAmout(data.amout);
                bean1.setDepositUseMode(data.depositUseMode);
                bean1.setDirectlyUseMaxAmout(data.directlyUseMaxAmout);
                bean1.setDepositUseMode(data.depositUseMode);
                //直接使用的金额
                bean1.setDirectlyUsedAmout(data.directlyUsedAmout);
                items.add(bean1);
                UseDepositBean bean2 = new UseDepositBean();
                bean2.setType(2);
                bean2.setDepositUseMode(data.depositUseMode);
                items.add(bean2);
            }
        }
        return items;
    }


}
