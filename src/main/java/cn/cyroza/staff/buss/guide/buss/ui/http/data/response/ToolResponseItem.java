/*
 * One shortcut entry shown by ToolDialogHolder; every string except templetId defaults to empty,
 * and position is filled in while binding.
 */
package cn.cyroza.staff.buss.guide.buss.ui.http.data.response;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * 自定义工作台
 */
@Keep
public class ToolResponseItem implements Serializable {
    public String menuName = "";
    public String menuImg = "";
    public String code = "";
    public String entranceUrl = "";
    public String menuStatus = "";
    public String templetId;
    public int position; // view 位置 从0开始
}
