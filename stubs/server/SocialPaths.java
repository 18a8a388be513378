/*
 * Stand-in for the social backend paths (part social): friends, friend requests with their notes,
 * remarks and tags, the user search, the phone-contact match, the shake and the users near by.
 * State, kept in memory: the users (the staff accounts under their employee ids and the users of
 * stubs/server/social-server.properties), the friendships with their remarks, the tags each user
 * gives his friends (a new name becoming a new tag) and the friend requests, each change stamped
 * with a rising update time so that a friend list can be pulled by
 * increments. The photo buy: a picture sent is looked at for the thing on it (the pixels that stand
 * out from the picture's corner colour), and the goods of social-server.properties are ranked by
 * how near their colour is to that thing's; each picture is kept under its id, so that a box moved
 * on it is looked at again and its recommendations follow its category. The QR codes of the big
 * screen and the cart: each given out under a new key (its link tells the scan page its kind), whose
 * status the phone that scans it moves on; a scanned cart code's goods are merged into the phone's cart.
 */
package server;

import com.sun.net.httpserver.HttpExchange;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class SocialPaths implements StaffServer.Part {
    public static final String CONFIG = "stubs/server/social-server.properties";
    /** the base path of the friend backend (AppUrls.imFriendUrl) */
    private static final String FRIEND = "/im-platform-friend/";
    /** the friend circle's paths (FriendCircleService), under the social API */
    private static final String CIRCLE = "social/friendCircle/";

    private final StaffServer server;
    private final Properties social;
    /** user id -> its fields (nickname, facePicUrl, mobile, distance, shake, guide, ...) */
    private final Map<Long, Map<String, String>> users = new TreeMap<>();
    /** owner -> other user -> the friendship as the owner sees it */
    private final Map<Long, Map<Long, Friendship>> friendships = new TreeMap<>();
    private final List<Application> applications = new ArrayList<>();
    /** "me:other" -> the remark I gave with my request, kept until we are friends */
    private final Map<String, String> pendingRemarks = new LinkedHashMap<>();
    /** the friend circle's dynamics by id, in the order they were sent */
    private final Map<Long, Dynamic> dynamics = new TreeMap<>();
    /** a deleted dynamic's id and who deleted it */
    private final Map<Long, Long> deletedBy = new TreeMap<>();
    private long clock = 1;
    /** the friend circle's permissions, "user:friend:type": 1 user hides his dynamics from friend, 2 user doesn't see friend's */
    private final Set<String> permissions = new HashSet<>();
    /** user id -> the background picture of his friend circle */
    private final Map<Long, String> backgrounds = new TreeMap<>();
    /** the photo buy's pictures by id, and the category of the thing last found on each */
    private final Map<String, BufferedImage> pictures = new LinkedHashMap<>();
    private final Map<String, String> pictureCategories = new LinkedHashMap<>();
    /** the big screen's and the cart's QR codes: key -> status (0 new, 1 scanned, 2 cancelled, 3 done, 4 expired) */
    private final Map<String, Integer> qrCodes = new LinkedHashMap<>();
    private int qrCodeCount;
    /** user id -> his tags for his friends (id -> name), and "user:friend" -> the tags he gave the friend */
    private final Map<Long, Map<Long, String>> tags = new TreeMap<>();
    private final Map<String, Set<Long>> friendTags = new TreeMap<>();
    private long tagCount;
    /** the circles (groups) by id */
    private final Map<String, Group> groups = new TreeMap<>();
    /** the places users added (as place.* in the configuration: title, address, province, city, district, cityCode, lat, lon) */
    private final List<String[]> addedPlaces = new ArrayList<>();

    static class Group {
        String id;
        String name;
        long owner;
        final Set<Long> members = new LinkedHashSet<>();
        /** the users invited by its members, not joined yet */
        final Set<Long> invited = new LinkedHashSet<>();
    }

    static class Friendship {
        boolean deleted;
        String remark;
        long updateTime;
    }

    static class Application {
        long from;
        long to;
        String memo;
        int status;
        long time;
    }

    /** Whether the dynamic's showType lets viewer see it (its author always does). */
    static boolean visible(Dynamic d, long viewer) {
        return d.userId == viewer || d.showType == 1 || d.showType == 2 && d.friends.contains(viewer)
                || d.showType == 3 && !d.friends.contains(viewer);
    }

    static class Dynamic {
        long id;
        long userId;
        long time;
        String text;
        boolean locked;
        /** 1 all friends, 2 shown to the friends only, 3 hidden from the friends */
        int showType = 1;
        final List<Long> friends = new ArrayList<>();
        final List<Long> praises = new ArrayList<>();
        final List<Map<String, Object>> replies = new ArrayList<>();
        /** the contents after the text (pictures, a shared card), and the place, as published */
        final List<Map<String, Object>> contents = new ArrayList<>();
        Map<String, Object> place;
    }

    public SocialPaths(StaffServer server) {
        this.server = server;
        try {
            this.social = StaffServer.loadConfig(CONFIG);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (String key : server.config().stringPropertyNames()) {
            String[] parts = key.split("\\.", 3);
            if (parts.length == 3 && "account".equals(parts[0]) && "employeeId".equals(parts[2])) {
                Map<String, String> account = server.account(parts[1]);
                Map<String, String> user = new LinkedHashMap<>();
                user.put("nickname", account.get("nickName"));
                user.put("mobile", account.getOrDefault("mobile", ""));
                users.put(Long.parseLong(account.get("employeeId")), user);
            }
        }
        for (String key : social.stringPropertyNames()) {
            String[] parts = key.split("\\.", 3);
            if (parts.length == 3 && "user".equals(parts[0])) {
                users.computeIfAbsent(Long.parseLong(parts[1]), k -> new LinkedHashMap<>()).put(parts[2], social.getProperty(key));
            }
        }
        for (String key : social.stringPropertyNames()) {
            String[] parts = key.split("\\.");
            if (parts.length == 2 && "friend".equals(parts[0])) {
                for (String other : social.getProperty(key).split(",")) {
                    befriend(Long.parseLong(parts[1]), Long.parseLong(other.trim()));
                }
            } else if (parts.length == 3 && "apply".equals(parts[0])) {
                apply(Long.parseLong(parts[1]), Long.parseLong(parts[2]), social.getProperty(key));
            } else if (parts.length == 3 && "dynamic".equals(parts[0]) && "user".equals(parts[2])) {
                Dynamic d = new Dynamic();
                d.id = Long.parseLong(parts[1]);
                d.userId = Long.parseLong(social.getProperty(key));
                d.text = social.getProperty("dynamic." + d.id + ".text");
                d.locked = "Y".equals(social.getProperty("dynamic." + d.id + ".locked"));
                String date = social.getProperty("dynamic." + d.id + ".date");
                d.time = date == null ? d.id : java.time.LocalDate.parse(date)
                        .atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli() + d.id;
                d.showType = Integer.parseInt(social.getProperty("dynamic." + d.id + ".showType", "1"));
                String place = social.getProperty("place." + social.getProperty("dynamic." + d.id + ".place"));
                if (place != null) {
                    String[] f = place.split("\\|");
                    d.place = Map.of("title", f[0], "locName", f[3], "localDetail", f[1], "loc", Map.of("lat", decimal(f[6]), "lon", decimal(f[7])));
                }
                for (String friend : labels(social.getProperty("dynamic." + d.id + ".friends"))) {
                    d.friends.add(Long.parseLong(friend));
                }
                dynamics.put(d.id, d);
            } else if (parts.length == 2 && "qrCode".equals(parts[0])) {
                qrCodes.put(parts[1], Integer.parseInt(social.getProperty(key)));
            } else if (parts.length == 3 && "group".equals(parts[0]) && "owner".equals(parts[2])) {
                Group g = new Group();
                g.id = parts[1];
                g.name = social.getProperty("group." + g.id + ".name");
                g.owner = Long.parseLong(social.getProperty(key));
                g.members.add(g.owner);
                for (String member : labels(social.getProperty("group." + g.id + ".members"))) {
                    g.members.add(Long.parseLong(member));
                }
                groups.put(g.id, g);
            }
        }
    }

    @Override
    public synchronized Object answer(String path, Map<String, String> form, String account, HttpExchange ex) {
        switch (path) {
            case "/mobile/photoShopping/visible.jsp":
                return photoBuyVisible();
            case "/product/search/photoBuy.jsp":
                return photoBuy(form);
            case "/product/search/brandGoodsRecommendList.jsp":
                return photoBuyRecommend(form);
            case "/mobile/order/cart/getQRCodeUrl.jsp":
                return qrCodeUrl("cart", null, form.get("businessType"));
            case "/mobile/profile/profileNewRequire/smartScreen/getQRCodeUrl.jsp":
                return qrCodeUrl("screen", form.get("oldKey"), null);
            case "/mobile/order/cart/getQRCodeStatus.jsp":
            case "/mobile/profile/profileNewRequire/smartScreen/getQRCodeStatus.jsp":
                return qrCodeStatus(form.get("key"));
            case "/mobile/order/cart/updateQRCodeStatus.jsp":
            case "/mobile/profile/profileNewRequire/smartScreen/updateQRCodeStatus.jsp":
                return updateQrCodeStatus(form.get("key"), form.getOrDefault("qRCodeStatus", "1"));
            case "/mobile/scan/loginByBarcode.jsp":
                return loginByBarcode(form.get("key"), form.get("status"));
            case "/mobile/order/cart/mergeCheckoutCart.jsp":
                return mergeCheckoutCart(form.get("key"));
            case "/app/vod/video/play":
                return playVideo(form.get("videoId"));
            default:
        }
        long me = me(account, form);
        if (path.startsWith(FRIEND)) {
            Object friendAnswer = friendPath(path.substring(FRIEND.length()), form, me, ex.getRequestMethod());
            // a friend request refused (to myself, to a friend already) or its approval (none waiting) is read from the status
            return List.of("atomic/friendship/application", "atomic/friendship/applicationApproval").contains(path.substring(FRIEND.length()))
                    ? refused(ex, castMap(friendAnswer)) : friendAnswer;
        }
        // the social API answers under /api/ (first version) and /v3/
        String p = path.startsWith("/api/") ? path.substring(5) : path.startsWith("/v3/") ? path.substring(4) : null;
        if (p == null) {
            return "/mobile/user/searchByPhoneOrNick".equals(path) ? searchByPhoneOrNick(form.get("queryKey")) : null;
        }
        if ((CIRCLE + "dynamic").equals(p) && "POST".equals(ex.getRequestMethod())) {
            @SuppressWarnings("unchecked")
            Map<String, Object> body = (Map<String, Object>) ex.getAttribute("json");
            return publish(body == null ? Map.of() : body, me);
        }
        if ((CIRCLE + "location").equals(p) && "POST".equals(ex.getRequestMethod())) {
            @SuppressWarnings("unchecked")
            Map<String, Object> body = (Map<String, Object>) ex.getAttribute("json");
            return addPlace(body == null ? Map.of() : body);
        }
        if (p.startsWith(CIRCLE)) {
            Object circleAnswer = circlePath(p.substring(CIRCLE.length()), form, me, ex.getRequestMethod());
            // a refusal (a dynamic gone, another's dynamic) is read from the status
            return circleAnswer == null ? null : refused(ex, castMap(circleAnswer));
        }
        switch (p) {
            case "combo/personalInfoByGuest":
                return personalInfo(number(form.get("ownerUserId")), me);
            case "social/personalGroups":
                return personalGroups(form.containsKey("ownerUserId") ? number(form.get("ownerUserId")) : me);
            case "social/group":
                if ("PUT".equals(ex.getRequestMethod())) {
                    @SuppressWarnings("unchecked")
                    Map<String, Object> body = (Map<String, Object>) ex.getAttribute("json");
                    if (groups.containsKey(form.get("groupId")) && !"2".equals(social.getProperty("group." + form.get("groupId") + ".auditState"))) {
                        // a circle under review (not approved, auditState 2) is not changed: 403, code 1, which its change pages read
                        Map<String, Object> unapproved = error(403, "圈子审核中");
                        unapproved.put("error", Map.of("code", "1"));
                        return refused(ex, unapproved, 403);
                    }
                    if (body != null && nameTaken(groups.get(form.get("groupId")), body.get("name"))) {
                        // refused by the status, 422, in a JSON body with no error code (error left empty): the rename page reads that as the name taken
                        Map<String, Object> taken = error(422, "圈子名称已被占用");
                        taken.put("error", null);
                        return refused(ex, taken, 422);
                    }
                    return changeGroup(groups.get(form.get("groupId")), body == null ? Map.of() : body);
                }
                if ("POST".equals(ex.getRequestMethod())) {
                    @SuppressWarnings("unchecked")
                    Map<String, Object> body = (Map<String, Object>) ex.getAttribute("json");
                    if (groups.values().stream().filter(g -> g.owner == me).count() >= 5) {
                        // a user creates at most 5 circles (the square opens the create page below 5): 409, code 1, which the create page reads
                        Map<String, Object> limit = error(409, "创建的圈子已达上限");
                        limit.put("error", Map.of("code", "1"));
                        return refused(ex, limit, 409);
                    }
                    if (body != null && nameTaken(null, body.get("name"))) {
                        // refused by the status, 409, and the code 2 that the create page reads as the name taken
                        Map<String, Object> taken = error(409, "圈子名称已被占用");
                        taken.put("error", Map.of("code", "2"));
                        return refused(ex, taken, 409);
                    }
                    return createGroup(body == null ? Map.of() : body, me);
                }
                return group(form.get("groupId"), me);
            case "social/groupCategories":
                return groupCategories();
            case "social/groupMembers":
                if ("POST".equals(ex.getRequestMethod())) {
                    @SuppressWarnings("unchecked")
                    Map<String, Object> body = (Map<String, Object>) ex.getAttribute("json");
                    Group invited = groups.get(form.get("groupId"));
                    for (Object id : body == null || invited == null ? List.of() : (List<?>) body.getOrDefault("ids", List.of())) {
                        invited.invited.add(((Number) id).longValue());
                    }
                    return invited == null ? error(410, "圈子已解散") : envelope();
                }
                return groupMembers(groups.get(form.get("groupId")), (int) Math.max(1, number(form.get("pageNum"))), (int) Math.max(1, number(form.get("pageSize"))));
            case "social/groupMember": {
                if ("DELETE".equals(ex.getRequestMethod())) {
                    Group g = groups.get(form.get("groupId"));
                    long member = number(form.get("userId"));
                    if (g == null || g.owner != me || member == g.owner) {
                        return error(403, "只有圈主可以删除成员");
                    }
                    g.members.remove(member);
                    return envelope();
                }
                @SuppressWarnings("unchecked")
                Map<String, Object> body = (Map<String, Object>) ex.getAttribute("json");
                Group g = groups.get(body == null ? null : String.valueOf(body.get("groupId")));
                if (g == null) {
                    return error(410, "圈子已解散");
                }
                if (g.members.contains(me)) {
                    // a member's join (from a page that still offered 加入) is refused by the status, 409, and the code 1 that the circle page reads
                    Map<String, Object> twice = error(409, "你已经是圈子成员");
                    twice.put("error", Map.of("code", "1"));
                    return refused(ex, twice, 409);
                }
                g.members.add(me);
                Map<String, Object> joined = data(Map.of("status", 0));
                joined.put("message", "");
                return joined;
            }
            case "social/groupTopics":
                return groupTopics(form.get("groupId"), (int) Math.max(1, number(form.get("pageNum"))), (int) Math.max(1, number(form.get("pageSize"))), (int) number(form.get("essenceType")));
            case "social/recommendTopics":
                return recommendTopics((int) Math.max(1, number(form.get("pageNum"))), (int) Math.max(1, number(form.get("pageSize"))));
            case "social/personalTopics":
                return personalTopics(number(form.get("ownerUserId")), (int) Math.max(1, number(form.get("pageNum"))), (int) Math.max(1, number(form.get("pageSize"))));
            case "ext/social/searchTopic":
                return searchTopics(form.getOrDefault("keyword", ""), form.get("groupId"), (int) Math.max(1, number(form.get("pageNum"))), (int) Math.max(1, number(form.get("pageSize"))));
            case "ext/social/searchTag":
                return searchLabels(form.getOrDefault("keyword", ""), (int) Math.max(1, number(form.get("pageNum"))), (int) Math.max(1, number(form.get("pageSize"))));
            case "ext/social/searchTopicByTag":
                return labelTopics(form.get("tagId"), (int) Math.max(1, number(form.get("pageNum"))), (int) Math.max(1, number(form.get("pageSize"))));
            case "ext/social/customLabel":
                return data(topicLabel(String.valueOf(((Map<?, ?>) ex.getAttribute("json")).get("labelName"))));
            case "social/categoryGroups":
                return categoryGroups(form.get("categoryId"), me, (int) Math.max(1, number(form.get("pageNum"))), (int) Math.max(1, number(form.get("pageSize"))));
            case "ext/social/notices":
                return "reply".equals(form.get("noticeType")) ? replyNotices(me) : null;
            case "social/topicAllReplysByTime":
                return topicReplies(form.get("topicId"), number(form.get("preRecodeTime")), (int) Math.max(1, number(form.get("pageSize"))), me);
            case "social/pageTopicSubReplys":
                return subReplyPage(form.get("topicReplyId"), number(form.get("preRecodeTime")), (int) Math.max(1, number(form.get("pageSize"))));
            case "ext/social/topicReply":
                // a comment on a topic gone (deleted meanwhile) is read from the status
                return refused(ex, reply(castMap(ex.getAttribute("json")), me));
            case "ext/social/topicSubReply": {
                // a reply to a comment gone (deleted meanwhile) is read from the status, 403, which the comment screens take for it
                Map<String, Object> sub = subReply(castMap(ex.getAttribute("json")), me);
                return refused(ex, sub, ((Number) sub.get("code")).intValue());
            }
            case "social/topicReply":
                return deleteReply("topicReply", form.get("id"), me);
            case "social/topicSubReply":
                return deleteReply("topicSubReply", form.get("id"), me);
            case "praise/like": {
                boolean post = "POST".equals(ex.getRequestMethod());
                Map<String, Object> body = post ? castMap(ex.getAttribute("json")) : null;
                return praise(post ? String.valueOf(body.get("id")) : form.get("id"),
                        (int) decimal(post ? String.valueOf(body.get("type")) : form.get("type")) == 1 ? "topic" : "topicReply", me, post);
            }
            case "praise/likeUsers":
                return likeUsers(form.get("topicId"), (int) Math.max(1, number(form.get("pageNum"))), (int) Math.max(1, number(form.get("pageSize"))), me);
            case "social/hotGroups":
                return data(Map.of("peas", findGroups(g -> "2".equals(social.getProperty("group." + g.id + ".auditState")), me, 1, 10)));
            case "social/ownedGroupQuantity":
                return data(Map.of("quantity", groups.values().stream().filter(g -> g.owner == me).count()));
            case "ext/social/searchGroup":
                return data(Map.of("groups", findGroups(g -> g.name.contains(form.getOrDefault("keyword", "")), me, (int) Math.max(1, number(form.get("pageNum"))), (int) Math.max(1, number(form.get("pageSize"))))));
            case "sensitive/checkwords":
                return checkWords(String.valueOf(((Map<?, ?>) ex.getAttribute("json")).get("sensitive")));
            case "social/topic":
                if ("POST".equals(ex.getRequestMethod())) {
                    @SuppressWarnings("unchecked")
                    Map<String, Object> body = (Map<String, Object>) ex.getAttribute("json");
                    // a circle gone (410) or under review (403, code 1) is read from the status, as the publisher reads it
                    Map<String, Object> published = publishTopic(body, me);
                    return refused(ex, published, ((Number) published.get("code")).intValue());
                }
                if ("PUT".equals(ex.getRequestMethod())) {
                    return markTopic(form.get("id"), castMap(ex.getAttribute("json")), me);
                }
                if ("DELETE".equals(ex.getRequestMethod())) {
                    // a topic gone (deleted meanwhile) is refused by the status, 403, and the code 2 (lost) that the detail's menu reads
                    Map<String, Object> deleted = deleteTopic(form.get("id"), me);
                    return refused(ex, deleted, ((Number) deleted.get("code")).intValue());
                }
                return null;
            case "mobile/topic/topicDetail":
                return social.getProperty("topic." + form.get("topicId") + ".name") == null ? error(404, "话题不存在") : topicFor(form.get("topicId"), me);
            case "collection/topicCollection":
                return collectTopic("PUT".equals(ex.getRequestMethod()) ? String.valueOf(castMap(ex.getAttribute("json")).get("topicId")) : form.get("topicId"), me, "PUT".equals(ex.getRequestMethod()));
            case "ext/shop/collectedShops":
                return shops(shop -> labels(social.getProperty("shop." + shop + ".collectors")).contains(String.valueOf(me)), "0", form);
            case "ext/shop/searchShops":
                return shops(shop -> social.getProperty("shop." + shop + ".name").contains(form.getOrDefault("keyword", "")), form.get("order"), form);
            case "ext/online/user":
                return data(user(number(form.get("id"))));
            case "ext/user/search":
                return searchUsers(form.getOrDefault("keyword", ""), me, (int) number(form.get("pageNum")), (int) number(form.get("pageSize")));
            case "ext/user/shake":
                return shake(me);
            case "ext/user/nearby":
                return data(nearby(me));
            case "ext/user/phoneContacts":
                return phoneContacts(form.getOrDefault("localContacts", ""), me);
            case "ext/shoppingGuide/addGroupSearchType":
                return addGroupFilters();
            case "ext/shoppingGuide/addGroupSearch":
                return addGroupSearch(form);
            case "ext/shoppingGuide/videoSearch": {
                Map<String, Object> a = envelope();
                a.put("dataList", new ArrayList<>());
                return a;
            }
            default:
                return null;
        }
    }

    /** The signed-in user: the employee id of the session's account, else the user the request names. */
    private long me(String account, Map<String, String> form) {
        if (account != null && server.account(account) != null) {
            return Long.parseLong(server.account(account).get("employeeId"));
        }
        return number(form.getOrDefault("userId", form.get("guestUserId")));
    }

    private Object friendPath(String p, Map<String, String> form, long me, String method) {
        long other = number(form.get("relatedUserId"));
        if (p.startsWith("ext/friendship/tags")) {
            return tagPath(form.getOrDefault("id", ""), form, me, method);
        }
        switch (p) {
            case "friendship/incrementFriendships":
                return friendList(me, number(form.get("updateTime")), (int) number(form.get("queryFriendType")));
            case "ext/friendship/applications":
                return applicationsTo(me, (int) Math.max(1, number(form.get("pageNum"))), (int) Math.max(1, number(form.get("pageSize"))));
            case "atomic/friendship/application":
                return addFriend(me, other, form.getOrDefault("memo", ""), form.get("name"));
            case "atomic/friendship/batchApplication":
                return envelope();
            case "atomic/friendship/applicationApproval":
                return approve(me, other);
            case "atomic/friendship/friendship":
                if ("DELETE".equals(method)) {
                    unfriend(me, other);
                    return envelope();
                }
                Map<String, Object> f = new LinkedHashMap<>();
                f.put("isFriend", isFriend(me, other));
                return data(f);
            case "atomic/friendship/remark":
                if ("PUT".equals(method)) {
                    return remark(me, other, form.get("name"));
                }
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("userId", other);
                r.put("name", isFriend(me, other) ? friendships.get(me).get(other).remark : null);
                return data(r);
            case "ext/friendship/friendTags":
                if ("PUT".equals(method)) {
                    return tagFriend(me, number(form.get("friendId")), form.getOrDefault("tagIds", ""), form.getOrDefault("tagNames", ""));
                }
                return tags(me, friendTags.getOrDefault(me + ":" + number(form.get("friendId")), new HashSet<>()));
            default:
                return null;
        }
    }

    /**
     * My tags with their friends, as data.tags; POST makes one (tagName, relatedUserIds), PUT with
     * its id renames it and gives it to exactly the friends userIds names, DELETE takes it away.
     */
    private Object tagPath(String id, Map<String, String> form, long me, String method) {
        Map<Long, String> mine = tags.computeIfAbsent(me, k -> new TreeMap<>());
        if ("POST".equals(method)) {
            long tag = ++tagCount;
            mine.put(tag, form.getOrDefault("tagName", ""));
            tagFriends(me, tag, form.getOrDefault("relatedUserIds", ""));
            return data(label(me, tag));
        }
        long tag = number(id.replace("/", ""));
        if (!id.isEmpty() && !mine.containsKey(tag)) {
            return error(404, "标签不存在");
        }
        if ("PUT".equals(method)) {
            mine.put(tag, form.getOrDefault("tagName", mine.get(tag)));
            tagFriends(me, tag, form.getOrDefault("userIds", ""));
            // the update answers the tag itself
            return label(me, tag);
        }
        if ("DELETE".equals(method)) {
            mine.remove(tag);
            tagFriends(me, tag, "");
            return envelope();
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (long t : mine.keySet()) {
            list.add(label(me, t));
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("tags", list);
        return data(d);
    }

    /** Gives my tag to exactly the friends that userIds names. */
    private void tagFriends(long me, long tag, String userIds) {
        for (Map.Entry<String, Set<Long>> e : friendTags.entrySet()) {
            if (e.getKey().startsWith(me + ":")) {
                e.getValue().remove(tag);
            }
        }
        for (String friend : userIds.split(",")) {
            if (!friend.trim().isEmpty()) {
                friendTags.computeIfAbsent(me + ":" + number(friend.trim()), k -> new TreeSet<>()).add(tag);
            }
        }
    }

    /** My tag with the friends I gave it (userId, nick, icon) and their count. */
    private Map<String, Object> label(long me, long tag) {
        List<Map<String, Object>> friends = new ArrayList<>();
        for (Map.Entry<String, Set<Long>> e : friendTags.entrySet()) {
            if (e.getKey().startsWith(me + ":") && e.getValue().contains(tag)) {
                long friend = number(e.getKey().substring(e.getKey().indexOf(':') + 1));
                Map<String, Object> f = new LinkedHashMap<>();
                f.put("userId", friend);
                f.put("nick", user(friend).get("nickname"));
                f.put("icon", user(friend).get("facePicUrl"));
                friends.add(f);
            }
        }
        Map<String, Object> l = new LinkedHashMap<>();
        l.put("id", tag);
        l.put("name", tags.get(me).get(tag));
        l.put("quantity", friends.size());
        l.put("friends", friends);
        return l;
    }

    /** My tags of these ids, as data.tags. */
    private Map<String, Object> tags(long me, Set<Long> ids) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (long id : ids) {
            Map<String, Object> tag = new LinkedHashMap<>();
            tag.put("id", id);
            tag.put("name", tags.get(me).get(id));
            list.add(tag);
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("tags", list);
        return data(d);
    }

    /** Gives my friend those of my tags that tagIds names, and tagNames' tags: a name I have no tag of becomes a new tag. */
    private Map<String, Object> tagFriend(long me, long friend, String tagIds, String tagNames) {
        Map<Long, String> mine = tags.computeIfAbsent(me, k -> new TreeMap<>());
        Set<Long> chosen = new java.util.TreeSet<>();
        for (String id : tagIds.split(",")) {
            if (mine.containsKey(number(id))) {
                chosen.add(number(id));
            }
        }
        for (String name : tagNames.split(",")) {
            if (name.trim().isEmpty()) {
                continue;
            }
            Long id = null;
            for (Map.Entry<Long, String> e : mine.entrySet()) {
                id = e.getValue().equals(name.trim()) ? e.getKey() : id;
            }
            if (id == null) {
                id = ++tagCount;
                mine.put(id, name.trim());
            }
            chosen.add(id);
        }
        friendTags.put(me + ":" + friend, chosen);
        return envelope();
    }

    /** The friends changed since updateTime (deleted ones flagged); kind 2: the shopping guides only. */
    private Map<String, Object> friendList(long me, long updateTime, int kind) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<Long, Friendship> e : friendships.getOrDefault(me, new TreeMap<>()).entrySet()) {
            Friendship f = e.getValue();
            Map<String, String> u = users.get(e.getKey());
            if (f.updateTime <= updateTime || (kind == 2 && !"Y".equals(u.get("guide")))) {
                continue;
            }
            Map<String, Object> friend = new LinkedHashMap<>();
            friend.put("userId", e.getKey());
            friend.put("isDelete", f.deleted ? 1 : 0);
            friend.put("isFriend", !f.deleted);
            friend.put("status", 0);
            friend.put("userType", "Y".equals(u.get("guide")) ? 1 : 0);
            friend.put("user", user(e.getKey()));
            if (f.remark != null) {
                Map<String, Object> remark = new LinkedHashMap<>();
                remark.put("userId", e.getKey());
                remark.put("name", f.remark);
                friend.put("remark", remark);
            }
            if ("Y".equals(u.get("guide"))) {
                Map<String, Object> vo = new LinkedHashMap<>();
                vo.put("employeeId", String.valueOf(e.getKey()));
                vo.put("employeeName", u.get("nickname"));
                vo.put("headSculptureUrl", u.getOrDefault("facePicUrl", ""));
                vo.put("serviceLevelDsc", u.getOrDefault("position", ""));
                // each brand followed by a comma, the separator that the guide friends' rows cut from the end
                StringBuilder brands = new StringBuilder();
                labels(u.get("brands")).forEach(brand -> brands.append(brand).append(','));
                vo.put("brandNames", brands.toString());
                vo.put("categoryNames", u.getOrDefault("categories", ""));
                friend.put("gomeEmployeeVo", vo);
            }
            list.add(friend);
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("maxUpdateTime", clock);
        d.put("quantity", list.size());
        d.put("hasNextPage", false);
        d.put("friendships", list);
        return data(d);
    }

    /** The requests to me, newest first, a page at a time. */
    private Map<String, Object> applicationsTo(long me, int pageNum, int pageSize) {
        List<Application> mine = new ArrayList<>();
        for (Application a : applications) {
            if (a.to == me) {
                mine.add(a);
            }
        }
        mine.sort(Comparator.comparingLong((Application a) -> a.time).reversed());
        List<Map<String, Object>> page = new ArrayList<>();
        for (int i = (pageNum - 1) * pageSize; i < Math.min(mine.size(), pageNum * pageSize); i++) {
            Application a = mine.get(i);
            Map<String, Object> e = new LinkedHashMap<>();
            e.put("user", user(a.from));
            e.put("memo", a.memo);
            e.put("userId", a.from);
            e.put("status", a.status);
            page.add(e);
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("applications", page);
        d.put("quantity", mine.size());
        d.put("totalPage", (mine.size() + pageSize - 1) / pageSize);
        return data(d);
    }

    /**
     * A friend request from me with its note; the remark I gave goes with it. When the other has asked
     * me already, we become friends at once and no verification is needed (addFrdCheck false).
     */
    private Map<String, Object> addFriend(long me, long other, String memo, String remarkName) {
        if (!users.containsKey(other) || other == me) {
            return error(1, "该用户不存在");
        }
        if (isFriend(me, other)) {
            return error(2, "你们已经是好友了");
        }
        boolean check = true;
        for (Application a : applications) {
            if (a.from == other && a.to == me && a.status == 0) {
                approve(me, other);
                check = false;
            }
        }
        if (check) {
            apply(me, other, memo);
        }
        if (remarkName != null && !remarkName.trim().isEmpty()) {
            remark(me, other, remarkName.trim());
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("addFrdCheck", check);
        d.put("friendId", other);
        d.put("data", true);
        return data(d);
    }

    private Map<String, Object> approve(long me, long other) {
        boolean found = false;
        for (Application a : applications) {
            if (a.from == other && a.to == me && a.status == 0) {
                a.status = 1;
                found = true;
            }
        }
        if (!found) {
            return error(3, "没有这条好友申请");
        }
        befriend(me, other);
        return envelope();
    }

    /** My remark for a user; for one not yet my friend, it waits until we are friends. */
    private Map<String, Object> remark(long me, long other, String name) {
        if (!users.containsKey(other)) {
            return error(1, "该用户不存在");
        }
        if (!isFriend(me, other)) {
            pendingRemarks.put(me + ":" + other, name);
            return envelope();
        }
        Friendship f = friendships.get(me).get(other);
        f.remark = name == null || name.isEmpty() ? null : name;
        f.updateTime = ++clock;
        return envelope();
    }

    private void apply(long from, long to, String memo) {
        applications.removeIf(a -> a.from == from && a.to == to);
        Application a = new Application();
        a.from = from;
        a.to = to;
        a.memo = memo;
        a.time = ++clock;
        applications.add(a);
    }

    private void befriend(long a, long b) {
        for (long[] pair : new long[][]{{a, b}, {b, a}}) {
            Friendship f = new Friendship();
            f.updateTime = ++clock;
            Friendship old = friendships.computeIfAbsent(pair[0], k -> new TreeMap<>()).put(pair[1], f);
            if (old != null && !old.deleted) {
                f.remark = old.remark;
            }
            String pending = pendingRemarks.remove(pair[0] + ":" + pair[1]);
            if (pending != null && !pending.isEmpty()) {
                f.remark = pending;
            }
        }
    }

    private void unfriend(long a, long b) {
        for (long[] pair : new long[][]{{a, b}, {b, a}}) {
            Friendship f = friendships.getOrDefault(pair[0], new TreeMap<>()).get(pair[1]);
            if (f != null) {
                f.deleted = true;
                f.updateTime = ++clock;
            }
        }
    }

    boolean isFriend(long me, long other) {
        Friendship f = friendships.getOrDefault(me, new TreeMap<>()).get(other);
        return f != null && !f.deleted;
    }

    private boolean waitsForVerification(long from, long to) {
        for (Application a : applications) {
            if (a.from == from && a.to == to && a.status == 0) {
                return true;
            }
        }
        return false;
    }

    /** A user's info as the guest sees it: the user, and the friendship with the guest. */
    private Map<String, Object> personalInfo(long owner, long guest) {
        if (!users.containsKey(owner)) {
            return error(1, "该用户不存在");
        }
        Map<String, Object> d = new LinkedHashMap<>();
        Map<String, Object> u = user(owner);
        Friendship f = friendships.getOrDefault(guest, new TreeMap<>()).get(owner);
        if (f != null && !f.deleted && f.remark != null) {
            u.put("reMarkName", f.remark);
        }
        d.put("user", u);
        Map<String, Object> friendship = new LinkedHashMap<>();
        friendship.put("isFriend", isFriend(guest, owner));
        friendship.put("status", 0);
        d.put("friendship", friendship);
        d.put("userOwnedGroupQuantity", Map.of("ownedGroupQuantity", groups.values().stream().filter(g -> g.owner == owner).count()));
        Map<String, Object> a = data(d);
        a.put("message", "");
        return a;
    }

    /** Users whose nick name holds the keyword or whose phone number is the keyword, but me. */
    private Map<String, Object> searchUsers(String keyword, long me, int pageNum, int pageSize) {
        List<Map<String, Object>> found = new ArrayList<>();
        String k = keyword.trim();
        for (Long id : users.keySet()) {
            Map<String, String> u = users.get(id);
            boolean byMobile = !k.isEmpty() && k.equals(u.get("mobile"));
            if (id != me && !k.isEmpty() && (u.getOrDefault("nickname", "").contains(k) || byMobile)) {
                Map<String, Object> e = new LinkedHashMap<>();
                e.put("userId", id);
                e.put("resourceType", 0);
                e.put("user", user(id));
                if (byMobile) {
                    e.put("searchByMobile", u.get("mobile"));
                }
                found.add(e);
            }
        }
        int size = pageSize <= 0 ? found.size() : pageSize;
        int from = Math.max(0, (Math.max(1, pageNum) - 1) * size);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("users", found.subList(Math.min(from, found.size()), Math.min(from + size, found.size())));
        return data(d);
    }

    /** The user with exactly this phone number or nick name: the user's id, for the user center. */
    private Map<String, Object> searchByPhoneOrNick(String key) {
        Map<String, Object> a = envelope();
        for (Long id : users.keySet()) {
            Map<String, String> u = users.get(id);
            if (key != null && (key.equals(u.get("mobile")) || key.equals(u.get("nickname")))) {
                a.put("isSuccess", "Y");
                a.put("data", String.valueOf(id));
                return a;
            }
        }
        a.put("isSuccess", "N");
        a.put("failCode", "404");
        a.put("failReason", "没有找到该用户");
        return a;
    }

    /** The user who shook at about the same time: the first one configured to shake, but me. */
    private Map<String, Object> shake(long me) {
        for (Map<String, Object> near : nearby(me)) {
            Map<String, Object> u = castMap(near.get("user"));
            if ("Y".equals(users.get((Long) u.get("id")).get("shake"))) {
                return data(near);
            }
        }
        return data(new LinkedHashMap<>());
    }

    /** The users with a distance, but me, nearest first. */
    private List<Map<String, Object>> nearby(long me) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Long id : users.keySet()) {
            String distance = users.get(id).get("distance");
            if (id != me && distance != null) {
                Map<String, Object> e = new LinkedHashMap<>();
                e.put("user", user(id));
                e.put("distance", Double.parseDouble(distance));
                list.add(e);
            }
        }
        list.sort(Comparator.comparingDouble(e -> (Double) e.get("distance")));
        return list;
    }

    /**
     * The phone's contacts matched with the users by number: a registered one with the user, whether
     * it is my friend and whether my request to it waits for verification. The contacts come as the
     * form gives a JSON list, as a list of {name=..., mobile=...}.
     */
    private Map<String, Object> phoneContacts(String localContacts, long me) {
        List<Map<String, Object>> contacts = new ArrayList<>();
        Matcher m = Pattern.compile("\\{name=([^,}]*), mobile=([^,}]*)}").matcher(localContacts);
        while (m.find()) {
            String name = m.group(1);
            String mobile = m.group(2);
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("nameInPhone", name);
            c.put("mobile", mobile);
            c.put("isRegistered", false);
            for (Long id : users.keySet()) {
                if (mobile.equals(users.get(id).get("mobile"))) {
                    Map<String, Object> u = user(id);
                    u.put("userType", 0);
                    c.put("isRegistered", true);
                    c.put("user", u);
                    c.put("isWaitVerify", waitsForVerification(me, id));
                    Map<String, Object> f = new LinkedHashMap<>();
                    f.put("isFriend", isFriend(me, id));
                    f.put("status", 0);
                    c.put("friendship", f);
                }
            }
            contacts.add(c);
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("contacts", contacts);
        d.put("smsContent", social.getProperty("sms.invite", ""));
        return data(d);
    }

    /** The add-to-group screen's filters, each list from its line "code:name,..." of the configuration. */
    private Map<String, Object> addGroupFilters() {
        Map<String, Object> a = envelope();
        a.put("csStatus", filter("addGroup.status", "status", "statusdesc"));
        a.put("jobList", filter("addGroup.job", "jobcode", "jobname"));
        a.put("workList", filter("addGroup.work", "workType", "workName"));
        return a;
    }

    private List<Map<String, Object>> filter(String key, String codeField, String nameField) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String entry : social.getProperty(key, "").split(",")) {
            String[] codeName = entry.split(":", 2);
            if (codeName.length == 2) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put(codeField, codeName[0].trim());
                item.put(nameField, codeName[1].trim());
                list.add(item);
            }
        }
        return list;
    }

    /**
     * A page of ten of the shopping guides that may be added to a group: the keyword found in the
     * nick name, brands, categories or shops (quicktype 1 to 4), of the state and the work type
     * asked for ("-1": any).
     */
    private Map<String, Object> addGroupSearch(Map<String, String> form) {
        String[] fields = {"nickname", "brands", "categories", "shops"};
        int type = (int) number(form.get("quicktype"));
        String field = type >= 1 && type <= 4 ? fields[type - 1] : fields[0];
        String keyword = form.getOrDefault("keyword", "");
        String status = form.getOrDefault("status", "-1");
        String work = form.getOrDefault("jobcode", "-1");
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map.Entry<Long, Map<String, String>> e : users.entrySet()) {
            Map<String, String> u = e.getValue();
            if (!"Y".equals(u.get("guide")) || !u.getOrDefault(field, "").contains(keyword)
                    || (!"-1".equals(status) && !status.equals(u.get("agentStatus")))
                    || (!"-1".equals(work) && !work.equals(u.get("workType")))) {
                continue;
            }
            Map<String, Object> g = new LinkedHashMap<>();
            g.put("agentid", String.valueOf(e.getKey()));
            g.put("nick", u.get("nickname"));
            g.put("logo", u.getOrDefault("facePicUrl", ""));
            g.put("positionName", u.getOrDefault("position", ""));
            g.put("userType", 1);
            g.put("workType", u.getOrDefault("workType", ""));
            g.put("orgi", u.getOrDefault("storeId", ""));
            g.put("agentStatus", u.getOrDefault("agentStatus", "-1"));
            g.put("videoStatus", u.getOrDefault("videoStatus", "0"));
            g.put("brandLabelList", labels(u.get("brands")));
            g.put("shopLabelList", labels(u.get("shops")));
            g.put("categoryLabelList", labels(u.get("categories")));
            found.add(g);
        }
        int page = Math.max(1, (int) number(form.get("currentPage")));
        Map<String, Object> a = envelope();
        a.put("dataList", found.subList(Math.min(found.size(), (page - 1) * 10), Math.min(found.size(), page * 10)));
        return a;
    }

    private static List<String> labels(String value) {
        return value == null || value.isBlank() ? List.of() : List.of(value.trim().split("[ ,]+"));
    }

    /**
     * The friend circle: the list shows my dynamics and my friends' that are not locked, newest
     * first; a user's page shows his (locked ones to himself only); a dynamic is praised once by
     * each user, replied to (to someone when beReplyedUserId is given), locked and deleted by its
     * author only.
     */
    private Object circlePath(String p, Map<String, String> form, long me, String method) {
        if ("locations".equals(p)) {
            return locations(form);
        }
        if ("categories".equals(p)) {
            List<Map<String, Object>> categories = new ArrayList<>();
            for (String key : new TreeSet<>(social.stringPropertyNames())) {
                if (key.startsWith("placeCategory.")) {
                    categories.add(Map.of("id", key.substring("placeCategory.".length()), "name", social.getProperty(key)));
                }
            }
            return data(categories);
        }
        if ("dynamics".equals(p) || "userDynamics".equals(p)) {
            // my circle is seen by me, the signed-in user; a user's page is his (userId)
            long owner = "dynamics".equals(p) ? me : number(form.get("userId"));
            List<Map<String, Object>> rows = new ArrayList<>();
            List<Dynamic> all = new ArrayList<>(dynamics.values());
            java.util.Collections.reverse(all);
            for (Dynamic d : all) {
                boolean shown = "dynamics".equals(p)
                        ? (d.userId == owner || areFriends(owner, d.userId) && !hidden(d.userId, owner)) && (!d.locked || d.userId == owner) && visible(d, owner)
                        : d.userId == owner && (!d.locked || d.userId == me) && !permissions.contains(owner + ":" + me + ":1") && visible(d, me);
                if (shown) {
                    rows.add(dynamic(d, me));
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            // a page of pageSize rows older than lastCreateTime (0: the newest)
            long before = number(form.get("lastCreateTime"));
            rows.removeIf(r -> before > 0 && (Long) r.get("createTime") >= before);
            data.put("rows", rows.subList(0, Math.min(rows.size(), Math.max(1, (int) number(form.get("pageSize"))))));
            return data(data);
        }
        if ("permission".equals(p)) {
            if ("GET".equals(method)) {
                long other = number(form.get("relatedUserId"));
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("isNotShare", permissions.contains(me + ":" + other + ":1"));
                d.put("isShielded", permissions.contains(me + ":" + other + ":2"));
                return data(d);
            }
            boolean put = "PUT".equals(method);
            long user = number(form.get(put ? "userId" : "receiveId"));
            if (user != me) {
                return error(403, "只能设置自己的权限");
            }
            String key = me + ":" + number(form.get(put ? "friendId" : "mechanismId")) + ":" + number(form.get(put ? "type" : "viewType"));
            if (put) {
                permissions.add(key);
            } else {
                permissions.remove(key);
            }
            return envelope();
        }
        if ("backgroundImage".equals(p)) {
            if ("PUT".equals(method)) {
                backgrounds.put(me, form.get("backgroundImage"));
                return envelope();
            }
            long owner = number(form.get("userId"));
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("backgroundImage", backgrounds.getOrDefault(owner, social.getProperty("user." + owner + ".backgroundImage", "")));
            return data(d);
        }
        if ("reply".equals(p)) {
            Dynamic d = dynamics.get(number(form.get("entryId")));
            if (d == null) {
                return error(404, "动态不存在");
            }
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("id", clock++);
            reply.put("entryId", d.id);
            reply.put("userId", me);
            reply.put("user", user(me));
            reply.put("contents", form.get("contents"));
            reply.put("createTime", clock);
            long to = number(form.get("beReplyedUserId"));
            if (to != 0) {
                reply.put("beReplyedUserId", to);
                reply.put("beReplyedUser", user(to));
            }
            d.replies.add(reply);
            return data(reply);
        }
        if (p.startsWith("reply/")) {
            long id = number(p.substring("reply/".length()));
            for (Dynamic d : dynamics.values()) {
                if (d.replies.removeIf(r -> ((Number) r.get("id")).longValue() == id && ((Number) r.get("userId")).longValue() == me)) {
                    return envelope();
                }
            }
            return error(404, "回复不存在");
        }
        if ("dynamic/lock".equals(p)) {
            Dynamic d = dynamics.get(number(form.get("id")));
            if (d == null || d.userId != me) {
                return error(403, "只能设置自己的动态");
            }
            d.locked = number(form.get("isLocked")) == 1;
            return envelope();
        }
        if (p.startsWith("dynamic/")) {
            String[] parts = p.substring("dynamic/".length()).split("/");
            Dynamic d = dynamics.get(number(parts[0]));
            if (d == null) {
                // my dynamic deleted already (each open page of it sends the delete) stays deleted
                return "DELETE".equals(method) && parts.length == 1 && deletedBy.getOrDefault(number(parts[0]), 0L) == me ? envelope() : error(404, "动态不存在");
            }
            if (parts.length == 2 && "praise".equals(parts[1])) {
                d.praises.remove(me);
                if ("PUT".equals(method)) {
                    d.praises.add(me);
                }
                return envelope();
            }
            if (parts.length == 2 && "users".equals(parts[1])) {
                // who the author shows it to (2) or hides it from (3)
                if (d.userId != me) {
                    return error(403, "只能查看自己的动态");
                }
                List<Map<String, Object>> related = new ArrayList<>();
                for (long u : d.friends) {
                    related.add(user(u));
                }
                Map<String, Object> a = new LinkedHashMap<>();
                a.put("showType", d.showType);
                a.put("relatedFriends", related);
                return data(a);
            }
            if ("DELETE".equals(method)) {
                if (d.userId != me) {
                    return error(403, "只能删除自己的动态");
                }
                dynamics.remove(d.id);
                deletedBy.put(d.id, me);
                return envelope();
            }
            return data(dynamic(d, me));
        }
        return null;
    }

    /**
     * A new dynamic of mine: its text and other contents, its place, and who sees it (showType 2:
     * only relatedFriends, 3: all friends but them); answered as the list shows it.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> publish(Map<String, Object> body, long me) {
        Dynamic d = new Dynamic();
        d.id = dynamics.keySet().stream().max(Long::compare).orElse(0L) + 1;
        d.userId = me;
        d.time = System.currentTimeMillis();
        for (Map<String, Object> c : (List<Map<String, Object>>) body.getOrDefault("components", List.of())) {
            if ("text".equals(c.get("type")) && d.text == null) {
                d.text = (String) c.get("text");
            } else {
                d.contents.add(c);
            }
        }
        if (d.text == null && d.contents.isEmpty()) {
            return error(400, "动态内容不能为空");
        }
        d.place = (Map<String, Object>) body.get("place");
        d.showType = body.get("showType") == null ? 1 : ((Number) body.get("showType")).intValue();
        for (Object friend : (List<Object>) body.getOrDefault("relatedFriends", List.of())) {
            d.friends.add(((Number) friend).longValue());
        }
        dynamics.put(d.id, d);
        return data(dynamic(d, me));
    }

    /**
     * The places of a city (cityCode) whose title or address holds the keyword (all for none),
     * nearest to latitude/longitude first when a point is given, a page of pageSize from pageNum 1.
     */
    private Map<String, Object> locations(Map<String, String> form) {
        String keyword = form.getOrDefault("keyword", "").trim();
        String cityCode = form.get("cityCode");
        double lat = decimal(form.get("latitude"));
        double lon = decimal(form.get("longitude"));
        List<Map<String, Object>> found = new ArrayList<>();
        List<String[]> all = new ArrayList<>();
        for (String key : new TreeSet<>(social.stringPropertyNames())) {
            if (key.startsWith("place.")) {
                all.add(social.getProperty(key).split("\\|"));
            }
        }
        all.addAll(addedPlaces);
        for (String[] f : all) {
            if ((keyword.isEmpty() || f[0].contains(keyword) || f[1].contains(keyword))
                    && (cityCode == null || cityCode.isEmpty() || cityCode.equals(f[5]))) {
                Map<String, Object> place = new LinkedHashMap<>();
                place.put("title", f[0]);
                place.put("addressDetail", f[1]);
                place.put("provinceName", f[2]);
                place.put("city", f[3]);
                place.put("districtName", f[4]);
                place.put("cityCode", f[5]);
                place.put("latitude", decimal(f[6]));
                place.put("longitude", decimal(f[7]));
                found.add(place);
            }
        }
        if (lat != 0 || lon != 0) {
            found.sort(Comparator.comparingDouble(pl -> Math.hypot((Double) pl.get("latitude") - lat, (Double) pl.get("longitude") - lon)));
        }
        int size = Math.max(1, (int) number(form.get("pageSize")));
        int page = Math.max(1, (int) number(form.get("pageNum")));
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("locations", found.subList(Math.min(found.size(), (page - 1) * size), Math.min(found.size(), page * size)));
        return data(d);
    }

    /** A place a user adds: a name and address are needed; found by the place search from then on. */
    private Map<String, Object> addPlace(Map<String, Object> body) {
        String[] f = new String[8];
        String[] keys = {"title", "addressDetail", "provinceName", "city", "districtName", "cityCode", "latitude", "longitude"};
        for (int i = 0; i < keys.length; i++) {
            f[i] = body.get(keys[i]) == null ? "" : String.valueOf(body.get(keys[i])).trim();
        }
        if (f[0].isEmpty() || f[1].isEmpty()) {
            return error(400, "位置名称和地址不能为空");
        }
        addedPlaces.add(f);
        return envelope();
    }

    /** The author's dynamics are hidden from the viewer: he hides them (1), or the viewer stopped seeing him (2). */
    private boolean hidden(long author, long viewer) {
        return permissions.contains(author + ":" + viewer + ":1") || permissions.contains(viewer + ":" + author + ":2");
    }

    /** The circles a user created (imaster) and joined (imember), each with its members and topics (those of its name), and the approved ones he is not in (recommendGroups.peas); the signed-in user's where no ownerUserId is given. */
    private Map<String, Object> personalGroups(long owner) {
        List<Map<String, Object>> created = new ArrayList<>();
        List<Map<String, Object>> joined = new ArrayList<>();
        List<Map<String, Object>> recommended = new ArrayList<>();
        for (Group g : groups.values()) {
            if (g.members.contains(owner) || "2".equals(social.getProperty("group." + g.id + ".auditState"))) {
                Map<String, Object> a = new LinkedHashMap<>();
                a.put("id", g.id);
                a.put("name", g.name);
                a.put("icon", "");
                a.put("memberQuantity", g.members.size());
                a.put("topicQuantity", social.stringPropertyNames().stream()
                        .filter(k -> k.startsWith("topic.") && k.endsWith(".group") && g.name.equals(social.getProperty(k))).count());
                (g.owner == owner ? created : g.members.contains(owner) ? joined : recommended).add(a);
            }
        }
        Map<String, Object> related = new LinkedHashMap<>();
        related.put("imaster", created);
        related.put("imember", joined);
        Map<String, Object> a = data(Map.of("myRelatedGroups", related, "recommendGroups", Map.of("peas", recommended)));
        a.put("message", "");
        return a;
    }

    /** A circle's home page: the circle (group.<id>.*: name, intro, category), its creator, counts, and what the viewer is to it (0 member, 1 not). */
    private Map<String, Object> group(String id, long me) {
        Group g = groups.get(id);
        if (g == null) {
            return error(410, "圈子已解散");
        }
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("id", g.id);
        a.put("name", g.name);
        a.put("icon", "");
        a.put("introduction", social.getProperty("group." + id + ".intro", ""));
        a.put("auditState", Integer.parseInt(social.getProperty("group." + id + ".auditState", "1")));
        a.put("createrId", g.owner);
        String category = social.getProperty("group." + id + ".category", "0");
        a.put("category", Map.of("id", Long.parseLong(category), "name", social.getProperty("groupCategory." + category, "")));
        a.put("memberType", g.members.contains(me) ? 0 : 1);
        a.put("user", user(g.owner));
        a.put("memberQuantity", g.members.size());
        a.put("topicQuantity", circleTopics(g).size());
        Map<String, Object> answer = data(a);
        answer.put("message", "");
        return answer;
    }

    /** Whether another circle than the one given holds the name (a circle's topics are kept under its name). */
    private boolean nameTaken(Group self, Object name) {
        return groups.values().stream().anyMatch(other -> other != self && other.name.equals(name));
    }

    /** A new circle of the user (its name, category and introduction), under the next free id; it awaits review (auditState 1). */
    private Map<String, Object> createGroup(Map<String, Object> body, long me) {
        Group g = new Group();
        long id = 8001;
        while (groups.containsKey(String.valueOf(id))) {
            id++;
        }
        g.id = String.valueOf(id);
        g.name = String.valueOf(body.get("name"));
        g.owner = me;
        g.members.add(me);
        groups.put(g.id, g);
        Object category = body.get("category") instanceof Map ? ((Map<?, ?>) body.get("category")).get("id") : null;
        social.setProperty("group." + g.id + ".category", category == null ? "0" : String.valueOf(((Number) category).longValue()));
        social.setProperty("group." + g.id + ".intro", String.valueOf(body.getOrDefault("introduction", "")));
        return data(Map.of("id", g.id, "name", g.name));
    }

    /** The circles' categories (groupCategory.<id>=name), each a top one with none under it. */
    private Map<String, Object> groupCategories() {
        List<Map<String, Object>> categories = new ArrayList<>();
        for (String key : new java.util.TreeSet<>(social.stringPropertyNames())) {
            if (key.startsWith("groupCategory.")) {
                String id = key.substring("groupCategory.".length());
                categories.add(Map.of("id", Long.parseLong(id), "name", social.getProperty(key), "children", List.of(),
                        "groupQuantity", groups.keySet().stream().filter(g -> id.equals(social.getProperty("group." + g + ".category"))).count()));
            }
        }
        return data(categories);
    }

    /** A page of the circles of a category (group.<id>.category), each as its home page shows it. */
    private Map<String, Object> categoryGroups(String categoryId, long me, int pageNum, int pageSize) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Group g : groups.values()) {
            if (String.valueOf(categoryId).equals(social.getProperty("group." + g.id + ".category"))) {
                rows.add(Map.of("group", group(g.id, me).get("data")));
            }
        }
        return data(Map.of("resultList", rows.subList(Math.min(rows.size(), (pageNum - 1) * pageSize), Math.min(rows.size(), pageNum * pageSize))));
    }

    /** The replies to the user's topics (topicReply.<id>.*), newest first, as notices of who replied to which topic. */
    private Map<String, Object> replyNotices(long me) {
        List<Map<String, Object>> notices = new ArrayList<>();
        for (String key : new java.util.TreeSet<>(social.stringPropertyNames()).descendingSet()) {
            String[] parts = key.split("\\.");
            String topic = social.getProperty("topicReply." + (parts.length == 3 ? parts[1] : "") + ".topic", "");
            if (parts.length == 3 && "topicReply".equals(parts[0]) && "topic".equals(parts[2])
                    && String.valueOf(me).equals(social.getProperty("topic." + topic + ".user"))) {
                long from = number(social.getProperty("topicReply." + parts[1] + ".user"));
                Map<String, Object> extra = new LinkedHashMap<>();
                extra.put("userId", String.valueOf(from));
                extra.put("userName", user(from).get("nickname"));
                extra.put("topicName", social.getProperty("topic." + topic + ".name"));
                extra.put("newTime", number(social.getProperty("topicReply." + parts[1] + ".time")));
                extra.put("topicId", topic);
                extra.put("replyId", parts[1]);
                extra.put("content", social.getProperty("topicReply." + parts[1] + ".text"));
                notices.add(Map.of("extra", extra));
            }
        }
        return data(Map.of("notices", notices));
    }

    /**
     * A page of a topic's replies, newest first, older than preRecodeTime (0: from the newest): each with
     * its author, praise, the creators who may delete it and its first two sub-replies (the count of the
     * others as residualCount); the totals of replies and sub-replies.
     */
    private Map<String, Object> topicReplies(String topicId, long before, int pageSize, long me) {
        List<String> ids = replyIds("topicReply", "topic", topicId);
        ids.sort(Comparator.comparingLong((String id) -> number(social.getProperty("topicReply." + id + ".time"))).reversed());
        List<Map<String, Object>> page = new ArrayList<>();
        int subTotal = 0;
        for (String id : ids) {
            List<Map<String, Object>> subs = subReplies(id);
            subTotal += subs.size();
            long time = number(social.getProperty("topicReply." + id + ".time"));
            if ((before == 0 || time < before) && page.size() < pageSize) {
                Map<String, Object> r = replyEntity(id, topicId);
                Set<String> likes = new TreeSet<>(labels(social.getProperty("topicReply." + id + ".likes")));
                r.put("like", Map.of("isLike", likes.contains(String.valueOf(me)), "userQuantity", likes.size()));
                r.put("subReplyQuantity", subs.size());
                r.put("residualCount", Math.max(0, subs.size() - 2));
                r.put("topicSubReplys", subs.subList(0, Math.min(2, subs.size())));
                page.add(r);
            }
        }
        return data(Map.of("topicReplys", page, "total", ids.size(), "subReplyTotal", subTotal));
    }

    /** The sub-replies of a reply after the one made at preRecodeTime, oldest first, and how many are left after the page. */
    private Map<String, Object> subReplyPage(String replyId, long after, int pageSize) {
        List<Map<String, Object>> later = new ArrayList<>();
        for (Map<String, Object> sub : subReplies(replyId)) {
            if ((long) sub.get("createTime") > after) {
                later.add(sub);
            }
        }
        return data(Map.of("topicSubReplys", later.subList(0, Math.min(pageSize, later.size())), "leftCount", Math.max(0, later.size() - pageSize)));
    }

    /** A new reply to a topic (kept as topicReply.<id>.*, so that the topic's author gets its notice). */
    private Map<String, Object> reply(Map<String, Object> body, long me) {
        String topicId = String.valueOf(body.get("topicId"));
        if (social.getProperty("topic." + topicId + ".name") == null) {
            return error(404, "话题不存在");
        }
        String id = String.valueOf(nextReplyId());
        social.setProperty("topicReply." + id + ".topic", topicId);
        social.setProperty("topicReply." + id + ".user", String.valueOf(me));
        social.setProperty("topicReply." + id + ".text", String.valueOf(body.getOrDefault("content", "")));
        social.setProperty("topicReply." + id + ".time", String.valueOf(System.currentTimeMillis()));
        return data(replyEntity(id, topicId));
    }

    /** A new sub-reply under a reply, answering the reply or (topicSubReplyId) another sub-reply's author. */
    private Map<String, Object> subReply(Map<String, Object> body, long me) {
        String replyId = String.valueOf(body.get("topicReplyId"));
        if (social.getProperty("topicReply." + replyId + ".topic") == null) {
            Map<String, Object> gone = error(403, "原评论已被删除");
            gone.put("error", Map.of("code", "3"));
            return gone;
        }
        String id = String.valueOf(nextReplyId());
        social.setProperty("topicSubReply." + id + ".reply", replyId);
        social.setProperty("topicSubReply." + id + ".user", String.valueOf(me));
        social.setProperty("topicSubReply." + id + ".text", String.valueOf(body.getOrDefault("content", "")));
        social.setProperty("topicSubReply." + id + ".time", String.valueOf(System.currentTimeMillis()));
        String answered = social.getProperty("topicSubReply." + body.get("topicSubReplyId") + ".user");
        if (answered != null) {
            social.setProperty("topicSubReply." + id + ".to", answered);
        }
        return data(subReplyEntity(id));
    }

    /** Marks a topic essence or upper (topic.<id>.essence, .upper: Y) or takes the mark off (N), as the body names them: by the circle's owner. */
    private Map<String, Object> markTopic(String id, Map<?, ?> body, long me) {
        if (social.getProperty("topic." + id + ".name") == null) {
            return error(404, "话题不存在");
        }
        if (me != groupCreator(id)) {
            return error(403, "无权操作");
        }
        for (String mark : List.of("essence", "upper")) {
            if (body.get(mark) != null) {
                social.setProperty("topic." + id + "." + mark, Boolean.TRUE.equals(body.get(mark)) ? "Y" : "N");
            }
        }
        return envelope();
    }

    /** Deletes a topic (topic.<id>.*): by its author or the circle's owner; one gone is lost (403, code 2). */
    private Map<String, Object> deleteTopic(String id, long me) {
        if (social.getProperty("topic." + id + ".name") == null) {
            Map<String, Object> lost = error(403, "话题不存在");
            lost.put("error", Map.of("code", "2"));
            return lost;
        }
        if (me != topicCreator(id) && me != groupCreator(id)) {
            return error(403, "无权删除");
        }
        social.stringPropertyNames().stream().filter(key -> key.startsWith("topic." + id + ".")).forEach(social::remove);
        return envelope();
    }

    /** Deletes a reply (with its sub-replies) or a sub-reply: by its author, the topic's author or the circle's owner. */
    private Map<String, Object> deleteReply(String kind, String id, long me) {
        String replyId = "topicReply".equals(kind) ? id : social.getProperty("topicSubReply." + id + ".reply", "");
        String topicId = social.getProperty("topicReply." + replyId + ".topic");
        if (social.getProperty(kind + "." + id + ".user") == null || topicId == null) {
            return error(404, "评论不存在");
        }
        if (me != number(social.getProperty(kind + "." + id + ".user")) && me != topicCreator(topicId) && me != groupCreator(topicId)) {
            return error(403, "无权删除");
        }
        List<String> gone = new ArrayList<>(List.of(kind + "." + id + "."));
        if ("topicReply".equals(kind)) {
            for (String sub : replyIds("topicSubReply", "reply", id)) {
                gone.add("topicSubReply." + sub + ".");
            }
        }
        for (String key : social.stringPropertyNames()) {
            for (String prefix : gone) {
                if (key.startsWith(prefix)) {
                    social.remove(key);
                }
            }
        }
        return envelope();
    }

    /** Praises a topic (type 1, kind topic) or a reply (type 5, kind topicReply), or takes the praise back. */
    private Map<String, Object> praise(String id, String kind, long me, boolean like) {
        if (social.getProperty(kind + "." + id + ("topic".equals(kind) ? ".name" : ".topic")) == null) {
            return error(404, "topic".equals(kind) ? "话题不存在" : "评论不存在");
        }
        String key = kind + "." + id + ".likes";
        List<String> likes = new ArrayList<>(labels(social.getProperty(key)));
        if (like ? likes.contains(String.valueOf(me)) || !likes.add(String.valueOf(me)) : !likes.remove(String.valueOf(me))) {
            return error(422, like ? "已赞过" : "未赞过");
        }
        social.setProperty(key, String.join(",", likes));
        return envelope();
    }

    /** A page of the users who praised a topic, the latest first, and whether the viewer is one. */
    private Map<String, Object> likeUsers(String topicId, int pageNum, int pageSize, long me) {
        if (social.getProperty("topic." + topicId + ".name") == null) {
            return error(404, "话题不存在");
        }
        List<String> likes = new ArrayList<>(labels(social.getProperty("topic." + topicId + ".likes")));
        java.util.Collections.reverse(likes);
        List<Map<String, Object>> page = new ArrayList<>();
        for (int i = (pageNum - 1) * pageSize; i < Math.min(likes.size(), pageNum * pageSize); i++) {
            page.add(user(Long.parseLong(likes.get(i))));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("isLike", likes.contains(String.valueOf(me)));
        data.put("userQuantity", likes.size());
        data.put("users", page);
        return data(data);
    }

    /** The ids of the replies (kind topicReply) or sub-replies (topicSubReply) whose field holds value. */
    private List<String> replyIds(String kind, String field, String value) {
        List<String> ids = new ArrayList<>();
        for (String key : social.stringPropertyNames()) {
            String[] parts = key.split("\\.");
            if (parts.length == 3 && kind.equals(parts[0]) && field.equals(parts[2]) && social.getProperty(key).equals(value)) {
                ids.add(parts[1]);
            }
        }
        return ids;
    }

    private List<Map<String, Object>> subReplies(String replyId) {
        List<String> ids = replyIds("topicSubReply", "reply", replyId);
        ids.sort(Comparator.comparingLong(id -> number(social.getProperty("topicSubReply." + id + ".time"))));
        List<Map<String, Object>> subs = new ArrayList<>();
        for (String id : ids) {
            subs.add(subReplyEntity(id));
        }
        return subs;
    }

    private Map<String, Object> replyEntity(String id, String topicId) {
        Map<String, Object> r = new LinkedHashMap<>();
        long author = number(social.getProperty("topicReply." + id + ".user"));
        r.put("id", id);
        r.put("topicId", topicId);
        r.put("content", social.getProperty("topicReply." + id + ".text"));
        r.put("createTime", number(social.getProperty("topicReply." + id + ".time")));
        r.put("createrId", author);
        r.put("topicCreaterId", topicCreator(topicId));
        r.put("groupCreaterId", groupCreator(topicId));
        r.put("user", user(author));
        return r;
    }

    private Map<String, Object> subReplyEntity(String id) {
        String replyId = social.getProperty("topicSubReply." + id + ".reply");
        String topicId = social.getProperty("topicReply." + replyId + ".topic");
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("id", id);
        r.put("topicId", topicId);
        r.put("topicReplyId", replyId);
        r.put("content", social.getProperty("topicSubReply." + id + ".text"));
        r.put("createTime", number(social.getProperty("topicSubReply." + id + ".time")));
        r.put("topicCreatorId", topicCreator(topicId));
        r.put("groupCreatorId", groupCreator(topicId));
        r.put("user", user(number(social.getProperty("topicSubReply." + id + ".user"))));
        String to = social.getProperty("topicSubReply." + id + ".to");
        if (to != null) {
            r.put("topicSubReplyUser", user(number(to)));
        }
        return r;
    }

    private long topicCreator(String topicId) {
        return number(social.getProperty("topic." + topicId + ".user"));
    }

    /** The owner of the circle the topic is in (topic.<id>.group names it), 0 if none. */
    private long groupCreator(String topicId) {
        for (Group g : groups.values()) {
            if (g.name.equals(social.getProperty("topic." + topicId + ".group"))) {
                return g.owner;
            }
        }
        return 0;
    }

    private long nextReplyId() {
        long max = 9000;
        for (String key : social.stringPropertyNames()) {
            String[] parts = key.split("\\.");
            if (parts.length == 3 && ("topicReply".equals(parts[0]) || "topicSubReply".equals(parts[0]))) {
                max = Math.max(max, number(parts[1]));
            }
        }
        return max + 1;
    }

    /** A page of the circles that the filter takes, each as its home page shows it. */
    private List<Object> findGroups(java.util.function.Predicate<Group> filter, long me, int pageNum, int pageSize) {
        List<Object> found = new ArrayList<>();
        for (Group g : groups.values()) {
            if (filter.test(g)) {
                found.add(group(g.id, me).get("data"));
            }
        }
        return found.subList(Math.min(found.size(), (pageNum - 1) * pageSize), Math.min(found.size(), pageNum * pageSize));
    }

    /** A page of the topics' labels (topicLabel.<id>=name) whose name holds the keyword. */
    private Map<String, Object> searchLabels(String keyword, int pageNum, int pageSize) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (String key : new java.util.TreeSet<>(social.stringPropertyNames())) {
            if (key.startsWith("topicLabel.") && social.getProperty(key).contains(keyword)) {
                found.add(Map.of("labelId", key.substring("topicLabel.".length()), "labelName", social.getProperty(key)));
            }
        }
        return data(Map.of("labels", found.subList(Math.min(found.size(), (pageNum - 1) * pageSize), Math.min(found.size(), pageNum * pageSize))));
    }

    /** The label of that name, made under the next free id where none has it. */
    private Map<String, Object> topicLabel(String name) {
        long id = 301;
        for (; social.getProperty("topicLabel." + id) != null; id++) {
            if (name.equals(social.getProperty("topicLabel." + id))) {
                break;
            }
        }
        social.setProperty("topicLabel." + id, name);
        return Map.of("labelId", String.valueOf(id), "labelName", name);
    }

    /** A page of a circle's members, its creator (status 0) first, then the others (status 1) as they joined. */
    private Map<String, Object> groupMembers(Group g, int pageNum, int pageSize) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (long member : g == null ? Set.<Long>of() : g.members) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("groupNickname", "");
            row.put("user", user(member));
            row.put("status", member == g.owner ? 0 : 1);
            rows.add(row);
        }
        Map<String, Object> answer = data(Map.of("members", rows.subList(Math.min(rows.size(), (pageNum - 1) * pageSize), Math.min(rows.size(), pageNum * pageSize))));
        answer.put("message", "");
        return answer;
    }

    /** A circle's new name, introduction or category; its topics (topic.<id>.group) follow a new name. */
    private Map<String, Object> changeGroup(Group g, Map<String, Object> body) {
        if (g == null) {
            return error(410, "圈子已解散");
        }
        if (body.get("name") != null) {
            for (String key : social.stringPropertyNames()) {
                if (key.startsWith("topic.") && key.endsWith(".group") && g.name.equals(social.getProperty(key))) {
                    social.setProperty(key, (String) body.get("name"));
                }
            }
            g.name = (String) body.get("name");
        }
        if (body.get("introduction") != null) {
            social.setProperty("group." + g.id + ".intro", (String) body.get("introduction"));
        }
        if (body.get("category") != null) {
            social.setProperty("group." + g.id + ".category", String.valueOf(((Number) ((Map<?, ?>) body.get("category")).get("id")).longValue()));
        }
        Map<String, Object> answer = envelope();
        answer.put("data", Map.of("id", g.id));
        return answer;
    }

    /** The ids of a circle's topics (topic.<id>.group is its name). */
    private List<String> circleTopics(Group g) {
        List<String> ids = new ArrayList<>();
        for (String key : new java.util.TreeSet<>(social.stringPropertyNames())) {
            String[] parts = key.split("\\.");
            if (parts.length == 3 && "topic".equals(parts[0]) && "group".equals(parts[2]) && g.name.equals(social.getProperty(key))) {
                ids.add(parts[1]);
            }
        }
        return ids;
    }

    /** A page of a circle's topics, newest first (essenceType 1: the essence ones, topic.<id>.essence=Y); none on top. */
    private Map<String, Object> groupTopics(String id, int pageNum, int pageSize, int essenceType) {
        Group g = groups.get(id);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (String topicId : g == null ? List.<String>of() : circleTopics(g)) {
            if (essenceType != 1 || "Y".equals(social.getProperty("topic." + topicId + ".essence"))) {
                rows.add(topic(topicId));
            }
        }
        rows.sort((a, b) -> Long.compare((Long) b.get("createTime"), (Long) a.get("createTime")));
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("topics", rows.subList(Math.min(rows.size(), (pageNum - 1) * pageSize), Math.min(rows.size(), pageNum * pageSize)));
        d.put("topTopics", List.of());
        Map<String, Object> answer = data(d);
        answer.put("message", "");
        return answer;
    }

    /** The circle tab's feed: a page of the topics of every circle, newest first. */
    private Map<String, Object> recommendTopics(int pageNum, int pageSize) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Group g : groups.values()) {
            for (String topicId : circleTopics(g)) {
                rows.add(topic(topicId));
            }
        }
        rows.sort((a, b) -> Long.compare((Long) b.get("createTime"), (Long) a.get("createTime")));
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("topics", rows.subList(Math.min(rows.size(), (pageNum - 1) * pageSize), Math.min(rows.size(), pageNum * pageSize)));
        return data(d);
    }

    /** The topics of a user (topic.<id>.user), newest first, a page of pageSize; each in its circle (.group), of its day (.date). */
    private Map<String, Object> personalTopics(long owner, int pageNum, int pageSize) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (String key : social.stringPropertyNames()) {
            String[] parts = key.split("\\.");
            if (parts.length == 3 && "topic".equals(parts[0]) && "user".equals(parts[2]) && number(social.getProperty(key)) == owner) {
                rows.add(topic(parts[1]));
            }
        }
        rows.sort((a, b) -> Long.compare((Long) b.get("createTime"), (Long) a.get("createTime")));
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("topics", rows.subList(Math.min(rows.size(), (pageNum - 1) * pageSize), Math.min(rows.size(), pageNum * pageSize)));
        return data(d);
    }

    /** The id of the label of that name (topicLabel.<id>), "" for none. */
    private String labelId(String name) {
        for (String key : social.stringPropertyNames()) {
            if (key.startsWith("topicLabel.") && name.equals(social.getProperty(key))) {
                return key.substring("topicLabel.".length());
            }
        }
        return "";
    }

    /** The topics that carry a label (topicLabel.<tagId>), newest first, a page of pageSize. */
    private Map<String, Object> labelTopics(String tagId, int pageNum, int pageSize) {
        String name = social.getProperty("topicLabel." + tagId);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (String key : social.stringPropertyNames()) {
            String[] parts = key.split("\\.");
            if (name != null && parts.length == 3 && "topic".equals(parts[0]) && "labels".equals(parts[2]) && labels(social.getProperty(key)).contains(name)) {
                rows.add(topic(parts[1]));
            }
        }
        rows.sort((a, b) -> Long.compare((Long) b.get("createTime"), (Long) a.get("createTime")));
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("topics", rows.subList(Math.min(rows.size(), (pageNum - 1) * pageSize), Math.min(rows.size(), pageNum * pageSize)));
        return data(d);
    }

    /** A topic (topic.<id>.*) as the topic pages read it: its name, author, text, pictures, labels, circle and day. */
    /** A topic as the viewer sees it: with his praise and collection, the praise count, the circle's id, owner and review state, and its marks. */
    private Map<String, Object> topicFor(String id, long me) {
        Map<String, Object> t = topic(id);
        // the detail shows a topic's shop as its shop card (mshop), the lists as the component's shop
        for (String shop : labels(social.getProperty("topic." + id + ".shops"))) {
            ((List<Map<String, Object>>) t.get("components")).add(Map.of("type", "mshop", "mshopId", shop,
                    "name", social.getProperty("shop." + shop + ".name", ""), "icon", social.getProperty("shop." + shop + ".image", "")));
        }
        List<String> likes = labels(social.getProperty("topic." + id + ".likes"));
        t.put("like", Map.of("isLike", likes.contains(String.valueOf(me)), "userQuantity", likes.size(), "likeNumText", String.valueOf(likes.size())));
        t.put("userCollection", Map.of("result", labels(social.getProperty("topic." + id + ".collectors")).contains(String.valueOf(me))));
        String group = social.getProperty("topic." + id + ".group", "");
        groups.values().stream().filter(g -> g.name.equals(group)).findFirst().ifPresent(g -> {
            t.put("groupId", g.id);
            t.put("group", Map.of("id", g.id, "name", g.name, "createrId", g.owner));
            t.put("auditState", Integer.parseInt(social.getProperty("group." + g.id + ".auditState", "1")));
        });
        t.put("isEssence", "Y".equals(social.getProperty("topic." + id + ".essence")));
        t.put("upper", "Y".equals(social.getProperty("topic." + id + ".upper")));
        // the author is the viewer's friend or not (the detail offers 发消息 or +好友)
        t.put("friendShip", Map.of("isFriend", isFriend(me, number(social.getProperty("topic." + id + ".user")))));
        return t;
    }

    /** A topic's video to play (video.<id>.title, .address), isSuccess Y; an unknown one refused. */
    private Map<String, Object> playVideo(String videoId) {
        Map<String, Object> a = new LinkedHashMap<>();
        String address = social.getProperty("video." + videoId + ".address");
        a.put("isSuccess", address == null ? "N" : "Y");
        if (address == null) {
            a.put("msg", "视频不存在");
        } else {
            a.put("data", Map.of("title", social.getProperty("video." + videoId + ".title", ""), "playAdress", address));
        }
        return a;
    }

    /** Keeps a topic in the user's collection, or takes it out (topic.<id>.collectors). */
    private Map<String, Object> collectTopic(String topicId, long me, boolean collect) {
        return toggle("topic." + topicId, "collectors", me, collect, collect ? "已收藏" : "未收藏");
    }

    private Map<String, Object> toggle(String key, String field, long me, boolean add, String refused) {
        if (social.getProperty(key + ".name") == null) {
            return error(404, "话题不存在");
        }
        Set<String> users = new TreeSet<>(labels(social.getProperty(key + "." + field)));
        if (add ? !users.add(String.valueOf(me)) : !users.remove(String.valueOf(me))) {
            return error(422, refused);
        }
        social.setProperty(key + "." + field, String.join(",", users));
        return envelope();
    }

    private Map<String, Object> topic(String id) {
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("id", id);
        t.put("name", social.getProperty("topic." + id + ".name"));
        t.put("user", user(number(social.getProperty("topic." + id + ".user"))));
        Map<String, Object> text = new LinkedHashMap<>();
        text.put("type", "text");
        text.put("text", social.getProperty("topic." + id + ".text", ""));
        List<Map<String, Object>> components = new ArrayList<>(List.of(text));
        for (String url : labels(social.getProperty("topic." + id + ".pictures"))) {
            // the list reads the bare url, the detail the picture with its size
            components.add(Map.of("type", "image", "url", url, "picture", picture(url)));
        }
        for (String shop : labels(social.getProperty("topic." + id + ".shops"))) {
            components.add(Map.of("type", "shop", "id", shop, "shop", Map.of("id", shop, "name", social.getProperty("shop." + shop + ".name", ""),
                    "icon", social.getProperty("shop." + shop + ".image", ""), "shopCollectionQuantity", Map.of("quantity", labels(social.getProperty("shop." + shop + ".collectors")).size()))));
        }
        // its goods, the goods of im.product.goods (sku:name:price), the price in fen
        for (String item : labels(social.getProperty("topic." + id + ".items"))) {
            for (String g : server.config().getProperty("im.product.goods", "").split(",")) {
                String[] f = g.split(":");
                if (f[0].equals(item)) {
                    components.add(Map.of("type", "item", "skuId", item, "item", Map.of("id", item, "itemId", item, "skuId", item, "name", f[1],
                            "finalPrice", new java.math.BigDecimal(f[2]).movePointRight(2).longValue())));
                }
            }
        }
        String video = social.getProperty("topic." + id + ".video");
        if (video != null) {
            components.add(Map.of("type", "video", "id", video, "length", social.getProperty("video." + video + ".length", "0")));
        }
        t.put("components", components);
        List<Map<String, Object>> topicLabels = new ArrayList<>();
        for (String name : labels(social.getProperty("topic." + id + ".labels"))) {
            topicLabels.add(Map.of("id", labelId(name), "name", name));
        }
        t.put("labels", topicLabels);
        // its comments (replies and their sub-replies) and praises, as the stand-in keeps them
        List<String> replies = replyIds("topicReply", "topic", id);
        int comments = replies.size();
        for (String reply : replies) {
            comments += replyIds("topicSubReply", "reply", reply).size();
        }
        t.put("replyTotalQuantityText", String.valueOf(comments));
        t.put("like", Map.of("likeNumText", String.valueOf(labels(social.getProperty("topic." + id + ".likes")).size())));
        t.put("group", Map.of("name", social.getProperty("topic." + id + ".group", "")));
        t.put("createTime", java.time.LocalDate.parse(social.getProperty("topic." + id + ".date"))
                .atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli());
        return t;
    }

    /**
     * A page (pageNum, pageSize) of the shops (shop.<id>.*) that pass, as the topic's shop picker reads them: order 1 by their
     * sales, 2 by how many collected them, most first, else as listed.
     */
    private Map<String, Object> shops(java.util.function.Predicate<String> pass, String order, Map<String, String> form) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (String key : new TreeSet<>(social.stringPropertyNames())) {
            String[] parts = key.split("\\.");
            if (parts.length == 3 && "shop".equals(parts[0]) && "name".equals(parts[2]) && pass.test(parts[1])) {
                Map<String, Object> shop = new LinkedHashMap<>();
                shop.put("shopId", number(parts[1]));
                shop.put("shopName", social.getProperty(key));
                shop.put("shopImage", social.getProperty("shop." + parts[1] + ".image", ""));
                shop.put("scCount", (long) labels(social.getProperty("shop." + parts[1] + ".collectors")).size());
                shop.put("volume", number(social.getProperty("shop." + parts[1] + ".sales")));
                found.add(shop);
            }
        }
        if ("1".equals(order) || "2".equals(order)) {
            found.sort(Comparator.comparing(shop -> -(long) shop.get("1".equals(order) ? "volume" : "scCount")));
        }
        int pageNum = (int) Math.max(1, number(form.get("pageNum")));
        int pageSize = (int) Math.max(1, number(form.get("pageSize")));
        return data(found.subList(Math.min(found.size(), (pageNum - 1) * pageSize), Math.min(found.size(), pageNum * pageSize)));
    }

    /** A picture's url, width and height, as the uploaded file (FramePaths) has them; 0 for one that it doesn't hold. */
    private Map<String, Object> picture(String url) {
        Object file = server.part(FramePaths.class).answer(java.net.URI.create(url).getPath(), Map.of(), null, null);
        try {
            BufferedImage image = file instanceof byte[] ? ImageIO.read(new ByteArrayInputStream((byte[]) file)) : null;
            return Map.of("url", url, "width", image == null ? 0 : image.getWidth(), "height", image == null ? 0 : image.getHeight());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The words of sensitive.words that the text holds refuse it (isSensitive, naming the first); any other text passes. */
    private Map<String, Object> checkWords(String text) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("isSensitive", false);
        d.put("msg", "");
        for (String word : labels(social.getProperty("sensitive.words"))) {
            if (text.contains(word)) {
                d.put("isSensitive", true);
                d.put("msg", "内容含有敏感词：" + word);
                break;
            }
        }
        return data(d);
    }

    /** A new topic of the user in a circle (topic.<id>.*: its name, text, circle, day, pictures and labels), under the next free id. */
    private Map<String, Object> publishTopic(Map<String, Object> body, long me) {
        Group g = groups.get(String.valueOf(body.get("groupId")));
        if (g == null) {
            return error(410, "圈子已解散");
        }
        if (!"2".equals(social.getProperty("group." + g.id + ".auditState"))) {
            // a circle under review (not approved, auditState 2) takes no topic: 403, code 1, which the publisher reads
            Map<String, Object> unapproved = error(403, "圈子审核中");
            unapproved.put("error", Map.of("code", "1"));
            return unapproved;
        }
        long id = 7001;
        while (social.getProperty("topic." + id + ".name") != null) {
            id++;
        }
        StringBuilder pictures = new StringBuilder();
        StringBuilder shops = new StringBuilder();
        StringBuilder items = new StringBuilder();
        for (Object o : (List<?>) body.getOrDefault("components", List.of())) {
            Map<?, ?> c = (Map<?, ?>) o;
            if ("text".equals(c.get("type"))) {
                social.setProperty("topic." + id + ".text", String.valueOf(c.get("text")));
            } else if ("image".equals(c.get("type")) && c.get("url") != null) {
                pictures.append(pictures.length() == 0 ? "" : ",").append(c.get("url"));
            } else if ("shop".equals(c.get("type"))) {
                shops.append(shops.length() == 0 ? "" : ",").append(c.get("id"));
            } else if ("item".equals(c.get("type"))) {
                items.append(items.length() == 0 ? "" : ",").append(c.get("outProductId"));
            }
        }
        social.setProperty("topic." + id + ".user", String.valueOf(me));
        social.setProperty("topic." + id + ".group", g.name);
        social.setProperty("topic." + id + ".date", java.time.LocalDate.now().toString());
        social.setProperty("topic." + id + ".pictures", pictures.toString());
        social.setProperty("topic." + id + ".shops", shops.toString());
        social.setProperty("topic." + id + ".items", items.toString());
        List<String> names = new ArrayList<>();
        for (Object label : (List<?>) body.getOrDefault("labels", List.of())) {
            names.add(String.valueOf(((Map<?, ?>) label).get("name")));
        }
        social.setProperty("topic." + id + ".labels", String.join(",", names));
        social.setProperty("topic." + id + ".name", String.valueOf(body.get("name")));
        return data(Map.of("id", String.valueOf(id)));
    }

    /** The topics of a circle (of all, where no circle is given) whose name holds the keyword, a page of pageSize, each with its circle. */
    private Map<String, Object> searchTopics(String keyword, String groupId, int pageNum, int pageSize) {
        Group g = groups.get(groupId);
        List<Map<String, Object>> found = new ArrayList<>();
        for (String key : new java.util.TreeSet<>(social.stringPropertyNames())) {
            String[] parts = key.split("\\.");
            String circle = parts.length == 3 ? social.getProperty("topic." + parts[1] + ".group", "") : "";
            if ((g == null ? groupId == null || groupId.isEmpty() : g.name.equals(circle)) && parts.length == 3 && "topic".equals(parts[0]) && "name".equals(parts[2])
                    && social.getProperty(key).contains(keyword)) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("topic", Map.of("id", parts[1], "name", social.getProperty(key), "topicContent", social.getProperty("topic." + parts[1] + ".text", "")));
                row.put("group", g != null ? Map.of("id", g.id, "name", g.name) : Map.of("name", circle));
                found.add(row);
            }
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("topics", found.subList(Math.min(found.size(), (pageNum - 1) * pageSize), Math.min(found.size(), pageNum * pageSize)));
        return data(d);
    }

    private boolean areFriends(long a, long b) {
        Friendship f = friendships.getOrDefault(a, new TreeMap<>()).get(b);
        return f != null && !f.deleted;
    }

    /** A dynamic as the circle's pages read it (MainInfo), praised or not by the viewer. */
    private Map<String, Object> dynamic(Dynamic d, long viewer) {
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("id", d.id);
        a.put("userId", d.userId);
        a.put("user", user(d.userId));
        a.put("createTime", d.time);
        a.put("updateTime", d.time);
        List<Map<String, Object>> components = new ArrayList<>();
        if (d.text != null) {
            Map<String, Object> text = new LinkedHashMap<>();
            text.put("type", "text");
            text.put("text", d.text);
            components.add(text);
        }
        components.addAll(d.contents);
        a.put("components", components);
        a.put("place", d.place);
        a.put("isLocked", d.locked);
        a.put("showType", d.showType);
        a.put("isPraise", d.praises.contains(viewer));
        List<Map<String, Object>> praiseUsers = new ArrayList<>();
        for (long u : d.praises) {
            praiseUsers.add(user(u));
        }
        a.put("praiseUsers", praiseUsers);
        a.put("praiseQuantity", praiseUsers.size());
        a.put("replys", d.replies);
        a.put("replyQuantity", d.replies.size());
        return a;
    }

    private Map<String, Object> user(long id) {
        Map<String, String> u = users.getOrDefault(id, new LinkedHashMap<>());
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("id", id);
        a.put("nickname", u.get("nickname"));
        a.put("facePicUrl", u.getOrDefault("facePicUrl", ""));
        return a;
    }

    @SuppressWarnings("unchecked")
    /** The photo-buy entry shows unless photo.visible=N. */
    private Map<String, Object> photoBuyVisible() {
        Map<String, Object> a = mallOk();
        a.put("data", Map.of("photoShoppingVisible", !"N".equals(social.getProperty("photo.visible"))));
        return a;
    }

    /**
     * A picture (imgData) is kept under a new id and looked at whole; a box on a kept picture (imgId
     * with topLeftX, topLeftY, width, height) is looked at within the box.
     */
    private Map<String, Object> photoBuy(Map<String, String> form) {
        String imgId = form.get("imgId");
        BufferedImage image;
        int[] box;
        if (imgId == null || imgId.isEmpty()) {
            try {
                image = ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(form.getOrDefault("imgData", ""))));
            } catch (IOException | IllegalArgumentException e) {
                image = null;
            }
            if (image == null) {
                return mallFail("图片无法识别");
            }
            imgId = "img" + (pictures.size() + 1);
            pictures.put(imgId, image);
            box = new int[] {0, 0, image.getWidth(), image.getHeight()};
        } else {
            image = pictures.get(imgId);
            if (image == null) {
                return mallFail("图片已失效");
            }
            int x = (int) decimal(form.get("topLeftX"));
            int y = (int) decimal(form.get("topLeftY"));
            box = new int[] {x, y, x + (int) decimal(form.get("width")), y + (int) decimal(form.get("height"))};
        }
        int[] thing = thing(image, box);
        if (thing == null) {
            return mallFail("未识别到商品");
        }
        List<String[]> goods = goodsByColour(thing[4]);
        String category = goods.isEmpty() ? "" : goods.get(0)[4];
        pictureCategories.put(imgId, category);
        Map<String, Object> mark = new LinkedHashMap<>();
        mark.put("itemId", "item1");
        mark.put("itemCategory", category);
        mark.put("itemCategoryName", category);
        mark.put("topLeftX", thing[0]);
        mark.put("topLeftY", thing[1]);
        mark.put("width", thing[2] - thing[0]);
        mark.put("height", thing[3] - thing[1]);
        mark.put("centerX", (thing[0] + thing[2]) / 2);
        mark.put("centerY", (thing[1] + thing[3]) / 2);
        List<Map<String, Object>> list = new ArrayList<>();
        for (String[] g : goods) {
            Map<String, Object> product = new LinkedHashMap<>();
            product.put("skuID", g[0]);
            product.put("goodsNo", g[0]);
            product.put("goodsName", g[1]);
            product.put("lowestSalePrice", g[2]);
            product.put("highestSalePrice", g[2]);
            product.put("stockStatus", g[5]);
            list.add(product);
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("imgId", imgId);
        info.put("itemId", "item1");
        info.put("moduleId", "photoBuy");
        info.put("goodsList", list);
        info.put("itemPhotoMarkList", List.of(mark));
        info.put("c3ids", List.of(category));
        Map<String, Object> a = mallOk();
        a.put("dataInfo", info);
        return a;
    }

    /** The goods of the kept picture's category, a page (currentPage, pageSize) at a time. */
    private Map<String, Object> photoBuyRecommend(Map<String, String> form) {
        String category = pictureCategories.get(form.getOrDefault("imgId", ""));
        if (category == null) {
            return mallFail("没有推荐");
        }
        List<Map<String, Object>> all = new ArrayList<>();
        for (String[] g : photoGoods()) {
            if (g[4].equals(category)) {
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("skuId", g[0]);
                r.put("productId", g[0]);
                r.put("goodsName", g[1]);
                r.put("price", g[2]);
                all.add(r);
            }
        }
        int size = Math.max(1, (int) number(form.get("pageSize")));
        int page = Math.max(1, (int) number(form.get("currentPage")));
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("moduleId", "photoBuyRecommend");
        info.put("requestId", form.getOrDefault("imgId", ""));
        info.put("goodsList", all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size)));
        Map<String, Object> a = mallOk();
        a.put("totalPage", (all.size() + size - 1) / size);
        a.put("currentPage", String.valueOf(page));
        a.put("dataInfo", info);
        return a;
    }

    /**
     * The bounding box (left, top, right, bottom) within box of the pixels that differ from the
     * box's top-left pixel, and their mean colour; null when none does.
     */
    static int[] thing(BufferedImage image, int[] box) {
        int left = Math.max(0, box[0]), top = Math.max(0, box[1]);
        int right = Math.min(image.getWidth(), box[2]), bottom = Math.min(image.getHeight(), box[3]);
        if (left >= right || top >= bottom) {
            return null;
        }
        int background = image.getRGB(left, top);
        int minX = right, minY = bottom, maxX = -1, maxY = -1;
        long r = 0, g = 0, b = 0, n = 0;
        for (int y = top; y < bottom; y++) {
            for (int x = left; x < right; x++) {
                int c = image.getRGB(x, y);
                if (distance(c, background) > 90) {
                    minX = Math.min(minX, x);
                    minY = Math.min(minY, y);
                    maxX = Math.max(maxX, x);
                    maxY = Math.max(maxY, y);
                    r += (c >> 16) & 0xFF;
                    g += (c >> 8) & 0xFF;
                    b += c & 0xFF;
                    n++;
                }
            }
        }
        if (n == 0) {
            return null;
        }
        int mean = (int) (r / n) << 16 | (int) (g / n) << 8 | (int) (b / n);
        return new int[] {minX, minY, maxX + 1, maxY + 1, mean};
    }

    /** The goods whose colour is near the given one, nearest first. */
    private List<String[]> goodsByColour(int colour) {
        List<String[]> near = new ArrayList<>();
        for (String[] g : photoGoods()) {
            if (distance(Integer.parseInt(g[3].substring(1), 16), colour) <= 150) {
                near.add(g);
            }
        }
        near.sort(Comparator.comparingInt(g -> distance(Integer.parseInt(g[3].substring(1), 16), colour)));
        return near;
    }

    /** photo.goods.<sku>=name|price|#colour|category|stock (stock 0: none left), by sku. */
    private List<String[]> photoGoods() {
        List<String[]> goods = new ArrayList<>();
        for (String key : new java.util.TreeSet<>(social.stringPropertyNames())) {
            if (key.startsWith("photo.goods.")) {
                String[] f = social.getProperty(key).split("\\|");
                goods.add(new String[] {key.substring(12), f[0], f[1], f[2], f[3], f.length > 4 ? f[4] : "1"});
            }
        }
        return goods;
    }

    private static int distance(int c1, int c2) {
        return Math.abs(((c1 >> 16) & 0xFF) - ((c2 >> 16) & 0xFF)) + Math.abs(((c1 >> 8) & 0xFF) - ((c2 >> 8) & 0xFF))
                + Math.abs((c1 & 0xFF) - (c2 & 0xFF));
    }

    /** The mall API's envelope (isSuccess Y). */
    /**
     * A new QR code: its link carries a new key (status 0); the big screen's old key, when sent,
     * expires.
     */
    private Map<String, Object> qrCodeUrl(String kind, String oldKey, String businessType) {
        if (oldKey != null && qrCodes.containsKey(oldKey)) {
            qrCodes.put(oldKey, 4);
        }
        String key = kind + (++qrCodeCount);
        qrCodes.put(key, 0);
        Map<String, Object> a = mallOk();
        a.put("url", "http://m.mall.example/bigscreen/scan.html?type=" + ("cart".equals(kind) ? "3" : "1") + "&key=" + key
                + (businessType == null || businessType.isEmpty() ? "" : "&businessType=" + businessType));
        a.put("reqSpeed", 3);
        return a;
    }

    /** a key never given out reads as expired */
    private Map<String, Object> qrCodeStatus(String key) {
        Map<String, Object> a = mallOk();
        a.put("qRCodeStatus", key == null ? 4 : qrCodes.getOrDefault(key, 4));
        return a;
    }

    /**
     * the phone that scanned a new code moves it on (scanned by default); a code already scanned, confirmed or
     * cancelled is refused as used (code 3), an expired key (code 2) stays so
     */
    private Map<String, Object> updateQrCodeStatus(String key, String status) {
        Integer now = key == null ? null : qrCodes.get(key);
        if (now == null || now != 0) {
            Map<String, Object> refused = mallFail(now == null || now == 4 ? "二维码已失效" : "二维码已使用");
            refused.put("code", now == null || now == 4 ? "2" : "3");
            return refused;
        }
        qrCodes.put(key, Integer.parseInt(status));
        Map<String, Object> a = mallOk();
        a.put("code", status);
        return a;
    }

    /** the phone confirms (1: logged in, 3) or cancels (2) the login of the code it scanned */
    private Map<String, Object> loginByBarcode(String key, String status) {
        Integer now = key == null ? null : qrCodes.get(key);
        if (now == null || now != 1 || !"1".equals(status) && !"2".equals(status)) {
            return mallFail("二维码已失效");
        }
        qrCodes.put(key, "1".equals(status) ? 3 : 2);
        return mallOk();
    }

    /** the scanned cart code's goods go to the phone's cart (which then opens: skipType 2); the code is done */
    private Map<String, Object> mergeCheckoutCart(String key) {
        Integer now = key == null ? null : qrCodes.get(key);
        if (now == null || now != 1) {
            return mallFail("二维码已失效");
        }
        qrCodes.put(key, 3);
        Map<String, Object> a = mallOk();
        a.put("skipType", "2");
        return a;
    }

    /**
     * A refusal that the app reads from the HTTP status: the Retrofit calls of the friends, the friend circle and a
     * topic's comments take only a 2xx answer as done and show a 400's body as the reason. The server answers a part's value with 200, so a refused answer (code
     * not 0) is sent here, status 400 (or the status given) with its message as the body; the server then leaves the exchange as answered.
     */
    private static Map<String, Object> refused(HttpExchange ex, Map<String, Object> answer) {
        return refused(ex, answer, 400);
    }

    private static Map<String, Object> refused(HttpExchange ex, Map<String, Object> answer, int status) {
        if (((Number) answer.get("code")).intValue() == 0) {
            return answer;
        }
        // an answer that names its reason's code (error.code) goes whole as JSON, from which the app reads the code
        boolean coded = answer.containsKey("error");
        byte[] out = (coded ? new com.google.gson.Gson().toJson(answer) : String.valueOf(answer.get("message"))).getBytes(java.nio.charset.StandardCharsets.UTF_8);
        try {
            ex.getResponseHeaders().set("Content-Type", coded ? "application/json;charset=UTF-8" : "text/plain;charset=UTF-8");
            ex.sendResponseHeaders(status, out.length);
            try (java.io.OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return answer;
    }

    private static Map<String, Object> mallOk() {
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("isSuccess", "Y");
        return a;
    }

    private static Map<String, Object> mallFail(String reason) {
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("isSuccess", "N");
        a.put("failReason", reason);
        return a;
    }

    private static double decimal(String value) {
        try {
            return value == null ? 0 : Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static Map<String, Object> castMap(Object o) {
        return (Map<String, Object>) o;
    }

    /** The social backend's envelope: code 0 and an empty message. */
    static Map<String, Object> envelope() {
        return error(0, "");
    }

    static Map<String, Object> error(int code, String message) {
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("code", code);
        a.put("message", message);
        return a;
    }

    static Map<String, Object> data(Object data) {
        Map<String, Object> a = envelope();
        a.put("data", data);
        return a;
    }

    private static long number(String value) {
        try {
            return value == null ? 0 : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
