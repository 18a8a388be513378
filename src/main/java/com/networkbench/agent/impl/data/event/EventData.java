/*
 * Collects Harvestable actions in a thread-safe list and serializes them into one upload object.
 * The object carries the type, upload interval, server timestamp, device data and the action
 * array. Subclasses such as the page data class set type and listKey in their constructors, and
 * may override addAction to bound the list. Callers add actions, call asJsonObject to build the
 * payload and may clear the list afterwards. getActions hands out the live list, so changes made
 * through it affect this object.
 */
package com.networkbench.agent.impl.data.event;

import com.networkbench.agent.impl.AgentInfo;
import com.networkbench.agent.impl.harvest.type.Harvestable;
import com.networkbench.agent.impl.harvest.type.HarvestableObject;
import com.networkbench.agent.impl.logging.Logger;
import com.networkbench.agent.impl.util.AgentState;
import com.networkbench.com.google.gson.JsonArray;
import com.networkbench.com.google.gson.JsonObject;
import com.networkbench.com.google.gson.JsonPrimitive;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * NBSPageData 父类
 */
public class EventData extends HarvestableObject {
    /**
     * Copy-on-write list: toJsonArray iterates a snapshot, so actions added during serialization
     * do not throw and do not appear in that pass.
     */
    protected final List<Harvestable> actions = new CopyOnWriteArrayList();


    public String type = "";

    protected String listKey = "";

    public JsonArray toJsonArray() {
        JsonArray eventArray = new JsonArray();
        for (Harvestable action : actions) {
            eventArray.add(action.asJson());
        }
        return eventArray;
    }

    public void addAction(Harvestable action) {
        try {
            actions.add(action);

        } catch (Exception e) {
            Logger.error("NBSEventActions add() has an error : " + e);
        }
    }

    private String getType() {
        return type;
    }

    /**
     * 生成上传用的JsonObject
     *
     * @return JsonObject
     */
    @Override
    public JsonObject asJsonObject() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.add("type", new JsonPrimitive(getType()));
        jsonObject.add("interval", new JsonPrimitive(Long.valueOf(AgentState.getInstance().getInterval())));
        jsonObject.add("timestamp", new JsonPrimitive(Long.valueOf(AgentState.getInstance().getServerTime(System.currentTimeMillis()))));
        jsonObject.add("dev", AgentInfo.getDeviceData().asJson());
        // The action array is stored under whatever key the subclass put in listKey.
        jsonObject.add(listKey, toJsonArray());
        return jsonObject;
    }

    /**
     * 清空action
     */
    public void clearActions() {
        actions.clear();
    }

    /**
     * 返回数据总数
     *
     * @return int
     */
    public int getActionCount() {
        return actions.size();
    }

    public List<Harvestable> getActions() {
        return actions;
    }

}
