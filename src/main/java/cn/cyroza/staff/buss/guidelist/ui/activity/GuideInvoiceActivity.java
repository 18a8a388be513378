/*
 * Runs an invoice screen where the user picks an invoice type and fills in the matching form.
 * Customer and business values are read from the launching intent and sent to the presenter as a
 * bill-info query. The presenter answers through the view callbacks implemented here. A returned
 * list fills the horizontal type strip, and its entry flagged "Y" decides whether the electronic
 * form (type "1") or the VAT form (type "2") is shown in the shared container. Scan results
 * arriving later, and the OK button, are passed to whichever of the two forms has already been
 * created.
 */
package cn.cyroza.staff.buss.guidelist.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.cyroza.staff.buss.base.ui.activity.BaseMvpActivity;
import cn.cyroza.staff.buss.extendwarranty.item.RefreshEvent2;
import cn.cyroza.staff.buss.guidelist.adapter.InvoiceAdapter;
import cn.cyroza.staff.buss.guidelist.bean.request.BillInfoRequest;
import cn.cyroza.staff.buss.guidelist.bean.response.GuideInvoiceInfo;
import cn.cyroza.staff.buss.guidelist.bean.response.GuideInvoiceInfo.InvoiceInfoListEntity;
import cn.cyroza.staff.buss.guidelist.bean.response.ScanInvoiceInfo;
import cn.cyroza.staff.buss.guidelist.mvp.InvoiceBillPresenter;
import cn.cyroza.staff.buss.guidelist.mvp.InvoiceBillView;
import cn.cyroza.staff.buss.guidelist.ui.fragment.ElectronInvoiceFragement;
import cn.cyroza.staff.buss.guidelist.ui.fragment.VatInvoiceFragement;
import cn.cyroza.staff.buss.promotion.decoration.SpaceItemDecoration;
import cn.cyroza.staff.buss.scan.util.CameraChecker;
import cn.cyroza.staff.buss.shoplist.R;

import com.cyroza.mobile.frame.gutils.ListUtils;
import com.cyroza.mobile.frame.gutils.ScreenUtils;
import com.cyroza.mobile.frame.gutils.StringUtils;
import com.cyroza.mobile.frame.router.Router;
import com.cyroza.mobile.widget.statusview.OnReLoadClickListener;
import com.cyroza.mobile.widget.statusview.StatusLayoutManager;
import com.cyroza.mobile.widget.titlebar.TitleBar;
import com.cyroza.mobile.widget.titlebar.template.TitleBarTemplateImage;
import com.cyroza.mobile.widget.view.toast.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own InvoiceBillView, so the presenter built in createPresenter reports query
 * results, errors and the save outcome back to the methods below.
 */
public class GuideInvoiceActivity extends BaseMvpActivity<InvoiceBillView<GuideInvoiceInfo>, InvoiceBillPresenter>
  implements View.OnClickListener, InvoiceBillView<GuideInvoiceInfo> {
  private TitleBar tbBillTitlename;
  private RecyclerView invoiceTypeRv;
  public TextView tvOk;
  private InvoiceAdapter invoiceTypeAdapter;
  /**
   * This one list instance is handed to the adapter and returned by getData, so it is cleared and
   * refilled in place rather than replaced, which keeps the adapter's view of the data current.
   */
  ArrayList<InvoiceInfoListEntity> invoiceTypeList = new ArrayList<>();
  public String customerId;
  public String businessType;
  public String customerType;
  private TitleBarTemplateImage rightview;
  /**
   * Both form fragments are created lazily on first display and then kept, so null means that type
   * has never been shown.
   */
  private ElectronInvoiceFragement electronInvoiceFragement;
  private VatInvoiceFragement vatInvoiceFragement;
  private String canInvoiceModify;
  private String selleBillType;
  /**
   * Holds the last scan result and stays null until a scan arrives through onNewIntent.
   */
  public ScanInvoiceInfo scanInvoiceInfo;
  /**
   * Set only from the "uistate" extra and checked in saveBtn to decide whether a refresh event is
   * posted.
   */
  private String extendWarrantyState;

  private StatusLayoutManager mStatusLayoutManager;

  private FragmentManager manager;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Pans the window instead of resizing it when the keyboard opens, and keeps the keyboard
    // hidden on entry.
    getWindow().setSoftInputMode(
      WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    setContentView(R.layout.sh_activity_guideinvoice);
    //注意是v4包下的Fragment管理器
    manager = getSupportFragmentManager();
    showLoadingDialog();
    // initIntent must run before initData, because the request is built from the fields it fills.
    // showInvoiceData and showNetError use the adapter and status layout built in initView, so the
    // presenter's reply must arrive after initView has run.
    initIntent();
    initData();
    initView();
  }

  private void initData() {
    BillInfoRequest infoRequest = new BillInfoRequest();
    infoRequest.customerId = customerId;
    infoRequest.businessType = businessType;
    infoRequest.customerType = customerType;
    infoRequest.canInvoiceModify = canInvoiceModify;
    infoRequest.selleBillType = selleBillType;
    // Results come back through showInvoiceData, showDataError or showNetError. The reload button
    // calls this again with the same intent values.
    getPresenter().queryBillInfo(infoRequest);
  }

  private void initIntent() {
    customerId = getIntent().getStringExtra("customerId");
    businessType = getIntent().getStringExtra("businessType");
    if (getIntent().hasExtra("customerType")) {
      customerType = getIntent().getStringExtra("customerType");
    }
    if (getIntent().hasExtra("uistate")) {
      extendWarrantyState = getIntent().getStringExtra("uistate");
    }

    canInvoiceModify = getIntent().getStringExtra("canInvoiceModify");
    selleBillType = getIntent().getStringExtra("selleBillType");
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // Fragments not yet created do not receive the scan here, but the result stays in
    // scanInvoiceInfo.
    if (intent.hasExtra("invoiceinfo")) {
      scanInvoiceInfo = (ScanInvoiceInfo) intent.getSerializableExtra("invoiceinfo");
      // 填充信息到电子交票
      if (electronInvoiceFragement != null) {
        electronInvoiceFragement.fillScanInfo(scanInvoiceInfo);
      }
      if (vatInvoiceFragement != null) {
        vatInvoiceFragement.fillScanInfo(scanInvoiceInfo);
      }
    }
  }

  public void initView() {
    rightview = new TitleBarTemplateImage(this, R.drawable.sh_scan_code, new View.OnClickListener() {
      @Override
      @SensorsDataInstrumented
      public void onClick(View v) {
        // The capture screen opens only when the camera check passes; the click is tracked either
        // way.
        if (CameraChecker.isCameraAvailable(GuideInvoiceActivity.this)) {
          Router.getInstance().build("/SScan/CaptureActivity").withString("from", "guidecarInvoice")
            .navigate(GuideInvoiceActivity.this);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    });
    TitleBar.TitleBuilder builder = new TitleBar.TitleBuilder().leftClickListener(new View.OnClickListener() {
      @Override
      @SensorsDataInstrumented
      public void onClick(View view) {
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
      }
    }).middleTitle("发票").rightView(rightview);
    tbBillTitlename = findViewById(R.id.tb_invoice_tilte);
    tbBillTitlename.setTitleBarBuilder(builder);
    tbBillTitlename.setBackgroundResource(R.color.sh_white);
    invoiceTypeRv = findViewById(R.id.rv_invoice_type);
    // This local LinearLayoutManager shadows the FragmentManager field named manager, for the rest
    // of initView only.
    LinearLayoutManager manager = new LinearLayoutManager(this);
    manager.setOrientation(LinearLayoutManager.HORIZONTAL);
    invoiceTypeRv.addItemDecoration(new SpaceItemDecoration(ScreenUtils.dpToPx(this, 12), ScreenUtils.dpToPx(this, 14), this));
    invoiceTypeRv.setLayoutManager(manager);
    tvOk = findViewById(R.id.tv_invoice_ok);
    tvOk.setOnClickListener(this);
    initHeadeView();
    // Wraps the fragment container so that error and content states replace the forms.
    // Loading-first is off because onCreate already shows a loading dialog.
    mStatusLayoutManager = new StatusLayoutManager.StatusLayoutBuilder(findViewById(R.id.fl_invoice_container))
      .setOnReLoadClickListener(new OnReLoadClickListener() {
        @Override
        public void onReLoadClick(View v) {
          initData();
        }
      }).showLoadingFirst(false).build();


  }

  private void initHeadeView() {
    invoiceTypeAdapter = new InvoiceAdapter(this, invoiceTypeList, R.layout.sh_invoicetype_item);
    invoiceTypeRv.setAdapter(invoiceTypeAdapter);
    // Null entries are ignored. A valid click switches the visible form first, then updates the
    // selection flags.
    invoiceTypeAdapter.setOnItemClickListener(new InvoiceAdapter.OnInvoiceClickListener() {
      @Override
      public void onItemClick(View view, InvoiceInfoListEntity entity) {
        if (entity != null) {
          chageFragementByType(entity);
          ChangeInvoiceTypeByClick(entity);
        }
      }
    });
  }

  public void hideOrShowView(int visibility) {
    rightview.setVisibility(visibility);
  }

  /**
   * With types "1" and "2" and a click on "2", the "1" entry becomes "N" and the "2" entry becomes
   * "Y". If the clicked entry has an empty type, every entry becomes "N".
   */
  private void ChangeInvoiceTypeByClick(InvoiceInfoListEntity entity) {
    for (InvoiceInfoListEntity tepEntity : invoiceTypeList) {
      if (!StringUtils.isEmpty(entity.type) && entity.type.equals(tepEntity.type)) {
        //Y表示选中状态
        tepEntity.selected = "Y";
      } else {
        //N表示非选中状态
        tepEntity.selected = "N";
      }
    }
    invoiceTypeAdapter.notifyDataSetChanged();
  }

  @Override
  public InvoiceBillPresenter createPresenter() {
    return new InvoiceBillPresenter(this);
  }

  @Override
  @SensorsDataInstrumented
  public void onClick(View v) {
    // Every form created so far is asked to submit. After the user has viewed both types, both
    // submit.
    if (v.getId() == R.id.tv_invoice_ok) {
      if (electronInvoiceFragement != null) {
        electronInvoiceFragement.submitInvoice();
      }
      if (vatInvoiceFragement != null) {
        vatInvoiceFragement.submit();
      }
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }

  /**
   * 电子发票
   */
  public void showEleInvoiceFragement() {
    FragmentTransaction ft = manager.beginTransaction();
    // hideFragment commits its own separate transaction, so the forms are hidden before ft adds or
    // shows the chosen one.
    hideFragment();
    if (electronInvoiceFragement == null) {
      electronInvoiceFragement = new ElectronInvoiceFragement();
      // commitAllowingStateLoss lets the switch go through even after the activity state has been
      // saved.
      ft.add(R.id.fl_invoice_container, electronInvoiceFragement).commitAllowingStateLoss();
    } else {
      ft.show(electronInvoiceFragement).commitAllowingStateLoss();
    }
  }

  public void showVatInvoiceFragement() {
    FragmentTransaction ft = manager.beginTransaction();
    hideFragment();
    if (vatInvoiceFragement == null) {
      vatInvoiceFragement = new VatInvoiceFragement();
      ft.add(R.id.fl_invoice_container, vatInvoiceFragement).commit();
    } else {
      ft.show(vatInvoiceFragement).commit();
    }
  }

  public ArrayList<InvoiceInfoListEntity> getData() {
    return invoiceTypeList;
  }

  public ArrayList<String> getheadModifyTipLists() {
    // The raw cast holds because the field is created as an ArrayList and is only cleared and
    // refilled, never reassigned. Callers get the live list.
    return (ArrayList) headModifyTipLists;
  }

  private List<String> headModifyTipLists = new ArrayList<>();

  private void hideFragment() {
    FragmentTransaction ft = manager.beginTransaction();
    if (electronInvoiceFragement != null) {
      ft.hide(electronInvoiceFragement);
    }
    if (vatInvoiceFragement != null) {
      ft.hide(vatInvoiceFragement);
    }
    ft.commitAllowingStateLoss();
  }

  @Override
  public void showInvoiceData(GuideInvoiceInfo data) {
    hideLoadingDialog();
    mStatusLayoutManager.showContent();
    tvOk.setVisibility(View.VISIBLE);
    invoiceTypeRv.setVisibility(View.VISIBLE);
    // Content, the type strip and OK are made visible even when the reply is null or has no types.
    // In that case the earlier types and tips are left unchanged.
    if (data == null || ListUtils.isEmpty(data.invoiceInfoList)) {
      return;
    }
    List<InvoiceInfoListEntity> list = data.invoiceInfoList;
    // Tips are replaced only when the reply has a non-empty type list. A missing tips list leaves
    // them empty.
    headModifyTipLists.clear();
    if (!ListUtils.isEmpty(data.headModifyTips)) {
      headModifyTipLists.addAll(data.headModifyTips);
    }
    invoiceTypeList.clear();
    invoiceTypeList.addAll(list);
    invoiceTypeAdapter.notifyDataSetChanged();
    initFragement(list);

  }

  private void initFragement(List<GuideInvoiceInfo.InvoiceInfoListEntity> list) {
    // Every entry flagged "Y" triggers a switch, and each switch hides the other form, so the last
    // such entry is the one shown. With no "Y" entry, no form is shown.
    for (InvoiceInfoListEntity tempentity : list) {
      if (tempentity != null && !StringUtils.isEmpty(tempentity.selected)
        && "Y".equals(tempentity.selected)) {
        chageFragementByType(tempentity);
      }
    }
  }

  @Override
  public void showDataError() {
    // Only the dialog is dismissed; the status layout and the visibility of the list and OK stay
    // as they were.
    hideLoadingDialog();
  }

  @Override
  public void showNetError() {
    hideLoadingDialog();
    // The list and OK are hidden so that only the network-error view, with its reload action,
    // stays usable.
    mStatusLayoutManager.showNetworkError();
    invoiceTypeRv.setVisibility(View.GONE);
    tvOk.setVisibility(View.GONE);
  }

  @Override
  public void saveBtn() {
    ToastUtils.show("发票保存成功");
    // The screen finishes first. Then, only when uistate was "emial" (the warranty cart), the cart's
    // reload event is passed to EventBus.
    finish();
    if ("emial".equals(extendWarrantyState)) {
      org.greenrobot.eventbus.EventBus.getDefault().post(new RefreshEvent2());
    }
  }

  private void chageFragementByType(InvoiceInfoListEntity entity) {
    // Types other than "1" and "2" change nothing. Only the VAT branch makes the scan button
    // visible, while the electronic branch leaves its visibility as it was.
    if ("1".equals(entity.type)) {
      //电子
      showEleInvoiceFragement();
    } else if ("2".equals(entity.type)) {
      //vat
      hideOrShowView(View.VISIBLE);
      showVatInvoiceFragement();
    }
  }

}
