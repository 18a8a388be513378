package cn.cyroza.staff.dynamic.module.result;

/**
 * What a weex page's dialog answered (DialogModule keeps the last one).
 */
public class GWeexDialogResult {
}
