package com.cyroza.ecmall.refreshsmt.constant;

/**
 * The refresh layout's states as the app's headers hear them: the served kernel's states, by the
 * same names (internal/InternalAbstract hands them on).
 */
public enum RefreshState {
    None, PullDownToRefresh, PullUpToLoad, PullDownCanceled, PullUpCanceled, ReleaseToRefresh, ReleaseToLoad,
    ReleaseToTwoLevel, TwoLevelReleased, RefreshReleased, LoadReleased, Refreshing, Loading, TwoLevel,
    RefreshFinish, LoadFinish, TwoLevelFinish
}
