package com.widget.ptr.builder;

/** Which ends of a PtrRecyclerView refresh: none, pull down at the top, load more at the bottom, both. */
public enum PtrMode {
    NONE,
    TOP,
    BOTTOM,
    BOTH
}
