/*
 * A single page or app-start action with a random uuid, serialized as function, firstVc, id, text
 * and an optional col. The copy constructor makes a duplicate that keeps the same uuid.
 */
package com.networkbench.agent.impl.data.page;

import com.networkbench.agent.impl.harvest.type.HarvestableObject;
import com.networkbench.agent.impl.util.StringUtil;
import com.networkbench.com.google.gson.JsonObject;

import java.util.UUID;

/**
 * NBSPageAction,NBSAppStartAction 父类
 */
public class PageAction extends HarvestableObject {
    private String uuid;
    protected String function;
    protected String id;
    protected String text;
    protected String firstVc;
    protected String col;
    protected String extra;

    public String getUuid() {
        return uuid;
    }

    public PageAction(String function, String id, String text, int col) {
        super();
        this.function = function;
        this.id = id;
        this.text = text;
        // -1 means no column: it becomes an empty string, which asJsonObject leaves out, while col
        // 3 becomes "3".
        this.col = col == -1 ? "" : String.valueOf(col);
        // Each action built this way gets a fresh random uuid; only the copy constructor reuses
        // one.
        this.uuid = UUID.randomUUID().toString();
        this.firstVc = "";

    }

    public PageAction(PageAction pageAction) {
        // A null source leaves every field null, including uuid.
        if (pageAction != null) {
            this.function = pageAction.function;
            this.id = pageAction.id;
            this.text = pageAction.text;
            this.firstVc = pageAction.firstVc;
            this.col = pageAction.col;
            // extra is copied, but asJsonObject does not write it.
            this.extra = pageAction.extra;
            this.uuid = pageAction.uuid;
        }
    }

    public String getFirstVc() {
        return firstVc;
    }

    public void setFirstVc(String firstVc) {
        this.firstVc = firstVc;
    }

    @Override
    public JsonObject asJsonObject() {
        JsonObject action = new JsonObject();
        action.addProperty("function", this.function);
        action.addProperty("firstVc", this.firstVc);
        action.addProperty("id", this.id);
        action.addProperty("text", this.text);
        // Omitted when col is empty, which is the case for actions built with col -1.
        if (!StringUtil.isEmpty(this.col)) {
            action.addProperty("col", this.col);
        }
        return action;
    }

}
