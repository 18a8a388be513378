/*
 * Chooses which backend environment the app talks to and exposes build metadata read through
 * BuildInfoProvider. On a test build the user picks UAT, PRE or PRD from a list dialog. The choice
 * is stored as the "isProduct" integer in SettingCache, the user is logged out, the stored device
 * fingerprint is blanked and the app exits. initBaseUrls, getTestPhone and getAppKey all branch on
 * that stored type through getEnvironmentType. The public URL fields and cookieDomain stay null
 * until initBaseUrls runs, and non-test builds always get the production set.
 */
package cn.cyroza.staff.buss.base.config;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import cn.cyroza.staff.buss.base.app.BaseApplication;
import cn.cyroza.staff.buss.base.app.GlobalConfig;
import cn.cyroza.staff.buss.base.secret.PrefsCache;
import cn.cyroza.staff.buss.base.ui.AppManager;

import com.cyroza.buildinfo.BuildInfoProvider;
import com.cyroza.mobile.frame.router.Router;
import com.cyroza.mobile.widget.dialog.builder.DialogBuilder;
import com.cyroza.mobile.widget.dialog.builder.ListDialogBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 接口环境配置
 */

public class EnvConfig2 {

	public static String cookieDomain;
	/**
	 * Created when the class is first used, so the constructor's isTestBuild call needs
	 * BaseApplication.instance to be set by then.
	 */
	private static EnvConfig2 instance = new EnvConfig2();
	/**
	 * Order matters: positions 0, 1 and 2 double as environment indices (UAT, PRE, PRD), and the
	 * last entry is a shortcut to a web test page rather than an environment; stays null on
	 * non-test builds.
	 */
	private List<String> envNames;
	public static String apiBaseUrl;
	public static String laigouBaseUrl;
	public static String mainBaseUrl;
	public static String mcpBaseUrl;
	public static String arkBaseUrl;
	public static String promBaseUrl;

	/**
	 * Filled lazily by getTestPhone on its first UAT call.
	 */
	private static volatile Map<String, String> testAccounts;

	private EnvConfig2() {
		if (isTestBuild()) {
			envNames = new ArrayList<String>(8);
			envNames.add("UAT环境");
			envNames.add("PRE环境");
			envNames.add("PRD环境");
			envNames.add("进入Wap测试页");
		}
	}

	public static EnvConfig2 getInstance() {
		return instance;
	}

	/**
	 * Build info is looked up by the running package name, unlike getVersionName below.
	 */
	public static boolean isTestBuild() {
		return BuildInfoProvider.getBuildInfo(BaseApplication.instance.getPackageName()).testBuild;
	}

	public static String getUserAgent() {
		// Yields "android RetailStaff <versionName>;".
		return "android " + getAppName() + " " + getVersionName() + ";";
	}

	public static String getBuildChannel() {
		return BuildInfoProvider.getBuildInfo(BaseApplication.instance.getPackageName()).buildChannel;
	}

	public static int getBuildNumber() {
		return BuildInfoProvider.getBuildInfo(BaseApplication.instance.getPackageName()).buildNumber;
	}

	/**
	 * Uses the fixed package "cn.cyroza.staff" rather than the running package, so the user agent
	 * reports that package's version.
	 */
	public static String getVersionName() {
		return BuildInfoProvider.getBuildInfo("cn.cyroza.staff").versionName;
	}

	/**
	 * Indices 0 to 2 are stored as given; any other index leaves the stored value unchanged but
	 * still logs out and blanks the fingerprint, and the returned value is re-read from
	 * SettingCache, so switchEnvironment(5) returns the previous type.
	 */
	public static int switchEnvironment(int environmentIndex) {
		if (environmentIndex == 0) {
			SettingCache.getInstance().putInt("isProduct", 0);
		} else if (environmentIndex == 1) {
			SettingCache.getInstance().putInt("isProduct", 1);
		} else if (environmentIndex == 2) {
			SettingCache.getInstance().putInt("isProduct", 2);
		}
		// Dropping the session and fingerprint here keeps neither from being reused against the
		// newly selected backend.
		GlobalConfig.getInstance().logout();
		PrefsCache.getInstance().putString("deviceFingerprint", "");

		return SettingCache.getInstance().getInt("isProduct");
	}

	/**
	 * 0 UAT 1 PRE 2 PRD
	 */
	public static int getEnvironmentType() {
		// Release builds ignore any stored choice and report 2; a test build with nothing stored
		// reads 0 (UAT), because SettingCache.getInt defaults to 0.
		if (!isTestBuild())
			return 2;
		return SettingCache.getInstance().getInt("isProduct");
	}

	/**
	 * Must run before the URL fields are read; a switch only takes effect when this runs again
	 * after the restart.
	 */
	public static void initBaseUrls() {
		if (isTestBuild()) {
			int environmentType = getEnvironmentType();
			if (environmentType == 2) {
				apiBaseUrl = "https://api.mobile.retail.example/";
				laigouBaseUrl = "https://buy.m.retail.example/";
				mainBaseUrl = "https://m.retail.example/";
				mcpBaseUrl = "https://mcp.m.retail.example/";
				promBaseUrl = "https://prom.mobile.retail.example/";
				cookieDomain = ".retail.example";
				arkBaseUrl = "https://ark.retail.example/";
			} else if (environmentType == 1) {
				apiBaseUrl = "http://api.m.staging.example/";
				laigouBaseUrl = "http://buy.m.staging.example/";
				mainBaseUrl = "https://m.retail.example/";
				mcpBaseUrl = "https://mcp.m.retail.example/";
				promBaseUrl = "http://prom.mobile.staging.example/";
				cookieDomain = ".staging.example";
				arkBaseUrl = "https://ark.retail.example/";
			} else if (environmentType == 0) {
				apiBaseUrl = "http://buy.mobile.uat.example/";
				laigouBaseUrl = "http://buy.m.uat.example/";
				mainBaseUrl = "http://m.retailuat.example/";
				mcpBaseUrl = "http://mcp.m.retailuat.example/";
				promBaseUrl = "http://prom.mobile.shopuat.example/";
				cookieDomain = ".uat.example";
				arkBaseUrl = "http://ark.uat.ds.retail.example/";
			}
		} else {
			apiBaseUrl = "https://api.mobile.retail.example/";
			laigouBaseUrl = "https://buy.m.retail.example/";
			mainBaseUrl = "https://m.retail.example/";
			mcpBaseUrl = "https://mcp.m.retail.example/";
			promBaseUrl = "https://prom.mobile.retail.example/";
			cookieDomain = ".retail.example";
			arkBaseUrl = "https://ark.retail.example/";
		}
	}

	/**
	 * Returns "" unless this is a test build in UAT; there, an unknown staff code gives null from
	 * the map lookup, and codes from TEST0025 on map to themselves.
	 */
	public static final String getTestPhone(String staffCode) {
		if (!isTestBuild() || getEnvironmentType() != 0) {
			return "";
		}
		if (testAccounts == null) {
			testAccounts = new HashMap<String, String>(32);
			testAccounts.put("TEST0001", "13000000001");
			testAccounts.put("TEST0002", "13000000002");
			testAccounts.put("TEST0003", "13000000003");
			testAccounts.put("TEST0004", "13000000004");
			testAccounts.put("TEST0005", "13000000005");
			testAccounts.put("TEST0006", "13000000006");
			testAccounts.put("TEST0007", "13000000007");
			testAccounts.put("TEST0008", "13000000008");
			testAccounts.put("TEST0009", "13000000009");
			testAccounts.put("TEST0010", "13000000010");
			testAccounts.put("TEST0011", "13000000011");
			testAccounts.put("TEST0012", "13000000012");
			testAccounts.put("TEST0013", "13000000013");
			testAccounts.put("TEST0014", "13000000014");
			testAccounts.put("TEST0015", "13000000015");
			testAccounts.put("TEST0016", "13000000016");
			testAccounts.put("TEST0017", "13000000017");
			testAccounts.put("TEST0018", "13000000018");
			testAccounts.put("TEST0019", "13000000019");
			testAccounts.put("TEST0020", "13000000020");
			testAccounts.put("TEST0021", "13000000021");
			testAccounts.put("TEST0022", "13000000022");
			testAccounts.put("TEST0023", "13000000023");
			testAccounts.put("TEST0024", "13000000024");
			testAccounts.put("TEST0025", "TEST0025");
			testAccounts.put("TEST0026", "TEST0026");
			testAccounts.put("TEST0027", "TEST0027");
			testAccounts.put("TEST0028", "TEST0028");
			testAccounts.put("TEST0029", "TEST0029");
			testAccounts.put("TEST0030", "TEST0030");
			testAccounts.put("TEST0031", "TEST0031");
			testAccounts.put("TEST0032", "TEST0032");
			testAccounts.put("TEST0033", "TEST0033");
			testAccounts.put("TEST0034", "TEST0034");
			testAccounts.put("TEST0035", "TEST0035");
			testAccounts.put("TEST0036", "TEST0036");
		}
		return testAccounts.get(staffCode);
	}

	/**
	 * Only usable on a test build, where envNames exists. The tapped position is passed straight
	 * to switchEnvironment, so it relies on envNames order. The web test entry casts context to
	 * Activity, so callers must pass one. A confirmed switch stores the type and then exits the
	 * app.
	 */
	public void showEnvSwitchDialog(final Context context) {
		new ListDialogBuilder<String>(context).setOnItemClickListener(new ListDialogBuilder.OnItemClickListener() {
			@Override
			public void onItemClick(long groupId, final int position) {
				if ("进入Wap测试页".equals(envNames.get(position))) {
					Router.getInstance().build("/wap/BaseWapActivity").withString("wap_url", "http://203.0.113.10:8000/index.html?p1=loadNoCache").navigation((Activity) context);
					return;
				}
				new DialogBuilder(context).setMessage("确定切换为" + envNames.get(position) + "，需重启后生效").setTitle("切换环境").setCancelable(true).setCanceledOnTouchOutside(true).setPositiveText("好的").setPositiveListener(new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						switchEnvironment(position);
						AppManager.getInstance().exitApp();
					}
				}).setNegativeText("再想想").build().show();
			}
		}).setItems(envNames).build().show();
	}

	/**
	 * Indexes envNames by the stored type, so 0 gives "UAT环境".
	 */
	public String getCurrentEnvName() {
		int environmentType = getEnvironmentType();
		return envNames.get(environmentType);
	}

	/**
	 * Starts from the "mcp_app_key" manifest meta-data; test builds in UAT or PRE replace it with
	 * their own meta-data key, while PRD keeps the default.
	 */
	public static String getAppKey(Context context) {
		String key = com.cyroza.mobile.frame.gutils.ManifestUtils.getMetaData(context, "mcp_app_key");
		if (!isTestBuild()) {
			return key;
		}
		switch (getEnvironmentType()) {
			case 0:
				key =  com.cyroza.mobile.frame.gutils.ManifestUtils.getMetaData(context, "mcp_app_key_uat");
				break;
			case 1:
				key =  com.cyroza.mobile.frame.gutils.ManifestUtils.getMetaData(context, "mcp_app_key_pre");
				break;
			case 2:
				break;
		}
		return key;
	}

	public static String getAppName() {
		return "RetailStaff";
	}
}
