package com.cyroza.im.constants;

/**
 * State of an attachment transfer; the ordinal is stored as a message's attachStatus (0-4, as in
 * ContentCollectionBean.FileBeanProgressState).
 */
public enum ProgressState {
    INIT,
    LOADING,
    SUCCESS,
    FAILED,
    PAUSE
}
