/*
 * Base for the login screens. Each instance is registered in the shared ActivityStack on creation
 * and removed in both finish and onDestroy, so it leaves the stack whether it is finished
 * explicitly or destroyed.
 */
package com.cyroza.ecmall.business.login;

import android.os.Bundle;

import com.cyroza.ecmall.core.ui.activity.AbsSubActivity;
import com.cyroza.ecmall.core.util.LogUtils;
import com.cyroza.ecmall.frame.common.ActivityStack;

public abstract class LoginBaseActivity extends AbsSubActivity {

    public static final String TAG = "LoginBaseActivity";
    private ActivityStack tack;
    
    public LoginBaseActivity(){
        tack = ActivityStack.getInstance();
    }
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tack.push(this);
	}
	
	public void goback(){
		finish();
	}

    @Override
    public void finish() {
        tack.remove(this);
        super.finish();
    }
	@Override
	protected void onDestroy() {
		tack.remove(this);
		super.onDestroy();
	}
	
	@Override
	public void onLowMemory() {
		super.onLowMemory();
		LogUtils.logError("TrimMemory", ">>>>> LoginBaseActivity is onLowMemory");
	}
	

}
