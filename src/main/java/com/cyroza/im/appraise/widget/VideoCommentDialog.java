/*
 * Bottom-anchored dialog where the user toggles appraisal tags in a RecyclerView and submits the
 * chosen codes to an IOnGuideGradeClickListener. The constructor builds the views and a
 * VguAppraiseTagHolder over the recycler, then wires the listeners. bindAppraiseData later gives
 * the holder the tag list and wires the listeners again, so the adapter's item clicks are caught.
 * Each item click flips that bean's statuesFlag and keeps selectedCodes in step, a tag change
 * empties the list, and every close path goes through setDialogVisible(false) before the
 * listener's onGradeFinish runs.
 */
package com.cyroza.im.appraise.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.ecmall.theme.widget.ProgressWheel;
import com.cyroza.im.appraise.bean.VguAppraiseBase;
import com.cyroza.im.appraise.bean.VguAppraiseTagBean;
import com.cyroza.im.appraise.holder.VguAppraiseTagHolder;
import com.cyroza.im.appraise.holder.VideoAppraiseTagAdapter;
import com.cyroza.mim.R;
import com.cyroza.mobile.frame.util.NetworkUtils;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class VideoCommentDialog extends Dialog implements VguAppraiseTagHolder.OnAppraiseTagChangeListener {

	private VguAppraiseTagHolder tagHolder;
	private LinearLayout editGradeLayout;
	private RecyclerView appraiseRecycler;
	private LinearLayout finishLayout;
	private TextView submitButton;
	private ImageView closeButton;
	private ProgressWheel loadingWheel;
	private boolean finished;
	private String appraiseTag;
	/**
	 * Codes of the tags whose statuesFlag was set to 1 by a click; the list itself, not a copy,
	 * goes to the listener on submit.
	 */
	private List<String> selectedCodes = new ArrayList<String>();
	private IOnGuideGradeClickListener listener;
	private Context context;
	/**
	 * Fires after any dismissal, including the cancel from an outside tap; the dialog is hidden by
	 * then, so setDialogVisible reaches onGradeFinish.
	 */
	private DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {

		@Override
		public void onDismiss(DialogInterface dialog) {
			setDialogVisible(false);
		}
	};

	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		@SensorsDataInstrumented
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.vgu_grade_dialog_submit_btn) {
				if (!NetworkUtils.isNetworkAvailable(context)) {
					ToastUtils.showText(context.getResources().getString(R.string.vgu_commit_net_error));
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				// No loading wheel is shown on submit here; the host controls it through
				// setLoading.
				if (!finished) {
					if (listener != null) {
						listener.onSubmitAppraiseTag(appraiseTag, selectedCodes);
					}
				} else {
					if (listener != null) {
						listener.onGradeFinish();
					}
				}
			} else if (id == R.id.vgu_grade_dialog_close) {
				setDialogVisible(false);
			}
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		}
	};

	public VideoCommentDialog(Activity activity, IOnGuideGradeClickListener listener) {
		super(activity, R.style.dialog_style);
		this.listener = listener;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.context = activity;
		getWindow().setGravity(Gravity.BOTTOM);
		getWindow().setWindowAnimations(R.style.bottomDialog);
		initViews();
		bindListeners();
		setCanceledOnTouchOutside(true);
		getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
	}

	private void initViews() {
		View view = View.inflate(context, R.layout.dialog_appraise_grade_view, null);
		editGradeLayout = (LinearLayout) view.findViewById(R.id.vgu_dialog_edit_grade_ll);
		appraiseRecycler = (RecyclerView) view.findViewById(R.id.rv_appraise);
		finishLayout = (LinearLayout) view.findViewById(R.id.vgu_dialog_grade_finish_ll);
		submitButton = (TextView) view.findViewById(R.id.vgu_grade_dialog_submit_btn);
		closeButton = (ImageView) view.findViewById(R.id.vgu_grade_dialog_close);
		loadingWheel = (ProgressWheel) view.findViewById(R.id.vgu_grade_dialog_loading);

		setContentView(view);
		// Created only after setContentView, so the holder gets the inflated container and
		// recycler; the constructor's bindListeners call needs it to be non-null.
		tagHolder = new VguAppraiseTagHolder(context, (LinearLayout) view.findViewById(R.id.vgu_dialog_grade_appraise_tag),
				appraiseRecycler);
	}

	public VguAppraiseTagHolder getTagHolder() {
		if (tagHolder == null) {
			return null;
		}
		return tagHolder;
	}

	/**
	 * Ignores null data or a null list. The listeners are rebound after bindTags because the
	 * item-click hook attaches only when tagHolder.adapter exists at that moment.
	 */
	public void bindAppraiseData(VguAppraiseBase appraiseBase) {
		if (tagHolder != null && appraiseBase != null && appraiseBase.appraiseList != null) {
			tagHolder.bindTags(appraiseBase.appraiseList);
			bindListeners();
		}
	}

	private void bindListeners() {
		tagHolder.setChangeListener(this);
		setOnDismissListener(dismissListener);
		submitButton.setOnClickListener(clickListener);
		closeButton.setOnClickListener(clickListener);
		if (tagHolder != null) {
			// Skipped while no adapter exists; bindAppraiseData calls bindListeners again once the
			// tags are bound.
			if (tagHolder.adapter != null) {
				tagHolder.adapter.setOnItemClickListener(new VideoAppraiseTagAdapter.OnItemClickLitener() {

					@Override
					public void onItemClick(View view, int position) {
						List<VguAppraiseTagBean> appraiseTagBeans = null;
						if (tagHolder != null) {
							appraiseTagBeans = tagHolder.getChildTags();
						}
						if (null != appraiseTagBeans && appraiseTagBeans.size() > 0) {
							VguAppraiseTagBean tagBean = appraiseTagBeans.get(position);
							if (tagBean==null)return;
							// A statuesFlag of 0 means unselected, so a click sets it to 1 and
							// adds the code; any other value is set back to 0 and the code is
							// removed. For example, clicking a tag with code "A" twice first sets
							// 1 and adds "A", then sets 0 and removes it.
							int status = tagBean.statuesFlag;

							String tagCode = tagBean.code;
							if (status == 0) {
								tagBean.statuesFlag = 1;
								selectedCodes.add(tagCode);
							} else {
								tagBean.statuesFlag = 0;
								if (selectedCodes.contains(tagCode)) {
									selectedCodes.remove(tagCode);
								}
							}
							// Redraws every item so the toggled flag becomes visible.
							tagHolder.adapter.notifyDataSetChanged();
						}
					}
				});
			}
		}

		setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					setDialogVisible(false);
					return true;
				}
				return false;
			}
		});
	}

	public void setLoading(boolean loading) {
		if (loading) {
			loadingWheel.setVisibility(View.VISIBLE);
		} else {
			loadingWheel.setVisibility(View.GONE);
		}
	}

	/**
	 * Hiding a showing dialog fires dismissListener, which re-enters this method while the dialog
	 * is no longer showing and so reaches onGradeFinish. A call while already hidden reaches it
	 * directly. Any exception is swallowed.
	 */
	public void setDialogVisible(boolean visible) {
		try {
			if (visible) {
				if (!isShowing()) {
					show();
				}
			} else {
				if (isShowing()) {
					dismiss(); // 隐藏dialog
					cancel();
				} else if (listener != null) {
					listener.onGradeFinish();
				}
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Shortcut for hosts that takes the same path as the close button.
	 */
	public void closeDialog() {
		setDialogVisible(false);
	}

	@Override
	public void onAppraiseTagListChange(final String appraiseTag) {
		// Codes chosen under the previous tag no longer apply, so they are dropped before the new
		// tag is stored.
		selectedCodes.clear();
		this.appraiseTag = appraiseTag;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The menu key closes the dialog like back does; every other key falls through to default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			setDialogVisible(false);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public interface IOnGuideGradeClickListener {
		public void showDialog();

		public void onGradeFinish();

		void onSubmitAppraiseTag(final String appraiseTag, final List<String> appraiseCodes);
	}
}
