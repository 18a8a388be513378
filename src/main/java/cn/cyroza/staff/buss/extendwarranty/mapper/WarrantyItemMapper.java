/*
 * Turns a cart query response into the ordered rows of the cart list, and separately lists whole
 * multiples of a step price up to a total. For a non-null response, the rows are all goods rows,
 * then one count row if goods exist, then one summary row holding the whole response; a null
 * response gives an empty list.
 */
package cn.cyroza.staff.buss.extendwarranty.mapper;

import cn.cyroza.staff.buss.extendwarranty.bean.response.QueryWarrantyCartResponse;
import cn.cyroza.staff.buss.extendwarranty.model.CountItem;
import cn.cyroza.staff.buss.extendwarranty.model.GoodsItem;
import cn.cyroza.staff.buss.extendwarranty.model.ListItem;
import cn.cyroza.staff.buss.extendwarranty.model.SummaryItem;

import com.cyroza.mobile.frame.gutils.ListUtils;
import com.cyroza.mobile.frame.gutils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class WarrantyItemMapper {

    public static List<ListItem> toItems(QueryWarrantyCartResponse response) {
        List<ListItem> result = new ArrayList<>();
        if (response != null) {
            result.addAll(buildGoodsItems(response));
            result.add(buildSummaryItem(response));
        }

        return result;
    }

    // item types: 0 goods, 1 goods count, 2 summary
    private static List<ListItem> buildGoodsItems(QueryWarrantyCartResponse response) {
        List<ListItem> list = new ArrayList<>();
        if (!ListUtils.isEmpty(response.goodsList)) {
            for (QueryWarrantyCartResponse.GoodsListEntity item : response.goodsList) {
                GoodsItem goodsItem = new GoodsItem();
                goodsItem.setType(0);
                goodsItem.setGoods(item);

                list.add(goodsItem);
            }

            CountItem countItem = new CountItem();
            countItem.setType(1);
            // The count matches the goods rows just added, so three entries yield rows of types 0,
            // 0, 0, 1.
            countItem.setCount(response.goodsList.size());
            list.add(countItem);
        }

        return list;
    }

    private static ListItem buildSummaryItem(QueryWarrantyCartResponse response) {
        SummaryItem item = new SummaryItem();
        item.setType(2);
        item.setResponse(response);

        return item;
    }

    /**
     * Lists the step's multiples from the largest that fits in the total down to the step itself:
     * "300" and "100" give 300, 200, 100.
     */
    public static ArrayList<String> buildMultiples(String currentPrice, String initCurrentPrice) {
        ArrayList<String> list = new ArrayList();
        if (!StringUtils.isEmpty(currentPrice) && !StringUtils.isEmpty(initCurrentPrice)) {
            try {
                int allPrice = Integer.parseInt(currentPrice);
                int stepPrice = Integer.parseInt(initCurrentPrice);
                // Integer division drops the remainder: "250" over "100" gives 2, so the list is
                // 200, 100; a size of zero or less adds nothing.
                int size = allPrice / stepPrice;

                String price;
                for (int i = size; i > 0; --i) {
                    price = "" + Integer.parseInt(initCurrentPrice) * i;
                    list.add(price);
                }
            } catch (Exception e) {
            }
        }

        return list;
    }
}
