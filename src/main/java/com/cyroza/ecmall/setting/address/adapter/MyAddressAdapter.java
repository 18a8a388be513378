/*
 * Renders the shipping addresses held in the base adapter's mList as recycled rows and wires each
 * row's set-default, edit and delete actions. getExView binds the name, the phone, the joined
 * address text with an optional default label and, in selection mode, a radio image driven by each
 * item's selected flag. Set-default and delete start network tasks whose callbacks reload the list
 * through MyAddressActivity.initData and report with a toast or dialog. Edit builds an intent that
 * the activity's jump method opens. Every click handler reports to SensorsData auto-tracking after
 * doing its work.
 */
package com.cyroza.ecmall.setting.address.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyroza.ecmall.business.address.R;
import com.cyroza.ecmall.business.addressManage.bean.AddOrDeleteAddressResponse;
import com.cyroza.ecmall.business.addressManage.bean.ShoppingCart_Recently_address;
import com.cyroza.ecmall.business.addressManage.task.AddressNicknameTask;
import com.cyroza.ecmall.core.task.response.BaseResponse;
import com.cyroza.ecmall.core.ui.adapter.BaseListAdapter;
import com.cyroza.ecmall.core.util.SchemeIntentHelper;
import com.cyroza.ecmall.core.util.text.TextConverter;
import com.cyroza.ecmall.core.util.view.DialogUtils;
import com.cyroza.ecmall.setting.address.json.AddressIdJson;
import com.cyroza.ecmall.setting.address.task.DeleteAddressTask;
import com.cyroza.ecmall.setting.address.ui.activity.MyAddressActivity;
import com.cyroza.mobile.widget.textview.LabelTextView;
import com.cyroza.mobile.widget.textview.TextLabelBean;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 收货地址列表，可选显示单选按钮
 */
public class MyAddressAdapter extends BaseListAdapter<ShoppingCart_Recently_address> {
    /**
     * Used for inflation, strings, dialogs and tasks; onDeleteResult casts it to
     * MyAddressActivity, so a successful delete needs this to be that activity.
     */
    private Context context;
    private LayoutInflater inflater;
    /**
     * Receives the initData reloads, showMiddleToast messages and jump navigation triggered by row
     * actions.
     */
    private MyAddressActivity activity;
    /**
     * When true, each row shows a radio image; the two-argument constructor leaves it false.
     */
    private boolean showRadio;

    public MyAddressAdapter(Context context, MyAddressActivity activity) {
        this.context = context;
        this.activity = activity;
        inflater = LayoutInflater.from(this.context);
    }

    public MyAddressAdapter(Context context, MyAddressActivity activity, boolean isSelectAddress) {
        this.context = context;
        this.activity = activity;
        showRadio = isSelectAddress;
        inflater = LayoutInflater.from(this.context);
    }

    /**
     * Caches a row's child views in the row's tag so recycled rows skip the findViewById lookups.
     */
    private static class ViewHolder {
        public TextView my_gome_address_name;
        public LabelTextView my_gome_address_address;
        public TextView my_gome_address_phone;
        public TextView my_gome_address_default;
        public TextView my_gome_address_edit;
        public TextView my_gome_address_del;
        public View my_gome_address_line_one;
        public View my_gome_address_line_two;
        public ImageView iv_radiobutton_img;
    }

    @Override
    public View getExView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // Inflated with no parent, so layout_ attributes on the row's root element are not
            // applied.
            convertView = inflater.inflate(R.layout.baddress_item_address, null);
            holder = new ViewHolder();
            holder.iv_radiobutton_img = (ImageView) convertView.findViewById(R.id.iv_radiobutton_img);
            holder.my_gome_address_name = (TextView) convertView.findViewById(R.id.my_gome_address_name);
            holder.my_gome_address_address = (LabelTextView) convertView.findViewById(R.id.mygome_address_address);
            holder.my_gome_address_phone = (TextView) convertView.findViewById(R.id.mygome_address_phone);
            holder.my_gome_address_default = (TextView) convertView.findViewById(R.id.my_gome_address_default);
            holder.my_gome_address_edit = (TextView) convertView.findViewById(R.id.my_gome_address_edit);
            holder.my_gome_address_del = (TextView) convertView.findViewById(R.id.my_gome_address_delete);
            holder.my_gome_address_line_one = convertView.findViewById(R.id.sadd_address_line_one);
            holder.my_gome_address_line_two = convertView.findViewById(R.id.sadd_address_line_two);
            convertView.setTag(holder);
        } else {
            // A recycled row still holds the previous item's text, visibility and listeners, which
            // is why every view below is set in both branches of each check.
            holder = (ViewHolder) convertView.getTag();
        }
        final ShoppingCart_Recently_address address = mList.get(position);
        /*设置姓名*/
        String name = address.consignee;
        if (!TextUtils.isEmpty(name)) {
            // getBytes uses the default charset, UTF-8 on Android, where a Chinese character takes
            // three bytes: four such characters make 12 bytes and stay whole, while five make 15
            // and are cut back to four with "..." appended.
            if (name.getBytes().length > 12) {
                name = truncateToByteLength(name, 12);
                name += "...";
            }
            holder.my_gome_address_name.setVisibility(View.VISIBLE);
            holder.my_gome_address_name.setText(name);
        } else {
            holder.my_gome_address_name.setVisibility(View.GONE);
        }
        //是否设置为可选style
        if (showRadio) {
            holder.iv_radiobutton_img.setVisibility(View.VISIBLE);
            // Only the exact string "Y" counts as selected; null or any other value shows the
            // normal image.
            if ("Y".equals(address.selected)) {
                holder.iv_radiobutton_img.setBackgroundResource(R.drawable.baddress_radio_button_selected);
            } else {
                holder.iv_radiobutton_img.setBackgroundResource(R.drawable.baddress_radio_button_normal);
            }
        } else {
            holder.iv_radiobutton_img.setVisibility(View.GONE);
        }
        /*设置联系电话*/
        String fixtel = address.phone;
        String mobtel = address.mobile;
        if (TextUtils.isEmpty(fixtel) && TextUtils.isEmpty(mobtel)) {
            holder.my_gome_address_phone.setVisibility(View.GONE);
        } else {
            holder.my_gome_address_phone.setVisibility(View.VISIBLE);
            // When both numbers exist the mobile number wins; the fixed phone is shown only if
            // mobile is empty.
            String showphone =  (!TextUtils.isEmpty(mobtel)) ? mobtel : fixtel;
            holder.my_gome_address_phone.setText(showphone);
        }

        /*设置地址显示*/
        String provin = address.provinceName;
        String cityname = address.cityName;
        String areaname = address.districtName;
        String townname = address.townName;
        String detailadd = address.address;
        boolean isdefw = address.isDefault;
        // The address view is hidden only when all five parts are null or empty.
        if (TextUtils.isEmpty(provin) && TextUtils.isEmpty(cityname) && TextUtils.isEmpty(areaname) && TextUtils.isEmpty(townname) && TextUtils.isEmpty(detailadd)) {
            holder.my_gome_address_address.setVisibility(View.GONE);
        } else {
            holder.my_gome_address_address.setVisibility(View.VISIBLE);
            // Concatenating a null part inserts the text "null", which the replaceAll below
            // strips. For example, provinceName "A" with a null cityName gives "Anull..." and then
            // "A...". Every occurrence of "null" is removed, wherever it appears.
            String showtex = provin + cityname + areaname + townname + detailadd;
            showtex = TextConverter.toHalfWidth(showtex);
            showtex = showtex.replaceAll("null", "");
            // Stays null for non-default addresses, so only a default address gets a label.
            TextLabelBean defaultLabel = null;
            if (isdefw) {
                defaultLabel = new TextLabelBean();
                defaultLabel.labelBackgroudResource = R.drawable.baddress_bg_label_shape;
                defaultLabel.labelTitle = "默认";
                defaultLabel.txColor = "#B20FD3";
            }
            holder.my_gome_address_address.setLabelContentText(defaultLabel, showtex);
        }
        // The set-default button and its separator line are hidden for the address that is already
        // default.
        holder.my_gome_address_default.setVisibility(isdefw ? View.GONE : View.VISIBLE);
        holder.my_gome_address_line_one.setVisibility(isdefw ? View.GONE : View.VISIBLE);
        // Listeners are replaced on every bind so a recycled row acts on its current item; this
        // one captures the position and looks the address up again at click time.
        holder.my_gome_address_default.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                setDefaultAddress(position);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        /*编辑地址*/
        holder.my_gome_address_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Passes the address object captured at bind time rather than a position.
                editAddress(address);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        /*删除地址*/
        holder.my_gome_address_del.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Asks for confirmation first: the cancel button only closes the dialog, and only
                // the confirm button deletes, using the captured address id.
                DialogUtils.showDialog(context, context.getString(R.string.baddress_common_prompt),
                        context.getString(R.string.baddress_delete_address_tip),
                        context.getString(R.string.baddress_dialog_btn_cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                            }
                        }, context.getString(R.string.baddress_dialog_btn_confirm), new DialogInterface.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                deleteAddress(address.id);
                                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                            }
                        });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return convertView;
    }

    /**
     * Drops the last character and recurses until the default-charset byte length is at most
     * byteLength. For example, a limit of 12 on five three-byte characters removes one character,
     * going from 15 to 12 bytes. A string already within the limit comes back unchanged.
     */
    private String truncateToByteLength(String string, int byteLength) {
        if (string.getBytes().length > byteLength) {
            string = truncateToByteLength(string.substring(0, string.length() - 1), byteLength);
        }
        return string;
    }

    /**
     * 设置默认地址，成功后刷新列表并提示，失败时提示返回的消息
     */
    private void setDefaultAddress(int position) {
        // Reads the row's address at click time; a null element sends no request.
        final ShoppingCart_Recently_address address = mList.get(position);
        if (address == null)
            return;
        // Anonymous subclass so the result callback can reach this adapter's activity; the base
        // onPost still runs first.
        final AddressNicknameTask addressTask = new AddressNicknameTask(context) {

            @Override
            public void onPost(boolean isSuccess, BaseResponse result, String cacheKey) {
                super.onPost(isSuccess, result, cacheKey);
                // On failure the message to show arrives in the cacheKey argument, and an empty
                // one means no toast at all.
                if (isSuccess) {
                    activity.initData();
                    activity.showMiddleToast("设置成功");
                } else {
                    if (!TextUtils.isEmpty(cacheKey)) {
                        activity.showMiddleToast(cacheKey);
                    }
                }
            }
        };
        addressTask.setAddressId(address.id);
        addressTask.execute();
    }

    private void editAddress(ShoppingCart_Recently_address mAddress) {
        // Opens the add-or-edit screen with three extras: the whole address object, operationType
        // 1 marking edit, and address_size carrying the current row count from getCount.
        Intent intent = SchemeIntentHelper.createViewIntentLegacy(context, R.string.address_AddOrEditActivity);
        intent.putExtra("currentAddress", mAddress);
        intent.putExtra("operationType", 1); // 1为编辑
        intent.putExtra("address_size", getCount());
        activity.jump(intent);
    }

    /**
     * 删除地址，结果由onDeleteResult处理
     */
    private void deleteAddress(String id) {
        // The id is wrapped into a JSON string before being handed to the delete task.
        final String idjson = AddressIdJson.buildIdJson(id);
        DeleteAddressTask deleteTask = new DeleteAddressTask(context, true, idjson, 2) {
            @Override
            public void updateUI(AddOrDeleteAddressResponse result) {
                // The base updateUI runs before the result is handled here.
                super.updateUI(result);
                onDeleteResult(result);
            }
        };
        deleteTask.exec();
    }

    /**
     * A null response shows a generic load-failure toast. An isSuccess of exactly "Y" shows the
     * deleted toast and reloads. Anything else shows the server's failure reason in a dialog whose
     * single confirm button only closes it.
     */
    private void onDeleteResult(AddOrDeleteAddressResponse resp) {
        if (resp == null) {
            ToastUtils.showText(context, context.getString(R.string.data_load_fail_exception));
        } else {
            if ("Y".equals(resp.isSuccess)) {
                ToastUtils.showText(context, context.getString(R.string.baddress_del_address_ok_toast));
                // Reloads through the cast context rather than the activity field; a context that
                // is not a MyAddressActivity throws ClassCastException here.
                MyAddressActivity aa = (MyAddressActivity) context;
                aa.initData();
            } else {
                DialogUtils.showDialog(context, context.getString(R.string.baddress_common_prompt),
                        resp.getFailReason(),
                        context.getString(R.string.confirm),
                        new DialogInterface.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                            }
                        });
            }
        }
    }
}
