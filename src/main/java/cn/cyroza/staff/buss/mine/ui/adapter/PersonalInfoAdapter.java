/*
 * Drives a personal-information list that mixes detail rows, section titles and separators, chosen
 * per item by PersonalData.getViewType. The one detail row at selectedPosition is drawn taller as
 * an avatar row, and its personalInfo is loaded as an image; setSelectedInfo replaces that value
 * and rebinds only that row. Other detail rows show text, an optional arrow and an optional tip
 * icon that opens a message dialog. setItemFlagInfo and updatePersonalInfoByTitle edit item text
 * in place and then refresh the whole list.
 */
package cn.cyroza.staff.buss.mine.ui.adapter;

import android.content.Context;
import android.content.DialogInterface;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cyroza.staff.buss.account.R;
import cn.cyroza.staff.buss.mine.bean.PersonalData;
import cn.cyroza.staff.buss.mine.ui.adapter2.BaseClickAdapter;

import com.cyroza.mobile.frame.gutils.DensityUtils2;
import com.cyroza.mobile.frame.gutils.ListUtils;
import com.cyroza.mobile.frame.gutils.StringUtils;
import com.cyroza.mobile.frame.image.ImageLoader;
import com.cyroza.mobile.widget.dialog.builder.DialogBuilder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class PersonalInfoAdapter extends BaseClickAdapter<RecyclerView.ViewHolder, PersonalData> {

    /**
     * Defaults to 0, so until setSelectedPosition is called the first item is drawn as the avatar
     * row if it is a detail row.
     */
    private int selectedPosition;

    private Context context11;
    /**
     * onCreateViewHolder compares each item's view type against these values: 1 gives a detail
     * row, 3 a title row, and 2 or any other value the separator layout.
     */
    public static int TYPE_PERSONAL_INFO = 1;
    public static int TYPE_SEPARATOR = 2;
    public static int TYPE_TITLE = 3;

    public PersonalInfoAdapter(Context context) {
        super(context);
        context11 = context;
    }

    /**
     * Only stores the index; nothing is redrawn until a bind or setSelectedInfo happens.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    public void setSelectedInfo(String info) {
        // selectedPosition must index an existing item, or get throws; only that one row is
        // rebound afterwards.
        items.get(selectedPosition).setPersonalInfo(info);
        notifyItemChanged(selectedPosition);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context11);
        RecyclerView.ViewHolder holder;
        if (TYPE_PERSONAL_INFO == viewType) {
            View personalLayout = inflater.inflate(R.layout.ac_list_item_personal_info, parent, false);
            holder = new InfoViewHolder(personalLayout);
        } else if (TYPE_TITLE == viewType) {
            View separator = inflater.inflate(R.layout.ac_list_item_personal_title, parent, false);
            holder = new TitleViewHolder(separator);
        } else {
            View separator = inflater.inflate(R.layout.ac_list_item_personal_separator, parent, false);
            holder = new SeparatorViewHolder(separator);
        }
        return holder;
    }

    /**
     * onBindViewHolder never fills these fields, so separator rows show their layout exactly as
     * inflated.
     */
    static class SeparatorViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView contentView;
        ImageView arrowView;
        ImageView avatarView;

        public SeparatorViewHolder(View v) {
            super(v);
            titleView = (TextView) v.findViewById(R.id.tv_ac_info_item_name);
            contentView = (TextView) v.findViewById(R.id.tv_ac_item_content);
            arrowView = (ImageView) v.findViewById(R.id.ac_icon_arrows);
            avatarView = (ImageView) v.findViewById(R.id.ac_avatar);
        }
    }

    static class TitleViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;

        public TitleViewHolder(View v) {
            super(v);
            titleView = (TextView) v.findViewById(R.id.tv_ac_info_item_name);
        }
    }

    static class InfoViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        ImageView tipView;
        TextView contentView;
        ImageView arrowView;
        ImageView avatarView;
        RelativeLayout layout;
        View dividerView;
        int defaultHeight;

        public InfoViewHolder(View v) {
            super(v);
            layout = (RelativeLayout) v.findViewById(R.id.personal_info_layout);
            titleView = (TextView) v.findViewById(R.id.tv_ac_info_item_name);
            tipView = (ImageView) v.findViewById(R.id.iv_ac_info_item_tip);
            contentView = (TextView) v.findViewById(R.id.tv_ac_item_content);
            arrowView = (ImageView) v.findViewById(R.id.ac_icon_arrows);
            avatarView = (ImageView) v.findViewById(R.id.ac_avatar);
            dividerView = v.findViewById(R.id.v_info_divider);
            // Records the height from the inflated layout before any bind changes it, so a holder
            // that once showed the taller selected row can be set back for other rows.
            defaultHeight = layout.getLayoutParams().height;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        if (holder instanceof InfoViewHolder) {
            PersonalData data = items.get(position);
            final InfoViewHolder infoHolder = (InfoViewHolder) holder;
            infoHolder.titleView.setText(data.getInfoTitle());
            // Hidden on every bind and shown again further down only for non-selected rows with
            // tip text, which clears what a recycled holder showed before.
            infoHolder.tipView.setVisibility(View.GONE);
            // isShowLine is read as a field, while the other flags use getters.
            infoHolder.dividerView.setVisibility(data.isShowLine ? View.VISIBLE : View.GONE);
            if (position == selectedPosition) {
                ViewGroup.LayoutParams layoutParams = infoHolder.layout.getLayoutParams();
                // Selected row height is the value dp2pxFloat returns for 92, cast to int, so any
                // fraction is dropped.
                layoutParams.height = (int) DensityUtils2.dp2pxFloat(context11, 92);
                infoHolder.layout.setLayoutParams(layoutParams);
                infoHolder.arrowView.setVisibility(View.VISIBLE);
                infoHolder.avatarView.setVisibility(View.VISIBLE);
                // Text is cleared because the selected row shows its value as an image:
                // personalInfo is used as the image source, and a failed load shows the default
                // picture.
                infoHolder.contentView.setText("");
                ImageLoader.getInstance().with(context11).load(items.get(position).getPersonalInfo())
                        .error(R.drawable.ac_iv_default_picture)
                        .circleCrop().into(infoHolder.avatarView);
            } else {
                ViewGroup.LayoutParams layoutParams = infoHolder.layout.getLayoutParams();
                // Restores the height captured in the holder's constructor, undoing the taller
                // size if this holder last showed the selected row.
                layoutParams.height = infoHolder.defaultHeight;
                infoHolder.layout.setLayoutParams(layoutParams);
                infoHolder.arrowView.setVisibility(data.isShowArrow() ? View.VISIBLE : View.GONE);
                infoHolder.avatarView.setVisibility(View.GONE);
                infoHolder.contentView.setText(data.getPersonalInfo());
                // A non-empty colour string is parsed with StringUtils.parseColor; a null or empty
                // one falls back to the ac_color_7A7F85 resource. setItemFlagInfo sets it to
                // empty, which selects that fallback.
                infoHolder.contentView.setTextColor(!TextUtils.isEmpty(data.getTextColor()) ?
                        StringUtils.parseColor(data.getTextColor()) :
                        ContextCompat.getColor(context11, R.color.ac_color_7A7F85));
                infoHolder.contentView.setSingleLine(data.isSingleLine());

                // Only rows with non-empty tip text show the icon and get a click handler.
                if (!TextUtils.isEmpty(data.getGomeMobileTip())) {
                    infoHolder.tipView.setVisibility(View.VISIBLE);
                    // A new listener is set on each bind, replacing the previous one on the reused
                    // view. It reads items.get(position) when clicked, using the position captured
                    // at bind time rather than the adapter's current position.
                    infoHolder.tipView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            new DialogBuilder(context11)
                                    .setMessage(items.get(position).getGomeMobileTip())
                                    .setPositiveText("我知道了")
                                    .setPositiveTextColor(context11.getResources().getColor(R.color.di_dialog_text_color))
                                    .setPositiveListener(new DialogInterface.OnClickListener() {
                                        @Override
                                        @SensorsDataInstrumented
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                        }
                                    })
                                    .build()
                                    .show();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }
            }
            // Only detail rows are tagged with their Integer position; title and separator rows
            // get no tag.
            holder.itemView.setTag(position);
        } else if (holder instanceof TitleViewHolder) {
            PersonalData data = items.get(position);
            TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
            titleViewHolder.titleView.setText(data.getInfoTitle());
        }
    }

    @Override
    public int getItemViewType(int position) {
        // An empty item list defers to the superclass; otherwise the item's own viewType decides
        // which layout onCreateViewHolder inflates.
        return ListUtils.isEmpty(items) ? super.getItemViewType(position) : items.get(position).getViewType();
    }

    public void setItemFlagInfo(String info) {
        // A null or empty list returns early, with no refresh.
        if (ListUtils.isEmpty(items)) {
            return;
        }
        for (PersonalData d : items) {
            // Thanks to the break, only the first item whose itemFlag is 2 is updated: its text
            // and extString become info, and its colour is cleared so the fallback colour is used
            // on the next bind.
            if (2 == d.getItemFlag()) {
                d.setPersonalInfo(info);
                d.setExtString(info);
                d.setTextColor("");
                break;
            }
        }
        // Runs even when no item matched, so the whole list is redrawn anyway.
        notifyDataSetChanged();
    }

    public void updatePersonalInfoByTitle(String title, String info) {
        for (PersonalData d : items) {
            // Unlike setItemFlagInfo, every item with a matching title is updated; title must not
            // be null, and there is no empty-list guard here.
            if (title.equals(d.getInfoTitle())) {
                d.setPersonalInfo(info);
            }
        }
        notifyDataSetChanged();
    }

}
