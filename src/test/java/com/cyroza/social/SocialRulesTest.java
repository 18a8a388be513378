package com.cyroza.social;

import android.app.Application;

import com.cyroza.friend.bean.NewGroupMember;
import com.cyroza.social.circle.legacy.model.bean.GroupMemberEntity;
import com.cyroza.social.circle.utils.GroupMemberUtils;
import com.cyroza.social.topic.model.bean.TopicReplyData;
import com.cyroza.social.topic.model.bean.TopicSubReplyEntity;
import com.cyroza.social.topic.utils.TopicDetailBuilder;
import com.cyroza.social.topic.utils.TopicTextUtils;
import com.cyroza.social.topic.viewmodel.viewbean.topicdetail.TopicBaseViewBean;
import com.cyroza.social.topic.viewmodel.viewbean.topicdetail.TopicCommentViewBean;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The topic search's keyword, a topic detail's answers, and a circle's member list: its conversion and order. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SocialRulesTest {

    /** The topic search sends at most the first 50 characters of what was typed. */
    @Test
    public void keywordCut() {
        String fifty = "冰".repeat(50);
        assertEquals(fifty, TopicTextUtils.truncate(fifty));
        assertEquals(fifty, TopicTextUtils.truncate(fifty + "箱".repeat(30)));
        assertEquals("冰箱", TopicTextUtils.truncate("冰箱"));
    }

    /** A comment answered on a topic's detail shows the answer under it, though the comment came without a list of answers. */
    @Test
    public void topicDetailAnswerShows() {
        TopicDetailBuilder builder = new TopicDetailBuilder(RuntimeEnvironment.getApplication());
        Gson gson = new Gson();
        builder.setReplyData(gson.fromJson(
                "{\"total\":1,\"topicReplys\":[{\"id\":\"r1\",\"topicId\":\"1\",\"content\":\"周末可以约吗\"}]}",
                TopicReplyData.class));
        List<TopicBaseViewBean> rows = builder.addSubReply(gson.fromJson(
                "{\"id\":\"s1\",\"topicId\":\"1\",\"topicReplyId\":\"r1\",\"content\":\"周日可以\"}",
                TopicSubReplyEntity.class));
        List<String> answers = new ArrayList<>();
        for (TopicBaseViewBean row : rows) {
            if (row instanceof TopicCommentViewBean) {
                answers.add(((TopicCommentViewBean) row).getComment());
            }
        }
        assertEquals(List.of("周日可以"), answers);
    }

    /**
     * The member list sorts as its adapter does: a member of status 0 first, then by the index letter of the remark
     * name (which outranks the user name) or else the user name, a name that starts with a digit under # at the end.
     */
    @Test
    public void memberOrder() {
        List<NewGroupMember> members = new ArrayList<>();
        members.add(member("张三", null, 1));
        members.add(member("李四", null, 1));
        members.add(member("7哥", null, 1));
        members.add(member("王五", null, 0));
        members.add(member("赵六", "阿强", 1));
        Collections.sort(members);
        List<String> order = new ArrayList<>();
        for (NewGroupMember m : members) {
            order.add(m.getUserName() + " " + m.getHeader());
        }
        assertEquals(List.of("王五 W", "赵六 A", "李四 L", "张三 Z", "7哥 #"), order);
    }

    /** Members of status 0 all go first, ordered among themselves by their index letters as the others are. */
    @Test
    public void statusZeroMembersOrder() {
        List<NewGroupMember> members = new ArrayList<>();
        members.add(member("张三", null, 1));
        members.add(member("李四", null, 0));
        members.add(member("王五", null, 0));
        Collections.sort(members);
        List<String> order = new ArrayList<>();
        for (NewGroupMember m : members) {
            order.add(m.getUserName());
        }
        assertEquals(List.of("李四", "王五", "张三"), order);
    }

    /** A member that the server lists without its user still converts, with no name, and the list is kept. */
    @Test
    public void memberWithoutUser() {
        GroupMemberEntity entity = new GroupMemberEntity();
        entity.groupNickname = "店长";
        List<NewGroupMember> members = GroupMemberUtils.toNewGroupMembers("8001", List.of(entity));
        assertEquals(1, members.size());
        assertEquals("", members.get(0).getUserName());
    }

    private static NewGroupMember member(String name, String remark, int status) {
        NewGroupMember member = new NewGroupMember();
        member.setUserName(name);
        if (remark != null) {
            member.setRemarkName(remark);
        }
        member.setStatus(status);
        return member;
    }
}
