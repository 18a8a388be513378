/*
 * Holds the task list and upload interval from the server configuration as a lazily created
 * singleton. parseConfig first drops tasks that were used and are not scene tasks. It then reads
 * uploadInterval with a fallback of 60 and replaces the task map with the tasks parsed from the
 * "tasks" array, keyed by taskId. getSortedTasks returns the tasks in numeric id order, and
 * resetUsedTasks clears the scene flag on used scene tasks so the next parseConfig removes them
 * too. Each parsing stage catches its own errors, so a bad field does not stop the other stages.
 */
package com.networkbench.agent.impl.data.extension;

import android.text.TextUtils;

import com.networkbench.agent.impl.logging.Logger;
import com.networkbench.agent.impl.util.AgentState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 系统采集任务配置表（后台下发的数据包括，任务列表，上传间隔等）
 */
public class ExtensionConfig {
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance
     * to other threads.
     */
    private static volatile ExtensionConfig instance = null;

    /**
     * 上传间隔
     */
    public int uploadInterval = 60;

    /**
     * 任务列表
     */
    protected Map<String, PluginTask> tasks = new ConcurrentHashMap<String, PluginTask>();

    public static ExtensionConfig getInstance() {
        if (instance == null) {
            synchronized (ExtensionConfig.class) {
                if (instance == null)
                    instance = new ExtensionConfig();
            }
        }
        return instance;
    }

    private ExtensionConfig() {

    }

    /**
     * 解析配置结果
     *
     * @param result 后台配置返回的对象
     */
    public ExtensionConfig parseConfig(JSONObject result) {
        try {
            //先移除已使用过且非场景的任务
            removeUsedTasks();

            try {
                // A missing or non-integer value throws into the catch below, and a value of zero
                // or less is replaced, so for example 0 or -5 both become 60.
                uploadInterval = result.getInt("uploadInterval");
                AgentState.log.debug("parseExtensionConfigFromResult uploadInterval:" + uploadInterval);
                if (uploadInterval <= 0) {
                    uploadInterval = 60;
                }

            } catch (Throwable e1) {
                uploadInterval = 60;
            }

            try {
                // getJSONArray throws when "tasks" is absent or not an array. The catch then logs,
                // and the old map survives minus whatever removeUsedTasks just dropped.
                JSONArray configs = result.getJSONArray("tasks");
                if (configs != null) {
                    //全部移除数据
                    tasks.clear();
                    for (int k = 0; k < configs.length(); k++) {
                        // A non-object element throws ClassCastException and ends the loop; tasks
                        // added before it stay in the map.
                        JSONObject jo = (JSONObject) configs.get(k);
                        PluginTask taskData = new PluginTask();
                        // Only tasks whose parse returns true are kept.
                        if (taskData.parse(jo)) {
                            addTask(taskData);
                        }
                    }
                }
            } catch (Throwable e1) {
                AgentState.log.error("parseExtensionConfigFromResult error:", e1);
            }
        } catch (Throwable e) {
            AgentState.log.error("error in parse:", e);
        }

        return this;
    }


    private void addTask(PluginTask pluginTask) {
        // Tasks with an empty taskId are skipped, and for a repeated taskId the first one added
        // wins.
        if (!TextUtils.isEmpty(pluginTask.taskId) && !tasks.containsKey(pluginTask.taskId)) {
            tasks.put(pluginTask.taskId, pluginTask);
        }
    }


    private void removeUsedTasks() {
        // Keys are gathered first and removed after the loop.
        List<String> needRemove = new ArrayList<String>();

        Set<Map.Entry<String, PluginTask>> entrys = tasks.entrySet();
        for (Map.Entry<String, PluginTask> entry : entrys) {
            PluginTask data = entry.getValue();
            if (data == null) {
                needRemove.add(entry.getKey());
            }
            Logger.debug("removeUsedIndependentTask isSceneActionForExtension:" + data.isSceneActionForExtension() + ", getIsUsed():" + data.getIsUsed());
            // Removes tasks that have been used and are not flagged as scene tasks; used scene
            // tasks stay until resetUsedTasks clears their flag.
            if (data.isSceneActionForExtension() == false && data.getIsUsed() == true) {
                needRemove.add(entry.getKey());
            }
        }

        for (String key : needRemove) {
            tasks.remove(key);
        }
    }

    /**
     * Orders tasks by taskId as an integer, so "9" sorts before "10", unlike string order.
     * Non-numeric ids are logged and sort after numeric ids, in string order.
     */
    public List<PluginTask> getSortedTasks() {
        List<PluginTask> sortedList = new ArrayList<PluginTask>(tasks.values());
        Collections.sort(sortedList,new Comparator<Object>() {

            @Override
            public int compare(Object object1, Object object2) {
                return compareTasks((PluginTask) object1, (PluginTask) object2);
            }

            public int compareTasks(PluginTask task1, PluginTask task2) {
                Integer id1 = parseTaskId(task1);
                Integer id2 = parseTaskId(task2);
                if (id1 != null && id2 != null) {
                    return id1.compareTo(id2);
                }
                if (id1 != null) {
                    return -1;
                }
                if (id2 != null) {
                    return 1;
                }
                return task1.taskId.compareTo(task2.taskId);

            }
        });

        return sortedList;
    }

    /**
     * Returns null for an id that Integer.valueOf cannot read, such as "a1", which makes the
     * comparator fall back to string order. The error is logged on every comparison that involves
     * such an id.
     */
    private static Integer parseTaskId(PluginTask task) {
        try {
            return Integer.valueOf(task.taskId);
        } catch (Throwable e) {
            AgentState.log.error("taskId compare is error: taskId:" + task.taskId, e);
            return null;
        }
    }


    public void resetUsedTasks() {
        Set<Map.Entry<String, PluginTask>> entrys = tasks.entrySet();
        for (Map.Entry<String, PluginTask> entry : entrys) {
            PluginTask data = entry.getValue();
            // Clearing the scene flag makes the task match the condition in removeUsedTasks, so it
            // is dropped on the next parseConfig call.
            if (data != null && data.getIsUsed() == true && data.isSceneActionForExtension()) {
                data.setSceneActionForExtension(false);
            }
        }
    }


}
