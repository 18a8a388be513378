/*
 * Stand-in for the shopping guide's backend paths (part guide): the goods lists (hot,
 * recommended, by category), search with its sorts and brand filters, goods collected, the
 * category tree, the recommendation history, the guide cart's count and batch add, and the
 * subscription charge and new-product reservation, the store coupons used on the shop list and
 * the identity documents its goods' allowances are applied with, and the customers' deposits
 * used on the warranty cart. The goods, deposits, brands, categories, sorts and the
 * recommendation records it starts with come from stubs/server/guide-data.json; each account's
 * cart, collected goods and charges are kept in memory.
 */
package server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

@SuppressWarnings("unchecked")
public class GuidePaths implements StaffServer.Part {
    public static final String DATA = "stubs/server/guide-data.json";
    /** goods a page of the goods lists holds */
    static final int PAGE_SIZE = 10;

    private final StaffServer server;
    private final Map<String, Object> data;
    /** account name -> sku -> count, the guide cart (its seller bills, "SB" + sku; CreateorderPaths reads them) */
    final Map<String, Map<String, Integer>> carts = new ConcurrentHashMap<>();
    /** order id + "/" + shipping group -> the invoice saved for it (its request's fields) */
    private final Map<String, Map<String, String>> invoices = new ConcurrentHashMap<>();
    /** account name + "/" + customer id -> the invoice saved for the customer's cart (its request's fields) */
    private final Map<String, Map<String, String>> cartInvoices = new ConcurrentHashMap<>();
    /** account name -> the charges and reservations committed, in order */
    private final Map<String, List<Map<String, String>>> charges = new ConcurrentHashMap<>();
    /** account name -> customer id -> customer type, the customers whose shop list it opened */
    private final Map<String, Map<String, String>> customers = new ConcurrentHashMap<>();
    /** account name + "/" + customer id -> when the account first opened the customer's shop list */
    private final Map<String, String> customerSince = new ConcurrentHashMap<>();
    /** account name -> the skus of its guide cart left unselected on the shop list */
    private final Map<String, Set<String>> unselected = new ConcurrentHashMap<>();
    /** account name -> the skus of the goods collected */
    final Map<String, Set<String>> collected = new ConcurrentHashMap<>();
    /** account name -> the ids of the store coupons used on its shop list */
    private final Map<String, Set<String>> usedCoupons = new ConcurrentHashMap<>();
    /**
     * account name + "/" + customer id -> the deposit used on the customer's warranty cart: its
     * type, the deposit used, what it takes off the goods' amount, the promotion rule
     * ("promId#@#ruleId", "" when used directly)
     */
    private final Map<String, String[]> depositUses = new ConcurrentHashMap<>();
    /** customer id + "/" + deposit type -> the deposit spent on the orders submitted */
    private final Map<String, Double> depositsSpent = new ConcurrentHashMap<>();
    /** account name + "/" + sku -> the name authentication kept for its allowance (name, ID card number, pictures) */
    private final Map<String, Map<String, Object>> allowances = new ConcurrentHashMap<>();
    /** ID card number -> the name it was authenticated with (by an allowance saved) */
    private final Map<String, String> identities = new ConcurrentHashMap<>();
    /** the identity documents' pictures uploaded (and the reservations' goods pictures), in order */
    private final List<byte[]> allowancePictures = java.util.Collections.synchronizedList(new ArrayList<>());
    /** video id -> the skus recommended to its customer during the call, in order */
    private final Map<String, List<String>> videoPushes = new ConcurrentHashMap<>();

    public GuidePaths(StaffServer server) {
        this.server = server;
        try (Reader in = Files.newBufferedReader(Paths.get(DATA), StandardCharsets.UTF_8)) {
            data = new Gson().fromJson(in, Map.class);
        } catch (IOException e) {
            throw new IllegalStateException("guide data not read: " + DATA, e);
        }
    }

    /** The charges and reservations that an account committed, in order (each its request's fields). */
    public List<Map<String, String>> charges(String account) {
        return charges.getOrDefault(account, List.of());
    }

    @Override
    public Object answer(String path, Map<String, String> form, String account, HttpExchange ex) {
        if (path.matches("/allowance/img/\\d+\\.jpg")) {
            int n = Integer.parseInt(path.replaceAll("\\D", ""));
            return n >= 1 && n <= allowancePictures.size() ? allowancePictures.get(n - 1) : null;
        }
        switch (path) {
            case "/staffmobile/product/search/category":
                return account == null ? StaffServer.expired() : tabs();
            case "/staffmobile/product/search/getConfigSort":
                return account == null ? StaffServer.expired() : sorts();
            case "/staffmobile/product/search/queryPrd":
                return account == null ? StaffServer.expired() : queryGoods(account, form);
            case "/staffmobile/product/collect/addSkuCollect":
                return account == null ? StaffServer.expired() : collect(account, form, true);
            case "/staffmobile/product/collect/cancelSkuCollect":
                return account == null ? StaffServer.expired() : collect(account, form, false);
            case "/staffmobile/product/search/homeClassify":
                return account == null ? StaffServer.expired() : categoryTree();
            case "/staffmobile/profile/guide/queryVideoRecommend":
                return account == null ? StaffServer.expired() : recommendations(account, form);
            case "/staffmobile/profile/guide/push":
                return account == null ? StaffServer.expired() : pushToVideo(form);
            case "/staffmobile/profile/guide/getcommodityList":
                return account == null ? StaffServer.expired() : videoGoods(form);
            case "/mobile/product/getShareKid.jsp": {
                // the share id of the staff member that recommends
                Map<String, Object> a = StaffServer.ok();
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("kid", account == null ? "" : StaffServer.md5(account).substring(0, 12));
                a.put("isSuccess", account == null ? "N" : "Y");
                a.put("dataInfo", info);
                return a;
            }
            case "/mobile/shopcart/cart/queryRecommend.jsp":
                return account == null ? StaffServer.expired() : recommendAgain(account, form);
            case "/mobile/order/cart/cartCountQuery.jsp":
                return account == null ? StaffServer.expired() : cartCount(account);
            case "/mobile/order/cart/cartBatchAdd.jsp":
                return account == null ? StaffServer.expired() : batchAdd(account, form);
            case "/staffmobile/cart/guidecart/guideCartQuery":
                return account == null ? StaffServer.expired() : guideCart(account, form);
            case "/staffmobile/cart/guidecart/customerCartQuery":
                return account == null ? StaffServer.expired() : customerCarts(account, form);
            case "/staffmobile/cart/guidecart/guideCartSelect":
                return account == null ? StaffServer.expired() : guideCartSelect(account, form);
            case "/staffmobile/cart/guidecart/guideDel":
                return account == null ? StaffServer.expired() : guideDel(account, form);
            case "/staffmobile/cart/allowance/queryAllowanceInfo":
                return account == null ? StaffServer.expired() : allowanceInfo(account, form);
            case "/staffmobile/cart/allowance/uploadPic":
                return account == null ? StaffServer.expired() : allowancePicture(FramePaths.part(ex, "picAdv") != null ? FramePaths.part(ex, "picAdv") : FramePaths.part(ex, "file"));
            case "/mobile/vod/common/uploadImg": {
                // a new-product reservation's goods picture, kept as the others are
                Map<String, Object> kept = account == null ? StaffServer.expired() : allowancePicture(FramePaths.part(ex, "image"));
                if (kept.get("picUrl") != null) {
                    kept.put("data", Map.of("url", kept.get("picUrl")));
                }
                return kept;
            }
            case "/staffmobile/cart/allowance//saveAllowanceInfo":
                return account == null ? StaffServer.expired() : saveAllowance(account, form);
            case "/staffmobile/cart/allowance/deleteAllowanceInfo": {
                // the application of the allowance of the seller bill's goods cancelled
                String bill = form.getOrDefault("sellerBillId", "");
                return account == null ? StaffServer.expired() : allowances.remove(account + "/" + (bill.startsWith("SB") ? bill.substring(2) : "")) == null
                        ? StaffServer.error("1", "没有补贴申请") : StaffServer.ok();
            }
            case "/staffmobile/cart/guidecart/coupons":
                return account == null ? StaffServer.expired() : coupons(account);
            case "/staffmobile/cart/guidecart/useCoupon":
                return account == null ? StaffServer.expired() : useCoupon(account, form);
            case "/staffmobile/cart/guidecart/applyGomeDo":
                // the coins on the shop list of a member (the warranty cart's, business type 3, are CreateorderPaths')
                return account == null ? StaffServer.expired() : server.part(CreateorderPaths.class)
                        .applyCoins(coinsKey(account, form), form.getOrDefault("customerId", ""), due(account, form.getOrDefault("customerId", "")), form);
            case "/staffmobile/cart/guidecart/submitOrder":
                return account == null ? StaffServer.expired() : submitGuideCart(account, form);
            case "/staffmobile/cart/warranty/queryWarrantyCart":
                return account == null ? StaffServer.expired() : warrantyCart(account, form);
            case "/staffmobile/cart/deposit/queryDeposits":
                return account == null ? StaffServer.expired() : deposits(account, form);
            case "/staffmobile/cart/deposit/applyDeposit":
                return account == null ? StaffServer.expired() : applyDeposit(account, form);
            case "/staffmobile/cart/recharge/rechargeHomeInfo":
                return account == null ? StaffServer.expired() : rechargeHome(form);
            case "/staffmobile/cart/recharge/commitRecharge":
                return account == null ? StaffServer.expired() : commitRecharge(account, form);
            case "/staffmobile/order/forward/getInvoice":
                return account == null ? StaffServer.expired() : orderInvoice(account, form);
            case "/staffmobile/cart/guidecart/scanInvoice":
                return account == null ? StaffServer.expired() : scanInvoice(form);
            case "/staffmobile/order/forward/saveInvoice":
                return account == null ? StaffServer.expired() : saveOrderInvoice(form);
            case "/staffmobile/cart/guidecart/queryInvoice":
                return account == null ? StaffServer.expired() : cartInvoice(account, form);
            case "/staffmobile/cart/guidecart/saveInvoice":
                return account == null ? StaffServer.expired() : saveCartInvoice(account, form);
            default:
                return null;
        }
    }

    private List<Map<String, Object>> list(String key) {
        return (List<Map<String, Object>>) data.get(key);
    }

    /** A goods recommended during a video call (bodyId its sku): known goods of a video are kept once. */
    private Map<String, Object> pushToVideo(Map<String, String> form) {
        String videoId = form.getOrDefault("videoId", "");
        String sku = form.getOrDefault("bodyId", "");
        if (videoId.isEmpty() || good(sku) == null) {
            return StaffServer.error("400", "推荐失败");
        }
        List<String> skus = videoPushes.computeIfAbsent(videoId, k -> new java.util.concurrent.CopyOnWriteArrayList<>());
        if (!skus.contains(sku)) {
            skus.add(sku);
        }
        return StaffServer.ok();
    }

    /** The goods recommended during a video call, a page of PAGE_SIZE (pageNo from 1). */
    private Map<String, Object> videoGoods(Map<String, String> form) {
        List<String> skus = videoPushes.getOrDefault(form.getOrDefault("videoId", ""), new ArrayList<>());
        int pageNo = Math.max(1, Integer.parseInt(form.getOrDefault("pageNo", "1")));
        List<Map<String, Object>> page = new ArrayList<>();
        for (int i = (pageNo - 1) * PAGE_SIZE; i < Math.min(skus.size(), pageNo * PAGE_SIZE); i++) {
            Map<String, Object> g = good(skus.get(i));
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("commodityNo", skus.get(i));
            item.put("commodityName", g.get("goodName"));
            item.put("commodityPrice", g.get("price"));
            page.add(item);
        }
        Map<String, Object> a = StaffServer.ok();
        a.put("pageNo", pageNo);
        a.put("pageCount", (skus.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        a.put("commoditys", page);
        return a;
    }

    private static String str(Object o) {
        if (o instanceof Double && (Double) o % 1 == 0) {
            return String.valueOf(((Double) o).longValue());
        }
        return o == null ? "" : String.valueOf(o);
    }

    Map<String, Object> good(String skuNo) {
        for (Map<String, Object> g : list("goods")) {
            if (skuNo.equals(g.get("skuNo"))) {
                return g;
            }
        }
        return null;
    }

    private Map<String, Object> tabs() {
        Map<String, Object> a = StaffServer.ok();
        a.put("categoryList", list("tabs"));
        return a;
    }

    private Map<String, Object> sorts() {
        Map<String, Object> a = StaffServer.ok();
        a.put("sortList", list("sorts"));
        return a;
    }

    /**
     * The goods of a list: the hot tab ("ht") holds the hot goods, request type "1" the
     * recommended ones; a category (catId or classifyId), a key word (in the name or the sku, or the brand's name), the
     * categories chosen in the filter (filterId), the chosen brands (facets, "b01, b02") and the
     * special conditions chosen (specialOption, each a condition's isSelect value) and the award
     * chosen (awardId, the goods' award) narrow them; sortVal orders them; currentPage pages.
     */
    private Map<String, Object> queryGoods(String account, Map<String, String> form) {
        Set<String> mine = collected.getOrDefault(account, Set.of());
        String keyWord = form.getOrDefault("keyWord", "").trim();
        String cat = form.getOrDefault("catId", "");
        if (cat.isEmpty()) {
            cat = form.getOrDefault("classifyId", "");
        }
        Set<String> brands = codes(form.get("facets"));
        Set<String> cats = codes(form.get("filterId"));
        Set<String> awards = codes(form.get("awardId"));
        String options = form.getOrDefault("specialOption", "");
        List<Map<String, Object>> specials = new ArrayList<>();
        List<Map<String, Object>> chosen = new ArrayList<>();
        for (Map<String, Object> c : list("specials")) {
            specials.add(Map.of("text", c.get("text"), "key", c.get("key"), "isSelect", c.get("isSelect"), "noSelect", c.get("noSelect"), "isOuter", ""));
            if (options.contains("\"value\":\"" + c.get("isSelect") + "\"")) {
                chosen.add(c);
            }
        }
        List<Map<String, Object>> found = new ArrayList<>();
        Set<String> foundBrands = new LinkedHashSet<>();
        Set<String> foundCats = new LinkedHashSet<>();
        Set<String> foundAwards = new LinkedHashSet<>();
        for (Map<String, Object> g : list("goods")) {
            if ("ht".equals(form.get("tabType")) && !Boolean.TRUE.equals(g.get("hot"))) {
                continue;
            }
            if ("1".equals(form.get("reqType")) && !Boolean.TRUE.equals(g.get("recommend"))) {
                continue;
            }
            if (!cat.isEmpty() && !cat.equals(g.get("catId"))) {
                continue;
            }
            if (!keyWord.isEmpty() && !str(g.get("goodName")).contains(keyWord) && !keyWord.equals(g.get("skuNo"))
                    && !keyWord.equals(brandName(str(g.get("brand"))))) {
                continue;
            }
            if (chosen.stream().anyMatch(c -> !str(c.get("value")).equals(str(g.get(str(c.get("field"))))))) {
                continue;
            }
            foundBrands.add(str(g.get("brand")));
            foundCats.add(str(g.get("catId")));
            foundAwards.add(str(g.get("award")));
            if ((!brands.isEmpty() && !brands.contains(str(g.get("brand")))) || (!cats.isEmpty() && !cats.contains(str(g.get("catId"))))
                    || (!awards.isEmpty() && !awards.contains(str(g.get("award"))))) {
                continue;
            }
            found.add(g);
        }
        String sort = form.getOrDefault("sortVal", "");
        if (sort.startsWith("price_") || sort.startsWith("sales_")) {
            String field = sort.startsWith("price_") ? "price" : "sales";
            Comparator<Map<String, Object>> by = Comparator.comparingDouble(g -> Double.parseDouble(str(g.get(field))));
            found.sort(sort.endsWith("_desc") ? by.reversed() : by);
        }
        int page = 1;
        try {
            page = Math.max(1, Integer.parseInt(form.getOrDefault("currentPage", "1")));
        } catch (NumberFormatException e) {
            // a page that is no number is the first
        }
        int totalPage = (found.size() + PAGE_SIZE - 1) / PAGE_SIZE;
        List<Map<String, Object>> goods = new ArrayList<>();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(found.size(), page * PAGE_SIZE); i++) {
            Map<String, Object> g = found.get(i);
            Map<String, Object> item = new LinkedHashMap<>();
            for (String key : new String[]{"skuNo", "goodName", "price", "limitPrice", "stockState", "estimatedRevenue", "xPrice", "yPrice"}) {
                item.put(key, str(g.get(key)));
            }
            item.put("isRecommend", Boolean.TRUE.equals(g.get("recommend")) ? "Y" : "N");
            // "1": the row offers the price comparison with other shops
            item.put("priceCompare", Boolean.TRUE.equals(g.get("compare")) ? "1" : "0");
            item.put("isSkuCollect", mine.contains(str(g.get("skuNo"))) ? "Y" : "N");
            goods.add(item);
        }
        List<Map<String, Object>> brandList = new ArrayList<>();
        for (Map<String, Object> b : list("brands")) {
            if (foundBrands.contains(str(b.get("code")))) {
                brandList.add(b);
            }
        }
        // the filter's categories: those of the goods found, as the tabs name them
        List<Map<String, Object>> catList = new ArrayList<>();
        for (Map<String, Object> t : list("tabs")) {
            if (foundCats.contains(str(t.get("cateCode")))) {
                catList.add(Map.of("code", t.get("cateCode"), "name", t.get("cateName"), "pinyin", ""));
            }
        }
        // the filter's awards (提奖): those of the goods found
        List<Map<String, Object>> awardList = new ArrayList<>();
        for (Map<String, Object> w : list("awards")) {
            if (foundAwards.contains(str(w.get("code")))) {
                awardList.add(w);
            }
        }
        Map<String, Object> pageBar = new LinkedHashMap<>();
        pageBar.put("totalCount", String.valueOf(found.size()));
        pageBar.put("pageNumber", String.valueOf(page));
        pageBar.put("totalPage", String.valueOf(totalPage));
        Map<String, Object> a = StaffServer.ok();
        a.put("pageBar", pageBar);
        a.put("goodsList", goods);
        a.put("brandList", brandList);
        a.put("catList", catList);
        a.put("awardList", awardList);
        a.put("specialFilterConList", specials);
        return a;
    }

    /** The name of the brand of this code, "" for none. */
    private String brandName(String code) {
        for (Map<String, Object> b : list("brands")) {
            if (code.equals(b.get("code"))) {
                return str(b.get("name"));
            }
        }
        return "";
    }

    /** The codes of a filter's list ("b01, b02"). */
    private static Set<String> codes(String list) {
        Set<String> codes = new LinkedHashSet<>();
        for (String c : (list == null ? "" : list).split(",")) {
            if (!c.trim().isEmpty()) {
                codes.add(c.trim());
            }
        }
        return codes;
    }

    /**
     * Collects the request's goods (skuNos, ["1000001"]) for the account, or cancels them: result
     * "Y" when each is known goods that was not collected (cancelling: that was), else "N".
     */
    private Map<String, Object> collect(String account, Map<String, String> form, boolean add) {
        Set<String> mine = collected.computeIfAbsent(account, k -> ConcurrentHashMap.newKeySet());
        boolean done = false;
        for (String sku : form.getOrDefault("skuNos", "").replaceAll("[\\[\\]\"]", "").split(",")) {
            if (!sku.trim().isEmpty()) {
                done = good(sku.trim()) != null && (add ? mine.add(sku.trim()) : mine.remove(sku.trim()));
                if (!done) {
                    break;
                }
            }
        }
        Map<String, Object> a = StaffServer.ok();
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("result", done ? "Y" : "N");
        a.put("dataInfo", info);
        return a;
    }

    private Map<String, Object> categoryTree() {
        List<Map<String, Object>> firsts = new ArrayList<>();
        for (Map<String, Object> c : list("categories")) {
            List<Map<String, Object>> groups = new ArrayList<>();
            for (Map<String, Object> g : (List<Map<String, Object>>) c.get("groups")) {
                List<Map<String, Object>> thirds = new ArrayList<>();
                for (Map<String, Object> t : (List<Map<String, Object>>) g.get("items")) {
                    Map<String, Object> third = new LinkedHashMap<>();
                    third.put("laiGomeCategoryId", t.get("id"));
                    third.put("threeCategoryName", t.get("name"));
                    third.put("keyWord", t.get("keyWord"));
                    third.put("imageUrl", "");
                    thirds.add(third);
                }
                Map<String, Object> group = new LinkedHashMap<>();
                group.put("groupCategoryId", g.get("id"));
                group.put("groupCategoryName", g.get("name"));
                // "2": a brand group, its items brands (a logo each) whose key word is the brand's name
                group.put("brandCategorys", str(g.get("brandCategorys")));
                group.put("threeCategoryList", thirds);
                groups.add(group);
            }
            Map<String, Object> first = new LinkedHashMap<>();
            first.put("moduleId", ((Double) c.get("moduleId")).longValue());
            first.put("secondCategoryName", c.get("name"));
            first.put("groupCategoryList", groups);
            firsts.add(first);
        }
        Map<String, Object> a = StaffServer.ok();
        a.put("secondCategoryList", firsts);
        return a;
    }

    private static long millis(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
        } catch (java.text.ParseException e) {
            throw new IllegalStateException("bad time in " + DATA + ": " + time, e);
        }
    }

    private static long day(String date, long otherwise) {
        try {
            return date == null || date.isEmpty() ? otherwise : new SimpleDateFormat("yyyy-MM-dd").parse(date.trim()).getTime();
        } catch (java.text.ParseException e) {
            return otherwise;
        }
    }

    /**
     * The recommendation records: one by its id (recommendRecordId), or those of a customer
     * (recommendedId) and of the days from recommendTimeStart to recommendTimeEnd.
     */
    private Map<String, Object> recommendations(String account, Map<String, String> form) {
        String recordId = form.getOrDefault("recommendRecordId", "");
        String customer = form.getOrDefault("recommendedId", "");
        long from = day(form.get("recommendTimeStart"), Long.MIN_VALUE);
        long to = day(form.get("recommendTimeEnd"), Long.MAX_VALUE - 86_400_000L) + 86_400_000L;
        List<Map<String, Object>> records = new ArrayList<>();
        for (Map<String, Object> r : list("recommendations")) {
            long time = millis(str(r.get("time")));
            if ((!recordId.isEmpty() && !recordId.equals(r.get("id"))) || time < from || time >= to
                    || (!customer.isEmpty() && !customer.equals(r.get("customer")))) {
                continue;
            }
            records.add(record(account, r, time));
        }
        Map<String, Object> a = StaffServer.ok();
        a.put("data", records);
        return a;
    }

    /** A record as the account (the staff member who recommended) sees it. */
    private Map<String, Object> record(String account, Map<String, Object> r, long time) {
        List<Map<String, Object>> goods = new ArrayList<>();
        Map<String, Double> amounts = new HashMap<>();
        double total = 0;
        int count = 0;
        for (Map<String, Object> item : (List<Map<String, Object>>) r.get("items")) {
            Map<String, Object> g = good(str(item.get("skuNo")));
            int num = (int) Double.parseDouble(str(item.get("num")));
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("recommendRecordId", r.get("id"));
            row.put("skuNo", g.get("skuNo"));
            row.put("goodName", g.get("goodName"));
            row.put("goodPrice", g.get("price"));
            row.put("goodNum", String.valueOf(num));
            goods.add(row);
            total += Double.parseDouble(str(g.get("price"))) * num;
            amounts.merge(str(g.get("skuNo")), Double.parseDouble(str(g.get("price"))) * num, Double::sum);
            count += num;
        }
        // a full-reduction promotion (cartProms' mjmz) that the record's goods reach takes its reduction off
        double discount = 0;
        for (Map<String, Object> p : list("cartProms")) {
            double amount = 0;
            for (Object sku : (List<?>) p.get("skus")) {
                amount += amounts.getOrDefault(str(sku), 0.0);
            }
            if ("mjmz".equals(p.get("type")) && amount > 0 && amount >= ((Number) p.get("minAmount")).doubleValue()) {
                discount += ((Number) p.get("reduce")).doubleValue();
            }
        }
        Map<String, Object> rec = new LinkedHashMap<>();
        rec.put("recommendRecordId", r.get("id"));
        rec.put("groupId", r.get("id"));
        rec.put("recommendedId", r.get("customer"));
        rec.put("recommendedName", r.get("customer"));
        rec.put("sellerName", server.account(account).get("nickName"));
        rec.put("sellerJob", server.account(account).get("positionDesc"));
        rec.put("recommendTime", String.valueOf(time));
        rec.put("totalPrice", String.format("%.2f", total));
        if (discount > 0) {
            rec.put("totalDiscount", String.format("%.2f", discount));
            rec.put("manjianDiscount", String.format("%.2f", discount));
        }
        rec.put("amountPayable", String.format("%.2f", total - discount));
        rec.put("itemCount", String.valueOf(count));
        rec.put("recommendGoodList", goods);
        return rec;
    }

    /** Recommends a record again: its goods go into the account's cart; with no record, the cart page's chosen goods. */
    private Map<String, Object> recommendAgain(String account, Map<String, String> form) {
        String recordId = form.getOrDefault("recommendedRecordId", "");
        if (recordId.isEmpty()) {
            return recommendCart(account, form);
        }
        for (Map<String, Object> r : list("recommendations")) {
            if (recordId.equals(r.get("id"))) {
                Map<String, Object> rec = record(account, r, millis(str(r.get("time"))));
                List<Map<String, Object>> goods = new ArrayList<>();
                for (Map<String, Object> item : (List<Map<String, Object>>) r.get("items")) {
                    int num = (int) Double.parseDouble(str(item.get("num")));
                    carts.computeIfAbsent(account, k -> new ConcurrentHashMap<>()).merge(str(item.get("skuNo")), num, Integer::sum);
                    Map<String, Object> g = new LinkedHashMap<>();
                    g.put("skuNo", item.get("skuNo"));
                    goods.add(g);
                }
                Map<String, Object> bag = new LinkedHashMap<>();
                for (String key : new String[]{"groupId", "recommendedId", "recommendedName", "amountPayable", "itemCount"}) {
                    bag.put(key, rec.get(key));
                }
                Map<String, Object> a = StaffServer.ok();
                a.put("promotionBagInfo", bag);
                a.put("goods", goods);
                return a;
            }
        }
        Map<String, Object> a = StaffServer.error("1", "推荐记录不存在");
        a.put("failReason", "推荐记录不存在");
        return a;
    }

    /**
     * A new recommendation (一键推荐) of the goods chosen on the account's cart page (ShopPaths' cart), as a
     * package for the request's group (the recommended person and the seller as the request names them):
     * its goods, what they come to and how many.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> recommendCart(String account, Map<String, String> form) {
        List<Map<String, Object>> goods = new ArrayList<>();
        java.math.BigDecimal amount = java.math.BigDecimal.ZERO;
        int count = 0;
        for (Map<String, Object> store : (List<Map<String, Object>>) server.part(ShopPaths.class).cartQuery(account).get("shopCartInfoList")) {
            for (Map<String, Object> group : (List<Map<String, Object>>) store.get("normalCartGroups")) {
                for (Map<String, Object> item : (List<Map<String, Object>>) group.get("itemList")) {
                    if ("Y".equals(item.get("goodIsSelected"))) {
                        Map<String, Object> g = new LinkedHashMap<>();
                        g.put("skuID", item.get("skuID"));
                        g.put("skuNo", item.get("goodsNo"));
                        g.put("skuName", item.get("skuName"));
                        g.put("originalPrice", item.get("originalPrice"));
                        g.put("goodsCount", item.get("goodsCount"));
                        g.put("shopNo", form.getOrDefault("shopNo", ""));
                        goods.add(g);
                        amount = amount.add(new java.math.BigDecimal(str(item.get("totalPrice"))));
                        count += Integer.parseInt(str(item.get("goodsCount")));
                    }
                }
            }
        }
        if (goods.isEmpty()) {
            Map<String, Object> a = StaffServer.error("1", "请选择商品后推荐");
            a.put("failReason", "请选择商品后推荐");
            return a;
        }
        Map<String, Object> bag = new LinkedHashMap<>();
        for (String key : new String[]{"groupId", "sellerId", "sellerName", "sellerJob", "shopNo", "recommendedId", "recommendedName"}) {
            bag.put(key, form.getOrDefault(key, ""));
        }
        bag.put("totalDiscount", "0.00");
        bag.put("amountPayable", amount.setScale(2).toPlainString());
        bag.put("itemCount", String.valueOf(count));
        Map<String, Object> a = StaffServer.ok();
        a.put("promotionBagInfo", bag);
        a.put("goods", goods);
        return a;
    }

    private int cartTotal(String account) {
        int total = 0;
        for (int n : carts.getOrDefault(account, Map.of()).values()) {
            total += n;
        }
        return total;
    }

    private Map<String, Object> cartCount(String account) {
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("isSuccess", "Y");
        a.put("totalCount", cartTotal(account));
        return a;
    }

    /** Adds the goods of cartBatchAddList (a JSON list in the request) to the account's cart. */
    private Map<String, Object> batchAdd(String account, Map<String, String> form) {
        Map<String, Object> a = new LinkedHashMap<>();
        List<Map<String, Object>> items;
        try {
            items = new Gson().fromJson(form.getOrDefault("cartBatchAddList", "[]"), List.class);
        } catch (RuntimeException e) {
            items = null;
        }
        if (items == null || items.isEmpty()) {
            a.put("isSuccess", "N");
            a.put("failReason", "没有要加入的商品");
            return a;
        }
        for (Map<String, Object> item : items) {
            Map<String, Object> g = good(str(item.get("skuNo")));
            if (g == null || "010".equals(g.get("stockState"))) {
                // an unknown goods, or one out of stock (stockState 010), goes into no cart
                a.put("isSuccess", "N");
                a.put("failReason", g == null ? "商品不存在：" + str(item.get("skuNo")) : "商品无货：" + g.get("goodName"));
                return a;
            }
        }
        Map<String, Integer> cart = carts.computeIfAbsent(account, k -> new ConcurrentHashMap<>());
        for (Map<String, Object> item : items) {
            cart.merge(str(item.get("skuNo")), Math.max(1, (int) Double.parseDouble(str(item.getOrDefault("number", 1)))), Integer::sum);
        }
        a.put("isSuccess", "Y");
        a.put("totalCount", cartTotal(account));
        return a;
    }

    /** The seller bills (one a sku, "SB" + sku) that a request's JSON list names. */
    private static List<String> skusOf(String json) {
        List<String> skus = new ArrayList<>();
        try {
            for (Object id : new Gson().fromJson(json == null ? "[]" : json, List.class)) {
                skus.add(str(id).startsWith("SB") ? str(id).substring(2) : str(id));
            }
        } catch (RuntimeException e) {
            // not a list: no seller bill named
        }
        return skus;
    }

    /**
     * The shop list of a customer: the account's guide cart, one seller bill a goods, with the
     * count, total and amount to pay of the goods selected.
     */
    private Map<String, Object> guideCart(String account, Map<String, String> form) {
        if (!form.getOrDefault("customerId", "").isEmpty()) {
            customers.computeIfAbsent(account, k -> new java.util.TreeMap<>())
                    .put(form.get("customerId"), form.getOrDefault("customerType", "1"));
            customerSince.putIfAbsent(account + "/" + form.get("customerId"), new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
        }
        Set<String> off = unselected.getOrDefault(account, Set.of());
        List<Map<String, Object>> groups = new ArrayList<>();
        Map<String, Double> picked = new LinkedHashMap<>();
        int count = 0;
        double total = 0;
        for (Map.Entry<String, Integer> e : new java.util.TreeMap<>(carts.getOrDefault(account, Map.of())).entrySet()) {
            Map<String, Object> g = good(e.getKey());
            boolean on = !off.contains(e.getKey());
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("skuNo", e.getKey());
            item.put("skuName", g.get("goodName"));
            item.put("goodPrice", "¥" + g.get("limitPrice"));
            item.put("labelPrice", "¥" + g.get("price"));
            item.put("goodCountDesc", "x" + e.getValue());
            item.put("canDel", "Y");
            item.put("canModify", "Y");
            item.put("expireTime", new SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis() + 7 * 24 * 3600 * 1000L));
            Map<String, Object> group = new LinkedHashMap<>();
            group.put("sellerBillId", "SB" + e.getKey());
            group.put("isSelected", on ? "Y" : "N");
            group.put("canSelected", "Y");
            group.put("goodsList", List.of(item));
            if (g.get("allowanceRate") != null) {
                // an energy-saving allowance the customer may apply for with an identity
                Map<String, Object> allowance = new LinkedHashMap<>(Map.of("canModify", "N", "rate", g.get("allowanceRate"), "addShowMsg", ""));
                if (allowances.containsKey(account + "/" + e.getKey())) {
                    // applied for: the name and ID card number kept, which may be changed or cancelled
                    allowance.putAll(allowances.get(account + "/" + e.getKey()));
                    String id = str(allowance.get("idCardNo"));
                    allowance.put("idCardNo", id.substring(0, 6) + "********" + id.substring(14));
                    allowance.put("canModify", "Y");
                }
                group.put("allowanceInfo", allowance);
            }
            groups.add(group);
            if (on) {
                count += e.getValue();
                total += e.getValue() * Double.parseDouble(str(g.get("limitPrice")));
                picked.put(e.getKey(), e.getValue() * Double.parseDouble(str(g.get("limitPrice"))));
            }
        }
        Map<String, Object> customer = new LinkedHashMap<>();
        customer.put("cardId", form.getOrDefault("customerId", ""));
        customer.put("isTemp", "N");
        Map<String, Object> a = StaffServer.ok();
        a.put("cartPrdGroups", groups);
        if (!groups.isEmpty()) {
            // the gift promotion of the first goods, chosen on ShopListPromotionActivity (CreateorderPaths keeps it)
            a.put("promotionInfo", createorder().guidePromotion(account, form.getOrDefault("customerId", ""), str(groups.get(0).get("sellerBillId")).substring(2)));
        }
        for (Map<String, Object> p : list("cartProms")) {
            // an add-buy (jjhg) or full-reduction (mjmz) promotion of goods in the cart: usable once its
            // selected goods come to its least amount
            double amount = 0;
            boolean inCart = false;
            for (Object sku : (List<?>) p.get("skus")) {
                inCart |= carts.getOrDefault(account, Map.of()).containsKey(str(sku));
                amount += picked.getOrDefault(str(sku), 0.0);
            }
            double lacking = ((Number) p.get("minAmount")).doubleValue() - amount;
            if (inCart) {
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("isAvailable", amount > 0 && lacking <= 0 ? "Y" : "N");
                info.put("canSelectPromDesc", p.get("desc"));
                info.put("forbidTips", amount == 0 ? "未选择活动商品" : String.format("还差¥%.2f享%s", lacking, p.get("desc")));
                if ("jjhg".equals(p.get("type"))) {
                    info.put("availableProms", List.of(p.get("promId")));
                }
                a.put("jjhg".equals(p.get("type")) ? "jjhgPromInfo" : "mjmzPromInfo", info);
            }
        }
        a.put("customerUser", customer);
        a.put("showAllSelectBtn", groups.isEmpty() ? "N" : "Y");
        a.put("isAllSelected", !groups.isEmpty() && count > 0 && off.isEmpty() ? "Y" : "N");
        a.put("selectCount", String.valueOf(count));
        a.put("totalAmount", String.format("¥%.2f", total));
        List<String> used = new ArrayList<>();
        int usable = 0;
        for (Map<String, Object> c : list("coupons")) {
            if (usable(c, total)) {
                usable++;
                if (usedCoupons.getOrDefault(account, Set.of()).contains(str(c.get("couponId")))) {
                    used.add(str(c.get("couponShowName")));
                }
            }
        }
        if (!groups.isEmpty()) {
            Map<String, Object> coupon = new LinkedHashMap<>();
            coupon.put("isAvailable", usable > 0 ? "Y" : "N");
            coupon.put("tip", usable > 0 ? usable + "张可用" : "暂无可用");
            coupon.put("usedCoupons", used);
            a.put("coupon", coupon);
        }
        String customerId = form.getOrDefault("customerId", "");
        java.math.BigDecimal due = due(account, customerId);
        a.put("payAmount", "¥" + due.toPlainString());
        if (!createorder().memberMobile(account, customerId).isEmpty()) {
            // a member's coins may pay a part (the code sent to the member's mobile then checked on submit)
            createorder().putCoins(a, coinsKey(account, form), account, customerId, due);
        }
        // the deposit used on the customer's warranty cart (the same goods) is taken off here too
        putDeposit(a, account, customerId, total, due.doubleValue());
        a.put("invoiceUnionInfo", invoiceRow(account, customerId));
        return a;
    }

    private CreateorderPaths createorder() {
        return server.part(CreateorderPaths.class);
    }

    /** The key of the coins applied to the customer's shop list (the account's guide cart). */
    private static String coinsKey(String account, Map<String, String> form) {
        return "guide:" + account + ":" + form.getOrDefault("customerId", "");
    }

    /** What the goods selected on the account's shop list come to after its coupons and the customer's deposit used, before coins. */
    private java.math.BigDecimal due(String account, String customer) {
        return new java.math.BigDecimal((String) coupons(account).get("payAmount")).subtract(java.math.BigDecimal.valueOf(depositTaken(account, customer)))
                .max(java.math.BigDecimal.ZERO).setScale(2, java.math.RoundingMode.HALF_UP);
    }

    /**
     * Submits the goods selected on the account's shop list as the customer's order, less its coupons and
     * coins (which need the code sent to the member): kept with the order form's orders and handed to the
     * orders part unpaid; the goods leave the cart, its coupons are used up.
     */
    private Map<String, Object> submitGuideCart(String account, Map<String, String> form) {
        String customer = form.getOrDefault("customerId", "");
        if (selectedAmount(account) <= 0) {
            return StaffServer.error("1", "请选择商品");
        }
        java.math.BigDecimal due = due(account, customer);
        Map<String, Object> refused = createorder().coinsRefused(coinsKey(account, form), account, customer, due, form);
        if (refused != null) {
            return refused;
        }
        int coins = createorder().spendCoins(coinsKey(account, form), account, customer, due);
        List<Map<String, Object>> orders = createorder().orders();
        String orderId = String.valueOf(90000001L + orders.size());
        Set<String> off = unselected.getOrDefault(account, Set.of());
        StringBuilder items = new StringBuilder();
        for (Map.Entry<String, Integer> e : new java.util.TreeMap<>(carts.get(account)).entrySet()) {
            if (!off.contains(e.getKey())) {
                items.append(items.length() == 0 ? "" : ";").append("G").append(orderId).append(e.getKey()).append(':').append(e.getKey())
                        .append(':').append(good(e.getKey()).get("goodName")).append(':').append(str(good(e.getKey()).get("limitPrice"))).append(':').append(e.getValue());
                carts.get(account).remove(e.getKey());
            }
        }
        usedCoupons.remove(account);
        String[] deposit = depositUses.remove(account + "/" + customer);
        if (deposit != null) {
            // the deposit used is spent with the order
            depositsSpent.merge(customer + "/" + deposit[0], Double.parseDouble(deposit[1]), Double::sum);
        }
        Map<String, String> invoice = cartInvoices.get(account + "/" + customer);
        if (invoice != null) {
            // the cart's invoice is the order's (its one shipping group, S + the order id)
            invoices.put(orderId + "/S" + orderId, Map.of("invoiceHead", invoice.getOrDefault("type", "0"), "invoiceHeadContent", invoice.get("title"),
                    "taxpayerNo", invoice.getOrDefault("taxNo", ""), "invoicePhone", invoice.getOrDefault("phoneNum", invoice.getOrDefault("receivePhone", "")), "invoiceEmail", invoice.getOrDefault("email", "")));
        }
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("orderId", orderId);
        order.put("kind", "guide");
        order.put("account", account);
        order.put("customerId", customer);
        order.put("items", items.toString());
        order.put("amount", due.subtract(new java.math.BigDecimal(coins).movePointLeft(2)).setScale(2).toPlainString());
        createorder().guidePromotions(account, customer, order);
        orders.add(order);
        Map<String, String> f = new LinkedHashMap<>();
        f.put("member", customer + ":" + createorder().memberMobile(account, customer) + ":");
        f.put("state", "pay");
        f.put("items", items.toString());
        f.put("amount", (String) order.get("amount"));
        OrdersPaths.of(server).addOrder(orderId, f);
        Map<String, Object> a = StaffServer.ok();
        a.put("orderId", orderId);
        return a;
    }

    /** The amount of the goods selected on the account's shop list. */
    private double selectedAmount(String account) {
        Set<String> off = unselected.getOrDefault(account, Set.of());
        double total = 0;
        for (Map.Entry<String, Integer> e : carts.getOrDefault(account, Map.of()).entrySet()) {
            if (!off.contains(e.getKey())) {
                total += e.getValue() * Double.parseDouble(str(good(e.getKey()).get("limitPrice")));
            }
        }
        return total;
    }

    /**
     * The identity documents an allowance of the goods of seller bill sellerBillId may be applied
     * with, and the tips of the application; an application kept (修改) comes back with its document
     * chosen, its name, ID card number and pictures (the shown copies the same: no watermark drawn).
     */
    private Map<String, Object> allowanceInfo(String account, Map<String, String> form) {
        String bill = form.getOrDefault("sellerBillId", "");
        String sku = bill.startsWith("SB") ? bill.substring(2) : "";
        if (!carts.getOrDefault(account, Map.of()).containsKey(sku) || good(sku).get("allowanceRate") == null) {
            return StaffServer.error("0220060001", "该商品没有补贴");
        }
        Map<String, Object> kept = allowances.get(account + "/" + sku);
        List<Map<String, Object>> cards = new ArrayList<>();
        for (String[] card : new String[][] {{"1", "身份证"}, {"5", "居住证"}}) {
            String chosen = kept != null && card[0].equals(str(kept.get("cardType"))) ? "Y" : "N";
            cards.add(new LinkedHashMap<>(Map.of("type", card[0], "label", card[1], "isSelect", chosen)));
        }
        Map<String, Object> tips = new LinkedHashMap<>();
        tips.put("qualificationHeadTip", "请选择顾客申请补贴的证件类型");
        tips.put("realNameHeadTip", "请填写与证件一致的姓名和身份证号");
        tips.put("realNameMiddleTip", "请上传证件照片");
        tips.put("renewalTip", "");
        Map<String, Object> a = StaffServer.ok();
        a.put("cardInfos", cards);
        a.put("declareInfos", tips);
        a.put("operationGuideLabel", "补贴" + good(sku).get("allowanceRate") + "，申请指引");
        if (kept != null) {
            a.put("allowanceInfo", kept);
            a.put("allowanceInfoWater", kept);
        }
        return a;
    }

    /** Keeps a picture of an identity document, or of an order's papers (sent as file): where it is (allowance/img/N.jpg: the Nth). */
    private Map<String, Object> allowancePicture(byte[] picture) {
        if (picture == null || picture.length == 0) {
            return StaffServer.error("1", "没有图片");
        }
        allowancePictures.add(picture);
        Map<String, Object> a = StaffServer.ok();
        a.put("picUrl", server.baseUrl() + "allowance/img/" + allowancePictures.size() + ".jpg");
        // the copy shown on the screen: the same picture (the stand-in draws no watermark)
        a.put("waterPicUrl", a.get("picUrl"));
        return a;
    }

    /**
     * Keeps the name authentication of the allowance of seller bill sellerBillId: the name, the ID
     * card number (sent DES-encrypted under allowance.desKey; masked in the shop list) and the ID card's pictures.
     */
    private Map<String, Object> saveAllowance(String account, Map<String, String> form) {
        String bill = form.getOrDefault("sellerBillId", "");
        String sku = bill.startsWith("SB") ? bill.substring(2) : "";
        if (!carts.getOrDefault(account, Map.of()).containsKey(sku) || good(sku).get("allowanceRate") == null) {
            return StaffServer.error("0220060001", "该商品没有补贴");
        }
        Map<String, Object> info = new Gson().fromJson(form.getOrDefault("allowanceInfo", "{}"), Map.class);
        if (str(info.get("idCardFrontUrl")).isEmpty() || str(info.get("idCardBackUrl")).isEmpty()) {
            return StaffServer.error("1", "请上传身份证");
        }
        String id;
        try {
            javax.crypto.Cipher des = javax.crypto.Cipher.getInstance("DES/ECB/PKCS5Padding");
            des.init(javax.crypto.Cipher.DECRYPT_MODE, new javax.crypto.spec.SecretKeySpec(
                    java.util.Arrays.copyOf(server.config().getProperty("allowance.desKey").getBytes(StandardCharsets.UTF_8), 8), "DES"));
            id = new String(des.doFinal(java.util.Base64.getDecoder().decode(str(info.get("idCardNo")))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            id = "";
        }
        if (!id.matches("\\d{17}[\\dX]") || str(info.get("name")).isEmpty()) {
            return StaffServer.error("1", "身份证号码有误");
        }
        if (!identities.getOrDefault(id, str(info.get("name"))).equals(str(info.get("name")))) {
            // the number was authenticated under another name
            return StaffServer.error("1", "姓名与身份证号码不一致");
        }
        identities.put(id, str(info.get("name")));
        info.put("idCardNo", id);
        allowances.put(account + "/" + sku, info);
        return StaffServer.ok();
    }

    /** Whether a store coupon may be used on goods of that amount (it reaches the coupon's minimum). */
    private static boolean usable(Map<String, Object> coupon, double amount) {
        return amount > 0 && amount >= ((Number) coupon.get("minAmount")).doubleValue();
    }

    /** The store coupons for the account's shop list: used or not, usable on its selected goods or why not. */
    private Map<String, Object> coupons(String account) {
        double total = selectedAmount(account);
        Set<String> used = usedCoupons.getOrDefault(account, Set.of());
        List<Map<String, Object>> store = new ArrayList<>();
        double off = 0;
        for (Map<String, Object> c : list("coupons")) {
            Map<String, Object> coupon = new LinkedHashMap<>(c);
            coupon.remove("minAmount");
            coupon.remove("amount");
            boolean on = usable(c, total);
            boolean selected = on && used.contains(str(c.get("couponId")));
            coupon.put("available", on ? "Y" : "N");
            coupon.put("selected", selected ? "Y" : "N");
            coupon.put("count", "1");
            if (!on) {
                coupon.put("unavailReason", "商品金额未满" + str(c.get("minAmount")) + "元");
            }
            if (selected) {
                off += Double.parseDouble(str(c.get("amount")));
            }
            store.add(coupon);
        }
        Map<String, Object> a = StaffServer.ok();
        a.put("storeCoupons", store);
        a.put("guideCoupons", List.of());
        a.put("payAmount", String.format("%.2f", total - off));
        return a;
    }

    /** Uses (operationType 1) or stops using (2) the store coupon couponId on the account's shop list. */
    private Map<String, Object> useCoupon(String account, Map<String, String> form) {
        String id = form.getOrDefault("couponId", "");
        Map<String, Object> coupon = null;
        for (Map<String, Object> c : list("coupons")) {
            if (str(c.get("couponId")).equals(id)) {
                coupon = c;
            }
        }
        if (coupon == null) {
            return StaffServer.error("0220050001", "券不存在");
        }
        Set<String> used = usedCoupons.computeIfAbsent(account, k -> ConcurrentHashMap.newKeySet());
        switch (form.getOrDefault("operationType", "")) {
            case "1":
                if (!usable(coupon, selectedAmount(account))) {
                    return StaffServer.error("0220050002", "该券不满足使用条件");
                }
                used.add(id);
                break;
            case "2":
                used.remove(id);
                break;
            default:
                return StaffServer.error("0220050003", "操作类型不对");
        }
        return StaffServer.ok();
    }

    /**
     * The customers with a shop list (those whose shop list the account opened), each with the
     * count and pictures of the cart's goods and when its shop list was first opened; keyWord narrows them to the ids holding it; a page of perNum.
     */
    private Map<String, Object> customerCarts(String account, Map<String, String> form) {
        String key = form.getOrDefault("keyWord", "");
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map.Entry<String, String> c : customers.getOrDefault(account, Map.of()).entrySet()) {
            if (c.getKey().contains(key)) {
                Map<String, Object> e = new LinkedHashMap<>();
                e.put("customerId", c.getKey());
                e.put("customerType", c.getValue());
                e.put("name", c.getKey());
                e.put("type", "NORMAL");
                e.put("count", String.valueOf(cartTotal(account)));
                e.put("createTime", customerSince.get(account + "/" + c.getKey()));
                // a picture of each goods in the cart (the goods have none: the row's grey default shows)
                e.put("images", java.util.Collections.nCopies(carts.getOrDefault(account, Map.of()).size(), ""));
                found.add(e);
            }
        }
        int per = Math.max(1, Integer.parseInt(form.getOrDefault("perNum", "20")));
        int page = Math.max(1, Integer.parseInt(form.getOrDefault("page", "1")));
        int pages = Math.max(1, (found.size() + per - 1) / per);
        Map<String, Object> a = StaffServer.ok();
        a.put("customerCartList", found.subList(Math.min(found.size(), (page - 1) * per), Math.min(found.size(), page * per)));
        a.put("curNum", String.valueOf(page));
        a.put("totalPages", String.valueOf(pages));
        a.put("totalNum", String.valueOf(found.size()));
        a.put("resultTip", "最近加入导购车的顾客");
        return a;
    }

    /** The customer's deposit of a type ("01" paid by scanning a code, "02" at the cashier), 0 without one. */
    private double deposit(String customerId, String type) {
        Object paid = ((Map<String, Object>) data.get("deposits")).get(customerId);
        Object amount = paid instanceof Map ? ((Map<String, Object>) paid).get(type) : null;
        return (amount instanceof Number ? ((Number) amount).doubleValue() : 0) - depositsSpent.getOrDefault(customerId + "/" + type, 0.0);
    }

    /**
     * The warranty cart of a customer: the goods selected on the account's shop list, their amount
     * less the deposit used and a member's coins applied, and, when the customer has deposits, how they stand (depositExpansion).
     */
    private Map<String, Object> warrantyCart(String account, Map<String, String> form) {
        String customer = form.getOrDefault("customerId", "");
        Set<String> off = unselected.getOrDefault(account, Set.of());
        List<Map<String, Object>> goods = new ArrayList<>();
        int count = 0;
        for (Map.Entry<String, Integer> e : new java.util.TreeMap<>(carts.getOrDefault(account, Map.of())).entrySet()) {
            if (!off.contains(e.getKey())) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("skuNo", e.getKey());
                item.put("skuName", good(e.getKey()).get("goodName"));
                item.put("goodPrice", "¥" + good(e.getKey()).get("limitPrice"));
                item.put("goodCountDesc", "x" + e.getValue());
                goods.add(item);
                count += e.getValue();
            }
        }
        double total = selectedAmount(account);
        double used = depositTaken(account, customer);
        Map<String, Object> a = StaffServer.ok();
        a.put("customerUser", Map.of("name", "", "cardId", customer, "isTemp", "N"));
        a.put("goodsList", goods);
        a.put("selectCount", String.valueOf(count));
        a.put("totalAmount", String.format("¥%.2f", total));
        a.put("payAmount", String.format("¥%.2f", total - used));
        a.put("gomedoDiscount", "¥0.00");
        a.put("isNeedMsg", "N");
        if (!createorder().memberMobile(account, customer).isEmpty()) {
            // a member's coins pay a part of what the deposit leaves, as on the shop list (the same cart)
            createorder().putCoins(a, coinsKey(account, form), account, customer,
                    java.math.BigDecimal.valueOf(total - used).setScale(2, java.math.RoundingMode.HALF_UP));
        }
        putDeposit(a, account, customer, total, total - used);
        a.put("invoiceUnionInfo", invoiceRow(account, customer));
        return a;
    }

    /**
     * A cart's invoice row: the invoice saved for the customer's cart, else none (不开发票, itself the
     * cart's standing choice: saved, so the shop list submits without one).
     */
    private Map<String, Object> invoiceRow(String account, String customer) {
        Map<String, String> invoice = cartInvoices.get(account + "/" + customer);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("canOperation", "Y");
        row.put("invoiceHead", invoice == null ? "不开发票" : invoice.get("title"));
        row.put("invoiceTips", invoice == null ? "" : "2".equals(invoice.get("invoiceType")) ? "增值税专用发票"
                : "1".equals(invoice.get("type")) ? "电子发票（单位）" : "电子发票（个人）");
        row.put("invoiceType", invoice == null ? "0" : "2");
        row.put("isSaved", "Y");
        return row;
    }

    /**
     * The invoice of the customer's cart: an electronic one, personal or a company's, or a VAT one
     * (a company's registered details and who receives it where), as last saved (the kind and type
     * saved chosen, its fields filled), else electronic, personal and empty.
     */
    private Map<String, Object> cartInvoice(String account, Map<String, String> form) {
        Map<String, String> last = cartInvoices.getOrDefault(account + "/" + form.getOrDefault("customerId", ""), Map.of());
        boolean vat = "2".equals(last.get("invoiceType"));
        Map<String, String> saved = vat ? Map.of() : last;
        List<Map<String, Object>> heads = new ArrayList<>();
        for (String[] n : new String[][]{{"0", "个人"}, {"1", "单位"}}) {
            boolean chosen = n[0].equals(saved.getOrDefault("type", "0"));
            Map<String, Object> content = new LinkedHashMap<>();
            if (chosen) {
                content.put("title", saved.get("title"));
                content.put("taxNo", saved.get("taxNo"));
                content.put("phoneNum", saved.get("phoneNum"));
                content.put("email", saved.get("email"));
            }
            heads.add(Map.of("label", n[1], "code", n[0], "selected", chosen ? "Y" : "N", "invoiceContent", content));
        }
        Map<String, Object> a = StaffServer.ok();
        Map<String, Object> content = new LinkedHashMap<>();
        if (vat) {
            content.put("chkId", "1");
            content.put("companyName", last.get("title"));
            for (String key : new String[]{"taxNo", "regAddress", "regPhone", "openingBank", "bankAccount", "receiveName", "receivePhone", "address",
                    "provinceId", "provinceName", "cityId", "cityName", "districtId", "districtName", "townId", "townName"}) {
                content.put(key, last.get(key));
            }
        }
        a.put("invoiceInfoList", List.of(Map.of("type", "1", "title", "电子发票", "selected", vat ? "N" : "Y", "invoiceTypeList", heads),
                Map.of("type", "2", "title", "增值税专用发票", "selected", vat ? "Y" : "N", "tips", "增值税专用发票开具后寄给收票人", "invoiceVatContent", content)));
        return a;
    }

    /** Saves the invoice of the customer's cart: a title and an 11-digit phone number, a company's its taxpayer number. */
    private Map<String, Object> saveCartInvoice(String account, Map<String, String> form) {
        if ("2".equals(form.get("invoiceType"))) {
            // a VAT invoice: the company's registered details, and who receives it where
            for (String[] f : new String[][]{{"title", "单位名称"}, {"taxNo", "纳税人识别号"}, {"regAddress", "注册地址"}, {"regPhone", "注册电话"},
                    {"openingBank", "开户银行"}, {"bankAccount", "银行账号"}, {"receiveName", "收票人姓名"}, {"address", "收票地址"}}) {
                if (form.getOrDefault(f[0], "").trim().isEmpty()) {
                    return StaffServer.error("1", "请填写" + f[1]);
                }
            }
            if (!form.getOrDefault("receivePhone", "").matches("1\\d{10}")) {
                return StaffServer.error("1", "收票人手机号格式不正确");
            }
        } else if (form.getOrDefault("title", "").trim().isEmpty()) {
            return StaffServer.error("1", "请填写发票抬头");
        } else if (!form.getOrDefault("phoneNum", "").matches("1\\d{10}")) {
            return StaffServer.error("1", "手机号格式不正确");
        } else if ("1".equals(form.get("type")) && form.getOrDefault("taxNo", "").trim().isEmpty()) {
            return StaffServer.error("1", "请填写纳税人识别号");
        }
        cartInvoices.put(account + "/" + form.getOrDefault("customerId", ""), new LinkedHashMap<>(form));
        Map<String, Object> a = StaffServer.ok();
        a.put("isSuccess", "Y");
        return a;
    }

    /** What the deposit used on the customer's carts takes off the goods selected on the account's shop list. */
    private double depositTaken(String account, String customer) {
        String[] use = depositUses.get(account + "/" + customer);
        return use == null ? 0 : Math.min(Double.parseDouble(use[2]), selectedAmount(account));
    }

    /**
     * How the customer's deposits stand on a cart of the account's goods (total, due after the
     * deposit), when the customer has deposits: the same on the warranty cart and the shop list.
     */
    private void putDeposit(Map<String, Object> a, String account, String customer, double total, double due) {
        String[] use = depositUses.get(account + "/" + customer);
        double used = depositTaken(account, customer);
        double paid = deposit(customer, "01") + deposit(customer, "02");
        if (paid > 0) {
            Map<String, Object> expansion = new LinkedHashMap<>();
            expansion.put("payAmount", String.format("%.2f", total));
            expansion.put("depositType", use == null ? "01" : use[0]);
            expansion.put("depositUseMode", use == null ? "1" : use[3].isEmpty() ? "3" : "2");
            expansion.put("expandAmout", use == null || !use[3].isEmpty() ? "0" : use[1]);
            if (use != null && !use[3].isEmpty()) {
                expansion.put("promAndRuleIds", new ArrayList<>(List.of(use[3])));
            }
            expansion.put("depositDesc", use == null ? String.format("可用定金¥%.2f", paid)
                    : "已使用定金¥" + use[1] + (use[3].isEmpty() ? "" : "抵¥" + use[2]));
            if (use != null) {
                expansion.put("balanceDueTip", String.format("尾款¥%.2f", due));
            }
            a.put("depositExpansion", expansion);
        }
        a.put("depositExpandAmout", used > 0 ? String.format("-¥%.2f", used) : "");
    }

    /**
     * The customer's deposits as the deposit screen lists them: the total, each type's amount and
     * what of it may be used on the selected goods; the type asked for is the one shown, with the
     * summary of the deposit used when it is of that type.
     */
    private Map<String, Object> deposits(String account, Map<String, String> form) {
        String customer = form.getOrDefault("customerId", "");
        String shown = "02".equals(form.get("depositType")) ? "02" : "01";
        String[] use = depositUses.get(account + "/" + customer);
        double total = selectedAmount(account);
        // the promotion rules chosen on the screen, else the one in use
        List<String> chosen = new ArrayList<>();
        if (form.containsKey("promAndRuleIds")) {
            for (Object id : new Gson().fromJson(form.get("promAndRuleIds"), List.class)) {
                chosen.add(str(id));
            }
        } else if (use != null && !use[3].isEmpty()) {
            chosen.add(use[3]);
        }
        String sum = use != null && use[0].equals(shown) && use[3].isEmpty() ? "¥" + use[1] : "";
        Map<String, Object> a = StaffServer.ok();
        a.put("totalAmout", String.format("%.2f", deposit(customer, "01") + deposit(customer, "02")));
        a.put("headTip", "定金可抵扣本单货款");
        for (String type : new String[] {"01", "02"}) {
            double paid = deposit(customer, type);
            boolean used = use != null && use[0].equals(type) && use[3].isEmpty();
            List<Map<String, Object>> proms = new ArrayList<>();
            boolean promChosen = false;
            for (Map<String, Object> prom : paid > 0 ? list("depositProms") : List.<Map<String, Object>>of()) {
                List<Map<String, Object>> items = new ArrayList<>();
                for (Object sku : (List<Object>) prom.get("skus")) {
                    if (carts.getOrDefault(account, Map.of()).containsKey(str(sku)) && !unselected.getOrDefault(account, Set.of()).contains(str(sku))) {
                        items.add(new LinkedHashMap<>(Map.of("skuNo", str(sku), "itemId", str(sku), "skuImgUrl", "")));
                    }
                }
                if (!type.equals(prom.get("type")) || items.isEmpty()) {
                    continue;
                }
                List<Map<String, Object>> rules = new ArrayList<>();
                for (Map<String, Object> rule : (List<Map<String, Object>>) prom.get("rules")) {
                    boolean on = chosen.contains(prom.get("promId") + "#@#" + rule.get("ruleId"));
                    boolean grayed = ((Number) rule.get("deposit")).doubleValue() > paid;
                    rules.add(new LinkedHashMap<>(Map.of("ruleId", rule.get("ruleId"), "ruleDesc", rule.get("ruleDesc"),
                            "selected", on && !grayed ? "Y" : "N", "grayed", grayed ? "Y" : "N")));
                    if (on && !grayed) {
                        promChosen = true;
                        if (type.equals(shown)) {
                            sum = String.format("定金¥%.2f抵¥%.2f", rule.get("deposit"), rule.get("off"));
                        }
                    }
                }
                proms.add(new LinkedHashMap<>(Map.of("promId", prom.get("promId"), "promDesc", prom.get("promDesc"),
                        "mutexTip", prom.get("mutexTip"), "rules", rules, "itemInfos", items)));
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("selected", type.equals(shown) ? "Y" : "N");
            d.put("amout", paid > 0 ? String.format("%.2f", paid) : "");
            d.put("depositUseMode", promChosen ? "2" : used ? "3" : "");
            d.put("directlyUsedAmout", used ? use[1] : "");
            d.put("directlyUseMaxAmout", String.format("%.2f", Math.min(paid, total)));
            d.put("proms", proms);
            a.put("01".equals(type) ? "scanDeposit" : "cashierDeposit", d);
        }
        a.put("sumDesc", sum);
        return a;
    }

    /**
     * Uses the customer's deposit of depositType on its warranty cart: by the promotion rule of
     * selectedProms (the rule's deposit, not more than the customer's, takes the rule's amount off),
     * else directlyUsedAmout of it, at most the deposit and the amount of the selected goods; 0 uses
     * none.
     */
    private Map<String, Object> applyDeposit(String account, Map<String, String> form) {
        String customer = form.getOrDefault("customerId", "");
        String type = form.getOrDefault("depositType", "");
        double amount;
        try {
            amount = Double.parseDouble(form.getOrDefault("directlyUsedAmout", "0"));
        } catch (NumberFormatException e) {
            amount = -1;
        }
        if (deposit(customer, type) <= 0) {
            return StaffServer.error("0220070001", "该顾客没有这类定金");
        }
        List<Map<String, Object>> selected = new Gson().fromJson(form.getOrDefault("selectedProms", "[]"), List.class);
        if (selected != null && !selected.isEmpty()) {
            String id = str(selected.get(0).get("promId")) + "#@#" + str(selected.get(0).get("ruleId"));
            for (Map<String, Object> prom : list("depositProms")) {
                for (Map<String, Object> rule : (List<Map<String, Object>>) prom.get("rules")) {
                    if (type.equals(prom.get("type")) && id.equals(prom.get("promId") + "#@#" + rule.get("ruleId"))) {
                        if (((Number) rule.get("deposit")).doubleValue() > deposit(customer, type)) {
                            return StaffServer.error("0220070003", "定金不足，不能参与该促销");
                        }
                        depositUses.put(account + "/" + customer, new String[] {type, String.format("%.2f", rule.get("deposit")), String.format("%.2f", rule.get("off")), id});
                        return StaffServer.ok();
                    }
                }
            }
            return StaffServer.error("0220070004", "促销规则不存在");
        }
        if (amount < 0 || amount > Math.min(deposit(customer, type), selectedAmount(account))) {
            return StaffServer.error("0220070002", "使用金额超出可用定金");
        }
        if (amount == 0) {
            depositUses.remove(account + "/" + customer);
        } else {
            depositUses.put(account + "/" + customer, new String[] {type, String.format("%.2f", amount), String.format("%.2f", amount), ""});
        }
        return StaffServer.ok();
    }

    /**
     * Selects on the shop list: checkStatus 1 all the cart, 0 none, 5 the seller bills of
     * guideCheckedList, 4 those no more.
     */
    private Map<String, Object> guideCartSelect(String account, Map<String, String> form) {
        Set<String> off = unselected.computeIfAbsent(account, k -> ConcurrentHashMap.newKeySet());
        List<String> skus = skusOf(form.get("guideCheckedList"));
        switch (form.getOrDefault("checkStatus", "")) {
            case "1":
                off.clear();
                break;
            case "0":
                off.addAll(carts.getOrDefault(account, Map.of()).keySet());
                break;
            case "5":
                off.removeAll(skus);
                break;
            case "4":
                off.addAll(skus);
                break;
            default:
                return StaffServer.error("0220040001", "选择状态不对");
        }
        return StaffServer.ok();
    }

    /** Takes the seller bills of sellerBillIds out of the account's guide cart. */
    private Map<String, Object> guideDel(String account, Map<String, String> form) {
        List<String> skus = skusOf(form.get("sellerBillIds"));
        Map<String, Integer> cart = carts.getOrDefault(account, Map.of());
        if (skus.isEmpty() || !cart.keySet().containsAll(skus)) {
            return StaffServer.error("0220040002", "导购单中没有该商品");
        }
        cart.keySet().removeAll(skus);
        unselected.getOrDefault(account, new java.util.HashSet<>()).removeAll(skus);
        return StaffServer.ok();
    }

    /** The charge's (or, for order source 5, the new-product reservation's) rules, intents and deposit types. */
    private Map<String, Object> rechargeHome(Map<String, String> form) {
        Map<String, Object> rules = (Map<String, Object>) data.get("5".equals(form.get("orderSource")) ? "reservation" : "recharge");
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("rechargeTitle", rules.get("rechargeTitle"));
        info.put("rechargeDesc", rules.get("rechargeDesc"));
        Map<String, Object> a = StaffServer.ok();
        a.put("rechargeInfo", info);
        a.put("intentCategory", rules.get("intents"));
        a.put("depositType", rules.get("deposits"));
        a.put("promSkipUrl", "");
        return a;
    }

    /**
     * Records a charge or a reservation of a customer: it needs the customer, an amount above 0
     * and at most 1,000,000, an intent, and (a charge) one of the deposit types of its rules; the
     * cashier then holds it as an order to pay, its one line the deposit type (a reservation: the
     * brand and model) at the amount. A member's second reservation of the same brand and model is refused.
     */
    private Map<String, Object> commitRecharge(String account, Map<String, String> form) {
        Map<String, Object> rules = (Map<String, Object>) data.get("5".equals(form.get("orderSource")) ? "reservation" : "recharge");
        double amount;
        try {
            amount = Double.parseDouble(form.getOrDefault("amount", ""));
        } catch (NumberFormatException e) {
            amount = 0;
        }
        boolean knownDeposit = false;
        String depositLabel = "";
        for (Map<String, Object> d : (List<Map<String, Object>>) rules.get("deposits")) {
            if (d.get("code").equals(form.get("depositCode"))) {
                knownDeposit = true;
                depositLabel = (String) d.get("label");
            }
        }
        if (form.getOrDefault("customerId", "").isEmpty()) {
            return StaffServer.error("1", "请选择会员账号");
        }
        if (amount <= 0 || amount > 1_000_000) {
            return StaffServer.error("1", "充值金额不正确");
        }
        if (form.getOrDefault("categoryInfo", "[]").replace(" ", "").equals("[]")) {
            return StaffServer.error("1", "请添加购买意向");
        }
        boolean reservation = "5".equals(form.get("orderSource"));
        if (!knownDeposit && !reservation) {
            // a reservation's deposit type is the one its home info marks selected, if any
            return StaffServer.error("1", "订金类型不存在");
        }
        for (List<Map<String, String>> made : reservation ? charges.values() : List.<List<Map<String, String>>>of()) {
            for (Map<String, String> r : made) {
                // a member reserves a new product (its brand and model) once
                if ("5".equals(r.get("orderSource")) && r.get("customerId").equals(form.get("customerId"))
                        && (r.get("brand") + " " + r.get("productModel")).equals(form.get("brand") + " " + form.get("productModel"))) {
                    return StaffServer.error("1", "该会员已预约" + form.get("brand") + " " + form.get("productModel"));
                }
            }
        }
        List<Map<String, String>> done = charges.computeIfAbsent(account, k -> new java.util.concurrent.CopyOnWriteArrayList<>());
        Map<String, String> charge = new LinkedHashMap<>(form);
        charge.put("rechargeId", "RC" + account + "-" + (done.size() + 1));
        done.add(charge);
        // the charge is paid at the cashier, an order of its own (the app opens the cashier's order
        // page with the recharge id)
        String customer = form.get("customerId");
        Map<String, String> f = new LinkedHashMap<>();
        String money = new java.math.BigDecimal(form.get("amount")).setScale(2, java.math.RoundingMode.HALF_UP).toPlainString();
        f.put("member", customer + ":" + createorder().memberMobile(account, customer) + ":");
        f.put("state", "pay");
        f.put("items", "R" + charge.get("rechargeId") + ":" + form.getOrDefault("depositCode", "") + ":"
                + (reservation ? form.getOrDefault("brand", "") + " " + form.getOrDefault("productModel", "") : depositLabel) + ":" + money + ":1");
        f.put("amount", money);
        OrdersPaths.of(server).addOrder(charge.get("rechargeId"), f);
        Map<String, Object> a = StaffServer.ok();
        a.put("rechargeId", charge.get("rechargeId"));
        return a;
    }

    private static String orderKey(Map<String, String> form) {
        return form.getOrDefault("orderId", "") + "/" + form.getOrDefault("shippingGroupId", "");
    }

    /** The invoice of an order as last saved, else a blank personal one in the member's name. */
    private Map<String, Object> orderInvoice(String account, Map<String, String> form) {
        Map<String, String> saved = invoices.getOrDefault(orderKey(form), Map.of());
        String head = saved.getOrDefault("invoiceHead", "0");
        List<Map<String, Object>> types = new ArrayList<>();
        String[][] names = {{"0", "个人"}, {"1", "单位"}};
        for (String[] n : names) {
            Map<String, Object> t = new LinkedHashMap<>();
            t.put("invoiceHeadCode", n[0]);
            t.put("invoiceHeadName", n[1]);
            // 0 marks the type chosen
            t.put("selectFlag", n[0].equals(head) ? 0 : 1);
            // no isModifyInvoiceHead: the screen locks the title for any value of it
            types.add(t);
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("orderId", form.getOrDefault("orderId", ""));
        result.put("invoiceHeadContent", saved.getOrDefault("invoiceHeadContent", ""));
        result.put("taxpayerNo", saved.getOrDefault("taxpayerNo", ""));
        result.put("invoicePhone", saved.getOrDefault("invoicePhone", ""));
        result.put("invoiceEmail", saved.getOrDefault("invoiceEmail", ""));
        result.put("memberName", server.account(account).getOrDefault("nickName", ""));
        result.put("invoiceHeadTypes", types);
        Map<String, Object> a = StaffServer.ok();
        a.put("resultObj", result);
        return a;
    }

    /**
     * Saves an order's invoice: it needs a title and an 11-digit phone number, and a company
     * (invoiceHead 1) its taxpayer number. A new invoice (existFlag other than 0, the change of the
     * one there) of an order that has one already is refused.
     */
    private Map<String, Object> saveOrderInvoice(Map<String, String> form) {
        if (!"0".equals(form.get("existFlag")) && invoices.containsKey(orderKey(form))) {
            return StaffServer.error("1", "该订单已开具发票");
        }
        if (form.getOrDefault("invoiceHeadContent", "").trim().isEmpty()) {
            return StaffServer.error("1", "请填写发票抬头");
        }
        if (!form.getOrDefault("invoicePhone", "").matches("1\\d{10}")) {
            return StaffServer.error("1", "手机号格式不正确");
        }
        if ("1".equals(form.get("invoiceHead")) && form.getOrDefault("taxpayerNo", "").trim().isEmpty()) {
            return StaffServer.error("1", "请填写纳税人识别号");
        }
        invoices.put(orderKey(form), new LinkedHashMap<>(form));
        return StaffServer.ok();
    }

    /**
     * A scanned invoice title code (scan_text): the code holds a company's taxpayer number, and the title
     * saved with that number is given back (title_type 0, a company; tax_no); an unknown code is refused.
     */
    private Map<String, Object> scanInvoice(Map<String, String> form) {
        String code = form.getOrDefault("scan_text", "").trim();
        for (Map<String, String> saved : invoices.values()) {
            if (!code.isEmpty() && code.equals(saved.get("taxpayerNo"))) {
                Map<String, Object> a = StaffServer.ok();
                a.put("title_type", 0);
                a.put("title", saved.get("invoiceHeadContent"));
                a.put("tax_no", saved.get("taxpayerNo"));
                a.put("phone", saved.get("invoicePhone"));
                return a;
            }
        }
        return StaffServer.error("1", "无法识别的发票抬头码");
    }
}
