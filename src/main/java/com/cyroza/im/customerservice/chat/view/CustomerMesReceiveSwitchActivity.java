/*
 * Screen for one shop's message-receive switch. On creation it resolves the shop id and asks the
 * presenter to load the current state. The presenter answers through showMessageSwitchData, which
 * sets the toggle and fills a flow view with reason checkboxes. The isSwitch field, the toggle and
 * the adapter's selected reason together decide when the title bar's right text is enabled. That
 * right text submits the state back through the presenter. Loading, content and no-network states
 * come from the presenter as callbacks on the shared default view.
 */
package com.cyroza.im.customerservice.chat.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.cyroza.ecmall.business.base.ui.AbsMvpActivity;
import com.cyroza.im.customerservice.chat.contract.ChatMessageReceiveSwitchContract;
import com.cyroza.im.customerservice.chat.presenter.MessageReceiveSwitchPresenter;
import com.cyroza.im.customerservice.chat.view.holder.view.MessageSwitchResonFlowAdapter;
import com.cyroza.im.customerservice.list.bean.CustomerServiceMesSwitchResponse;
import com.cyroza.mim.R;
import com.cyroza.mobile.widget.flow.FlowView;
import com.mx.zalrefen.GCommonDefaultView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import org.cyroza.widget.GCommonTitleBar;
import org.cyroza.widget.ToggleButton;

public class CustomerMesReceiveSwitchActivity extends AbsMvpActivity<ChatMessageReceiveSwitchContract.IMessageRevSwitchView, MessageReceiveSwitchPresenter> implements ChatMessageReceiveSwitchContract.IMessageRevSwitchView, GCommonDefaultView.OnRetryListener, GCommonTitleBar.OnTitleBarListener {

    /**
     * Serves as both the intent extra key and the scheme URI query parameter name.
     */
    public static final String SHOP_KEY = "shopId";

    private GCommonTitleBar titleBar;
    private GCommonDefaultView mGCommonDefaultView;

    private ToggleButton toggleButton;

    private FlowView flowView;

    private MessageSwitchResonFlowAdapter mAdapter;
    private LinearLayout llImMessageCloaseReason;

    /**
     * Holds 0 or 1 to mirror the toggle; it is set from the loaded response, flipped on each
     * toggle click, and sent when saving.
     */
    private int isSwitch = 0;
    private String shopId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_activity_customer_mes_receive_switch);
        // Runs before shopId is read so a non-empty URI query value replaces any shopId extra
        // already in the intent.
        initParams();
        shopId = getIntent().getStringExtra(SHOP_KEY);
        initView();
        getPresenter().loadMessageSwitchState(shopId);
    }

    /**
     * Copies the shopId query parameter of a scheme URI into the intent extras.
     */
    private void initParams() {
        Uri uri = getShemeUri();
        if (uri != null) {
            String shopId = getQueryParameter(uri, SHOP_KEY);
            // A missing or empty parameter leaves the existing extra untouched.
            if(!TextUtils.isEmpty(shopId)) {
                getIntent().putExtra(SHOP_KEY, shopId);
            }
        }
    }

    public String getQueryParameter(Uri uri1, String value) {
        // Uri.getQueryParameter returns null when the key is absent, which the caller treats the
        // same as empty.
        return uri1.getQueryParameter(value);
    }

    private Uri getShemeUri() {
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.getData() != null) {
                return intent.getData();
            }
        }
        // Null when the activity was started without data, for example by a plain intent carrying
        // only the extra.
        return null;
    }

    private void initView() {
        titleBar = (GCommonTitleBar) this.findViewById(R.id.im_cs_chat_title);
        titleBar.getRightTextView().setTextColor(getResources().getColorStateList(R.color.im_chat_swi_titleright_color_selector));
        // Submit stays disabled until the user changes the toggle or picks a reason.
        titleBar.getRightTextView().setEnabled(false);
        mGCommonDefaultView = (GCommonDefaultView) this.findViewById(R.id.default_view);
        mGCommonDefaultView.setRetryListener(this);

        toggleButton = (ToggleButton) this.findViewById(R.id.btn_toggle_msg_set);
        llImMessageCloaseReason = (LinearLayout) this.findViewById(R.id.ll_im_message_close_reason);
        flowView = (FlowView) this.findViewById(R.id.fl_im_reason_tag);
        toggleButton.setOnClickListener(new View.OnClickListener() {


            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                ToggleButton tb = (ToggleButton) v;
                // The new state is flipped from isSwitch rather than read from the button, so the
                // field and the toggle stay in step: isSwitch 0 turns the toggle on and becomes 1.
                if (isSwitch == 0) {
                    tb.setToggleOn();
                    isSwitch = 1;
                } else {
                    tb.setToggleOff();
                    isSwitch = 0;
                }
                // The reason panel is visible only while the toggle is checked.
                if(tb.isChecked()){
                    llImMessageCloaseReason.setVisibility(View.VISIBLE);
                }else{
                    llImMessageCloaseReason.setVisibility(View.GONE);
                }
                // It is enabled first, then disabled again if checked without a chosen reason.
                // Turning the toggle off therefore always allows submit; turning it on with no
                // selection leaves submit disabled.
                titleBar.getRightTextView().setEnabled(true);
                if (tb.isChecked()) {
                    if (mAdapter != null && mAdapter.getReason() != null) {
                        titleBar.getRightTextView().setEnabled(true);
                    } else {
                        titleBar.getRightTextView().setEnabled(false);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        titleBar.setListener(this);
    }

    @Override
    public void showLoadingView() {
        mGCommonDefaultView.setVisibility(View.VISIBLE);
        mGCommonDefaultView.setMode(GCommonDefaultView.Plusmode.LOADING);
    }

    @Override
    public void showContentView() {
        mGCommonDefaultView.setVisibility(View.GONE);
    }

    private void showDataView() {
        mGCommonDefaultView.setVisibility(View.GONE);
    }

    @Override
    public void showNoNetView() {
        mGCommonDefaultView.setVisibility(View.VISIBLE);
        mGCommonDefaultView.setMode(GCommonDefaultView.Plusmode.NETWORK);
    }

    @NonNull
    @Override
    public MessageReceiveSwitchPresenter createPresenter() {
        return new MessageReceiveSwitchPresenter(this, this);
    }

    @Override
    public void showMessageSwitchData(CustomerServiceMesSwitchResponse response) {
        showDataView();
        // The server value drives both isSwitch and the toggle, so the next click flips from the
        // loaded state.
        isSwitch = response.data.msgSwitch;
        if (isSwitch == 0) {
            toggleButton.setToggleOff();
        } else {
            toggleButton.setToggleOn();
        }
        final List<CustomerServiceMesSwitchResponse.MesSwitchData.Reason> tagItems = response.data.reasons;
        // With a null or empty reason list no adapter is built, mAdapter keeps its previous value
        // and the flow view is not given an adapter.
        if (tagItems != null && tagItems.size() > 0) {
            mAdapter = new MessageSwitchResonFlowAdapter(tagItems);
            mAdapter.setLoadData(new MessageSwitchResonFlowAdapter.LoadData<CustomerServiceMesSwitchResponse.MesSwitchData.Reason>() {
                @Override
                public void onLoadData(final int position, CustomerServiceMesSwitchResponse.MesSwitchData.Reason reason, CheckBox cb) {
                    cb.setText(reason.title);
                    cb.setChecked(reason.checked);
                    cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                        @Override
                        @SensorsDataInstrumented
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // The selection is rebuilt from scratch and ends as the last item
                            // whose checked flag is true, or null if none is.
                            mAdapter.setReason(null);
                            for (int i = 0; i < tagItems.size(); i++) {
                                // Checking an item clears every other flag, giving single
                                // selection; unchecking clears only that item. Example: with items
                                // 0, 1 and 2 and item 1 checked, checking item 2 leaves flags
                                // false, false, true and the reason is item 2; then unchecking
                                // item 2 leaves every flag false and the reason null.
                                if (isChecked) {
                                    tagItems.get(i).checked = (i == position);
                                } else {
                                    if (i == position) {
                                        tagItems.get(i).checked = false;
                                    }
                                }
                                if (tagItems.get(i).checked) {
                                    mAdapter.setReason(tagItems.get(i));
                                }
                            }
                            // Redraw so the other checkboxes show the flags cleared above.
                            mAdapter.notifyDataSetChanged();
                            // Submit follows whether a reason is now selected.
                            if (isChecked) {
                                titleBar.getRightTextView().setEnabled(true);
                            } else {
                                titleBar.getRightTextView().setEnabled(false);
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
                        }
                    });
                }
            });
            flowView.setAdapter(mAdapter);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is detached after the base class teardown so it no longer calls back into
        // this destroyed view.
        getPresenter().detachView(true);
    }

    @Override
    public void onClicked(View v, int which, String text) {
        switch (which) {
            case GCommonTitleBar.ACTION_LEFT_BUTTON://返回
                finish();
                break;
            case GCommonTitleBar.ACTION_RIGHT_TEXT://提交
            {
                // With the toggle off no reason is needed and an empty reason id is sent.
                if (!toggleButton.isChecked()) {
                    getPresenter().saveMessageSwitchState(shopId,"",isSwitch);
                } else {
                    // When no reasons were loaded mAdapter is null and nothing is saved.
                    if (mAdapter != null) {
                        CustomerServiceMesSwitchResponse.MesSwitchData.Reason reason = mAdapter.getReason();
                        // With the toggle on a reason is required; without one a toast is shown
                        // and nothing is sent.
                        if (reason == null) {
                            showToast("请选择关闭原因");
                            return;
                        }
                        getPresenter().saveMessageSwitchState(shopId,reason.id,isSwitch);
                    }
                }
                break;
            }
        }
    }

    @Override
    public void onRetry(int requestCode) {
        // Reloads without first switching the default view to loading mode.
        getPresenter().loadMessageSwitchState(shopId);
    }

    @Override
    public void onRefresh(int requestCode) {
        // Unlike onRetry, this shows the loading view before reloading.
        showLoadingView();
        getPresenter().loadMessageSwitchState(shopId);
    }


}
