package com.mx.brivevel.viewmodel.command;

/** What a bound view does when clicked; position is the row's adapter position, or -1. */
public interface OnClickCommand {
    void execute(int position);
}
