/*
 * The IM part of the stand-in backend (see StaffServer): the HTTP paths of the IM module, answered
 * from the state of the stand-in IM server (ImServer) that this part starts.
 */
package server;

import com.cyroza.im.protobuf.common.ProtoIM;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ImPaths implements StaffServer.Part {
    private final StaffServer server;
    private final ImServer im;
    /** a chat's red packet id: its remark (the live part's cashier keeps the packet) */
    private final Map<String, String> packetRemarks = new LinkedHashMap<>();
    private int nextPacket = 5000;
    /** a chat's red packet id: when it was made (yyyy-MM-dd HH:mm) */
    private final Map<String, String> packetTimes = new LinkedHashMap<>();

    public ImPaths(StaffServer server) {
        this.server = server;
        try {
            this.im = new ImServer(server);
        } catch (IOException e) {
            throw new IllegalStateException("IM stand-in: no port", e);
        }
    }

    public ImServer im() {
        return im;
    }

    @Override
    public Object answer(String path, Map<String, String> form, String account, HttpExchange ex) throws IOException {
        switch (path) {
            case "/im-platform/address/getIMAddress.json":
                return address();
            case "/im-platform-group/session/getGroupListByUserId.json":
                return groupList(form, account);
            case "/im-platform/msg/pullOfflineNoticeMsg.json":
                return offlineNotices(form, account);
            case "/im-platform/msg/pullMsg.json":
                return olderMessages(form, account);
            case "/im-platform/msg/listMsgsByMsgIds.json":
                return messagesByIds(form.getOrDefault("groupId", ""), ex);
            case "/im-platform/system/serverTime.json":
                return imOk(Map.of("time", System.currentTimeMillis()));
            case "/im-platform-group/group/getGroupInfoByGroupId.json":
                return groupInfo(form.get("groupId"), account);
            case "/im-platform-group/group/getCollectGroupListByUserId.json":
                return savedGroups(account);
            case "/im-platform-group/group/getJoinGroupMemberList.json":
                return members(form.get("groupId"), Long.parseLong(form.getOrDefault("lastPullTime", "0")), false);
            case "/im-platform-group/group/getJoinGroupMemberByUserId.json":
                return memberById(form.get("groupId"), form.getOrDefault("userId", "0"));
            case "/im-platform-group/group/getQuitGroupMemberList.json":
                return members(form.get("groupId"), Long.parseLong(form.getOrDefault("lastPullTime", "0")), true);
            case "/im-platform-group/group/kickGroup.json":
                return kick(form.get("groupId"), ex, account);
            case "/im-platform-group/group/inviteGroup.json":
                return invite(form.get("groupId"), ex, account);
            case "/im-platform-group/groupOwner/invertJoinGroupByValidate.json":
                return askToInvite(form.get("groupId"), ex, account);
            case "/im-platform-group/groupOwner/toValidateGroupMember.json":
            case "/im-platform-group/groupOwner/getValidateGroupMember.json":
                return invitation(form.get("groupId"), form.get("inviterId") + "_" + form.get("createTime"),
                        path.contains("/toValidate"));
            case "/im-platform-group/groupOwner/setValidateGroupMember.json":
                return approve(form.get("groupId"), form.get("inviterId") + "_" + form.get("createTime"), ex, account);
            case "/im-platform-group/group/getGroupNoticeByGroupId.json":
                return notice(form.get("groupId"));
            case "/im-platform-group/group/updateGroupNotice.json":
                return saveNotice(form.get("groupId"), form.getOrDefault("noticeContext", ""), account);
            case "/staffmobile/profile/guide/getGroupTagList":
                return groupTags(form.getOrDefault("groupId", ""));
            case "/staffmobile/profile/guide/saveGroupTag":
                return saveGroupTag(form.getOrDefault("groupId", ""), form.getOrDefault("tagId", ""));
            case "/im-platform-group/group/updateGroupMemberMark.json":
                return mark(form.get("groupId"), form.getOrDefault("mark", ""), account);
            case "/im-platform-group/group/updateGroupInfo.json":
                return rename(form.get("groupId"), form.getOrDefault("groupName", ""), account);
            case "/im-platform-group/group/getGroupBackgroudPic.json":
                return backgrounds();
            case "/im-platform-group/group/joinGroup.json":
            case "/im-platform-group/group/scanJoinGroup.json":
                return join(form.get("groupId"), account);
            case "/im-platform-group/group/quitGroup.json":
                return quit(form.get("groupId"), account);
            case "/im-platform-group/face/createCode.json":
                return enterFaceCode(form, account);
            case "/im-platform-group/face/getEnterCodeMembers.json":
                return faceMembers(faceRooms.get(form.getOrDefault("groupId", "")));
            case "/im-platform-group/face/joinGroup.json":
                return joinFaceGroup(faceRooms.get(form.getOrDefault("groupId", "")), account);
            case "/im-platform-group/groupOwner/updateGroupValidate.json":
                return setValidate(form.get("groupId"), form.getOrDefault("isValidate", "0"), account);
            case "/im-platform-group/groupOwner/groupOwnerChange.json":
                return changeOwner(form.get("groupId"), form.getOrDefault("ownerId", "0"), account);
            case "/im-platform-meihao/meihaosearch/searchscribe.json":
                return searchNumbers(form.getOrDefault("keyword", ""), Integer.parseInt(form.getOrDefault("pagenum", "1")),
                        Integer.parseInt(form.getOrDefault("pagesize", "20")), account);
            case "/im-platform-meihao/meihao/subscribestutas.json":
                return imOk(Map.of("status", subscribed(form.getOrDefault("meihaoId", ""), account)));
            case "/im-platform-meihao/meihao/querysubscribe.json":
                return followedNumbers(Long.parseLong(form.getOrDefault("lastPullTime", "0")), account);
            case "/im-platform-meihao/meihao/cancelsubscribe.json":
                return unfollow(form.getOrDefault("meihaoId", ""), account);
            case "/im-platform-meihao/meihao/queryonesub.json":
                return numberOfChat(form.getOrDefault("groupId", ""), account);
            case "/open/getMsgSwitch":
                return msgSwitch(form.getOrDefault("shopId", ""), account);
            case "/open/updateMsgSwitch":
                return saveMsgSwitch(form.getOrDefault("shopId", ""), form.getOrDefault("msgSwitch", "0"),
                        form.getOrDefault("reasonId", ""), account);
            case "/redPacket/cart/createRedPacket.jsp":
                return createRedPacket(form, account);
            case "/redPacket/cashier/rpPay.jsp":
                return payRedPacket(path, form, account, ex);
            case "/redPacket/rob/rpQueryStatus.jsp":
                return packetStatus(chatPacket(form.get("redpacketId")), account);
            case "/redPacket/rob/rpRob.jsp":
                return rob(chatPacket(form.get("redpacketId")), account, ex);
            case "/redPacket/redPacketInfo/getRedPacketInfo.jsp":
                return packetDetail(chatPacket(form.get("redPacketId")), account);
            case "/redPacket/redPacketInfo/getRedPacketClaimInfo.jsp":
                return claims(chatPacket(form.get("redPacketId")), Integer.parseInt(form.getOrDefault("currentPage", "1")));
            case "/redPacket/redPacketRecord/getRedPacketSummary.jsp":
                return summary(form.getOrDefault("year", ""), account);
            case "/redPacket/redPacketRecord/getRedPacketRecord.jsp":
                return records(form.getOrDefault("year", ""), "1".equals(form.get("queryType")), account,
                        Integer.parseInt(form.getOrDefault("currentPage", "1")), Integer.parseInt(form.getOrDefault("pageSize", "10")));
            default:
                return null;
        }
    }

    /**
     * A chat's red packet from the send screen: made unpaid in the live part's cashier
     * (rpPayWay.jsp, rpPay.jsp), which pays it from the sender's coins (live.wallet).
     */
    private Map<String, Object> createRedPacket(Map<String, String> form, String account) {
        if (account == null) {
            return LivePaths.fail("100110", "请先登录");
        }
        LivePaths.Packet k = new LivePaths.Packet(String.valueOf(nextPacket++));
        k.room = form.get("forUserId");
        if ("0".equals(form.get("forUserType"))) {
            // a single chat's packet names the receiver: it goes into their chat, keyed as the app keys it (smaller id first)
            long me = imUid(account), to = Long.parseLong(k.room);
            k.room = im.group(Math.min(me, to) + "_" + Math.max(me, to), 1, 0).groupId;
        }
        k.provider = account;
        k.type = form.getOrDefault("rpType", "1");
        k.count = (int) Double.parseDouble(form.getOrDefault("count", "1"));
        k.cents = Math.round(Double.parseDouble(form.getOrDefault("totalAmount", "0")) * 100);
        server.part(LivePaths.class).packets.put(k.id, k);
        packetRemarks.put(k.id, form.getOrDefault("remark", ""));
        packetTimes.put(k.id, new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
        Map<String, Object> a = LivePaths.success();
        a.put("redpacketId", k.id);
        return a;
    }

    /**
     * The cashier's payment; a chat's packet, paid, carries its remark, which the chat's envelope
     * shows, and goes into its group or single chat as the sender's envelope message (type 7), to the other members.
     */
    @SuppressWarnings("unchecked")
    private Object payRedPacket(String path, Map<String, String> form, String account, HttpExchange ex) throws IOException {
        Object a = server.part(LivePaths.class).answer(path, form, account, ex);
        LivePaths.Packet k = chatPacket(form.get("redpacketId"));
        if (a instanceof Map && "Y".equals(((Map<String, Object>) a).get("isSuccess")) && k != null) {
            ((Map<String, Object>) a).put("remark", packetRemarks.get(k.id));
            ImServer.Group g = im.existingGroup(k.room);
            if (g != null) {
                im.post(imUid(account), ProtoIM.ImMsg.newBuilder().setGroupId(g.groupId).setGroupType(g.groupType)
                        .setGroupChatType(g.groupChatType).setMsgId(k.id).setMsgType(7).setMsgBody("优选红包")
                        .setEnvelopes(ProtoIM.RedEnvelopesMsg.newBuilder().setRedEnvelopesId(k.id).setTitle(packetRemarks.get(k.id))
                                .setRedEnvelopeType(Integer.parseInt(k.type)).setRedEnvelopeCount(k.count).setTotalAmount(k.cents)).build());
            }
        }
        return a;
    }

    /** A chat's packet by its id, paid or not; null for none (or a live room's). */
    private LivePaths.Packet chatPacket(String id) {
        return id != null && packetRemarks.containsKey(id) ? server.part(LivePaths.class).packets.get(id) : null;
    }

    /**
     * A paid packet as its envelope's open dialog reads it: rpStatus 0 while shares are left, 1
     * once expired, 2 once all are taken (with what the dialog shows then); whether the asker took one.
     */
    private Map<String, Object> packetStatus(LivePaths.Packet k, String account) {
        if (k == null || !k.paid) {
            return LivePaths.fail("100110", "红包不存在");
        }
        String status = k.grabbed.size() >= k.count ? "2" : System.currentTimeMillis() >= k.effectEnd ? "1" : "0";
        Map<String, Object> a = LivePaths.success();
        a.put("rpStatus", status);
        a.put("rpStatusDesc", "2".equals(status) ? "手慢了，红包派完了" : "1".equals(status) ? "该红包已过期" : "");
        a.put("count", String.valueOf(k.count));
        a.put("rpType", k.type);
        a.put("isReceived", k.grabbed.containsKey(account) ? "Y" : "N");
        a.put("provideUserId", String.valueOf(imUid(k.provider)));
        return a;
    }

    /** The asker's share, as the live part's grab takes it; failCode end when it gets none. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> rob(LivePaths.Packet k, String account, HttpExchange ex) {
        if (k == null || !k.paid) {
            return LivePaths.fail("100110", "红包不存在");
        }
        Map<String, Object> a = (Map<String, Object>) server.part(LivePaths.class)
                .answer("/mobile/live/room/redPacket/getRedpacket", Map.of("packetId", k.id), account, ex);
        if (!"Y".equals(a.get("isSuccess")) || Boolean.TRUE.equals(((Map<String, Object>) a.get("data")).get("isGetRedPacket"))) {
            return a;
        }
        return LivePaths.fail("end", "手慢了，红包派完了");
    }

    /** A packet's detail: its sender, remark, the asker's share ("2.35元", empty for none) and how much is taken. */
    private Map<String, Object> packetDetail(LivePaths.Packet k, String account) {
        if (k == null || !k.paid) {
            return LivePaths.fail("100110", "红包不存在");
        }
        long taken = 0;
        for (long c : k.grabbed.values()) {
            taken += c;
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("packetId", k.id);
        info.put("nickName", im.nickOf(imUid(k.provider)));
        info.put("type", k.type);
        info.put("amount", k.grabbed.containsKey(account) ? yuan(k.grabbed.get(account)) + "元" : "");
        info.put("count", String.valueOf(k.count));
        info.put("totalAmount", yuan(k.cents));
        info.put("remainderAmount", yuan(k.cents - taken));
        info.put("remainderCount", String.valueOf(k.count - k.grabbed.size()));
        info.put("provideUserId", String.valueOf(imUid(k.provider)));
        info.put("message", packetRemarks.get(k.id));
        info.put("redPacketStatTip", "已领取" + k.grabbed.size() + "/" + k.count + "个，共" + yuan(taken) + "/" + yuan(k.cents) + "元");
        Map<String, Object> a = LivePaths.success();
        a.put("redPacketInfo", info);
        return a;
    }

    /** Who took a share, in the order they took it, 20 a page; bestLuck 1 marks the largest of a lucky packet once all are taken. */
    private Map<String, Object> claims(LivePaths.Packet k, int page) {
        if (k == null || !k.paid) {
            return LivePaths.fail("100110", "红包不存在");
        }
        List<String> accounts = new java.util.ArrayList<>(k.grabbed.keySet());
        String best = "0".equals(k.type) && accounts.size() == k.count
                ? java.util.Collections.max(accounts, java.util.Comparator.comparing(k.grabbed::get)) : null;
        List<Map<String, Object>> rows = new java.util.ArrayList<>();
        for (String a : accounts.subList(Math.min(accounts.size(), (page - 1) * 20), Math.min(accounts.size(), page * 20))) {
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("userId", String.valueOf(imUid(a)));
            r.put("nickName", im.nickOf(imUid(a)));
            r.put("amount", yuan(k.grabbed.get(a)) + "元");
            r.put("bestLuck", a.equals(best) ? 1 : 0);
            rows.add(r);
        }
        Map<String, Object> a = LivePaths.success();
        a.put("redPacketClaimInfo", rows);
        a.put("pageInfo", Map.of("totalRecords", accounts.size(), "pagecount", Math.max(1, (accounts.size() + 19) / 20)));
        return a;
    }

    /** The asker's chat packets of a year, paid: sent (its own) or received (those it took a share of), newest first. */
    private List<LivePaths.Packet> history(String year, boolean received, String account) {
        List<LivePaths.Packet> list = new java.util.ArrayList<>();
        for (String id : packetTimes.keySet()) {
            LivePaths.Packet k = chatPacket(id);
            if (k != null && k.paid && packetTimes.get(id).startsWith(year + "-")
                    && (received ? k.grabbed.containsKey(account) : account.equals(k.provider))) {
                list.add(0, k);
            }
        }
        return list;
    }

    /** The asker's totals of a year: sent and received amounts and counts, how often its share was a lucky packet's largest. */
    private Map<String, Object> summary(String year, String account) {
        if (account == null) {
            return LivePaths.fail("100110", "请先登录");
        }
        long out = 0, in = 0;
        int best = 0;
        List<LivePaths.Packet> sent = history(year, false, account), got = history(year, true, account);
        for (LivePaths.Packet k : sent) {
            out += k.cents;
        }
        for (LivePaths.Packet k : got) {
            in += k.grabbed.get(account);
            best += "0".equals(k.type) && k.grabbed.size() == k.count && k.grabbed.get(account).equals(java.util.Collections.max(k.grabbed.values())) ? 1 : 0;
        }
        java.util.TreeSet<String> years = new java.util.TreeSet<>(java.util.Collections.reverseOrder());
        years.add(year);
        for (String t : packetTimes.values()) {
            years.add(t.substring(0, 4));
        }
        Map<String, Object> s = new LinkedHashMap<>();
        s.put("userId", String.valueOf(imUid(account)));
        s.put("nickName", im.nickOf(imUid(account)));
        s.put("year", year);
        s.put("outTotal", yuan(out));
        s.put("outCount", String.valueOf(sent.size()));
        s.put("inTotal", yuan(in));
        s.put("inCcount", String.valueOf(got.size()));
        s.put("inBestCount", String.valueOf(best));
        s.put("queryYearList", new java.util.ArrayList<>(years));
        Map<String, Object> a = LivePaths.success();
        a.put("redPacketSummary", s);
        return a;
    }

    /** A page of the asker's sent or received packets of a year: the whole amount sent, or the share taken. */
    private Map<String, Object> records(String year, boolean received, String account, int page, int size) {
        if (account == null) {
            return LivePaths.fail("100110", "请先登录");
        }
        List<LivePaths.Packet> list = history(year, received, account);
        List<Map<String, Object>> rows = new java.util.ArrayList<>();
        for (LivePaths.Packet k : list.subList(Math.min(list.size(), (page - 1) * size), Math.min(list.size(), page * size))) {
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("packetId", k.id);
            r.put("userId", String.valueOf(imUid(account)));
            r.put("provideUserId", String.valueOf(imUid(k.provider)));
            r.put("nickName", im.nickOf(imUid(k.provider)));
            r.put("createTime", packetTimes.get(k.id));
            r.put("type", Integer.parseInt(k.type));
            r.put("state", received ? 6 : 0);
            r.put("amount", yuan(received ? k.grabbed.get(account) : k.cents));
            r.put("count", String.valueOf(k.count));
            r.put("remainderCount", String.valueOf(k.count - k.grabbed.size()));
            r.put("redPacketStatTip", received ? "" : "已领取" + k.grabbed.size() + "/" + k.count + "个");
            rows.add(r);
        }
        Map<String, Object> a = LivePaths.success();
        a.put("redpacketRecord", rows);
        a.put("pageInfo", Map.of("totalRecords", list.size(), "pagecount", Math.max(1, (list.size() + size - 1) / size)));
        return a;
    }

    private static String yuan(long cents) {
        return String.format("%d.%02d", cents / 100, cents % 100);
    }

    /** Where the IM connection goes: this machine's IM stand-in; files up and down at the HTTP stand-in. */
    private Map<String, Object> address() {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("imServerList", List.of(im.address()));
        String base = server.baseUrl();
        data.put("fileServerList", List.of(base.substring(0, base.length() - 1)));
        data.put("loadFileUrl", base + "im-file/");
        // the large-file service as host:port: the IM stand-in answers it
        data.put("largeFileUrl", im.address());
        // the customer service platform that the app's customer chats go through
        data.put("customerPid", server.config().getProperty("im.customerPid", "1"));
        return imOk(data);
    }

    /** The IM user id of a session's account (its employee id), 0 without a session. */
    private long imUid(String account) {
        Map<String, String> a = account == null ? null : server.account(account);
        return a == null ? 0 : Long.parseLong(a.getOrDefault("employeeId", "0"));
    }

    /** A group as the app reads it (GroupInfoBody): memberType 1 when the asker is not in it. */
    private Map<String, Object> groupInfo(String groupId, String account) {
        ImServer.Group g = groupId == null ? null : im.existingGroup(groupId);
        if (g == null || g.groupType != 2) {
            return imError(1, "群不存在");
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("groupId", g.groupId);
        body.put("groupName", g.name);
        body.put("groupChatType", g.groupChatType);
        body.put("groupIcon", "");
        body.put("ownerId", g.owner);
        body.put("groupMemberTotal", g.members.size());
        List<Map<String, Object>> members = new java.util.ArrayList<>();
        for (Long m : g.members) {
            members.add(member(g, m));
        }
        body.put("groupMembers", members);
        body.put("createTime", g.createTime);
        body.put("maxSeqId", g.seq());
        body.put("isDele", 0);
        body.put("isValidate", validates.getOrDefault(g.groupId,
                Integer.parseInt(server.config().getProperty("im.group." + g.groupId + ".validate", "0"))));
        body.put("maxUsers", maxUsers(g));
        body.put("updateGroupNameByMemberCount", renameMembers());
        body.put("memberType", g.members.contains(imUid(account)) ? 0 : 1);
        return imOk(body);
    }

    /** The groups kept in the asker's list (GroupChatListRepBody): the groups it is in, in one page. */
    private Map<String, Object> savedGroups(String account) {
        List<Object> groups = new java.util.ArrayList<>();
        for (ImServer.Group g : im.groupsOf(imUid(account))) {
            groups.add(groupInfo(g.groupId, account).get("data"));
        }
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("lastPullTime", System.currentTimeMillis());
        page.put("hasNextPage", false);
        page.put("collectGroupInfo", groups);
        return imOk(page);
    }

    /**
     * The notices kept for the asker (its IM token's account) while it was not connected, a page of
     * pageSize (ImServer.takeNotices); hasNextPage 1 while more are kept, lastMsgTime the page's last.
     */
    @SuppressWarnings("unchecked")
    private byte[] offlineNotices(Map<String, String> form, String account) {
        String asker = server.sessionAccount(form.get("token"));
        Object[] taken = im.takeNotices(imUid(asker != null ? asker : account), Integer.parseInt(form.getOrDefault("pageSize", "50")));
        List<ProtoIM.NoticeMsg> page = (List<ProtoIM.NoticeMsg>) taken[0];
        long last = page.isEmpty() ? 0 : page.get(page.size() - 1).getIssueRevoke().getOptTime();
        return ProtoIM.UserData.newBuilder().addAllNoticeMsg(page).setExtra("{\"code\":0,\"hasNextPage\":"
                + ((Boolean) taken[1] ? 1 : 0) + ",\"lastMsgTime\":" + last + "}").build().toByteArray();
    }

    /** A page of a conversation's kept messages for the asker (its older ones): the pageSize up to msgSeqId, as the conversation pull gives them. */
    private byte[] olderMessages(Map<String, String> form, String account) {
        String asker = server.sessionAccount(form.get("token"));
        return im.page(form.getOrDefault("groupId", ""), imUid(asker != null ? asker : account), Long.parseLong(form.getOrDefault("msgSeqId", "0")),
                Integer.parseInt(form.getOrDefault("pageSize", "20"))).toBuilder().setExtra("{\"code\":0}").build().toByteArray();
    }

    /** The kept messages of a conversation that the request names (its JSON body's msgIds), as protobuf UserData. */
    @SuppressWarnings("unchecked")
    private byte[] messagesByIds(String groupId, HttpExchange ex) {
        Map<String, Object> json = (Map<String, Object>) ex.getAttribute("json");
        List<Object> ids = json == null ? List.of() : (List<Object>) json.getOrDefault("msgIds", List.of());
        ProtoIM.UserData.Builder data = ProtoIM.UserData.newBuilder().setExtra("{\"code\":0}");
        for (ProtoIM.ImMsg m : im.messages(groupId)) {
            if (ids.contains(m.getMsgId())) {
                data.addMsg(m);
            }
        }
        return data.build().toByteArray();
    }

    /** The asker's conversations (protobuf UserData), as the IM login's list pull gives them. */
    private byte[] groupList(Map<String, String> form, String account) {
        long uid = form.containsKey("userId")
                ? new java.math.BigDecimal(form.get("userId")).longValue() : imUid(account);
        return im.conversations(uid).toBuilder()
                .setExtra("{\"code\":0,\"lastPullTime\":" + System.currentTimeMillis() + "}").build().toByteArray();
    }

    /** A member as the app reads it (GroupMember): owner identity 1, others 3. */
    private Map<String, Object> member(ImServer.Group g, long m) {
        Map<String, Object> member = new LinkedHashMap<>();
        member.put("groupId", g.groupId);
        member.put("userId", String.valueOf(m));
        member.put("imUserId", String.valueOf(m));
        member.put("nickname", im.nickOf(m));
        member.put("groupNickname", g.marks.getOrDefault(m, ""));
        member.put("groupIdentity", m == g.owner ? 1 : 3);
        member.put("joinTime", g.joined.getOrDefault(m, g.createTime));
        return member;
    }

    /** One member's card in a group (a merged record's sender); refused for one not in it. */
    private Map<String, Object> memberById(String groupId, String userId) {
        ImServer.Group g = groupId == null ? null : im.existingGroup(groupId);
        long uid = new java.math.BigDecimal(userId).longValue();
        if (g == null || !g.members.contains(uid)) {
            return imError(1, "不是群成员");
        }
        return imOk(member(g, uid));
    }

    /**
     * The members who joined (or left) after the asker's last pull, in one page, with the time to
     * pull from next.
     */
    private Map<String, Object> members(String groupId, long since, boolean quit) {
        ImServer.Group g = groupId == null ? null : im.existingGroup(groupId);
        if (g == null) {
            return imError(1, "群不存在");
        }
        List<Map<String, Object>> list = new java.util.ArrayList<>();
        Map<Long, Long> times = quit ? g.left : g.joined;
        long latest = since;
        for (Map.Entry<Long, Long> e : times.entrySet()) {
            if (e.getValue() > since) {
                list.add(member(g, e.getKey()));
                latest = Math.max(latest, e.getValue());
            }
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put(quit ? "groupQuitMemberList" : "groupMemberList", list);
        body.put("lastPullTime", latest);
        body.put("hasNextPage", false);
        return imOk(body);
    }

    /** The owner takes members out of the group: they leave it and get its messages no more. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> kick(String groupId, HttpExchange ex, String account) {
        ImServer.Group g = groupId == null ? null : im.existingGroup(groupId);
        if (g == null) {
            return imError(1, "群不存在");
        }
        if (g.owner != imUid(account)) {
            return imError(3, "只有群主可以移除成员");
        }
        Map<String, Object> json = (Map<String, Object>) ex.getAttribute("json");
        Object members = json == null ? null : json.get("members");
        Map<Long, String> removed = new LinkedHashMap<>();
        if (members instanceof List) {
            for (Object m : (List<Object>) members) {
                Object uid = m instanceof Map ? ((Map<String, Object>) m).get("userId") : null;
                long id = uid == null ? 0 : new java.math.BigDecimal(String.valueOf(uid)).longValue();
                if (g.members.contains(id) && id != g.owner) {
                    removed.put(id, im.nickOf(id));
                }
            }
        }
        if (!removed.isEmpty()) {
            im.remove(g, removed);
        }
        return imOk(null);
    }

    /**
     * A member invites others: they join the group; one who is in it already is refused. Without a group id (the guides picked for a
     * group that is still to be made) the invitation is only taken.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> invite(String groupId, HttpExchange ex, String account) {
        Map<String, Object> json = (Map<String, Object>) ex.getAttribute("json");
        Object members = json == null ? null : json.get("members");
        if (!(members instanceof List) || ((List<Object>) members).isEmpty()) {
            return imError(1, "请选择成员");
        }
        if (groupId == null || groupId.isEmpty()) {
            return imOk(null);
        }
        ImServer.Group g = im.existingGroup(groupId);
        if (g == null) {
            return imError(1, "群不存在");
        }
        if (!g.members.contains(imUid(account))) {
            return imError(1, "你不在该群中");
        }
        // one who is in the group already is refused, by the name that the invitation gives him (code 10: the app's dialog)
        for (Object m : (List<Object>) members) {
            Object uid = m instanceof Map ? ((Map<String, Object>) m).get("userId") : null;
            if (uid != null && g.members.contains(new java.math.BigDecimal(String.valueOf(uid)).longValue())) {
                return imError(10, ((Map<String, Object>) m).getOrDefault("nickname", uid) + "已在群聊中");
            }
        }
        for (Object m : (List<Object>) members) {
            Object uid = m instanceof Map ? ((Map<String, Object>) m).get("userId") : null;
            if (uid != null) {
                g.join(new java.math.BigDecimal(String.valueOf(uid)).longValue());
            }
        }
        return imOk(null);
    }

    /** A member asks the owner to take others into a group that needs approval (ImServer.askToInvite). */
    @SuppressWarnings("unchecked")
    private Map<String, Object> askToInvite(String groupId, HttpExchange ex, String account) {
        ImServer.Group g = groupId == null ? null : im.existingGroup(groupId);
        Map<String, Object> json = (Map<String, Object>) ex.getAttribute("json");
        Object members = json == null ? null : json.get("members");
        if (g == null || !g.members.contains(imUid(account))) {
            return imError(1, "你不在该群中");
        }
        if (!(members instanceof List) || ((List<Object>) members).isEmpty()) {
            return imError(1, "请选择成员");
        }
        Map<Long, String> invitees = new LinkedHashMap<>();
        for (Object m : (List<Object>) members) {
            Map<String, Object> member = (Map<String, Object>) m;
            invitees.put(new java.math.BigDecimal(String.valueOf(member.get("userId"))).longValue(), String.valueOf(member.get("nickname")));
        }
        im.askToInvite(g, imUid(account), invitees);
        return imOk(null);
    }

    /**
     * An invitation's invitees (GroupInviteDetailBody): all checked while it waits; once approved,
     * those taken in checked (isCheck 1), the others not (2). Its details asked again after the
     * approval get code 10 with the reason.
     */
    private Map<String, Object> invitation(String groupId, String key, boolean waiting) {
        ImServer.Group g = groupId == null ? null : im.existingGroup(groupId);
        Map<Long, String> invitees = g == null ? null : g.invitations.get(key);
        if (invitees == null) {
            return imError(1, "邀请不存在");
        }
        Set<Long> approved = g.approved.get(key);
        if (waiting && approved != null) {
            return imError(10, "该邀请已被确认");
        }
        List<Map<String, Object>> list = new java.util.ArrayList<>();
        for (Map.Entry<Long, String> e : invitees.entrySet()) {
            list.add(Map.of("userId", String.valueOf(e.getKey()), "nickname", e.getValue(), "userType", 0,
                    "isCheck", approved == null || approved.contains(e.getKey()) ? 1 : 2));
        }
        return imOk(Map.of("groupMembers", list));
    }

    /** The owner approves an invitation: the members chosen of its invitees join the group. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> approve(String groupId, String key, HttpExchange ex, String account) {
        ImServer.Group g = groupId == null ? null : im.existingGroup(groupId);
        if (g == null || g.owner != imUid(account)) {
            return imError(3, "只有群主可以确认邀请");
        }
        Map<Long, String> invitees = g.invitations.get(key);
        if (invitees == null || g.approved.containsKey(key)) {
            return imError(10, invitees == null ? "邀请不存在" : "该邀请已被确认");
        }
        Set<Long> taken = new java.util.HashSet<>();
        Map<String, Object> json = (Map<String, Object>) ex.getAttribute("json");
        for (Object m : (List<Object>) json.getOrDefault("members", List.of())) {
            long uid = new java.math.BigDecimal(String.valueOf(((Map<String, Object>) m).get("userId"))).longValue();
            if (invitees.containsKey(uid)) {
                g.join(uid);
                taken.add(uid);
            }
        }
        g.approved.put(key, taken);
        // the app takes an answer without data for a failed request
        return imOk(Map.of());
    }

    /** group -> its notice: content, updater's IM user id, update time (im.group.<id>.notice at start, by the owner) */
    private final Map<String, Object[]> notices = new java.util.concurrent.ConcurrentHashMap<>();

    /** The group's notice (GroupNoticeBean), empty content when it has none. */
    private Map<String, Object> notice(String groupId) {
        ImServer.Group g = groupId == null ? null : im.existingGroup(groupId);
        if (g == null) {
            return imError(1, "群不存在");
        }
        Object[] n = notices.computeIfAbsent(groupId, id -> new Object[]{
                server.config().getProperty("im.group." + id + ".notice", ""), g.owner, g.createTime});
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("noticeContent", n[0]);
        body.put("avatar", "");
        body.put("nickname", im.nickOf((Long) n[1]));
        body.put("userId", n[1]);
        body.put("updateTime", n[2]);
        return imOk(body);
    }

    /** The owner sets the group's notice (the app sends it as noticeContext). */
    private Map<String, Object> saveNotice(String groupId, String content, String account) {
        ImServer.Group g = groupId == null ? null : im.existingGroup(groupId);
        if (g == null || g.owner != imUid(account)) {
            return imError(3, "只有群主可以编辑群公告");
        }
        notices.put(groupId, new Object[]{content, g.owner, System.currentTimeMillis()});
        return imOk(null);
    }

    /** group -> the tag ids marked in it (saveGroupTag) */
    public final Map<String, List<String>> markedTags = new java.util.concurrent.ConcurrentHashMap<>();

    /** The tags a guide marks a group chat with (im.group.<id>.tags: id:name,...), shown over the chat's keyboard. */
    private Map<String, Object> groupTags(String groupId) {
        List<Map<String, Object>> tags = new java.util.ArrayList<>();
        for (String t : server.config().getProperty("im.group." + groupId + ".tags", "").split(",")) {
            String[] idName = t.trim().split(":", 2);
            if (idName.length == 2) {
                tags.add(Map.of("tagId", Integer.parseInt(idName[0]), "name", idName[1]));
            }
        }
        Map<String, Object> a = StaffServer.ok();
        a.put("data", tags);
        return a;
    }

    /** A tag of the group marked on it: kept; the app shows the message of the answer (no code). */
    private Map<String, Object> saveGroupTag(String groupId, String tagId) {
        if (!("," + server.config().getProperty("im.group." + groupId + ".tags", "")).contains("," + tagId + ":")) {
            return StaffServer.error("1", "标签不存在");
        }
        markedTags.computeIfAbsent(groupId, id -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(tagId);
        return StaffServer.error("", "标记成功");
    }

    /** The chat backgrounds of the configuration (im.backgrounds: their ids), each a picture of the file service. */
    private Map<String, Object> backgrounds() {
        List<Map<String, Object>> pics = new java.util.ArrayList<>();
        for (String id : server.config().getProperty("im.backgrounds", "").split(",")) {
            if (!id.trim().isEmpty()) {
                Map<String, Object> pic = new LinkedHashMap<>();
                pic.put("id", id.trim());
                pic.put("imgSmallUrl", server.baseUrl() + "im-file/background/" + id.trim() + "_s.jpg");
                pic.put("imgLargeUrl", server.baseUrl() + "im-file/background/" + id.trim() + ".jpg");
                pics.add(pic);
            }
        }
        return imOk(Map.of("groupBackgroudPics", pics));
    }

    /** The asker joins the group: from then on it is a member and gets the group's messages; a full group refuses it. */
    private Map<String, Object> join(String groupId, String account) {
        ImServer.Group g = groupId == null ? null : im.existingGroup(groupId);
        long uid = imUid(account);
        if (g == null || g.groupType != 2) {
            return imError(1, "群不存在");
        }
        if (uid == 0) {
            return imError(2, "登录已失效");
        }
        if (!g.members.contains(uid) && g.members.size() >= maxUsers(g)) {
            return imError(3, "群成员已满");
        }
        g.join(uid);
        return imOk(null);
    }

    /** The asker leaves the group; one not in it is refused, and so is its owner, who hands the group on first. */
    private Map<String, Object> quit(String groupId, String account) {
        ImServer.Group g = groupId == null ? null : im.existingGroup(groupId);
        long uid = imUid(account);
        if (g == null || !g.members.contains(uid)) {
            return imError(1, "你不在该群中");
        }
        if (g.owner == uid) {
            return imError(3, "请先将群主管理权转让给其他员工");
        }
        g.leave(uid);
        return imOk(null);
    }

    /** A face-to-face room: the code typed, where and when it was first typed, who typed it (IM user id -> nickname, avatar). */
    static class FaceRoom {
        String groupId, number;
        double latitude, longitude;
        long time;
        final Map<Long, String[]> members = new LinkedHashMap<>();
    }

    /** the face-to-face rooms by the id of the group that each makes */
    private final Map<String, FaceRoom> faceRooms = new java.util.concurrent.ConcurrentHashMap<>();

    /**
     * A code typed on the face-to-face page: it enters the room of the same code typed within 10 minutes
     * and 1 km of it, else a new room, whose group id it answers; each member of the room online is sent
     * the room's members (a command message, modifyType 8), which its page lists.
     */
    private synchronized Map<String, Object> enterFaceCode(Map<String, String> form, String account) {
        long uid = imUid(account);
        String number = form.getOrDefault("number", "");
        if (uid == 0) {
            return imError(2, "登录已失效");
        }
        if (!number.matches("\\d{4}")) {
            return imError(1, "请输入4位数字");
        }
        double lat = Double.parseDouble(form.getOrDefault("latitude", "0")), lon = Double.parseDouble(form.getOrDefault("longitude", "0"));
        FaceRoom room = null;
        for (FaceRoom r : faceRooms.values()) {
            double dy = (r.latitude - lat) * 111_000, dx = (r.longitude - lon) * 111_000 * Math.cos(Math.toRadians(lat));
            if (r.number.equals(number) && System.currentTimeMillis() - r.time < 600_000 && dx * dx + dy * dy < 1_000_000) {
                room = r;
            }
        }
        if (room == null) {
            room = new FaceRoom();
            room.groupId = "g" + (30001 + faceRooms.size());
            room.number = number;
            room.latitude = lat;
            room.longitude = lon;
            room.time = System.currentTimeMillis();
            faceRooms.put(room.groupId, room);
        }
        room.members.put(uid, new String[]{form.getOrDefault("nickname", im.nickOf(uid)), form.getOrDefault("avatar", "")});
        List<Map<String, Object>> users = new java.util.ArrayList<>();
        for (Map.Entry<Long, String[]> m : room.members.entrySet()) {
            users.add(Map.of("id", String.valueOf(m.getKey()), "nickName", m.getValue()[0], "facePicUrl", m.getValue()[1], "expert", "false"));
        }
        String extra = new com.google.gson.Gson().toJson(Map.of("modifyType", "8", "groupId", room.groupId, "users", users));
        for (Long m : room.members.keySet()) {
            im.command(m, 1, extra);
        }
        return imOk(Map.of("groupId", room.groupId, "number", number));
    }

    /** Who entered the code of a room (as the page would read them: userId, nickname, avatar, expert). */
    private Map<String, Object> faceMembers(FaceRoom room) {
        if (room == null) {
            return imError(1, "群不存在");
        }
        List<Map<String, Object>> users = new java.util.ArrayList<>();
        for (Map.Entry<Long, String[]> m : room.members.entrySet()) {
            users.add(Map.of("userId", String.valueOf(m.getKey()), "nickname", m.getValue()[0], "avatar", m.getValue()[1], "expert", "false"));
        }
        return imOk(users);
    }

    /**
     * A member of a room joins its group: the group is made by the first to join (its owner, named after
     * the room's members), entered by the others; one who did not enter the room's code is refused.
     */
    private synchronized Map<String, Object> joinFaceGroup(FaceRoom room, String account) {
        long uid = imUid(account);
        if (room == null || !room.members.containsKey(uid)) {
            return imError(1, "请先输入相同的数字");
        }
        ImServer.Group g = im.existingGroup(room.groupId);
        if (g == null) {
            g = im.group(room.groupId, 2, 0);
            g.owner = uid;
            List<String> names = new java.util.ArrayList<>();
            for (String[] m : room.members.values()) {
                names.add(m[0]);
            }
            g.name = String.join("、", names);
        }
        g.join(uid);
        return imOk(Map.of("groupId", room.groupId, "number", room.number));
    }

    /** group -> whether its members' invitations need the owner's approval (2) or not (1), as its owner set it */
    private final Map<String, Integer> validates = new java.util.concurrent.ConcurrentHashMap<>();

    /** The owner sets whether invitations need its approval; anyone else is refused. Data as changeOwner's. */
    private Map<String, Object> setValidate(String groupId, String isValidate, String account) {
        ImServer.Group g = groupId == null ? null : im.existingGroup(groupId);
        Map<String, Object> a;
        if (g == null || g.owner != imUid(account)) {
            a = imError(3, "只有群主可以设置群聊邀请确认");
        } else {
            validates.put(g.groupId, Integer.parseInt(isValidate));
            a = imOk(null);
        }
        a.put("data", Map.of());
        return a;
    }

    /**
     * The owner hands the group on to another of its members; anyone else's transfer, or one to a
     * non-member, is refused. Each answer carries a message and empty data: the app reads an answer
     * without data as a failed request, and shows the message of one with data.
     */
    private Map<String, Object> changeOwner(String groupId, String ownerId, String account) {
        ImServer.Group g = groupId == null ? null : im.existingGroup(groupId);
        long uid = Long.parseLong(ownerId);
        Map<String, Object> a;
        if (g == null || g.owner != imUid(account)) {
            a = imError(3, "只有群主可以转让群");
        } else if (uid == g.owner || !g.members.contains(uid)) {
            a = imError(1, "该成员不在群中");
        } else {
            g.owner = uid;
            a = imError(0, "转让成功");
        }
        a.put("data", Map.of());
        return a;
    }

    /** The most members that a group takes (im.group.<id>.maxUsers, else 500). */
    private int maxUsers(ImServer.Group g) {
        return Integer.parseInt(server.config().getProperty("im.group." + g.groupId + ".maxUsers", "500"));
    }

    /** From how many members on only the owner renames a group (im.group.renameMembers, else 3). */
    private int renameMembers() {
        return Integer.parseInt(server.config().getProperty("im.group.renameMembers", "3"));
    }

    /** A member's nickname in the group; only a member has one. */
    private Map<String, Object> mark(String groupId, String mark, String account) {
        ImServer.Group g = groupId == null ? null : im.existingGroup(groupId);
        long uid = imUid(account);
        if (g == null || !g.members.contains(uid)) {
            return imError(1, "你不在该群中");
        }
        g.marks.put(uid, mark);
        return imOk(null);
    }

    /**
     * A member renames the group; an empty name is refused, and so is a member who is not its owner
     * in a video guide's or a shop's group, or in one of renameMembers() members or more.
     */
    private Map<String, Object> rename(String groupId, String name, String account) {
        ImServer.Group g = groupId == null ? null : im.existingGroup(groupId);
        if (g == null || !g.members.contains(imUid(account))) {
            return imError(1, "你不在该群中");
        }
        if (g.owner != imUid(account) && (g.groupChatType == 2 || g.groupChatType == 3)) {
            return imError(3, "仅群主可以修改群名");
        }
        if (g.owner != imUid(account) && g.members.size() >= renameMembers()) {
            return imError(3, "当前群聊人数较多，仅群主可以修改群名");
        }
        if (name.trim().isEmpty()) {
            return imError(1, "群名称不能为空");
        }
        g.name = name;
        return imOk(null);
    }

    /**
     * The service numbers (im.numbers) whose name or introduction holds the keyword, a page of
     * them, each with the asker's subscription (subStatus 0: subscribed, 1: not).
     */
    private Map<String, Object> searchNumbers(String keyword, int page, int size, String account) {
        if (keyword.trim().isEmpty()) {
            return imError(1, "请输入搜索关键字");
        }
        List<Map<String, Object>> found = new java.util.ArrayList<>();
        for (String id : server.config().getProperty("im.numbers", "").split(",")) {
            String name = server.config().getProperty("im.number." + id.trim() + ".name", "");
            String intro = server.config().getProperty("im.number." + id.trim() + ".intro", "");
            if (!id.trim().isEmpty() && (name.contains(keyword.trim()) || intro.contains(keyword.trim()))) {
                Map<String, Object> n = new LinkedHashMap<>();
                n.put("meihaoId", Long.parseLong(id.trim()));
                n.put("name", name);
                n.put("introduction", intro);
                n.put("scheme", server.baseUrl() + "number/" + id.trim() + ".html");
                n.put("subStatus", subscribed(id.trim(), account) ? 0 : 1);
                found.add(n);
            }
        }
        int from = Math.min(found.size(), Math.max(0, page - 1) * size);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("TotalCount", found.size());
        data.put("meihaoModel", found.subList(from, Math.min(found.size(), from + size)));
        return imOk(data);
    }

    /**
     * Whether the account follows the service number: im.number.<id>.subscribers at start, less
     * those who unfollowed since (unfollowed: "<id>:<account>" to the time of it).
     */
    private boolean subscribed(String id, String account) {
        return account != null && !unfollowed.containsKey(id + ":" + account)
                && List.of(server.config().getProperty("im.number." + id + ".subscribers", "").split(",")).contains(account);
    }

    private final Map<String, Long> unfollowed = new java.util.concurrent.ConcurrentHashMap<>();

    /**
     * The numbers whose subscription changed for the account after lastPullTime (the followed ones
     * at start count from time 1): followed ones with subStatus 0, unfollowed ones with 1; and the
     * time to send next.
     */
    private Map<String, Object> followedNumbers(long lastPullTime, String account) {
        List<Map<String, Object>> changed = new java.util.ArrayList<>();
        long now = System.currentTimeMillis();
        for (String id : server.config().getProperty("im.numbers", "").split(",")) {
            id = id.trim();
            Long off = unfollowed.get(id + ":" + account);
            boolean on = subscribed(id, account);
            long time = off != null ? off : 1;
            if ((on || off != null) && time > lastPullTime) {
                Map<String, Object> n = new LinkedHashMap<>();
                n.put("meihaoId", Long.parseLong(id));
                n.put("name", server.config().getProperty("im.number." + id + ".name", ""));
                n.put("introduction", server.config().getProperty("im.number." + id + ".intro", ""));
                n.put("scheme", server.baseUrl() + "number/" + id + ".html");
                n.put("subStatus", on ? 0 : 1);
                n.put("createTime", time);
                changed.add(n);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("subscribeTime", now);
        data.put("resMeihaos", changed);
        return imOk(data);
    }

    /**
     * The service number of a number's chat ("<number id>_<user id>"), with the asker's
     * subscription; refused for a chat of no number.
     */
    private Map<String, Object> numberOfChat(String groupId, String account) {
        for (String id : groupId.split("_")) {
            String name = server.config().getProperty("im.number." + id + ".name");
            if (name != null) {
                Map<String, Object> n = new LinkedHashMap<>();
                n.put("meihaoId", Long.parseLong(id));
                n.put("name", name);
                n.put("introduction", server.config().getProperty("im.number." + id + ".intro", ""));
                n.put("scheme", server.baseUrl() + "number/" + id + ".html");
                n.put("subStatus", subscribed(id, account) ? 0 : 1);
                return imOk(n);
            }
        }
        return imError(1, "服务号不存在");
    }

    /** The account stops following the number; refused when it does not follow it. */
    private Map<String, Object> unfollow(String id, String account) {
        if (!subscribed(id, account)) {
            return imError(1, "未关注该服务号");
        }
        unfollowed.put(id + ":" + account, System.currentTimeMillis());
        return imOk(Map.of());
    }

    /** A shop's message receive switch per account and shop: "<switch>:<reason id>". */
    private final Map<String, String> msgSwitches = new java.util.concurrent.ConcurrentHashMap<>();

    /**
     * The account's switch for a shop's messages (1 when it closed them, 0 by default) and the
     * reasons to close them (im.msgSwitch.reasons: id:title,...), the saved one checked.
     */
    private Map<String, Object> msgSwitch(String shopId, String account) {
        if (shopId.isEmpty()) {
            return StaffServer.error("1", "店铺不存在");
        }
        String[] saved = msgSwitches.getOrDefault(account + ":" + shopId, "0:").split(":", 2);
        List<Map<String, Object>> reasons = new java.util.ArrayList<>();
        for (String r : server.config().getProperty("im.msgSwitch.reasons", "").split(",")) {
            String[] idTitle = r.trim().split(":", 2);
            if (idTitle.length == 2) {
                reasons.add(Map.of("id", idTitle[0], "title", idTitle[1], "checked", idTitle[0].equals(saved[1])));
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("msgSwitch", Integer.parseInt(saved[0]));
        data.put("reasons", reasons);
        Map<String, Object> a = StaffServer.ok();
        a.put("data", data);
        return a;
    }

    /** Saves the switch; closing a shop's messages takes one of the reasons. */
    private Map<String, Object> saveMsgSwitch(String shopId, String msgSwitch, String reasonId, String account) {
        if (shopId.isEmpty()) {
            return StaffServer.error("1", "店铺不存在");
        }
        if ("1".equals(msgSwitch) && !("," + server.config().getProperty("im.msgSwitch.reasons", "")).contains("," + reasonId + ":")) {
            return StaffServer.error("2", "请选择关闭原因");
        }
        msgSwitches.put(account + ":" + shopId, ("1".equals(msgSwitch) ? "1:" + reasonId : "0:"));
        return StaffServer.ok();
    }

    static Map<String, Object> imError(int code, String message) {
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("code", code);
        a.put("message", message);
        a.put("msg", message);
        return a;
    }

    /** The IM platform's envelope: code 0 and the data. */
    static Map<String, Object> imOk(Object data) {
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("code", 0);
        a.put("message", "");
        a.put("msg", "");
        a.put("data", data);
        return a;
    }
}
