/*
 * One template group of the home page response: display name, template id and its shortcut items.
 */
package cn.cyroza.staff.buss.guide.buss.ui.http.data.response;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

/**
 * 自定义工作台
 */
@Keep
public class ToolItemResponse implements Serializable {
    public String displayName = "";
    public String templetId;
    public List<ToolResponseItem> shortcutList;
}
