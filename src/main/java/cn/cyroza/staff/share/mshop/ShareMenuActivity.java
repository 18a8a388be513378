package cn.cyroza.staff.share.mshop;

import cn.cyroza.staff.buss.base.ui.activity.BaseActivity;

/**
 * Empty subclass; all behaviour comes from BaseActivity.
 */
public class ShareMenuActivity extends BaseActivity {
}
