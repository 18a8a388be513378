/*
 * Shows the personal-information screen as a mixed list of PersonalData rows. getItemViewType
 * takes each row's own view type, and onCreateViewHolder uses it to pick an info, title or
 * separator layout. The row at selectedPosition is drawn as the avatar row: it is taller, shows
 * the image from its personalInfo URL and has no text. Other info rows show their personalInfo as
 * text, with an optional arrow, a text color and a tip icon that opens a dialog. The update
 * methods write new values into items and then notify the adapter, so the next bind shows them.
 */
package cn.cyroza.staff.buss.mine.ui.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.cyroza.staff.buss.account.R;
import cn.cyroza.staff.buss.mine.bean.PersonalData;
import cn.cyroza.staff.buss.mine.ui.adapter.base.SettingsBaseAdapter;

import com.cyroza.mediaPicker.utils.ListUtils;
import com.cyroza.mobile.frame.gutils.DensityUtils2;
import com.cyroza.mobile.frame.gutils.StringUtils;
import com.cyroza.mobile.frame.image.ImageManager;
import com.cyroza.mobile.widget.dialog.builder.CommonDialogBuilder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class PersonalInfoListAdapter extends SettingsBaseAdapter<RecyclerView.ViewHolder, PersonalData> {

    /**
     * These are plain public static ints, not constants. onCreateViewHolder tests only TYPE_INFO
     * and TYPE_TITLE, so TYPE_PERSONAL and any other value get the separator layout.
     */
    public static int TYPE_INFO = 1;
    public static int TYPE_PERSONAL = 2;
    public static int TYPE_TITLE = 3;

    /**
     * This defaults to 0, so the first row is drawn as the avatar row until setSelectedPosition is
     * called.
     */
    private int selectedPosition;
    private Context context;

    public PersonalInfoListAdapter(Context context) {
        super(context);
        this.context = context;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    /**
     * The URL is written into the selected item's personalInfo, and only that row is redrawn.
     * selectedPosition must be a valid index into items.
     */
    public void updateSelectedInfo(String portraitUrl) {
        items.get(selectedPosition).setPersonalInfo(portraitUrl);
        notifyItemChanged(selectedPosition);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        RecyclerView.ViewHolder viewHolder = null;
        // viewType comes from getItemViewType, which is the row's PersonalData view type.
        if (TYPE_INFO == viewType) {
            View view = inflater.inflate(R.layout.ac_list_item_personal_info, parent, false);
            viewHolder = new InformationListHolder(view);
        } else if (TYPE_TITLE == viewType) {
            View view = inflater.inflate(R.layout.ac_list_item_personal_title, parent, false);
            viewHolder = new InformationListTitleHolder(view);
        } else {
            View view = inflater.inflate(R.layout.ac_list_item_personal_separator, parent, false);
            viewHolder = new InformationEmptyListHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The base binding runs first for every holder type.
        super.onBindViewHolder(holder, position);
        if (holder instanceof InformationListHolder) {
            PersonalData personalData = items.get(position);
            InformationListHolder informationHolder = (InformationListHolder) holder;
            informationHolder.mTextViewInfo.setText(personalData.getInfoTitle());
            // 不显示提示信息
            informationHolder.mItemTip.setVisibility(View.GONE);
            // The divider is set for every info row, selected or not, so recycled views get the
            // right state.
            informationHolder.mDivider.setVisibility(personalData.isShowLine ? View.VISIBLE : View.GONE);
            // The avatar row is enlarged to 92dp converted to pixels for this density. Its text is
            // cleared because personalInfo holds the image URL here, not display text.
            if( position == selectedPosition){
                //更新布局参数
                ViewGroup.LayoutParams lp = informationHolder.mPersonLayout.getLayoutParams();
                lp.height = DensityUtils2.dp2px(context, 92.0F);
                informationHolder.mPersonLayout.setLayoutParams(lp);

                informationHolder.mArrows.setVisibility(View.VISIBLE);
                informationHolder.mAvatar.setVisibility(View.VISIBLE);
                informationHolder.mInfo.setText("");
                ImageManager.getInstance().with(context)
                        .load(items.get(position).getPersonalInfo())
                        .resize(R.drawable.ac_iv_default_picture)
                        .fitCenter()
                        .into(informationHolder.mAvatar);
            }else {
                // The height saved when the holder was created is restored here. Without this, a
                // holder that was once the avatar row would stay 92dp tall.
                ViewGroup.LayoutParams lp = informationHolder.mPersonLayout.getLayoutParams();
                lp.height = informationHolder.mDefaultHeight;
                informationHolder.mPersonLayout.setLayoutParams(lp);

                informationHolder.mArrows.setVisibility(personalData.isShowArrow() ? View.VISIBLE : View.GONE);
                informationHolder.mAvatar.setVisibility(View.GONE);

                informationHolder.mInfo.setText(items.get(position).getPersonalInfo());

                // An empty color string falls back to the default gray resource; otherwise the
                // string is parsed as a color. updateItemInfo clears this string so that the
                // fallback applies.
                informationHolder.mInfo.setTextColor(TextUtils.isEmpty(items.get(position).getTextColor()) ?  ContextCompat.getColor(context, R.color.ac_color_7A7F85) : StringUtils.parseColor(items.get(position).getTextColor()));
                informationHolder.mInfo.setSingleLine(items.get(position).isSingleLine());

                // 提示
                if (!TextUtils.isEmpty(personalData.getGomeMobileTip())) {
                    // The tip was hidden for every info row above, so it only reappears for rows
                    // with non-empty tip text. When clicked, the listener looks up the item by the
                    // position captured at bind time.
                    informationHolder.mItemTip.setVisibility(View.VISIBLE);
                    informationHolder.mItemTip.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            // The dialog has one positive button, which dismisses it. Each click
                            // is passed to the analytics helper.
                            new CommonDialogBuilder(context)
                                    .setContent(items.get(position).getGomeMobileTip())
                                    .setPositiveText("我知道了")
                                    .setPositiveTextColor(context.getResources().getColor(R.color.di_dialog_text_color))
                                    .setPositiveCallback(new DialogInterface.OnClickListener() {
                                        @Override
                                        @SensorsDataInstrumented
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                        }
                                    }).build().show();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }
            }

            // The tag holds the position as an Integer, which a click handler can compare with
            // selectedPosition.
            holder.itemView.setTag(position);



        } else if (holder instanceof InformationListTitleHolder) {
            // Title rows show only the item's title.
            PersonalData personalData = items.get(position);
            InformationListTitleHolder usualPlacesHolder = (InformationListTitleHolder) holder;
            usualPlacesHolder.mTextViewInfo.setText(personalData.getInfoTitle());
        }
    }

    @Override
    public int getItemViewType(int position) {
        // If items is empty, the base view type is returned instead of reading an item.
        if (!ListUtils.isEmpty(items)) {
            PersonalData data = items.get(position);
            return data.getViewType();
        } else {
            return super.getItemViewType(position);
        }
    }

    static class InformationListHolder extends RecyclerView.ViewHolder {
        TextView mTextViewInfo;
        TextView mInfo;
        ImageView mItemTip;
        ImageView mArrows;
        ImageView mAvatar;
        RelativeLayout mPersonLayout;
        /**
         * This is read from the layout's own height at creation and used to undo the avatar-row
         * enlargement.
         */
        int mDefaultHeight;
        View mDivider;

        public InformationListHolder(View itemView) {
            super(itemView);
            mPersonLayout = (RelativeLayout) itemView.findViewById(R.id.personal_info_layout);
            mDefaultHeight = mPersonLayout.getLayoutParams().height;
            mTextViewInfo = (TextView) itemView.findViewById(R.id.tv_ac_info_item_name);
            mItemTip = (ImageView) itemView.findViewById(R.id.iv_ac_info_item_tip);
            mInfo = (TextView) itemView.findViewById(R.id.tv_ac_item_content);
            mArrows = (ImageView) itemView.findViewById(R.id.ac_icon_arrows);
            mAvatar = (ImageView) itemView.findViewById(R.id.ac_avatar);
            mDivider = itemView.findViewById(R.id.v_info_divider);
        }
    }

    static class InformationListTitleHolder extends RecyclerView.ViewHolder {
        TextView mTextViewInfo;

        public InformationListTitleHolder(View itemView) {
            super(itemView);
            mTextViewInfo = (TextView) itemView.findViewById(R.id.tv_ac_info_item_name);
        }
    }

    /**
     * onBindViewHolder binds no data to this holder type, so separator rows show their layout as
     * inflated.
     */
    static class InformationEmptyListHolder extends RecyclerView.ViewHolder {
        TextView mTextViewInfo;
        TextView mInfo;
        ImageView mArrows;
        ImageView mAvatar;

        public InformationEmptyListHolder(View itemView) {
            super(itemView);
            mTextViewInfo = (TextView) itemView.findViewById(R.id.tv_ac_info_item_name);
            mInfo = (TextView) itemView.findViewById(R.id.tv_ac_item_content);
            mArrows = (ImageView) itemView.findViewById(R.id.ac_icon_arrows);
            mAvatar = (ImageView) itemView.findViewById(R.id.ac_avatar);
        }
    }


    /**
     * 更新 itemFlag 为 2 的条目内容
     */
    public void updateItemInfo(String titleImgUrl){
        // With an empty list this returns without notifying the adapter.
        if (ListUtils.isEmpty(items)) {
            return;
        }
        // Only the first item with itemFlag 2 is updated, because of the break. The URL goes into
        // both personalInfo and the extra string, and the cleared text color makes the bind use
        // the default color.
        for(PersonalData item : items ){
            if( 2 == item.getItemFlag()){
                item.setPersonalInfo(titleImgUrl);
                item.setExtString(titleImgUrl);
                item.setTextColor("");
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Every item whose title equals the argument gets the new content, so title must be non-null.
     * The whole list is redrawn even if nothing matched.
     */
    public void updateInfoByTitle(String title, String content) {
        for(PersonalData item : items ){
            if( title.equals(item.getInfoTitle())){
                item.setPersonalInfo(content);
            }
        }
        notifyDataSetChanged();
    }

}
