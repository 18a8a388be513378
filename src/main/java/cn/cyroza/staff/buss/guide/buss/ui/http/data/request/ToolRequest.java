/*
 * Request passed to queryHomePage; its only own field, type, defaults to "5".
 */
package cn.cyroza.staff.buss.guide.buss.ui.http.data.request;

import androidx.annotation.Keep;

import java.io.Serializable;

import retrofit2.BaseRequest;

/**
 * 自定义工作台Request
 */
@Keep
public class ToolRequest  extends BaseRequest implements Serializable{
    public String type = "5";
}
