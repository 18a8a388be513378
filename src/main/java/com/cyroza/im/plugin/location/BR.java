/*
 * Integer ids that the binding classes use to name bindable variables and properties: setVariable
 * matches an incoming id against these to pick a setter, and notifyPropertyChanged reports which
 * one changed.
 */
package com.cyroza.im.plugin.location;

public class BR {
    /**
     * Id 0 stands for a change to any property; the item binding rebinds only when its observed
     * item reports this id.
     */
    public static final int _all = 0;

    public static final int item = 1;

    public static final int viewmodel = 2;

    public static final int hanlders = 3;

    public static final int handlers = 4;

    public static final int vm = 5;

    public static final int model = 6;

    public static final int groupQR = 7;

    public static final int handler = 8;

    public static final int frontViewModel = 9;

    public static final int bindingVM = 10;

    public static final int module = 11;

    public static final int groupVM = 12;

    public static final int toDoVM = 13;

    public static final int groupChildVM = 14;

    public static final int searchBarAlpha = 15;

    public static final int circleViewModel = 16;

    public static final int viewModel = 17;

    public static final int items = 18;

    public static final int headerImageUrl = 19;

    public static final int faceUrl = 20;

    public static final int showDefault = 21;

    public static final int locateViewModel = 22;

    public static final int searchViewModel = 23;

    public static final int nickName = 24;

    public static final int msgFaceUrl = 25;
}
