/*
 * Lets child screens close the dialog or report a failed password.
 */
package com.cyroza.ecmall.business.passworddialog;

public interface ICloseDialog {
    //调用关闭dialog的接口
    public void dismiss2();

    //提示密码验证错误
    public void passwordFailed(String string);
}
