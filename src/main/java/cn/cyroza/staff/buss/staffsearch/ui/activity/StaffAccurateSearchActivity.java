/*
 * Lets staff type a keyword and search customer carts, then shows the matches from one 20-row
 * first page. The title bar hosts an editable search field, limited by input filters, and a right
 * label. The label and the keyboard's search action both run goSearch, which hides the keyboard,
 * rejects empty input with a toast and passes a fresh request to StaffSearchPresenter. Replies
 * come back through showData, which replaces the list contents and switches between the content
 * and empty states. The hint starts as the defaultMsg intent extra, and any non-empty defaultMsg
 * in a reply replaces it.
 */
package cn.cyroza.staff.buss.staffsearch.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.cyroza.staff.buss.base.ui.activity.BaseMvpActivity;
import cn.cyroza.staff.buss.shoplist.R;
import cn.cyroza.staff.buss.staffsearch.adapter.MemberSortAdapter;
import cn.cyroza.staff.buss.staffsearch.bean.request.CustomerCarRequestBean;
import cn.cyroza.staff.buss.staffsearch.bean.response.CustomerCartBean;
import cn.cyroza.staff.buss.staffsearch.bean.response.InterConfigResponse;
import cn.cyroza.staff.buss.staffsearch.mvp.StaffSearchPresenter;
import cn.cyroza.staff.buss.staffsearch.mvp.StaffSearchView;
import cn.cyroza.staff.buss.staffsearch.util.SpacesItemTopDecoration;

import com.cyroza.mobile.frame.gutils.DensityUtils2;
import com.cyroza.mobile.frame.gutils.ListUtils;
import com.cyroza.mobile.frame.gutils.StringUtils;
import com.cyroza.mobile.frame.router.GRouter;
import com.cyroza.mobile.widget.statusview.StatusCallbackClickListener;
import com.cyroza.mobile.widget.statusview.StatusLayoutManager;
import com.cyroza.mobile.widget.titlebar.TitleBar;
import com.cyroza.mobile.widget.titlebar.template.TitleBarTemplateSearch;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class StaffAccurateSearchActivity extends BaseMvpActivity<StaffSearchView<CustomerCartBean>, StaffSearchPresenter>
        implements View.OnClickListener, StaffSearchView<CustomerCartBean> {
    private RecyclerView rvAccurMemberlist;
    private TitleBar tbStafffaccTitlebar;
    private MemberSortAdapter adapter;
    /**
     * Backing list shared with the adapter; showData clears and refills it in place, so the
     * adapter keeps the same list object.
     */
    private ArrayList<CustomerCartBean.CustomerCartListEntity> data = new ArrayList<>();
    private StatusLayoutManager statusLayoutManager;
    private EditText mSearchditText;
    /**
     * Hint passed in by the caller as the defaultMsg intent extra; when it is null or empty, the
     * string resource hint is used instead.
     */
    private String defaultMsg;
    private TitleBarTemplateSearch titleBarTemplateSearch;

    @NonNull
    @Override
    public StaffSearchPresenter createPresenter() {
        return new StaffSearchPresenter();
    }

    @Override
    public void initTopData(List<InterConfigResponse.IntervalListEntity> intervalList) {

    }

    @Override
    public void showNetError() {

    }

    /**
     * Only records the click through the analytics helper; no search logic runs here.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // PLEASE DO NOT ADD THE CODE HERE. IT
        // WILL BE ADDED AUTO.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sh_staffaccuratesearch_layout);
        // initView has to follow setContentView, because it looks up views in that layout.
        initView();
    }

    public void initView() {
        rvAccurMemberlist = findViewById(R.id.rv_accur_memberlist);
        tbStafffaccTitlebar = findViewById(R.id.tb_stafffacc_titlebar);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rvAccurMemberlist.setLayoutManager(manager);
        // 10 dp converted to pixels for the top spacing that the decoration adds between rows.
        int commonHeight = DensityUtils2.dip2px(this, 10);
        SpacesItemTopDecoration spacesItemDecoration = new SpacesItemTopDecoration(commonHeight);
        rvAccurMemberlist.addItemDecoration(spacesItemDecoration);
        // The adapter gets the same data list that showData later clears and refills.
        adapter = new MemberSortAdapter(this, data, R.layout.sh_staffsearch_listview);
        rvAccurMemberlist.setAdapter(adapter);
        // Read before initTitleBar, because that method uses defaultMsg to choose the hint.
        defaultMsg = getIntent().getStringExtra("defaultMsg");
        initTitleBar();
    }

    private void initTitleBar() {
        // Search template built with 0 dp and 12 dp converted to pixels; the next call makes its
        // field editable.
        titleBarTemplateSearch = new TitleBarTemplateSearch(this, DensityUtils2.dip2px(this, 0), DensityUtils2.dip2px(this, 12));
        titleBarTemplateSearch.setCanInput(true, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                //如果要自己使用按钮的基本事件 请在此处注册
                // PLEASE DO NOT ADD THE CODE HERE. IT
                // WILL BE ADDED AUTO.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // Kept in a field so goSearch and the editor listener both read the same EditText.
        mSearchditText = titleBarTemplateSearch.getEditText();
        if (!StringUtils.isEmpty(defaultMsg)) {
            mSearchditText.setHint(defaultMsg);
        } else {
            mSearchditText.setHint(R.string.sh_searchhint);
        }
        mSearchditText.setHintTextColor(Color.parseColor("#7A7F85"));
        mSearchditText.setTextColor(Color.parseColor("#262c32"));

        // 只允许输入字母、数字、下划线和短横线
        mSearchditText.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // If any char in the inserted range fails the test, returning an empty string
                // drops the whole insertion, not just that char; for example, pasting "ab c"
                // inserts nothing because of the space. Character.isLetterOrDigit accepts letters
                // of any script.
                for (int i = start; i < end; i++) {
                    if (!Character.isLetterOrDigit(source.charAt(i)) && !Character.toString(source.charAt(i)).equals("_") && !Character.toString(source.charAt(i)).equals("-")) {
                        return "";
                    }
                }
                // Returning null keeps the input as typed; the second filter in the array then
                // caps the field at 20 chars.
                return null;
            }
        }, new InputFilter.LengthFilter(20)});


        //初始化后使用
        TitleBar.Builder builder = new TitleBar.Builder();
        builder.useDefaultLeftBackView(true);
        // The search template becomes the title view and is stretched across the middle of the
        // bar.
        builder.titleView(titleBarTemplateSearch);
        builder.stretchPostion(TitleBar.STRETCH_MIDDLE);
        // The right label runs the same goSearch as the keyboard's search action.
        builder.rightLableName("搜索")
                .rightViewClick(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        //如果要自己使用按钮的基本事件 请在此处注册
                        // PLEASE DO NOT ADD THE CODE HERE. IT
                        // WILL BE ADDED AUTO.
                        goSearch();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
        builder.rightLableNameColor(Color.parseColor("#5A6066"));
        tbStafffaccTitlebar.setTitleBarBuilder(builder);
        tbStafffaccTitlebar.setBackgroundColor(ContextCompat.getColor(this, android.R.color.white));
        // Status views wrap the RecyclerView. The empty view's click view is hidden, and its
        // reload callback navigates through GRouter to the route under /home with home_tab set to
        // 1, instead of retrying.
        statusLayoutManager = new StatusLayoutManager.Builder(rvAccurMemberlist)
                .setDefaultEmptyText("抱歉，没有找到相关内容")
                .setDefaultEmptyImg(R.drawable.sh_gudiemember_empty)
                .setDefaultEmptyClickViewVisible(false)
                .setIOnStatusCallbackClickListener(new StatusCallbackClickListener() {
                    @Override
                    public void onReLoadClick(View view) {
                        GRouter.getInstance().
                                build("/home/GomeStaffHomeActivity").
                                withInt("home_tab", 1).
                                navigation(StaffAccurateSearchActivity.this);
                    }
                }).build();
        mSearchditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_NULL covers the hardware Enter key. Only key down searches, so the action
                // is not handled twice; returning true consumes both down and up.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
                    if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                        goSearch();
                    }
                    return true;
                }
                // Other editor actions return false, so the EditText handles them as usual.
                return false;
            }
        });
    }

    /**
     * Builds a new request on every search with page "1" and perNum "20", and takes only the
     * keyword from the field; the other request fields stay unset. Each call raises the
     * presenter's request counter, so replies to earlier searches are ignored.
     */
    private void goSearch() {
        // The keyboard is hidden first, even when the input is empty and only a toast follows.
        hintKeyBoard();
        // Empty text shows a toast and sends no request.
        if (StringUtils.isEmpty(mSearchditText.getText().toString())) {
            ToastUtils.showText("搜索内容不能为空");
        } else {
            CustomerCarRequestBean customerCarRequestBean = new CustomerCarRequestBean();
            customerCarRequestBean.page = "1";
            customerCarRequestBean.keyWord = mSearchditText.getText().toString();
            customerCarRequestBean.perNum = "20";
            getPresenter().loadCustomers(customerCarRequestBean);
        }
    }

    /**
     * Replaces the whole list on every reply, because this screen loads no further pages.
     * notifyDataSetChanged runs on both branches, so a cleared list is redrawn too. A null reply
     * shows the empty state.
     */
    @Override
    public void showData(CustomerCartBean customerCartBean) {
        data.clear();
        // A non-empty defaultMsg in the reply replaces the hint, including one that came from the
        // intent.
        if (customerCartBean != null && !StringUtils.isEmpty(customerCartBean.defaultMsg)) {
            titleBarTemplateSearch.getEditText().setHint(customerCartBean.defaultMsg);
        }
        if (customerCartBean == null || ListUtils.isEmpty(customerCartBean.customerCartList)) {
            statusLayoutManager.showEmpty();
        } else {
            statusLayoutManager.showContent();
            data.addAll(customerCartBean.getCustomerCartList());
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Hides the soft keyboard for the focused view. If nothing has focus, or the focused view has
     * no window token, nothing happens. HIDE_NOT_ALWAYS does not hide a keyboard that was shown
     * with SHOW_FORCED.
     */
    public void hintKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        //拿到InputMethodManager
        if (imm.isActive()
                //如果开启
                && getCurrentFocus() != null
                //如果焦点不为空
                && getCurrentFocus().getWindowToken() != null)
        //拿到view的token 不为空
        {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
