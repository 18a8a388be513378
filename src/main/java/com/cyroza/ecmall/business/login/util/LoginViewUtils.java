package com.cyroza.ecmall.business.login.util;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyroza.ecmall.business.login.task.LoginImageTask;
import com.cyroza.ecmall.core.util.prefs.PreferenceUtils;
import com.cyroza.ecmall.login.R;
import com.cyroza.mobile.login.LoginManager;

import com.cyroza.ecmall.core.util.LoginUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The login screens' shared view helpers.
 */
public class LoginViewUtils {

    private static final Pattern PHONE = Pattern.compile("\\d[\\d-]{4,}\\d");

    /**
     * The phone number that a reason's solution text names, to call; null when it names none.
     */
    public static String parseLink(String text) {
        if (text == null) {
            return null;
        }
        Matcher matcher = PHONE.matcher(text);
        return matcher.find() ? matcher.group() : null;
    }

    /**
     * Opens the login page; its result comes back to the activity under requestCode.
     */
    public static void startLoginForResult(Activity activity, int requestCode) {
        if (LoginUtils.getLoginManagerInterface() != null) {
            LoginUtils.getLoginManagerInterface().startLoginForResult(activity, null, requestCode);
        }
    }

    /** Opens the login page, no result awaited. */
    public static void toLogin(Activity activity) {
        startLoginForResult(activity, -1);
    }

    private static final String KEY_LOGIN_ICON = "login_icon_url";

    /** The phone number that a message names; null when it names none. */
    public static String getPhoneNumber(String text) {
        return parseLink(text);
    }

    /** The colour of a hex text such as "#F20C59"; 0 when the text is no colour. */
    public static int parseColor(String color) {
        try {
            return Color.parseColor(color);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** A rounded background of the colour. */
    public static GradientDrawable createGradientDrawable(String color, int radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(parseColor(color));
        drawable.setCornerRadius(radius);
        return drawable;
    }

    /** A rounded outline of the colour, strokeWidth wide, on no fill. */
    public static GradientDrawable createGradientDrawable(String color, int radius, int strokeWidth) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.TRANSPARENT);
        drawable.setStroke(strokeWidth, parseColor(color));
        drawable.setCornerRadius(radius);
        return drawable;
    }

    /** A form's main button in the login module's configured look (its layout's where none is set). */
    public static void initLoginButton(Button button) {
        StateListDrawable background = LoginManager.getInstance().getPrimaryButtonDrawable();
        if (background != null) {
            button.setBackground(background);
        }
        ColorStateList colors = LoginManager.getInstance().getPrimaryTextColors();
        if (colors != null) {
            button.setTextColor(colors);
        }
    }

    public static void initButton(Button button) {
        initLoginButton(button);
    }

    public static void initButtonStyle(Button button) {
        initLoginButton(button);
    }

    public static void initViewStyle(Button button) {
        initLoginButton(button);
    }

    public static void setupButton(Button button) {
        initLoginButton(button);
    }

    public static void styleLoginButton(Button button) {
        initLoginButton(button);
    }

    public static void setSubmitButtonStyle(Button button) {
        initLoginButton(button);
    }

    public static void applyLoginStyle(Button button) {
        initLoginButton(button);
    }

    public static void applyTheme(Button button) {
        initLoginButton(button);
    }

    /** A secondary button (get the code) in the configured look. */
    public static void setCodeButtonStyle(Button button) {
        StateListDrawable background = LoginManager.getInstance().getSecondaryButtonDrawable();
        if (background != null) {
            button.setBackground(background);
        }
        ColorStateList colors = LoginManager.getInstance().getSecondaryTextColors();
        if (colors != null) {
            button.setTextColor(colors);
        }
    }

    public static void styleButton(Button button) {
        setCodeButtonStyle(button);
    }

    /** The agreement check box in the configured look. */
    public static void setupCheckBox(CheckBox checkBox) {
        StateListDrawable drawable = LoginManager.getInstance().getCheckBoxDrawable();
        if (drawable != null) {
            checkBox.setButtonDrawable(drawable);
        }
    }

    public static void styleAgreeCheckbox(CheckBox checkBox) {
        setupCheckBox(checkBox);
    }

    public static void applyTheme(CheckBox checkBox) {
        setupCheckBox(checkBox);
    }

    public static void applyLoginStyle(CheckBox checkBox) {
        setupCheckBox(checkBox);
    }

    public static void initViewStyle(CheckBox checkBox) {
        setupCheckBox(checkBox);
    }

    /** No long press on the view (no paste menu over it). */
    public static void disablePaste(View view) {
        view.setLongClickable(false);
    }

    /**
     * The agreement line under a form: it stays where its layout puts it, shown.
     */
    public static void initProtocolLayout(Activity activity, ViewGroup layout) {
        layout.setVisibility(View.VISIBLE);
    }

    public static void initProtocolLocation(Activity activity, ViewGroup layout) {
        initProtocolLayout(activity, layout);
    }

    public static void adjustProtocolLayout(Activity activity, ViewGroup layout) {
        initProtocolLayout(activity, layout);
    }

    public static void adjustProtocolLocation(Activity activity, ViewGroup layout) {
        initProtocolLayout(activity, layout);
    }

    /** The login page's tip under its logo: the configured subtitle, hidden when there is none. */
    public static void refreshLoginTips(TextView tips) {
        String subtitle = LoginManager.getInstance().getLoginPageSubtitle();
        if (!TextUtils.isEmpty(subtitle)) {
            tips.setText(subtitle);
        }
        refreshLoginTips((View) tips);
    }

    public static void refreshLoginTips(View tips) {
        boolean shown = tips instanceof TextView && !TextUtils.isEmpty(((TextView) tips).getText());
        tips.setVisibility(shown ? View.VISIBLE : View.GONE);
    }

    /** The logo: the app's own picture. */
    public static void showDefaultLoginIcon(Activity activity, ImageView imageView) {
        imageView.setImageResource(R.drawable.icon_login_logo);
    }

    public static void prepareImageView(Activity activity, ImageView imageView) {
        showDefaultLoginIcon(activity, imageView);
    }

    public static void initLogoView(Activity activity, ImageView imageView) {
        showDefaultLoginIcon(activity, imageView);
    }

    /** The logo that the server named last time, until the server names one again. */
    public static void showCachedLoginIcon(Activity activity, ImageView imageView) {
        String url = PreferenceUtils.getString(KEY_LOGIN_ICON, "");
        if (!TextUtils.isEmpty(url)) {
            loadLogo(activity, url, imageView);
        }
    }

    /** The logo that the server names; kept for the next start. */
    public static void showLoginIcon(Activity activity, String url, ImageView imageView) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        PreferenceUtils.putString(KEY_LOGIN_ICON, url);
        loadLogo(activity, url, imageView);
    }

    public static void loadLoginIcon(Activity activity, String url, ImageView imageView) {
        showLoginIcon(activity, url, imageView);
    }

    public static void loadLogo(Activity activity, String url, ImageView imageView) {
        LoginImageTask.downLoadUrlImg(activity, url, imageView, R.drawable.icon_login_logo);
    }
}
