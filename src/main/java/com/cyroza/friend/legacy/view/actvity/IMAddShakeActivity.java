/*
 * Detects a phone shake from accelerometer readings, plays a 1.5 second shake animation, then asks
 * the server for a matching user. When a user is found, the screen shows that user and saves them
 * once into the local Realm shake history, which the history screen reads. The isLoaddingShakeUser
 * flag is shared by the sensor callback, the delayed animation task and the network callbacks. It
 * blocks new shake checks from the moment a reading is tested until that attempt ends. The sensor
 * listener is registered in onResume and removed in onPause, so shakes are only detected while the
 * screen is in the foreground.
 */
package com.cyroza.friend.legacy.view.actvity;

import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import cn.com.cyroza.dalmevan.api.CallbackV2;

import com.cyroza.ecmall.business.bridge.friendcircle.FriendCircleNavigator;
import com.cyroza.ecmall.frame.image.imageload.AspectRatio;
import com.cyroza.ecmall.frame.image.imageload.ImageLoader2;
import com.cyroza.ecmall.frame.image.imageload.ImageUrlBuilder;
import com.cyroza.ecmall.frame.image.imageload.ImageWidth;
import com.cyroza.friend.FriendApi;
import com.cyroza.friend.R;
import com.cyroza.friend.databinding.ActivityImaddShakeBinding;
import com.cyroza.friend.legacy.model.bean.ComboPersonInfoResponse;
import com.cyroza.friend.legacy.model.bean.UserByShakeResponse;
import com.cyroza.friend.model.bean.PeopleNearbyResponse;
import com.cyroza.friend.realm.UserRealmProvider;
import com.cyroza.friend.realm.UserShakeDB;
import com.cyroza.mobile.frame.util.NetworkUtils;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.mx.ixtero.MApi;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.realm.Realm;

import org.cyroza.core.base.BaseActivity;
import org.cyroza.widget.GCommonTitleBar;

import retrofit2.Response;
import retrofit2.Retrofit;

public class IMAddShakeActivity extends BaseActivity implements SensorEventListener
{
	private SensorManager sensorManager = null;// 传感器
	private Vibrator vibrator = null;// 震动
	private Handler mHandler = new Handler();
	private ActivityImaddShakeBinding oBinding;
	/**
	 * Set when a reading is tested for a shake, and cleared when the reading is below threshold,
	 * the network is unavailable, or any request callback returns; while it is set, every further
	 * reading is ignored.
	 */
	private boolean isLoaddingShakeUser = false;
	/**
	 * Time in ms of the last tested reading; it is reset on resume, so readings in the first 100
	 * ms after returning are skipped.
	 */
	private long lastShakeTime;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		oBinding = DataBindingUtil.setContentView(this, R.layout.activity_imadd_shake);
		sensorManager = (SensorManager) this.getSystemService(SENSOR_SERVICE);
		vibrator = (Vibrator)getSystemService(VIBRATOR_SERVICE);
		initView();
	}

	private void initView()
	{
		oBinding.titleBar.getCenterTextView().setText(R.string.im_add_shake);
		oBinding.titleBar.getRightImageButton().setImageResource(R.drawable.comm_titlebar_more_black);
		oBinding.titleBar.setListener(titleBarListener);
		
		ImageLoader2.loadResourceImage(this, oBinding.staticImage, R.drawable.imadd_shake_static);
		ImageLoader2.loadResourceImage(this, oBinding.gifImage, R.raw.imadd_shake);
		
		// The animation plays once when the screen opens, and the result card stays hidden until a
		// user is found.
		showShakeAnimation();
		oBinding.shakeUserLayout.setVisibility(View.GONE);
	}



	GCommonTitleBar.OnTitleBarListener titleBarListener = new GCommonTitleBar.OnTitleBarListener()
	{
		@Override
		public void onClicked(View v, int action, String extra)
		{
			switch (action)
			{
				case 2: //左侧按钮
					onBackPressed();
					break;
				case 4: //右侧按钮
					// The history screen lists the records that refreshUserView stores in Realm.
					Intent intent = new Intent(mContext,IMAddShakeHistoryActivity.class);
					startActivity(intent);
					break;
				default:
					break;
			}
		}
	};

	/**
	 * Unregistering here stops shake detection while the screen is paused; onResume registers the
	 * listener again.
	 */
	@Override
	protected void onPause()
	{
		super.onPause();
		//取消监听
		sensorManager.unregisterListener(this);
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		/*注册listener，第一个参数是listener的实现，第二个参数是Sensor的类型，第三个参数是取样率(也就是listener被更新的频率) */
		sensorManager.registerListener(this,sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),SensorManager.SENSOR_DELAY_NORMAL);

		// Restarting the clock makes the 100 ms gap count from the moment the screen resumes.
		lastShakeTime = System.currentTimeMillis();
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy)
	{
		
	}

	@Override
	public void onSensorChanged(SensorEvent event)
	{
		int sensorType = event.sensor.getType();//values 的单位是 m/s^2
		float[] values = event.values;
		if (sensorType == Sensor.TYPE_ACCELEROMETER)
		{
			// This is the elapsed time in ms since the last tested reading, not a timestamp.
			long currTime = System.currentTimeMillis() - lastShakeTime;
			// At most one reading is tested per 100 ms, for example a reading 60 ms after the last
			// tested one is dropped and one at 120 ms is tested; no reading is tested while a
			// shake is still being handled.
			if (!isLoaddingShakeUser && currTime > 100)
			{
				// The flag is raised and the clock reset before the threshold test, so every
				// tested reading restarts the 100 ms gap, whether or not it was a shake.
				isLoaddingShakeUser = true;
				lastShakeTime = System.currentTimeMillis();

				//任一方向的加速度超过阈值(x、y为15，z为20)即视为摇一摇
				if (Math.abs(values[0]) > 15 || Math.abs(values[1]) > 15 || Math.abs(values[2]) > 20)
				{
					oBinding.tipText.setText(R.string.im_shake_loading);
					oBinding.shakeUserLayout.setVisibility(View.GONE);
					
					// From here the flag stays set until refreshShakeView or one of the
					// getShakeUser callbacks clears it.
					refreshShakeView();
				}
				else
				{
					// Below threshold, for example x 10, y 12, z 18, detection is re-armed at
					// once; x 16 alone would have counted as a shake.
					isLoaddingShakeUser = false;
				}
			}
		}
	}
	
	/**
	 * 显示摇一摇动画
	 */
	private void showShakeAnimation()
	{
		oBinding.gifImage.setVisibility(View.VISIBLE);
		oBinding.staticImage.setVisibility(View.GONE);
		
		// This runs on the main thread after 1500 ms and swaps back to the still image.
		mHandler.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				oBinding.staticImage.setVisibility(View.VISIBLE);
				oBinding.gifImage.setVisibility(View.GONE);
			}
		}, 1500);
	}
	/**
	 * 刷新摇一摇界面
	 */
	private void refreshShakeView()
	{
		oBinding.gifImage.setVisibility(View.VISIBLE);
		oBinding.staticImage.setVisibility(View.GONE);
		// Loading the animated resource again restarts it for this shake.
		ImageLoader2.loadResourceImage(this, oBinding.gifImage, R.raw.imadd_shake);
		
		mHandler.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				oBinding.staticImage.setVisibility(View.VISIBLE);
				oBinding.gifImage.setVisibility(View.GONE);
				ImageLoader2.loadResourceImage(mContext, oBinding.staticImage, R.drawable.imadd_shake_static);
				// The request starts only after the 1500 ms animation; without a network the flag
				// is cleared here, so the next shake can try again.
				if (NetworkUtils.isNetworkAvailable(mContext))
				{
					getShakeUser();
				}
				else
				{
					isLoaddingShakeUser = false;
					ToastUtils.showToast("网络异常");
					oBinding.tipText.setText(R.string.im_shake_tip);
				}
			}
		}, 1500);
	}
	/**
	 * 请求摇到的人
	 */
	private void getShakeUser()
	{
		// All three callbacks clear the flag, so a success, a server error and a transport failure
		// each allow the next shake.
		MApi.instance().getServiceV2(FriendApi.class).getUserShake().enqueue(new CallbackV2<UserByShakeResponse>()
		{
			@Override
			protected void onSuccess(Response<UserByShakeResponse> response, Retrofit retrofit)
			{
				isLoaddingShakeUser = false;
				// A result counts only when both data and its user are present; otherwise the card
				// is hidden and the no-result tip is shown.
				if(response.body().data != null && response.body().data.user != null)
				{
					// For a found user, the normal tip comes back, the phone vibrates for 500 ms
					// and the user card is filled.
					oBinding.tipText.setText(R.string.im_shake_tip);
					//启动震动
					vibrator.vibrate(500);
					refreshUserView(response.body().data);
				}
				else
				{
					oBinding.shakeUserLayout.setVisibility(View.GONE);
					oBinding.tipText.setText(R.string.im_shake_noresult);
				}
			}

			@Override
			protected void onError(int errorCode, String msg, Retrofit retrofit)
			{
				isLoaddingShakeUser = false;
				oBinding.shakeUserLayout.setVisibility(View.GONE);
				oBinding.tipText.setText(R.string.im_shake_noresult);
			}

			@Override
			public void onFailure(Throwable e)
			{
				isLoaddingShakeUser = false;
				oBinding.shakeUserLayout.setVisibility(View.GONE);
				oBinding.tipText.setText(R.string.im_shake_noresult);
			}
		});
	}
	/**
	 * 刷新摇到的人，并记录到摇一摇历史
	 * 
	 * @param userBean 摇到的人
	 */
	private void refreshUserView(PeopleNearbyResponse.PeopleNearby userBean)
	{
		final ComboPersonInfoResponse.User userForSearchBean = userBean.user;
		oBinding.shakeUserLayout.setVisibility(View.VISIBLE);
		
		ImageUrlBuilder.loadImage(this, oBinding.shakeUserIcon, userForSearchBean.facePicUrl,ImageWidth.IMAGE_WIDTH_1_4, AspectRatio.RATIO_1_1);
		
		oBinding.shakeUserName.setText(userForSearchBean.nickname);
		// Each found user gets a new click listener on the card, replacing the one from an earlier
		// shake, and a click opens that user's homepage by id.
		oBinding.shakeUserLayout.setOnClickListener(new View.OnClickListener()
		{
			@SensorsDataInstrumented
			@Override
			public void onClick(View view)
			{
				FriendCircleNavigator.openUserHomepage(mContext, userForSearchBean.id);
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
			}
		});

		// The id is saved as a string, so the duplicate check converts it the same way; a user
		// already in the history is not added a second time.
		Realm realm = UserRealmProvider.getUserRealm();
		long dbCount = realm.where(UserShakeDB.class).equalTo("userId",String.valueOf(userForSearchBean.id)).count();
		if (dbCount < 1)
		{
			// The new record is created and filled inside one write transaction, which Realm
			// requires for createObject.
			realm.beginTransaction();
			UserShakeDB userShakeDB = realm.createObject(UserShakeDB.class);
			userShakeDB.setUserId(String.valueOf(userForSearchBean.id));
			userShakeDB.setNickname(userForSearchBean.nickname);
			userShakeDB.setAvatarUrl(userForSearchBean.facePicUrl);

			realm.commitTransaction();
		}
	}
}
