/*
 * Wraps every subclass screen in a shared frame holding a TopBar, a loading overlay and a content
 * container. onCreate installs that frame and inflates the layout id from setContentViewRes into
 * the container. It then calls SetScreenType, initParams, initViews and initDatas in that order.
 * Finally it posts startLoad, so onLoad runs only after onCreate has returned. The activity
 * listens to its own TopBar unless another listener was supplied, and small helpers set the bar's
 * title and images.
 */
package org.cyroza.core.base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.collection.LruCache;

import com.cyroza.common.base.GBaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.cyroza.common.R;

public abstract class TopbarUIBaseActivity extends GBaseActivity implements View.OnClickListener, TopBar.TopBarOnClickListener {
	protected Context mContext;
	protected ViewGroup loadVg;
	/** 加载动画 */
	protected ImageView loadIv;

	/** 加载文字 */
	protected TextView loadTv;
	public TopBar mTopbar;
	public List<String> cachUrls = new ArrayList<String>();
	/**
	 * Created on the main thread with the activity, so runnables posted to it run on the UI thread
	 * once the current message, here onCreate, has finished.
	 */
	private Handler handler = new Handler();
	public LruCache<String, Bitmap> getLrus() {
		return lrus;
	}

	protected LruCache<String, Bitmap> lrus;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before any setContentView call, because window features cannot be requested
		// once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		// The superclass call installs the shared frame, so the subclass layout is never the
		// window content directly and always sits inside it.
		super.setContentView(R.layout.activity_fragment_base);
		initGlobalView();
		content.removeAllViews();
		// Inflated with a null parent, so the root element's layout_ attributes are not applied,
		// and addView then uses the FrameLayout default of filling the container.
		View inflate = LayoutInflater.from(this).inflate(setContentViewRes(), null);
		content.addView(inflate);
		// mContext is assigned only here, after initGlobalView. setTitle(int) reads mContext, so
		// it cannot be used before this point.
		mContext = this;
		SetScreenType();

		initParams();
		initViews();
		initDatas();
		// Posting defers onLoad until the main looper handles its next message, which happens
		// after onCreate has returned rather than inside it.
		handler.post(new Runnable() {

			@Override
			public void run() {
				startLoad();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	/** 全局父容器 */
	ViewGroup content;

	private void initGlobalView() {
		content = (FrameLayout) findViewById(R.id.content);
		loadVg = (ViewGroup) findViewById(R.id.load);
		loadIv = (ImageView) findViewById(R.id.load_img);
		loadTv = (TextView) findViewById(R.id.load_text);
		mTopbar = (TopBar) findViewById(R.id.topbar);
		// Taps on the loading overlay go to onClick, which does nothing in this class.
		loadVg.setOnClickListener(this);
		// This activity becomes the TopBar's listener unless one was set through
		// setTopBarOnClickListener, so TopBar clicks arrive at the subclass's onTopBarClick.
		mTopbar.setTopBarOnClickListener(listener != null ? listener : this);
	}

	protected void startLoad() {
		onLoad();
	}

	protected void setTitle(String title) {
		mTopbar.getTitle().setText(title);
	}

	@Override
	public void setTitle(int id) {
		mTopbar.getTitle().setText(mContext.getResources().getString(id));
	}

	protected void setRightImg(int id) {
		mTopbar.getRigehtImg().setImageResource(id);
	}

	/**
	 * Uses INVISIBLE, so a hidden image keeps its space in the bar, unlike the GONE that TopBar
	 * applies from its attributes. isLeftVisible behaves the same way.
	 */
	protected void isRightVisible(boolean isVisible) {
		if (isVisible) {
			mTopbar.getRigehtImg().setVisibility(View.VISIBLE);
		} else {
			mTopbar.getRigehtImg().setVisibility(View.INVISIBLE);
		}
	}

	protected void isLeftVisible(boolean isVisible) {
		if (isVisible) {
			mTopbar.getLeftImg().setVisibility(View.VISIBLE);
		} else {
			mTopbar.getLeftImg().setVisibility(View.INVISIBLE);
		}
	}

	protected void setLeftImg(int id) {
		mTopbar.getLeftImg().setImageResource(id);
	}

	protected abstract int setContentViewRes();

	protected void onLoad() {
	};

	protected void SetScreenType() {
	};

	@Override
	public void onClick(View v) {
	}

	protected Dialog mProgressDialog;

	private TextView mProgressText;

	private TopBar.TopBarOnClickListener listener;

	protected abstract void initViews();

	protected abstract void initDatas();

	protected void initParams() {
	};

	/**
	 * If called before onCreate, only the field is stored and initGlobalView applies it later. If
	 * called afterwards, the bar is switched at once.
	 */
	public void setTopBarOnClickListener(TopBar.TopBarOnClickListener topBarOnClickListener) {
		this.listener = topBarOnClickListener;
		if (mTopbar != null) {
			mTopbar.setTopBarOnClickListener(topBarOnClickListener);
		}
	}

	@Override
	public void activitySwitch(Class<?> toClass) {
		Intent intent = new Intent(mContext, toClass);
		startActivity(intent);
	}

	/** 跳转Activity，传bundle */
	@Override
	public void activitySwitchWithBundle(Class<?> toClass, Bundle param) {
		Intent intent = new Intent(mContext, toClass);
		intent.putExtras(param);
		startActivity(intent);
	}

	/** 跳转Activity,接收返回值 */
	@Override
	public void activitySwitchForResult(Class<?> toClass, int requestCode) {
		Intent intent = new Intent(mContext, toClass);
		startActivityForResult(intent, requestCode);
	}

	/** 跳转Activity,接收返回值，传bundle */
	@Override
	public void activitySwitchForResultWithBundle(Class<?> toClass, int requestCode, Bundle param) {
		Intent intent = new Intent(mContext, toClass);
		intent.putExtras(param);
		startActivityForResult(intent, requestCode);
	}
}
