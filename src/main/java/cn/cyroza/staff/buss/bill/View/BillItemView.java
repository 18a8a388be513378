/*
 * Inflates a bill card layout into itself, shows a Bill's title, date, image and status tag
 * through setters, and sends taps on the image and the four bottom buttons to one click handler.
 * The owner should call setBill and setPosition before the user can tap. The delete, share and
 * image taps pass those stored values to an OnItemBtnClickListener. Show and scan are handled in
 * place: show opens a web page for the bill's effectUrl, and scan encodes its shareUrl as a QR
 * code in a dialog.
 */
package cn.cyroza.staff.buss.bill.View;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cyroza.staff.buss.bill.R;
import cn.cyroza.staff.buss.bill.bean.Bill;
import cn.cyroza.staff.buss.scan.handler.QrCodeEncoder;

import com.cyroza.mobile.frame.image.ImageManager;
import com.cyroza.mobile.frame.router.GRouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class BillItemView extends RelativeLayout implements View.OnClickListener {
    private Context mContext;
    private TextView vTitle;
    private TextView vDate;
    private TextView vTag;
    private ImageView vImageView;
    private TextView vDelete;
    private TextView vShow;
    private TextView vScan;
    private TextView vShare;
    //type  0：未生效  1：生效中  2：已过期
    private int type = 1;
    /**
     * May be null; then delete, share and image taps do nothing here, while show and scan still
     * work because they do not use the listener.
     */
    private OnItemBtnClickListener mClickListener;
    private Bill mBill;
    /**
     * Handed back only with the delete callback, so the owner knows which list index to remove.
     */
    private int mPosition;
    /**
     * Footer view that showLastStatus toggles independently of the bill data.
     */
    private View vLastStatus;

    public void setPosition(int mPosition) {
        this.mPosition = mPosition;
    }

    public BillItemView(Context context) {
        this(context, null);
    }

    public BillItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflating with this as root attaches the layout's children directly to this view, so the
     * findViewById calls below search it. Each bottom button gets a 16dp square left icon.
     * setBounds is needed because setCompoundDrawables draws a drawable at the bounds it already
     * has, and a fresh drawable has empty bounds.
     */
    public BillItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater infl = LayoutInflater.from(context);
        infl.inflate(R.layout.bill_item_layout, this);
        this.mContext = context;

        vTitle = (TextView) findViewById(R.id.bill_item_title);
        vDate = (TextView) findViewById(R.id.bill_item_date);
        vTag = (TextView) findViewById(R.id.bill_item_tag);
        vImageView = (ImageView) findViewById(R.id.bill_item_img);
        vImageView.setOnClickListener(this);

        vDelete = (TextView) findViewById(R.id.bill_item_bottom_delte);
        Drawable drawable = getResources().getDrawable(R.drawable.bill_poster_delete);
        drawable.setBounds(0, 0, intoPexilByDensity(16), intoPexilByDensity(16));
        vDelete.setCompoundDrawables(drawable, null, null, null);
        vDelete.setOnClickListener(this);

        vShow = (TextView) findViewById(R.id.bill_item_bottom_show);
        Drawable showDrawable = getResources().getDrawable(R.drawable.bill_item_show);
        showDrawable.setBounds(0, 0, intoPexilByDensity(16), intoPexilByDensity(16));
        vShow.setCompoundDrawables(showDrawable, null, null, null);
        vShow.setOnClickListener(this);

        vScan = (TextView) findViewById(R.id.bill_item_bottom_scan);
        Drawable scanDrawable = getResources().getDrawable(R.drawable.bill_item_scan);
        scanDrawable.setBounds(0, 0, intoPexilByDensity(16), intoPexilByDensity(16));
        vScan.setCompoundDrawables(scanDrawable, null, null, null);
        vScan.setOnClickListener(this);

        vShare = (TextView) findViewById(R.id.bill_item_bottom_share);
        Drawable shareDrawable = getResources().getDrawable(R.drawable.bill_item_share);
        shareDrawable.setBounds(0, 0, intoPexilByDensity(16), intoPexilByDensity(16));
        vShare.setCompoundDrawables(shareDrawable, null, null, null);
        vShare.setOnClickListener(this);

        vLastStatus = findViewById(R.id.bill_item_bottom_no_data);
    }

    public void setTitle(String title) {
        vTitle.setText(title);
        // A null or empty title uses GONE rather than INVISIBLE, so the title takes no space and
        // the rows below move up.
        vTitle.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
    }

    public void setDate(String date) {
        vDate.setText(date);
    }

    public void setImage(String image) {
        // Loads the image from the given string through ImageManager and shows a grey default
        // drawable if loading fails.
        ImageManager.getInstance().with(mContext).load(image).error(R.drawable.the_default_grey_middle).into(vImageView);

    }

    public void setOnBtmClickListener(OnItemBtnClickListener listener) {
        mClickListener = listener;
    }

    public void setBill(Bill brr) {
        mBill = brr;
    }

    public void setImage(Bitmap bitmap) {
        vImageView.setImageBitmap(bitmap);
    }

    /**
     * Status 0 hides show, scan and share; status 2 hides scan and share but keeps show; status 1
     * only sets the tag. Any other value changes nothing. INVISIBLE keeps each hidden button's
     * space, so the visible buttons stay in place.
     */
    public void setType(int type) {
        //type  0：未生效  1：生效中  2：已过期
        switch (type) {
            case 0: {
                vTag.setText("未生效");
                vTag.setTextColor(Color.parseColor("#B3B8BD"));
                vShow.setVisibility(INVISIBLE);
                vScan.setVisibility(INVISIBLE);
                vShare.setVisibility(INVISIBLE);
                break;
            }
            case 1: {
                vTag.setText("有效");
                vTag.setTextColor(Color.parseColor("#FF4800"));
                break;
            }
            case 2: {
                vTag.setText("已过期");
                vTag.setTextColor(Color.parseColor("#B3B8BD"));
                vScan.setVisibility(INVISIBLE);
                vShare.setVisibility(INVISIBLE);
                break;
            }
            default:
                break;
        }
    }

    /**
     * The cast truncates instead of rounding. For example, 10dp at density 1.33 gives 13.3, which
     * becomes 13px.
     */
    public int intoPexilByDensity(int intoPexil) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        int px = (int) (intoPexil * scale);//dp转换为px
        return px;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Each branch compares the clicked id on its own; the ids differ, so at most one branch
        // runs per click.
        if (v.getId() == R.id.bill_item_bottom_delte) {
            if (mClickListener != null) {
                mClickListener.onDelteClick(mBill, mPosition);
            }
        }
        if (v.getId() == R.id.bill_item_bottom_show) {
            // Opens the web page route with the bill's effectUrl in the wap_url extra, using this
            // view as the navigation context.
            GRouter.getInstance().build("/wap/BaseWapActivity").withString("wap_url", mBill.effectUrl).navigation(this);
        }
        if (v.getId() == R.id.bill_item_bottom_scan) {
            // 二维码弹窗边长为屏幕宽度的 0.58 倍
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bill_cre_gome_logo);
            // The dialog is square at 0.58 of the screen width. On a 1080px screen that is 626.4,
            // which truncates to 626. At density 3, 3dp is 9px, so the QR side is 626 - 18 = 608.
            int dialogWidth = (int) (ScreenUtil.getScreenWidth(getContext()) * 0.58);
            int qrLength = dialogWidth-ScreenUtil.dipToPx(getContext(),3)*2;
            // The QR code is built at exactly that side length, together with the decoded logo
            // bitmap.
            Bitmap mBitmap1 =  QrCodeEncoder.encodeQrCode(mBill.shareUrl,qrLength,qrLength,bitmap);

            View view = LayoutInflater.from(getContext()).inflate(R.layout.bill_item_qrcode_layout, null, false);

            ImageView mImg1 = (ImageView) view.findViewById(R.id.bill_item_qrcode);
            mImg1.setScaleType(ImageView.ScaleType.FIT_CENTER);
            mImg1.setImageBitmap(mBitmap1);
            AlertDialog dialog = new AlertDialog.Builder(getContext()).setView(view).create();
            // An empty BitmapDrawable draws nothing, so it replaces the dialog's default window
            // frame and only the QR layout shows.
            dialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
            dialog.show();
            // The size is set after show(), because the dialog's window sizes itself when it is
            // shown and an earlier setLayout can be overridden.
            dialog.getWindow().setLayout(dialogWidth,dialogWidth);
        }
        if (v.getId() == R.id.bill_item_bottom_share) {
            if (mClickListener != null) {
                mClickListener.onShareClick(mBill);
            }
        }
        if (v.getId() == R.id.bill_item_img) {
            if (mClickListener != null) {
                mClickListener.onImgClick(mBill);
            }
        }
        // Runs after every branch, so the analytics helper records each click whichever view was
        // tapped.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Callbacks for the three actions the owner handles; only delete also receives the item
     * position.
     */
    public interface OnItemBtnClickListener {
        void onDelteClick(Bill brr, int position);

        void onImgClick(Bill brr);

        void onShareClick(Bill brr);
    }

    public int getPixelByDensity(int dpSize) {
        float scale = getResources().getDisplayMetrics().density;
        int px = (int) (scale * dpSize);
        return px;
    }

    /**
     * Hiding uses GONE, so the footer takes no space while hidden.
     */
    public void showLastStatus(boolean isShow){
        if(isShow) {
            vLastStatus.setVisibility(VISIBLE);
        }else {
            vLastStatus.setVisibility(GONE);
        }
    }
}
