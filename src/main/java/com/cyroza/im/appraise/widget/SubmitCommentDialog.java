/*
 * Bottom-anchored dialog that collects appraisal tag codes and forwards them to an
 * IOnGuideGradeClickListener. The constructor inflates the layout, wires the click, tag, key and
 * dismiss listeners, and sizes the window to full width. Tag clicks add codes to selectedCodes or
 * remove them, onAppraiseTagListChange empties that list for a new tag, and the submit button
 * passes the tag and codes to the listener while the loading wheel shows. Close, back, menu and
 * outside taps all route through setDialogVisible(false), and so reach onGradeFinish once the
 * dialog is hidden.
 */
package com.cyroza.im.appraise.widget;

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

import com.cyroza.mobile.widget.view.flowlayout.FlowLayout;
import com.cyroza.mobile.widget.view.flowlayout.TagFlowLayout;
import com.cyroza.mobile.widget.view.flowlayout.TagView;
import com.cyroza.ecmall.theme.widget.ProgressWheel;
import com.cyroza.im.appraise.bean.VguAppraiseTagBean;
import com.cyroza.im.appraise.holder.VguAppraiseTagHolder;
import com.cyroza.mim.R;
import com.cyroza.mobile.frame.util.NetworkUtils;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class SubmitCommentDialog extends Dialog implements VguAppraiseTagHolder.OnAppraiseTagChangeListener {

	private VguAppraiseTagHolder tagHolder;
	private LinearLayout editGradeLayout;
	private TagFlowLayout tagFlowLayout;
	private LinearLayout finishLayout;
	private TextView submitButton;
	private ImageView closeButton;
	private ProgressWheel loadingWheel;
	/**
	 * When true, the submit button reports completion instead of sending the selection.
	 */
	private boolean finished;
	private String appraiseTag;
	/**
	 * Codes of the checked tags; the same list object, not a copy, goes to the listener on submit,
	 * and it is emptied whenever the tag changes.
	 */
	private List<String> selectedCodes = new ArrayList<String>();
	private IOnGuideGradeClickListener listener;
	private Context context;
	/**
	 * Runs after any dismissal, including the cancel from an outside tap; by then the dialog is no
	 * longer showing, so setDialogVisible takes its listener branch.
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
				// Checked first, so the wheel never starts while offline. Click tracking runs
				// before returning because the early return skips the tracking call at the end.
				if (!NetworkUtils.isNetworkAvailable(context)) {
					ToastUtils.showText(context.getResources().getString(R.string.connect_failuer_toast));
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				if (!finished) {
					// 确认提交评价
					if (listener != null) {
						// The wheel is shown here but never hidden by this class; callers clear it
						// with setLoading(false).
						setLoading(true);
						// 提交请求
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

	public SubmitCommentDialog(Context context, IOnGuideGradeClickListener listener) {
		super(context, R.style.dialog_style);
		this.listener = listener;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.context = context;
		// Window setup follows requestWindowFeature, which has to run before setContentView is
		// called in initViews.
		getWindow().setGravity(Gravity.BOTTOM);
		getWindow().setWindowAnimations(R.style.bottomDialog);
		initViews();
		bindListeners();
		setCanceledOnTouchOutside(true);
		getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
	}

	private void initViews() {
		View view = View.inflate(context, R.layout.dialog_guide_grade_view, null);
		editGradeLayout = (LinearLayout) view.findViewById(R.id.vgu_dialog_edit_grade_ll);
		tagFlowLayout = (TagFlowLayout) view.findViewById(R.id.vgu_dialog_edit_grade_tagflow);
		finishLayout = (LinearLayout) view.findViewById(R.id.vgu_dialog_grade_finish_ll);
		submitButton = (TextView) view.findViewById(R.id.vgu_grade_dialog_submit_btn);
		closeButton = (ImageView) view.findViewById(R.id.vgu_grade_dialog_close);
		loadingWheel = (ProgressWheel) view.findViewById(R.id.vgu_grade_dialog_loading);

		setContentView(view);
	}

	private void bindListeners() {
		if (tagHolder != null) {
			tagHolder.setChangeListener(this);
		}
		setOnDismissListener(dismissListener);
		submitButton.setOnClickListener(clickListener);
		closeButton.setOnClickListener(clickListener);
		tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {

			@Override
			public boolean onTagClick(View view, int position, FlowLayout parent) {
				handleTagClick(view, position);
				// Returning true marks the tag click as handled.
				return true;
			}
		});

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

	/**
	 * Reads the clicked TagView's checked state: checked adds the tag's code, unchecked removes it
	 * if present. The position indexes tagHolder's child tags, so both lists must share the same
	 * order; with no holder or no tags, nothing changes.
	 */
	private void handleTagClick(View view, int position) {

		List<VguAppraiseTagBean> appraiseTagBeans = null;
		if (tagHolder != null) {
			appraiseTagBeans = tagHolder.getChildTags();
		}
		if (null != appraiseTagBeans && appraiseTagBeans.size() > 0) {
			VguAppraiseTagBean tagBean = appraiseTagBeans.get(position);
			String tagCode = tagBean.code;
			if (null != view && ((TagView) view).isChecked()) {
				selectedCodes.add(tagCode);
			} else if (selectedCodes.contains(tagCode)) {
				selectedCodes.remove(tagCode);
			}
		}
	}

	/**
	 * Showing is idempotent. Hiding a dialog that is already hidden goes straight to
	 * onGradeFinish. Any exception raised while showing or dismissing is swallowed, so callers
	 * never see it.
	 */
	public void setDialogVisible(boolean visible) {
		try {
			if (visible) {
				if (!isShowing()) {
					show();
				}
			} else if (isShowing()) {
				// The dismiss listener calls back here once hidden and the listener is told then.
				dismiss(); // 隐藏dialog
				cancel();
			} else if (listener != null) {
				listener.onGradeFinish();
			}
		} catch (Exception e) {

		}
	}

	public void setLoading(boolean loading) {
		if (loading) {
			loadingWheel.setVisibility(View.VISIBLE);
		} else {
			loadingWheel.setVisibility(View.GONE);
		}
	}

	/**
	 * Codes chosen under the previous tag no longer apply, so they are dropped before the new tag
	 * is stored.
	 */
	@Override
	public void onAppraiseTagListChange(final String appraiseTag) {
		selectedCodes.clear();
		this.appraiseTag = appraiseTag;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The menu key closes the dialog just as back does; every other key falls through to
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			setDialogVisible(false);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Host callbacks for completion and for submitting the chosen tag with its selected codes.
	 */
	public interface IOnGuideGradeClickListener {
		public void showDialog();

		public void onGradeFinish();

		void onSubmitAppraiseTag(final String appraiseTag, final List<String> appraiseCodes);
	}
}
