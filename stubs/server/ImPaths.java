/*
 * The IM part of the stand-in backend (see StaffServer): the HTTP paths of the IM module, answered
 * from the state of the stand-in IM server (ImServer) that this part starts.
 */
package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ImPaths implements StaffServer.Part {
    private final StaffServer server;
    private final ImServer im;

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
            case "/im-platform/system/serverTime.json":
                return imOk(Map.of("time", System.currentTimeMillis()));
            case "/im-platform-group/group/getGroupInfoByGroupId.json":
                return groupInfo(form.get("groupId"), account);
            case "/im-platform-group/group/updateGroupMemberMark.json":
                return mark(form.get("groupId"), form.getOrDefault("mark", ""), account);
            case "/im-platform-group/group/joinGroup.json":
            case "/im-platform-group/group/scanJoinGroup.json":
                return join(form.get("groupId"), account);
            default:
                return null;
        }
    }

    /** Where the IM connection goes: this machine's IM stand-in; files up and down at the HTTP stand-in. */
    private Map<String, Object> address() {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("imServerList", List.of(im.address()));
        String base = server.baseUrl();
        data.put("fileServerList", List.of(base.substring(0, base.length() - 1)));
        data.put("loadFileUrl", base + "im-file/");
        // the large-file service as host:port: the HTTP stand-in too
        data.put("largeFileUrl", base.substring("http://".length(), base.length() - 1));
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
            Map<String, Object> member = new LinkedHashMap<>();
            member.put("groupId", g.groupId);
            member.put("userId", String.valueOf(m));
            member.put("imUserId", String.valueOf(m));
            member.put("nickname", im.nickOf(m));
            member.put("groupNickname", g.marks.getOrDefault(m, ""));
            member.put("groupIdentity", m == g.owner ? 1 : 3);
            members.add(member);
        }
        body.put("groupMembers", members);
        body.put("createTime", g.createTime);
        body.put("maxSeqId", g.seq());
        body.put("isDele", 0);
        body.put("isValidate", 0);
        body.put("maxUsers", 500);
        body.put("memberType", g.members.contains(imUid(account)) ? 0 : 1);
        return imOk(body);
    }

    /** The asker joins the group: from then on it is a member and gets the group's messages. */
    private Map<String, Object> join(String groupId, String account) {
        ImServer.Group g = groupId == null ? null : im.existingGroup(groupId);
        long uid = imUid(account);
        if (g == null || g.groupType != 2) {
            return imError(1, "群不存在");
        }
        if (uid == 0) {
            return imError(2, "登录已失效");
        }
        g.members.add(uid);
        return imOk(null);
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
