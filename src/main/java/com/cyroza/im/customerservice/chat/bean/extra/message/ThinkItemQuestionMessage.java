/*
 * Holds a question card's logo and its question list, reusing
 * ThinkQuestionMessage.ListItemQuestion for each entry.
 */
package com.cyroza.im.customerservice.chat.bean.extra.message;

import java.io.Serializable;
import java.util.List;

/**
 * <p/>
 * cardSkillQuestWithNav
 */
public class ThinkItemQuestionMessage implements Serializable {

    public String logo = "";//URL logo
    public List<ThinkQuestionMessage.ListItemQuestion> questions;//问题
    /**
     * Starts true and stays so unless the parsed data sets it false.
     */
    public boolean showChange = true;
}
