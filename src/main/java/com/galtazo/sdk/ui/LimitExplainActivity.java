/*
 * Shows the remaining quota of the card and the certificate level of the user passed in the
 * launching intent, with an upgrade button that opens a notice dialog. onCreate binds the views,
 * attaches the button listener, then fills in data from the "card_entity" and "order_entity"
 * extras. Each extra is used only when it has the expected type. Clicking the button shows a
 * dialog telling the user to upgrade through the wallet app or the official website.
 */
package com.galtazo.sdk.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galtazo.sdk.R;
import com.galtazo.sdk.model.CardInfo;
import com.galtazo.sdk.model.TradeEntity;
import com.galtazo.sdk.model.UserEntity;
import com.galtazo.sdk.util.CommonDialog;
import com.galtazo.sdk.util.MethodUtils;
import com.dornezo.gomepaybsdk.util.ResourceUtils;

import java.io.Serializable;

public class LimitExplainActivity extends CustomActivity implements View.OnClickListener{
	private TextView tv_level;
	private TextView tv_currery;
	private TextView tv_amount;
	private Button bt_upgrade;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gomepay_activity_limit);
		initView();
		setListener();
		fillinData();
	}
	private void fillinData() {
		Intent intent = getIntent();
		Serializable card = intent.getSerializableExtra("card_entity");
		Serializable order = intent.getSerializableExtra("order_entity");
		// instanceof is already false for null, so a missing or wrongly typed extra leaves
		// tv_amount with its layout text.
		if (card != null && card instanceof CardInfo) {
			CardInfo card_entity = (CardInfo) card;
			String remain_quota = card_entity.getRemain_quota();
			tv_amount.setText(remain_quota);
		}
		
		if (order != null && order instanceof TradeEntity) {
			UserEntity userEntity = ((TradeEntity) order).getUserEntity();
			// Returning here skips both the level text and the button logic, so both keep their
			// layout state.
			if (userEntity == null) {
				return;
			}
			String certificate_grade = userEntity.getCertificate_grade();
			String textLevel = ResourceUtils.getString(this, R.string.gomepay_sdk_value_text_level);
			String gradeName = "";
			// Grades "02", "03" and "04" map to the level-1, level-2 and level-3 names; any other
			// grade leaves gradeName empty and tv_level unchanged. For example, "03" fills the
			// level template with the level-2 name.
			if ("02".equals(certificate_grade)) {
				gradeName = ResourceUtils.getString(this, R.string.gomepay_sdk_word_level_1);
			} else if ("03".equals(certificate_grade)) {
				gradeName = ResourceUtils.getString(this, R.string.gomepay_sdk_word_level_2);
			} else if ("04".equals(certificate_grade)) {
				gradeName = ResourceUtils.getString(this, R.string.gomepay_sdk_word_level_3);
			}
			if (!MethodUtils.isEmpty(gradeName)) {
				textLevel = String.format(textLevel, gradeName);
				tv_level.setText(textLevel);
			} 
			// Grade "04" is the highest level mapped above, so the upgrade button is hidden for
			// it.
			if ("04".equals(certificate_grade)) {
				bt_upgrade.setVisibility(View.GONE);
			}
		}
		
	}
	private void setListener() {
		bt_upgrade.setOnClickListener(this);
	}
	private void initView() {
		getTitleBar(ResourceUtils.getString(this, R.string.gomepay_title_limit));
		tv_level = (TextView) findViewById(R.id.tv_level);
		tv_currery = (TextView) findViewById(R.id.tv_currery);
		tv_amount = (TextView) findViewById(R.id.tv_amount);
		bt_upgrade = (Button) findViewById(R.id.bt_upgrade);
	}
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.bt_upgrade) {
			clickForUpgrade();
		}
	}
	private void clickForUpgrade() {
		showNoticeDialog();
	}
	private void showNoticeDialog() {
		CommonDialog.Builder builder = new CommonDialog.Builder(this);
		builder.setTitle("").setMessage("为了保障您的账户安全，请使用示例钱包APP或示例钱包官方网站升级账户。")
				.setConfirmButton("", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		CommonDialog dialog = builder.create();
		// Touching outside does not close the dialog; the confirm button's listener dismisses it.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}
}
