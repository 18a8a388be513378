/*
 * Hosts developer-only debug tools: overrides for the channel and version values, hybrid and WAP
 * test entry points, a check that a fixed set of classes still load, server switching, and
 * crash-log viewing. onCreate inflates the layout, then binds views, shows or hides the debug-only
 * section, and attaches listeners. Most settings are either written to PreferenceUtils or only
 * validated, and then resetBoot finishes every activity in ActivityStack and ends the process, so
 * a new launch picks up saved values. Crash logs flow from showCrushLogs to initChangeDialog to
 * showDetailCrushLog, which can copy or upload the chosen file. The field currentCrushPath carries
 * the chosen log between these dialogs.
 */
package cn.cyroza.staff.home.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import cn.cyroza.staff.R;
import cn.cyroza.staff.home.tools.upload.Upload;
import cn.cyroza.staff.home.tools.upload.UploadListener;

import com.cyroza.ecmall.business.bridge.hybrid.HybridNavigator;
import com.cyroza.ecmall.core.app.AppConfig;
import com.cyroza.ecmall.core.app.GlobalApplication;
import com.cyroza.ecmall.core.ui.activity.AbsSubActivity;
import com.cyroza.ecmall.core.util.channel.DeviceInfo;
import com.cyroza.ecmall.core.util.prefs.PreferenceUtils;
import com.cyroza.ecmall.core.util.view.DialogUtils;
import com.cyroza.ecmall.core.widget.titleBar.template.TitleLeftTemplateBack;
import com.cyroza.ecmall.core.widget.titleBar.template.TitleMiddleTemplate;
import com.cyroza.ecmall.frame.common.ActivityStack;
import com.cyroza.mobile.frame.gcrash.crash.CrashSend;
import com.cyroza.mobile.widget.toast.ToastUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * App开发者调试的相关设置页面
 */
public class DebugSettingActivity extends AbsSubActivity implements View.OnClickListener {

    /**
     * View references filled by initView. addListener and the click handlers dereference them, so
     * initView must run first.
     */
    private Button setting_game_id_add_button;
    private EditText setting_channel_id;
    private EditText setting_version_code;
    private EditText setting_version_name;
    private EditText setting_version_code_small;
    private Button setting_channel_add_button;
    private Button setting_version_add_button;
    private Button setting_version_clear_button;

    private ToggleButton hybrid_switch_btn;
    private RelativeLayout rl_clear_cache;
    private EditText supportSDKCode;
    private Button resetSupportSDK_button;

    private EditText et_app_key;
    private Button btn_set_app_key;
    private Button btn_reset_app_key;

    private Button mAppNameBtnSet;
    private Button mAppNameBtnReset;

    private EditText mAppNameET;

    /**
     * Set by the RadioGroup listener in showAddip to the checked child's view id, not its
     * position. It stays -1 until the user changes the selection, because the initial check
     * happens before that listener is attached.
     */
    int environment = -1;
    /**
     * Preference key for the channel override. The channel branch of onClick only saves it and
     * asks the user to restart.
     */
    public static final String CHANNEL_KEY = "channel_key";
    /**
     * VersionCode
     */
    public static final String VERSION_CODE_KEY = "version_code_key";
    /**
     * VersionName
     */
    public static final String VERSION_NAME_KEY = "version_name_key";
    /**
     * VersionCodeSmall
     */
    public static final String VERSION_CODE_SMALL_KEY = "version_code_small_key";

    /**
     * Full path of the crash log selected in the list dialog. showCrushLogs sets it to the first
     * file, each tap in the list replaces it, and the "view now" button reads it.
     */
    private String currentCrushPath;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: setContentView must come before any findViewById, and initView must
        // assign the fields before showIpLayout and addListener use them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_debug_setting_activity);
        initTitle();
        initView();
        showIpLayout();
        addListener();
    }

    private void initTitle() {
        addTitleLeft(new TitleLeftTemplateBack(this));
        addTitleMiddle(new TitleMiddleTemplate(this, "设置"));
    }

    private void initView() {
        // Each cast assumes the id exists in app_debug_setting_activity with this widget type. A
        // missing id would fail later, at the first setOnClickListener on the null reference.
        setting_game_id_add_button = (Button) findViewById(R.id.setting_game_id_add_button);
        setting_channel_id = (EditText) findViewById(R.id.setting_channel_id);
        setting_version_code = (EditText) findViewById(R.id.setting_verison_code);
        setting_version_name = (EditText) findViewById(R.id.setting_verison_name);
        setting_version_code_small = (EditText) findViewById(R.id.setting_verison_code_small);
        setting_channel_add_button = (Button) findViewById(R.id.setting_channel_add_button);
        setting_version_add_button = (Button) findViewById(R.id.setting_version_add_button);
        setting_version_clear_button = (Button) findViewById(R.id.setting_version_clear_button);
        hybrid_switch_btn = (ToggleButton) findViewById(R.id.hybrid_switch_btn);
        rl_clear_cache = (RelativeLayout) findViewById(R.id.rl_clear_cache);

        supportSDKCode = (EditText) findViewById(R.id.supportSDKcode);
        resetSupportSDK_button = (Button) findViewById(R.id.resetSupportSDK_button);
        // This button is wired here rather than in addListener, but it still reaches the shared
        // onClick(View) dispatcher.
        resetSupportSDK_button.setOnClickListener(this);

        et_app_key = (EditText) findViewById(R.id.et_app_key);
        btn_set_app_key = (Button) findViewById(R.id.btn_set_app_key);
        btn_reset_app_key = (Button) findViewById(R.id.btn_reset_app_key);

        mAppNameET = (EditText) findViewById(R.id.et_app_name);
        mAppNameBtnSet = (Button) findViewById(R.id.btn_set_app_name);
        mAppNameBtnReset = (Button) findViewById(R.id.btn_reset_app_name);

        // Set-name only checks that the field is non-empty and then restarts. An empty field shows
        // a toast and leaves the app running.
        mAppNameBtnSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(mAppNameET.getText().toString())) {
                    resetBoot();
                } else {
                    Toast.makeText(DebugSettingActivity.this, "不能为空", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Reset-name restarts unconditionally, with no input check.
        mAppNameBtnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetBoot();
            }
        });

        etWapTest = (EditText) findViewById(R.id.et_wap_test);
        // Input is validated in order: empty text first, then Patterns.WEB_URL. Only text that
        // passes both is opened in the hybrid container through HybridNavigator.openWapSales.
        findViewById(R.id.btn_wap_test_goto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = etWapTest.getText().toString();
                if (TextUtils.isEmpty(text)) {
                    ToastUtils.showLong("请输入测试地址");
                } else if (!Patterns.WEB_URL.matcher(text).matches()) {
                    ToastUtils.showLong("请输入有效的测试地址");
                } else {
                    HybridNavigator.openWapSales(DebugSettingActivity.this, text);
                }
            }
        });
        // Opens the fixed WAP_TEST_DEFAULT_URL with no validation step.
        findViewById(R.id.btn_wap_test_goto_default).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HybridNavigator.openWapSales(DebugSettingActivity.this, WAP_TEST_DEFAULT_URL);
            }
        });

        // Launches an implicit intent with action "weex_debug.html" and the default category. If
        // no activity resolves it, startActivity throws, and the catch turns that into a toast
        // instead of a crash.
        mWeexScan = (Button) findViewById(R.id.weex_scan_btn);
        mWeexScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent test = new Intent();
                    test.addCategory(Intent.CATEGORY_DEFAULT);
                    test.setAction("weex_debug.html");
                    startActivity(test);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(DebugSettingActivity.this, "weex调试页面不存在", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Declared after initView but assigned inside it. Java field order does not affect this.
     */
    private EditText etWapTest;
    /**
     * Target of the "go to default" WAP test button.
     */
    private static final String WAP_TEST_DEFAULT_URL = "http://10.2.116.81:8000/index.html?p1=loadNoCache";
    private Button mWeexScan;

    /**
     * Registers the activity itself as the handler, so all these views route to onClick(View),
     * which tells them apart by id.
     */
    private void addListener() {
        rl_clear_cache.setOnClickListener(this);
        setting_game_id_add_button.setOnClickListener(this);
        setting_channel_add_button.setOnClickListener(this);
        setting_version_add_button.setOnClickListener(this);
        setting_version_clear_button.setOnClickListener(this);

        btn_set_app_key.setOnClickListener(this);
        btn_reset_app_key.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id. Ids not listed here fall through every branch and
        // do nothing.
        int id = v.getId();
        if (id == R.id.rl_clear_cache) {
            clearCache();
        } else if (id == R.id.setting_game_id_add_button) {
            checkClass();
        } else if (id == R.id.setting_channel_add_button) {
            // The null check guards against initView not having found the view.
            if (null != setting_channel_id) {
                String channel = setting_channel_id.getText().toString();
                if (!TextUtils.isEmpty(channel)) {
                    // Saved only when non-empty, and there is no restart here. The toast asks the
                    // user to restart for the channel to apply.
                    PreferenceUtils.putString(CHANNEL_KEY, channel);
                    ToastUtils.showText(DebugSettingActivity.this, "重置渠道成功 请重启应用生效！");
                } else {
                    ToastUtils.showText(DebugSettingActivity.this, "请输入渠道号");
                }
            }
        } else if (id == R.id.setting_version_add_button) {
            // All three version fields must be non-empty, checked in the order code, name, small
            // version. The first empty one shows its own prompt and returns before any write, so a
            // partial override is never saved.
            if (null != setting_version_code && null != setting_version_name
                    && null != setting_version_code_small) {
                String code = setting_version_code.getText().toString();
                String name = setting_version_name.getText().toString();
                String small = setting_version_code_small.getText().toString();

                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showText(DebugSettingActivity.this, "请输入版本Code号例如 56");
                    return;
                }

                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showText(DebugSettingActivity.this, "请输入版本版本name号例如 4.1.9");
                    return;
                }

                if (TextUtils.isEmpty(small)) {
                    ToastUtils.showText(DebugSettingActivity.this, "请输入版本小版本号例如 56.0.1");
                    return;
                }

                PreferenceUtils.putString(VERSION_CODE_KEY, code);
                PreferenceUtils.putString(VERSION_NAME_KEY, name);
                PreferenceUtils.putString(VERSION_CODE_SMALL_KEY, small);
                ToastUtils.showText(DebugSettingActivity.this, "重置版本成功 正在重启。。。！");
                // Restarts only after all three keys are written, so the next launch sees a
                // consistent set.
                resetBoot();
            }

        } else if (id == R.id.setting_version_clear_button) {
            // The clear-version button just restarts the app.
            resetBoot();
        } else if (id == R.id.resetSupportSDK_button) {
            // Same non-empty check as the app-name button, followed by a restart.
            String text = supportSDKCode.getText().toString();
            if (!TextUtils.isEmpty(text)) {
                resetBoot();
            } else {
                Toast.makeText(DebugSettingActivity.this, "不能为空", Toast.LENGTH_SHORT).show();
            }

        } else if (id == R.id.btn_set_app_key) {
            String app_key = et_app_key.getText().toString();
            if (!TextUtils.isEmpty(app_key)) {
                resetBoot();
            } else {
                Toast.makeText(DebugSettingActivity.this, "不能为空", Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.btn_reset_app_key) {
            // Resets the key through GlobalApplication.mDemoApp.initAppKey before restarting, so
            // the next launch starts from that state.
            GlobalApplication.mDemoApp.initAppKey();
            resetBoot();
        }
    }

    /**
     * Confirmation dialog. Only the confirm button runs performClearCache, and it dismisses the
     * dialog first; cancel just dismisses.
     */
    private void clearCache() {
        DialogUtils.showDialog(DebugSettingActivity.this, "清除缓存", "确定清除缓存吗？", "取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, "确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        performClearCache();
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 重置启动
     */
    private void resetBoot() {
        // Finishes every activity tracked by ActivityStack, then terminates the process.
        // Preferences saved beforehand are read on the next cold start.
        ActivityStack.getInstance().finishAll(this);

        System.exit(0);
        // 杀掉以前进程
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    private void performClearCache() {
    }

    /**
     * Loads a fixed list of fully qualified class names by reflection. The first one that cannot
     * be found throws ClassNotFoundException, which skips the remaining checks and shows the
     * exception message in a toast. The success toast appears only when every name resolves.
     */
    private void checkClass() {
        try {
            Class.forName("com.cyroza.ecmall.finance.coupon.fragment.CouponActivateFragment");
            Class.forName("com.cyroza.ecmall.core.gh5.manager.HybridPlugManager");
            Class.forName("com.cyroza.ecmall.business.login.util.UserProfileUpdateUtils");
            Class.forName("com.cyroza.ecmall.home.mygome.setting.util.LoutUtils");
            Class.forName("com.cyroza.ecmall.push.utils.PushUtils");
            Class.forName("com.cyroza.ecmall.zxing.util.QRCodeEncoder");
            Class.forName("cn.com.cyroza.dalmevan.app.MLoginUtils");
            Class.forName("com.cyroza.fxbim.utils.SmileUtils");
            Class.forName("com.cyroza.ecmall.friendcircle.utils.FriendCircleInstance");
            Class.forName("com.cyroza.friend.FriendInstance");
            Class.forName("com.cyroza.im.ImInstance");
            Class.forName("com.cyroza.social.SocialInstance");
            Class.forName("com.cyroza.ecmall.hmallpage.ui.fragment.HMallPageFragment");
            ToastUtils.showText("反射类校验通过");
        } catch (ClassNotFoundException e) {
            ToastUtils.showText("反射类变化"+e.getMessage());
            e.printStackTrace();
        }

    }

    /**
     * 显示IP地址切换界面
     */
    public void showIpLayout() {
        // The whole server section is shown only when AppConfig.isDebug is true. Otherwise it is
        // hidden and none of its buttons get listeners.
        LinearLayout ll_ip = (LinearLayout) findViewById(R.id.change_ip_layout);
        if (AppConfig.isDebug) {
            ll_ip.setVisibility(View.VISIBLE);
            final Button btChangeIp = (Button) ll_ip.findViewById(R.id.bt_change_ip);
            final Button bt_look_crush_log = (Button) ll_ip.findViewById(R.id.bt_look_crush_log);
            final Button bt_add_ip = (Button) ll_ip.findViewById(R.id.bt_add_ip);
            final Button bt_clear_all = (Button) ll_ip.findViewById(R.id.bt_clear_all);
            TextView tv_current_version_time = (TextView) ll_ip.findViewById(R.id.tv_current_version_time);
            // Shows the installed package's channel, version code and version name from
            // DeviceInfo, separated by dashes.
            tv_current_version_time.setText(String.format("当前安装包信息：%s—%s—%s", DeviceInfo.getInstance(DebugSettingActivity.this).getChannel(),
                    DeviceInfo.getInstance(DebugSettingActivity.this).getVersionCode(), DeviceInfo.getInstance(DebugSettingActivity.this).getVersionName()));

            // The button label is GlobalApplication.currentIp. The button is passed to showAddip.
            btChangeIp.setText(GlobalApplication.currentIp);
            btChangeIp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            bt_add_ip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showAddip(btChangeIp);
                }
            });
            bt_look_crush_log.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showCrushLogs();
                }
            });
            bt_clear_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The confirm button restarts the app through resetBoot.
                    DialogUtils.showDialog(DebugSettingActivity.this, "提示", "确认要清除所有手动输入IP恢复默认并重启吗？", "确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            resetBoot();
                            dialog.dismiss();
                        }
                    });
                }
            });
        } else {
            ll_ip.setVisibility(View.GONE);
        }
    }

    /**
     * 获取保存的IP
     */
    private List<String> getSaveIp(String key) {
        // Reads one preference string and splits it on '&': for example, "a&b" gives ["a", "b"]. A
        // missing key or any exception returns an empty ArrayList. The split result comes from
        // Arrays.asList, which is fixed-size, so callers cannot add to or remove from it.
        List<String> ips = new ArrayList<String>();
        try {
            String ip = PreferenceUtils.getString(key, null);
            if (ip == null) {
                return ips;
            }
            String[] arr = ip.split("&");
            ips = Arrays.asList(arr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ips;
    }

    /**
     * 显示添加ip的对小框
     */
    private void showAddip(final Button btChangeIp) {
        // Builds the dialog body in code: an IP text field, a horizontal RadioGroup of four
        // environment buttons, and a "restart now" checkbox that starts checked.
        LinearLayout ll = new LinearLayout(this);
        ll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        ll.setOrientation(LinearLayout.VERTICAL);

        final EditText etIp = new EditText(this);
        etIp.setHint("格式：10.144.32.65:8887");
        ll.addView(etIp, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        RadioGroup group = new RadioGroup(this);
        group.setOrientation(RadioGroup.HORIZONTAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        ll.addView(group, params);

        RadioButton radioButton;
        RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(
                RadioGroup.LayoutParams.WRAP_CONTENT,
                RadioGroup.LayoutParams.WRAP_CONTENT);

        // One variable is reused for all four buttons, so after this block it refers to the last
        // one ("PRD").
        radioButton = new RadioButton(this);
        radioButton.setText("SIT");
        group.addView(radioButton, lp);

        radioButton = new RadioButton(this);
        radioButton.setText("UAT");
        group.addView(radioButton, lp);

        radioButton = new RadioButton(this);
        radioButton.setText("PRE");
        group.addView(radioButton, lp);

        radioButton = new RadioButton(this);
        radioButton.setText("PRD");
        group.addView(radioButton, lp);

        // The checkbox reuses the RadioGroup's wrap-content params.
        final CheckBox cb_is_use_ip_now = new CheckBox(this);
        cb_is_use_ip_now.setText("立即重启使用");
        cb_is_use_ip_now.setChecked(true);
        ll.addView(cb_is_use_ip_now, params);

        // Preselects the last button. RadioGroup gives children added without an id a generated
        // id, which is why check(getId()) works. This runs before the change listener is attached,
        // so it does not update environment.
        group.check(radioButton.getId());

        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                environment = checkedId;
            }
        });

        // The positive and negative handlers reach into the dialog's superclass through reflection
        // and flip its private "mShowing" flag. Whether the dialog closes after a button press
        // depends on that flag.
        final AlertDialog d = new AlertDialog.Builder(this).setTitle("手动输入IP地址").setView(ll).
                setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        String ip = etIp.getText().toString();
                        // With empty input the flag is set to false, so the dismissal that follows
                        // the click treats the dialog as not showing, and it stays on screen with
                        // a toast. Non-empty input sets it back to true so the dialog can close.
                        // If reflection fails, the stack trace is printed and the dialog closes as
                        // usual.
                        if (TextUtils.isEmpty(ip)) {
                            // keep the dialog open while the input is empty
                            try {
                                Field field = dialog.getClass().getSuperclass()
                                        .getDeclaredField("mShowing");
                                field.setAccessible(true);
                                field.set(dialog, false);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            Toast.makeText(DebugSettingActivity.this, "请输入要添加的IP地址",
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            try {
                                Field field = dialog.getClass().getSuperclass()
                                        .getDeclaredField("mShowing");
                                field.setAccessible(true);
                                field.set(dialog, true);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    // Cancel restores the flag to true, so the dialog can close even after an
                    // earlier empty confirm set it to false.
                    public void onClick(DialogInterface dialog, int whichButton) {
                        try {
                            Field field = dialog.getClass().getSuperclass()
                                    .getDeclaredField("mShowing");
                            field.setAccessible(true);
                            field.set(dialog, true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).create();
        d.show();
    }

    /**
     * 显示错误日志
     */
    private void showCrushLogs() {
        // The log directory sits under getExternalCacheDir(). When that is null, for example with
        // external storage unavailable, the method returns silently and no dialog appears.
        CrashSend send = new CrashSend(this);
        String path = null;
        if (getExternalCacheDir() == null) {
            path = null;
        } else {
            path = getExternalCacheDir().getAbsolutePath();
        }

        if (TextUtils.isEmpty(path)) {
            return;
        }

        // For example, a cache dir of /x/cache gives /x/cache/crash. Debug builds look in
        // /x/cache/ExampleApp/crash instead.
        String crashPath = path + "/crash";
        if (AppConfig.isDebug) {
            crashPath = path + "/ExampleApp/crash";
        }
        File file = new File(crashPath);
        // The directory is created if absent. An exception aborts the method; a false return from
        // mkdirs does not.
        if (!file.exists()) {
            try {
                file.mkdirs();
            } catch (Exception e) {
                return;
            }
        }
        // Collects paths ending in ".log" under crashPath. The result is read back from
        // send.filePaths rather than from a return value.
        send.collectFiles(crashPath, ".log", true);
        List<String> lstFile = send.filePaths;
        // Builds display names in the same order as lstFile, keeping only the text after the last
        // '/'. For example, "/x/cache/crash/a.log" becomes "a.log". A path without '/' is kept
        // whole, because lastIndexOf returns -1.
        String[] array = new String[lstFile.size()];
        for (int i = 0; i < lstFile.size(); i++) {
            String temp = lstFile.get(i);
            array[i] = temp.substring(temp.lastIndexOf("/") + 1);
        }
        // Matches the dialog's initial checked index 0. With no files, currentCrushPath keeps its
        // previous value.
        if (array.length > 0) {
            currentCrushPath = lstFile.get(0);
        }

        initChangeDialog(array, lstFile);
    }

    /**
     * Converts dp to pixels by multiplying by the screen density and adding 0.5, so the int cast
     * rounds to the nearest pixel. For example, 50 dp at density 2.75 gives 137.5 + 0.5 = 138.
     */
    public static int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * 崩溃日志选择框
     */
    private void initChangeDialog(String[] array, final List<String> lstFile) {
        // Single-choice list with item 0 checked. Positions in array and lstFile line up, so
        // "which" indexes the full path directly.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setIcon(R.drawable.icon_notification_normal);
        alertDialog.setTitle("崩溃日志查看");
        alertDialog.setSingleChoiceItems(array, 0,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        currentCrushPath = lstFile.get(which);
                    }
                });
        alertDialog.setPositiveButton("立即查看", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Opens the detail dialog for the current selection, which is the first file if
                // the user never tapped another.
                showDetailCrushLog(currentCrushPath);
                dialog.dismiss();
            }
        });
        alertDialog.setNegativeButton("取消查看", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog show = alertDialog.create();
        show.show();
    }

    /**
     * An empty path shows a toast and stops. Otherwise the upload starts on a new background
     * thread. The name may be an empty string when the user typed nothing. Only the success and
     * error callbacks react, each with a toast.
     */
    private void uploadCrashFile(final String currentCrushPath, final String name) {
        if (TextUtils.isEmpty(currentCrushPath)) {
            ToastUtils.showText("文件路径为空 请重试");
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Upload.getInstance().upload(new File(currentCrushPath), name, new UploadListener() {
                    @Override
                    public void start(String url) {

                    }

                    @Override
                    public void onProgressChanged(long transferredBytes, long totalBytes, float progress, float speed) {

                    }

                    @Override
                    public void success(String fileName, String url) {
                        ToastUtils.showText("上传成功！请去Finder查看");
                    }

                    @Override
                    public void error(String es) {
                        ToastUtils.showText("上传失败！" + es);
                    }
                });
            }
        }).start();

    }

    /**
     * With an empty path the dialog still opens, with empty text. The RelativeLayout places both
     * children at its top, so the ScrollView gets a 50 dp top margin to sit below the 50 dp name
     * field.
     */
    private void showDetailCrushLog(String currentCrushPath) {

        final String path = currentCrushPath;
        String crashText = "";
        if (!TextUtils.isEmpty(currentCrushPath)) {
            crashText = CrashSend.readFile(currentCrushPath);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(DebugSettingActivity.this);
        builder.setTitle("详细信息");
        RelativeLayout layout = new RelativeLayout(this);
        layout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        ScrollView scrollView = new ScrollView(this);
        TextView textView = new TextView(this);
        textView.setText(crashText);
        scrollView.addView(textView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = dip2px(this, 50);
        layout.addView(scrollView, params);

        final EditText edtName = new EditText(this);
        edtName.setHint("输入崩溃日志名称(可选)");
        layout.addView(edtName, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, dip2px(this, 50)));

        builder.setView(layout);
        // Uploads the file the dialog was opened for, using the optional name typed into the
        // field.
        builder.setPositiveButton("上传Finder", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {//设置点击事件
                uploadCrashFile(path, edtName.getText().toString());
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("复制文字", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {//设置点击事件
                // Reads the file again at click time. Empty content shows a toast instead of
                // replacing the clipboard.
                String copyText = CrashSend.readFile(path);
                if (TextUtils.isEmpty(copyText)) {
                    Toast.makeText(DebugSettingActivity.this, "没有可复制的内容", Toast.LENGTH_SHORT).show();
                } else {
                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    cm.setText(CrashSend.readFile(path));
                    Toast.makeText(DebugSettingActivity.this, "复制成功", Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            }
        });
        AlertDialog show = builder.create();
        show.show();
    }

    private void showSingleCheckedIp(final Button bt_change_ip, final String string) {
    }

    private void showPlusSingleCheckedIp(final Button plus_bt_change_ip, final String string) {
        // Finds the position of string among the four fixed names to preselect it. An unknown name
        // falls back to index 0. string must be non-null, because equals is called on it.
        final String[] allList = new String[]{"plus_dev", "plus_uat", "plus_pre", "plus_prd"};
        int currentIndex = 0;
        for (int k = 0; k < allList.length; k++) {
            if (string.equals(allList[k])) {
                currentIndex = k;
                break;
            }
        }

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setIcon(R.drawable.icon_notification_normal);
        alertDialog.setTitle("PLUS_环境切换选择");
        alertDialog.setSingleChoiceItems(allList, currentIndex,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Each tap saves the choice under "current_plus" and relabels the button
                        // at once. "Restart later" therefore keeps the new value for the next
                        // launch, and "restart now" applies it immediately through resetBoot.
                        PreferenceUtils.putString("current_plus", allList[which]);
                        plus_bt_change_ip.setText(allList[which]);
                    }
                });
        alertDialog.setPositiveButton("立即重启", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                resetBoot();
            }
        });
        alertDialog.setNegativeButton("稍后重启", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog show = alertDialog.create();
        show.show();
    }


}
