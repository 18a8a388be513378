/*
 * Wires the staff app into the IM library, and only in the main process. initIm first prepares the
 * frame and preferences. It then registers navigation callbacks and plugins on the ConfigRegistry
 * and IMPluginManager singletons. Only after that does it build the IMConfigManager with keyboard
 * rules, environment, push key, app id, ImBusinessConfig and a customer-call listener.
 * getCurrentEnvironment supplies the string from which the push key, app id and video chat
 * settings are all derived. After the build, the optional social module and the IM utilities are
 * initialized, while the static initConversationList runs separately.
 */
package cn.cyroza.staff.app.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.cyroza.staff.R;
import cn.cyroza.staff.buss.base.app.UserSessionManager;
import cn.cyroza.staff.buss.base.ui.ActivityStack;
import cn.cyroza.staff.buss.base.util.EnvironmentConfig;
import cn.cyroza.staff.buss.scheme.SchemeJumper;
import cn.cyroza.staff.buss.sharebus.ShareLauncher;
import cn.cyroza.staff.buss.sharebus.bean.GShareRequest;
import cn.cyroza.staff.mobile.called.dialog.CustomerCalledDialog;

import com.cyroza.bus.share.bean.Analysis;
import com.cyroza.bus.share.bean.ChannelSelect;
import com.cyroza.bus.share.bean.ChildSourceInfo;
import com.cyroza.bus.share.bean.Source;
import com.cyroza.bus.share.bean.TargetMessage;
import com.cyroza.bus.share.bean.TemplateParam;
import com.cyroza.bus.share.bean.UniversalParam;
import com.cyroza.common.config.CommonConfig;
import com.cyroza.ecmall.core.app.AppConfig;
import com.cyroza.ecmall.core.app.AppConfig3;
import com.cyroza.ecmall.core.util.LogUtils;
import com.cyroza.ecmall.core.util.prefs.PreferenceUtils;
import com.cyroza.ecmall.router.business.AppInitializer;
import com.cyroza.im.IMManager;
import com.cyroza.im.config.callback.ConfigRegistry;
import com.cyroza.im.config.callback.LoginJumper;
import com.cyroza.im.config.callback.Jumper;
import com.cyroza.im.config.callback.UserCenterNavigator;
import com.cyroza.im.config.config.IMConfigManager;
import com.cyroza.im.config.keyboardconfig.IKeyBoardController;
import com.cyroza.im.config.keyboardconfig.bean.GroupChatType;
import com.cyroza.im.config.keyboardconfig.bean.KeyBoardSettingInfo;
import com.cyroza.im.config.keyboardconfig.builder.KeyBoardBuilder;
import com.cyroza.im.config.message.listener.MessageReceiver;
import com.cyroza.im.config.plugin.IMPluginManager;
import com.cyroza.im.conversationlist.util.ConversationManager;
import com.cyroza.im.manager.ServerUrls;
import com.cyroza.im.plugin.location.IMMapPluginImpl;
import com.cyroza.im.plugin.qr.IMQrCodePluginImpl;
import com.cyroza.im.plugin.redenvelope.IMRedEnvelopePluginImpl;
import com.cyroza.im.plugin.share.IMSharePlugin;
import com.cyroza.im.plugin.videochat.ImVideoChatPluginImpl;
import com.cyroza.im.plugin.vtotext.IMVoiceToTextPluginImpl;
import com.cyroza.mcp.share.constants.ChannelName;
import com.cyroza.mobile.frame.gutils.ProcessUtils;
import com.cyroza.mobile.frame.router.GRouter;
import com.cyroza.photo.scan.data.bean.BarcodeResult;
import com.cyroza.photo.scan.handler.ScanHost;
import com.cyroza.photo.scan.handler.ScanHandler2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ImInitializer {

	public void initIm(Application application) {
		// Other processes return here, so none of the registries or plugins below are set up
		// there.
		if (!ProcessUtils.isMainProcess(application)) {
			return;
		}

		// 初始化环境
		AppConfig3.initGomeFrame(application);
		PreferenceUtils.getPreferences(application);

		ConfigRegistry.getInstance().setLoginJumper(new LoginJumper() {
			@Override
			public void jumpLogin(Context context, int i) {
				// context is cast to Activity, so a non-Activity context throws
				// ClassCastException; the int argument is ignored.
				GRouter.getInstance().build("/SLogin/LoginActivity").navigation((Activity) context);
			}
		});//注册跳转回调

		ConfigRegistry.getInstance().setJumper(new Jumper() {
			@Override
			public void jump(Context context, String url) {
				SchemeJumper.openUrl(context, url);
			}
		});

		ConfigRegistry.getInstance().setUserCenter(new UserCenterNavigator() {
			@Override
			public void jumpUserCenter(Context context, String uid) {
				// The page name is appended straight to ServerUrls.laigouUrl, so that base must
				// end with a slash. uid goes in unencoded as the userId value.
				String url = ServerUrls.laigouUrl + "tklb_customer_profile.html?noNotice=true&currentMissionWay=2&userId=" + uid;
				SchemeJumper.openUrl(context, url);
			}

            @Override
            public void jumpGuideUserCenter(Context context, String uid) {
                // Here the path supplies its own leading slash after AppConfig.URL_WAP_SERVER.
                SchemeJumper.openUrl(context, AppConfig.URL_WAP_SERVER + "/EmployeeWindow.html?staffId=" + uid);
            }

			@Override
			public Map getCookie() {
				return null;
			}
		});//注册跳转点击用户回调

		//注册插件
		IMPluginManager.getInstance().setQrCodePlugin(new IMQrCodePluginImpl() {
			@Override
			public void handleBarcodeResult(Activity activity, Object barcodeResult, boolean returnResult, Object result) {
				// result must be a ScanHost and barcodeResult a BarcodeResult; any other type throws
				// ClassCastException.
				ScanHost host = (ScanHost) result;
				new ScanHandler2(activity, host).handleResultNow((BarcodeResult) barcodeResult, false, returnResult);
			}
		});//扫码插件

		// The voice-to-text SDK is initialized before the plugin is registered.
		IMVoiceToTextPluginImpl imVoiceToTextPlugin = new IMVoiceToTextPluginImpl();
		imVoiceToTextPlugin.initSDK(application, "YOUR_VOICE_APP_ID");
		IMPluginManager.getInstance().setVoiceToTextPlugin(imVoiceToTextPlugin);//语音转文字

		IMPluginManager.getInstance().setMapPlugin(new IMMapPluginImpl(application));//地图插件

		IMPluginManager.getInstance().setRedEnvelopePlugin(new IMRedEnvelopePluginImpl());//红包插件

		IMPluginManager.getInstance().setSharePlugin(new IMSharePlugin() {
			@Override
			public void share(Activity activity, ShareBean bean) {
				// Each call builds a fresh request with eight channels and the employee id as
				// source uid. The link message takes the bean's title, content and WAP URL, a
				// single big image and the user's avatar as icon, with an empty template list and
				// an empty Analysis.
				GShareRequest request = new GShareRequest();
				UniversalParam param = new UniversalParam();
				ArrayList<TemplateParam> templateParams = new ArrayList<>();
				ChannelSelect channelSelect = new ChannelSelect();
				channelSelect.setChannelList(ChannelName.createChannelNameBuild()
				.addWeibo().addWcFriend().addWcMoments().addQQ().addQZone().addGfriend()
				.addGmoments().addCopyLink().getChannelNames());//支持渠道列表
				channelSelect.setScenceCode("01");//场景code 默认传01即可
				param.setChannelSelect(channelSelect);

				//Source
				Source source = new Source();
				// The user is read when the share runs, not when the plugin is registered, so it
				// reflects whoever is logged in at that moment.
				source.setUid(UserSessionManager.getInstance().getUser().employeeId);//工号
				source.setSource("1");//分享场景
				source.setType("activity");//资源类型
				source.setWapShareUrl(bean.wapUrl);
				ChildSourceInfo sourceInfo = new ChildSourceInfo();
				sourceInfo.setGroupId("");
				sourceInfo.setItemType("");
				source.setSourceInfo(sourceInfo);

				param.setSource(source);//设置必传Source参数

				//targetMessage
				TargetMessage targetMessage = new TargetMessage();
				targetMessage.setType("link");//类型：link
				targetMessage.setTitle(bean.title);//标题
				targetMessage.setContent(bean.content);//内容
				targetMessage.setIconImage(UserSessionManager.getInstance().getUser().avatarUrl);
				List<String> bigImages = new ArrayList<>();
				bigImages.add(bean.imageIcon);
				targetMessage.setBigImage(bigImages);
				targetMessage.setWapShareUrl(bean.wapUrl);//wap分享url
				param.setTargetMessage(targetMessage);//设置必传参数

				//analysis
				Analysis analysis = new Analysis();
				param.setAnalysis(analysis);//设置可选参数，可不传

				request.setUniversalParam(param);//设置分享参数
				request.setTemplateParam(templateParams);//设置模板列表

				ShareLauncher.startShare(activity, request);//分享
			}
		});

		// buildVideoChatInfo runs now, so the video settings reflect EnvironmentConfig as it
		// stands when initIm is called.
		IMPluginManager.getInstance().setVideoChatPlugin(new ImVideoChatPluginImpl(application, buildVideoChatInfo()));

		new IMConfigManager.Builder(application)
				.debug(EnvironmentConfig.isDebugBuild())
				.currentApp(6)
				.setIKeyBoardController(new IKeyBoardController() {
					@Override
					public KeyBoardSettingInfo onGetKeyBardoConfig(GroupChatType groupChatType) {
						// Only the video chat type gets a custom keyboard: image, photo, video
						// guide, location, file and product, plus coupon when videoUserType passes
						// isCouponSupported. The user type is read on each request, and every
						// other chat type uses the default builder for that type.
						if (groupChatType == GroupChatType.VideoChatType) {
							KeyBoardBuilder.VideoChatBuilder builder = new KeyBoardBuilder.VideoChatBuilder()
									.addImage().addTakePhoto().addVideoGuide().addLocation().addChatFile().addProduct();
							String userType = UserSessionManager.getInstance().getUser().videoUserType;
							if (isCouponSupported(userType)) {
								builder.addCoupon();
							}
							return builder.build();
						}
						return new KeyBoardBuilder.DefautBuilder(groupChatType).build();
					}
				})//键盘配置
				.currentEnvironment(getCurrentEnvironment()) //  "UAT","PRE","PRD"
				.appName("GomeBangKe")
				.setPushToken(getPushAppKey())// 推送token
				.appId(getAppId())
				.setBusinessConfig(new ImBusinessConfig())
				.registIMMessageListener("custuomer_called", new MessageReceiver() {
					@Override
					public void onReciveMessage(final String innerMessage) {
						// The dialog is built on the main looper because Android UI must run on
						// the main thread. For each message the current top activity and the
						// beeper ringtone are set before the raw message text is handed to
						// CustomerCalledDialog.
						new Handler(Looper.getMainLooper()).post(new Runnable() {
							@Override
							public void run() {
								Activity curentActivity = ActivityStack.getInstance().getCurrentActivity();
								CustomerCalledDialog.setRingtoneRes(R.raw.beeper);
								CustomerCalledDialog.handleCalledMessage(curentActivity, innerMessage);
							}
						});
					}
				})
				.build();

		// The social module's initializer is looked up by route and may be absent, in which case
		// its init is skipped.
		AppInitializer appInitializer = (AppInitializer) GRouter.getInstance().navigationService(application, "social/init");
		if (appInitializer != null) {
			appInitializer.init(application);
		}

		IMManager.getInstance().initUtils();
		LogUtils.logDebug("ImInit", "社交相关模块初始化完成");
	}

	private boolean isCouponSupported(String type) {
		// Coupons apply to user types 1, 2, 3, 6, 7, 9, 10, 14, 15 and 17, matched as exact
		// strings: "6" returns true, while "4" or " 6" return false. Null or empty returns false
		// before the switch, which would throw on a null string.
		if (TextUtils.isEmpty(type)) return false;
		switch (type) {
			case "1":
			case "2":
			case "3":
			case "6":
			case "7":
			case "9":
			case "10":
			case "14":
			case "15":
			case "17":
				return true;
		}
		return false;
	}

	private String getCurrentEnvironment() {
		String currentEnv;
		// Release builds always report PRD. Debug builds map environment 0 to UAT, 1 to PRE, and 2
		// or any other value to PRD; for example, a debug build with environment 1 yields PRE.
		int environment = EnvironmentConfig.getEnvironment();
		if (EnvironmentConfig.isDebugBuild()) {
			if (environment == 0) {
				currentEnv = "UAT";
			} else if (environment == 1) {
				currentEnv = "PRE";
			} else if (environment == 2) {
				currentEnv = "PRD";
			} else {
				currentEnv = "PRD";
			}
		} else {
			currentEnv = "PRD";
		}
		return currentEnv;
	}

	private String getPushAppKey() {
		String currentEnvironment = getCurrentEnvironment();
		// Only UAT switches to its own key; PRE and PRD keep the default, so a debug build set to
		// PRE pushes with the default key.
		String sPushAppKey = "gome_lego_pro";//正式环境推送AppKey
		switch (currentEnvironment) {
			case "UAT":
				sPushAppKey = "gome_lego_pre";
				break;
			case "PRE":
			case "PRD":
				break;
		}
		return sPushAppKey;
	}

	private String getAppId() {
		String currentEnvironment = getCurrentEnvironment();
		// The app id follows the same rule as the push key: UAT gets its own value, while PRE and
		// PRD share the default.
		String appId = "prirora_pro";//正式环境推送AppId
		switch (currentEnvironment) {
			case "UAT":
				appId = "prirora_pre";
				break;
			case "PRE":
			case "PRD":
				break;
		}
		return appId;
	}

	//视频接口相关参数
	private ImVideoChatPluginImpl.VideoChatInfo buildVideoChatInfo() {
		ImVideoChatPluginImpl.VideoChatInfo videoChatInfo = new ImVideoChatPluginImpl.VideoChatInfo();
		String currentEnvironment = getCurrentEnvironment();
		// getCurrentEnvironment only returns UAT, PRE or PRD, so one branch always runs. PRE and
		// PRD share one URL and set of ids with isPRD true; UAT sets isPRD false.
		switch (currentEnvironment) {
			case "UAT":
				videoChatInfo.videoSDKurl = "http://10.115.88.2:3232/meeting-control/";
				videoChatInfo.videoAppId = 2;
				videoChatInfo.tencentAppId = 1400425621;
				videoChatInfo.isShowButton = true;
				videoChatInfo.isPRD = false;
				break;
			case "PRE":
			case "PRD":
				videoChatInfo.videoSDKurl = "https://meeting-control.example/meeting-control/";
				videoChatInfo.videoAppId = 2;
				videoChatInfo.isShowButton = true;
				videoChatInfo.tencentAppId = 1400420332;
				videoChatInfo.isPRD = true;
				break;
		}
		// A stand-in server on this machine (EnvironmentConfig's staff.baseUrl setting) answers the
		// meeting service too.
		if (!TextUtils.isEmpty(EnvironmentConfig.localBaseUrl)) {
			// Only the URL is replaced and the environment's other values stay; localBaseUrl needs
			// a trailing slash to join with meeting-control/.
			videoChatInfo.videoSDKurl = EnvironmentConfig.localBaseUrl + "meeting-control/";
		}
		return videoChatInfo;
	}

	public static void initConversationList() {
		String userId = CommonConfig.getUserCode();
		// The blacklisted key is a fixed numeric prefix, an underscore and the user code read at
		// call time.
		String key = "2665737168_" + userId;
		ConversationManager.getInstance().addToBlackList(key);
	}
}
