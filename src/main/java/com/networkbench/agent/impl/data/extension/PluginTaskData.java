/*
 * Wraps a plugin so its output can be harvested. asJsonObject takes the plugin's own JSON body and
 * stamps it with the task's id and plugin name, the current session id and the agent version. If
 * the plugin returns no body, null is returned unchanged and nothing is added.
 */
package com.networkbench.agent.impl.data.extension;

import com.networkbench.agent.impl.AgentInfo;
import com.networkbench.agent.impl.harvest.type.HarvestableObject;
import com.networkbench.agent.impl.plugin.Plugin;
import com.networkbench.agent.impl.util.AgentState;
import com.networkbench.com.google.gson.JsonObject;
import com.networkbench.com.google.gson.JsonPrimitive;

/**
 * 插件产生数据的存储类
 */
public class PluginTaskData extends HarvestableObject {
	Plugin plugin;

	public PluginTaskData(Plugin plugin) {
		this.plugin = plugin;
	}

	@Override
	public JsonObject asJsonObject() {
		JsonObject body = plugin.asJsonObject();
		if (body != null) {
			body.add("taskId", new JsonPrimitive(plugin.task.taskId));
			body.add("sessionId", new JsonPrimitive(AgentState.getInstance().getSessionId()));
			body.add("plugin", new JsonPrimitive(plugin.task.pluginName));
			body.add("pluginVer", new JsonPrimitive(AgentInfo.getAgentVersion()));
		}
		return body;
	}

}
