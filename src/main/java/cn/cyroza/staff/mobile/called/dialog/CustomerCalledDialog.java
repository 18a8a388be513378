/*
 * Shows one incoming customer-call dialog driven by IM messages, with a countdown, a ringtone and
 * an accept button. handleCalledMessage parses the JSON message. Type "1" opens a dialog when none
 * is tracked, and any other type closes the tracked dialog when its task id matches. A static
 * field tracks the dialog: the constructor sets it, and dismissal clears it and releases the timer
 * and media player. Accepting posts the equipment code and task id and dismisses only on success;
 * the countdown dismisses the dialog when it finishes.
 */
package cn.cyroza.staff.mobile.called.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.com.cyroza.dalmevan.api.CallbackV2;
import cn.cyroza.staff.buss.base.util.EnvironmentConfig;
import cn.cyroza.staff.mobile.called.api.AcceptServiceRequest;
import cn.cyroza.staff.mobile.called.api.service.AcceptServiceApi;

import com.cyroza.mim.R;
import com.cyroza.mobile.frame.ghttp.HttpApi;
import com.cyroza.mobile.frame.ghttp.callback.MResponse;
import com.cyroza.mobile.widget.toast.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class CustomerCalledDialog extends Dialog implements View.OnClickListener {


    /**
     * Holds the dialog currently being tracked. The constructor sets it and the dismiss listener
     * clears it, and handleCalledMessage uses it to decide whether to show a new dialog or close
     * the existing one.
     */
    private static CustomerCalledDialog currentInstance = null;
    private final Context context;
    private String equipmentCode;
    private String taskId;
    private CountDownTimer countDownTimer;
    private TextView detailView;
    private long deadlineMillis;
    /**
     * Shared by all instances. It must hold a valid raw resource before any dialog starts its
     * countdown, because playRingtone passes it straight to MediaPlayer.create.
     */
    private static int ringtoneRes = -1;
    private MediaPlayer mediaPlayer;
    private TextView remainTimeView;
    private long totalDurationMs;
    private TextView desMessageView;

    public static void setRingtoneRes(int ringtoneRes) {
        CustomerCalledDialog.ringtoneRes = ringtoneRes;
    }

    public String getTaskId() {
        return taskId;
    }


    public CustomerCalledDialog(@NonNull Context context) {
        super(context, R.style.dialog_style);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Set at construction rather than in show, so the instance is tracked from creation until
        // it is dismissed.
        currentInstance = this;
        this.context = context;
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setWindowAnimations(R.style.bottomDialog);
        initViews();
        setCanceledOnTouchOutside(false);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void initViews() {
        View view = View.inflate(context, R.layout.im_customer_called_dialog, null);
        setContentView(view);

        remainTimeView = findViewById(R.id.remain_time);
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.submit_bt).setOnClickListener(this);
        // The close button, the end of the countdown, a successful accept and a matching cancel
        // message all go through dismiss, so cleanup is done here. Setting the fields to null
        // keeps later calls from touching released objects.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                currentInstance = null;
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
            }
        });
        desMessageView = findViewById(R.id.des_message);
        String desMessage = "弹框自动关闭时机：\n1.被别人抢单时；\n2.倒计时为0时；\n3.当前页面点击“接受服务”时；\n4.大屏点击“取消呼叫”时；\n5.清理进程服务。";
        desMessageView.setText(desMessage);
        detailView = findViewById(R.id.called_detail);
    }

    /**
     * countDownTime is in seconds. For example, 30 gives a 30000 ms timer that ticks every second
     * and a deadline 30000 ms after now.
     */
    public void startCountDown(long remainTimeState, long countDownTime) {
        totalDurationMs = countDownTime * 1_000L;
        deadlineMillis = System.currentTimeMillis() + totalDurationMs;
        countDownTimer = new CountDownTimer(totalDurationMs, 1_000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division rounds down, so 29999 ms remaining is shown as 29S.
                remainTimeView.setText(String.format("倒计时: %dS", millisUntilFinished / 1_000));
            }

            @Override
            public void onFinish() {
                dismiss();
            }
        };
        countDownTimer.start();
        // The ringtone starts together with the timer and plays until the dismiss listener stops
        // and releases it.
        playRingtone();
    }

    private void playRingtone() {
        mediaPlayer = MediaPlayer.create(getContext(), ringtoneRes);
        mediaPlayer.start();
    }

    @Override
    public void onClick(View v) {
        // Only the accept button is routed to this listener; the close button has its own.
        if (v.getId() == R.id.submit_bt) {
            AcceptServiceApi homePageApi = HttpApi.getInstance().create(AcceptServiceApi.class, EnvironmentConfig.apiBaseUrl);
            AcceptServiceRequest request = new AcceptServiceRequest();
            request.equipmentCode = equipmentCode;
            request.taskId = taskId;
            Call<MResponse> call = homePageApi.acceptService(request);
            call.enqueue(new CallbackV2<MResponse>() {
                @Override
                protected void onSuccess(Response<MResponse> response, Retrofit retrofit) {
                    dismiss();
                }

                @Override
                protected void onError(int i, String s, Retrofit retrofit) {
                    ToastUtils.showText(TextUtils.isEmpty(s) ? "接受服务失败" : s);

                }
            });
        }
    }

    /**
     * 处理IM消息，返回值表示消息是否已经被拦截，不再需要继续向上传达
     */
    public static boolean handleCalledMessage(Activity activity, String jsonStr) {
        // beeperCode, content, taskId and type are required. A missing key throws JSONException,
        // which is logged, and the method returns false. countDownTime is optional and defaults to
        // 0.
        try {
            JSONObject object = new JSONObject(jsonStr);
            String equipmentCode = object.getString("beeperCode");
            String message = object.getString("content");
            int countDownTime = 0;
            if (object.has("countDownTime")) {
                countDownTime = object.getInt("countDownTime");
            }
            String taskId = object.getString("taskId");

            // Type "1" means a new call; every other value is treated as a cancel.
            boolean isCallOrCancel = "1".equals(object.getString("type"));
            if (isCallOrCancel) {
                // 展示弹框
                if (currentInstance == null) {
                    CustomerCalledDialog dialog = new CustomerCalledDialog(activity);
                    dialog.setCallInfo(equipmentCode, message, taskId);
                    dialog.startCountDown(0, countDownTime * 1L);
                    dialog.show();
                    return true;
                } else {
                    return false;
                }
            } else {
                // 关闭弹框
                if (currentInstance != null) {
                    // A cancel closes the dialog only when it belongs to the same task, then shows
                    // non-empty content as a toast. Cancel messages always reach the final return
                    // false.
                    if (currentInstance.getTaskId().equals(taskId)) {
                        currentInstance.dismiss();
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtils.showText(message);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Must be called before the accept button is pressed, because the request reads these fields.
     * The message becomes the detail text.
     */
    public void setCallInfo(String equipmentCode, String message, String taskId) {
        this.equipmentCode = equipmentCode;
        this.taskId = taskId;
        detailView.setText(message);
    }
}
