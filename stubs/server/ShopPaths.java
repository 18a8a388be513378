/*
 * Stand-in for the mall backend paths of the shop part (part shop): the location picker's places
 * near a point, places found by a key word in a city, and the match of a point to the address
 * divisions of the nearest place; the consignee screens' division selector, whose divisions are
 * those of the places; the cart's overseas purchase authorization, kept per account; the cart's
 * make-up list (凑单): its goods a page at a time, by category and sort, and the promotion's
 * subtotal over the cart's goods of it and those that the account added from the list (kept per account, within the
 * goods' stock), a reduction's, a gift promotion's or an exchange promotion's; the payment success
 * page: the state and amount of an order of the orders part, and the page's floors (floor.<n>);
 * the comments of a video (content/note: first-level comments a page at a time, their replies,
 * writing, deleting one's own and liking them, kept per video, the first ones comment.<n>); the
 * cart of an account: its goods, their counts, which are chosen, deleting and moving them to the
 * favourites; the empty cart's CMS floor (cartFloor.<n>) and its coupon (cartCoupon.*, also the store row's 领券), taken once
 * an account; the four address divisions of a point (those of the nearest place); a customer's
 * video guide: the store's guide that takes it and the guide's group, made in the IM stand-in, else
 * the store's customer service (service.<store>).
 * The places, goods, promotion, floors and comments come from stubs/server/shop-server.properties.
 */
package server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

public class ShopPaths implements StaffServer.Part {
    public static final String CONFIG = "stubs/server/shop-server.properties";
    /** a point farther than this (metres) from every place matches no address */
    private static final double MATCH_RANGE = 3000;
    /** the most of one goods that a cart holds (its stock, and the most one may buy) */
    private static final int MAX_BUY = 99;
    /** the division levels of a place (1 to 4): its <level>Id and <level>Name */
    private static final String[] LEVELS = {"province", "city", "district", "town"};

    private final StaffServer server;
    /** place number -> its fields (name, address, latitude, longitude, division ids and names) */
    private final Map<Integer, Map<String, String>> places = new TreeMap<>();
    /** the accounts that agreed to the overseas purchase notice */
    public final Set<String> overseasAuthorized = ConcurrentHashMap.newKeySet();
    /** make-up goods number -> its fields (name, price, cat, catName, sales, comments) */
    private final Map<Integer, Map<String, String>> goods = new TreeMap<>();
    /** the make-up promotion: a subtotal of full (yuan) takes reduce off */
    private final double promotionFull;
    private final double promotionReduce;
    /** the make-up promotion's id, on the cart's goods (their 去凑单 opens the make-up list) */
    private final String promotionId;
    /** the gift promotion's id: its subtotal of full (yuan) takes a gift, nothing off */
    private final String giftId;
    /** account -> goods number (as the product id) -> how many it added from the make-up list */
    public final Map<String, Map<String, Integer>> coudanCart = new ConcurrentHashMap<>();
    /** the promotion's gifts: gift number -> its fields (name, price) */
    private final Map<Integer, Map<String, String>> gifts = new TreeMap<>();
    /** the exchange promotion's id, its goods (hg number -> name, price) and how many one may take */
    private final String exchangeId;
    private final Map<Integer, Map<String, String>> exchanges = new TreeMap<>();
    private final String exchangeMax;
    /** account -> goods number -> how many its cart holds (cart.<account>.<n> in the settings) */
    public final Map<String, Map<String, Integer>> carts = new ConcurrentHashMap<>();
    /** session (account, or "" before login) -> the town of the delivery area it chose */
    public final Map<String, String> areas = new ConcurrentHashMap<>();
    /** account -> the goods numbers in its cart that are not chosen (cartSelect.jsp) */
    public final Map<String, Set<String>> unselected = new ConcurrentHashMap<>();
    /** account -> the goods numbers moved from its cart to its favourites (cartEditCollect.jsp) */
    public final Map<String, Set<String>> collected = new ConcurrentHashMap<>();
    /** the name of the store that the cart's goods come from */
    private final String cartStore;
    /** account -> goods number -> the member price it chose for the goods (its promId, V<n>-<k>) */
    public final Map<String, Map<String, String>> vipChosen = new ConcurrentHashMap<>();
    /** account -> the exchange goods it took ("hg<n>") */
    public final Map<String, Set<String>> coudanExchange = new ConcurrentHashMap<>();
    /** account -> the gift it took ("gift<n>"), once its subtotal reached the promotion */
    public final Map<String, String> coudanGift = new ConcurrentHashMap<>();
    /** the payment success page's floors: floor number -> its fields (templetCode, word, subWord, path) */
    private final Map<Integer, Map<String, String>> floors = new TreeMap<>();
    /** the empty cart's CMS floor: entry number -> its fields (remark, the button's word; scheme, its page) */
    private final Map<Integer, Map<String, String>> cartFloors = new TreeMap<>();
    /** the coupon that the empty cart offers (cartCoupon.* : code, activeId, ticketName, ...) */
    private final Map<String, String> cartCoupon = new LinkedHashMap<>();
    /** the accounts that took the empty cart's coupon */
    public final Set<String> cartCouponTaken = ConcurrentHashMap.newKeySet();
    /** store -> the customer service (its organization, im.cs.<orgi>) that takes its video guide when no guide can */
    private final Map<String, String> storeServices = new TreeMap<>();

    /** A comment of a video, or a reply (level 2) under one. */
    public static class Comment {
        String id;
        String user;
        String nickname;
        public String content;
        long time;
        Comment beReply; // the reply answered (level 2), null: the comment itself
        public final Set<String> praisers = ConcurrentHashMap.newKeySet();
        final List<Comment> replies = new ArrayList<>();
    }

    /** video id -> its comments, the newest first */
    public final Map<String, List<Comment>> comments = new ConcurrentHashMap<>();
    private int commentSeq;

    public ShopPaths(StaffServer server) {
        this.server = server;
        Properties shop;
        try {
            shop = StaffServer.loadConfig(CONFIG);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (String key : shop.stringPropertyNames()) {
            String[] parts = key.split("\\.", 3);
            if (parts.length == 3 && "place".equals(parts[0])) {
                places.computeIfAbsent(Integer.parseInt(parts[1]), k -> new LinkedHashMap<>()).put(parts[2], shop.getProperty(key));
            } else if (parts.length == 3 && "goods".equals(parts[0])) {
                goods.computeIfAbsent(Integer.parseInt(parts[1]), k -> new LinkedHashMap<>()).put(parts[2], shop.getProperty(key));
            } else if (parts.length == 3 && "gift".equals(parts[0])) {
                gifts.computeIfAbsent(Integer.parseInt(parts[1]), k -> new LinkedHashMap<>()).put(parts[2], shop.getProperty(key));
            } else if (parts.length == 3 && "comment".equals(parts[0]) && "content".equals(parts[2])) {
                String n = parts[1];
                Comment c = new Comment();
                c.id = "c" + n;
                c.user = shop.getProperty("comment." + n + ".user", "");
                c.nickname = shop.getProperty("comment." + n + ".nickname", c.user);
                c.content = shop.getProperty(key);
                c.time = Long.parseLong(shop.getProperty("comment." + n + ".time", "0"));
                comments.computeIfAbsent(shop.getProperty("comment." + n + ".video", ""), k -> new ArrayList<>()).add(c);
            } else if (parts.length == 3 && "cart".equals(parts[0])) {
                carts.computeIfAbsent(parts[1], k -> new ConcurrentHashMap<>()).put(parts[2], Integer.parseInt(shop.getProperty(key)));
            } else if (parts.length == 3 && "floor".equals(parts[0])) {
                floors.computeIfAbsent(Integer.parseInt(parts[1]), k -> new LinkedHashMap<>()).put(parts[2], shop.getProperty(key));
            } else if (parts.length == 2 && "service".equals(parts[0])) {
                storeServices.put(parts[1], shop.getProperty(key));
            } else if (parts.length == 2 && "cartCoupon".equals(parts[0])) {
                cartCoupon.put(parts[1], shop.getProperty(key));
            } else if (parts.length == 3 && "cartFloor".equals(parts[0])) {
                cartFloors.computeIfAbsent(Integer.parseInt(parts[1]), k -> new LinkedHashMap<>()).put(parts[2], shop.getProperty(key));
            } else if (parts.length == 3 && "hg".equals(parts[0])) {
                exchanges.computeIfAbsent(Integer.parseInt(parts[1]), k -> new LinkedHashMap<>()).put(parts[2], shop.getProperty(key));
            }
        }
        comments.values().forEach(l -> l.sort(Comparator.comparingLong((Comment c) -> c.time).reversed()));
        promotionFull = number(shop.getProperty("promotion.full", "0"));
        promotionReduce = number(shop.getProperty("promotion.reduce", "0"));
        promotionId = shop.getProperty("promotion.id", "");
        giftId = shop.getProperty("promotion.giftId", "");
        exchangeId = shop.getProperty("promotion.exchangeId", "");
        exchangeMax = shop.getProperty("promotion.exchangeMax", "1");
        cartStore = shop.getProperty("cart.store", "");
    }

    @Override
    public Object answer(String path, Map<String, String> form, String account, HttpExchange ex) {
        switch (path) {
            case "/mobile/product/getNearbyAddress.jsp":
                return nearby(form);
            case "/mobile/product/getAddressByCity.jsp":
                return byKeyword(form);
            case "/order/checkout/locationMatchAddress.jsp":
                return locationMatch(form);
            case "/product/location/levelFourLocationByLongitudeAndLatitude.jsp":
                return levelFour(form);
            case "/order/checkoutV2/delectAddress.jsp":
                return server.part(FramePaths.class).answer("/address/removeAddress.jsp",
                        java.util.Collections.singletonMap("id", form.getOrDefault("addressId", "")), account, ex);
            case "/address/area.jsp":
                return area(ex);
            case "/p/wapSearch.jsp":
                return "coudan".equals(form.get("from")) ? coudanGoods(form) : null;
            case "/order/cart/JoinSingleAdd.jsp":
                return account == null ? mall("请先登录") : coudanPromotion(account, ex);
            case "/haiwaigou/cart/overseasAuthorize.jsp":
                if (account == null) {
                    return mall("请先登录");
                }
                overseasAuthorized.add(account);
                return mall(null);
            case "/product/details/updateAreaCookie.jsp":
                return areaCookie(account, form);
            case "/staffmobile/profile/guide/getRecObjInfo":
                return account == null ? StaffServer.expired() : recObjInfo(account);
            case "/order/cart/cartQueryV2.jsp":
                return account == null ? mall("请先登录") : cartQuery(account);
            case "/order/cart/applyShopPromo.jsp":
                return account == null ? mall("请先登录") : applyPromotion(account, ex);
            case "/order/cart/cartModify.jsp":
                return account == null ? mall("请先登录") : cartModify(account, ex);
            case "/order/cart/cartSelect.jsp":
                return account == null ? mall("请先登录") : cartSelect(account, ex);
            case "/order/cart/cartDel.jsp":
                return account == null ? mall("请先登录") : cartRemove(account, ex, "cartDelList", null);
            case "/order/cart/cartEditDel.jsp":
                return account == null ? mall("请先登录") : cartRemove(account, ex, "goodsList", null);
            case "/order/cart/cartEditCollect.jsp":
                return account == null ? mall("请先登录")
                        : cartRemove(account, ex, "goodsList", collected.computeIfAbsent(account, k -> ConcurrentHashMap.newKeySet()));
            case "/cashier/paymentSuccessPage.jsp":
                return paymentSuccess(form.getOrDefault("orderNo", ""));
            case "/awesome/GcoinsaleAppGcoinQ5gK.jsp":
                return paymentFloors();
            case "/order/cart/cartRecCoupon.jsp":
                if (account == null) {
                    return mall("请先登录");
                }
                Map<String, Object> rec = mall(null);
                rec.put("ticketInfo", cartCoupon.isEmpty() ? null : cartTicket(account));
                return rec;
            case "/order/cart/queryCoupons.jsp":
                if (account == null) {
                    return mall("请先登录");
                }
                // the store row's 领券: the store's coupon, the one the empty cart offers
                Map<String, Object> coupons = mall(null);
                coupons.put("shopTicket", Map.of("ticketInfos", cartCoupon.isEmpty() ? List.of() : List.of(cartTicket(account))));
                return coupons;
            case "/order/cart/pullVoucher.jsp":
                return account == null ? mall("请先登录") : pullVoucher(account, form);
            case "/mobile/promotion/promsdata/channelshoppingcart.jsp":
                Map<String, Object> cms = mall(null);
                cms.put("templetList", List.of(Map.of("dataList", new ArrayList<>(cartFloors.values()))));
                return cms;
            case "/mobile/content/note/firstReplys":
                return firstReplys(form, account);
            case "/mobile/content/note/secondReplys":
                return secondReplys(form, account);
            case "/mobile/content/note/createReply":
                return account == null ? mall("请先登录") : createReply(form, account);
            case "/mobile/content/note/deleteReply":
                return account == null ? mall("请先登录") : deleteReply(form, account);
            case "/mobile/content/note/praise":
                return account == null ? mall("请先登录") : praise(form, account);
            case "/open/getstaffbyvideo/v2":
                return videoGuideStaff(form, account, ex);
            case "/im-platform-group/group/addVideoShoppingGuideGroup.json":
                return videoGuideGroup(ex);
            default:
                return null;
        }
    }

    /**
     * The guide that takes a customer's video guide in a store (storeid): a staff member of the
     * store (account.<name>.shop) other than the asker whose video guide service is open and
     * passed (as StaffPaths keeps it); videoSwitch 4, a video call or a chat with the guide. With
     * no such guide, the store's customer service (service.<store>) takes it: videoSwitch 0 and the
     * consultation's session (as open/getimsessionid gives it); without one, staffId 0 (the app's busy line).
     */
    private Map<String, Object> videoGuideStaff(Map<String, String> form, String account, HttpExchange ex) {
        String store = form.getOrDefault("storeid", form.getOrDefault("storeId", ""));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("videoSwitch", "4");
        data.put("entry", form.get("entry"));
        data.put("traceId", form.get("traceId"));
        data.put("staffId", "0");
        for (String key : new java.util.TreeSet<>(server.config().stringPropertyNames())) {
            String[] k = key.split("\\.", 3);
            if (k.length < 3 || !k[0].equals("account") || !k[2].equals("shop") || store.isEmpty()
                    || !server.config().getProperty(key).equals(store) || k[1].equals(account)) {
                continue;
            }
            Map<?, ?> service = (Map<?, ?>) server.part(StaffPaths.class).answer("/staffmobile/profile/video/getGuideCategoryInfo",
                    Map.of("operFlag", "select"), k[1], ex);
            if ("2".equals(service.get("serviceStatus")) && "2".equals(service.get("auditStatus"))) {
                Map<String, String> staff = server.account(k[1]);
                data.put("staffId", staff.get("employeeId"));
                data.put("staffUserId", staff.get("gomeUserId"));
                data.put("staffName", staff.get("nickName"));
                data.put("staffRole", staff.get("positionDesc"));
                data.put("staffstoreid", store);
                data.put("title", staff.get("nickName"));
                data.put("subTitle", staff.get("positionDesc"));
                break;
            }
        }
        if ("0".equals(data.get("staffId")) && storeServices.containsKey(store) && account != null) {
            Object session;
            try {
                session = ((Map<?, ?>) server.part(ImServicePaths.class).answer("/open/getimsessionid", Map.of("orgi",
                        storeServices.get(store), "userid", server.account(account).get("employeeId")), account, ex)).get("data");
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            if (session != null) {
                data.put("videoSwitch", "0");
                data.put("imSession", ((Map<?, ?>) session).get("imsession"));
                data.put("orgi", ((Map<?, ?>) session).get("orgi"));
            }
        }
        Map<String, Object> a = StaffServer.ok();
        a.put("data", data);
        return a;
    }

    /**
     * The group of a video guide (chat type 2) between the customer and the guide that the request
     * names (its member of userType 1, the owner, whom the call goes to), made once in the IM
     * stand-in; named after its members unless the request names it.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> videoGuideGroup(HttpExchange ex) {
        Map<String, Object> json = (Map<String, Object>) ex.getAttribute("json");
        List<Map<String, Object>> members = json == null ? List.of() : (List<Map<String, Object>>) json.getOrDefault("members", List.of());
        long guide = 0;
        List<Long> ids = new ArrayList<>();
        for (Map<String, Object> m : members) {
            long id = ((Number) m.get("userId")).longValue();
            ids.add(id);
            if (m.get("userType") instanceof Number && ((Number) m.get("userType")).intValue() == 1) {
                guide = id;
            }
        }
        if (guide == 0 || ids.size() < 2) {
            return ImPaths.imError(1, "导购信息缺失");
        }
        ImServer im = server.part(ImPaths.class).im();
        ImServer.Group g = im.group("vg_" + ids.get(0) + "_" + guide, 2, ((Number) json.getOrDefault("groupChatType", 2)).intValue());
        List<Map<String, Object>> answered = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (Map<String, Object> m : members) {
            long id = ((Number) m.get("userId")).longValue();
            if (!g.members.contains(id)) {
                g.join(id);
            }
            Map<String, Object> member = new LinkedHashMap<>();
            member.put("userId", String.valueOf(id));
            member.put("imUserId", String.valueOf(id));
            member.put("nickname", m.get("nickname"));
            member.put("groupIdentity", id == guide ? 1 : 3);
            member.put("userExtra", m.get("extra") == null ? null : new Gson().fromJson((String) m.get("extra"), Map.class));
            answered.add(member);
            names.add(String.valueOf(m.get("nickname")));
        }
        g.owner = guide;
        String name = String.valueOf(json.getOrDefault("groupName", ""));
        g.name = name.isEmpty() ? String.join("、", names) : name;
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("groupId", g.groupId);
        body.put("groupName", g.name);
        body.put("groupOwnerId", String.valueOf(guide));
        body.put("groupMembers", answered);
        return ImPaths.imOk(body);
    }

    /**
     * The make-up list's goods: the request's JSON "body" gives the category (catId), the sort
     * (sortBy 1 price up, 2 price down, 3 sales, 4 comments, else as listed) and the page
     * (currentPage of pageSize); the categories of all the goods (each group with its categories)
     * come with it.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> coudanGoods(Map<String, String> form) {
        Map<String, Object> body = new Gson().fromJson(form.getOrDefault("body", "{}"), Map.class);
        String catId = body.get("catId") == null ? null : String.valueOf(body.get("catId"));
        int sortBy = (int) number(String.valueOf(body.getOrDefault("sortBy", "6")));
        int page = Math.max(1, (int) number(String.valueOf(body.getOrDefault("currentPage", "1"))));
        int size = Math.max(1, (int) number(String.valueOf(body.getOrDefault("pageSize", "20"))));
        List<Map.Entry<Integer, Map<String, String>>> found = new ArrayList<>();
        Map<String, Object> cats = new LinkedHashMap<>();
        for (Map.Entry<Integer, Map<String, String>> g : goods.entrySet()) {
            Map<String, String> f = g.getValue();
            Map<String, Object> group = (Map<String, Object>) cats.get(f.get("group"));
            if (group == null) {
                group = new LinkedHashMap<>();
                group.put("catId", f.get("group"));
                group.put("catName", f.get("groupName"));
                group.put("catList", new ArrayList<Map<String, String>>());
                cats.put(f.get("group"), group);
            }
            List<Map<String, String>> subs = (List<Map<String, String>>) group.get("catList");
            if (subs.stream().noneMatch(c -> c.get("catId").equals(f.get("cat")))) {
                subs.add(Map.of("catId", f.get("cat"), "catName", f.get("catName")));
            }
            if (catId == null || catId.equals(f.get("cat"))) {
                found.add(g);
            }
        }
        Comparator<Map.Entry<Integer, Map<String, String>>> by = null;
        switch (sortBy) {
            case 1: by = Comparator.comparingDouble(g -> number(g.getValue().get("price"))); break;
            case 2: by = Comparator.comparingDouble(g -> -number(g.getValue().get("price"))); break;
            case 3: by = Comparator.comparingDouble(g -> -number(g.getValue().get("sales"))); break;
            case 4: by = Comparator.comparingDouble(g -> -number(g.getValue().get("comments"))); break;
        }
        if (by != null) {
            found.sort(by);
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
            Map<String, String> f = found.get(i).getValue();
            Map<String, Object> item = new LinkedHashMap<>();
            String no = String.valueOf(found.get(i).getKey());
            item.put("goodsNo", no);
            item.put("skuID", "sku" + no);
            item.put("skuNo", "sku" + no);
            item.put("goodsName", f.get("name"));
            item.put("lowestSalePrice", f.get("price"));
            item.put("evaluatecount", f.get("comments"));
            item.put("isBbc", "N");
            list.add(item);
        }
        Map<String, Object> pageBar = new LinkedHashMap<>();
        pageBar.put("pageNumber", page);
        pageBar.put("totalPage", Math.max(1, (found.size() + size - 1) / size));
        pageBar.put("totalCount", found.size());
        Map<String, Object> a = mall(null);
        a.put("goodsList", list);
        a.put("pageBar", pageBar);
        a.put("filterCatList", new ArrayList<>(cats.values()));
        return a;
    }

    /**
     * The make-up promotion's state for the account: the goods in the request's goodLists (each
     * with its number) are added first (addSuccess Y), and for the gift promotion a gift among them
     * is taken once the subtotal reaches the promotion (for the exchange promotion, the exchange
     * goods sent, at most its most); the subtotal is that of the cart's chosen rows that the cart
     * page named (relCommIds, its goods of the promotion) or that hold goods added here, at the
     * cart's prices, with how far it is from the promotion or what the reduction takes off; for the
     * gift (exchange) promotion its gifts (exchange goods), selectable once it is reached (those
     * taken selected), and the bottom button's word.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> coudanPromotion(String account, HttpExchange ex) {
        Object json = ex.getAttribute("json");
        Map<String, Object> body = json instanceof Map ? (Map<String, Object>) json : Map.of();
        Object lists = body.get("goodLists");
        boolean exchange = exchangeId.equals(body.get("promotionId"));
        boolean giftPromotion = giftId.equals(body.get("promotionId"));
        Set<String> exchangeTaken = null;
        Map<String, Integer> cart = coudanCart.computeIfAbsent(account, k -> new ConcurrentHashMap<>());
        boolean added = false;
        String giftTaken = null;
        if (lists instanceof List) {
            for (Map<String, Object> item : (List<Map<String, Object>>) lists) {
                String id = String.valueOf(item.get("productId"));
                int n = (int) number(String.valueOf(item.get("number")));
                // the cart holds at most the goods' stock (MAX_BUY), the make-up goods counted in
                if (n > 0 && goods.containsKey((int) number(id)) && cartCounts(account).getOrDefault(id, 0) + n > MAX_BUY) {
                    return mall("商品库存不足，最多可购买" + MAX_BUY + "件");
                }
                if (n > 0 && goods.containsKey((int) number(id))) {
                    cart.merge(id, n, Integer::sum);
                    added = true;
                } else if (giftPromotion && id.startsWith("gift") && gifts.containsKey((int) number(id.substring(4)))) {
                    giftTaken = id;
                } else if (exchange && id.startsWith("hg") && exchanges.containsKey((int) number(id.substring(2)))) {
                    exchangeTaken = exchangeTaken == null ? ConcurrentHashMap.newKeySet() : exchangeTaken;
                    exchangeTaken.add(id);
                }
            }
        }
        Object named = body.get("relCommIds");
        double amount = 0;
        for (Map<String, Object> store : (List<Map<String, Object>>) cartQuery(account).get("shopCartInfoList")) {
            for (Map<String, Object> group : (List<Map<String, Object>>) store.get("normalCartGroups")) {
                for (Map<String, Object> row : (List<Map<String, Object>>) group.get("itemList")) {
                    if ("Y".equals(row.get("goodIsSelected")) && (cart.getOrDefault(row.get("goodsNo"), 0) > 0
                            || named instanceof List && ((List<?>) named).contains(row.get("commerceItemID")))) {
                        amount += number((String) row.get("totalPrice"));
                    }
                }
            }
        }
        boolean reached = promotionFull > 0 && amount >= promotionFull;
        // a gift is taken only by a subtotal that reached the promotion
        if (giftTaken != null && reached) {
            coudanGift.put(account, giftTaken);
            added = true;
        }
        // the exchange goods sent replace those taken before, within the most one may take
        if (exchangeTaken != null && reached && exchangeTaken.size() <= number(exchangeMax)) {
            coudanExchange.put(account, exchangeTaken);
            added = true;
        }
        Map<String, Object> a = mall(null);
        // the exchange and gift promotions take nothing off: the exchange goods are bought at their
        // exchange price, the gift given
        boolean reduction = !exchange && !giftPromotion;
        a.put("amount", String.format("¥%.2f", reached && reduction ? amount - promotionReduce : amount));
        a.put("condition", exchange ? String.format("满%.0f加价换购", promotionFull) : giftPromotion ? String.format("满%.0f送赠品", promotionFull)
                : String.format("满%.0f减%.0f", promotionFull, promotionReduce));
        a.put("desc", exchange ? (reached ? String.format("已满%.0f元，可加价换购", promotionFull)
                : String.format("满%.0f元加价换购，还差%.2f元", promotionFull, promotionFull - amount))
                : giftPromotion ? (reached ? String.format("已满%.0f元，可领取赠品", promotionFull)
                : String.format("满%.0f元送赠品，还差%.2f元", promotionFull, promotionFull - amount))
                : reached ? String.format("已满%.0f元，已减%.0f元", promotionFull, promotionReduce)
                : String.format("满%.0f元减%.0f元，还差%.2f元", promotionFull, promotionReduce, promotionFull - amount));
        if (reached && reduction) {
            a.put("discount", String.format("已优惠¥%.2f", promotionReduce));
        }
        a.put("addSuccess", added ? "Y" : "N");
        // the gifts (the exchange goods), one group each: selectable once the subtotal reached the
        // promotion
        List<Map<String, Object>> groups = new ArrayList<>();
        Set<String> taken = coudanExchange.getOrDefault(account, Set.of());
        for (Map.Entry<Integer, Map<String, String>> g : (exchange ? exchanges : giftPromotion ? gifts : Map.<Integer, Map<String, String>>of()).entrySet()) {
            String id = (exchange ? "hg" : "gift") + g.getKey();
            String selected = id.equals(coudanGift.get(account)) || taken.contains(id) ? "Y" : "N";
            Map<String, Object> gift = new LinkedHashMap<>();
            gift.put("productId", id);
            gift.put("skuId", "sku" + id);
            gift.put("skuNo", "sku" + id);
            gift.put("skuName", g.getValue().get("name"));
            gift.put("price", g.getValue().get("price"));
            gift.put("num", "1");
            gift.put("canSelect", reached ? "Y" : "N");
            gift.put("isSelected", selected);
            gift.put("unSelectReason", "未满足活动条件");
            Map<String, Object> group = new LinkedHashMap<>();
            group.put("groupNo", "G" + g.getKey());
            group.put("canSelect", reached ? "Y" : "N");
            group.put("isSelected", selected);
            group.put("goodsList", List.of(gift));
            groups.add(group);
        }
        a.put("GiftGroupInfoList", groups);
        if (exchange) {
            a.put("promTitle", String.format("满%.0f元加价换购", promotionFull));
            a.put("type", "hg");
            a.put("maxHgNum", exchangeMax);
            a.put("showGiftGetButton", reached && !exchanges.isEmpty() ? "Y" : "N");
            a.put("giftGetButtonDesc", taken.isEmpty() ? "去换购" : "重新换购");
            a.put("giftGetButtoncode", taken.isEmpty() ? "huangou" : "rehuangou");
            return a;
        }
        if (reduction) {
            // a reduction has no gift to take: no gift button
            a.put("promTitle", String.format("满%.0f元减%.0f元", promotionFull, promotionReduce));
            a.put("showGiftGetButton", "N");
            return a;
        }
        a.put("promTitle", String.format("满%.0f元送赠品", promotionFull));
        a.put("type", "zp");
        a.put("showGiftGetButton", reached && !gifts.isEmpty() ? "Y" : "N");
        a.put("giftGetButtonDesc", coudanGift.containsKey(account) ? "重新领取" : "领取赠品");
        a.put("giftGetButtoncode", coudanGift.containsKey(account) ? "relingqu" : "lingqu");
        return a;
    }

    /**
     * The payment success page of an order: paid (any state past 待付款 but cancelled) success,
     * 待付款 unpaid, cancelled failed; the amount is the order's total. An unknown order fails.
     */
    private Map<String, Object> paymentSuccess(String orderNo) {
        OrdersPaths.Order o = OrdersPaths.of(server).order(orderNo);
        if (o == null) {
            return mall("订单不存在");
        }
        Map<String, Object> a = mall(null);
        String status = o.state.equals("pay") ? "unpaid" : o.state.equals("cancel") ? "failed" : "success";
        a.put("payStatus", status);
        a.put("statusText", status.equals("success") ? "付款成功" : status.equals("unpaid") ? "待付款" : "付款失败");
        a.put("payAmount", String.format("%.2f", o.total()));
        a.put("promptText", "订单" + o.id + (status.equals("success") ? "已付款" : "未付款"));
        return a;
    }

    /** The payment success page's floors (floor.<n>.templetCode, word, subWord, path), in order. */
    private Map<String, Object> paymentFloors() {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map.Entry<Integer, Map<String, String>> f : floors.entrySet()) {
            Map<String, Object> data = new LinkedHashMap<>(f.getValue());
            data.remove("templetCode");
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("rowId", f.getKey());
            row.put("templetCode", f.getValue().getOrDefault("templetCode", "titleTemplet"));
            row.put("types", List.of(Map.of("dataType", "1", "data", List.of(data))));
            rows.add(row);
        }
        Map<String, Object> a = mall(null);
        a.put("rows", rows);
        return a;
    }

    /**
     * A video's comments, pageSize at a time after lastFirstReplyId (the first page without it),
     * each with its first two replies; replysCount counts comments and replies.
     */
    private synchronized Map<String, Object> firstReplys(Map<String, String> form, String account) {
        List<Comment> all = comments.getOrDefault(form.getOrDefault("videoId", ""), List.of());
        int size = Math.max(1, (int) number(form.getOrDefault("pageSize", "10")));
        int from = 0;
        String last = form.get("lastFirstReplyId");
        for (int i = 0; last != null && !last.isEmpty() && i < all.size(); i++) {
            if (all.get(i).id.equals(last)) {
                from = i + 1;
            }
        }
        List<Map<String, Object>> page = new ArrayList<>();
        int count = all.size();
        for (Comment c : all) {
            count += c.replies.size();
        }
        for (Comment c : all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()))) {
            Map<String, Object> m = comment(c, account);
            m.put("secondReplysCount", c.replies.size());
            List<Map<String, Object>> replies = new ArrayList<>();
            for (Comment r : c.replies.subList(0, Math.min(2, c.replies.size()))) {
                replies.add(comment(r, account));
            }
            m.put("secondReplys", replies);
            page.add(m);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("replysCount", count);
        data.put("replysCountStr", String.valueOf(count));
        data.put("firstReplysCount", all.size());
        data.put("firstReplysRes", page);
        Map<String, Object> a = mall(null);
        a.put("data", data);
        return a;
    }

    /** The replies of a comment after lastSecondReplyId, pageSize at a time. */
    private synchronized Map<String, Object> secondReplys(Map<String, String> form, String account) {
        Comment first = find(form.get("firstReplyId"));
        List<Map<String, Object>> page = new ArrayList<>();
        if (first != null) {
            String last = form.get("lastSecondReplyId");
            boolean after = last == null || last.isEmpty();
            int size = Math.max(1, (int) number(form.getOrDefault("pageSize", "10")));
            for (Comment r : first.replies) {
                if (after && page.size() < size) {
                    page.add(comment(r, account));
                }
                after |= r.id.equals(last);
            }
        }
        Map<String, Object> a = mall(null);
        a.put("data", page);
        return a;
    }

    /** A comment of the video (levelType 1) or a reply under firstReplyId answering beReplyId. */
    private synchronized Map<String, Object> createReply(Map<String, String> form, String account) {
        String content = form.getOrDefault("content", "").trim();
        if (content.isEmpty()) {
            return mall("评论内容不能为空");
        }
        Comment c = new Comment();
        c.id = "c" + (1000 + ++commentSeq);
        c.user = account;
        Map<String, String> user = server.account(account);
        c.nickname = user == null ? account : user.getOrDefault("nickName", account);
        c.content = content;
        c.time = System.currentTimeMillis();
        if ("2".equals(form.get("levelType"))) {
            Comment first = find(form.get("firstReplyId"));
            if (first == null) {
                return mall("评论已删除");
            }
            Comment answered = find(form.get("beReplyId"));
            c.beReply = answered != null && answered != first ? answered : null;
            first.replies.add(c);
        } else {
            comments.computeIfAbsent(form.getOrDefault("videoId", ""), k -> new ArrayList<>()).add(0, c);
        }
        Map<String, Object> a = mall(null);
        a.put("data", comment(c, account));
        return a;
    }

    /** Deletes one's own comment (with its replies) or reply; another's is refused. */
    private synchronized Map<String, Object> deleteReply(Map<String, String> form, String account) {
        Comment c = find(form.get("id"));
        if (c == null) {
            return mall("评论已删除");
        }
        if (!account.equals(c.user)) {
            return mall("只能删除自己的评论");
        }
        for (List<Comment> list : comments.values()) {
            list.remove(c);
            for (Comment first : list) {
                first.replies.remove(c);
            }
        }
        return mall(null);
    }

    /** Likes (operateType 1) or unlikes (2) a comment or reply for the account; answers its likes. */
    private synchronized Map<String, Object> praise(Map<String, String> form, String account) {
        Comment c = find(form.get("id"));
        if (c == null) {
            return mall("评论已删除");
        }
        if ("2".equals(form.get("operateType"))) {
            c.praisers.remove(account);
        } else {
            c.praisers.add(account);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("priseCount", c.praisers.size());
        data.put("priseCountStr", String.valueOf(c.praisers.size()));
        Map<String, Object> a = mall(null);
        a.put("data", data);
        return a;
    }

    private Comment find(String id) {
        for (List<Comment> list : comments.values()) {
            for (Comment first : list) {
                if (first.id.equals(id)) {
                    return first;
                }
                for (Comment r : first.replies) {
                    if (r.id.equals(id)) {
                        return r;
                    }
                }
            }
        }
        return null;
    }

    /** A comment as the app reads it, for the account asking. */
    private static Map<String, Object> comment(Comment c, String account) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", c.id);
        m.put("content", c.content);
        m.put("createUserId", c.user);
        m.put("nickname", c.nickname);
        m.put("createTime", String.valueOf(c.time));
        m.put("createTimeString", new java.text.SimpleDateFormat("MM-dd", java.util.Locale.ROOT).format(new java.util.Date(c.time)));
        m.put("canDelete", c.user.equals(account));
        m.put("isPraise", account != null && c.praisers.contains(account));
        m.put("praiseNum", String.valueOf(c.praisers.size()));
        m.put("praiseNumString", String.valueOf(c.praisers.size()));
        if (c.beReply != null) {
            m.put("beReplyId", c.beReply.id);
            m.put("beReplyUserId", c.beReply.user);
            m.put("beReplyUserNickname", c.beReply.nickname);
        }
        return m;
    }

    /** The mall's reply envelope: isSuccess Y, or N with the fail reason. */
    /**
     * The account's cart: its goods (the cart's and those added from the make-up list) in one
     * store, each row's name, count, price, subtotal and whether it is chosen; the totals are
     * those of the chosen rows.
     */
    Map<String, Object> cartQuery(String account) {
        Map<String, Integer> counts = cartCounts(account);
        Set<String> off = unselected.getOrDefault(account, Set.of());
        List<Map<String, Object>> items = new ArrayList<>();
        List<Map<String, Object>> exchangeItems = new ArrayList<>();
        List<String> itemIds = new ArrayList<>();
        int total = 0;
        double amount = 0, listed = 0, promo = 0;
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            Map<String, String> g = goods.get(Integer.parseInt(e.getKey()));
            if (g == null || e.getValue() <= 0) {
                continue;
            }
            double price = number(g.get("price"));
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("commerceItemID", "ci" + e.getKey());
            item.put("goodsNo", e.getKey());
            item.put("skuID", "sku" + e.getKey());
            item.put("skuName", g.get("name"));
            item.put("goodsCount", String.valueOf(e.getValue()));
            item.put("originalPrice", String.format("%.2f", price));
            item.put("totalPrice", String.format("%.2f", price * e.getValue()));
            item.put("goodIsSelected", off.contains(e.getKey()) ? "N" : "Y");
            item.put("canSelect", "Y");
            item.put("canModify", "Y");
            item.put("canDel", "Y");
            item.put("inventoryNum", String.valueOf(MAX_BUY));
            item.put("maxBuyQuantity", MAX_BUY);
            // its member prices (vipPrices, label:price pairs): the one the account chose is the row's price
            List<Map<String, Object>> vips = new ArrayList<>();
            String chosen = vipChosen.getOrDefault(account, Map.of()).get(e.getKey());
            for (String vip : g.getOrDefault("vipPrices", "").split(",")) {
                if (vip.contains(":")) {
                    String promId = "V" + e.getKey() + "-" + vips.size();
                    String vipPrice = vip.substring(vip.indexOf(':') + 1);
                    vips.add(Map.of("promId", promId, "promLabel", vip.substring(0, vip.indexOf(':')),
                            "vipPrice", vipPrice, "selected", promId.equals(chosen) ? "Y" : "N"));
                    if (promId.equals(chosen)) {
                        price = number(vipPrice);
                        item.put("vipPrice", vipPrice);
                        item.put("memberLabel", vip.substring(0, vip.indexOf(':')));
                        item.put("totalPrice", String.format("%.2f", price * e.getValue()));
                    }
                }
            }
            item.put("vipPromList", vips);
            (exchangeId.equals(g.get("promotion")) ? exchangeItems : items).add(item);
            itemIds.add("ci" + e.getKey());
            if (!off.contains(e.getKey())) {
                total += e.getValue();
                amount += price * e.getValue();
                listed += number(g.get("price")) * e.getValue();
                promo += exchangeId.equals(g.get("promotion")) ? 0 : price * e.getValue();
            }
        }
        // the chosen rows' summary (bagInfo), which the staff cart's bottom bar and discount detail show: their sum at
        // the goods' prices, less the member prices chosen and the reduction once its goods reach it; a discount that
        // is not there is left empty, as the cart hides a discount line whose value is empty
        double manjian = !promotionId.isEmpty() && promotionFull > 0 && promo >= promotionFull ? promotionReduce : 0, vip = listed - amount;
        amount -= manjian;
        Map<String, Object> bag = new LinkedHashMap<>();
        bag.put("totalPrice", String.format("%.2f", listed));
        bag.put("totalDiscount", vip + manjian > 0 ? String.format("%.2f", vip + manjian) : "");
        bag.put("vipMemberDiscount", vip > 0 ? String.format("%.2f", vip) : null);
        bag.put("manjianDiscount", manjian > 0 ? String.format("%.2f", manjian) : null);
        boolean allChosen = total > 0 && java.util.stream.Stream.concat(items.stream(), exchangeItems.stream())
                .allMatch(i -> "Y".equals(i.get("goodIsSelected")));
        Map<String, Object> a = mall(null);
        a.put("totalCount", total);
        a.put("selectTotalCount", total);
        a.put("totalAmount", String.format("%.2f", amount));
        a.put("orderAmount", String.format("%.2f", amount));
        a.put("normalCartAmount", String.format("%.2f", amount));
        a.put("normalCartSelectedCount", String.valueOf(total));
        a.put("cartIsAllSelected", allChosen ? "Y" : "N"); // the cart reads only "Y" as all chosen
        a.put("bagInfo", bag);
        a.put("version", "1");
        List<Map<String, Object>> stores = new ArrayList<>();
        if (!items.isEmpty() || !exchangeItems.isEmpty()) {
            Map<String, Object> group = new LinkedHashMap<>();
            Map<String, Object> promotion = new LinkedHashMap<>();
            promotion.put("promId", promotionId);
            promotion.put("promLabel", "满减");
            promotion.put("promDesc", String.format("满%.0f元减%.0f元", promotionFull, promotionReduce));
            promotion.put("promFlag", "去凑单");
            // the goods of the promotion, which its make-up list counts with those added there
            promotion.put("relCommIds", items.stream().map(i -> i.get("commerceItemID")).collect(java.util.stream.Collectors.toList()));
            group.put("generalPromotions", promotionId.isEmpty() ? List.of() : List.of(promotion));
            group.put("itemList", items);
            // the goods of the exchange promotion (goods.<n>.promotion) in a group of their own
            Map<String, Object> exchangeGroup = new LinkedHashMap<>();
            exchangeGroup.put("generalPromotions", List.of(Map.of("promId", exchangeId, "promLabel", "换购",
                    "promDesc", String.format("满%.0f元加价换购", promotionFull), "promFlag", "去换购",
                    "relCommIds", exchangeItems.stream().map(i -> i.get("commerceItemID")).collect(java.util.stream.Collectors.toList()))));
            exchangeGroup.put("itemList", exchangeItems);
            Map<String, Object> shopInfo = new LinkedHashMap<>();
            shopInfo.put("shopType", "gome");
            shopInfo.put("bbcShopId", "s1");
            shopInfo.put("bbcShopName", cartStore);
            shopInfo.put("itemIds", String.join(",", itemIds));
            Map<String, Object> store = new LinkedHashMap<>();
            store.put("shippingId", "s1");
            store.put("isGome", "Y");
            store.put("shopInfo", shopInfo);
            store.put("mainItemCount", items.size() + exchangeItems.size());
            store.put("totalCount", total);
            store.put("totalAmount", String.format("%.2f", amount));
            store.put("shopIsAllSelected", allChosen ? "Y" : "N");
            store.put("shopIsCanSelect", "Y");
            store.put("canFetchCoupon", cartCoupon.isEmpty() ? "N" : "Y");
            store.put("normalCartGroups", items.isEmpty() ? List.of(exchangeGroup)
                    : exchangeItems.isEmpty() ? List.of(group) : List.of(group, exchangeGroup));
            stores.add(store);
        }
        a.put("shopCartInfoList", stores);
        a.put("invalidGoodsGroups", List.of());
        return a;
    }

    /**
     * The counts changed on the cart's rows (cartModifyList: commerceItemID "ci<n>" and its new
     * number, 1 to MAX_BUY): the goods' count becomes that number (the make-up list's part of it
     * first), and the cart is answered as cartQuery gives it.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> cartModify(String account, HttpExchange ex) {
        Object json = ex.getAttribute("json");
        Object list = json instanceof Map ? ((Map<String, Object>) json).get("cartModifyList") : null;
        if (!(list instanceof List)) {
            return mall("请选择商品");
        }
        Map<String, Integer> cart = carts.computeIfAbsent(account, k -> new ConcurrentHashMap<>());
        Map<String, Integer> fromList = coudanCart.computeIfAbsent(account, k -> new ConcurrentHashMap<>());
        for (Map<String, Object> item : (List<Map<String, Object>>) list) {
            String n = String.valueOf(item.get("commerceItemID")).replaceFirst("^ci", "");
            int count = (int) number(String.valueOf(item.get("number")));
            if (cart.getOrDefault(n, 0) + fromList.getOrDefault(n, 0) <= 0) {
                return mall("商品不在购物车中");
            }
            if (count < 1 || count > MAX_BUY) {
                return mall("商品数量须在1到" + MAX_BUY + "之间");
            }
            int listed = Math.min(count, fromList.getOrDefault(n, 0));
            if (fromList.containsKey(n)) {
                fromList.put(n, listed);
            }
            cart.put(n, count - listed);
        }
        return cartQuery(account);
    }

    /**
     * A member price chosen for a cart row (commerceItemId "ci<n>"; promList holds the goods' member
     * price, promotionId V<n>-<k>): kept for the account, and the cart answered at that price.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> applyPromotion(String account, HttpExchange ex) {
        Map<String, Object> json = ex.getAttribute("json") instanceof Map ? (Map<String, Object>) ex.getAttribute("json") : Map.of();
        String n = String.valueOf(json.get("commerceItemId")).replaceFirst("^ci", "");
        Object list = json.get("promList");
        for (Map<String, Object> prom : list instanceof List ? (List<Map<String, Object>>) list : List.<Map<String, Object>>of()) {
            String id = String.valueOf(prom.get("promotionId"));
            if (id.startsWith("V" + n + "-") && cartCounts(account).containsKey(n)) {
                vipChosen.computeIfAbsent(account, k -> new ConcurrentHashMap<>()).put(n, id);
                return cartQuery(account);
            }
        }
        return mall("促销不存在");
    }

    /**
     * A coupon taken by the account (code and activeId those of the cart's coupon): once only; the
     * answer's status tells whether it is the account's now, msgContent what to show.
     */
    private Map<String, Object> pullVoucher(String account, Map<String, String> form) {
        if (cartCoupon.isEmpty() || !cartCoupon.get("code").equals(form.get("code"))
                || !cartCoupon.get("activeId").equals(form.get("activeId"))) {
            return mall("优惠券不存在");
        }
        boolean taken = cartCouponTaken.add(account);
        Map<String, Object> a = mall(null);
        a.put("status", taken ? "Y" : "N");
        a.put("isAgain", "N");
        a.put("msgContent", taken ? "领取成功" : "您已领取过该券");
        return a;
    }

    /** the cart's coupon as the account sees it: ticketState 1 once taken, else 0 */
    private Map<String, Object> cartTicket(String account) {
        Map<String, Object> ticket = new LinkedHashMap<>(cartCoupon);
        ticket.put("ticketState", cartCouponTaken.contains(account) ? "1" : "0");
        return ticket;
    }

    /** goods number -> how many the account's cart holds (its own and from the make-up list) */
    private Map<String, Integer> cartCounts(String account) {
        Map<String, Integer> counts = new TreeMap<>(carts.getOrDefault(account, Map.of()));
        coudanCart.getOrDefault(account, Map.of()).forEach((n, c) -> counts.merge(n, c, Integer::sum));
        counts.values().removeIf(c -> c <= 0);
        return counts;
    }

    /**
     * Rows chosen or not (checkStatus 1, 3, 5 chooses; 0, 2, 4 does not): those of shopChecked
     * (each commerceItemID "ci<n>", a store's several joined by commas), or the whole cart when
     * none is named; the cart is answered as cartQuery gives it.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> cartSelect(String account, HttpExchange ex) {
        Map<String, Object> json = ex.getAttribute("json") instanceof Map ? (Map<String, Object>) ex.getAttribute("json") : Map.of();
        String status = String.valueOf(json.get("checkStatus"));
        if (!status.matches("[0-5]")) {
            return mall("请选择商品");
        }
        Set<String> held = cartCounts(account).keySet();
        List<String> named = new ArrayList<>();
        if (json.get("shopChecked") instanceof List && !((List<?>) json.get("shopChecked")).isEmpty()) {
            for (Map<String, Object> c : (List<Map<String, Object>>) json.get("shopChecked")) {
                for (String id : String.valueOf(c.get("commerceItemID")).split(",")) {
                    named.add(id.trim().replaceFirst("^ci", ""));
                }
            }
            if (!held.containsAll(named)) {
                return mall("商品不在购物车中");
            }
        } else {
            named.addAll(held);
        }
        Set<String> off = unselected.computeIfAbsent(account, k -> ConcurrentHashMap.newKeySet());
        if ("135".contains(status)) {
            named.forEach(off::remove);
        } else {
            off.addAll(named);
        }
        return cartQuery(account);
    }

    /**
     * Rows taken out of the cart (the list's commerceItemID "ci<n>"), all or none: deleted, or, given
     * into, moved there (the favourites); the cart is answered as cartQuery gives it.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> cartRemove(String account, HttpExchange ex, String listName, Set<String> into) {
        Object json = ex.getAttribute("json");
        Object list = json instanceof Map ? ((Map<String, Object>) json).get(listName) : null;
        if (!(list instanceof List) || ((List<?>) list).isEmpty()) {
            return mall("请选择商品");
        }
        List<String> named = new ArrayList<>();
        for (Map<String, Object> item : (List<Map<String, Object>>) list) {
            named.add(String.valueOf(item.get("commerceItemID")).replaceFirst("^ci", ""));
        }
        if (!cartCounts(account).keySet().containsAll(named)) {
            return mall("商品不在购物车中");
        }
        for (String n : named) {
            carts.getOrDefault(account, new ConcurrentHashMap<>()).remove(n);
            coudanCart.getOrDefault(account, new ConcurrentHashMap<>()).remove(n);
            unselected.getOrDefault(account, ConcurrentHashMap.newKeySet()).remove(n);
            if (into != null) {
                into.add(n);
            }
        }
        return cartQuery(account);
    }

    /** The delivery area chosen (its town), kept for the account: the app's area cookie. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> areaCookie(String account, Map<String, String> form) {
        Map<String, Object> body = new Gson().fromJson(form.getOrDefault("body", "{}"), Map.class);
        Object town = body.get("townId");
        if (town == null || String.valueOf(town).isEmpty()) {
            return mall("请选择配送区域");
        }
        areas.put(account == null ? "" : account, String.valueOf(town));
        return mall(null);
    }

    /**
     * Whose cart the staff member fills: the account itself, its delivery address the place of its
     * store (place 1).
     */
    private Map<String, Object> recObjInfo(String account) {
        Map<String, String> user = server.account(account);
        Map<String, String> place = places.getOrDefault(1, Map.of());
        Map<String, Object> address = new LinkedHashMap<>();
        address.put("addressId", "a1");
        address.put("address", place.get("address"));
        address.put("state", place.get("provinceId"));
        address.put("stateName", place.get("provinceName"));
        address.put("city", place.get("cityId"));
        address.put("cityName", place.get("cityName"));
        address.put("county", place.get("districtId"));
        address.put("countyName", place.get("districtName"));
        address.put("town", place.get("townId"));
        address.put("townName", place.get("townName"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("userId", account);
        data.put("nickName", user == null ? account : user.getOrDefault("nickName", account));
        data.put("userCount", "1");
        data.put("addressList", place.isEmpty() ? List.of() : List.of(address));
        Map<String, Object> a = StaffServer.ok();
        a.put("data", data);
        return a;
    }

    static Map<String, Object> mall(String failReason) {
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("isSuccess", failReason == null ? "Y" : "N");
        if (failReason != null) {
            a.put("failReason", failReason);
        }
        return a;
    }

    /** The places within distanceRange metres of the point, nearest first. */
    private Map<String, Object> nearby(Map<String, String> form) {
        double lat = number(form.get("latitude"));
        double lon = number(form.get("longitude"));
        if (Double.isNaN(lat) || Double.isNaN(lon)) {
            return mall("缺少经纬度");
        }
        double range = number(form.getOrDefault("distanceRange", "3000"));
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> p : places.values()) {
            if (distance(lat, lon, p) <= range) {
                found.add(p);
            }
        }
        found.sort(Comparator.comparingDouble(p -> distance(lat, lon, p)));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, String> p : found) {
            Map<String, Object> item = place(p);
            item.put("distance", String.valueOf(Math.round(distance(lat, lon, p))));
            list.add(item);
        }
        Map<String, Object> a = mall(null);
        a.put("dataInfo", list);
        return a;
    }

    /** The places of the city (areaName; any city without one) whose name or address holds the key word. */
    private Map<String, Object> byKeyword(Map<String, String> form) {
        String key = form.getOrDefault("searchKeyword", "").trim();
        if (key.isEmpty()) {
            return mall("请输入关键词");
        }
        String city = form.getOrDefault("areaName", "");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, String> p : places.values()) {
            boolean inCity = city.isEmpty() || p.get("cityName").startsWith(city) || city.startsWith(p.get("cityName"));
            if (inCity && (p.get("name").contains(key) || p.get("address").contains(key))) {
                list.add(place(p));
            }
        }
        Map<String, Object> a = mall(null);
        a.put("dataInfo", list);
        return a;
    }

    /** The divisions of the place nearest to the point, with the address asked for (else the place's). */
    private Map<String, Object> locationMatch(Map<String, String> form) {
        Map<String, String> nearest = nearest(number(form.get("latitude")), number(form.get("longitude")));
        if (nearest == null) {
            return mall("该位置暂无可配送地址");
        }
        Map<String, Object> info = new LinkedHashMap<>();
        for (String field : new String[]{"provinceId", "provinceName", "cityId", "cityName", "districtId",
                "districtName", "townId", "townName"}) {
            info.put(field, nearest.get(field));
        }
        String address = form.get("address");
        info.put("address", address == null || address.isEmpty() ? nearest.get("name") : address);
        info.put("latitude", form.get("latitude"));
        info.put("longitude", form.get("longitude"));
        Map<String, Object> a = mall(null);
        a.put("addressInfo", info);
        return a;
    }

    /** The place nearest a point, none farther than MATCH_RANGE: null when there is none. */
    private Map<String, String> nearest(double lat, double lon) {
        Map<String, String> nearest = null;
        for (Map<String, String> p : places.values()) {
            if (!Double.isNaN(lat) && !Double.isNaN(lon) && distance(lat, lon, p) <= MATCH_RANGE
                    && (nearest == null || distance(lat, lon, p) < distance(lat, lon, nearest))) {
                nearest = p;
            }
        }
        return nearest;
    }

    /**
     * The four address divisions of a point (gpsLatitude, gpsLongitude): those of the nearest place,
     * its address recommended; a point near no place has none.
     */
    private Map<String, Object> levelFour(Map<String, String> form) {
        Map<String, String> nearest = nearest(number(form.get("gpsLatitude")), number(form.get("gpsLongitude")));
        if (nearest == null) {
            return mall("该位置暂无可配送地址");
        }
        Map<String, Object> a = mall(null);
        for (String level : LEVELS) {
            a.put(level + "Id", nearest.get(level + "Id"));
            a.put(level + "Name", nearest.get(level + "Name"));
        }
        a.put("gpsLatitude", form.get("gpsLatitude"));
        a.put("gpsLongitude", form.get("gpsLongitude"));
        a.put("recommendedAddress", nearest.get("address"));
        return a;
    }

    /**
     * The division selector's levels. The request (an AreaRequest as JSON) gives areas of a code
     * and a level (1 to 4): each one's level is answered (the divisions under the same parent, the
     * given one current) and the level below the last one (the divisions under it); without areas,
     * the provinces. areaLv<n> holds level n, levels lists the n answered.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> area(HttpExchange ex) {
        Object json = ex.getAttribute("json");
        Object areas = json instanceof Map ? ((Map<String, Object>) json).get("areas") : null;
        Map<String, Object> a = mall(null);
        List<String> levels = new ArrayList<>();
        String code = null;
        int level = 0;
        if (areas instanceof List) {
            for (Map<String, Object> area : (List<Map<String, Object>>) areas) {
                code = String.valueOf(area.get("code"));
                level = ((Number) area.get("level")).intValue();
                if (level >= 1 && level <= LEVELS.length) {
                    a.put("areaLv" + level, divisions(level, parentOf(level, code), code));
                    levels.add(String.valueOf(level));
                }
            }
        }
        if (level < LEVELS.length) {
            a.put("areaLv" + (level + 1), divisions(level + 1, code, null));
            levels.add(String.valueOf(level + 1));
        }
        a.put("levels", String.join(",", levels));
        return a;
    }

    /** The divisions of a level under the parent (any at level 1), each once, in the places' order. */
    private List<Map<String, Object>> divisions(int level, String parent, String current) {
        Map<String, Map<String, Object>> found = new LinkedHashMap<>();
        for (Map<String, String> p : places.values()) {
            String id = p.get(LEVELS[level - 1] + "Id");
            if (id != null && (level == 1 || p.get(LEVELS[level - 2] + "Id").equals(parent)) && !found.containsKey(id)) {
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("code", id);
                d.put("name", p.get(LEVELS[level - 1] + "Name"));
                d.put("current", id.equals(current));
                found.put(id, d);
            }
        }
        return new ArrayList<>(found.values());
    }

    /** The code of the division above the one of that level and code (null at level 1 or unknown). */
    private String parentOf(int level, String code) {
        for (Map<String, String> p : places.values()) {
            if (level > 1 && code.equals(p.get(LEVELS[level - 1] + "Id"))) {
                return p.get(LEVELS[level - 2] + "Id");
            }
        }
        return null;
    }

    private static Map<String, Object> place(Map<String, String> p) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("name", p.get("name"));
        item.put("address", p.get("address"));
        item.put("latitude", p.get("latitude"));
        item.put("longitude", p.get("longitude"));
        item.put("coordinateSource", "3");
        return item;
    }

    /** Metres between the point and the place (haversine). */
    static double distance(double lat, double lon, Map<String, String> p) {
        double lat2 = Double.parseDouble(p.get("latitude"));
        double lon2 = Double.parseDouble(p.get("longitude"));
        double dLat = Math.toRadians(lat2 - lat);
        double dLon = Math.toRadians(lon2 - lon);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    private static double number(String s) {
        try {
            return Double.parseDouble(s);
        } catch (RuntimeException e) {
            return Double.NaN;
        }
    }
}
