package com.cyroza.ecmall.business.login.verification.contract;

/**
 * A presenter that the screen hands its activity results to before its own handling (the flows
 * that open a further screen and wait for it).
 */
public abstract class ActivityResultPresenter implements Presenter {
}
