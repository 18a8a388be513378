/*
 * Stand-in for the emoticon keyboard library's page grid adapter (no registry serves the library).
 */
package sj.keyboard.adpater;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

import sj.keyboard.data.EmoticonPageEntity;
import sj.keyboard.interfaces.EmoticonClickListener;
import sj.keyboard.interfaces.EmoticonDisplayListener;
import sj.keyboard.utils.imageloader.ImageLoader;

/**
 * The cells of one emoticon page: its emoticons, then the delete button where the page has one
 * (after the last emoticon, or in the page's last cell). A display listener binds each cell;
 * without one the cell shows the emoticon's picture and hands a tap to the click listener.
 */
public class EmoticonsAdapter<T> extends BaseAdapter {
    protected final Context mContext;
    protected final LayoutInflater mInflater;
    protected final ArrayList<T> mData = new ArrayList<>();
    protected final EmoticonPageEntity mEmoticonPageEntity;
    protected final EmoticonClickListener mOnEmoticonClickListener;
    protected EmoticonDisplayListener mOnDisPlayListener;
    protected double mItemHeightMaxRatio = 2;
    protected int mItemHeightMax;
    protected int mItemHeightMin;
    protected int mDelbtnPosition = -1;

    @SuppressWarnings("unchecked")
    public EmoticonsAdapter(Context context, EmoticonPageEntity emoticonPageEntity, EmoticonClickListener onEmoticonClickListener) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mEmoticonPageEntity = emoticonPageEntity;
        this.mOnEmoticonClickListener = onEmoticonClickListener;
        if (emoticonPageEntity != null && emoticonPageEntity.getEmoticonList() != null) {
            mData.addAll(emoticonPageEntity.getEmoticonList());
        }
        if (emoticonPageEntity != null && emoticonPageEntity.getDelBtnStatus().isShow()) {
            if (emoticonPageEntity.getDelBtnStatus() == EmoticonPageEntity.DelBtnStatus.LAST) {
                int cells = emoticonPageEntity.getLine() * emoticonPageEntity.getRow();
                while (mData.size() < cells - 1) {
                    mData.add(null);
                }
            }
            mDelbtnPosition = mData.size();
            mData.add(null);
        }
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // The cell is built in code in this stub, a centred LinearLayout holding one ImageView
        // with the app's iv_emoticon id, where the library's adapter inflates its own
        // item_emoticon layout resource.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            LinearLayout root = new LinearLayout(mContext);
            root.setGravity(Gravity.CENTER);
            ImageView icon = new ImageView(mContext);
            icon.setId(cn.cyroza.staff.R.id.iv_emoticon);
            icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
            root.addView(icon, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            convertView = root;
            viewHolder.rootView = root;
            viewHolder.ly_root = root;
            viewHolder.iv_emoticon = icon;
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        bindView(position, parent, viewHolder);
        updateUI(viewHolder, parent);
        return convertView;
    }

    @SuppressWarnings("unchecked")
    protected void bindView(final int position, ViewGroup parent, ViewHolder viewHolder) {
        final boolean isDelBtn = isDelBtn(position);
        final T emoticon = mData.get(position);
        if (mOnDisPlayListener != null) {
            mOnDisPlayListener.onBindView(position, parent, viewHolder, emoticon, isDelBtn);
            return;
        }
        // With no display listener set, this stub binds the cell itself: it shows an
        // EmoticonEntity's picture and passes a tap to the click listener with action type 0. The
        // library's adapter binds cells only through the display listener, so without one its
        // cells get no picture and no tap handler.
        if (emoticon == null && !isDelBtn) {
            return;
        }
        if (emoticon instanceof sj.keyboard.data.EmoticonEntity) {
            try {
                ImageLoader.getInstance(mContext).displayImage(((sj.keyboard.data.EmoticonEntity) emoticon).getIconUri(), viewHolder.iv_emoticon);
            } catch (java.io.IOException e) {
                e.printStackTrace();
            }
        }
        viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnEmoticonClickListener != null) {
                    mOnEmoticonClickListener.onEmoticonClick(emoticon, 0, isDelBtn);
                }
            }
        });
    }

    /** A cell's height: the page's height shared by its lines, kept between the minimum and maximum. */
    protected void updateUI(ViewHolder viewHolder, ViewGroup parent) {
        int lines = mEmoticonPageEntity == null ? 0 : mEmoticonPageEntity.getLine();
        if (parent == null || lines <= 0 || parent.getHeight() <= 0) {
            return;
        }
        int height = parent.getHeight() / lines;
        if (mItemHeightMax > 0) {
            height = Math.min(height, mItemHeightMax);
        }
        height = Math.max(height, mItemHeightMin);
        viewHolder.rootView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        int iconHeight = (int) (height / mItemHeightMaxRatio);
        if (viewHolder.iv_emoticon != null && iconHeight > 0 && viewHolder.iv_emoticon.getParent() == viewHolder.rootView) {
            viewHolder.iv_emoticon.setLayoutParams(new LinearLayout.LayoutParams(iconHeight, iconHeight));
        }
    }

    public boolean isDelBtn(int position) {
        return position == mDelbtnPosition;
    }

    public void setItemHeightMaxRatio(double itemHeightMaxRatio) {
        this.mItemHeightMaxRatio = itemHeightMaxRatio;
    }

    public void setItemHeightMax(int itemHeightMax) {
        this.mItemHeightMax = itemHeightMax;
    }

    public void setItemHeightMin(int itemHeightMin) {
        this.mItemHeightMin = itemHeightMin;
    }

    public void setOnDisPlayListener(EmoticonDisplayListener onDisPlayListener) {
        this.mOnDisPlayListener = onDisPlayListener;
    }

    public static class ViewHolder {
        public View rootView;
        public LinearLayout ly_root;
        public ImageView iv_emoticon;
    }
}
