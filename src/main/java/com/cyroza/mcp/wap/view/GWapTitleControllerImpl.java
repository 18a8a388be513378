/*
 * Builds and updates the title bar of a web-page fragment: the constructor takes the fragment's
 * default TitleBar, settles its height and installs a left layout with back and close buttons. A
 * Cordova plugin later passes a JSON description to initTitleBarForPlugin, which parses it into
 * TitleInfo and fills a TitleBar.Builder with mode-dependent icons, background, title, underline
 * and at most two right-hand menu widgets before applying it. Menu taps send a JavaScript callback
 * event, open a URL through the fragment, or show a popup with the remaining menus. Show and hide
 * requests run animations whose values resize the status-and-title container once immersive mode
 * is on, and that mode is only turned on by the background-image path. Icon lookups go through a
 * nested adapter that holds the controller weakly and falls back to fragment-created image views.
 */
package com.cyroza.mcp.wap.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cyroza.mcp.wap.R;
import com.cyroza.mcp.wap.base.BaseWapFragment;
import com.cyroza.mcp.wap.base.GWapTitleController;
import com.cyroza.mcp.wap.base.TitleIconAdapter;
import com.cyroza.mcp.wap.plugin.bean.title.RightMenu;
import com.cyroza.mcp.wap.plugin.bean.title.TitleInfo;
import com.cyroza.mcp.wap.util.GWapUtils;
import com.cyroza.mobile.widget.titlebar.TitleBar;
import com.cyroza.mobile.widget.titlebar.statusbar.StatusBarHelper;
import com.cyroza.mobile.widget.titlebar.template.TitleBarTemplateText;
import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.List;

import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.LOG;
import org.json.JSONObject;

/**
 * 默认的titleBar处理实现，根据具体业务需要，自行扩展重写
 */
public class GWapTitleControllerImpl extends GWapTitleController {
	static final String TAG = "GWapTitleControllerImpl";

	/**
	 * Owning fragment, used for the activity, resources, light/dark mode and navigation; set once
	 * in the constructor and never null afterwards.
	 */
	protected BaseWapFragment mFragment;
	/**
	 * Null until initTitleBarForPlugin runs; the menu callbacks and transparentStatusBar reach the
	 * web view and activity through it.
	 */
	protected CordovaPlugin mPlugin;
	/**
	 * May be null when the fragment has no default title bar; the public entry points check this
	 * and return "N" or do nothing.
	 */
	protected TitleBar mTitleBar;

	/**
	 * 左侧返回按钮
	 */
	private TitleBarTemplateImageWap mTitleBackMenu;
	/**
	 * 左侧关闭按钮
	 */
	private TitleBarTemplateImageWap mTitleCloseMenu;

	/**
	 * 标题栏图标适配器
	 */
	protected TitleIconAdapter mTitleIconAdapter;

	/**
	 * 标题栏高度
	 */
	private int mTitleBarHeight = 0;

	/**
	 * 沉浸式状态栏相关
	 */
	protected boolean isOpenImmersiveBarMode;
	/**
	 * Filled only by the first immersive setup in initTitleBarBg; until then both heights stay 0.
	 */
	private int mStatusBarHeight = 0;
	/**
	 * Cached sum of status bar and title bar heights, e.g. 60 + 120 = 180 px, used as the
	 * container height and as the base for the hide animation.
	 */
	private int mTitleAndStatusBarHeight = 0;

	public GWapTitleControllerImpl(BaseWapFragment fragment) {
		this.mFragment = fragment;
		this.mTitleBar = this.mFragment.getDefaultTitleBar();
		// Without a title bar the adapter, heights and left buttons are never set up, so later
		// calls must not rely on them.
		if (this.mTitleBar == null) {
			LOG.e("GWapTitleControllerImpl", "title bar is null");
		} else {
			// Created before initTitlebar, because the right-menu image widgets and the popup
			// icons read this adapter.
			this.mTitleIconAdapter = new GWapTitleControllerImpl.GTitleIconAdapter(this);
			// Height must be known before initTitleBarBg or the show/hide callbacks use it.
			this.initTitleBarHeight();
			this.initTitlebar(this.mTitleBar);
		}
	}

	private void initTitleBarHeight() {
		// The default getTitleBarHeight returns 0, so the dimension resource is used unless a
		// subclass returns a value of 1 or more.
		this.mTitleBarHeight = this.getTitleBarHeight();
		if (this.mTitleBarHeight < 1) {
			this.mTitleBarHeight = (int) this.mFragment.getResources().getDimension(R.dimen.wap_title_bar_title_height);
		}

	}

	public int getTitleBarHeight() {
		return 0;
	}

	/**
	 * Maps an icon key ("bar_back", "bar_close" or "more") to a drawable that matches the
	 * fragment's current title mode; any other key returns -1, which the icon adapter treats as
	 * "no built-in icon". The key must not be null because hashCode is called on it.
	 */
	protected int getIconResByMode(String resIconHost) {
		byte noIcon = -1;
		byte darkIndex;
		short lightIndex;
		if (this.mFragment.isLightModeTitle()) {
			lightIndex = -1;
			// Each hash case confirms the key with equals, so only an exact match picks an icon.
			switch (resIconHost.hashCode()) {
				case -1755261549:
					if (resIconHost.equals("bar_back")) {
						lightIndex = 0;
					}
					break;
				case 3357525:
					if (resIconHost.equals("more")) {
						lightIndex = 2;
					}
					break;
				case 1422729932:
					if (resIconHost.equals("bar_close")) {
						lightIndex = 1;
					}
			}

			switch (lightIndex) {
				case 0:
					return R.drawable.wap_title_bar_icon_back_light;
				case 1:
					return R.drawable.wap_title_bar_icon_close_light;
				case 2:
					return R.drawable.wap_title_bar_icon_more_light;
				default:
					return noIcon;
			}
		} else {
			darkIndex = -1;
			switch (resIconHost.hashCode()) {
				case -1755261549:
					if (resIconHost.equals("bar_back")) {
						darkIndex = 0;
					}
					break;
				case 3357525:
					if (resIconHost.equals("more")) {
						darkIndex = 2;
					}
					break;
				case 1422729932:
					if (resIconHost.equals("bar_close")) {
						darkIndex = 1;
					}
					break;
			}

			switch (darkIndex) {
				case 0:
					return R.drawable.wap_title_bar_icon_back_dark;
				case 1:
					return R.drawable.wap_title_bar_icon_close_dark;
				case 2:
					return R.drawable.wap_title_bar_icon_more_dark;
				default:
					return noIcon;
			}
		}
	}

	/**
	 * Subclasses may return false to drop the back and close buttons entirely; the left view is
	 * then null and both button fields stay null.
	 */
	public boolean isShowTitleBarLeftLayout() {
		return true;
	}

	private LinearLayout addTitleLeftLayout() {
		if (!this.isShowTitleBarLeftLayout()) {
			return null;
		} else {
			LinearLayout layout = new LinearLayout(this.mFragment.activity());
			// The back button first asks the fragment to step back in its web history and only
			// finishes the activity when that returns false.
			this.mTitleBackMenu = new TitleBarTemplateImageWap(this.mFragment.activity(), R.drawable.wap_title_bar_icon_back_dark, new OnClickListener() {
				@Override
				@SensorsDataInstrumented
				public void onClick(View view) {
					if (!GWapTitleControllerImpl.this.mFragment.backWapView()) {
						GWapTitleControllerImpl.this.finishActivity();
					}

					SensorsDataAutoTrackHelper.trackViewOnClick(view);
				}
			});
			GWapUtils.transparentViewBg(this.mTitleBackMenu, this.mFragment.getResources());
			layout.addView(this.mTitleBackMenu);
			// The close button always finishes the activity. It is created without an icon and
			// left invisible; initTitleBarLeftLayoutMode sets its icon and setCloseMenuVisibility
			// can reveal it.
			this.mTitleCloseMenu = new TitleBarTemplateImageWap(this.mFragment.activity(), new OnClickListener() {
				@Override
				@SensorsDataInstrumented
				public void onClick(View view) {
					GWapTitleControllerImpl.this.finishActivity();
					SensorsDataAutoTrackHelper.trackViewOnClick(view);
				}
			});
			GWapUtils.transparentViewBg(this.mTitleCloseMenu, this.mFragment.getResources());
			this.mTitleCloseMenu.setVisibility(View.INVISIBLE);
			layout.addView(this.mTitleCloseMenu);
			return layout;
		}
	}

	@Override
	public void hideTitleBack() {
		if (this.mTitleBackMenu != null) {
			this.mTitleBackMenu.setVisibility(View.INVISIBLE);
		}

	}

	public void hideTitleClose() {
		if (this.mTitleCloseMenu != null) {
			this.mTitleCloseMenu.setVisibility(View.INVISIBLE);
		}

	}

	/**
	 * Hides the soft keyboard from the root layout's window before finishing; a failure while
	 * hiding is printed and the activity is still finished.
	 */
	private void finishActivity() {
		try {
			InputMethodManager inputMethodManager = (InputMethodManager) this.mFragment.activity().getSystemService(Context.INPUT_METHOD_SERVICE);
			if (inputMethodManager.isActive()) {
				inputMethodManager.hideSoftInputFromWindow(this.mFragment.getRootLayout().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		this.mFragment.activity().finish();
	}

	/**
	 * Runs only when the plugin JSON carries a background image URL, and does nothing unless the
	 * fragment shows its default title bar.
	 */
	private void initTitleBarBg(TitleBar titleBar, TitleInfo titleInfo) {
		if (this.mFragment.isShowDefaultTitleBar()) {
			LinearLayout.LayoutParams layoutParams;
			View statusAndTitleBarLayoutView = this.mFragment.getStatusAndTitleBarLayoutView();
			// The immersive branch runs its setup once, guarded by isOpenImmersiveBarMode: dark
			// status-bar text when the title is not in light mode, then the status bar height is
			// added to the title height.
			if (StatusBarHelper.isImmersiveSupported()) {
				if (!this.isOpenImmersiveBarMode) {
					StatusBarHelper.setStatusBarDarkText(this.mFragment.activity(), !this.mFragment.isLightModeTitle());
					StatusBarHelper.setStatusBarView(this.mFragment.activity(), null);
					this.mStatusBarHeight = StatusBarHelper.getStatusBarHeight(this.mFragment.activity());
					this.mTitleAndStatusBarHeight = this.mStatusBarHeight + this.mTitleBarHeight;
					this.isOpenImmersiveBarMode = true;
				}
				// The container spans status bar and title bar, e.g. 60 + 120 = 180 px; without
				// immersive support it is just the title height.
				layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, this.mTitleAndStatusBarHeight);
				statusAndTitleBarLayoutView.setLayoutParams(layoutParams);
			} else {
				layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, this.mTitleBarHeight);
				statusAndTitleBarLayoutView.setLayoutParams(layoutParams);
			}

			// The title bar itself is made transparent so the background image loaded by the hook
			// shows through.
			GWapUtils.transparentViewBg(titleBar, this.mFragment.getResources());
			this.loadTitleBarBgImage(titleInfo.bgImageURL, titleInfo.bgColor);
		}
	}

	/**
	 * Empty hook for subclasses that load the background image, with the raw URL and color strings
	 * from TitleInfo.
	 */
	public void loadTitleBarBgImage(String bgImageURL, String bgColor) {
	}

	/**
	 * Re-reads the icons for the current mode, so it must run after any change of title mode.
	 */
	private void initTitleBarLeftLayoutMode() {
		if (this.mTitleBackMenu != null) {
			this.mTitleBackMenu.setIconRes(this.getIconResByMode("bar_back"));
		}

		if (this.mTitleCloseMenu != null) {
			this.mTitleCloseMenu.setIconRes(this.getIconResByMode("bar_close"));
		}

	}

	/**
	 * Only acts on API 23 and above: the window draws the system bar background, translucent
	 * status is cleared, translucent navigation is added and the status bar color becomes
	 * transparent.
	 */
	@TargetApi(Build.VERSION_CODES.M)
	private static void transparentStatusBar(Activity activity) {
		if (Build.VERSION.SDK_INT >= 23) {
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
		}

	}

	/**
	 * Once the plugin has set a title, setTitleFromWebViewTitle stops replacing it with page
	 * titles.
	 */
	private boolean isSetTitleNameByPlugin;

	/**
	 * 使用H5 plugin(JS)的方式处理 TitleBar
	 */
	@Override
	public final String initTitleBarForPlugin(CordovaPlugin cordovaPlugin, String titleInfoJson) {
		// Returns "Y" only when the JSON parses to a non-null TitleInfo; an empty string, a
		// missing title bar, a parse failure or the JSON value null all give "N".
		if (this.mTitleBar != null && !TextUtils.isEmpty(titleInfoJson)) {
			this.mPlugin = cordovaPlugin;

			try {
				Gson gson = new Gson();
				TitleInfo titleInfo = gson.fromJson(titleInfoJson, TitleInfo.class);
				if (titleInfo != null) {
					// The mode is set first because initTitleBarLeftLayoutMode and later icon and
					// text choices read isLightModeTitle.
					this.mFragment.setModeTitle(titleInfo.isDarkMode);
					if (this.isShowTitleBarLeftLayout()) {
						this.initTitleBarLeftLayoutMode();
					}

					if ("Y".equals(titleInfo.hideLeftButton)) {
						this.hideTitleBack();
						this.hideTitleClose();
					}

					TitleBar.Builder titleBarBuilder = new TitleBar.Builder();

					try {
						// A background image takes priority; bgColor is used only when no image
						// URL is given.
						if (!TextUtils.isEmpty(titleInfo.bgImageURL)) {
							this.initTitleBarBg(this.mTitleBar, titleInfo);
						} else if (!TextUtils.isEmpty(titleInfo.bgColor)) {
							int color;
							if (!TextUtils.isEmpty(titleInfo.opacityBG)) {
								float opacity = Float.parseFloat(titleInfo.opacityBG);
								// Opacity scales 255 into a two-digit hex alpha, e.g. opacityBG
								// "0.5" gives 127, "7f", and bgColor "FF0000" becomes "#7fFF0000".
								// A value above 1 gives three hex digits, parseColor then throws,
								// and the catch below leaves the background as it was.
								String alpha = String.format("%02x", new Object[]{Integer.valueOf((int) ((float) (Integer.parseInt("FF", 16)) * opacity))});
								color = Color.parseColor("#" + alpha + titleInfo.bgColor);
								titleBarBuilder.titleBackgroundColor(color);
								this.mTitleBar.setBackgroundColor(color);
							} else {
								// bgColor is expected without a leading '#'; the prefix is added
								// here.
								color = Color.parseColor("#" + titleInfo.bgColor);
								titleBarBuilder.titleBackgroundColor(color);
								this.mTitleBar.setBackgroundColor(color);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					// Without a title the initOtherTitle hook runs, which by default only logs an
					// error.
					if (TextUtils.isEmpty(titleInfo.title)) {
						this.initOtherTitle();
					} else {
						this.isSetTitleNameByPlugin = true;
						this.initTitleBarMiddleView(titleInfo.title, titleInfo.titleColor, titleBarBuilder);
					}

					titleBarBuilder.isShowUnderline(titleInfo.isShowUnderline());

					try {
						if (!TextUtils.isEmpty(titleInfo.underlineColor)) {
							// A bad underline color is printed and skipped without affecting the
							// rest of the builder.
							titleBarBuilder.underlineColor(Color.parseColor("#" + titleInfo.underlineColor));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					// A missing menus object is passed as null, which clears the right layout.
					this.setRightMenu(titleInfo.menus == null ? null : titleInfo.menus.rightMenus, titleBarBuilder);
					this.mTitleBar.setTitleBarBuilder(titleBarBuilder);
					// After the first apply, the default left/right visibility values are added
					// and the builder is applied again.
					this.setTitleBarDefaultValue(titleBarBuilder);
					this.mTitleBar.setTitleBarBuilder(titleBarBuilder);
					return "Y";
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			return "N";
		} else {
			return "N";
		}
	}

	/**
	 * Hook for subclasses that fill the middle area when the plugin sends no title.
	 */
	protected void initOtherTitle() {
		LOG.e("GWapTitleControllerImpl", "err err err: search not init");
	}

	/**
	 * The name is set before the color is parsed, so an invalid titleColor still keeps the title
	 * text.
	 */
	protected void initTitleBarMiddleView(String title, String titleColor, TitleBar.Builder titleBarBuilder) {
		try {
			if (title != null) {
				titleBarBuilder.titleName(title);
			}

			if (!TextUtils.isEmpty(titleColor)) {
				titleBarBuilder.titleNameColor(Color.parseColor("#" + titleColor));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Shows at most two right-hand widgets. With exactly two menus the second acts directly; with
	 * three or more a "more" entry replaces it and opens a popup of every menu from index 1
	 * onward. An empty or null list clears the right layout.
	 */
	protected void setRightMenu(List<RightMenu> rightMenuList, final TitleBar.Builder builder) {
		if (rightMenuList != null && !rightMenuList.isEmpty()) {
			LinearLayout relativeLayout = new LinearLayout(this.mFragment.activity());
			final RightMenu firstMenu = rightMenuList.get(0);
			View rightMenuWidget = this.getRightMenu(firstMenu.icon, firstMenu.title, firstMenu.type);
			rightMenuWidget.setOnClickListener(new OnClickListener() {
				@Override
				@SensorsDataInstrumented
				public void onClick(View view) {
					GWapTitleControllerImpl.this.handleRightMenuOnClick(firstMenu, view);
					SensorsDataAutoTrackHelper.trackViewOnClick(view);
				}
			});
			relativeLayout.addView(rightMenuWidget);
			// Example with four menus: the first button handles menu 0, the second opens a popup
			// listing menus 1, 2 and 3.
			if (rightMenuList.size() > 1) {
				final RightMenu secondMenu = this.getSecondMenu(rightMenuList);
				View secondRightMenuWidget = this.getRightMenu(secondMenu.icon, secondMenu.title, secondMenu.type);
				secondRightMenuWidget.setOnClickListener(new OnClickListener() {
					@Override
					@SensorsDataInstrumented
					public void onClick(View view) {
						if (rightMenuList.size() == 2) {
							GWapTitleControllerImpl.this.handleRightMenuOnClick(secondMenu, view);
						} else {
							GWapTitleControllerImpl.this.showPopMenu(rightMenuList, 1, view);
						}

						SensorsDataAutoTrackHelper.trackViewOnClick(view);
					}
				});
				relativeLayout.addView(secondRightMenuWidget);
			}

			builder.rightView(relativeLayout);
		} else {
			builder.clearRightLayout();
		}

	}

	private RightMenu getSecondMenu(List<RightMenu> rightMenus) {
		return rightMenus.size() == 2 ? rightMenus.get(1) : new RightMenu("more", "file://more");
	}

	/**
	 * An empty icon gives a text widget, in white at the configured label size when the title is
	 * in light mode; otherwise an image widget whose icon is resolved through the title icon
	 * adapter.
	 */
	protected View getRightMenu(String icon, String title, String type) {
		TitleBarTemplateImageWap imageWap;
		TitleBarTemplateText textWap;
		if (TextUtils.isEmpty(icon)) {
			if (this.mFragment.isLightModeTitle()) {
				textWap = new TitleBarTemplateText(this.mFragment.activity(), title, this.mFragment.activity().getResources().getDimension(R.dimen.wap_title_bar_defaul_rightlabelsize), ContextCompat.getColor(this.mFragment.activity(), android.R.color.white), null);
			} else {
				textWap = new TitleBarTemplateText(this.mFragment.activity(), title, null);
			}

			GWapUtils.initTitleMenu(textWap);
			return textWap;
		} else {
			imageWap = new TitleBarTemplateImageWap(this.mFragment.activity(), icon, this.mTitleIconAdapter);
			GWapUtils.transparentViewBg(imageWap, this.mFragment.getResources());
			GWapUtils.initTitleMenu(imageWap);
			return imageWap;
		}
	}

	/**
	 * Holds the most recent popup so that a tap on one of its items can dismiss it; each
	 * showPopMenu call replaces it.
	 */
	private PopupWindow mPopupWindow;

	/**
	 * Builds one row per menu from index onward, with a one-unit divider after every row except
	 * the last. A light-mode title gets the dark backgrounds and white text, otherwise the light
	 * backgrounds and dark text.
	 */
	private void showPopMenu(List<RightMenu> rightMenuList, int index, View parentView) {
		View view = LayoutInflater.from(parentView.getContext()).inflate(R.layout.wap_layout_popupwindow, null);
		ImageView topIndicator = (ImageView) view.findViewById(R.id.layout_pop_menu_tip);
		LinearLayout popLayout = (LinearLayout) view.findViewById(R.id.layout_pop_menu);
		if (this.mFragment.isLightModeTitle()) {
			popLayout.setBackgroundResource(R.drawable.wap_title_pop_arrow_bg_dark);
			topIndicator.setImageResource(R.drawable.wap_circle_tab_add_tip_dark);
		} else {
			popLayout.setBackgroundResource(R.drawable.wap_title_pop_arrow_bg_light);
			topIndicator.setImageResource(R.drawable.wap_circle_tab_add_tip_light);
		}

		for (int i = 0; i < rightMenuList.size(); ++i) {
			if (i >= index) {
				final RightMenu menu = rightMenuList.get(i);
				LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(parentView.getContext()).inflate(R.layout.wap_layout_item_pop, null);
				popLayout.addView(linearLayout);
				View divider = null;
				// The divider is skipped for the final list entry, so no line hangs below the last
				// row.
				if (i < rightMenuList.size() - 1) {
					divider = new View(parentView.getContext());
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, GWapUtils.dip2px(parentView.getContext(), 1.0F));
					divider.setLayoutParams(layoutParams);
					popLayout.addView(divider);
				}

				TextView textView = (TextView) linearLayout.findViewById(R.id.tv_menu_content);
				textView.setText(menu.title);
				if (this.mFragment.isLightModeTitle()) {
					if (divider != null) {
						divider.setBackgroundColor(Color.parseColor("#CC000000"));
					}

					textView.setTextColor(Color.parseColor("#ffffff"));
					linearLayout.setBackgroundResource(R.drawable.wap_title_item_pop_bg_dark);
				} else {
					if (divider != null) {
						divider.setBackgroundColor(Color.parseColor("#FFE4E2E2"));
					}

					textView.setTextColor(Color.parseColor("#333333"));
					linearLayout.setBackgroundResource(R.drawable.wap_title_item_pop_bg_light);
				}

				View customImageView = this.mTitleIconAdapter.getCustomImageView(parentView.getContext(), menu.icon);
				int size = parentView.getContext().getResources().getDimensionPixelSize(R.dimen.wap_title_bar_pop_view_size);
				LinearLayout.LayoutParams imageViewLayoutParams = new LinearLayout.LayoutParams(size, size);
				// The icon is inserted at position 0 so it sits before the text view from the row
				// layout.
				linearLayout.addView(customImageView, 0, imageViewLayoutParams);
				linearLayout.setOnClickListener(new OnClickListener() {
					@Override
					@SensorsDataInstrumented
					public void onClick(View view) {
						if (GWapTitleControllerImpl.this.mPopupWindow != null) {
							GWapTitleControllerImpl.this.mPopupWindow.dismiss();
						}

						GWapTitleControllerImpl.this.handleRightMenuOnClick(menu, view);
						SensorsDataAutoTrackHelper.trackViewOnClick(view);
					}
				});
			}
		}

		// Measuring with zero specs lets the content take its natural size, which then becomes the
		// popup's width and height.
		view.measure(0, 0);
		this.mPopupWindow = new PopupWindow(view, view.getMeasuredWidth(), view.getMeasuredHeight(), true);
		this.mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		this.mPopupWindow.setContentView(view);
		// Aligns the popup's right edge a little inside the anchor's right edge: width 300, a
		// 5-unit offset of 10 px and anchor width 100 give -300 - 10 + 100 = -210.
		int xoff = -this.mPopupWindow.getWidth() - GWapUtils.dip2px(parentView.getContext(), 5.0F) + parentView.getWidth();
		this.mPopupWindow.showAsDropDown(parentView, xoff, 0);
	}

	/**
	 * Dispatches on menu.type, which must not be null: "callback" sends menu.data to the page as a
	 * "callback" JavaScript event, "scheme" opens menu.action through the fragment, and any other
	 * type shows a toast that names the type.
	 */
	protected void handleRightMenuOnClick(RightMenu menu, View view) {
		byte typeIndex = -1;
		final String ACTION_TAG = "TYPE_CALLBACK";
		switch (menu.type.hashCode()) {
			case -907987547:
				if (menu.type.equals("scheme")) {
					typeIndex = 1;
				}
				break;
			case -172220347:
				if (menu.type.equals("callback")) {
					typeIndex = 0;
				}
		}

		switch (typeIndex) {
			case 0:
				try {
					if (menu.data != null && this.mPlugin != null && this.mPlugin.webView != null) {
						// The data is turned into text and parsed back into a JSONObject; data
						// that is not a JSON object throws and is only printed.
						String data = menu.data.toString();
						this.mPlugin.webView.sendJavascriptEvent("callback", new JSONObject(data));
						LOG.d(ACTION_TAG, data);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 1:
				this.mFragment.startPageForUrl(menu.action);
				break;
			default:
				this.mFragment.getAlertView().showToastView(view.getContext(), "暂不支持" + menu.type + "功能");
		}

	}

	@Override
	public void setTitleFromWebViewTitle(String title, String webviewTitle) {
		// Applies the page title only if the plugin has not set one, both strings are non-empty,
		// and webviewTitle does not already contain title, e.g. "Cart" against "My Cart" is
		// skipped.
		if (this.mTitleBar != null && !this.isSetTitleNameByPlugin && !TextUtils.isEmpty(title) && !TextUtils.isEmpty(webviewTitle) && !webviewTitle.contains(title)) {
			TitleBar.Builder titleBarBuilder = (new TitleBar.Builder()).titleName(title);
			this.setTitleBarDefaultValue(titleBarBuilder);
			this.mTitleBar.setTitleBarBuilder(titleBarBuilder);
		}

	}

	@Override
	public final void setCloseMenuVisibility(int visibility) {
		if (this.mTitleCloseMenu != null) {
			this.mTitleCloseMenu.setVisibility(visibility);
		}

	}

	@Override
	public final String showTitleBar(int animationAction) {
		if (this.mTitleBar != null) {
			GWapUtils.showTitleBar(animationAction, this.mTitleBar, new TitleBarStatusInter() {
				@Override
				public void onAnimationEnd() {
					GWapTitleControllerImpl.this.onTitleBarAnimationEnd(true);
				}

				@Override
				public void onAnimatedValueUpdate(int value) {
					if (GWapTitleControllerImpl.this.isOpenImmersiveBarMode) {
						// Same result as the hide formula, status + title - value, e.g. 60 + (120
						// - 30) = 150 px; runs only in immersive mode.
						GWapTitleControllerImpl.this.mFragment.getStatusAndTitleBarLayoutView().getLayoutParams().height = GWapTitleControllerImpl.this.mStatusBarHeight + (GWapTitleControllerImpl.this.mTitleBarHeight - value);
					}

					GWapTitleControllerImpl.this.onTitleBarAnimatedValueUpdate(value, true);
				}
			});
			return "Y";
		} else {
			return "N";
		}
	}

	@Override
	public final String hideTitleBar(int animationAction) {
		if (this.mTitleBar != null) {
			GWapUtils.hideTitleBar(animationAction, this.mTitleBar, new TitleBarStatusInter() {
				@Override
				public void onAnimationEnd() {
					GWapTitleControllerImpl.this.onTitleBarAnimationEnd(false);
				}

				@Override
				public void onAnimatedValueUpdate(int value) {
					if (GWapTitleControllerImpl.this.isOpenImmersiveBarMode) {
						// mTitleAndStatusBarHeight already holds status + title, so 180 - 30 = 150
						// px for a value of 30.
						GWapTitleControllerImpl.this.mFragment.getStatusAndTitleBarLayoutView().getLayoutParams().height = GWapTitleControllerImpl.this.mTitleAndStatusBarHeight - value;
					}

					GWapTitleControllerImpl.this.onTitleBarAnimatedValueUpdate(value, false);
				}
			});
			return "Y";
		} else {
			return "N";
		}
	}

	@Override
	public void transparentStatusBar() {
		try {
			// Any failure, including a call made before a plugin has been stored, is caught and
			// printed.
			transparentStatusBar(this.mPlugin.cordova.getActivity());
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * title bar 隐藏、恢复动画状态监听接口
	 */
	public interface TitleBarStatusInter {
		void onAnimationEnd();

		/**
		 * In both animations the value is subtracted from the full container height.
		 */
		void onAnimatedValueUpdate(int value);
	}

	/**
	 * Both animation hooks have empty bodies, so the callbacks only adjust the immersive container
	 * height.
	 */
	private void onTitleBarAnimatedValueUpdate(int value, boolean showOrHide) {
	}

	private void onTitleBarAnimationEnd(boolean showOrHide) {
	}

	private void setTitleBarDefaultValue(TitleBar.Builder titleBarBuilder) {
		// Forces the custom left view instead of the built-in back view and makes the left and
		// right areas visible.
		titleBarBuilder.useDefaultLeftBackView(false).leftViewVisiable(View.VISIBLE).rightViewVisiable(View.VISIBLE);
	}

	protected void initTitlebar(TitleBar titleBar) {
		// The left layout may be null when isShowTitleBarLeftLayout returns false.
		TitleBar.Builder titleBarBuilder = new TitleBar.Builder().leftView(this.addTitleLeftLayout());
		this.setTitleBarDefaultValue(titleBarBuilder);
		titleBar.setTitleBarBuilder(titleBarBuilder);
		this.initTitleBarLeftLayoutMode();
	}

	/**
	 * Reaches the "mTitleLayout" field declared on the title bar's runtime class by reflection; if
	 * that class does not declare it, the exception is printed and nothing changes. The argument
	 * is applied as a color value through setBackgroundColor.
	 */
	protected void setTitleBarBg(int resid) {
		try {
			Field field = this.mTitleBar.getClass().getDeclaredField("mTitleLayout");
			field.setAccessible(true);
			Object object = field.get(this.mTitleBar);
			if (object instanceof RelativeLayout) {
				((RelativeLayout) object).setBackgroundColor(resid);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onDestroy() {
	}

	/**
	 * 图标适配器，获取自定义图标布局
	 */
	static class GTitleIconAdapter implements TitleIconAdapter {

		/**
		 * The adapter holds the controller weakly so that it does not keep the controller
		 * reachable by itself.
		 */
		private WeakReference<GWapTitleControllerImpl> weakReference;

		GTitleIconAdapter(GWapTitleControllerImpl titleController) {
			this.weakReference = new WeakReference<>(titleController);
		}

		@Override
		public View getCustomImageView(Context context, String icon) {
			int iconResId = -1;
			String resIconHost = GWapUtils.getResIconHost(icon);
			if (!TextUtils.isEmpty(resIconHost) && weakReference.get() != null) {
				iconResId = weakReference.get().getIconResByMode(resIconHost);
			}

			// A positive id means a built-in icon for the current mode; -1 from getIconResByMode,
			// or no usable key, falls through to a fragment-created view with the loading
			// placeholder.
			if (iconResId > 0) {
				ImageView imageView = new ImageView(context);
				imageView.setImageResource(iconResId);
				return imageView;
			} else if (weakReference.get() != null) {
				return weakReference.get().mFragment.createCustomImageView(context, icon, R.drawable.wap_title_load_icon);
			} else {
				// Once the controller has been collected only the placeholder image can be
				// returned.
				ImageView imageView = new ImageView(context);
				imageView.setImageResource(R.drawable.wap_title_load_icon);
				return imageView;
			}

		}
	}

}
