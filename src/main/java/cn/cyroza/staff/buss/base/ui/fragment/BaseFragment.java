/*
 * Base for the app's fragments: onCreateView inflates the layout a subclass names in
 * getResource(), then calls getBundleArg, initView and setListeners in that order, and the find
 * helpers look views up in that inflated root. It also reports resume, hidden, visibility and
 * view-creation events to Sensors Analytics and keeps one reusable loading dialog that is
 * dismissed on destroy and detach.
 */
package cn.cyroza.staff.buss.base.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.cyroza.staff.buss.base.R;
import cn.cyroza.staff.buss.base.util.Logger2;

import com.cyroza.mobile.widget.dialog.builder.LoadingDialogBuilder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public abstract class BaseFragment extends Fragment
{
	private static final String TAG = "BaseFragment";
	
	public Context mContext;
	public View mRootView;
	private Dialog dialog;
	public int mStatusBarHeight=-1;
	
	protected boolean mIsVisiable;// 用户可视状态
	/**
	 * Set true once the root view is inflated; mIsVisiable is left for subclasses to maintain.
	 */
	protected boolean mPrepare;// 视图已初始化

	@Override
	public void onAttach(Context context)
	{
		super.onAttach(context);

		mContext = context;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// attachToRoot is false because the fragment manager adds the returned view itself;
		// mRootView is set first so initView can use the find helpers.
		this.mRootView = inflater.inflate(getResource(), container, false);
		mPrepare = true;
		getBundleArg();
		initView();
		setListeners();
		return mRootView;
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Sensors Analytics page tracking depends on these resume, hidden and visibility hooks.
		SensorsDataAutoTrackHelper.trackFragmentResume(this);
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}

	@Override
	public void onHiddenChanged(boolean hidden)
	{
		super.onHiddenChanged(hidden);
		SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser)
	{
		super.setUserVisibleHint(isVisibleToUser);
		SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onDestroy()
	{
		// Dismissed in both onDestroy and onDetach; the second call finds the dialog not showing
		// and does nothing.
		hideLoadingDialog();
		super.onDestroy();
	}

	@Override
	public void onDetach()
	{
		hideLoadingDialog();
		super.onDetach();
	}

	/**
	 * 初始化参数
	 */
	public void getBundleArg()
	{
	}

	public abstract int getResource();

	public abstract void initView();

	public void setListeners()
	{
	}

	/**
	 * These casts throw if the id names another view type, and fail on a null root before
	 * onCreateView.
	 */
	public TextView findTextView(int viewId)
	{
		return (TextView) mRootView.findViewById(viewId);
	}

	public Button findButton(int viewId)
	{
		return (Button) mRootView.findViewById(viewId);
	}

	public LinearLayout findLinearLayout(int viewId)
	{
		return (LinearLayout) mRootView.findViewById(viewId);
	}

	public RelativeLayout findRelativeLayout(int viewId)
	{
		return (RelativeLayout) mRootView.findViewById(viewId);
	}

	public ImageView findImageView(int viewId)
	{
		return (ImageView) mRootView.findViewById(viewId);
	}
	public RatingBar findRatingBar(int viewId){
		return (RatingBar)mRootView.findViewById(viewId);
	}

	protected <T extends View> T findViewByIdHelper(int id)
	{
		// Returns null instead of failing when the root is not yet inflated; the cast to T is
		// unchecked, so a wrong type fails at the caller's assignment.
		T result = (mRootView != null) ? (T) mRootView.findViewById(id) : null;
		return (result == null) ? null : result;
	}

	/**
	 * 判断是否此页需要进行pv--gm计数(olm),默认采集，子类根据实际业务进行重写
	 */
	public boolean isGMClickPv()
	{
		return true;
	}
	
	@Override
	public void onLowMemory()
	{
		super.onLowMemory();
		Logger2.logError("TrimMemory", ">>>>> " + TAG + " is onLowMemory");
	}
	
	/**
	 * 添加一个返回事件
	 */
	public boolean onBackPressed()
	{
		return false;
	}

	/**
	 * 活动界面显示设置加载中对话框
	 */
	public void showLoadingDialog()
	{
		// 当前活动销毁时不显示
		if (isDetached() || getActivity() == null) {
			return;
		}

		// Built once with the shared loading text and reused on later calls.
		if (dialog == null)
		{
			dialog = new LoadingDialogBuilder(getActivity())
					.setCancelable(false)
					.setMessage(R.string.bu_comm_loading)
					.build();
			dialog.show();
		} else if (!dialog.isShowing())
		{
			dialog.show();
		}
	}

	/**
	 * 隐藏加载中对话框
	 */
	public void hideLoadingDialog()
	{
		if (dialog != null && dialog.isShowing())
		{
			dialog.dismiss();
		}
	}

	@SensorsDataInstrumented
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
	}
}
