/*
 * Builds and animates the guide-tool dialog. The content view is inflated once, then each show
 * rebinds the builder's response into a title label and a four-column grid of shortcut items.
 * onPrepare intercepts show and hide requests: it slides the tool panel in with one animation and
 * out with another, and dismisses the dialog only after the out animation ends. The fields
 * isShowing, isAnimInFinish and isAnimOutFinish are shared between onPrepare and the animation
 * listeners, so that repeated requests are dropped while an animation runs.
 */
package cn.cyroza.staff.buss.guide.buss.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.cyroza.staff.buss.base.R;
import cn.cyroza.staff.buss.guide.buss.ui.dialog.adapter.ToolDialogAdapter;
import cn.cyroza.staff.buss.guide.buss.ui.dialog.decoration.ToolDecoration;
import cn.cyroza.staff.buss.guide.buss.ui.http.data.response.ToolItemResponse;
import cn.cyroza.staff.buss.guide.buss.ui.http.data.response.ToolResponseItem;
import cn.cyroza.staff.buss.guide.buss.widget.dialog.helper.BaseDialogHelper;
import cn.cyroza.staff.buss.guide.buss.widget.dialog.base.BaseDialog;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * 导购工具Dialog
 */

@Keep
public class ToolDialogHelper extends BaseDialogHelper<ToolDialogBuilder> {
    /**
     * Panel holding the title, close view and grid; both animations run on it, and its height is
     * fixed in onCreateContextView.
     */
    private View mToolLayout;
    private View mDeleteView;
    private TextView mTextFlg;
    private RecyclerView mToolRecyclerView;
    private ToolDialogAdapter mToolAdapter;

    private ToolDecoration mDecoration;

    private Animation mAnimIn;
    private Animation mAnimOut;

    /**
     * Set when a show animation starts and cleared when the out animation ends; a HIDE request
     * while it is false returns false without animating.
     */
    private boolean isShowing;

    /**
     * Each flag is false only between its animation's onAnimationStart and onAnimationEnd; while
     * it is false, a new request of the same kind returns true early.
     */
    private boolean isAnimInFinish = true;
    private boolean isAnimOutFinish = true;

    @Keep
    public ToolDialogHelper(Context context) {
        super(context);
    }

    @Override
    public View onCreateContextView(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.gu_orderlist_tool_click_dialog, null);
        View v = contentView.findViewById(R.id.gu_orderlist_tool_layout);
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        // The panel height is 60% of the display height, and the cast requires the context to be
        // an Activity. Example: a 2000 px tall display gives a 1200 px panel.
        lp.height = (int) (((Activity) context).getWindowManager().getDefaultDisplay().getHeight() * 0.6f);
        v.setLayoutParams(lp);
        mToolLayout = contentView.findViewById(R.id.gu_orderlist_tool_layout);
        mDeleteView = contentView.findViewById(R.id.gu_orderlist_tool_delete);
        mTextFlg = contentView.findViewById(R.id.gu_orderlist_tool_tag);

        mToolRecyclerView = contentView.findViewById(R.id.gu_orderlist_tool_recycler);
        mToolAdapter = new ToolDialogAdapter();
        // Four items per row; ToolDecoration reads this span count to place its spacing.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 4);
        mToolRecyclerView.setLayoutManager(layoutManager);
        mToolRecyclerView.setAdapter(mToolAdapter);

        // The null check keeps the decoration from being added twice, which would double the gaps.
        if (mDecoration == null) {
            // Only vertical spacing is given; horizontal spacing is 0, so columns get no extra
            // gap.
            int itemSpacing = (int) context.getResources().getDimension(R.dimen.dp_24);
            mDecoration = new ToolDecoration(0, itemSpacing);
            mToolRecyclerView.addItemDecoration(mDecoration);
        }

        // Tapping the area around the panel dismisses the dialog.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                getDialog().dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // This listener only records the click. Giving the panel its own click handler keeps taps
        // inside it from reaching the outer dismiss listener.
        mToolLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mDeleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                getDialog().dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return contentView;
    }

    @Override
    public void setBuilder(ToolDialogBuilder builder, Dialog dialog) {
        super.setBuilder(builder, dialog);
        // With a null response, the label and grid keep whatever the previous bind set.
        ToolItemResponse response = builder.getResponse();
        if (response != null) {
            if (!TextUtils.isEmpty(response.displayName)) {
                mTextFlg.setVisibility(View.VISIBLE);
                mTextFlg.setText(response.displayName);
            } else {
                // INVISIBLE rather than GONE keeps the label's space, so the layout does not shift
                // when the name is missing.
                mTextFlg.setVisibility(View.INVISIBLE);
            }
            List<ToolResponseItem> toolList = response.shortcutList;
            if (toolList != null && toolList.size() > 0) {
                // Null entries are skipped here but are still passed to the adapter below.
                for (int i = 0; i < toolList.size(); i++) {
                    ToolResponseItem itemData = toolList.get(i);
                    if (itemData != null) {
                        //给具体的item设置父id
                        itemData.templetId = response.templetId;
                    }
                }
            }
            mToolAdapter.setDataList(response.shortcutList);
            // Each rebind returns the grid to its first row.
            mToolRecyclerView.scrollToPosition(0);
        }
    }

    @Override
    public boolean onPrepare(Dialog dialog, BaseDialog.DialogPrepareType type) {
        if (type == BaseDialog.DialogPrepareType.DIALOG_PREPARE_TYPE_SHOW) {
            // Rebinding on every show picks up a response changed on the builder since the last
            // show.
            setBuilder(getBuilder(), getDialog());
            //只要在动画执行就规避动画叠加的负面效应
            if (!isAnimInFinish) {
                return true;
            }
            // At this point any previous in animation has finished or never started, so it is
            // cancelled and dropped before a fresh one is loaded.
            if (mAnimIn != null) {
                mAnimIn.cancel();
                isAnimInFinish = true;
                mAnimIn = null;
            }
            mAnimIn =  AnimationUtils.loadAnimation(getContext(), R.anim.gu_orderlist_tool_in_anim);
            // fillAfter keeps the panel at the animation's final frame after it ends.
            mAnimIn.setFillAfter(true);
            mAnimIn.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    isAnimInFinish = false;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    isAnimInFinish = true;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            mToolLayout.startAnimation(mAnimIn);
            // Marked as showing right after the animation starts; the method then falls through to
            // super.onPrepare.
            isShowing = true;
        } else if (type == BaseDialog.DialogPrepareType.DIALOG_PREPARE_TYPE_HIDE) {
            if (!isShowing) {
                return false;
            }
            if (!isAnimOutFinish) {
                // A hide that is already animating is absorbed: the method returns true and starts
                // nothing.
                return true;
            }
            if (mAnimOut != null) {
                mAnimOut.cancel();
                isAnimOutFinish = true;
                mAnimOut = null;
            }
            mAnimOut = AnimationUtils.loadAnimation(getContext(), R.anim.gu_orderlist_tool_out_anim);
            mAnimOut.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // Cancels any in animation still running, so the two animations do not overlap
                    // on the panel.
                    if (mAnimIn != null) {
                        mAnimIn.cancel();
                        isAnimInFinish = true;
                        mAnimIn = null;
                    }
                    isAnimOutFinish = false;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mAnimOut.cancel();
                    mAnimOut = null;
                    // isShowing is cleared before dismiss(), so a HIDE request arriving afterwards
                    // returns false instead of animating again.
                    isShowing = false;
                    isAnimOutFinish = true;
                    getDialog().dismiss();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            mAnimOut.setFillAfter(true);
            mToolLayout.startAnimation(mAnimOut);
            // Returns true without calling super; closing the dialog is left to the end of the out
            // animation.
            return true;
        }
        return super.onPrepare(dialog, type);
    }
}
