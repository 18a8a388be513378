package com.mx.brivevel.viewmodel.command;

/** What a bound view does when clicked; viewId is the clicked view's id. */
public interface OnClickCommand {
    void execute(int viewId);
}
