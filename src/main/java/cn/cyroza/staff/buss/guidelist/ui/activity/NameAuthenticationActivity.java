/*
 * Collects a customer's real-name details for an allowance request: name, ID number, an optional
 * certificate number, and photos of the ID card. Depending on the certificate type passed in the
 * launching Intent, it also collects a second certificate and its renewal pages. onCreate reads
 * the Intent extras, binds the views, shows only the photo slots that the type needs, and prefills
 * fields and images when earlier data was passed in. Each photo goes through camera, crop,
 * rotation and upload by the presenter. The upload callback stores the returned URL in the shared
 * allowanceInfoEntity, choosing the field by the text of the slot's label. Submitting validates
 * the inputs and the required URLs, asks the presenter to save, and a successful save finishes
 * with RESULT_OK.
 */
package cn.cyroza.staff.buss.guidelist.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.cyroza.staff.buss.base.ui.activity.BaseMvpActivity;
import cn.cyroza.staff.buss.guidelist.adapter.ShowImgAdapter;
import cn.cyroza.staff.buss.guidelist.bean.NameAuthenBean;
import cn.cyroza.staff.buss.guidelist.bean.request.SaveAllowanceRequest;
import cn.cyroza.staff.buss.guidelist.bean.response.QueryAllowanceInfo;
import cn.cyroza.staff.buss.guidelist.bean.response.UploadResponse;
import cn.cyroza.staff.buss.guidelist.mvp.ImageUploadView;
import cn.cyroza.staff.buss.guidelist.mvp.NameAuthenPresenter;
import cn.cyroza.staff.buss.guidelist.util.IdCardTransformationMethod;
import cn.cyroza.staff.buss.guidelist.util.PhotoUtils;
import cn.cyroza.staff.buss.guidelist.util.SignUtils;
import cn.cyroza.staff.buss.shoplist.R;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.cyroza.mediaPicker.PhotoPickerLauncher;
import com.cyroza.mediaPicker.PickerBuilder;
import com.cyroza.mediaPicker.TakePhotoManager;
import com.cyroza.mediaPicker.compress.CropFiles;
import com.cyroza.mediaPicker.crop.util.BitmapRotateUtils;
import com.cyroza.mediaPicker.listener.OnPhotoPickListener;
import com.cyroza.mediaPicker.utils.CropLauncher;
import com.cyroza.mobile.frame.gutils.encrypt.CryptoUtils;
import com.cyroza.mobile.frame.gutils.DensityUtils2;
import com.cyroza.mobile.frame.gutils.StringUtils;
import com.cyroza.mobile.frame.image.ImageManager;
import com.cyroza.mobile.widget.dialog.builder.SimpleItemsDialogBuilder;
import com.cyroza.mobile.widget.dialog.builder.CustomDialogBuilder;
import com.cyroza.mobile.widget.titlebar.TitleBar;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

/**
 * 实名认证Activity
 */
public class NameAuthenticationActivity extends BaseMvpActivity<ImageUploadView<NameAuthenBean>, NameAuthenPresenter> implements View.OnClickListener, ImageUploadView {

    private TitleBar tbNameauthTitlename;
    private ImageView ivTishi;
    private TextView tvTitleName;
    private TextView tvTitleIdcard;
    private TextView tvTitleInfonumber;
    private RelativeLayout rlCertificateNumber;
    private TextView mShowImgTip;
    private TextView mOkbtn;
    private EditText etNameContent;
    private EditText etIdcardContent;
    private EditText etInfonumberContent;
    private ImageView fontIdIvImg;
    private ImageView reverIdIvImg;
    private TextView fontAddTvname;
    private ImageView fontAddIvImg;
    private TextView fontAddImgChange;
    private TextView reverseAddTvname;
    private ImageView reverseAddIvImg;
    private TextView reverseAddImgChange;
    private TextView tvBottomTip;
    private TextView fontIdTvImgChange;
    private TextView reverIdTvChange;
    /**
     * Resource ids of the sample pictures shown in the tip dialog, rebuilt for each certificate
     * type by showViewByType; the list order is the order in the two-column grid.
     */
    private ArrayList<Integer> imgLists = new ArrayList<>();
    private Dialog dialog;
    private TextView fontIdTvname;
    private TextView reverseIdTvName;
    /**
     * Parsed from the "type" extra; stays 0 when the extra is absent, and then no type branch in
     * showViewByType, initData or checkLoadImginfo matches.
     */
    private int type; //证件类型 1：仅身份证 2：军官证 3：工作居住证 4：暂住证 5：居住证 6：居住卡
    /**
     * Tip texts from the "tipdatas" extra; may be null, in which case initData leaves the tip
     * views as the layout defines them.
     */
    private QueryAllowanceInfo.DeclareInfosEntity tipDatas;
    private TextView tvPhotoTip;
    private TextView tvUploadTip;
    private RelativeLayout rlOtherUpload;
    private TextView fontOtherCardTvname;
    private TextView reverseOtherCardTvname;
    private ImageView fontOtherCarIvImg;
    private ImageView reverseOtherCarIvImg;
    private TextView fontOtherCarImgChange;
    private TextView reverseOtherCarImgChange;
    /**
     * Built in initData and filled by initRequestParam on submit; its allowanceInfo field points
     * at allowanceInfoEntity, so URLs stored there by uploads are part of the saved request.
     */
    private SaveAllowanceRequest saveAllowanceRequest;
    private String sellerBillId;
    private String customerId;
    private String businessType;
    private String customerType;
    private boolean isNeedCheckinfo = true; //仅类型为1时不用校验证件编号，其余类型证件编号都需要校验
    private TextView tvSpace;
    /**
     * Earlier data from the "allowanceInfo" extra; initData copies its plain image URLs into
     * allowanceInfoEntity so that earlier uploads count toward checkLoadImginfo.
     */
    private SaveAllowanceRequest.AllowanceInfoEntity allowanceInfo;
    /**
     * Every uploaded picUrl lands here through initRequestparamByType, and checkLoadImginfo reads
     * it back through saveAllowanceRequest.allowanceInfo.
     */
    private SaveAllowanceRequest.AllowanceInfoEntity allowanceInfoEntity; //上传接口的此实体
    /**
     * Earlier data from the "waterallowanceInfo" extra; its non-empty fields decide which prefills
     * happen, and its URLs are the ones displayed in the image slots.
     */
    private SaveAllowanceRequest.AllowanceInfoEntity waterallowanceInfo;
    /**
     * Glide corner transformation, passed as the tag of every image load; the radius is 7dp
     * converted to pixels in onCreate.
     */
    private RoundedCorners roundedCorners;
    private View otherCardView;
    private View otherCardReverseView;
    /**
     * From the "isChangge" extra; when true, the earlier otherCardNo is not put back into the
     * certificate-number field.
     */
    private boolean isChange;
    /**
     * Used both as the key that encrypts the ID number in initRequestParam and as the "key" entry
     * of the signature map in getArgs; it is not itself one of the multipart fields in
     * getUploadParams.
     */
    final String DESKEY = "CHANGEME";
    /**
     * Created anew for each camera capture in showDialog; its photo path is read in
     * onActivityResult and saved in onSaveInstanceState.
     */
    private TakePhotoManager mTakePhotoManager;
    /**
     * Path of the latest camera photo, set in onActivityResult and passed as the last argument of
     * every uploadImage call.
     */
    private String path;
    private String cropPath;
    /**
     * Camera path restored from saved state; onActivityResult uses it only when mTakePhotoManager
     * is null, as happens after the activity is recreated.
     */
    private String mPhotoPaht;
    /**
     * Slot that the current camera capture belongs to, kept because the cropped result arrives
     * later in onActivityResult.
     */
    private ImageView ivTakePhoto;
    /**
     * "font", "reverse" or "other" while a capture is in progress, reset to null at each
     * showDialog; a non-empty value enables card-style free cropping and the rotate-and-upload
     * path.
     */
    private String tag;


    @NonNull
    @Override
    public NameAuthenPresenter createPresenter() {
        return new NameAuthenPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sh_activity_nameauthen_layout);
        // Corner radius for all slot images, 7dp converted to pixels for the current screen
        // density.
        roundedCorners = new RoundedCorners(DensityUtils2.dipToPx(this,7.0F));
        // Order matters: initView needs type from initIntent to choose the visible slots, initData
        // writes into views bound by initView, and listeners are attached last.
        initIntent();
        initView();
        initData();
        initListener();
    }

    /**
     * Creates a fresh request and upload entity, applies the tip texts, and, when earlier data
     * exists, prefills the text fields and the image slots of the current type. For each prefilled
     * image the URL shown comes from waterallowanceInfo and the URL copied into
     * allowanceInfoEntity comes from allowanceInfo, so both extras are read together in this
     * branch.
     */
    private void initData() {
        saveAllowanceRequest = new SaveAllowanceRequest();
        allowanceInfoEntity = new SaveAllowanceRequest.AllowanceInfoEntity();
        if (tipDatas != null) {
            tvPhotoTip.setText(tipDatas.realNameHeadTip);
            tvUploadTip.setText(tipDatas.realNameMiddleTip);
            tvBottomTip.setText(tipDatas.renewalTip);

        }
        //更改时设置界面内容信息
        if(waterallowanceInfo != null){
            if (!StringUtils.isEmpty(waterallowanceInfo.name)){
                etNameContent.setText(waterallowanceInfo.name);
            }
            if (!StringUtils.isEmpty(waterallowanceInfo.idCardNo)){
                // The emptiness check reads waterallowanceInfo while the text shown is taken from
                // allowanceInfo.
                etIdcardContent.setText(allowanceInfo.idCardNo);
            }
            if (!StringUtils.isEmpty(waterallowanceInfo.otherCardNo)){
                // When isChange is true, the certificate-number field starts empty even though
                // earlier data has a number.
                if (!isChange){
                    etInfonumberContent.setText(waterallowanceInfo.otherCardNo);
                }
            }
            if (!StringUtils.isEmpty(waterallowanceInfo.idCardFrontUrl)){
                ImageManager.getInstance().with(NameAuthenticationActivity.this).load(waterallowanceInfo.idCardFrontUrl).tag(roundedCorners).into(fontIdIvImg);
                // Switches the slot to its "has photo" state, hiding the label and showing the
                // change text, the same as after a fresh upload.
                loadWaterImgaview(fontIdIvImg);
                allowanceInfoEntity.idCardFrontUrl = allowanceInfo.idCardFrontUrl;
            }
            if (!StringUtils.isEmpty(waterallowanceInfo.idCardBackUrl)){
                ImageManager.getInstance().with(NameAuthenticationActivity.this).load(waterallowanceInfo.idCardBackUrl).tag(roundedCorners).into(reverIdIvImg);
                loadWaterImgaview(reverIdIvImg);
                allowanceInfoEntity.idCardBackUrl = allowanceInfo.idCardBackUrl;
            }
            // The other-certificate front slot is shared by types 2 to 6, so the type check
            // decides which earlier URL fills it; for type 2 it holds the military certificate.
            if (!StringUtils.isEmpty(waterallowanceInfo.militaryUrl) && type == 2){
                ImageManager.getInstance().with(NameAuthenticationActivity.this).load(waterallowanceInfo.militaryUrl).tag(roundedCorners).into(fontOtherCarIvImg);
                loadWaterImgaview(fontOtherCarIvImg);
                allowanceInfoEntity.militaryUrl = allowanceInfo.militaryUrl;
            }
            // Type 3 can prefill four slots: the other-certificate front and back plus both
            // renewal slots.
            if (type == 3){
                if (!StringUtils.isEmpty(waterallowanceInfo.workResidenceFirstUrl)){
                    ImageManager.getInstance().with(NameAuthenticationActivity.this).load(waterallowanceInfo.workResidenceFirstUrl).tag(roundedCorners).into(fontOtherCarIvImg);
                    loadWaterImgaview(fontOtherCarIvImg);
                    allowanceInfoEntity.workResidenceFirstUrl = allowanceInfo.workResidenceFirstUrl;
                }
                if (!StringUtils.isEmpty(waterallowanceInfo.workResidenceSecondUrl)){
                    ImageManager.getInstance().with(NameAuthenticationActivity.this).load(waterallowanceInfo.workResidenceSecondUrl).tag(roundedCorners).into(reverseOtherCarIvImg);
                    loadWaterImgaview(reverseOtherCarIvImg);
                    allowanceInfoEntity.workResidenceSecondUrl = allowanceInfo.workResidenceSecondUrl;
                }
                if (!StringUtils.isEmpty(waterallowanceInfo.workResidenceRenewFirstUrl)){
                    ImageManager.getInstance().with(NameAuthenticationActivity.this).load(waterallowanceInfo.workResidenceRenewFirstUrl).tag(roundedCorners).into(fontAddIvImg);
                    loadWaterImgaview(fontAddIvImg);
                    allowanceInfoEntity.workResidenceRenewFirstUrl = allowanceInfo.workResidenceRenewFirstUrl;
                }
                if (!StringUtils.isEmpty(waterallowanceInfo.workResidenceRenewSecondUrl)){
                    ImageManager.getInstance().with(NameAuthenticationActivity.this).load(waterallowanceInfo.workResidenceRenewSecondUrl).tag(roundedCorners).into(reverseAddIvImg);
                    loadWaterImgaview(reverseAddIvImg);
                    allowanceInfoEntity.workResidenceRenewSecondUrl = allowanceInfo.workResidenceRenewSecondUrl;
                }
            }
            // Type 4 prefills the other-certificate front and the two renewal slots; its reverse
            // other-certificate slot is hidden by showViewByType.
            if (type == 4){
                if (!StringUtils.isEmpty(waterallowanceInfo.tempResidenceUrl)){
                    ImageManager.getInstance().with(NameAuthenticationActivity.this).load(waterallowanceInfo.tempResidenceUrl).tag(roundedCorners).into(fontOtherCarIvImg);
                    loadWaterImgaview(fontOtherCarIvImg);
                    allowanceInfoEntity.tempResidenceUrl = allowanceInfo.tempResidenceUrl;
                }
                if (!StringUtils.isEmpty(waterallowanceInfo.tempResidenceRenewFirstUrl)){
                    ImageManager.getInstance().with(NameAuthenticationActivity.this).load(waterallowanceInfo.tempResidenceRenewFirstUrl).tag(roundedCorners).into(fontAddIvImg);
                    loadWaterImgaview(fontAddIvImg);
                    allowanceInfoEntity.tempResidenceRenewFirstUrl = allowanceInfo.tempResidenceRenewFirstUrl;
                }
                if (!StringUtils.isEmpty(waterallowanceInfo.tempResidenceRenewSecondUrl)){
                    ImageManager.getInstance().with(NameAuthenticationActivity.this).load(waterallowanceInfo.tempResidenceRenewSecondUrl).tag(roundedCorners).into(reverseAddIvImg);
                    loadWaterImgaview(reverseAddIvImg);
                    allowanceInfoEntity.tempResidenceRenewSecondUrl = allowanceInfo.tempResidenceRenewSecondUrl;
                }
            }
            // Type 5 fills the front and back of the other-certificate group.
            if (type == 5){
                if (!StringUtils.isEmpty(waterallowanceInfo.residenceFrontUrl)){
                    ImageManager.getInstance().with(NameAuthenticationActivity.this).load(waterallowanceInfo.residenceFrontUrl).tag(roundedCorners).into(fontOtherCarIvImg);
                    loadWaterImgaview(fontOtherCarIvImg);
                    allowanceInfoEntity.residenceFrontUrl = allowanceInfo.residenceFrontUrl;
                }
                if (!StringUtils.isEmpty(waterallowanceInfo.residenceBackUrl)){
                    ImageManager.getInstance().with(NameAuthenticationActivity.this).load(waterallowanceInfo.residenceBackUrl).tag(roundedCorners).into(reverseOtherCarIvImg);
                    loadWaterImgaview(reverseOtherCarIvImg);
                    allowanceInfoEntity.residenceBackUrl = allowanceInfo.residenceBackUrl;
                }
            }

            // Type 6 fills the same two other-certificate slots with the register-card URLs.
            if (type == 6){
                if (!StringUtils.isEmpty(waterallowanceInfo.registerCardFrontUrl)){
                    ImageManager.getInstance().with(NameAuthenticationActivity.this).load(waterallowanceInfo.registerCardFrontUrl).tag(roundedCorners).into(fontOtherCarIvImg);
                    loadWaterImgaview(fontOtherCarIvImg);
                    allowanceInfoEntity.registerCardFrontUrl = allowanceInfo.registerCardFrontUrl;
                }
                if (!StringUtils.isEmpty(waterallowanceInfo.registerCardBackUrl)){
                    ImageManager.getInstance().with(NameAuthenticationActivity.this).load(waterallowanceInfo.registerCardBackUrl).tag(roundedCorners).into(reverseOtherCarIvImg);
                    loadWaterImgaview(reverseOtherCarIvImg);
                    allowanceInfoEntity.registerCardBackUrl = allowanceInfo.registerCardBackUrl;
                }
            }
        }
    }

    /**
     * Copies the Intent ids into the request, links allowanceInfoEntity, and writes the typed
     * values; image URLs are not touched here because uploads and initData already stored them.
     * cardType is the type as decimal text, so type 3 becomes "3".
     */
    private void initRequestParam(String name, String idcardNo, String infoNumber) {
        saveAllowanceRequest.sellerBillId = sellerBillId;
        saveAllowanceRequest.businessType = businessType;
        saveAllowanceRequest.customerId = customerId;
        saveAllowanceRequest.customerType = customerType;
        saveAllowanceRequest.allowanceInfo = allowanceInfoEntity;
        allowanceInfoEntity.cardType = type + "";
        // If encryption throws, the trace is printed and idCardNo keeps its previous value (null
        // on a first submit); the caller still goes on to checkLoadImginfo.
        try {
            allowanceInfoEntity.idCardNo = CryptoUtils.encrypt(idcardNo, DESKEY);
        } catch (Exception e) {
            e.printStackTrace();
        }
        allowanceInfoEntity.name = name;
        // For type 1 otherCardNo is left unset, so any text in the hidden certificate field is not
        // sent.
        if (isNeedCheckinfo)
            allowanceInfoEntity.otherCardNo = infoNumber;
    }


    private void initIntent() {
      // The type arrives as a string; Integer.parseInt throws NumberFormatException for a
      // non-numeric value, which would abort onCreate.
      String t =   getIntent().getStringExtra("type");
      if (t != null){
          type = Integer.parseInt(t);
      }
        tipDatas = (QueryAllowanceInfo.DeclareInfosEntity) getIntent().getSerializableExtra("tipdatas");
        sellerBillId = getIntent().getStringExtra("sellerBillId");
        customerId = getIntent().getStringExtra("customerId");
        businessType = getIntent().getStringExtra("businessType");
        customerType = getIntent().getStringExtra("customerType");
        allowanceInfo = (SaveAllowanceRequest.AllowanceInfoEntity) getIntent().getSerializableExtra("allowanceInfo");
        waterallowanceInfo =  (SaveAllowanceRequest.AllowanceInfoEntity) getIntent().getSerializableExtra("waterallowanceInfo");
        // The extra is read under the key "isChangge" exactly, so the caller must use that
        // spelling.
        isChange = getIntent().getBooleanExtra("isChangge",false);
    }

    /**
     * Binds the top-level views; the three slot groups must be bound before showViewByType,
     * because it sets their labels and visibility.
     */
    private void initView() {
        tbNameauthTitlename = findViewById(R.id.tb_nameauth_titlename);
        ivTishi = findViewById(R.id.iv_tishi);
        tvTitleName = findViewById(R.id.tv_title_name);
        tvTitleIdcard = findViewById(R.id.tv_title_idcard);
        tvTitleInfonumber = findViewById(R.id.tv_title_infonumber);
        rlCertificateNumber = findViewById(R.id.rl_certificate_number);
        mShowImgTip = findViewById(R.id.tv_img_show);
        mOkbtn = findViewById(R.id.tv_auth_ok);
        etNameContent = findViewById(R.id.et_name_content);
        etIdcardContent = findViewById(R.id.et_idcard_content);
        // A transformation method changes only how the text is displayed; getText still returns
        // the typed characters, which onClick reads.
        etIdcardContent.setTransformationMethod(new IdCardTransformationMethod());
        etInfonumberContent = findViewById(R.id.et_infonumber_content);
        tvPhotoTip = findViewById(R.id.tv_photo_tips);
        tvUploadTip = findViewById(R.id.tv_info_tip);
        tvBottomTip = findViewById(R.id.tv_addinfo_title);
        tvSpace = findViewById(R.id.tv_sapce);
        initIdcardView();
        initOtherCardView();
        initaddInfoView();
        showViewByType();
    }

    /**
     * 根据证件类型显示相应的界面
     */
    private void showViewByType() {
        // Clearing first keeps repeated calls from appending duplicate samples. The labels set in
        // each branch are later matched by text in showDialog and initRequestparamByType, so these
        // string resources and those comparisons must stay in step.
        imgLists.clear();
        if (type == 1) {
            //仅身份证
            isNeedCheckinfo = false;
            rlCertificateNumber.setVisibility(View.GONE);
            otherCardView.setVisibility(View.GONE);
            rlOtherUpload.setVisibility(View.GONE);
            imgLists.add(R.drawable.sh_certificateid_front);
            imgLists.add(R.drawable.sh_certificateid_back);
            tvSpace.setVisibility(View.GONE);
        } else if(type == 5){
            // 居住证
            fontOtherCardTvname.setText(R.string.sh_juzhuzheng_fontname);
            reverseOtherCardTvname.setText(R.string.sh_juzhuzheng_reversename);
            rlCertificateNumber.setVisibility(View.VISIBLE);
            otherCardView.setVisibility(View.VISIBLE);
            rlOtherUpload.setVisibility(View.GONE);
            tvSpace.setVisibility(View.VISIBLE);
            imgLists.add(R.drawable.sh_certificateid_front);
            imgLists.add(R.drawable.sh_certificateid_back);
            imgLists.add(R.drawable.sh_certificate_juzhuzheng_front);
            imgLists.add(R.drawable.sh_certificate_juzhuzheng_back);
        } else if (type == 2){
            fontOtherCardTvname.setText(R.string.sh_junguanzheng_fontname);
            rlCertificateNumber.setVisibility(View.VISIBLE);
            otherCardView.setVisibility(View.VISIBLE);
            // The military certificate has one image; INVISIBLE hides the reverse slot but still
            // reserves its space, unlike GONE.
            otherCardReverseView.setVisibility(View.INVISIBLE);
            rlOtherUpload.setVisibility(View.GONE);
            tvSpace.setVisibility(View.VISIBLE);
            imgLists.add(R.drawable.sh_certificateid_front);
            imgLists.add(R.drawable.sh_certificateid_back);
            imgLists.add(R.drawable.sh_certificate_junguan);
        }else if(type == 3){
            fontOtherCardTvname.setText(R.string.sh_gongzuojuzhuzheng_fontname);
            reverseOtherCardTvname.setText(R.string.sh_gongzuojuzheng_reversename);
            rlCertificateNumber.setVisibility(View.VISIBLE);
            otherCardView.setVisibility(View.VISIBLE);
            // Only types 3 and 4 show the renewal row, which uses the two slots bound in
            // initaddInfoView.
            rlOtherUpload.setVisibility(View.VISIBLE);
            tvSpace.setVisibility(View.GONE);
            imgLists.add(R.drawable.sh_certificateid_front);
            imgLists.add(R.drawable.sh_certificateid_back);
            imgLists.add(R.drawable.sh_certificate_gzjzz_back);
            imgLists.add(R.drawable.sh_certificate_gzjzz_front);
            imgLists.add(R.drawable.sh_certificate_gzjzz_add);
            imgLists.add(R.drawable.sh_certificate_gzjzz_add);
        }else if(type == 4){
            fontOtherCardTvname.setText(R.string.sh_zanzhuzheng_name);
            rlCertificateNumber.setVisibility(View.VISIBLE);
            otherCardView.setVisibility(View.VISIBLE);
            otherCardReverseView.setVisibility(View.INVISIBLE);
            rlOtherUpload.setVisibility(View.VISIBLE);
            tvSpace.setVisibility(View.GONE);
            imgLists.add(R.drawable.sh_certificateid_front);
            imgLists.add(R.drawable.sh_certificateid_back);
            imgLists.add(R.drawable.sh_certificate_zanzhuzheng_inside);
            // The 0 entry takes the fourth position, so in the two-column grid the two renewal
            // samples share the third row.
            imgLists.add(0);
            imgLists.add(R.drawable.sh_certificate_zanzhuzheng_xuqian);
            imgLists.add(R.drawable.sh_certificate_zanzhuzheng_xuqiantwo);
        }else if(type == 6){
            fontOtherCardTvname.setText(R.string.sh_juzhuka_fontname);
            reverseOtherCardTvname.setText(R.string.sh_juzhuka_reversename);
            rlCertificateNumber.setVisibility(View.VISIBLE);
            otherCardView.setVisibility(View.VISIBLE);
            rlOtherUpload.setVisibility(View.GONE);
            tvSpace.setVisibility(View.VISIBLE);
            imgLists.add(R.drawable.sh_certificateid_front);
            imgLists.add(R.drawable.sh_certificateid_back);
            imgLists.add(R.drawable.sh_certificate_dengjika_front);
            imgLists.add(R.drawable.sh_certificate_dengjika_back);
        }
    }


    /**
     * 续签证件上传界面
     */
    private void initaddInfoView() {
        // Binds the renewal slots used by types 3 and 4. Like every slot, each image view keeps
        // its label TextView as its default tag and its change-photo TextView under sh_tag_change;
        // showDialog, loadWaterImgaview and getUploadUrl read those two tags.
        rlOtherUpload = findViewById(R.id.rl_other_upload);
        // Lookups are chained through the container because every slot include repeats the same
        // child ids.
        fontAddTvname = findViewById(R.id.rl_add_upload).findViewById(R.id.rl_idcrad_font).findViewById(R.id.tv_authen_name);
        fontAddIvImg = findViewById(R.id.rl_add_upload).findViewById(R.id.rl_idcrad_font).findViewById(R.id.iv_img_upload);
        fontAddImgChange = findViewById(R.id.rl_add_upload).findViewById(R.id.rl_idcrad_font).findViewById(R.id.tv_change_photo);
        // The label gets colored spans; toString later drops the spans, so comparisons against the
        // plain string resource still match.
        fontAddTvname.setText(getSpannableString(getResources().getString(R.string.sh_gongzuojuzhuzhengadd_fontname)));
        fontAddIvImg.setOnClickListener(this);
        fontAddIvImg.setTag(fontAddTvname);
        fontAddIvImg.setTag(R.id.sh_tag_change,fontAddImgChange);

        reverseAddTvname = findViewById(R.id.rl_add_upload).findViewById(R.id.rl_idcrad_reverse).findViewById(R.id.tv_authen_name);
        reverseAddIvImg = findViewById(R.id.rl_add_upload).findViewById(R.id.rl_idcrad_reverse).findViewById(R.id.iv_img_upload);
        reverseAddImgChange = findViewById(R.id.rl_add_upload).findViewById(R.id.rl_idcrad_reverse).findViewById(R.id.tv_change_photo);
        reverseAddTvname.setText(getSpannableString(getResources().getString(R.string.sh_gongzuojuzhuzhengadd_reversename)));
        reverseAddIvImg.setOnClickListener(this);
        reverseAddIvImg.setTag(reverseAddTvname);
        reverseAddIvImg.setTag(R.id.sh_tag_change,reverseAddImgChange);
    }

    /**
     * Index 4 gets no color. setSpan throws for strings shorter than five characters. Example: an
     * eight-character string gets green over indices 0 to 3, a plain character at index 4, and
     * orange over indices 5 to 7.
     */
    private SpannableString getSpannableString(String s) {//前四个字符绿色,第六个字符起橙色
        int length = s.length();
        SpannableString spannableString = new SpannableString(s);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.sh_0BB887)), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.sh_FF4800)), 5, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    //其他证件增加界面
    private void initOtherCardView() {
        // The same two other-certificate slots stand for different certificates; showViewByType
        // sets their labels per type, and uploads are routed by those labels.
        otherCardView = findViewById(R.id.ll_othercard_info);
        //正面
        fontOtherCardTvname = findViewById(R.id.ll_othercard_info).findViewById(R.id.rl_idcrad_font).findViewById(R.id.tv_authen_name);
        fontOtherCarIvImg = findViewById(R.id.ll_othercard_info).findViewById(R.id.rl_idcrad_font).findViewById(R.id.iv_img_upload);
        fontOtherCarImgChange = findViewById(R.id.ll_othercard_info).findViewById(R.id.rl_idcrad_font).findViewById(R.id.tv_change_photo);
        // Kept as a field so that types 2 and 4 can hide the whole reverse slot.
        otherCardReverseView = findViewById(R.id.ll_othercard_info).findViewById(R.id.rl_idcrad_reverse);
        fontOtherCarIvImg.setOnClickListener(this);
        fontOtherCarIvImg.setTag(fontOtherCardTvname);
        fontOtherCarIvImg.setTag(R.id.sh_tag_change,fontOtherCarImgChange);
        //反面
        reverseOtherCardTvname = findViewById(R.id.ll_othercard_info).findViewById(R.id.rl_idcrad_reverse).findViewById(R.id.tv_authen_name);
        reverseOtherCarIvImg = findViewById(R.id.ll_othercard_info).findViewById(R.id.rl_idcrad_reverse).findViewById(R.id.iv_img_upload);
        reverseOtherCarImgChange = findViewById(R.id.ll_othercard_info).findViewById(R.id.rl_idcrad_reverse).findViewById(R.id.tv_change_photo);
        reverseOtherCarIvImg.setOnClickListener(this);
        reverseOtherCarIvImg.setTag(reverseOtherCardTvname);
        reverseOtherCarIvImg.setTag(R.id.sh_tag_change,reverseOtherCarImgChange);
    }

    //身份证界面
    private void initIdcardView() {
        // The ID labels are fixed here; showDialog compares a slot's label with these two strings
        // to choose the camera mode for the front and back of the ID card.
        fontIdTvname = findViewById(R.id.ll_idcard_info).findViewById(R.id.rl_idcrad_font).findViewById(R.id.tv_authen_name);
        reverseIdTvName = findViewById(R.id.ll_idcard_info).findViewById(R.id.rl_idcrad_reverse).findViewById(R.id.tv_authen_name);
        fontIdTvname.setText(R.string.sh_id_fontname);
        reverseIdTvName.setText(R.string.sh_id_reversename);
        fontIdIvImg = findViewById(R.id.ll_idcard_info).findViewById(R.id.rl_idcrad_font).findViewById(R.id.iv_img_upload);
        reverIdIvImg = findViewById(R.id.ll_idcard_info).findViewById(R.id.rl_idcrad_reverse).findViewById(R.id.iv_img_upload);
        fontIdTvImgChange = findViewById(R.id.ll_idcard_info).findViewById(R.id.rl_idcrad_font).findViewById(R.id.tv_change_photo);
        reverIdTvChange = findViewById(R.id.ll_idcard_info).findViewById(R.id.rl_idcrad_reverse).findViewById(R.id.tv_change_photo);
        fontIdIvImg.setOnClickListener(this);
        fontIdIvImg.setTag(fontIdTvname);
        fontIdIvImg.setTag(R.id.sh_tag_change,fontIdTvImgChange);

        reverIdIvImg.setOnClickListener(this);
        reverIdIvImg.setTag(reverseIdTvName);
        reverIdIvImg.setTag(R.id.sh_tag_change,reverIdTvChange);
    }

    private void initListener() {
        // Image slots got their listeners in their own init methods; only the sample-picture hint
        // and the submit button are wired here.
        mShowImgTip.setOnClickListener(this);
        mOkbtn.setOnClickListener(this);
    }


    /**
     * Gives the slot a 644:440 shape based on its current width, multiplying before dividing in
     * integer math: width 644 gives height 440, and width 966 gives 660. It then pins the label to
     * the bottom center, 27dp up. It needs a measured width, so it only works after layout.
     */
    private void setViewParam(View rl, TextView textView) {
        ViewGroup.LayoutParams params = rl.getLayoutParams();
        params.width = rl.getWidth();
        params.height = params.width * 440/644;
        rl.setLayoutParams(params);

        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) textView.getLayoutParams();
        params1.bottomMargin = DensityUtils2.dipToPx(this,27.0F);
        params1.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        textView.setLayoutParams(params1);
    }

    private boolean firstLoad;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Window focus first arrives after layout, when widths are known; the flag limits the
        // resizing to the first time. Only the two ID slots are resized.
        if(!firstLoad){
            firstLoad = true;
            setViewParam(findViewById(R.id.ll_idcard_info).findViewById(R.id.rl_idcrad_font),fontIdTvname);
            setViewParam(findViewById(R.id.ll_idcard_info).findViewById(R.id.rl_idcrad_reverse),reverseIdTvName);
        }

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Every upload slot shares the id iv_img_upload from the repeated include, so this single
        // branch covers all of them; the clicked view carries its own label through its tag.
        if (v.getId() == R.id.iv_img_upload) {
            showDialog((ImageView) v);
        } else if (v.getId() == R.id.tv_img_show) {
            showImgTipDialog();
        } else if (v.getId() == R.id.tv_auth_ok) {
            String nameContent = etNameContent.getText().toString();
            // Uppercasing turns, for example, a trailing "x" into "X" before the number is
            // encrypted.
            String idcardContent = etIdcardContent.getText().toString().toUpperCase();
            String infoNumber = etInfonumberContent.getText().toString();
            // Each early return calls the tracking helper itself, because returning skips the
            // tracking call at the end of onClick.
            if (StringUtils.isEmpty(nameContent)) {
                ToastUtils.showToast("真实姓名不能为空");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            } else if (StringUtils.isEmpty(idcardContent)) {
                ToastUtils.showToast("身份证号码不能为空");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            } else if (StringUtils.isEmpty(infoNumber) && isNeedCheckinfo) {
                ToastUtils.showToast("证件编号不能为空");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // Parameters must be written first: checkLoadImginfo reads the URLs through
            // saveAllowanceRequest.allowanceInfo, which initRequestParam points at
            // allowanceInfoEntity.
            initRequestParam(nameContent, idcardContent, infoNumber);
            checkLoadImginfo();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Requires both ID URLs, then the URLs of the current type; an empty if body is the passing
     * case and each else shows a toast and stops. Renewal photos are never required, type 4 needs
     * only tempResidenceUrl and type 1 needs only the ID card. Example: type 3 with both ID URLs
     * and workResidenceFirstUrl but no second URL shows the work-residence toast and does not
     * save.
     */
    private void checkLoadImginfo(){

        if (!StringUtils.isEmpty(saveAllowanceRequest.allowanceInfo.idCardFrontUrl) && !StringUtils.isEmpty(saveAllowanceRequest.allowanceInfo.idCardBackUrl)){
            if (type == 5){
                if (!StringUtils.isEmpty(saveAllowanceRequest.allowanceInfo.residenceFrontUrl) && !StringUtils.isEmpty(saveAllowanceRequest.allowanceInfo.residenceBackUrl)){
                }else{
                    ToastUtils.showToast("请上传北京居住证");
                    return;
                }
            } else if (type == 2) {
                if (!StringUtils.isEmpty(saveAllowanceRequest.allowanceInfo.militaryUrl)){
                }else{
                    ToastUtils.showToast("请上传军官证");
                    return;
                }
            } else if (type == 3) {
                if (!StringUtils.isEmpty(saveAllowanceRequest.allowanceInfo.workResidenceFirstUrl) && !StringUtils.isEmpty(saveAllowanceRequest.allowanceInfo.workResidenceSecondUrl)){
                }else{
                    ToastUtils.showToast("请上传工作居住证");
                    return;
                }
            }else if (type == 4){
                if (!StringUtils.isEmpty(saveAllowanceRequest.allowanceInfo.tempResidenceUrl)){
                }else{
                    ToastUtils.showToast("请上传暂住证");
                    return;
                }
            }else if (type == 6){
                if (!StringUtils.isEmpty(saveAllowanceRequest.allowanceInfo.registerCardFrontUrl) && !StringUtils.isEmpty(saveAllowanceRequest.allowanceInfo.registerCardBackUrl)){
                }else{
                    ToastUtils.showToast("请上传居住卡");
                    return;
                }
            }


        }
        else{
            ToastUtils.showToast("请上传身份证");
            return;
        }
        // Reached only when every check for the current type has passed; the presenter calls
        // saveSucess on success.
        getPresenter().saveAllowance(saveAllowanceRequest);

    }


    /**
     * 弹出证件示例图片
     */
    private void showImgTipDialog() {
        // A new content view and sample adapter are built on each call, from the current imgLists
        // in a two-column grid.
        View view = LayoutInflater.from(this).inflate(R.layout.sh_dialog_showimg_layout, null);
        RecyclerView rvImgContent = view.findViewById(R.id.rv_img_content);
        rvImgContent.setLayoutManager(new GridLayoutManager(this, 2));
        TextView tvImgOk = view.findViewById(R.id.tv_img_ok);
        rvImgContent.setAdapter(new ShowImgAdapter(this, imgLists, R.layout.sh_list_item_img));
        // The dialog is built once and reused, keeping the content view from its first build; each
        // call toggles it, dismissing it if it is showing and showing it otherwise.
        if (dialog == null) {
            dialog = new CustomDialogBuilder(this)
                    .setContentView(view)
                    .setWidthRatio(0.8f)
                    .build();
        }
        if (dialog.isShowing()) {
            dialog.dismiss();
        } else {
            dialog.show();
        }
        tvImgOk.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    public void showDialog(final ImageView view) {
        // Resetting tag means a stale mode from an earlier capture cannot leak into this one if no
        // item is chosen.
        tag = null;
        // The slot's default tag must be its label TextView, as set by the init methods; any other
        // tag would make this cast fail.
        final String name = ((TextView) view.getTag()).getText().toString();

        new SimpleItemsDialogBuilder<CharSequence>(this)
                .setItems(new CharSequence[]{"拍照"})
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setListCallback(new SimpleItemsDialogBuilder.ListCallback() {
                    @Override
                    public void onSelection(long itemId, int position) {
                        // The list has a single "take photo" entry at position 0.
                        switch (position) {
                            case 0:
                                // The tapped slot is remembered so that onActivityResult knows
                                // where the cropped photo belongs.
                                ivTakePhoto = view;
                                // The label text picks the capture mode: ID front uses tag "font"
                                // with mode 1, ID back uses "reverse" with mode 2, and any other
                                // slot uses "other" with mode 0 and the other-identity hint.
                                if (getResources().getString(R.string.sh_id_fontname).equals(name)){
                                    tag = "font";
                                    mTakePhotoManager = new TakePhotoManager(NameAuthenticationActivity.this)
                                            .takePhotoWithHintRes(1, R.string.picker_hint_front_identity_card);
                                }else if(getResources().getString(R.string.sh_id_reversename).equals(name)){
                                    tag = "reverse";
                                    mTakePhotoManager = new TakePhotoManager(NameAuthenticationActivity.this)
                                            .takePhotoWithHintRes(2, R.string.picker_hint_front_identity_card);
                                }else{
                                    tag = "other";
                                    mTakePhotoManager = new TakePhotoManager(NameAuthenticationActivity.this)
                                            .takePhotoWithHintRes(0, R.string.picker_hint_front_other_identity);
                                }
                                break;
                            default:
                                selectPhoto(view);
                                break;

                        }
                    }
                })
                .build()
                .show();
    }



    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the camera output path lets a recreated activity still find the photo when the
        // camera returns.
        if (mTakePhotoManager != null && !TextUtils.isEmpty(mTakePhotoManager.getPhotoPath())) {
            Log.e(TAG, "save path = " + mTakePhotoManager.getPhotoPath());
            outState.putString("picturePaht", mTakePhotoManager.getPhotoPath());
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // This is null when nothing was saved; onActivityResult then keeps path unchanged.
        mPhotoPaht = savedInstanceState.getString("picturePaht");
        Log.e(TAG, "onRestoreInstanceState path = " + mPhotoPaht);

    }

    private String TAG = "devuser_picture";
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (mTakePhotoManager != null) {
            path = mTakePhotoManager.getPhotoPath();
        } else {
            if (!TextUtils.isEmpty(mPhotoPaht)) {
                path = mPhotoPaht;
            }
        }
        // 5：拍照返回；4：裁剪返回
        if (requestCode == 5 && !TextUtils.isEmpty(path)) {
            if (resultCode == RESULT_OK) {
                PickerBuilder.Builder builder = new PickerBuilder.Builder().setMaxCount(1).setShowCamera(false).setCrop(true).
                        setDestinationDirectoryPath(CropFiles.getCropDirectory(this).getAbsolutePath());
                // With a capture mode set, cropping runs in card mode with free-style cropping and
                // an aspect of 0 by 0.
                if (!StringUtils.isEmpty(tag)){
                    builder.setAspectRatioX(0).setAspectRatioY(0).setCard(true).setFreeStyleCropEnabled(true);
                }
                PickerBuilder build = builder.builder();
                CropLauncher.startCrop(path, build, this);
            }
        } else if (resultCode == 4) {
            String defaultCropSavePath = data.getExtras().getString("crop_path");
            // The slot switches to its "has photo" state before the upload finishes; failures
            // below only show a toast.
            loadWaterImgaview(ivTakePhoto);
            showLoadingDialog();
            cropPath = defaultCropSavePath;
            if(!StringUtils.isEmpty(tag)){
                // The cropped image is rotated by 270 degrees into a new file, and that file is
                // uploaded together with the original camera path. Without a capture mode, or if
                // the rotated file is missing, the loading dialog is closed and a failure toast is
                // shown.
                File file = BitmapRotateUtils.rotateToFile(NameAuthenticationActivity.this, cropPath, 270);
                if(file != null && file.exists()){
                    String filePath = file.getAbsolutePath();
                    getPresenter().uploadImage(this,filePath,ivTakePhoto,path);
                }else{
                    ToastUtils.showToast("图片获取失败");
                    hideLoadingDialog();
                }

            }else{
                ToastUtils.showToast("图片获取失败");
                hideLoadingDialog();
            }

        } else{

            // Any other result, including a cancelled camera, hands the camera path to
            // PhotoUtils.processPhoto.
            PhotoUtils.processPhoto(this, path);
        }

    }
    /**
     * Opens the gallery picker with cropping enabled and at most nine photos; only the crop
     * callback acts. It uploads the cropped path directly, without the rotation the camera path
     * applies, and passes the current camera path field as the last argument.
     */
    public void selectPhoto(final ImageView view){
        PickerBuilder builder = new PickerBuilder.Builder().setMaxCount(9).setShowCamera(false).setCrop(true).
                setDestinationDirectoryPath(CropFiles.getCropDirectory(this).getAbsolutePath()).builder();
        PhotoPickerLauncher.getInstance().pick(this, builder, new OnPhotoPickListener() {
            @Override
            public void onPhotoPick(boolean isGif, List<String> path, boolean isOriginPath) {

            }

            @Override
            public void onPhotoCrop(String path) {
                loadWaterImgaview(view);
                showLoadingDialog();
                getPresenter().uploadImage(NameAuthenticationActivity.this,path,view,NameAuthenticationActivity.this.path);

            }

            public void onPhotoCamer(String path) {

            }

            @Override
            public void onPhotoVedio(String path, final long duration) {

            }
        });
    }

    /**
     * The keyed sh_tag_change tag must be a TextView whenever the default tag is set, as every
     * init method arranges; otherwise the cast would fail.
     */
    private void loadWaterImgaview(ImageView view){
            if (view != null){
                if (view.getTag() !=null){
                    ((TextView)view.getTag()).setVisibility(View.GONE);
                    ((TextView)view.getTag(R.id.sh_tag_change)).setVisibility(View.VISIBLE);
                }

        }
    }

    @Override
    public HashMap<String, RequestBody> getUploadParams() {
        HashMap<String, RequestBody> params = new HashMap<>();
        params.put("sellerBillId", RequestBody.create(null,sellerBillId));
        params.put("customerId", RequestBody.create(null,customerId));
        params.put("customerType", RequestBody.create(null,customerType));
        params.put("businessType", RequestBody.create(null,businessType));
        params.put("suffix",RequestBody.create(null,String.valueOf("jpg")));
        params.put("sign",RequestBody.create(null,getArgs()));
        return params;

    }

    @Override
    public void getUploadUrl(UploadResponse uploadResponse, ImageView tvTag) {
        hideLoadingDialog();
        if (tvTag != null){
            ImageManager.getInstance().with(this).load(uploadResponse.waterPicUrl).tag(roundedCorners).into(tvTag);
            initRequestparamByType(((TextView)tvTag.getTag()).getText().toString(),uploadResponse.picUrl);
        }
    }

    //根据点击的tag去初始化不同的接口参数
    private void initRequestparamByType(String name,String picUrl) {
        if (getResources().getString(R.string.sh_id_fontname).equals(name)){
            allowanceInfoEntity.idCardFrontUrl = picUrl;
        }

        if(getResources().getString(R.string.sh_id_reversename).equals(name)){
            allowanceInfoEntity.idCardBackUrl = picUrl;
        }

        if (type == 5 && getResources().getString(R.string.sh_juzhuzheng_fontname).equals(name)){
            allowanceInfoEntity.residenceFrontUrl = picUrl;
        }

        if(type == 5 && getResources().getString(R.string.sh_juzhuzheng_reversename).equals(name)){
            allowanceInfoEntity.residenceBackUrl = picUrl;
        }

        if ( type == 2 && getResources().getString(R.string.sh_junguanzheng_fontname).equals(name)){
            allowanceInfoEntity.militaryUrl = picUrl;
        }
        if(type == 3 && getResources().getString(R.string.sh_gongzuojuzhuzheng_fontname).equals(name)){
            allowanceInfoEntity.workResidenceFirstUrl = picUrl;
        }

        if(type == 3 && getResources().getString(R.string.sh_gongzuojuzheng_reversename).equals(name)){
            allowanceInfoEntity.workResidenceSecondUrl = picUrl;
        }

        if (type == 3 && getResources().getString(R.string.sh_gongzuojuzhuzhengadd_fontname).equals(name)){
            allowanceInfoEntity.workResidenceRenewFirstUrl = picUrl;
        }

        if(type == 3 && getResources().getString(R.string.sh_gongzuojuzhuzhengadd_reversename).equals(name)){
            allowanceInfoEntity.workResidenceRenewSecondUrl = picUrl;
        }

        if( type == 4 && getResources().getString(R.string.sh_zanzhuzheng_name).equals(name)){
            allowanceInfoEntity.tempResidenceUrl = picUrl;
        }

        if (type == 4 && getResources().getString(R.string.sh_gongzuojuzhuzhengadd_fontname).equals(name)){
            allowanceInfoEntity.tempResidenceRenewFirstUrl = picUrl;
        }

        if(type == 4 &&getResources().getString(R.string.sh_gongzuojuzhuzhengadd_reversename).equals(name)){
            allowanceInfoEntity.tempResidenceRenewSecondUrl = picUrl;
        }

        if(type == 6 && getResources().getString(R.string.sh_juzhuka_fontname).equals(name)){
            allowanceInfoEntity.registerCardFrontUrl = picUrl;
        }

        if(type == 6 && getResources().getString(R.string.sh_juzhuka_reversename).equals(name)){
            allowanceInfoEntity.registerCardBackUrl = picUrl;
        }
    }

    /**
     * 保存成功后。返回上一界面且为有效。
     */
    @Override
    public void saveSucess() {
        // The empty result Intent only tells the caller that the save succeeded.
        setResult(RESULT_OK,new Intent());
        finish();
    }

    @Override
    public void hideLoading() {
        // Closes the loading dialog opened before an upload.
        hideLoadingDialog();
    }


    /**
     * Signs the four ids, the key and the "jpg" suffix through SignUtils.getSign; these must be
     * the same values that getUploadParams sends, or the two will not correspond.
     */
    public String getArgs() {
        HashMap<String, String> params = new HashMap<>();
        params.put("sellerBillId", sellerBillId);
        params.put("customerId", customerId);
        params.put("customerType", customerType);
        params.put("businessType", businessType);
        params.put("key", DESKEY);
        params.put("suffix",String.valueOf("jpg"));
        return SignUtils.getSign(params);
    }

}
