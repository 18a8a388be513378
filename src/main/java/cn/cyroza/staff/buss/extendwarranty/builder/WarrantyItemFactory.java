/*
 * Turns a cart response into the flat row list the cart screen displays, and separately expands a
 * gomeDo total into a list of step multiples. createItems calls createGoodsItems and then
 * createSummaryItem. The result is goods rows of type 0, then one divider of type 1, then one
 * summary row of type 2, in that order. All methods are static and keep no state.
 */
package cn.cyroza.staff.buss.extendwarranty.builder;

import cn.cyroza.staff.buss.extendwarranty.bean.response.QueryWarrantyCartResponse;
import cn.cyroza.staff.buss.extendwarranty.item.CartItem;
import cn.cyroza.staff.buss.extendwarranty.item.DividerItem;
import cn.cyroza.staff.buss.extendwarranty.item.GoodsItem;
import cn.cyroza.staff.buss.extendwarranty.item.SummaryItem;

import com.cyroza.mobile.frame.gutils.ListUtils;
import com.cyroza.mobile.frame.gutils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class WarrantyItemFactory {

    /**
     * A null response gives an empty list. Otherwise goods rows and the divider come first and the
     * summary row is appended last, so a response with no goods yields just the summary row.
     */
    public static  List<CartItem> createItems(QueryWarrantyCartResponse cartResponse) {
        List<CartItem> itemList = new ArrayList<>();

        if (cartResponse != null) {
            itemList.addAll(createGoodsItems(cartResponse));
            itemList.add(createSummaryItem(cartResponse));
        }

        return itemList;
    }

    private static List<CartItem> createGoodsItems(QueryWarrantyCartResponse cartResponse) {
        List<CartItem> itemList = new ArrayList<>();

        // A null or empty goodsList skips both the goods rows and the divider.
        if (!ListUtils.isEmpty(cartResponse.goodsList)) {
            for (QueryWarrantyCartResponse.GoodsListEntity goods : cartResponse.goodsList) {
                GoodsItem item = new GoodsItem();
                item.setType(0);
                item.setGoods(goods);
                itemList.add(item);
            }

            DividerItem divider = new DividerItem();
            divider.setType(1);
            // The divider records how many goods rows precede it; e.g. three goods give rows of
            // types 0, 0, 0, then a divider with count 3.
            divider.setCount(cartResponse.goodsList.size());
            itemList.add(divider);
        }

        return itemList;
    }

    private static CartItem createSummaryItem(QueryWarrantyCartResponse response) {
        SummaryItem item = new SummaryItem();
        // The summary row carries the full response object rather than copied fields.
        item.setType(2);
        item.setResponse(response);
        return item;
    }


    /**
     * 按步长列出不超过总数的各个倍数，从大到小。
     */
    public static ArrayList<String> buildMultiples(String gomeDoCount, String gomedoInfoEntity) {
        ArrayList<String> goMeDos = new ArrayList<>();

        // Either argument empty returns the empty list before any parsing.
        if (StringUtils.isEmpty((CharSequence) gomeDoCount) || StringUtils.isEmpty((CharSequence) gomedoInfoEntity)) {
            return goMeDos;
        }

        try {
            // The first argument is the total and the second the step, as the loop divides one by
            // the other.
            int gomeDo = Integer.parseInt(gomeDoCount);
            int gomeUse = Integer.parseInt(gomedoInfoEntity);

            // Starts from the number of whole steps that fit in the total; e.g. total "25" and
            // step "10" give 25 / 10 = 2, producing "20" then "10". A step larger than the total
            // gives an empty list.
            for (int i = gomeDo / gomeUse; i > 0; i--) {
                goMeDos.add(i * gomeUse + "");
            }
        } catch (Exception e) {
            // 非数字或步长为0时返回空列表
        }

        return goMeDos;
    }

}
