/*
 * Stand-in for the app's IM server, which can't be had: a TCP server on 127.0.0.1 that speaks the
 * app's IM frames (see com.cyroza.im.net.processor.MessageDecoder and MessageEncoder: a 97-byte
 * header, a protobuf body of ProtoIM, an end byte). It logs an account in by its IM user id and the
 * token that the HTTP stand-in issued, keeps conversations and their messages in memory, delivers a
 * message to the other members' connections (one that names its receivers to them only; refusing a group's message from a non-member), recalls a sender's own
 * message of at most 2 minutes (telling the other members online, keeping the notice for the others until they pull it), keeps the customer-service messages sent (answering each, and as the service opening a consultation's session when the customer enters its chat and ending it when the customer asks), sends command messages to a user online, answers the conversation pull with each conversation's
 * messages and unread count, and keeps each member's read position. Started by StaffServer; the app
 * finds it through the HTTP path im-platform/address/getIMAddress.json (ImPaths).
 */
package server;

import com.cyroza.im.protobuf.common.ProtoIM;
import com.cyroza.im.protobuf.customer.protocol.CustomerService;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

public class ImServer {
    static final int LOGIN = 2;
    static final int HEARTBEAT = 1;
    static final int SEND_MSG = 513;
    static final int LIST_GROUPS = 256;
    static final int SUBMIT_READ_SEQ = 515;
    /** a recall of a sent message (ProtoIM.RevokeMsg) */
    static final int REVOKE_MSG = 522;
    /** a notice to a member (ProtoIM.NoticeMsg): type 2, a message recalled */
    static final int NOTICE = 525;
    /** a customer-service message (CustomerPacker's command 1282) */
    static final int CUSTOMER_MSG = 1282;
    /** the large-file service's requests: an upload's query and piece, a download's query and piece (answers one higher) */
    static final int UPLOAD_QUERY = 4096, UPLOAD_PIECE = 4098, DOWNLOAD_QUERY = 4100, DOWNLOAD_PIECE = 4102;
    private static final int HEADER = 97;

    /** One conversation: its id, kind, members and messages in the order of their sequence ids. */
    public static class Group {
        final String groupId;
        final int groupType;
        final int groupChatType;
        public String name = "";
        public long owner;
        final long createTime = System.currentTimeMillis();
        public final Set<Long> members = new CopyOnWriteArraySet<>();
        /** member -> the nickname that member uses in this group */
        public final Map<Long, String> marks = new ConcurrentHashMap<>();
        /** member -> when it joined; former member -> when it left */
        public final Map<Long, Long> joined = new ConcurrentHashMap<>();
        public final Map<Long, Long> left = new ConcurrentHashMap<>();

        /** Adds a member now. */
        public void join(long uid) {
            members.add(uid);
            joined.put(uid, System.currentTimeMillis());
            left.remove(uid);
        }

        /** Takes a member out now. */
        public void leave(long uid) {
            if (members.remove(uid)) {
                joined.remove(uid);
                left.put(uid, System.currentTimeMillis());
            }
        }
        /** members taken out by the owner -> the sequence id of the reminder that told them, the last they get */
        public final Map<Long, Long> removed = new ConcurrentHashMap<>();
        /** invitations that wait for the owner's approval, "<inviter>_<time>" -> invitee -> its name */
        public final Map<String, Map<Long, String>> invitations = new ConcurrentHashMap<>();
        /** approved invitations: "<inviter>_<time>" -> the invitees taken in */
        public final Map<String, Set<Long>> approved = new ConcurrentHashMap<>();
        final List<ProtoIM.ImMsg> messages = new ArrayList<>();
        /** the ids of the messages recalled by their senders */
        public final Set<String> revoked = ConcurrentHashMap.newKeySet();
        /** member -> the sequence id read up to */
        final Map<Long, Long> readSeq = new ConcurrentHashMap<>();

        Group(String groupId, int groupType, int groupChatType) {
            this.groupId = groupId;
            this.groupType = groupType;
            this.groupChatType = groupChatType;
        }

        synchronized long seq() {
            return messages.isEmpty() ? 0 : messages.get(messages.size() - 1).getMsgSeqId();
        }
    }

    private final StaffServer server;
    private final ServerSocket socket;
    /** IM user id -> its live connection */
    private final Map<Long, Connection> online = new ConcurrentHashMap<>();
    private final Map<String, Group> groups = new ConcurrentHashMap<>();
    /** the large-file service's files by their hash (MD5): name and the bytes uploaded so far */
    private final Map<String, String> fileNames = new ConcurrentHashMap<>();
    private final Map<String, java.io.ByteArrayOutputStream> files = new ConcurrentHashMap<>();
    /** IM user id -> the notices made while it was not connected (a recall), oldest first, until its next pull */
    private final Map<Long, List<ProtoIM.NoticeMsg>> offlineNotices = new ConcurrentHashMap<>();
    /** the customer-service messages sent, oldest first */
    private final List<CustomerService.CustomerMsg> customerMessages = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** the consultations whose session is open (the customer in its chat, not yet ended) */
    private final Set<String> csOpen = ConcurrentHashMap.newKeySet();
    /** the consultations waiting for an agent, in the order they came (a service's im.cs.<orgi>.agents all in open sessions) */
    private final Set<String> csQueued = java.util.Collections.synchronizedSet(new java.util.LinkedHashSet<>());
    /** the open consultations whose agent's countdown runs */
    private final Set<String> csCountDown = ConcurrentHashMap.newKeySet();
    private volatile boolean running = true;
    /** the social part's users (SocialPaths.CONFIG), whose names the IM answers give for users who are no staff account */
    private final java.util.Properties people;

    ImServer(StaffServer server) throws IOException {
        this.server = server;
        this.people = StaffServer.loadConfig(SocialPaths.CONFIG);
        this.socket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        // the groups of the configuration: im.group.<id>.name, .owner, .members (IM user ids) and .chatType (0 if none)
        for (String key : server.config().stringPropertyNames()) {
            String[] k = key.split("\\.", 4);
            if (k.length == 4 && k[0].equals("im") && k[1].equals("group") && k[3].equals("name")) {
                Group g = group(k[2], 2, Integer.parseInt(server.config().getProperty("im.group." + k[2] + ".chatType", "0")));
                g.name = server.config().getProperty(key);
                g.owner = Long.parseLong(server.config().getProperty("im.group." + k[2] + ".owner", "0"));
                for (String m : server.config().getProperty("im.group." + k[2] + ".members", "").split(",")) {
                    if (!m.trim().isEmpty()) {
                        g.join(Long.parseLong(m.trim()));
                    }
                }
            }
        }
        // a member's invitation waiting for the owner at start: im.group.<id>.invitation = inviter:uid=name,...
        for (Group g : groups.values()) {
            String[] invitation = server.config().getProperty("im.group." + g.groupId + ".invitation", "").split(":", 2);
            if (invitation.length == 2) {
                Map<Long, String> invitees = new LinkedHashMap<>();
                for (String uidName : invitation[1].split(",")) {
                    invitees.put(Long.parseLong(uidName.split("=")[0].trim()), uidName.split("=")[1].trim());
                }
                askToInvite(g, Long.parseLong(invitation[0].trim()), invitees);
            }
        }
        Thread accept = new Thread(this::acceptLoop, "im-stand-in");
        accept.setDaemon(true);
        accept.start();
    }

    /** host:port, as the app's address answer lists the IM servers. */
    public String address() {
        return "127.0.0.1:" + socket.getLocalPort();
    }

    public void stop() {
        running = false;
        try {
            socket.close();
        } catch (IOException ignored) {
        }
        for (Connection c : online.values()) {
            c.close();
        }
    }

    /**
     * The account of an IM user id: the app logs in to IM with the account's employee id and the
     * session token of its HTTP login.
     */
    String accountByImUid(long imUid) {
        for (String key : server.config().stringPropertyNames()) {
            String[] k = key.split("\\.", 3);
            if (k.length == 3 && k[0].equals("account") && k[2].equals("employeeId")
                    && server.config().getProperty(key).equals(String.valueOf(imUid))) {
                return k[1];
            }
        }
        return null;
    }

    /** The conversation with this id, made on first use: a single chat's id names its two members. */
    Group group(String groupId, int groupType, int groupChatType) {
        return groups.computeIfAbsent(groupId, id -> {
            Group g = new Group(id, groupType, groupChatType);
            if (groupType == 1) {
                for (String part : id.split("_")) {
                    if (part.matches("\\d+")) {
                        g.members.add(Long.parseLong(part));
                    }
                }
            }
            return g;
        });
    }

    public Group existingGroup(String groupId) {
        return groups.get(groupId);
    }

    /** The group chats (type 2) that an IM user is a member of. */
    public List<Group> groupsOf(long imUid) {
        List<Group> list = new ArrayList<>();
        for (Group g : groups.values()) {
            if (g.groupType == 2 && g.members.contains(imUid)) {
                list.add(g);
            }
        }
        return list;
    }

    /** The messages of a conversation, oldest first. */
    public List<ProtoIM.ImMsg> messages(String groupId) {
        Group g = groups.get(groupId);
        if (g == null) {
            return new ArrayList<>();
        }
        synchronized (g) {
            return new ArrayList<>(g.messages);
        }
    }

    /** Whether the consultation waits in its service's queue. */
    public boolean queued(String groupId) {
        return csQueued.contains(groupId);
    }

    /** The customer-service messages of a consultation's conversation, oldest first. */
    public List<CustomerService.CustomerMsg> customerMessages(String groupId) {
        List<CustomerService.CustomerMsg> list = new ArrayList<>();
        for (CustomerService.CustomerMsg m : customerMessages) {
            if (m.getGroupId().equals(groupId)) {
                list.add(m);
            }
        }
        return list;
    }

    /** Unread messages of an IM user over all of its conversations. */
    public long unread(long imUid) {
        long n = 0;
        for (Group g : groups.values()) {
            if (g.members.contains(imUid)) {
                synchronized (g) {
                    long read = g.readSeq.getOrDefault(imUid, 0L);
                    for (ProtoIM.ImMsg m : g.messages) {
                        if (m.getMsgSeqId() > read && m.getSenderId() != imUid && isFor(m, imUid)) {
                            n++;
                        }
                    }
                }
            }
        }
        return n;
    }

    public boolean isOnline(long imUid) {
        return online.containsKey(imUid);
    }

    /**
     * Stores a message in its conversation with the next sequence id and the server's time, and
     * delivers it to every other member that is online. Returns the stored message.
     */
    public ProtoIM.ImMsg post(long senderId, ProtoIM.ImMsg msg) {
        Group g = group(msg.getGroupId(), msg.getGroupType(), msg.getGroupChatType());
        g.members.add(senderId);
        ProtoIM.ImMsg stored;
        synchronized (g) {
            ProtoIM.ImMsg.Builder b = msg.toBuilder()
                    .setSenderId(senderId)
                    .setMsgSeqId(g.seq() + 1)
                    .setSendTime(System.currentTimeMillis());
            if (!msg.hasMsgId() || msg.getMsgId().isEmpty()) {
                b.setMsgId(UUID.randomUUID().toString().replace("-", ""));
            }
            if (!msg.hasSenderName() || msg.getSenderName().isEmpty()) {
                b.setSenderName(nickOf(senderId));
            }
            stored = b.build();
            g.messages.add(stored);
            g.readSeq.put(senderId, stored.getMsgSeqId());
        }
        for (Long member : g.members) {
            Connection c = online.get(member);
            if (member != senderId && c != null && isFor(stored, member)) {
                c.send(SEND_MSG, 0, 0, (int) (System.nanoTime() & 0x7fffffff), stored.toByteArray());
            }
        }
        return stored;
    }

    /** Whether the member gets the message: one that names its receivers goes to them only. */
    static boolean isFor(ProtoIM.ImMsg m, long member) {
        return m.getReceiveUidsCount() == 0 || m.getReceiveUidsList().contains(member);
    }

    /**
     * A recall: only the asker's own message, kept here and sent at most 2 minutes ago, is recalled;
     * the other members online then get the recall notice (command 525, notice type 2 with the
     * message's group, id, sender and the time), on which their chat shows the message as recalled.
     * Returns whether it was recalled.
     */
    public boolean revoke(long uid, String groupId, String msgId) {
        Group g = groups.get(groupId);
        boolean recalled = false;
        for (ProtoIM.ImMsg m : messages(groupId)) {
            if (m.getMsgId().equals(msgId) && m.getSenderId() == uid
                    && System.currentTimeMillis() - m.getSendTime() <= 120_000) {
                recalled = g.revoked.add(msgId);
            }
        }
        if (recalled) {
            ProtoIM.NoticeMsg notice = ProtoIM.NoticeMsg.newBuilder().setMsgId(UUID.randomUUID().toString().replace("-", ""))
                    .setNoticeType(2).setIssueRevoke(ProtoIM.IssueRevokeMsg.newBuilder().setGroupId(groupId)
                            .setMsgId(msgId).setUid(uid).setOptTime(System.currentTimeMillis())).build();
            for (Long member : g.members) {
                Connection c = online.get(member);
                if (member != uid && c != null) {
                    c.send(NOTICE, 0, 0, (int) (System.nanoTime() & 0x7fffffff), notice.toByteArray());
                } else if (member != uid) {
                    // kept for a member not connected: its app pulls it when it comes online (takeNotices)
                    offlineNotices.computeIfAbsent(member, m -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(notice);
                }
            }
        }
        return recalled;
    }

    /**
     * The offline notice pull: up to pageSize of the notices kept for the user, oldest first, each
     * handed on once; the second value tells whether more are kept.
     */
    public Object[] takeNotices(long uid, int pageSize) {
        List<ProtoIM.NoticeMsg> kept = offlineNotices.getOrDefault(uid, new ArrayList<>());
        List<ProtoIM.NoticeMsg> page = new ArrayList<>(kept.subList(0, Math.min(pageSize, kept.size())));
        kept.removeAll(page);
        return new Object[]{page, !kept.isEmpty()};
    }

    /**
     * Sends a command message to an IM user that is online: sequence id 0, which the app hands to
     * its command listeners and stores in no conversation. Returns whether it went out.
     */
    public boolean command(long imUid, int msgType, String extra) {
        Connection c = online.get(imUid);
        if (c == null) {
            return false;
        }
        c.send(SEND_MSG, 0, 0, (int) (System.nanoTime() & 0x7fffffff), ProtoIM.ImMsg.newBuilder()
                .setMsgId(UUID.randomUUID().toString().replace("-", "")).setMsgType(msgType).setExtra(extra)
                .setSendTime(System.currentTimeMillis()).build().toByteArray());
        return true;
    }

    /**
     * A member's invitation into a group that needs the owner's approval: kept, and the owner gets
     * its notice in the group (reminder 109, from the inviter, its receiver the owner: only the owner
     * confirms) whose 去确认 opens the invitation's details.
     */
    public void askToInvite(Group g, long inviter, Map<Long, String> invitees) {
        long time = System.currentTimeMillis();
        g.invitations.put(inviter + "_" + time, invitees);
        List<Map<String, Object>> users = new ArrayList<>();
        for (Map.Entry<Long, String> e : invitees.entrySet()) {
            users.add(Map.of("userId", String.valueOf(e.getKey()), "userName", e.getValue()));
        }
        Map<String, Object> extra = new LinkedHashMap<>();
        extra.put("action", "reminder");
        extra.put("reminderType", 109);
        extra.put("chatType", String.valueOf(g.groupChatType));
        extra.put("actionUser", Map.of("userId", String.valueOf(inviter), "userName", nickOf(inviter)));
        extra.put("users", users);
        extra.put("inviterId", String.valueOf(inviter));
        extra.put("createTime", time);
        extra.put("isConfirmed", false);
        post(inviter, ProtoIM.ImMsg.newBuilder().setGroupId(g.groupId).setGroupType(g.groupType)
                .setGroupChatType(g.groupChatType).setMsgType(1).setMsgBody(nickOf(inviter) + "想邀请"
                        + String.join("、", invitees.values()) + "加入群聊，去确认")
                .addReceiveUids(g.owner).setExtra(new com.google.gson.Gson().toJson(extra)).build());
    }

    /**
     * The owner takes members out: the group gets the owner's reminder (type 101, its receivers the members
     * taken out, whose app marks the chat left and shows 你被…移出了群聊 as "<owner>将你移出了群聊"), then they
     * leave it; their conversation pull still gives the group, up to that reminder.
     */
    public void remove(Group g, Map<Long, String> members) {
        List<Map<String, Object>> users = new ArrayList<>();
        for (Map.Entry<Long, String> e : members.entrySet()) {
            users.add(Map.of("userId", String.valueOf(e.getKey()), "userName", e.getValue()));
        }
        Map<String, Object> extra = new LinkedHashMap<>();
        extra.put("action", "reminder");
        extra.put("reminderType", 101);
        extra.put("chatType", String.valueOf(g.groupChatType));
        extra.put("actionUser", Map.of("userId", String.valueOf(g.owner), "userName", nickOf(g.owner)));
        extra.put("users", users);
        ProtoIM.ImMsg reminder = post(g.owner, ProtoIM.ImMsg.newBuilder().setGroupId(g.groupId).setGroupType(g.groupType)
                .setGroupChatType(g.groupChatType).setMsgType(1).setMsgBody("你被" + nickOf(g.owner) + "移出了群聊")
                .addAllReceiveUids(members.keySet()).setExtra(new com.google.gson.Gson().toJson(extra)).build());
        for (Long m : members.keySet()) {
            g.leave(m);
            g.removed.put(m, reminder.getMsgSeqId());
        }
    }

    /** A user's name: a staff account's nickname, else the name that the social part's users (user.<id>.nickname) give, else the id. */
    String nickOf(long imUid) {
        String name = accountByImUid(imUid);
        Map<String, String> a = name == null ? null : server.account(name);
        return a == null ? people.getProperty("user." + imUid + ".nickname", String.valueOf(imUid)) : a.getOrDefault("nickName", name);
    }

    /** The user's conversations with their last message and the messages after its read position. */
    ProtoIM.UserData conversations(long uid) {
        ProtoIM.UserData.Builder data = ProtoIM.UserData.newBuilder();
        for (Group g : groups.values()) {
            // a member taken out gets the group up to the reminder that told it
            long upTo = g.members.contains(uid) ? Long.MAX_VALUE : g.removed.getOrDefault(uid, -1L);
            if (upTo < 0) {
                continue;
            }
            synchronized (g) {
                long read = g.readSeq.getOrDefault(uid, 0L), seq = Math.min(g.seq(), upTo);
                ProtoIM.ImGroup.Builder ig = ProtoIM.ImGroup.newBuilder()
                        .setGroupId(g.groupId)
                        .setGroupType(g.groupType)
                        .setGroupChatType(g.groupChatType)
                        .setGroupName(g.name)
                        .setSeqId(seq)
                        .setReadSeqId(read)
                        .setReceivedSeqId(seq)
                        .setInitSeqId(0);
                for (ProtoIM.ImMsg m : g.messages) {
                    if (m.getMsgSeqId() <= seq && isFor(m, uid)) {
                        ig.setLastMsg(m);
                    }
                    if (m.getMsgSeqId() > read && m.getMsgSeqId() <= seq && isFor(m, uid)) {
                        ig.addMsg(m);
                    }
                }
                data.addGroup(ig);
            }
        }
        return data.build();
    }

    /** The messages of a conversation for the user, as its pull gives them: those of the size sequence ids up to seqId. */
    ProtoIM.UserData page(String groupId, long uid, long seqId, int size) {
        ProtoIM.UserData.Builder data = ProtoIM.UserData.newBuilder();
        Group g = groups.get(groupId);
        long upTo = g == null ? -1 : g.members.contains(uid) ? Long.MAX_VALUE : g.removed.getOrDefault(uid, -1L);
        if (upTo >= 0) {
            synchronized (g) {
                for (ProtoIM.ImMsg m : g.messages) {
                    if (m.getMsgSeqId() <= Math.min(seqId, upTo) && m.getMsgSeqId() > seqId - size && isFor(m, uid)) {
                        data.addMsg(m);
                    }
                }
            }
        }
        return data.build();
    }

    /** The service's message into the customer's consultation: kept with the next sequence id, or a command (sequence id 0), sent to its connection (c) if online. */
    private void serviceSends(Connection c, CustomerService.CustomerMsg to, int msgType, String body, Map<String, Object> extPara, boolean kept) {
        String orgi = to.getChannelId();
        CustomerService.CustomerMsg m = CustomerService.CustomerMsg.newBuilder().setGroupId(to.getGroupId())
                .setGroupType(to.getGroupType()).setGroupChatType(to.getGroupChatType()).setChannelId(orgi)
                .setMsgId(UUID.randomUUID().toString().replace("-", "")).setMsgType(msgType).setMsgBody(body)
                .setSenderName(server.config().getProperty("im.cs." + orgi, "")).setSendTime(System.currentTimeMillis())
                .setMsgSeqId(kept ? customerMessages(to.getGroupId()).size() + 1 : 0)
                .setExtra(new com.google.gson.Gson().toJson(csQueued.contains(to.getGroupId())
                        ? Map.of("extPara", new com.google.gson.Gson().toJson(extPara), "serviceId", orgi, "dispatchType", "2")
                        : Map.of("extPara", new com.google.gson.Gson().toJson(extPara), "serviceId", orgi))).build();
        if (kept) {
            customerMessages.add(m);
        }
        if (c != null) {
            c.send(CUSTOMER_MSG, 0, 0, (int) (System.nanoTime() & 0x7fffffff), m.toByteArray());
        }
    }

    /**
     * A consultation's session ended, by the customer's 结束服务 or the service's agent: a countdown running is
     * stopped (329, status 0), the button 结束服务 taken away (335 with none), the chat told 本次服务已结束 (a tip,
     * type 301) and sent the appraisal card (type 303: the levels and service tags of im.appraise.*).
     */
    private void end(Connection c, CustomerService.CustomerMsg m) {
        if (csCountDown.remove(m.getGroupId())) {
            serviceSends(c, m, 329, "", Map.of("countDownStatus", 0), false);
        }
        serviceSends(c, m, 335, "", Map.of("buttons", List.of()), false);
        serviceSends(c, m, 301, "本次服务已结束", Map.of(), true);
        List<Map<String, Object>> levels = new ArrayList<>();
        List<Map<String, String>> tags = new ArrayList<>();
        for (String t : server.config().getProperty("im.appraise.serviceTags", "").split(",")) {
            tags.add(Map.of("id", t.split(":")[0], "name", t.split(":")[1]));
        }
        for (String l : server.config().getProperty("im.appraise.levels", "").split(",")) {
            levels.add(Map.of("id", l.split(":")[0], "name", l.split(":")[1], "level", Integer.parseInt(l.split(":")[0]), "commentitem", tags));
        }
        serviceSends(c, m, 303, "", Map.of("title", server.config().getProperty("im.appraise.title", ""), "comment", levels), true);
    }

    /**
     * The service's agent on an open session (its console, the walk's step agent): "countdown SECONDS TEXT" shows
     * the customer the countdown (329, status 1: the seconds and the text, whose #countDownDuration# the app fills),
     * "close" ends the session as the customer's 结束服务 does. False where the session is not open.
     */
    public boolean agent(String groupId, String action) {
        List<CustomerService.CustomerMsg> kept = customerMessages(groupId);
        if (!csOpen.contains(groupId) || kept.isEmpty()) {
            return false;
        }
        Connection c = online.get(kept.get(0).getSenderId());
        String[] a = action.split("\\s+", 3);
        if (a[0].equals("countdown") && a.length == 3) {
            csCountDown.add(groupId);
            serviceSends(c, kept.get(0), 329, "", Map.of("countDownStatus", 1, "countDownDuration", Integer.parseInt(a[1]), "countDownDesc", a[2]), false);
        } else if (a[0].equals("close") && csOpen.remove(groupId)) {
            end(c, kept.get(0));
        } else {
            return false;
        }
        return true;
    }

    private void acceptLoop() {
        while (running) {
            try {
                Socket s = socket.accept();
                Connection c = new Connection(s);
                Thread t = new Thread(c, "im-stand-in-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                if (running) {
                    System.err.println("IM stand-in: " + e);
                }
            }
        }
    }

    /** One client connection: reads frames, answers each. */
    private class Connection implements Runnable {
        private final Socket s;
        private final DataOutputStream out;
        private long uid;

        Connection(Socket s) throws IOException {
            this.s = s;
            this.out = new DataOutputStream(s.getOutputStream());
        }

        @Override
        public void run() {
            try (InputStream raw = s.getInputStream()) {
                DataInputStream in = new DataInputStream(raw);
                while (running) {
                    byte start = in.readByte();
                    if (start != 2) {
                        break;
                    }
                    int total = in.readShort() & 0xffff;
                    byte[] rest = new byte[total - 3];
                    in.readFully(rest);
                    ByteBuffer f = ByteBuffer.wrap(rest);
                    short code = f.getShort();
                    long frameUid = f.getLong();
                    f.get();                       // client id
                    f.get();                       // client type
                    f.get();                       // poll type
                    f.get();                       // send type
                    f.getLong();                   // im trace code
                    f.getLong();                   // session
                    f.getLong();                   // client time
                    f.getInt();                    // expire
                    int traceId = f.getInt();
                    f.get();                       // ack
                    f.position(f.position() + 32 + 1 + 1 + 13);
                    byte[] body = new byte[total - 98];
                    f.get(body);
                    handle(code, frameUid, traceId, body);
                }
            } catch (IOException e) {
                // the client went away
            } finally {
                close();
            }
        }

        private void handle(short code, long frameUid, int traceId, byte[] body) throws IOException {
            switch (code) {
                case HEARTBEAT:
                    send(HEARTBEAT, 0, 0, traceId, new byte[0]);
                    break;
                case LOGIN: {
                    ProtoIM.UserLogin login = ProtoIM.UserLogin.parseFrom(body);
                    String account = server.sessionAccount(login.getToken());
                    if (account != null && account.equals(accountByImUid(login.getUid()))) {
                        uid = login.getUid();
                        Connection old = online.put(uid, this);
                        if (old != null && old != this) {
                            old.close();
                        }
                        send(LOGIN, 0, 0, traceId, new byte[0]);
                    } else {
                        // -1: no session of this user has the token, as the app reads a token error
                        send(LOGIN, -1, 0, traceId, "token error".getBytes(java.nio.charset.StandardCharsets.UTF_8));
                    }
                    break;
                }
                case SEND_MSG: {
                    if (uid == 0) {
                        send(SEND_MSG, -4, 1, traceId, body);
                        break;
                    }
                    ProtoIM.ImMsg sent = ProtoIM.ImMsg.parseFrom(body);
                    Group to = groups.get(sent.getGroupId());
                    if (sent.getGroupType() == 2 && to != null && !to.members.contains(uid)) {
                        // a group's message from one who is not (or no longer) its member: refused, not kept
                        send(SEND_MSG, 1, 1, traceId, body);
                        break;
                    }
                    ProtoIM.ImMsg stored = post(uid, sent);
                    // the sender's answer: its message with the server's id, sequence and time
                    send(SEND_MSG, 0, 1, traceId, stored.toByteArray());
                    break;
                }
                case CUSTOMER_MSG: {
                    // kept with its conversation's next sequence id and the server's time; the
                    // sender's answer carries it with result 0 and ack 1, as CustomerUnpacker reads a send's reply
                    CustomerService.CustomerMsg sent = CustomerService.CustomerMsg.parseFrom(body);
                    CustomerService.CustomerMsg kept = sent.toBuilder().setSenderId(uid)
                            .setMsgSeqId(customerMessages(sent.getGroupId()).size() + 1)
                            .setSendTime(System.currentTimeMillis()).build();
                    customerMessages.add(kept);
                    send(CUSTOMER_MSG, 0, 1, traceId, kept.toByteArray());
                    serve(kept);
                    break;
                }
                case REVOKE_MSG: {
                    // recalled (result 0) or not (result 1), as revoke() decides
                    ProtoIM.RevokeMsg revoke = ProtoIM.RevokeMsg.parseFrom(body);
                    send(REVOKE_MSG, revoke(uid, revoke.getGroupId(), revoke.getMsgId()) ? 0 : 1, 1, traceId, new byte[0]);
                    break;
                }
                case LIST_GROUPS:
                    send(LIST_GROUPS, 0, 1, traceId, conversations(uid).toByteArray());
                    break;
                case SUBMIT_READ_SEQ: {
                    ProtoIM.SubmitReadSeqMsg read = ProtoIM.SubmitReadSeqMsg.parseFrom(body);
                    for (ProtoIM.ImGroup ig : read.getGroupList()) {
                        Group g = groups.get(ig.getGroupId());
                        if (g != null) {
                            g.readSeq.merge(uid, ig.getReadSeqId(), Math::max);
                        }
                    }
                    send(code, 0, 1, traceId, new byte[0]);
                    break;
                }
                case UPLOAD_QUERY:
                case UPLOAD_PIECE:
                case DOWNLOAD_QUERY:
                case DOWNLOAD_PIECE:
                    file(code, frameUid, traceId, body);
                    break;
                default:
                    // the reports the app only needs answered (seq reports, notice acks, ...)
                    send(code, 0, 1, traceId, new byte[0]);
                    break;
            }
        }

        /**
         * The large-file service on the same port (the app's address answer names it): an upload's
         * query answers how much of the file (by its hash) is kept, each piece is appended, a
         * download's query answers the kept file's name and size, and a piece asked for (offset,
         * limit) is sent back, at most 16 KB (the app reads a frame's length as a signed short).
         * A request whose token is no session's, or a download of a file not kept, gets result 1.
         */
        private void file(short code, long frameUid, int traceId, byte[] body) throws IOException {
            Map<Integer, Object> in = new java.util.HashMap<>();
            com.google.protobuf.CodedInputStream fields = com.google.protobuf.CodedInputStream.newInstance(body);
            for (int tag; (tag = fields.readTag()) != 0; ) {
                in.put(tag >>> 3, (tag & 7) == 0 ? (Object) fields.readInt64() : fields.readBytes());
            }
            String hash = ((com.google.protobuf.ByteString) in.get(3)).toStringUtf8();
            java.io.ByteArrayOutputStream kept = files.get(hash);
            java.io.ByteArrayOutputStream answer = new java.io.ByteArrayOutputStream();
            com.google.protobuf.CodedOutputStream out = com.google.protobuf.CodedOutputStream.newInstance(answer);
            out.writeInt64(1, frameUid);
            out.writeString(2, hash);
            int result = server.sessionAccount(((com.google.protobuf.ByteString) in.get(2)).toStringUtf8()) == null ? 1 : 0;
            if (result == 0 && code == UPLOAD_QUERY) {
                fileNames.put(hash, ((com.google.protobuf.ByteString) in.get(4)).toStringUtf8());
                kept = files.computeIfAbsent(hash, h -> new java.io.ByteArrayOutputStream());
                out.writeInt64(3, kept.size());
            } else if (result == 0 && code == UPLOAD_PIECE && kept != null) {
                synchronized (kept) {
                    ((com.google.protobuf.ByteString) in.get(5)).writeTo(kept);
                }
                out.writeInt64(3, kept.size());
            } else if (result == 0 && code == DOWNLOAD_QUERY && kept != null) {
                out.writeString(3, fileNames.get(hash));
                out.writeInt64(4, kept.size());
            } else if (result == 0 && code == DOWNLOAD_PIECE && kept != null) {
                byte[] all = kept.toByteArray();
                int from = (int) Math.min((Long) in.get(4), all.length);
                int to = (int) Math.min(all.length, from + Math.min((Long) in.get(5), 16 * 1024));
                out.writeBytes(3, com.google.protobuf.ByteString.copyFrom(all, from, to - from));
                out.writeInt64(4, to - from);
            } else {
                result = 1;
            }
            out.flush();
            send(code + 1, result, 1, traceId, answer.toByteArray());
        }

        /**
         * The service's side of a consultation: the customer entering its chat (the hidden member notice, type 411)
         * opens its session, and the service offers its keyboard's button 结束服务 (command 335, opertype 15); the
         * customer's text with that opertype (the chat's 确认结束服务？ confirmed) ends an open session: the button is
         * taken away (335 with none), the chat is told 本次服务已结束 (a tip, type 301) and sent the appraisal card
         * (type 303: the levels and service tags of im.appraise.*), both kept in the conversation.
         * A service with im.cs.<orgi>.agents, all of them in open sessions, queues the customer entering instead:
         * the card 321 with the queue's length and the customer's place, its messages marked dispatchType 2; the
         * hidden notice 403 (the chat's 结束排队) takes it out of the queue.
         */
        private void serve(CustomerService.CustomerMsg m) {
            com.google.gson.JsonObject extra = m.getExtra().startsWith("{")
                    ? com.google.gson.JsonParser.parseString(m.getExtra()).getAsJsonObject() : new com.google.gson.JsonObject();
            String orgi = extra.has("orgi") ? extra.get("orgi").getAsString() : m.getChannelId();
            String agents = server.config().getProperty("im.cs." + orgi + ".agents");
            if (m.getMsgType() == 411 && !csOpen.contains(m.getGroupId()) && agents != null
                    && csOpen.stream().filter(g -> g.startsWith("cs_" + orgi + "_")).count() >= Integer.parseInt(agents)) {
                csQueued.add(m.getGroupId());
                List<String> line;
                synchronized (csQueued) {
                    line = csQueued.stream().filter(g -> g.startsWith("cs_" + orgi + "_")).collect(java.util.stream.Collectors.toList());
                }
                serviceSends(m, 321, "", Map.of("artificial", Map.of("name", "等待接入：" + line.size() + "人",
                        "value", "排到您：" + (line.indexOf(m.getGroupId()) + 1) + "号", "opertype", 1)), true);
            } else if (m.getMsgType() == 403) {
                csQueued.remove(m.getGroupId());
            } else if (m.getMsgType() == 411) {
                csQueued.remove(m.getGroupId());
                csOpen.add(m.getGroupId());
                serviceSends(m, 335, "", Map.of("buttons", List.of(Map.of("name", "结束服务", "value", "结束服务", "opertype", 15, "operval", orgi))), false);
            } else if (extra.has("opertype") && extra.get("opertype").getAsInt() == 15 && csOpen.remove(m.getGroupId())) {
                end(this, m);
            }
        }

        private void serviceSends(CustomerService.CustomerMsg to, int msgType, String body, Map<String, Object> extPara, boolean kept) {
            ImServer.this.serviceSends(this, to, msgType, body, extPara, kept);
        }

        synchronized void send(int code, int result, int ack, int traceId, byte[] body) {
            try {
                ByteBuffer f = ByteBuffer.allocate(HEADER + body.length + 1);
                f.put((byte) 2);
                f.putShort((short) (body.length + 98));
                f.putShort((short) code);
                f.putLong(uid);
                f.put((byte) 0).put((byte) 0).put((byte) 0).put((byte) result);
                f.putLong(0).putLong(0).putLong(System.currentTimeMillis());
                f.putInt(0).putInt(traceId);
                f.put((byte) ack);
                f.put(new byte[32]);
                f.put((byte) 0).put((byte) 0).put(new byte[13]);
                f.put(body);
                f.put((byte) 3);
                OutputStream o = out;
                o.write(f.array());
                o.flush();
            } catch (IOException e) {
                close();
            }
        }

        void close() {
            if (uid != 0) {
                online.remove(uid, this);
            }
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
    }
}
