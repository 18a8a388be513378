/*
 * Stand-in for the order-filling backend paths (part createorder): the order form (the goods of
 * the guide's data as queried, the cart that the form fills, its detail, count, remark and the
 * submitted order, its price changed not under the goods' limit price, the shop manager's coupon,
 * the coupons typed (coupon.<number>, used from their least amount) and the blue card of a checked
 * mobile (giftcard.<mobile>, its SMS code sms.testCode) taken off its amount; a screen insurance
 * order's phone, its details and pictures, saved and needed before it is submitted), member points (the points product, its top-up order) and the demo phones' IMEI
 * codes of a goods item. State, kept in memory: each account's cart, the orders built here (kept,
 * and handed to the orders part so that it lists them) and the IMEI code each customer chose. The points product and the IMEI codes come from the configuration
 * (points.skuName, points.price, imei.<skuNo>, imei.default), with defaults; goods of imei.skus are demo phones, whose
 * order form asks for the IMEI code and whose order keeps it. The extended
 * warranties that the order form's goods may take are the groups of WARRANTY_GROUPS; those chosen
 * (one a group, at a price not under the option's floor) are kept in the cart and counted in its amount.
 * Those bought for the goods of an order kept by the orders part (the order centre's, business type 3)
 * go into the member's warranty cart, which is submitted as an order of its own; the member's coins
 * (coins.<card>) may pay a part of it, after the code sent to the member's mobile is checked.
 * Goods of presell.skus may be booked (预约送货), those of reserve.skus reserved (预定): the terms, and the booking or
 * reservation kept on the cart and its order. Goods of suit.skus are sold as a suit (套购) of themselves and further
 * pieces (sku:piece sku:piece name:piece price): each piece's storage is chosen on the suit screen and kept on the cart;
 * goods of suitprom.skus may also be bought in such a suit (the goods information's suit promotion), the suit chosen kept on the cart and its order.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class CreateorderPaths implements StaffServer.Part {
    private final StaffServer server;
    /** the orders built, oldest first */
    private final List<Map<String, Object>> orders = new CopyOnWriteArrayList<>();
    /** member id -> the consignee addresses added for it */
    private final Map<String, List<Map<String, Object>>> addresses = new ConcurrentHashMap<>();
    /** the area divisions: code -> its children (code, name), "" -> the provinces */
    private static final Map<String, String[][]> AREAS = new LinkedHashMap<>();

    static {
        AREAS.put("", new String[][]{{"11", "北京"}, {"31", "上海"}});
        AREAS.put("11", new String[][]{{"1101", "北京市"}});
        AREAS.put("31", new String[][]{{"3101", "上海市"}});
        AREAS.put("1101", new String[][]{{"110105", "朝阳区"}, {"110108", "海淀区"}});
        AREAS.put("3101", new String[][]{{"310115", "浦东新区"}});
        AREAS.put("110105", new String[][]{{"110105001", "建外街道"}, {"110105002", "三里屯街道"}});
        AREAS.put("110108", new String[][]{{"110108001", "中关村街道"}});
        AREAS.put("310115", new String[][]{{"310115001", "陆家嘴街道"}});
    }

    /** the extended warranty groups: group id, its title, then options of skuNo, desc, type (1 a special offer), price, floor price */
    private static final String[][][] WARRANTY_GROUPS = {
            {{"G1", "延长保修"}, {"W1Y", "延长保修1年", "1", "199.00", "159.00"}, {"W2Y", "延长保修2年", "0", "299.00", "249.00"}},
            {{"G2", "意外保护"}, {"A1Y", "意外保护1年", "0", "149.00", "129.00"}},
    };
    /** the share of a warranty's price that the guide earns (its TJ) */
    private static final BigDecimal WARRANTY_RAISE = new BigDecimal("0.05");

    /** customer id -> the ids of the fold and reduction promotions applied to its cart */
    private final Map<String, List<String>> appliedProms = new ConcurrentHashMap<>();

    /** account:customerId -> the cart of the order form: skuNo, skuName, price, count, deliveryType, remark */
    private final Map<String, Map<String, String>> carts = new ConcurrentHashMap<>();
    /** the gift carts of guide carts (account:customer): skuNo, customer, gifts, giftAddress, giftListAddress */
    private final Map<String, Map<String, String>> giftCarts = new ConcurrentHashMap<>();
    /**
     * account:customerId -> commerceItemId of an ordered goods item -> the warranties bought for it:
     * orderId, the goods' name, quantity, the warranties (skuNo:price, ";" between them), member name
     */
    private final Map<String, Map<String, String[]>> warrantyCarts = new ConcurrentHashMap<>();
    /** account:customerId -> the coins (真快乐币) applied to its warranty cart */
    private final Map<String, Integer> cartCoins = new ConcurrentHashMap<>();
    /** member card -> its coin balance (coins.<card> of the configuration at first use) */
    private final Map<String, Integer> coinBalances = new ConcurrentHashMap<>();
    /** account:customerId -> the SMS code sent to the member of its warranty cart */
    private final Map<String, String> cartCodes = new ConcurrentHashMap<>();
    /** orderId:commerceItemId of the ordered goods items whose warranty was submitted */
    private final java.util.Set<String> warrantied = ConcurrentHashMap.newKeySet();
    /** the guide's goods (GuidePaths.DATA), read on first use */
    private List<Map<String, Object>> goods;

    /** mobile -> the code sent to it for its blue card; "" once the code was checked */
    private final Map<String, String> cardCodes = new ConcurrentHashMap<>();

    /** customer id -> the IMEI code chosen for the order */
    private final Map<String, String> chosenImei = new ConcurrentHashMap<>();
    /** Pending price change applications: a stock row's priceNo (sku-storage) -> the application. */
    private final Map<String, Map<String, String>> priceAdjustments = new ConcurrentHashMap<>();

    public CreateorderPaths(StaffServer server) {
        this.server = server;
    }

    /** The consignee addresses added for a member, oldest first. */
    public List<Map<String, Object>> addresses(String userId) {
        return addresses.getOrDefault(userId, new ArrayList<>());
    }

    /** The fold and reduction promotions applied to a customer's cart. */
    public List<String> appliedProms(String customerId) {
        return appliedProms.getOrDefault(customerId, new ArrayList<>());
    }

    /** The orders built so far, each with orderId, kind, account, customerId and amount. */
    public List<Map<String, Object>> orders() {
        return orders;
    }

    @Override
    public Object answer(String path, Map<String, String> form, String account, HttpExchange ex) {
        switch (path) {
            case "/staffmobile/product/search/queryFullAmountTime":
                return account == null ? StaffServer.expired() : fullAmountTime();
            case "/staffmobile/product/search/queryFullAmount":
                return account == null ? StaffServer.expired() : fullAmountGoods(form);
            case "/staffmobile/product/search/getProductInfo":
                return account == null ? StaffServer.expired() : productInfo(form);
            case "/staffmobile/product/search/queryPresell":
                return account == null ? StaffServer.expired() : queryPresell(form);
            case "/staffmobile/product/search/queryReserve":
                return account == null ? StaffServer.expired() : queryReserve(form);
            case "/staffmobile/product/search/querySuit":
                return account == null ? StaffServer.expired() : querySuit(form);
            case "/staffmobile/cart/fillorder/selectPresell":
                return account == null ? StaffServer.expired() : selectPresell(account, form);
            case "/staffmobile/cart/fillorder/selectCustomer":
                return account == null ? StaffServer.expired() : selectCustomer(account, body(form));
            case "/staffmobile/cart/fillorder/fillOrderDetail":
                return account == null ? StaffServer.expired() : fillOrderDetail(account, form);
            case "/staffmobile/cart/fillorder/updateCount":
                return account == null ? StaffServer.expired() : updateCount(account, form);
            case "/staffmobile/cart/fillorder/coupons":
                return account == null ? StaffServer.expired() : coupons(account, form);
            case "/staffmobile/cart/fillorder/useManagerCoupon":
                return account == null ? StaffServer.expired() : useManagerCoupon(account, form);
            case "/staffmobile/cart/fillorder/cancleManagerCoupon":
                return account == null ? StaffServer.expired() : cancelManagerCoupon(account, form);
            case "/staffmobile/cart/fillorder/insertCoupon":
                return account == null ? StaffServer.expired() : insertCoupon(account, form);
            case "/staffmobile/cart/fillorder/useCoupon":
                return account == null ? StaffServer.expired() : useCoupon(account, form);
            case "/staffmobile/cart/fillorder/queryGiftCard":
                return account == null ? StaffServer.expired() : queryGiftCard(form);
            case "/staffmobile/cart/fillorder/sendMsg":
                return account == null ? StaffServer.expired() : sendCardCode(form.getOrDefault("mobile", ""));
            case "/staffmobile/cart/fillorder/validMsg":
                return account == null ? StaffServer.expired() : checkCardCode(form.getOrDefault("mobile", ""), form.getOrDefault("msg", ""));
            case "/staffmobile/cart/fillorder/useGiftCard":
                return account == null ? StaffServer.expired() : useGiftCard(account, form);
            case "/staffmobile/cart/fillorder/cancelGiftCard":
                return account == null ? StaffServer.expired() : cancelGiftCard(account, form);
            case "/staffmobile/cart/fillorder/saveScreenWarranty":
                return account == null ? StaffServer.expired() : saveScreenWarranty(account, body(form));
            case "/staffmobile/cart/fillorder/updatePrice":
                return account == null ? StaffServer.expired() : updatePrice(account, form);
            case "/staffmobile/cart/fillorder/storeHouseInfo":
                return account == null ? StaffServer.expired() : storeHouseInfo(account, body(form));
            case "/staffmobile/cart/fillorder/selectCoordinates":
                return account == null ? StaffServer.expired() : selectCoordinates(account, body(form));
            case "/staffmobile/cart/fillorder/saveStoreHouse":
                return account == null ? StaffServer.expired() : saveStoreHouse(account, form);
            case "/staffmobile/cart/priceAdjustment/savePriceAdjustment":
                return account == null ? StaffServer.expired() : savePriceAdjustment(body(form));
            case "/staffmobile/cart/priceAdjustment/cancelPriceAdjustment":
                return account == null ? StaffServer.expired()
                        : priceAdjustments.values().removeIf(a -> a.get("priceAdjustId").equals(str(body(form), "priceAdjustId")))
                        ? StaffServer.ok() : StaffServer.error("1", "调价申请不存在");
            case "/staffmobile/cart/fillorder/saveRemark":
                return account == null ? StaffServer.expired() : saveRemark(account, form);
            case "/staffmobile/cart/fillorder/submitOrder":
                return account == null ? StaffServer.expired() : submitOrder(account, form);
            case "/staffmobile/cart/fillorder/queryDeliverTime":
                return account == null ? StaffServer.expired() : queryDeliverTime(account, form);
            case "/staffmobile/cart/fillorder/saveAddress":
                return account == null ? StaffServer.expired() : saveAddress(account, body(form));
            case "/staffmobile/cart/fillorder/saveDeliverTime":
                return account == null ? StaffServer.expired() : saveDeliverTime(account, body(form));
            case "/staffmobile/cart/fillorder/queryWarrantyInfo":
                return account == null ? StaffServer.expired() : queryWarranty(account, form);
            case "/staffmobile/cart/fillorder/addWarrantyInfo":
                return account == null ? StaffServer.expired() : addWarranty(account, form);
            case "/staffmobile/cart/warranty/queryWarrantyInfo":
                return account == null ? StaffServer.expired() : queryOrderWarranty(account, form);
            case "/staffmobile/cart/warranty/addWarrantyInfo":
                return account == null ? StaffServer.expired() : addOrderWarranty(account, form);
            case "/staffmobile/cart/warranty/queryWarrantyCart":
                // the warranties bought for ordered goods (business type 3); the guide cart's are GuidePaths'
                return !"3".equals(form.get("businessType")) ? null : account == null ? StaffServer.expired() : warrantyCart(account, form);
            case "/staffmobile/cart/guidecart/submitOrder":
                return !"3".equals(form.get("businessType")) ? null : account == null ? StaffServer.expired() : submitWarrantyCart(account, form);
            case "/staffmobile/cart/guidecart/applyGomeDo":
                return !"3".equals(form.get("businessType")) ? null : account == null ? StaffServer.expired() : applyCoins(account, form);
            case "/staffmobile/cart/guidecart/sendMsg":
                // the code for the coins of a member's cart, warranty or guide cart (the request names only the customer)
                return account == null ? StaffServer.expired() : sendCoinsCode(account, form.getOrDefault("customerId", ""));
            case "/staffmobile/cart/point/getPointInfo":
                return account == null ? StaffServer.expired() : pointProduct();
            case "/staffmobile/cart/point/commitPoint":
                return account == null ? StaffServer.expired() : commitPoint(account, form);
            case "/staffmobile/cart/fillorder/queryIMEICode":
                return account == null ? StaffServer.expired() : imeiCodes(body(form));
            case "/staffmobile/cart/fillorder/saveIMEICode":
                return account == null ? StaffServer.expired() : saveImei(body(form));
            case "/staffmobile/cart/prom/queryProms":
                return account == null ? StaffServer.expired() : queryProms(form);
            case "/staffmobile/cart/prom/selectProm":
                return account == null ? StaffServer.expired() : selectProm(form);
            case "/staffmobile/cart/fillorder/queryVirtualService":
                return account == null ? StaffServer.expired() : virtualServices(account, body(form));
            case "/staffmobile/cart/fillorder/useVirtualService":
                return account == null ? StaffServer.expired() : useVirtualService(account, body(form));
            case "/staffmobile/cart/fillorder/getGuanJiaStoreServiceListByCoordinate":
                return account == null ? StaffServer.expired() : serviceStores(body(form));
            case "/staffmobile/cart/fillorder/queryServicePrdCapability":
                return account == null ? StaffServer.expired() : serviceSlots(account, body(form));
            case "/staffmobile/cart/fillorder/saveServicePrdCapability":
                return account == null ? StaffServer.expired() : saveServiceSlot(account, body(form));
            case "/staffmobile/cart/fillorder/queryPromInfo":
                return account == null ? StaffServer.expired() : giftPromotions(account, form);
            case "/staffmobile/cart/fillorder/queryGiftList":
                return account == null ? StaffServer.expired() : giftList(account, form);
            case "/staffmobile/cart/fillorder/selectProm":
                return account == null ? StaffServer.expired() : selectGift(account, form);
            case "/staffmobile/cart/fillorder/cleanProm":
                return account == null ? StaffServer.expired() : selectGift(account, Map.of("customerId", form.getOrDefault("customerId", "")));
            case "/staffmobile/product/area/getCascadeArea":
                return account == null ? StaffServer.expired() : cascadeArea(form);
            case "/staffmobile/profile/openCard/addAddress":
                return account == null ? StaffServer.expired() : addAddress(form);
            case "/staffmobile/profile/openCard/checkAddress":
                return account == null ? StaffServer.expired() : checkAddress(form);
            default:
                return null;
        }
    }

    /** The request bean that the app sends as one form field named "body" (JSON). */
    private static JsonObject body(Map<String, String> form) {
        String json = form.get("body");
        JsonObject o = json == null ? null : new Gson().fromJson(json, JsonObject.class);
        return o == null ? new JsonObject() : o;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    /** The goods of the guide's data with this sku, or null. */
    private synchronized Map<String, Object> goods(String skuNo) {
        if (goods == null) {
            try (java.io.Reader in = java.nio.file.Files.newBufferedReader(java.nio.file.Paths.get(GuidePaths.DATA),
                    java.nio.charset.StandardCharsets.UTF_8)) {
                goods = (List<Map<String, Object>>) new Gson().fromJson(in, Map.class).get("goods");
            } catch (java.io.IOException e) {
                throw new IllegalStateException("guide data not read: " + GuidePaths.DATA, e);
            }
        }
        for (Map<String, Object> g : goods) {
            if (skuNo.equals(g.get("skuNo"))) {
                return g;
            }
        }
        return null;
    }

    private static String cartKey(String account, String customerId) {
        return account + ":" + (customerId == null ? "" : customerId);
    }

    /** The delivery types of the form, the cart's one selected. */
    private static List<Map<String, Object>> deliveryTypes(String selected) {
        List<Map<String, Object>> list = new ArrayList<>();
        String[][] types = {{"Deliver", "送货"}, {"Pick", "自提"}};
        for (String[] t : types) {
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("code", t[0]);
            d.put("label", t[1]);
            d.put("selected", t[0].equals(selected) ? "Y" : "N");
            list.add(d);
        }
        return list;
    }

    /** The down payment sale's days: its first day (yyyyMMdd) and the days after it (dpd.startDate, dpd.effective). */
    private Map<String, Object> fullAmountTime() {
        Map<String, Object> a = StaffServer.ok();
        a.put("startDate", server.config().getProperty("dpd.startDate", "20261215"));
        a.put("effective", Integer.parseInt(server.config().getProperty("dpd.effective", "6")));
        return a;
    }

    /** The goods of the sku at the down payment price (the guide's limit price; goods without one have none) on a day of the sale. */
    private Map<String, Object> fullAmountGoods(Map<String, String> form) {
        Map<String, Object> g = goods(form.getOrDefault("skuNo", ""));
        if (g == null) {
            return StaffServer.error("SM0101001", "商品不存在");
        }
        if (form.getOrDefault("date", "").isEmpty() || g.get("limitPrice") == null) {
            return StaffServer.error("SM0101003", "商品无活动价");
        }
        Map<String, Object> sku = new LinkedHashMap<>();
        sku.put("skuName", g.get("goodName"));
        sku.put("skuNo", g.get("skuNo"));
        sku.put("activityPrice", g.get("limitPrice"));
        sku.put("basePrice", g.get("price"));
        sku.put("supplierName", "门店自营");
        sku.put("supplierCode", form.getOrDefault("storeCode", ""));
        sku.put("skuImgUrl", "");
        sku.put("bsModelCode", "1");
        sku.put("bsModelName", "经销");
        List<Object> list = new ArrayList<>();
        list.add(sku);
        Map<String, Object> a = StaffServer.ok();
        a.put("skuList", list);
        return a;
    }

    /** The goods as the order form first shows them; known goods only. */
    private Map<String, Object> productInfo(Map<String, String> form) {
        Map<String, Object> g = goods(form.getOrDefault("skuNo", ""));
        if (g == null) {
            return StaffServer.error("SM0101001", "商品不存在");
        }
        Map<String, Object> a = StaffServer.ok();
        a.put("skuNo", g.get("skuNo"));
        a.put("productId", "P" + g.get("skuNo"));
        a.put("skuName", g.get("goodName"));
        a.put("skuImgUrl", "");
        a.put("storeCode", form.getOrDefault("storeCode", ""));
        a.put("onlyPre", "N");
        a.put("deliveryTypeList", deliveryTypes("Deliver"));
        return a;
    }

    /** Puts the goods in the account's cart for the customer, one of them, with the delivery type. */
    private Map<String, Object> selectCustomer(String account, JsonObject req) {
        JsonObject product = req.has("productInfo") && req.get("productInfo").isJsonObject()
                ? req.getAsJsonObject("productInfo") : new JsonObject();
        Map<String, Object> g = goods(str(product, "skuNo"));
        if (g == null) {
            return StaffServer.error("1", "商品不存在");
        }
        Map<String, String> cart = new ConcurrentHashMap<>();
        cart.put("skuNo", String.valueOf(g.get("skuNo")));
        cart.put("skuName", String.valueOf(g.get("goodName")));
        cart.put("price", String.valueOf(g.getOrDefault("limitPrice", g.get("price"))));
        // the floor under which the form may not change the price: the guide's limit price (else its price)
        cart.put("originalPrice", cart.get("price"));
        cart.put("count", "1");
        cart.put("deliveryType", str(req, "deliveryType").isEmpty() ? "Deliver" : str(req, "deliveryType"));
        cart.put("remark", "");
        // down payment goods come with their price tag and the day of the sale
        cart.put("labelPrice", str(req, "labelPrice").isEmpty() ? cart.get("price") : str(req, "labelPrice"));
        cart.put("priceDate", str(req, "priceDate"));
        // the consignee: the customer's address of the configuration (consignee.default =
        // name,mobile,street of Beijing Chaoyang Jianwai), until the build file saves another
        String[] consignee = (server.config().getProperty("consignee.default", "张三,13800001111,建国路88号") + ",,").split(",", -1);
        cart.put("consigneeName", consignee[0]);
        cart.put("consigneeMobile", consignee[1]);
        cart.put("consigneeAddress", consignee[2]);
        // the member chosen on the form: the card holder the form shows
        JsonObject member = req.has("address") && req.get("address").isJsonObject() ? req.getAsJsonObject("address") : new JsonObject();
        cart.put("memberName", str(member, "cardName"));
        cart.put("memberMobile", str(member, "cardPhone"));
        cart.put("memberCard", str(member, "cardId"));
        // a screen insurance order (scene 1, 8 the fleeting one) or an extended warranty order
        // (scene 7): the goods it insures; its member is the address's holder, the consignee of its papers
        if (List.of("1", "7", "8").contains(str(req, "scene"))) {
            JsonObject phone = req.has("screenProductInfo") && req.get("screenProductInfo").isJsonObject()
                    ? req.getAsJsonObject("screenProductInfo") : new JsonObject();
            cart.put("scene", str(req, "scene"));
            cart.put("phone", (str(phone, "brandName") + " " + str(phone, "mobileType")).trim());
            cart.put("memberName", str(member, "name"));
            cart.put("memberMobile", str(member, "mobileNoStar").isEmpty() ? str(member, "mobile") : str(member, "mobileNoStar"));
            cart.put("spbAddress", member.toString());
            cart.put("screenWarranty", "{}");
        }
        carts.put(cartKey(account, str(req, "customerId")), cart);
        return StaffServer.ok();
    }

    /**
     * The cart of the guide cart's seller bill (GuidePaths, "SB" + sku) that the shop list's 编辑 opens
     * the form with (source 2): its goods and count, the bill kept so that the order takes it off; null
     * when the guide cart has no such bill.
     */
    private Map<String, String> billCart(String account, Map<String, String> form) {
        String bill = form.get("sellerBillId");
        String key = cartKey(account, form.get("customerId"));
        Map<String, String> cart = carts.get(key);
        if (cart != null && bill.equals(cart.get("sellerBillId"))) {
            return cart;
        }
        String sku = bill.startsWith("SB") ? bill.substring(2) : bill;
        Integer count = server.part(GuidePaths.class).carts.getOrDefault(account, Map.of()).get(sku);
        if (count == null) {
            return null;
        }
        if (cart == null || !sku.equals(cart.get("skuNo"))) {
            JsonObject req = new JsonObject();
            req.addProperty("customerId", form.getOrDefault("customerId", ""));
            JsonObject product = new JsonObject();
            product.addProperty("skuNo", sku);
            req.add("productInfo", product);
            selectCustomer(account, req);
            cart = carts.get(key);
        }
        cart.put("count", String.valueOf(count));
        cart.put("sellerBillId", bill);
        return cart;
    }

    /** The cart as the order form shows it: goods, count, delivery, remark and the amount. */
    private Map<String, Object> fillOrderDetail(String account, Map<String, String> form) {
        Map<String, String> cart = "2".equals(form.get("source")) && !form.getOrDefault("sellerBillId", "").isEmpty()
                ? billCart(account, form) : carts.get(cartKey(account, form.get("customerId")));
        if (cart == null) {
            return StaffServer.error("1", "购物车中没有商品");
        }
        Map<String, Object> product = new LinkedHashMap<>();
        product.put("skuNo", cart.get("skuNo"));
        product.put("productId", "P" + cart.get("skuNo"));
        product.put("itemId", "I" + cart.get("skuNo"));
        product.put("skuName", cart.get("skuName"));
        product.put("salePrice", cart.get("price"));
        product.put("basePrice", cart.get("labelPrice"));
        product.put("salePriceDate", cart.get("priceDate"));
        product.put("originalPrice", Double.parseDouble(cart.get("originalPrice")));
        product.put("goodsCount", Integer.parseInt(cart.get("count")));
        product.put("maxBuyQuantity", 99);
        // the guide's reward (提奖) for the goods: tj.rate of its price, for reference
        product.put("tjAmount", new BigDecimal(cart.get("price")).multiply(new BigDecimal(server.config().getProperty("tj.rate", "0.02")))
                .setScale(2, java.math.RoundingMode.HALF_UP).toPlainString());
        product.put("productType", suit(cart.get("skuNo")) != null && promSuit(cart.get("skuNo")) == null ? "2" : "1");
        if (presell(cart.get("skuNo")) != null) {
            // goods that may be booked: the goods information offers 预约送货 beside 现货配送
            product.put("promList", List.of(Map.of("promType", "1", "promLabel", "预约", "promId", "PS" + cart.get("skuNo"))));
        } else if (reserve(cart.get("skuNo")) != null) {
            // goods that may be reserved: the goods information offers 预定 beside 现货配送
            product.put("promList", List.of(Map.of("promType", "3", "promLabel", "预定", "promId", "RS" + cart.get("skuNo"))));
        }
        if (promSuit(cart.get("skuNo")) != null) {
            // goods that may be bought in a suit (套购): the goods information lists the suits under 现货配送
            List<Object> proms = new ArrayList<>((List<?>) product.getOrDefault("promList", List.of()));
            proms.add(Map.of("promType", "2", "promLabel", "套购", "promId", cart.get("skuNo")));
            product.put("promList", proms);
        }
        String method = serviceMethod(cart.get("skuNo"));
        boolean servicePrd = method != null;
        product.put("isServicePrd", servicePrd ? "Y" : "N");
        if (servicePrd) {
            // the customer picks the store and the time of the service (method 2: at a store), or the time of a home visit (1)
            product.put("servicePrdType", "1");
            product.put("servicePrdMethod", List.of(Map.of("code", method, "label", "2".equals(method) ? "到店服务" : "上门服务", "selected", "Y")));
        }
        Map<String, Object> mod = new LinkedHashMap<>();
        for (String k : new String[]{"address", "coupon", "delivery", "deliveryShow", "imeiCode", "inventory", "promotion", "remark", "warranty"}) {
            mod.put(k, "Y");
        }
        Map<String, Object> a = StaffServer.ok();
        // goods out of stock (the guide's stockState 010) may not be sold until they are reserved
        a.put("sellStatus", outOfStock(cart) ? "0" : "1");
        if (outOfStock(cart)) {
            a.put("bottomMes", "商品无货");
        }
        a.put("productInfo", product);
        a.put("modConfig", mod);
        a.put("deliveryTypeList", deliveryTypes(cart.get("deliveryType")));
        a.put("remark", cart.get("remark"));
        if (servicePrd) {
            a.put("serviceProductCapability", serviceCapability(cart));
        }
        // the goods' stock: the goods that the stock query asks for and, once a storage is saved, its lines
        Map<String, Object> inventory = new LinkedHashMap<>();
        Map<String, Object> line = new LinkedHashMap<>(Map.of("skuNo", cart.get("skuNo"), "skuName", cart.get("skuName"),
                "storageId", cart.getOrDefault("storageId", "")));
        if (demoPhone(cart.get("skuNo"))) {
            // a demo phone (imei.skus) is sold by the IMEI code that the customer chose
            line.put("isShowIMEI", "Y");
            line.put("imeiCode", chosenImei.getOrDefault(form.getOrDefault("customerId", ""), ""));
        }
        inventory.put("goodsInventory", List.of(line));
        if (suit(cart.get("skuNo")) != null && (promSuit(cart.get("skuNo")) == null || cart.containsKey("suitId"))) {
            // a suit (one of suit.skus, or the suit promotion chosen): each piece, with the storage kept for it; the storages shown once all are chosen
            List<Map<String, Object>> pieces = new ArrayList<>();
            List<String> kept = new ArrayList<>();
            for (String[] piece : suitPieces(cart)) {
                pieces.add(Map.of("skuNo", piece[0], "skuName", piece[1], "storageId", cart.getOrDefault("suitStorage." + piece[0], "")));
                if (cart.containsKey("suitStorage." + piece[0])) {
                    kept.add(piece[1] + " " + storageName(cart.get("suitStorage." + piece[0])));
                }
            }
            inventory.put("goodsInventory", pieces);
            if (kept.size() == pieces.size()) {
                inventory.put("productExplain", "套购 " + cart.get("skuName"));
                inventory.put("storageExplain", String.join("，", kept));
            }
        } else if (cart.containsKey("storageId")) {
            inventory.put("productExplain", cart.get("skuName"));
            inventory.put("storageExplain", cart.get("storageExplain"));
            inventory.put("agencyExplain", "城南自营店");
        }
        if (cart.getOrDefault("presellId", "").startsWith("PS")) {
            inventory.put("bookingBuyExplain", "预约送货 定金¥" + presell(cart.get("skuNo"))[1] + ".00");
        } else if (cart.containsKey("presellId")) {
            // reserved (预约购, which the goods information reads to open on 预定)
            String[] r = reserve(cart.get("skuNo"));
            inventory.put("inventoryDesc", "预约购 预定价¥" + goods(r[0]).get("limitPrice") + " " + reserveDay(r) + "到货");
            inventory.put("bookingBuyExplain", inventory.get("inventoryDesc"));
        }
        a.put("inventoryInfo", inventory);
        if (!cart.getOrDefault("memberMobile", "").isEmpty()) {
            a.put("customerAddress", Map.of("name", cart.get("memberName"), "mobile", cart.get("memberMobile")));
            a.put("userCardNum", cart.get("memberCard"));
        }
        Map<String, Object> goodsInfo = new LinkedHashMap<>();
        goodsInfo.put("skuNo", cart.get("skuNo"));
        goodsInfo.put("productId", "P" + cart.get("skuNo"));
        goodsInfo.put("itemId", "I" + cart.get("skuNo"));
        goodsInfo.put("skuName", cart.get("skuName"));
        Map<String, Object> deliver = new LinkedHashMap<>();
        deliver.put("goodsinfo", goodsInfo);
        deliver.put("deliverTime", cart.getOrDefault("deliverTime", ""));
        deliver.put("installTime", cart.getOrDefault("installTime", ""));
        a.put("deliverInfo", List.of(deliver));
        List<Map<String, Object>> chosen = new ArrayList<>();
        for (String[] w : chosenWarranties(cart)) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("type", w[2]);
            row.put("label", w[1]);
            row.put("desc", w[1]);
            row.put("quantity", cart.get("count"));
            row.put("price", w[3]);
            chosen.add(row);
        }
        Map<String, Object> warrantyInfo = new LinkedHashMap<>();
        warrantyInfo.put("goodsInfo", goodsInfo);
        warrantyInfo.put("warrantyList", chosen);
        a.put("warrantyInfos", List.of(warrantyInfo));
        // the services given with the goods: the names of those chosen, else a hint
        List<String> serviceNames = new ArrayList<>();
        for (String[] service : chosenServices(cart)) {
            serviceNames.add(service[1]);
        }
        Map<String, Object> serviceInfo = new LinkedHashMap<>();
        serviceInfo.put("goodsInfo", goodsInfo);
        serviceInfo.put("selected", serviceNames.isEmpty() ? "N" : "Y");
        serviceInfo.put("serviceName", serviceNames);
        serviceInfo.put("unSelectTip", "未选择服务");
        a.put("virtualServiceInfo", List.of(serviceInfo));
        mod.put("tenFree", "1");
        Map<String, Object> couponInfo = new LinkedHashMap<>();
        couponInfo.put("canSelectDesc", "店长券可用");
        List<String> used = new ArrayList<>();
        if (cart.containsKey("managerCoupon")) {
            used.add("店长券 -¥" + cart.get("managerCoupon"));
        }
        for (String number : typedCoupons(cart)) {
            if (couponUsable(cart, number)) {
                used.add("美券 -¥" + money(coupon(number)[1]));
            }
        }
        if (cart.containsKey("giftCard")) {
            used.add("蓝卡 -¥" + money(cart.get("giftCard").split("\\|")[1]));
        }
        if (!used.isEmpty()) {
            couponInfo.put("used", used);
        }
        a.put("couponInfo", couponInfo);
        Map<String, Object> promotionInfo = new LinkedHashMap<>();
        promotionInfo.put("canSelectDesc", "有赠品可选");
        List<String> gifts = usedPromotions(cart);
        if (!gifts.isEmpty()) {
            promotionInfo.put("used", gifts);
        }
        a.put("promotionInfo", promotionInfo);
        if (cart.containsKey("scene")) {
            a.put("screenIncrement", screenIncrement(cart));
        }
        // the settlement: the goods, the coupons and cards, the warranties and the shop manager's coupon apart
        a.put("couponAmout", couponDiscount(cart).toPlainString());
        if (warrantyAmount(cart).signum() > 0) {
            a.put("warrantyAmount", warrantyAmount(cart).toPlainString());
        }
        if (cart.containsKey("managerCoupon")) {
            a.put("managerAmount", cart.get("managerCoupon"));
        }
        a.put("amountTitile", "合计：");
        a.put("orderAmount", payAmount(cart));
        a.put("totalAmount", goodsAmount(cart).toPlainString());
        return a;
    }

    /**
     * The build file of the cart's goods: the consignee's address, the transport (the customer
     * picks the goods up) and the install (the goods need none).
     */
    private Map<String, Object> queryDeliverTime(String account, Map<String, String> form) {
        Map<String, String> cart = carts.get(cartKey(account, form.get("customerId")));
        if (cart == null) {
            return StaffServer.error("1", "购物车中没有商品");
        }
        Map<String, Object> address = new LinkedHashMap<>();
        String[][] area = {{"province", "11", "北京"}, {"city", "1101", "北京市"}, {"district", "110105", "朝阳区"},
                {"town", "110105001", "建外街道"}};
        for (String[] level : area) {
            address.put(level[0] + "Id", level[1]);
            address.put(level[0] + "Name", level[2]);
        }
        address.put("name", cart.get("consigneeName"));
        address.put("mobile", cart.get("consigneeMobile"));
        address.put("address", cart.get("consigneeAddress"));
        Map<String, Object> transport = new LinkedHashMap<>();
        transport.put("code", "SelfPick");
        transport.put("label", "顾客自提");
        transport.put("enable", "Y");
        transport.put("selected", "Y");
        transport.put("operateFlag", "2");
        transport.put("effective", 3);
        Map<String, Object> transportInfo = new LinkedHashMap<>();
        transportInfo.put("transportOptions", List.of(transport));
        transportInfo.put("effective", 30);
        Map<String, Object> install = new LinkedHashMap<>();
        install.put("code", "noSupportInstall");
        install.put("label", "不支持安装");
        install.put("enable", "Y");
        install.put("selected", "Y");
        install.put("operateFlag", "2");
        install.put("installTimeOptions", new ArrayList<>());
        install.put("calendarDate", "");
        Map<String, Object> installInfo = new LinkedHashMap<>();
        installInfo.put("installOptions", List.of(install));
        installInfo.put("effective", 3);
        installInfo.put("operateFlag", "2");
        Map<String, Object> a = StaffServer.ok();
        a.put("customerAddress", address);
        a.put("transportInfo", transportInfo);
        a.put("installInfo", installInfo);
        a.put("deliveryType", "100");
        return a;
    }

    /** The consignee of the build file: a name, an 11-digit mobile and a street are needed. */
    private Map<String, Object> saveAddress(String account, JsonObject req) {
        Map<String, String> cart = carts.get(cartKey(account, str(req, "customerId")));
        if (cart == null) {
            return StaffServer.error("1", "购物车中没有商品");
        }
        JsonObject address = req.has("address") && req.get("address").isJsonObject() ? req.getAsJsonObject("address") : new JsonObject();
        if (str(address, "name").isEmpty() || !str(address, "mobile").matches("\\d{11}") || str(address, "address").isEmpty()) {
            return StaffServer.error("1", "收货人信息不完整");
        }
        cart.put("consigneeName", str(address, "name"));
        cart.put("consigneeMobile", str(address, "mobile"));
        cart.put("consigneeAddress", str(address, "address"));
        return StaffServer.ok();
    }

    /** The transport and install chosen on the build file, shown on the order form as its delivery. */
    private Map<String, Object> saveDeliverTime(String account, JsonObject req) {
        Map<String, String> cart = carts.get(cartKey(account, str(req, "customerId")));
        if (cart == null) {
            return StaffServer.error("1", "购物车中没有商品");
        }
        JsonObject transport = req.has("transport") && req.get("transport").isJsonObject() ? req.getAsJsonObject("transport") : new JsonObject();
        if (str(transport, "transportType").isEmpty()) {
            return StaffServer.error("1", "请选择配送方式");
        }
        String date = str(transport, "date");
        cart.put("deliverTime", "SelfPick".equals(str(transport, "transportType")) ? "顾客自提" + (date.isEmpty() ? "" : " " + date)
                : str(transport, "transportType") + " " + date);
        return StaffServer.ok();
    }

    /** The amount less the shop manager's coupon, the typed coupons in use and the blue card. */
    private String payAmount(Map<String, String> cart) {
        return new BigDecimal(amount(cart)).subtract(discount(cart)).setScale(2, java.math.RoundingMode.HALF_UP).toPlainString();
    }

    /** What the coupons and the blue card in use take off the amount. */
    private BigDecimal discount(Map<String, String> cart) {
        return new BigDecimal(cart.getOrDefault("managerCoupon", "0")).add(couponDiscount(cart)).setScale(2, java.math.RoundingMode.HALF_UP);
    }

    /** What the typed coupons and the blue card in use take off (用券/卡; the shop manager's coupon is apart). */
    private BigDecimal couponDiscount(Map<String, String> cart) {
        BigDecimal off = BigDecimal.ZERO;
        for (String number : typedCoupons(cart)) {
            if (couponUsable(cart, number)) {
                off = off.add(new BigDecimal(coupon(number)[1]));
            }
        }
        if (cart.containsKey("giftCard")) {
            off = off.add(new BigDecimal(cart.get("giftCard").split("\\|")[1]));
        }
        return off.setScale(2, java.math.RoundingMode.HALF_UP);
    }

    private static String money(String amount) {
        return new BigDecimal(amount).setScale(2, java.math.RoundingMode.HALF_UP).toPlainString();
    }

    /** The goods' amount: each goods at its price, with a suit's further pieces, and the warranties chosen. */
    private String amount(Map<String, String> cart) {
        return goodsAmount(cart).add(warrantyAmount(cart)).toPlainString();
    }

    /** The goods alone: each at its price, with a suit's further pieces. */
    private BigDecimal goodsAmount(Map<String, String> cart) {
        BigDecimal each = new BigDecimal(cart.get("price"));
        if (suitChosen(cart)) {
            for (String[] piece : suitPieces(cart).subList(1, suitPieces(cart).size())) {
                each = each.add(new BigDecimal(piece[2]));
            }
        }
        return each.multiply(new BigDecimal(cart.get("count"))).setScale(2, java.math.RoundingMode.HALF_UP);
    }

    /** The warranties chosen, one for each goods counted. */
    private static BigDecimal warrantyAmount(Map<String, String> cart) {
        BigDecimal each = BigDecimal.ZERO;
        for (String[] w : chosenWarranties(cart)) {
            each = each.add(new BigDecimal(w[3]));
        }
        return each.multiply(new BigDecimal(cart.get("count"))).setScale(2, java.math.RoundingMode.HALF_UP);
    }

    /** The warranty option of this sku: skuNo, desc, type, price, floor price, group id; or null. */
    private static String[] warrantyOption(String skuNo) {
        for (String[][] group : WARRANTY_GROUPS) {
            for (int i = 1; i < group.length; i++) {
                if (group[i][0].equals(skuNo)) {
                    return new String[]{group[i][0], group[i][1], group[i][2], group[i][3], group[i][4], group[0][0]};
                }
            }
        }
        return null;
    }

    /** The warranties chosen for the cart's goods, each as warrantyOption gives it with the chosen price. */
    private static List<String[]> chosenWarranties(Map<String, String> cart) {
        List<String[]> list = new ArrayList<>();
        for (String entry : cart.getOrDefault("warranty", "").split(";")) {
            String[] skuPrice = entry.split(":");
            String[] option = skuPrice.length == 2 ? warrantyOption(skuPrice[0]) : null;
            if (option != null) {
                option[3] = skuPrice[1];
                list.add(option);
            }
        }
        return list;
    }

    /** The warranty groups that the cart's goods may take, the chosen options selected at their chosen price. */
    private Map<String, Object> queryWarranty(String account, Map<String, String> form) {
        Map<String, String> cart = carts.get(cartKey(account, form.get("customerId")));
        if (cart == null || !("I" + cart.get("skuNo")).equals(form.get("itemId"))) {
            return StaffServer.error("1", "商品不在购物车中");
        }
        Map<String, String> chosen = new LinkedHashMap<>();
        for (String[] w : chosenWarranties(cart)) {
            chosen.put(w[0], w[3]);
        }
        List<Map<String, Object>> groups = warrantyGroups(form.get("itemId"), chosen);
        Map<String, Object> a = StaffServer.ok();
        a.put("warrantyInfos", groups);
        a.put("siteId", "S" + server.account(account).getOrDefault("organizationId", ""));
        return a;
    }

    /** The warranty groups a goods item may take, the options of chosen (skuNo -> price) selected at that price. */
    private static List<Map<String, Object>> warrantyGroups(String itemId, Map<String, String> chosen) {
        List<Map<String, Object>> groups = new ArrayList<>();
        for (String[][] group : WARRANTY_GROUPS) {
            List<Map<String, Object>> options = new ArrayList<>();
            for (int i = 1; i < group.length; i++) {
                String price = chosen.getOrDefault(group[i][0], group[i][3]);
                Map<String, Object> o = new LinkedHashMap<>();
                o.put("skuNo", group[i][0]);
                o.put("itemId", itemId);
                o.put("desc", group[i][1]);
                o.put("type", group[i][2]);
                o.put("price", new BigDecimal(price));
                o.put("originalPrice", group[i][4]);
                o.put("raise", WARRANTY_RAISE);
                o.put("commissions", "提成￥" + new BigDecimal(price).multiply(WARRANTY_RAISE).setScale(2, java.math.RoundingMode.HALF_UP));
                o.put("selected", chosen.containsKey(group[i][0]) ? "Y" : "N");
                options.add(o);
            }
            Map<String, Object> g = new LinkedHashMap<>();
            g.put("groupId", group[0][0]);
            g.put("groupDesc", group[0][1]);
            g.put("canBuyWarranty", options);
            groups.add(g);
        }
        return groups;
    }

    /**
     * The warranties chosen for the cart's goods (none: those chosen before are dropped): known options,
     * one a group, each at a price not under its floor.
     */
    private Map<String, Object> addWarranty(String account, Map<String, String> form) {
        Map<String, String> cart = carts.get(cartKey(account, form.get("customerId")));
        if (cart == null || !("I" + cart.get("skuNo")).equals(form.get("itemId"))) {
            return StaffServer.error("1", "商品不在购物车中");
        }
        Object kept = keptWarranties(form);
        if (kept instanceof Map) {
            return (Map<String, Object>) kept;
        }
        cart.put("warranty", (String) kept);
        return StaffServer.ok();
    }

    /**
     * Whether the order detail offers a warranty (购买质保) for an ordered goods item: the order paid, its
     * goods not warranties of an order built here, and none submitted for the item yet.
     */
    public boolean canBuyWarranty(String orderId, String state, String commerceItemId) {
        for (Map<String, Object> o : orders) {
            if (orderId.equals(o.get("orderId")) && "extended".equals(o.get("kind"))) {
                return false;
            }
        }
        return List.of("pick", "ship", "done").contains(state) && !warrantied.contains(orderId + ":" + commerceItemId);
    }

    /**
     * An order's detail goods item (the orders part's), with the coupon (type 1) and beans (type 2) the order earned
     * (a guide cart's order: on the goods they were chosen for).
     */
    public Map<String, Object> promotions(String orderId, Map<String, Object> item) {
        for (Map<String, Object> o : orders) {
            if (orderId.equals(o.get("orderId")) && o.getOrDefault("promotionSku", item.get("skuNo")).equals(item.get("skuNo"))) {
                List<Object> list = new ArrayList<>();
                if (o.get("couponProm") != null) {
                    list.add(Map.of("promotionType", 1, "promotionNum", 1, "promotionDesc", "赠券：" + o.get("couponProm")));
                }
                if (!"".equals(o.getOrDefault("beans", ""))) {
                    list.add(Map.of("promotionType", 2, "promotionNum", 1, "promotionDesc", "赠豆：" + o.get("beans")));
                }
                if (!list.isEmpty()) {
                    item.put("itemMulitItemPromotion", Map.of("salesPromotions", list, "promotionDescription", ""));
                }
            }
        }
        return item;
    }

    /**
     * An order's detail info (the orders part's), with the order's gifts, each a row like its first goods
     * item, and the address they are sent to by express.
     */
    public Map<String, Object> gifts(String orderId, Map<String, Object> info, List<Object> items) {
        for (Map<String, Object> o : orders) {
            if (orderId.equals(o.get("orderId")) && !"".equals(o.getOrDefault("gifts", "")) && !items.isEmpty()) {
                List<Object> rows = new ArrayList<>();
                for (String[] gift : gifts()) {
                    if (List.of(String.valueOf(o.get("gifts")).split(",")).contains(gift[0])) {
                        @SuppressWarnings("unchecked")
                        Map<String, Object> row = new LinkedHashMap<>((Map<String, Object>) items.get(0));
                        row.remove("itemMulitItemPromotion");
                        row.putAll(Map.of("commerceItemId", "G" + gift[0], "productId", "P" + gift[0], "skuId", gift[0], "skuNo", gift[0],
                                "name", gift[1], "salesPrice", "0.00", "salesPriceDesc", "¥0.00", "num", 1, "itemButtons", List.of(),
                                "fixSendTypeDesc", "".equals(o.getOrDefault("giftAddress", "")) ? "随主品配送" : "快递配送"));
                        rows.add(row);
                    }
                }
                Map<String, Object> promotion = new LinkedHashMap<>();
                promotion.put("giftCommerceItems", rows);
                if (!"".equals(o.getOrDefault("giftAddress", ""))) {
                    JsonObject a = new Gson().fromJson(String.valueOf(o.get("giftAddress")), JsonObject.class);
                    promotion.put("memberAdress", Map.of("consigneeName", str(a, "name"), "consigneePhone", str(a, "mobile"),
                            "consigneeAddress", str(a, "provinceName") + str(a, "cityName") + str(a, "districtName") + str(a, "townName") + str(a, "address")));
                }
                info.put("mulitItemPromotion", promotion);
            }
        }
        return info;
    }

    /** The goods item (commerceItemId, skuNo, name, price, num) of an order kept by the orders part, or null. */
    private String[] orderItem(String orderId, String commerceItemId) {
        OrdersPaths ordersPart = OrdersPaths.of(server);
        OrdersPaths.Order order = ordersPart == null ? null : ordersPart.order(orderId);
        for (String[] i : order == null ? List.<String[]>of() : order.items) {
            if (i[0].equals(commerceItemId)) {
                return i;
            }
        }
        return null;
    }

    /**
     * The warranty groups an ordered goods item may take (the order centre's, business type 3), those
     * in the member's warranty cart selected, with the item and the member who bought it.
     */
    private Map<String, Object> queryOrderWarranty(String account, Map<String, String> form) {
        String[] item = orderItem(form.getOrDefault("orderId", ""), form.get("commerceItemId"));
        if (item == null) {
            return StaffServer.error("1", "订单商品不存在");
        }
        OrdersPaths.Order order = OrdersPaths.of(server).order(form.get("orderId"));
        String[] bought = warrantyCarts.getOrDefault(cartKey(account, order.memberCard), Map.of()).get(item[0]);
        Map<String, String> chosen = new LinkedHashMap<>();
        for (String[] w : chosenWarranties(Map.of("warranty", bought == null ? "" : bought[3]))) {
            chosen.put(w[0], w[3]);
        }
        Map<String, Object> a = StaffServer.ok();
        a.put("warrantyInfos", warrantyGroups(item[0], chosen));
        a.put("siteId", "S" + server.account(account).getOrDefault("organizationId", ""));
        a.put("commerceItemId", item[0]);
        a.put("skuNo", item[1]);
        a.put("salePrice", new BigDecimal(item[3]));
        a.put("quantity", Integer.parseInt(item[4]));
        a.put("shippingGroupId", "S" + order.id);
        a.put("customerCode", order.memberCard);
        a.put("customerId", order.memberCard);
        a.put("customerType", "1");
        return a;
    }

    /**
     * The warranties chosen for an ordered goods item (shippingGroupId S + the order's id, itemId) put in
     * its member's warranty cart, as the order form's are checked; none takes the item out.
     */
    private Map<String, Object> addOrderWarranty(String account, Map<String, String> form) {
        String orderId = form.getOrDefault("shippingGroupId", "").replaceFirst("^S", "");
        String[] item = orderItem(orderId, form.get("itemId"));
        if (item == null) {
            return StaffServer.error("1", "订单商品不存在");
        }
        Object kept = keptWarranties(form);
        if (kept instanceof Map) {
            return (Map<String, Object>) kept;
        }
        OrdersPaths.Order order = OrdersPaths.of(server).order(orderId);
        Map<String, String[]> cart = warrantyCarts.computeIfAbsent(cartKey(account, order.memberCard), k -> new ConcurrentHashMap<>());
        if (((String) kept).isEmpty()) {
            cart.remove(item[0]);
        } else {
            cart.put(item[0], new String[]{orderId, item[2], item[4], (String) kept, order.memberName});
        }
        return StaffServer.ok();
    }

    /** The member's warranty cart: each warranty bought, for its goods' quantity, what they come to, the coins that pay a part. */
    private Map<String, Object> warrantyCart(String account, Map<String, String> form) {
        String customer = form.getOrDefault("customerId", "");
        List<Map<String, Object>> goodsList = new ArrayList<>();
        int count = 0;
        String name = "";
        for (String[] bought : warrantyCarts.getOrDefault(cartKey(account, customer), Map.of()).values()) {
            for (String[] w : chosenWarranties(Map.of("warranty", bought[3]))) {
                Map<String, Object> g = new LinkedHashMap<>();
                g.put("skuNo", w[0]);
                g.put("skuName", w[1] + " " + bought[1]);
                g.put("skuImgUrl", "");
                g.put("goodPrice", "¥" + w[3]);
                g.put("goodCountDesc", "x" + bought[2]);
                goodsList.add(g);
                count += Integer.parseInt(bought[2]);
            }
            name = bought[4];
        }
        BigDecimal total = warrantyTotal(account, customer);
        Map<String, Object> a = StaffServer.ok();
        a.put("customerUser", Map.of("name", name, "cardId", customer, "isTemp", "N"));
        a.put("goodsList", goodsList);
        a.put("selectCount", String.valueOf(count));
        a.put("totalAmount", "¥" + total.toPlainString());
        putCoins(a, cartKey(account, customer), account, customer, total);
        return a;
    }

    /**
     * The coin row (gomeDoInfo) of a member's cart (coinsKey: the cart's, for the coins applied) that comes
     * to due before coins, with what it pays after the coins applied and whether the submit needs the code
     * sent to the member's mobile; also for the guide cart (GuidePaths).
     */
    void putCoins(Map<String, Object> a, String coinsKey, String account, String card, BigDecimal due) {
        int used = usedCoins(coinsKey, card, due);
        int usable = usableCoins(card, due);
        Map<String, Object> coins = new LinkedHashMap<>();
        coins.put("gomeDoDesc", "共" + coinBalance(card) + "个真快乐币，本单可用" + usable + "个，100个抵1元");
        coins.put("gomeDoAmout", coinValue(usable).toPlainString());
        coins.put("canUse", usable > 0 ? "Y" : "N");
        coins.put("isSelected", used > 0 ? "Y" : "N");
        coins.put("usedGomeDo", used > 0 ? String.valueOf(used) : "");
        coins.put("totalGomeDo", String.valueOf(usable));
        coins.put("gomeDoIncrement", COIN_STEP);
        a.put("payAmount", "¥" + due.subtract(coinValue(used)).toPlainString());
        a.put("gomedoDiscount", "¥" + coinValue(used).toPlainString());
        a.put("gomeDoInfo", coins);
        // coins spent need the member's consent: the code sent to the member's mobile
        a.put("isNeedMsg", used > 0 ? "Y" : "N");
        a.put("mobile", memberMobile(account, card));
    }

    /** coins are used in steps of COIN_STEP, that many being worth 1 yuan */
    private static final int COIN_STEP = 100;

    private static BigDecimal coinValue(int coins) {
        return new BigDecimal(coins).divide(new BigDecimal(COIN_STEP), 2, java.math.RoundingMode.HALF_UP);
    }

    /** What the member's warranty cart comes to: each warranty for its goods' quantity. */
    private BigDecimal warrantyTotal(String account, String customer) {
        BigDecimal total = BigDecimal.ZERO;
        for (String[] bought : warrantyCarts.getOrDefault(cartKey(account, customer), Map.of()).values()) {
            for (String[] w : chosenWarranties(Map.of("warranty", bought[3]))) {
                total = total.add(new BigDecimal(w[3]).multiply(new BigDecimal(bought[2])));
            }
        }
        return total.setScale(2, java.math.RoundingMode.HALF_UP);
    }

    private int coinBalance(String card) {
        return coinBalances.computeIfAbsent(card, c -> Integer.parseInt(server.config().getProperty("coins." + c, "0")));
    }

    /** The coins a cart that comes to due may take: whole steps, within the member's balance and below due. */
    private int usableCoins(String card, BigDecimal due) {
        int byAmount = due.multiply(new BigDecimal(COIN_STEP)).intValue() - 1;
        return Math.max(0, Math.min(coinBalance(card), byAmount) / COIN_STEP * COIN_STEP);
    }

    /** The coins applied to a cart, no more than it may take now (its goods may have changed since). */
    private int usedCoins(String coinsKey, String card, BigDecimal due) {
        return Math.min(cartCoins.getOrDefault(coinsKey, 0), usableCoins(card, due));
    }

    /** The mobile of the member: that of the warranty cart's goods' order, else of the member's orders, else of the members held. */
    String memberMobile(String account, String customer) {
        for (String[] bought : warrantyCarts.getOrDefault(cartKey(account, customer), Map.of()).values()) {
            return OrdersPaths.of(server).order(bought[0]).mobile;
        }
        OrdersPaths ordersPart = OrdersPaths.of(server);
        synchronized (ordersPart) {
            for (OrdersPaths.Order o : ordersPart.orders.values()) {
                if (o.memberCard.equals(customer)) {
                    return o.mobile;
                }
            }
            return ordersPart.cardHolders.getOrDefault(customer, new String[]{""})[0];
        }
    }

    /** The coins to pay a part of the member's warranty cart (0 none), in whole steps it may take. */
    private Map<String, Object> applyCoins(String account, Map<String, String> form) {
        String customer = form.getOrDefault("customerId", "");
        if (warrantyCarts.getOrDefault(cartKey(account, customer), Map.of()).isEmpty()) {
            return StaffServer.error("1", "没有可提交的延保");
        }
        return applyCoins(cartKey(account, customer), customer, warrantyTotal(account, customer), form);
    }

    /** The coins (gomeDoCount) to pay a part of a member's cart that comes to due (0 none), in whole steps it may take. */
    Map<String, Object> applyCoins(String coinsKey, String card, BigDecimal due, Map<String, String> form) {
        int coins;
        try {
            coins = Integer.parseInt(form.getOrDefault("gomeDoCount", ""));
        } catch (NumberFormatException e) {
            coins = -1;
        }
        if (coins < 0 || coins % COIN_STEP != 0) {
            return StaffServer.error("1", "请输入有效的数量");
        }
        if (coins > usableCoins(card, due)) {
            return StaffServer.error("1", "最多可用" + usableCoins(card, due) + "个真快乐币");
        }
        cartCoins.put(coinsKey, coins);
        return StaffServer.ok();
    }

    /** The SMS code for a member's coins (warranty or guide cart), to the member's mobile: the test code, else a random one printed to the log. */
    private Map<String, Object> sendCoinsCode(String account, String customer) {
        String mobile = memberMobile(account, customer);
        if (mobile.isEmpty()) {
            return StaffServer.error("1", "顾客没有手机号");
        }
        String code = server.config().getProperty("sms.testCode", String.format("%06d", new java.util.Random().nextInt(1000000)));
        cartCodes.put(cartKey(account, customer), code);
        System.err.println("stand-in server: code " + code + " to " + mobile);
        return StaffServer.ok();
    }

    /** The refusal of a cart's submit whose coins applied lack the code sent to the member (msgCode), else null. */
    Map<String, Object> coinsRefused(String coinsKey, String account, String card, BigDecimal due, Map<String, String> form) {
        if (usedCoins(coinsKey, card, due) > 0 && !form.getOrDefault("msgCode", "-").equals(cartCodes.get(cartKey(account, card)))) {
            return StaffServer.error("1", "验证码错误");
        }
        return null;
    }

    /** The coins applied to a submitted cart taken from the member's balance (the code used up); returns them. */
    int spendCoins(String coinsKey, String account, String card, BigDecimal due) {
        int coins = usedCoins(coinsKey, card, due);
        cartCoins.remove(coinsKey);
        cartCodes.remove(cartKey(account, card));
        coinBalances.merge(card, -coins, Integer::sum);
        return coins;
    }

    /**
     * Submits the member's warranty cart as an order of its warranties (kept here as kind "extended" and
     * handed to the orders part, state pay, for the member of the goods' order); the cart emptied. Coins
     * applied need the code sent to the member, and leave the member's balance.
     */
    private Map<String, Object> submitWarrantyCart(String account, Map<String, String> form) {
        String customer = form.getOrDefault("customerId", "");
        String key = cartKey(account, customer);
        BigDecimal total = warrantyTotal(account, customer);
        Map<String, Object> refused = coinsRefused(key, account, customer, total, form);
        if (refused != null) {
            return refused;
        }
        Map<String, String[]> cart = warrantyCarts.remove(key);
        if (cart == null || cart.isEmpty()) {
            return StaffServer.error("1", "没有可提交的延保");
        }
        BigDecimal pay = total.subtract(coinValue(spendCoins(key, account, customer, total)));
        String orderId = String.valueOf(90000001L + orders.size());
        StringBuilder items = new StringBuilder();
        OrdersPaths.Order of = null;
        for (Map.Entry<String, String[]> e : cart.entrySet()) {
            String[] bought = e.getValue();
            for (String[] w : chosenWarranties(Map.of("warranty", bought[3]))) {
                items.append(items.length() == 0 ? "" : ";").append("W").append(orderId).append(w[0]).append(':')
                        .append(w[0]).append(':').append(w[1]).append(':').append(w[3]).append(':').append(bought[2]);
            }
            of = OrdersPaths.of(server).order(bought[0]);
            warrantied.add(bought[0] + ":" + e.getKey());
        }
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("orderId", orderId);
        order.put("kind", "extended");
        order.put("account", account);
        order.put("customerId", form.getOrDefault("customerId", ""));
        order.put("items", items.toString());
        order.put("amount", pay.toPlainString());
        orders.add(order);
        Map<String, String> f = new LinkedHashMap<>();
        f.put("store", of.store);
        f.put("member", of.memberCard + ":" + of.mobile + ":" + of.memberName);
        f.put("state", "pay");
        f.put("items", items.toString());
        f.put("consignee", of.consignee + ":" + of.consigneePhone + ":" + of.address);
        f.put("amount", pay.toPlainString());
        OrdersPaths.of(server).addOrder(orderId, f);
        Map<String, Object> a = StaffServer.ok();
        a.put("orderId", orderId);
        return a;
    }

    /**
     * The warranties of the form's warrantyInfos as kept (skuNo:price, ";" between them): known options,
     * one a group, each at a price not under its floor; else the error to answer.
     */
    private static Object keptWarranties(Map<String, String> form) {
        com.google.gson.JsonArray infos = form.containsKey("warrantyInfos")
                ? new Gson().fromJson(form.get("warrantyInfos"), com.google.gson.JsonArray.class) : new com.google.gson.JsonArray();
        StringBuilder kept = new StringBuilder();
        java.util.Set<String> groups = new java.util.HashSet<>();
        for (com.google.gson.JsonElement e : infos) {
            JsonObject info = e.getAsJsonObject();
            String[] option = warrantyOption(str(info, "skuNo"));
            if (option == null || !groups.add(option[5])) {
                return StaffServer.error("1", "延保选择有误");
            }
            BigDecimal price;
            try {
                price = new BigDecimal(str(info, "price"));
            } catch (NumberFormatException ex) {
                return StaffServer.error("1", "延保价格不正确");
            }
            if (price.compareTo(new BigDecimal(option[4])) < 0) {
                return StaffServer.error("1", "延保价格不能低于限价" + option[4]);
            }
            kept.append(kept.length() == 0 ? "" : ";").append(option[0]).append(':').append(price.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString());
        }
        return kept.toString();
    }

    /** A new count for the cart's goods: 1 to 99. */
    private Map<String, Object> updateCount(String account, Map<String, String> form) {
        Map<String, String> cart = carts.get(cartKey(account, form.get("customerId")));
        if (cart == null) {
            return StaffServer.error("1", "购物车中没有商品");
        }
        int count;
        try {
            count = Integer.parseInt(form.getOrDefault("count", ""));
        } catch (NumberFormatException e) {
            count = 0;
        }
        if (count < 1 || count > 99) {
            return StaffServer.error("1", "商品数量应在1到99之间");
        }
        cart.put("count", String.valueOf(count));
        return StaffServer.ok();
    }

    /** The cart's coupons: the shop manager's coupon row, with the coupon in use if one is. */
    private Map<String, Object> coupons(String account, Map<String, String> form) {
        Map<String, String> cart = carts.get(cartKey(account, form.get("customerId")));
        if (cart == null) {
            return StaffServer.error("1", "购物车中没有商品");
        }
        Map<String, Object> a = StaffServer.ok();
        a.put("isShowMc", "Y");
        a.put("payAmount", amount(cart));
        a.put("quanlity", cart.get("count"));
        List<Map<String, Object>> typed = new ArrayList<>();
        for (String number : typedCoupons(cart)) {
            typed.add(couponRow(cart, number));
        }
        a.put("guideCoupons", typed);
        if (cart.containsKey("giftCard")) {
            String[] card = cart.get("giftCard").split("\\|");
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("bindMobile", card[0]);
            row.put("amount", "¥" + money(card[1]));
            row.put("cardType", card[2]);
            row.put("protocolId", card[3]);
            row.put("available", "Y");
            a.put("giftCards", List.of(row));
        }
        if (cart.containsKey("managerCoupon")) {
            Map<String, Object> coupon = new LinkedHashMap<>();
            coupon.put("couponAmount", "¥" + cart.get("managerCoupon"));
            coupon.put("couponDesc", "店长券");
            coupon.put("count", "1张");
            coupon.put("selected", "Y");
            a.put("managerCoupon", coupon);
        }
        return a;
    }

    /** A screen insurance cart's details: the consignee, the phone and what was saved of its papers. */
    private Map<String, Object> screenIncrement(Map<String, String> cart) {
        Map<String, Object> info = new LinkedHashMap<>(new Gson().fromJson(cart.get("screenWarranty"), Map.class));
        Map<String, Object> address = new LinkedHashMap<>(new Gson().fromJson(cart.get("spbAddress"), Map.class));
        if (info.get("address") instanceof Map) {
            address.putAll((Map<String, Object>) info.get("address"));
        }
        info.put("address", address);
        info.put("productDesc", cart.get("phone"));
        info.put("screenProtocalURL", server.baseUrl() + "spb/protocol.html");
        info.put("basicInfoURL", server.baseUrl() + "spb/basic.html");
        return info;
    }

    /**
     * A screen insurance order's papers, saved as the page sends them (all of them on submitting,
     * the consignee alone when it is edited): kept with the cart.
     */
    private Map<String, Object> saveScreenWarranty(String account, JsonObject req) {
        Map<String, String> cart = carts.get(cartKey(account, str(req, "customerId")));
        if (cart == null || !cart.containsKey("scene")) {
            return StaffServer.error("1", "购物车中没有碎屏保商品");
        }
        JsonObject saved = new Gson().fromJson(cart.get("screenWarranty"), JsonObject.class);
        for (Map.Entry<String, com.google.gson.JsonElement> e : req.entrySet()) {
            if (!e.getValue().isJsonNull()) {
                saved.add(e.getKey(), e.getValue());
            }
        }
        cart.put("screenWarranty", saved.toString());
        return StaffServer.ok();
    }

    /** The coupon of that number in the configuration (name, amount, least amount), or null. */
    private String[] coupon(String number) {
        String c = server.config().getProperty("coupon." + number);
        return c == null ? null : c.split("\\|");
    }

    /** The numbers of the coupons typed for the cart and in use, in the order typed. */
    private static List<String> typedCoupons(Map<String, String> cart) {
        List<String> numbers = new ArrayList<>();
        for (String n : cart.getOrDefault("coupons", "").split(",")) {
            if (!n.isEmpty()) {
                numbers.add(n);
            }
        }
        return numbers;
    }

    /** Whether a typed coupon is in use and the goods' amount reaches its least amount. */
    private boolean couponUsable(Map<String, String> cart, String number) {
        return coupon(number) != null && new BigDecimal(amount(cart)).compareTo(new BigDecimal(coupon(number)[2])) >= 0;
    }

    /** A coupon row of the coupon list: its amount, least amount, dates, and whether it can be and is used. */
    private Map<String, Object> couponRow(Map<String, String> cart, String number) {
        String[] c = coupon(number);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("couponId", number);
        row.put("couponAmount", "¥" + new BigDecimal(c[1]).stripTrailingZeros().toPlainString());
        row.put("couponShowName", c[0]);
        row.put("couponLabel", "限本店使用");
        row.put("limitedAmount", "满" + c[2] + "元可用");
        row.put("startDate", "2026.12.01");
        row.put("expirationDate", "2026.12.31");
        row.put("count", "1");
        boolean usable = couponUsable(cart, number);
        row.put("available", usable ? "Y" : "N");
        row.put("selected", usable ? "Y" : "N");
        if (!usable) {
            row.put("unavailReason", "商品金额未满" + c[2] + "元");
        }
        return row;
    }

    /**
     * A coupon typed by its number: one the configuration does not hold is refused; one whose least
     * amount the goods do not reach comes back as guideCoupon, not usable; else it is in use.
     */
    private Map<String, Object> insertCoupon(String account, Map<String, String> form) {
        Map<String, String> cart = carts.get(cartKey(account, form.get("customerId")));
        if (cart == null) {
            return StaffServer.error("1", "购物车中没有商品");
        }
        String number = form.getOrDefault("couponId", "").trim();
        if (coupon(number) == null) {
            return StaffServer.error("1", "券号不存在");
        }
        if (usedInOrder(1, number)) {
            return StaffServer.error("1", "该券已使用");
        }
        Map<String, Object> a = StaffServer.ok();
        if (!couponUsable(cart, number)) {
            a.put("guideCoupon", couponRow(cart, number));
            return a;
        }
        List<String> numbers = typedCoupons(cart);
        if (!numbers.contains(number)) {
            numbers.add(number);
        }
        cart.put("coupons", String.join(",", numbers));
        return a;
    }

    /**
     * Whether an order kept used the typed coupon (part 1 of its coupons) or the blue card of the mobile (part 2);
     * an order that the orders part cancelled has given them back.
     */
    private boolean usedInOrder(int part, String number) {
        for (Map<String, Object> order : orders) {
            if (cancelled(order)) {
                continue;
            }
            String[] used = String.valueOf(order.getOrDefault("coupons", "")).split("\\|", -1);
            if (used.length > part && java.util.Arrays.asList(used[part].split(",")).contains(number)) {
                return true;
            }
        }
        return false;
    }

    /** Whether the orders part cancelled the order kept, which gives back what it took (coupons, blue card, demo phone). */
    private boolean cancelled(Map<String, Object> order) {
        OrdersPaths ordersPart = OrdersPaths.of(server);
        OrdersPaths.Order kept = ordersPart == null ? null : ordersPart.order(String.valueOf(order.get("orderId")));
        return kept != null && "cancel".equals(kept.state);
    }

    /** A typed coupon used again (operationType 1) or put off the order (2). */
    private Map<String, Object> useCoupon(String account, Map<String, String> form) {
        Map<String, String> cart = carts.get(cartKey(account, form.get("customerId")));
        if (cart == null) {
            return StaffServer.error("1", "购物车中没有商品");
        }
        String number = form.getOrDefault("couponId", "");
        List<String> numbers = typedCoupons(cart);
        if ("1".equals(form.get("operationType"))) {
            if (!couponUsable(cart, number)) {
                return StaffServer.error("1", "该券不可用");
            }
            if (!numbers.contains(number)) {
                numbers.add(number);
            }
        } else {
            numbers.remove(number);
        }
        cart.put("coupons", String.join(",", numbers));
        return StaffServer.ok();
    }

    /** The blue card of a customer's mobile (giftcard.<mobile>): its amount, usable up to the goods' amount. */
    private Map<String, Object> queryGiftCard(Map<String, String> form) {
        String mobile = form.getOrDefault("mobile", "");
        String card = server.config().getProperty("giftcard." + mobile);
        if (card == null) {
            return StaffServer.error("1", "该客户号未查询到蓝卡");
        }
        if (usedInOrder(2, mobile)) {
            return StaffServer.error("1", "该客户号的蓝卡已使用");
        }
        String[] c = card.split("\\|");
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("amount", money(c[0]));
        BigDecimal pay = new BigDecimal(form.getOrDefault("payAmount", "0").isEmpty() ? "0" : form.get("payAmount"));
        info.put("canUse", pay.compareTo(new BigDecimal(c[0])) > 0 ? "Y" : "N");
        info.put("cardType", c[1]);
        info.put("protocolId", "P" + mobile);
        info.put("surplusAmount", money(c[0]));
        Map<String, Object> a = StaffServer.ok();
        a.put("netOperatorInfo", info);
        return a;
    }

    /** The SMS code for a blue card's mobile: the configured test code, else a random one printed to the log. */
    private Map<String, Object> sendCardCode(String mobile) {
        if (server.config().getProperty("giftcard." + mobile) == null) {
            return StaffServer.error("1", "该客户号未查询到蓝卡");
        }
        String code = server.config().getProperty("sms.testCode", String.format("%06d", new java.util.Random().nextInt(1000000)));
        cardCodes.put(mobile, code);
        System.err.println("stand-in server: blue card code " + code);
        return StaffServer.ok();
    }

    private Map<String, Object> checkCardCode(String mobile, String code) {
        if (code.isEmpty() || !code.equals(cardCodes.get(mobile))) {
            return StaffServer.error("1", "验证码错误");
        }
        cardCodes.put(mobile, "");
        return StaffServer.ok();
    }

    /** The blue card of a checked mobile put on the order, at its amount. */
    private Map<String, Object> useGiftCard(String account, Map<String, String> form) {
        Map<String, String> cart = carts.get(cartKey(account, form.get("customerId")));
        if (cart == null) {
            return StaffServer.error("1", "购物车中没有商品");
        }
        String mobile = form.getOrDefault("mobile", "");
        String card = server.config().getProperty("giftcard." + mobile);
        if (card == null || !"".equals(cardCodes.get(mobile))) {
            return StaffServer.error("1", "请先验证客户手机号");
        }
        String[] c = card.split("\\|");
        if (new BigDecimal(amount(cart)).compareTo(new BigDecimal(c[0])) <= 0) {
            return StaffServer.error("1", "蓝卡金额应小于商品金额");
        }
        cart.put("giftCard", mobile + "|" + c[0] + "|" + c[1] + "|P" + mobile);
        return StaffServer.ok();
    }

    private Map<String, Object> cancelGiftCard(String account, Map<String, String> form) {
        Map<String, String> cart = carts.get(cartKey(account, form.get("customerId")));
        if (cart == null) {
            return StaffServer.error("1", "购物车中没有商品");
        }
        cart.remove("giftCard");
        return StaffServer.ok();
    }

    /**
     * The shop manager's coupon: the manager's password (coupon.managerPassword of the
     * configuration) and an amount above 0 and under the goods' amount; kept in the cart, taken
     * off its amount.
     */
    private Map<String, Object> useManagerCoupon(String account, Map<String, String> form) {
        Map<String, String> cart = carts.get(cartKey(account, form.get("customerId")));
        if (cart == null) {
            return StaffServer.error("1", "购物车中没有商品");
        }
        if (!server.config().getProperty("coupon.managerPassword", "888888").equals(form.get("password"))) {
            return StaffServer.error("1", "店长密码错误");
        }
        BigDecimal amount;
        try {
            amount = new BigDecimal(form.getOrDefault("amount", ""));
        } catch (NumberFormatException e) {
            return StaffServer.error("1", "请输入金额");
        }
        if (amount.signum() <= 0 || amount.compareTo(new BigDecimal(amount(cart))) >= 0) {
            return StaffServer.error("1", "券金额应大于0且小于商品金额");
        }
        cart.put("managerCoupon", amount.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString());
        return StaffServer.ok();
    }

    private Map<String, Object> cancelManagerCoupon(String account, Map<String, String> form) {
        Map<String, String> cart = carts.get(cartKey(account, form.get("customerId")));
        if (cart == null) {
            return StaffServer.error("1", "购物车中没有商品");
        }
        cart.remove("managerCoupon");
        return StaffServer.ok();
    }

    /** The goods' new price, not under the floor (the cart's originalPrice). */
    private Map<String, Object> updatePrice(String account, Map<String, String> form) {
        Map<String, String> cart = carts.get(cartKey(account, form.get("customerId")));
        if (cart == null) {
            return StaffServer.error("1", "购物车中没有商品");
        }
        BigDecimal price;
        try {
            price = new BigDecimal(form.getOrDefault("newprice", ""));
        } catch (NumberFormatException e) {
            return StaffServer.error("1", "请输入正确的价格");
        }
        if (price.compareTo(new BigDecimal(cart.get("originalPrice"))) < 0) {
            return StaffServer.error("1", "不能低于限价¥" + cart.get("originalPrice"));
        }
        cart.put("price", price.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString());
        return StaffServer.ok();
    }

    /**
     * The stock of the cart's goods: a row for each storage of inventory.storages (id:name, ...), at the
     * cart's price, the storage that the cart holds marked chosen.
     */
    private Map<String, Object> storeHouseInfo(String account, JsonObject req) {
        Map<String, String> cart = carts.get(cartKey(account, str(req, "customerId")));
        if (cart == null) {
            return StaffServer.error("1", "购物车中没有商品");
        }
        if ("2".equals(str(req, "productType")) && suit(cart.get("skuNo")) != null) {
            return suitStoreHouse(cart, str(req, "currentSkuNo"));
        }
        List<Map<String, Object>> rows = storageRows(cart.get("skuNo"), cart.get("skuName"), cart.get("price"), cart.get("storageId"));
        for (Map<String, Object> row : rows) {
            row.put("priceNo", cart.get("skuNo") + "-" + row.get("storageId"));
            row.put("priceType", "1");
            // its price may be changed on application: one applied for is pending (2) or turned down (3), else it may be (1)
            Map<String, String> applied = priceAdjustments.get(cart.get("skuNo") + "-" + row.get("storageId"));
            row.put("priceAdjustStatus", "1");
            if (applied != null) {
                row.putAll(applied);
            }
        }
        Map<String, Object> product = new LinkedHashMap<>();
        product.put("skuNo", cart.get("skuNo"));
        product.put("skuName", cart.get("skuName"));
        product.put("inventoryInfos", rows);
        List<Map<String, String>> reasons = new ArrayList<>();
        for (String reason : priceReasons()) {
            reasons.add(Map.of("reasonCode", reason.split(":", 2)[0], "reasonName", reason.split(":", 2)[1]));
        }
        product.put("priceAdjustmentReasons", reasons);
        Map<String, Object> a = StaffServer.ok();
        a.put("currentPage", 1);
        a.put("totalPage", 1);
        a.put("pageSize", rows.size());
        a.put("totalCount", rows.size());
        a.put("products", List.of(product));
        return a;
    }

    /** The storages' stock rows of goods, the one kept selected. */
    private List<Map<String, Object>> storageRows(String skuNo, String skuName, String price, String selected) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (String storage : server.config().getProperty("inventory.storages", "W001:门店仓,W002:区域总仓").split(",")) {
            String[] st = storage.split(":", 2);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("storageId", st[0]);
            row.put("storageExplain", st[1]);
            row.put("masloc", st[0]);
            row.put("maslocType", "1");
            row.put("dealerId", "D001");
            row.put("agencyExplain", "城南自营店");
            row.put("model", skuNo);
            row.put("productExplain", skuName);
            row.put("price", price);
            row.put("selected", st[0].equals(selected) ? "Y" : "N");
            rows.add(row);
        }
        return rows;
    }

    /** The name of a storage, else null. */
    private String storageName(String storageId) {
        for (String storage : server.config().getProperty("inventory.storages", "W001:门店仓,W002:区域总仓").split(",")) {
            if (storage.split(":", 2)[0].equals(storageId)) {
                return storage.split(":", 2)[1];
            }
        }
        return null;
    }

    /** The suit's further pieces of goods sold as a suit, or that may be bought in one (sku:piece sku:piece name:piece price...), else null. */
    private String[] suit(String skuNo) {
        for (String s : server.config().getProperty("suit.skus", "1000002:9000101:电视壁挂支架:199.00").split(",")) {
            if (s.split(":")[0].equals(skuNo)) {
                return s.split(":");
            }
        }
        return promSuit(skuNo);
    }

    /** The suit that goods sold alone may also be bought in (suitprom.skus, as suit.skus), else null. */
    private String[] promSuit(String skuNo) {
        for (String s : server.config().getProperty("suitprom.skus", "3000001:9000102:冰箱防震底座:129.00").split(",")) {
            if (s.split(":")[0].equals(skuNo)) {
                return s.split(":");
            }
        }
        return null;
    }

    /** The suits of the goods' suit promotion (its id the goods' sku): the goods and the further pieces, each at its price; else none. */
    private Map<String, Object> querySuit(Map<String, String> form) {
        Map<String, Object> a = StaffServer.ok();
        String[] s = promSuit(form.getOrDefault("skuNo", ""));
        if (s == null) {
            a.put("suitList", List.of());
            return a;
        }
        Map<String, Object> g = goods(s[0]);
        List<Map<String, Object>> items = new ArrayList<>();
        items.add(Map.of("skuNo", s[0], "productId", "P" + s[0], "skuName", g.get("goodName"), "price", g.get("limitPrice"), "skuNum", "1"));
        BigDecimal total = new BigDecimal(String.valueOf(g.get("limitPrice")));
        for (int i = 1; i + 2 < s.length; i += 3) {
            items.add(Map.of("skuNo", s[i], "productId", "P" + s[i], "skuName", s[i + 1], "price", s[i + 2], "skuNum", "1"));
            total = total.add(new BigDecimal(s[i + 2]));
        }
        a.put("suitList", List.of(Map.of("suitId", s[0], "suitTitle", g.get("goodName") + "套装", "suitPrice", "¥" + total.toPlainString(), "itemList", items)));
        return a;
    }

    /** Whether the cart's goods are sold as a suit (one of suit.skus, or the suit promotion chosen). */
    private boolean suitChosen(Map<String, String> cart) {
        return suit(cart.get("skuNo")) != null && (promSuit(cart.get("skuNo")) == null || cart.containsKey("suitId"));
    }

    /** The pieces of the cart's suit: the goods themselves, then the further ones; each sku, name and price. */
    private List<String[]> suitPieces(Map<String, String> cart) {
        List<String[]> pieces = new ArrayList<>();
        pieces.add(new String[]{cart.get("skuNo"), cart.get("skuName"), cart.get("price")});
        String[] suit = suit(cart.get("skuNo"));
        for (int i = 1; i + 2 < suit.length; i += 3) {
            pieces.add(new String[]{suit[i], suit[i + 1], suit[i + 2]});
        }
        return pieces;
    }

    /**
     * The stock of the suit's pieces (the suit screen's first query), or of the one piece that the
     * stock dialog asks for; each piece's kept storage first, as the suit screen shows the first.
     */
    private Map<String, Object> suitStoreHouse(Map<String, String> cart, String currentSkuNo) {
        List<Map<String, Object>> products = new ArrayList<>();
        for (String[] piece : suitPieces(cart)) {
            if (!currentSkuNo.isEmpty() && !currentSkuNo.equals(piece[0])) {
                continue;
            }
            String kept = cart.get("suitStorage." + piece[0]);
            List<Map<String, Object>> rows = storageRows(piece[0], piece[1], piece[2], kept);
            rows.sort((a, b) -> ("Y".equals(b.get("selected")) ? 1 : 0) - ("Y".equals(a.get("selected")) ? 1 : 0));
            products.add(Map.of("skuNo", piece[0], "skuName", piece[1], "inventoryInfos", rows));
        }
        Map<String, Object> a = StaffServer.ok();
        a.put("currentPage", 1);
        a.put("totalPage", 1);
        a.put("pageSize", products.size());
        a.put("totalCount", products.size());
        a.put("products", products);
        return a;
    }

    /** The storage of each piece of the cart's suit kept, all or none; else refused. */
    private Map<String, Object> selectCoordinates(String account, JsonObject req) {
        Map<String, String> cart = carts.get(cartKey(account, str(req, "customerId")));
        if (cart == null) {
            return StaffServer.error("1", "购物车中没有商品");
        }
        if (suit(cart.get("skuNo")) == null || !cart.get("skuNo").equals(str(req, "coordinateId"))) {
            return StaffServer.error("1", "套购活动不存在");
        }
        Map<String, String> chosen = new LinkedHashMap<>();
        if (req.has("childProduct") && req.get("childProduct").isJsonArray()) {
            for (com.google.gson.JsonElement e : req.getAsJsonArray("childProduct")) {
                chosen.put(str(e.getAsJsonObject(), "skuNo"), str(e.getAsJsonObject(), "storageId"));
            }
        }
        for (String[] piece : suitPieces(cart)) {
            if (storageName(chosen.get(piece[0])) == null) {
                return StaffServer.error("1", "请选择" + piece[1] + "的仓库");
            }
        }
        for (String[] piece : suitPieces(cart)) {
            cart.put("suitStorage." + piece[0], chosen.get(piece[0]));
        }
        cart.put("suitId", str(req, "coordinateId"));
        return StaffServer.ok();
    }

    /** The reasons a price change may be applied for: priceAdjust.reasons, code:name pairs. */
    private String[] priceReasons() {
        return server.config().getProperty("priceAdjust.reasons", "R01:竞品价格更低,R02:库存积压").split(",");
    }

    /**
     * A price change application for a stock row (its priceNo): a known reason, a price above 0 and
     * under the goods' limit price (at it or above, the form's price change needs none), and a count
     * of at least 1; kept pending until it is cancelled, or turned down at once (status 3) when the
     * price is under priceAdjust.floor (a share of the limit price, 0.9 by default).
     */
    private Map<String, Object> savePriceAdjustment(JsonObject req) {
        String reasonName = null;
        for (String reason : priceReasons()) {
            if (reason.split(":", 2)[0].equals(str(req, "priceAdjustReason"))) {
                reasonName = reason.split(":", 2)[1];
            }
        }
        if (reasonName == null) {
            return StaffServer.error("1", "申请原因不存在");
        }
        try {
            if (new BigDecimal(str(req, "priceAdjustApplicationPrice")).signum() <= 0
                    || Integer.parseInt(str(req, "priceAdjustApplicationNum")) < 1) {
                return StaffServer.error("1", "请输入正确价格和数量");
            }
        } catch (NumberFormatException e) {
            return StaffServer.error("1", "请输入正确价格和数量");
        }
        Map<String, Object> g = goods(str(req, "skuNo"));
        if (g == null) {
            return StaffServer.error("1", "商品不存在");
        }
        BigDecimal price = new BigDecimal(str(req, "priceAdjustApplicationPrice"));
        BigDecimal limit = new BigDecimal(String.valueOf(g.get("limitPrice")));
        if (price.compareTo(limit) >= 0) {
            return StaffServer.error("1", "申请价格应低于限价¥" + money(limit.toPlainString()));
        }
        Map<String, String> applied = new LinkedHashMap<>();
        applied.put("priceAdjustStatus", price.compareTo(limit.multiply(
                new BigDecimal(server.config().getProperty("priceAdjust.floor", "0.9")))) < 0 ? "3" : "2");
        applied.put("priceAdjustId", "PA" + (priceAdjustments.size() + 1));
        applied.put("priceAdjustApplicationPrice", str(req, "priceAdjustApplicationPrice"));
        applied.put("priceAdjustApplicationNum", str(req, "priceAdjustApplicationNum"));
        applied.put("priceAdjustApplicationReasonName", reasonName);
        priceAdjustments.put(str(req, "priceNo"), applied);
        return StaffServer.ok();
    }

    /**
     * The booking of goods that may be booked (presell.skus: sku:deposit:deducted:units:balance day:delivery
     * day, days as yyyyMMdd): its deposit, what the deposit takes off, the balance of the goods' price,
     * the units left (those booked in orders not cancelled taken off) and the days; else refused.
     */
    private Map<String, Object> queryPresell(Map<String, String> form) {
        String[] p = presell(form.getOrDefault("skuNo", ""));
        if (p == null) {
            return StaffServer.error("1", "该商品不可预约");
        }
        BigDecimal price = new BigDecimal(String.valueOf(goods(p[0]).get("limitPrice")));
        long booked = orders.stream().filter(o -> ("PS" + p[0]).equals(o.get("presellId")) && !cancelled(o)).count();
        java.time.format.DateTimeFormatter day = java.time.format.DateTimeFormatter.BASIC_ISO_DATE;
        Map<String, Object> a = StaffServer.ok();
        a.put("presellId", "PS" + p[0]);
        a.put("depositAmount", "¥" + p[1] + ".00");
        a.put("deductAmount", "¥" + p[2] + ".00");
        a.put("balanceAmount", "¥" + price.subtract(new BigDecimal(p[2])).toPlainString());
        a.put("prePrice", "¥" + price.toPlainString());
        a.put("promtionDesc", "定金" + p[1] + "抵" + p[2]);
        a.put("budgetNum", String.valueOf(Integer.parseInt(p[3]) - booked));
        a.put("balancePayTime", java.time.LocalDate.parse(p[4], day) + "前支付尾款");
        a.put("deliveryTime", java.time.LocalDate.parse(p[5], day) + "发货");
        a.put("inventoryStatus", Integer.parseInt(p[3]) > booked ? "1" : "0");
        a.put("payType", "2");
        return a;
    }

    /** The booking terms of goods that may be booked, else null. */
    private String[] presell(String skuNo) {
        for (String s : server.config().getProperty("presell.skus", "3000001:500:1000:20:20261220:20261228").split(",")) {
            if (s.split(":")[0].equals(skuNo)) {
                return s.split(":");
            }
        }
        return null;
    }

    /** The reservation of goods that may be reserved (reserve.skus: sku:arrival day as yyyyMMdd), at their price, else refused. */
    private Map<String, Object> queryReserve(Map<String, String> form) {
        String[] r = reserve(form.getOrDefault("skuNo", ""));
        if (r == null) {
            return StaffServer.error("1", "该商品不可预定");
        }
        Map<String, Object> a = StaffServer.ok();
        a.put("dataInfo", Map.of("title", "预定 " + goods(r[0]).get("goodName"), "label", "预定价", "reservePrice", "¥" + goods(r[0]).get("limitPrice"),
                "skuNo", r[0], "storeCode", form.getOrDefault("storeCode", ""), "paymentDesc", "到货后到店付全款",
                "promtionDesc", reserveDay(r) + "到货"));
        return a;
    }

    /** The reservation terms of goods that may be reserved, else null. */
    private String[] reserve(String skuNo) {
        for (String s : server.config().getProperty("reserve.skus", "1000003:20261225").split(",")) {
            if (s.split(":")[0].equals(skuNo)) {
                return s.split(":");
            }
        }
        return null;
    }

    private static java.time.LocalDate reserveDay(String[] reserve) {
        return java.time.LocalDate.parse(reserve[1], java.time.format.DateTimeFormatter.BASIC_ISO_DATE);
    }

    /**
     * The cart's goods booked (their booking and a storage picked) or, type 1, reserved, kept for the
     * order; else refused.
     */
    private Map<String, Object> selectPresell(String account, Map<String, String> form) {
        Map<String, String> cart = carts.get(cartKey(account, form.get("customerId")));
        if (cart == null) {
            return StaffServer.error("1", "购物车中没有商品");
        }
        if ("1".equals(form.get("type"))) {
            if (reserve(cart.get("skuNo")) == null) {
                return StaffServer.error("1", "预定活动不存在");
            }
            cart.put("presellId", "RS" + cart.get("skuNo"));
            return StaffServer.ok();
        }
        if (!("PS" + cart.get("skuNo")).equals(form.get("preSellId")) || presell(cart.get("skuNo")) == null) {
            return StaffServer.error("1", "预约活动不存在");
        }
        for (String storage : server.config().getProperty("inventory.storages", "W001:门店仓,W002:区域总仓").split(",")) {
            String[] st = storage.split(":", 2);
            if (st[0].equals(form.get("storageId"))) {
                cart.put("storageId", st[0]);
                cart.put("storageExplain", st[1]);
                cart.put("presellId", form.get("preSellId"));
                return StaffServer.ok();
            }
        }
        return StaffServer.error("1", "请选择机型/仓库/供应商");
    }

    /** Keeps the chosen storage in the cart; the order form shows it as the goods' stock. */
    private Map<String, Object> saveStoreHouse(String account, Map<String, String> form) {
        Map<String, String> cart = carts.get(cartKey(account, form.get("customerId")));
        if (cart == null) {
            return StaffServer.error("1", "购物车中没有商品");
        }
        for (String storage : server.config().getProperty("inventory.storages", "W001:门店仓,W002:区域总仓").split(",")) {
            String[] st = storage.split(":", 2);
            if (st[0].equals(form.get("storageId"))) {
                cart.put("storageId", st[0]);
                cart.put("storageExplain", st[1]);
                cart.remove("presellId"); // delivered from stock, not booked
                return StaffServer.ok();
            }
        }
        return StaffServer.error("1", "仓库不存在");
    }

    private Map<String, Object> saveRemark(String account, Map<String, String> form) {
        Map<String, String> cart = carts.get(cartKey(account, form.get("customerId")));
        if (cart == null) {
            return StaffServer.error("1", "购物车中没有商品");
        }
        cart.put("remark", form.getOrDefault("remark", ""));
        return StaffServer.ok();
    }

    /**
     * Submits the cart as an order: kept here and handed to the orders part (state pay), the cart
     * emptied.
     */
    private Map<String, Object> submitOrder(String account, Map<String, String> form) {
        Map<String, String> cart = carts.remove(cartKey(account, form.get("customerId")));
        if (cart == null) {
            return StaffServer.error("1", "购物车中没有商品");
        }
        if (outOfStock(cart) || "2".equals(serviceMethod(cart.get("skuNo"))) && !cart.containsKey("serviceSlot")) {
            // goods out of stock, or a service at a store with no store and time, are not ordered
            carts.put(cartKey(account, form.get("customerId")), cart);
            return StaffServer.error("1", outOfStock(cart) ? "商品无货" : "请选择服务门店及时间");
        }
        if (cart.containsKey("scene") && !"7".equals(cart.get("scene"))) {
            // a screen insurance order needs the customer's ID card, the phone's unique code and a picture of it
            JsonObject papers = new Gson().fromJson(cart.get("screenWarranty"), JsonObject.class);
            if (!str(papers, "cardNo").matches("\\d{17}[\\dXx]") || str(papers, "uniqueCode").isEmpty()
                    || !papers.has("productImgs") || papers.getAsJsonArray("productImgs").size() == 0) {
                carts.put(cartKey(account, form.get("customerId")), cart);
                return StaffServer.error("1", "请补全碎屏保信息");
            }
        }
        String chosen = chosenImei.get(form.getOrDefault("customerId", ""));
        if (demoPhone(cart.get("skuNo")) && chosen != null && imeiSold(chosen)) {
            // a demo phone that another order took since it was chosen
            carts.put(cartKey(account, form.get("customerId")), cart);
            return StaffServer.error("1", "该IMEI码已售出，请重新选择");
        }
        String orderId = String.valueOf(90000001L + orders.size());
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("orderId", orderId);
        order.put("kind", !cart.containsKey("scene") ? "goods" : "7".equals(cart.get("scene")) ? "warranty" : "screen");
        order.put("papers", cart.getOrDefault("screenWarranty", ""));
        order.put("account", account);
        order.put("customerId", form.getOrDefault("customerId", ""));
        order.put("skuNo", cart.get("skuNo"));
        order.put("count", cart.get("count"));
        order.put("amount", payAmount(cart));
        order.put("remark", cart.get("remark"));
        String consignee = cart.get("consigneeName") + ":" + cart.get("consigneeMobile") + ":" + cart.get("consigneeAddress");
        order.put("consignee", consignee);
        order.put("delivery", cart.getOrDefault("deliverTime", ""));
        order.put("services", cart.getOrDefault("services", ""));
        order.put("gifts", cart.getOrDefault("gifts", ""));
        order.put("serviceSlot", cart.getOrDefault("serviceSlot", ""));
        order.put("serviceStore", cart.getOrDefault("serviceStore", ""));
        for (String[] c : couponProms(cart)) {
            if (c[0].equals(cart.get("couponProm"))) {
                order.put("couponProm", c[1] + "¥" + c[3]);
            }
        }
        order.put("beans", cart.containsKey("beanProm") ? beans(cart) : "");
        order.put("giftAddress", cart.getOrDefault("giftAddress", ""));
        order.put("presellId", cart.getOrDefault("presellId", ""));
        order.put("suitId", cart.getOrDefault("suitId", ""));
        order.put("storage", cart.getOrDefault("storageExplain", ""));
        // what the amount takes in and off: the warranties (skuNo:price), the shop manager's coupon, the typed coupons used, the blue card
        List<String> used = new ArrayList<>(typedCoupons(cart));
        used.removeIf(number -> !couponUsable(cart, number));
        order.put("warranty", cart.getOrDefault("warranty", ""));
        order.put("coupons", cart.getOrDefault("managerCoupon", "") + "|" + String.join(",", used) + "|"
                + (cart.containsKey("giftCard") ? cart.get("giftCard").split("\\|")[0] : ""));
        String imei = chosenImei.remove(form.getOrDefault("customerId", ""));
        order.put("imei", demoPhone(cart.get("skuNo")) && imei != null ? imei : "");
        orders.add(order);
        if (cart.containsKey("sellerBillId")) {
            // the guide cart's seller bill that the order was made of leaves the shop list
            server.part(GuidePaths.class).answer("/staffmobile/cart/guidecart/guideDel",
                    Map.of("sellerBillIds", new Gson().toJson(List.of(cart.get("sellerBillId")))), account, null);
        }
        OrdersPaths ordersPart = OrdersPaths.of(server);
        if (ordersPart != null) {
            Map<String, String> f = new LinkedHashMap<>();
            f.put("state", "pay");
            // the member chosen on the form, whom the orders list names
            f.put("member", cart.getOrDefault("memberCard", "") + ":" + cart.getOrDefault("memberMobile", "") + ":" + cart.getOrDefault("memberName", ""));
            f.put("consignee", consignee);
            String items = "C" + orderId + ":" + cart.get("skuNo") + ":" + cart.get("skuName") + ":"
                    + cart.get("price") + ":" + cart.get("count");
            // a suit's order holds its further pieces too
            for (String[] piece : suitChosen(cart) ? suitPieces(cart).subList(1, suitPieces(cart).size()) : List.<String[]>of()) {
                items += ";C" + orderId + piece[0] + ":" + String.join(":", piece) + ":" + cart.get("count");
            }
            f.put("items", items);
            f.put("amount", payAmount(cart));
            if (cart.getOrDefault("presellId", "").startsWith("PS")) {
                // a booked order: its deposit is paid first, then the amount less what the deposit takes off
                String[] p = presell(cart.get("skuNo"));
                f.put("deposit", money(p[1]));
                f.put("balance", new BigDecimal(payAmount(cart)).subtract(new BigDecimal(p[2])).toPlainString());
            }
            ordersPart.addOrder(orderId, f);
        }
        Map<String, Object> a = StaffServer.ok();
        a.put("orderId", orderId);
        return a;
    }

    /** Whether the cart's goods are out of stock (stockState 010) and not reserved. */
    private boolean outOfStock(Map<String, String> cart) {
        return "010".equals(goods(cart.get("skuNo")).get("stockState")) && !cart.containsKey("presellId");
    }

    private Map<String, Object> pointProduct() {
        Map<String, Object> a = StaffServer.ok();
        a.put("skuName", server.config().getProperty("points.skuName", "会员积分"));
        a.put("skuImgUrl", "");
        a.put("price", server.config().getProperty("points.price", "1.00"));
        return a;
    }

    /** A points top-up: a member and an amount of at least 0.01 are needed; the order is kept and handed to the orders part. */
    private Map<String, Object> commitPoint(String account, Map<String, String> form) {
        String customerId = form.getOrDefault("customerId", "");
        BigDecimal amount;
        try {
            amount = new BigDecimal(form.getOrDefault("amount", ""));
        } catch (NumberFormatException e) {
            return StaffServer.error("1", "充值金额不正确");
        }
        if (customerId.isEmpty()) {
            return StaffServer.error("1", "请选择会员");
        }
        if (amount.compareTo(new BigDecimal("0.01")) < 0) {
            return StaffServer.error("1", "充值金额不能低于0.01元");
        }
        String orderId = String.valueOf(90000001L + orders.size());
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("orderId", orderId);
        order.put("kind", "point");
        order.put("account", account);
        order.put("customerId", customerId);
        order.put("amount", amount.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString());
        order.put("remark", form.getOrDefault("remark", ""));
        orders.add(order);
        // handed to the orders part, to pay, as the order page that the screen opens reads it
        OrdersPaths ordersPart = OrdersPaths.of(server);
        if (ordersPart != null) {
            String name = server.config().getProperty("points.skuName", "会员积分");
            ordersPart.addOrder(orderId, Map.of("state", "pay", "member", customerId + ":" + memberMobile(account, customerId) + ":",
                    "items", "P" + orderId + ":points:" + name + ":" + order.get("amount") + ":1"));
        }
        Map<String, Object> a = StaffServer.ok();
        a.put("orderId", orderId);
        return a;
    }

    /** Whether the goods are sold as demo phones, each by its IMEI code (imei.skus). */
    private boolean demoPhone(String skuNo) {
        return List.of(server.config().getProperty("imei.skus", "4000001").split(",")).contains(skuNo);
    }

    /** The demo phones of the goods (imei.<skuNo>=code,code,...), the customer's choice marked. */
    private Map<String, Object> imeiCodes(JsonObject req) {
        String chosen = chosenImei.getOrDefault(str(req, "customerId"), str(req, "selectImeiCode"));
        List<Map<String, Object>> list = new ArrayList<>();
        String codes = server.config().getProperty("imei." + str(req, "skuNo"),
                server.config().getProperty("imei.default", "860001000000011,860001000000029"));
        for (String code : codes.split(",")) {
            // a code sold with an order is not offered again
            if (!code.trim().isEmpty() && !imeiSold(code.trim())) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("imeiCode", code.trim());
                item.put("selected", code.trim().equals(chosen) ? "Y" : "N");
                list.add(item);
            }
        }
        Map<String, Object> a = StaffServer.ok();
        a.put("imeiCodeList", list);
        return a;
    }

    /** Whether an order kept, and not cancelled, sold the demo phone of the IMEI code. */
    private boolean imeiSold(String code) {
        return orders.stream().anyMatch(o -> code.equals(o.get("imei")) && !cancelled(o));
    }

    private Map<String, Object> saveImei(JsonObject req) {
        String code = str(req, "selectImeiCode");
        if (code.isEmpty()) {
            return StaffServer.error("1", "请选择IMEI码");
        }
        if (imeiSold(code)) {
            return StaffServer.error("1", "该IMEI码已售出，请重新选择");
        }
        chosenImei.put(str(req, "customerId"), code);
        return StaffServer.ok();
    }

    /**
     * One level of the area divisions: the provinces when no area is given, else the children of
     * the given area (level n) as level n+1.
     */
    private Map<String, Object> cascadeArea(Map<String, String> form) {
        String parent = "";
        int level = 0;
        String areas = form.get("areas");
        if (areas != null) {
            com.google.gson.JsonArray list = new Gson().fromJson(areas, com.google.gson.JsonArray.class);
            if (list != null && list.size() > 0) {
                JsonObject area = list.get(list.size() - 1).getAsJsonObject();
                parent = str(area, "code");
                level = area.has("level") ? area.get("level").getAsInt() : 0;
            }
        }
        List<Map<String, Object>> children = new ArrayList<>();
        for (String[] child : AREAS.getOrDefault(parent, new String[0][])) {
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("code", child[0]);
            c.put("name", child[1]);
            children.add(c);
        }
        Map<String, Object> a = StaffServer.ok();
        a.put("levels", String.valueOf(level + 1));
        a.put("areaLv" + (level + 1), children);
        return a;
    }

    private static boolean isArea(String code) {
        for (String[][] children : AREAS.values()) {
            for (String[] child : children) {
                if (child[0].equals(code)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A new consignee address of a member: a name, a mobile and a town of the divisions. */
    private Map<String, Object> addAddress(Map<String, String> form) {
        String name = form.getOrDefault("name", "");
        String phone = form.getOrDefault("phone", "");
        if (name.isEmpty() || !phone.matches("1\\d{10}")) {
            return StaffServer.error("1", "收货人或手机号不正确");
        }
        if (!isArea(form.getOrDefault("townId", ""))) {
            return StaffServer.error("1", "请选择所在地区");
        }
        String userId = form.getOrDefault("userId", "");
        List<Map<String, Object>> list = addresses.computeIfAbsent(userId, k -> new CopyOnWriteArrayList<>());
        Map<String, Object> address = new LinkedHashMap<>(form);
        String id = "A" + (1000 + list.size() + 1);
        address.put("id", id);
        list.add(address);
        Map<String, Object> a = StaffServer.ok();
        a.put("id", id);
        return a;
    }

    /** Whether the store delivers to a district: to those of the divisions within its city (store.deliveryCity, 北京市 by default). */
    private Map<String, Object> checkAddress(Map<String, String> form) {
        String code = form.getOrDefault("divisionCode", "");
        Map<String, Object> a = StaffServer.ok();
        a.put("result", isArea(code) && code.startsWith(server.config().getProperty("store.deliveryCity", "1101")) ? "1" : "0");
        return a;
    }

    /**
     * The cart's reduction (mj) and fold (mz) promotions with their goods, those applied marked
     * selected: on the first query the ones the server keeps, afterwards the ones the screen
     * sends as chosen so far.
     */
    private Map<String, Object> queryProms(Map<String, String> form) {
        List<String> chosen = new ArrayList<>();
        if ("N".equals(form.get("isFirst")) && form.get("promIds") != null) {
            for (com.google.gson.JsonElement id : new Gson().fromJson(form.get("promIds"), com.google.gson.JsonArray.class)) {
                chosen.add(id.getAsString());
            }
        } else {
            chosen.addAll(appliedProms(form.getOrDefault("customerId", "")));
        }
        Map<String, Object> a = StaffServer.ok();
        a.put("mjPromList", List.of(prom("P1001", "G1", "满1000减100", chosen, item("100001", "变频空调 1.5匹", "2999.00"))));
        a.put("mzPromList", List.of(prom("P2001", "G2", "满2件享9折", chosen, item("100002", "滚筒洗衣机 10公斤", "3299.00"))));
        return a;
    }

    private static Map<String, Object> prom(String id, String group, String desc, List<String> chosen, Map<String, Object> item) {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("promId", id);
        p.put("groupNo", group);
        p.put("sellerBillIds", List.of("S" + id));
        p.put("selected", chosen.contains(id) ? "Y" : "N");
        p.put("grayed", "N");
        p.put("desc", desc);
        p.put("itemList", List.of(item));
        return p;
    }

    private static Map<String, Object> item(String skuNo, String name, String price) {
        Map<String, Object> i = new LinkedHashMap<>();
        i.put("skuNo", skuNo);
        i.put("skuName", name);
        i.put("skuImgUrl", "");
        i.put("price", price);
        return i;
    }

    /** The promotions chosen on the screen ("1" applied, "2" not) become the cart's. */
    private Map<String, Object> selectProm(Map<String, String> form) {
        String list = form.get("promList");
        if (list == null) {
            return StaffServer.error("1", "请选择促销");
        }
        List<String> applied = new ArrayList<>();
        for (com.google.gson.JsonElement e : new Gson().fromJson(list, com.google.gson.JsonArray.class)) {
            JsonObject p = e.getAsJsonObject();
            if ("1".equals(str(p, "checkFlag"))) {
                applied.add(str(p, "promId"));
            }
        }
        appliedProms.put(form.getOrDefault("customerId", ""), applied);
        return StaffServer.ok();
    }

    /**
     * The services that may go with the goods: virtualService.services (id:name:label:limit, ";" between
     * them), and those a guide gives by their id, virtualService.gifts (the same form).
     */
    private List<String[]> services(String key, String defaults) {
        List<String[]> list = new ArrayList<>();
        for (String s : server.config().getProperty(key, defaults).split(";")) {
            list.add(s.split(":", 4));
        }
        return list;
    }

    private List<String[]> services() {
        return services("virtualService.services", "S01:免费上门安装:安装:限本单商品使用;S02:一年免费清洗:清洗:限购买一年内使用");
    }

    private List<String[]> giftServices() {
        return services("virtualService.gifts", "G01:旧机免费拆除:拆机:限本单商品使用");
    }

    /** The services chosen for the cart's goods, of either list, in the order they were chosen. */
    private List<String[]> chosenServices(Map<String, String> cart) {
        List<String[]> chosen = new ArrayList<>();
        for (String id : cart.getOrDefault("services", "").split(",")) {
            for (String[] s : services()) {
                if (s[0].equals(id)) {
                    chosen.add(s);
                }
            }
            for (String[] s : giftServices()) {
                if (s[0].equals(id)) {
                    chosen.add(s);
                }
            }
        }
        return chosen;
    }

    private static Map<String, Object> serviceItem(String[] s, boolean checked) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("serviceId", s[0]);
        item.put("serviceRuleId", "R" + s[0]);
        item.put("serviceName", s[1]);
        item.put("serviceLabel", s[2]);
        item.put("serviceLimit", s[3]);
        item.put("startDate", "2026-12-16");
        item.put("endDate", "2027-12-15");
        item.put("canUse", "Y");
        item.put("checked", checked ? "Y" : "N");
        item.put("cancleTip", "确定取消赠送" + s[1] + "吗？");
        return item;
    }

    /** The services of the cart's goods: those that may be chosen, and those the guide gave (checked). */
    private Map<String, Object> virtualServices(String account, JsonObject req) {
        Map<String, String> cart = carts.get(cartKey(account, str(req, "customerId")));
        if (cart == null) {
            return StaffServer.error("1", "购物车中没有商品");
        }
        List<String> chosen = List.of(cart.getOrDefault("services", "").split(","));
        List<Map<String, Object>> now = new ArrayList<>();
        for (String[] s : services()) {
            now.add(serviceItem(s, chosen.contains(s[0])));
        }
        List<Map<String, Object>> given = new ArrayList<>();
        for (String[] s : giftServices()) {
            if (chosen.contains(s[0])) {
                given.add(serviceItem(s, true));
            }
        }
        Map<String, Object> a = StaffServer.ok();
        a.put("headTip", "服务随商品一起下单，订单完成后生效");
        a.put("prdService", now);
        a.put("sellerService", given);
        return a;
    }

    /**
     * Uses (operationType 1) or cancels (2) a service for the cart's goods; a guide's gift (serviceType 3)
     * is one of virtualService.gifts, typed by its id.
     */
    private Map<String, Object> useVirtualService(String account, JsonObject req) {
        Map<String, String> cart = carts.get(cartKey(account, str(req, "customerId")));
        if (cart == null) {
            return StaffServer.error("1", "购物车中没有商品");
        }
        String id = str(req, "serviceId");
        boolean known = false;
        for (String[] s : "3".equals(str(req, "serviceType")) ? giftServices() : services()) {
            known |= s[0].equals(id);
        }
        if (!known) {
            return StaffServer.error("1", "服务不存在");
        }
        List<String> chosen = new ArrayList<>(List.of(cart.getOrDefault("services", "").split(",")));
        chosen.remove("");
        chosen.remove(id);
        if ("1".equals(str(req, "operationType"))) {
            chosen.add(id);
        }
        cart.put("services", String.join(",", chosen));
        return StaffServer.ok();
    }

    /**
     * The service method of the goods of a sku, if they are a service product (servicePrd.skus, sku:method): 2 at a
     * store, its store and time picked; 1 a home visit, its time picked; else null.
     */
    private String serviceMethod(String skuNo) {
        for (String s : server.config().getProperty("servicePrd.skus", "2000002:2,2000001:1").split(",")) {
            if (s.split(":")[0].equals(skuNo)) {
                return s.split(":")[1];
            }
        }
        return null;
    }

    /** The stores that serve: serviceStore.stores (code|name|address|phone|hours|distance, ";" between them). */
    private List<String[]> serviceStores() {
        List<String[]> list = new ArrayList<>();
        for (String s : server.config().getProperty("serviceStore.stores",
                "ST01|城南自营店|朝阳区建国路88号|010-65550001|09:00-21:00|1.2km;ST02|城北旗舰店|海淀区中关村大街1号|010-62550002|10:00-22:00|8.5km").split(";")) {
            list.add(s.split("\\|", 6));
        }
        return list;
    }

    private String[] serviceStore(String code) {
        for (String[] s : serviceStores()) {
            if (s[0].equals(code)) {
                return s;
            }
        }
        return null;
    }

    private Map<String, Object> serviceStores(JsonObject req) {
        List<Map<String, Object>> stores = new ArrayList<>();
        for (String[] s : serviceStores()) {
            Map<String, Object> store = new LinkedHashMap<>();
            store.put("storeCode", s[0]);
            store.put("saleOrgaCode", "O" + s[0]);
            store.put("name", s[1]);
            store.put("address", s[2]);
            store.put("phone", s[3]);
            store.put("businessHours", s[4]);
            store.put("distanceDesc", s[5]);
            store.put("current", s[0].equals(str(req, "storeCode")) ? "Y" : "N");
            stores.add(store);
        }
        Map<String, Object> a = StaffServer.ok();
        a.put("dataInfo", stores);
        return a;
    }

    /** The service days: servicePrd.days from servicePrd.startDate (yyyyMMdd), two slots a day. */
    private List<String[]> serviceSlots() {
        java.time.LocalDate day = java.time.LocalDate.parse(server.config().getProperty("servicePrd.startDate", "20261216"),
                java.time.format.DateTimeFormatter.BASIC_ISO_DATE);
        List<String[]> slots = new ArrayList<>();
        for (int i = 0; i < Integer.parseInt(server.config().getProperty("servicePrd.days", "3")); i++, day = day.plusDays(1)) {
            String date = day.toString();
            String dateStr = day.getMonthValue() + "月" + day.getDayOfMonth() + "日";
            slots.add(new String[]{date + "-AM", date, dateStr, "09:00-12:00", date + " 09:00", date + " 12:00"});
            slots.add(new String[]{date + "-PM", date, dateStr, "14:00-18:00", date + " 14:00", date + " 18:00"});
        }
        return slots;
    }

    /** The times of a store's service: refused until a store is picked; the cart's slot selected. */
    private Map<String, Object> serviceSlots(String account, JsonObject req) {
        if (!"1".equals(serviceMethod(str(req, "skuNo"))) && serviceStore(str(req, "storeCode")) == null) {
            return StaffServer.error("1", "请先选择服务门店");
        }
        List<Map<String, Object>> days = new ArrayList<>();
        Map<String, Object> day = null;
        for (String[] slot : serviceSlots()) {
            if (day == null || !slot[1].equals(day.get("date"))) {
                day = new LinkedHashMap<>();
                day.put("date", slot[1]);
                day.put("dateStr", slot[2]);
                day.put("selected", days.isEmpty() ? "Y" : "N");
                day.put("slots", new ArrayList<Map<String, Object>>());
                days.add(day);
            }
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> list = (List<Map<String, Object>>) day.get("slots");
            list.add(new LinkedHashMap<>(Map.of("code", slot[0], "label", slot[3], "available", "Y",
                    "selected", slot[0].equals(str(req, "slotId")) ? "Y" : "N", "startTime", slot[4], "endTime", slot[5])));
        }
        Map<String, Object> a = StaffServer.ok();
        a.put("itemId", str(req, "commerceItemID"));
        a.put("capabilities", days);
        return a;
    }

    /** Keeps the store and the time picked for the cart's service product; both must be known. */
    private Map<String, Object> saveServiceSlot(String account, JsonObject req) {
        Map<String, String> cart = carts.get(cartKey(account, str(req, "customerId")));
        if (cart == null) {
            return StaffServer.error("1", "购物车中没有商品");
        }
        if (!"1".equals(serviceMethod(cart.get("skuNo"))) && serviceStore(str(req, "storeCode")) == null) {
            return StaffServer.error("1", "请先选择服务门店");
        }
        for (String[] slot : serviceSlots()) {
            if (slot[0].equals(str(req, "code"))) {
                cart.put("serviceStore", str(req, "storeCode"));
                cart.put("serviceSlot", slot[0]);
                return StaffServer.ok();
            }
        }
        return StaffServer.error("1", "请选择服务时间");
    }

    /** The order form's service row: the store and time kept in the cart, else what to pick. */
    private Map<String, Object> serviceCapability(Map<String, String> cart) {
        boolean home = "1".equals(serviceMethod(cart.get("skuNo")));
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("label", home ? "上门服务时间" : "服务门店及时间");
        c.put("unSelectDesc", home ? "请选择上门服务时间" : "请选择服务门店及时间");
        String[] store = home ? new String[]{"", "上门服务", "服务人员按约定时间上门"} : serviceStore(cart.getOrDefault("serviceStore", ""));
        for (String[] slot : serviceSlots()) {
            if (store != null && slot[0].equals(cart.get("serviceSlot"))) {
                c.put("selected", "Y");
                c.put("name", store[1]);
                c.put("selectName", slot[2] + slot[3]);
                c.put("tip", store[2]);
                c.put("storeCode", store[0]);
                c.put("saleOrgaCode", home ? "" : "O" + store[0]);
                c.put("address", store[2]);
                c.put("slotId", slot[0]);
                c.put("startTime", slot[4]);
                c.put("endTime", slot[5]);
            }
        }
        return c;
    }

    /** The gifts of the cart's gift promotion: gift.promotion.gifts (skuNo:name, "," between them). */
    private List<String[]> gifts() {
        List<String[]> list = new ArrayList<>();
        for (String g : server.config().getProperty("gift.promotion.gifts", "9000001:迷你加湿器,9000002:电热水壶").split(",")) {
            list.add(g.split(":", 2));
        }
        return list;
    }

    /** The gift promotion's one group, its gifts chosen as the cart holds them. */
    private Map<String, Object> giftPromInfo(Map<String, String> cart) {
        List<String> chosen = List.of(cart.getOrDefault("gifts", "").split(","));
        List<Map<String, Object>> entities = new ArrayList<>();
        for (String[] gift : gifts()) {
            Map<String, Object> e = new LinkedHashMap<>();
            e.put("skuNo", gift[0]);
            e.put("skuName", gift[1]);
            e.put("quality", "1");
            e.put("selected", chosen.contains(gift[0]) ? "Y" : "N");
            e.put("sellBillIds", List.of("SB" + cart.get("skuNo")));
            entities.add(e);
        }
        String selected = chosen.contains("") ? "N" : "Y";
        Map<String, Object> group = new LinkedHashMap<>();
        group.put("groupId", "GG01");
        group.put("selected", selected);
        group.put("promEntity", entities);
        Map<String, Object> prom = new LinkedHashMap<>();
        prom.put("promId", "GP01");
        prom.put("promType", "1");
        prom.put("promDesc", server.config().getProperty("gift.promotion.desc", "买即赠：赠品任选一件"));
        prom.put("selected", selected);
        prom.put("deliveryType", cart.containsKey("giftAddress") ? "2" : "1");
        if (cart.containsKey("giftAddress")) {
            prom.put("deliveryAddress", new Gson().fromJson(cart.get("giftAddress"), Map.class));
        }
        prom.put("group", List.of(group));
        return prom;
    }

    /** The form's cart of the customer, else the gift cart of its guide cart (the shop list's promotions). */
    private Map<String, String> promotionCart(String account, String customerId) {
        Map<String, String> cart = carts.get(cartKey(account, customerId));
        return cart != null ? cart : giftCarts.get(cartKey(account, customerId));
    }

    /**
     * The shop list's promotion row (GuidePaths' guide cart, whose first goods is skuNo): the gift promotion,
     * the gift chosen for it listed; the choice is kept in the customer's gift cart.
     */
    public Map<String, Object> guidePromotion(String account, String customerId, String skuNo) {
        Map<String, String> cart = giftCarts.computeIfAbsent(cartKey(account, customerId), k -> new java.util.concurrent.ConcurrentHashMap<>());
        cart.put("skuNo", skuNo);
        cart.put("customer", customerId);
        // one of the goods at the guide's price: its coupon promotions and, for a member, its beans
        cart.put("price", String.valueOf(goods(skuNo).get("limitPrice")));
        cart.put("count", "1");
        if (!memberMobile(account, customerId).isEmpty()) {
            cart.put("memberCard", customerId);
        }
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("isAvailable", "Y");
        a.put("canSelectPromDesc", "有赠品可选");
        a.put("usedProms", usedPromotions(cart));
        return a;
    }

    /** The gift, coupon and beans chosen for the cart, each as its row shows it. */
    private List<String> usedPromotions(Map<String, String> cart) {
        List<String> used = new ArrayList<>();
        for (String[] gift : gifts()) {
            if (List.of(cart.getOrDefault("gifts", "").split(",")).contains(gift[0])) {
                used.add("赠品：" + gift[1]);
            }
        }
        for (String[] c : couponProms(cart)) {
            if (c[0].equals(cart.get("couponProm"))) {
                used.add("赠券：" + c[1] + "¥" + c[3]);
            }
        }
        if (cart.containsKey("beanProm") && !beans(cart).isEmpty()) {
            used.add("赠豆：" + beans(cart));
        }
        return used;
    }

    /**
     * The guide cart's order (GuidePaths' submit, which sends no promotions) keeps what the shop list's
     * promotions chose, as the form's order does, when their goods go with it; the gift cart is then used up.
     */
    public void guidePromotions(String account, String customerId, Map<String, Object> order) {
        Map<String, String> cart = giftCarts.get(cartKey(account, customerId));
        if (cart == null || !String.valueOf(order.get("items")).contains(":" + cart.get("skuNo") + ":")) {
            return;
        }
        giftCarts.remove(cartKey(account, customerId));
        order.put("promotionSku", cart.get("skuNo"));
        order.put("gifts", cart.getOrDefault("gifts", ""));
        for (String[] c : couponProms(cart)) {
            if (c[0].equals(cart.get("couponProm"))) {
                order.put("couponProm", c[1] + "¥" + c[3]);
            }
        }
        order.put("beans", cart.containsKey("beanProm") ? beans(cart) : "");
        order.put("giftAddress", cart.getOrDefault("giftAddress", ""));
    }

    /** The promotions of the cart's goods: its gift promotion. */
    private Map<String, Object> giftPromotions(String account, Map<String, String> form) {
        Map<String, String> cart = promotionCart(account, form.get("customerId"));
        if (cart == null) {
            return StaffServer.error("1", "购物车中没有商品");
        }
        Map<String, Object> giftProm = new LinkedHashMap<>();
        giftProm.put("desc", "请选择赠品");
        giftProm.put("promType", "1");
        giftProm.put("promInfo", List.of(giftPromInfo(cart)));
        Map<String, Object> a = StaffServer.ok();
        a.put("giftProm", giftProm);
        List<Map<String, Object>> coupons = new ArrayList<>();
        for (String[] c : couponProms(cart)) {
            Map<String, Object> e = new LinkedHashMap<>();
            e.put("skuNo", cart.get("skuNo"));
            e.put("couponType", c[1]);
            e.put("couponName", "购机赠券");
            e.put("couponShowName", c[1] + "¥" + c[3]);
            e.put("couponAmount", "¥" + c[3]);
            e.put("couponDesc", "¥" + c[3]);
            e.put("limitedAmount", "全场通用");
            e.put("quality", "1");
            e.put("startDate", "2026.12.16");
            e.put("expirationDate", "2027.01.15");
            coupons.add(promInfo(c[0], "3", "购买赠" + c[1], c[0].equals(cart.get("couponProm")), e));
        }
        if (!coupons.isEmpty()) {
            a.put("couponProm", Map.of("desc", "请选择赠券", "promType", "3", "promInfo", coupons));
        }
        if (!beans(cart).isEmpty()) {
            Map<String, Object> e = new LinkedHashMap<>();
            e.put("skuNo", "BEAN");
            e.put("beanDesc", beans(cart));
            a.put("beanProm", Map.of("desc", "请选择赠豆", "promType", "2",
                    "promInfo", List.of(promInfo("BP01", "2", "会员消费赠豆", cart.containsKey("beanProm"), e))));
        }
        a.put("mainDeliveryType", "1");
        a.put("giftTips", "赠品数量有限，送完即止");
        return a;
    }

    /**
     * The coupon promotions of the cart's goods (promotion.coupon.skus): promotion.coupons, id:coupon
     * type:percent, each with its coupon's amount, that percent of what the cart pays, in whole yuan.
     */
    private List<String[]> couponProms(Map<String, String> cart) {
        List<String[]> list = new ArrayList<>();
        if (!cart.containsKey("price") || !List.of(server.config().getProperty("promotion.coupon.skus", "1000001,1000002").split(",")).contains(cart.get("skuNo"))) {
            return list;
        }
        for (String c : server.config().getProperty("promotion.coupons", "CP01:店铺券:5,CP02:品类券:3").split(",")) {
            String[] p = c.split(":");
            BigDecimal off = new BigDecimal(payAmount(cart)).multiply(new BigDecimal(p[2])).divide(new BigDecimal(100));
            list.add(new String[]{p[0], p[1], p[2], off.setScale(0, java.math.RoundingMode.DOWN).toPlainString()});
        }
        return list;
    }

    /** The beans a member's cart earns, one a yuan of what it pays ("" with no member). */
    private String beans(Map<String, String> cart) {
        return cart.getOrDefault("memberCard", "").isEmpty() ? ""
                : "赠" + new BigDecimal(payAmount(cart)).setScale(0, java.math.RoundingMode.DOWN).toPlainString() + "豆";
    }

    /** A promotion with one group of one entity, chosen or not. */
    private static Map<String, Object> promInfo(String id, String type, String desc, boolean chosen, Map<String, Object> entity) {
        String selected = chosen ? "Y" : "N";
        entity.put("selected", selected);
        entity.put("sellBillIds", List.of());
        Map<String, Object> group = new LinkedHashMap<>();
        group.put("groupId", id + "G");
        group.put("selected", selected);
        group.put("promEntity", List.of(entity));
        Map<String, Object> prom = new LinkedHashMap<>();
        prom.put("promId", id);
        prom.put("promType", type);
        prom.put("promDesc", desc);
        prom.put("selected", selected);
        prom.put("group", List.of(group));
        return prom;
    }

    /** The gifts that may be chosen, delivered to the customer's home with the goods. */
    private Map<String, Object> giftList(String account, Map<String, String> form) {
        Map<String, String> cart = promotionCart(account, form.get("customerId"));
        if (cart == null) {
            return StaffServer.error("1", "购物车中没有商品");
        }
        // gifts go with the goods (code 1, no address) or by express to the address chosen: the cart's
        // consignee or one of those added for its member
        String type = "2".equals(form.get("deliveryType")) ? "2" : "1";
        JsonObject chosen = form.get("deliveryAddress") == null ? new JsonObject() : new Gson().fromJson(form.get("deliveryAddress"), JsonObject.class);
        List<Map<String, Object>> list = new ArrayList<>();
        if (cart.containsKey("consigneeName")) {
            list.add(new LinkedHashMap<>(Map.of("id", "C1", "name", cart.get("consigneeName"), "mobile", cart.get("consigneeMobile"),
                    "provinceName", "北京", "cityName", "北京市", "districtName", "朝阳区", "address", cart.get("consigneeAddress"))));
        }
        for (Map<String, Object> added : addresses(cart.getOrDefault("memberCard", cart.getOrDefault("customer", "")))) {
            Map<String, Object> m = new LinkedHashMap<>(added);
            m.put("mobile", added.get("phone"));
            list.add(m);
        }
        for (Map<String, Object> m : list) {
            m.put("selected", "2".equals(type) && String.valueOf(m.get("id")).equals(str(chosen, "id")) ? "Y" : "N");
        }
        if ("2".equals(type) && chosen.has("id")) {
            cart.put("giftListAddress", form.get("deliveryAddress"));
        }
        Map<String, Object> a = StaffServer.ok();
        a.put("deliveryTypeList", List.of(Map.of("code", "1", "label", "随主品配送", "selected", "1".equals(type) ? "Y" : "N"),
                Map.of("code", "2", "label", "快递配送", "selected", "2".equals(type) ? "Y" : "N")));
        a.put("deliveryAddressList", list);
        a.put("giftPromInfo", List.of(giftPromInfo(cart)));
        return a;
    }

    /**
     * The gifts chosen (the promotions' entities of promList) become the cart's, at most one; so do the
     * coupon promotion and the member's beans, where the cart is offered them.
     */
    private Map<String, Object> selectGift(String account, Map<String, String> form) {
        Map<String, String> cart = promotionCart(account, form.get("customerId"));
        if (cart == null) {
            return StaffServer.error("1", "购物车中没有商品");
        }
        List<String> chosen = new ArrayList<>();
        String coupon = null;
        boolean bean = false;
        boolean express = false;
        if (form.get("promList") != null) {
            for (com.google.gson.JsonElement p : new Gson().fromJson(form.get("promList"), com.google.gson.JsonArray.class)) {
                JsonObject prom = p.getAsJsonObject();
                if (couponProms(cart).stream().anyMatch(c -> c[0].equals(str(prom, "promId")))) {
                    coupon = str(prom, "promId");
                }
                if ("BP01".equals(str(prom, "promId")) && !beans(cart).isEmpty()) {
                    bean = true;
                }
                for (com.google.gson.JsonElement g : prom.has("group") ? prom.getAsJsonArray("group") : new com.google.gson.JsonArray()) {
                    JsonObject group = g.getAsJsonObject();
                    for (com.google.gson.JsonElement e : group.has("promEntity") ? group.getAsJsonArray("promEntity") : new com.google.gson.JsonArray()) {
                        String sku = str(e.getAsJsonObject(), "skuNo");
                        if (gifts().stream().anyMatch(gift -> gift[0].equals(sku))) {
                            chosen.add(sku);
                            express = "2".equals(str(prom, "deliveryType"));
                        }
                    }
                }
            }
        }
        if (chosen.size() > 1) {
            return StaffServer.error("1", "赠品只能选择一件");
        }
        cart.put("gifts", String.join(",", chosen));
        cart.remove("couponProm");
        cart.remove("beanProm");
        cart.remove("giftAddress");
        // gifts sent by express go to the address chosen on the gift list (sent again here, or the one the list was loaded for)
        String address = form.getOrDefault("deliveryAddress", cart.get("giftListAddress"));
        if (express && address != null) {
            cart.put("giftAddress", address);
        }
        if (coupon != null) {
            cart.put("couponProm", coupon);
        }
        if (bean) {
            cart.put("beanProm", "BP01");
        }
        return StaffServer.ok();
    }
}
