package cn.cyroza.staff.flutter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import cn.cyroza.staff.buss.areaddress.bean.InventoryDivision;
import cn.cyroza.staff.buss.areaddress.bean.RecentlyAddress;
import cn.cyroza.staff.buss.areaddress.util.OpenAddressManager;
import cn.cyroza.staff.buss.base.app.UserSessionManager;
import cn.cyroza.staff.buss.order.detail.record.ui.activity.OrderAppointmentActivity;
import cn.cyroza.staff.buss.order.detail.record.ui.activity.OrderCreateFileActivity;
import cn.cyroza.staff.buss.scan.handler.CameraChecker;
import cn.cyroza.staff.buss.scheme.SchemeJumper;
import cn.cyroza.staff.buss.scheme.creord.JJHGParams;
import cn.cyroza.staff.buss.scheme.creord.bean.JJHGPromInfo;
import cn.cyroza.staff.buss.scheme.order.OrderParams;
import cn.cyroza.staff.buss.scheme.uri.PathCache;
import cn.cyroza.staff.buss.scheme.yanbaoselect.YanBaoSelectParamsBean;
import cn.cyroza.staff.flutter.event.AddressAreaEvent;
import cn.cyroza.staff.flutter.plugin.AmapLocationPlugin;
import cn.cyroza.staff.flutter.plugin.DeviceInfoPlugin;
import cn.cyroza.staff.flutter.plugin.EnvironmentPlugin;
import cn.cyroza.staff.flutter.plugin.GMMUploadTouXiangDB;
import cn.cyroza.staff.flutter.plugin.HttpPlugin;
import cn.cyroza.staff.flutter.plugin.PropertiesPlugin;
import cn.cyroza.staff.flutter.plugin.UserInfoPlugin;

import com.cyroza.mcp.flutter.plugin.PluginManager;
import com.cyroza.mcp.flutter.service.IDelegetFlutterPage;
import com.cyroza.mobile.frame.router.GRouter;
import com.cyroza.mobile.widget.toast.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class FlutterPageDelegate implements IDelegetFlutterPage {
    @Override
    public void onEngineCreated() {

    }

    /**
     * Each plugin is registered in PluginManager under its channel-name string, and each call
     * creates a new instance.
     */
    @Override
    public void registerPlugins(PluginManager pm) {
        pm.registerPlugin("com.cyroza.mcp.plugin/GHttpPlugin", new HttpPlugin());
        pm.registerPlugin("com.cyroza.mcp.plugin/GEnvironmentPlugin", new EnvironmentPlugin());
        pm.registerPlugin("com.cyroza.mcp.plugin/GUserInfoPlugin", new UserInfoPlugin());
        pm.registerPlugin("com.cyroza.mcp.plugin/GPropertiesPlugin", new PropertiesPlugin());
        pm.registerPlugin("com.cyroza.mcp.plugin/GDeviceInfoPlugin", new DeviceInfoPlugin());
        pm.registerPlugin("com.cyroza.mcp.plugin/GLocationPlugin", new AmapLocationPlugin());
        pm.registerPlugin("com.cyroza.mcp.plugin/GMMUploadTouXiangDB", new GMMUploadTouXiangDB());
    }

    /**
     * url is a request key, not an address. Most branches cast context to Activity, so those
     * branches throw ClassCastException if given any other Context.
     */
    @Override
    public void openContainer(Context context, String url, Map<String, Object> urlParams, int requestCode) {
        switch (url){
            case "SCInvoiceToScanQRCodeUrlKey":
                GRouter.getInstance().build("/SScan/CaptureActivity")
                        .withString("from", "guidecarInvoice")
                        .navigation((Activity) context);
                break;
            case "SCSearchToSaleCartUrlKey":
                // Without params nothing opens. A missing key only becomes a null extra on the
                // target screen.
                if(urlParams == null) return;
                String businessType = (String)urlParams.get("businessType");
                String customerId = (String)urlParams.get("customerId");
                String customerType = (String)urlParams.get("customerType");
                GRouter.getInstance().build("/sshopList/ShopListActivity")
                        .withString("customerId", customerId)
                        .withString("customerType", customerType)
                        .withString("businessType", businessType)
                        .navigation((Activity) context);

                break;
            case "MyUserInfoUrlKey":
                GRouter.getInstance().navigation((Activity) context, "/SAccount/PersonalInfoActivity");
                break;
            case "UserSettingsUrlKey":
                GRouter.getInstance().navigation((Activity) context, "/SAccount/SettingActivity");
                break;
            case "MyMessageUrlKey":
                String url1 = "";
                // With no "url" entry the page opens with an empty string, and openWapPage only
                // navigates when context is an Activity.
                if(urlParams.containsKey("url")){
                    url1 = (String)urlParams.get("url");
                }
                openWapPage(context,url1);
                break;
            case "AddressAreaUrlKey":
                if(urlParams == null) return;
                final OpenAddressManager manager = new OpenAddressManager(context);
                RecentlyAddress area = new RecentlyAddress();
                if(urlParams == null) {
                    selectAddress(manager, urlParams,area);
                    return;
                }
                // When a provinceId is supplied, the selector opens preset to the eight id and
                // name fields that came from Flutter.
                if (!TextUtils.isEmpty((String)urlParams.get("provinceId"))) {
                    area = new RecentlyAddress();
                    area.provinceId = (String)urlParams.get("provinceId");
                    area.cityId = (String)urlParams.get("cityId");
                    area.districtId = (String)urlParams.get("districtId");
                    area.townId = (String)urlParams.get("townId");
                    area.provinceName = (String)urlParams.get("provinceName");
                    area.cityName = (String)urlParams.get("cityName");
                    area.districtName = (String)urlParams.get("districtName");
                    area.townName = (String)urlParams.get("townName");
                    selectAddress(manager, urlParams,area);
                    return;
                }else {
                   String longitude = (String)urlParams.get("gpsLongitude");
                   String latitude =  (String)urlParams.get("gpsLatitude");

                   // Coordinates left at 0 mean "unknown". If either string is missing or
                   // unparseable, parseDouble throws, the exception is swallowed, and that value
                   // stays 0, so a blank selector opens. Example: "116.4" and "39.9" are both
                   // non-zero and go to selectAddressByGps, but "116.4" with "abc" leaves latitude
                   // at 0 and opens the blank selector. An exact 0 coordinate is treated the same
                   // way as a missing one.
                   double dataLongitude = 0;
                   double dataLatitude = 0;
                    try {
                        dataLongitude = Double.parseDouble(longitude);
                        dataLatitude = Double.parseDouble(latitude);
                    } catch (Exception e) {

                    }

                    if (dataLongitude == 0 || dataLatitude == 0) {
                        selectAddress(manager, urlParams,area);
                        return;
                    }

                    selectAddressByGps(manager, urlParams);
                    return;
                }
            case "DetailsRecordUrlKey":
                if(urlParams == null) return;
                String orderId = (String)urlParams.get("orderId");
                String shippingGroupId = (String)urlParams.get("shippingGroupId");
                String commerceItemId = (String)urlParams.get("commerceItemId");
                String storeId = (String)urlParams.get("storeId");
                // These screens are started with an explicit Intent rather than a GRouter path, so
                // the extras travel as plain Intent string extras.
                Intent intentRecord = new Intent();
                intentRecord.setClass((Activity) context, OrderCreateFileActivity.class);
                intentRecord.putExtra("orderId", orderId);
                intentRecord.putExtra("shippingGroupId",shippingGroupId);
                intentRecord.putExtra("commerceItemId",commerceItemId);
                intentRecord.putExtra("storeId",storeId);
                context.startActivity(intentRecord);
                break;
            case "DetailsReserveModifyUrlKey":
                if(urlParams == null) return;
                String orderId1 = (String)urlParams.get("orderId");
                String shippingGroupId1 = (String)urlParams.get("shippingGroupId");
                String commerceItemId1 = (String)urlParams.get("commerceItemId");
                Intent intentNEW = new Intent();
                intentNEW.setClass(context, OrderAppointmentActivity.class);
                intentNEW.putExtra("orderId", orderId1);
                intentNEW.putExtra("shippingGroupId",shippingGroupId1);
                intentNEW.putExtra("commerceItemId",commerceItemId1);
                context.startActivity(intentNEW);
                break;
            case "DetailsExtInsuranceUrlKey":
                if(urlParams == null) return;
                String itemid = (String)urlParams.get("itemid");
                String businessType2 = (String)urlParams.get("businessType");
                String orderId2 = (String)urlParams.get("orderId");
                String shippingGroupId2 = (String)urlParams.get("shippingGroupId");
                YanBaoSelectParamsBean paramsBean = new YanBaoSelectParamsBean();
                paramsBean.businessType = businessType2;
                paramsBean.itemid = itemid;
                paramsBean.orderId = orderId2;
                paramsBean.shippingGroupId = shippingGroupId2;
                GRouter.getInstance().build("/Yanbao/YanbaoSelectActivity")
                        .withParcelable("yanbaoxuanzselectparamskey", paramsBean)
                        .navigation((Activity) context);
                break;
            case "DetailsUpdateInvoiceEmailUrlKey":
                if(urlParams == null) return;
                // These three ids come from the nested "reqParams" map, not from the top-level
                // urlParams.
                Map<String,String> params = (Map<String,String>)urlParams.get("reqParams");
                String orderId3 = params.get("orderId");
                String shippingGroupId3 = params.get("shippingGroupId");
                String existFlag = params.get("existFlag");
                GRouter.getInstance().build("/sshopList/InvoiceActivity")
                        .withString("invocie_source", "email")
                        .withString("ORDERID", orderId3)
                        .withString("shippingGroupId", shippingGroupId3)
                        .withString("existFlag", existFlag)
                        .navigation((Activity) context);
                break;
            case "DetailsReturnApplyUrlKey":
                if (urlParams == null) return;
                String mOrderId = (String)urlParams.get("orderId");
                String mShippingGroupId = (String)urlParams.get("shippingGroupId");
                String mCommerceItemId = (String)urlParams.get("commerceItemId");
                String mDetailId = (String)urlParams.get("detailId");
                String mStoreId = (String)urlParams.get("storeId");
                // 跳转到新建退货申请页面
                GRouter.getInstance().build("/SReturn/ReturnApplyFormActivity")
                        .withString("orderId", mOrderId)
                        .withString("shipId", mShippingGroupId)
                        .withString("commerceItemId", mCommerceItemId)
                        .withString("detailId", mDetailId)
                        .withString("storeId", mStoreId)
                        .navigation((Activity) context);
                break;
            case "OrderManageEntranceUrlKey":
                openOrderManage(context, urlParams);
                break;
            case "CheckAllOrdersEntranceUrlKey":
                // Only firstClassifyCode "4" selects the MenDianDuiGong type. Any other value,
                // including a missing one, uses Default, and the list always opens at order_state
                // 0.
                OrderParams.OrderManagementType orderMgrType = "4".equals((String) urlParams.get("firstClassifyCode"))
                        ? OrderParams.OrderManagementType.ORDER_MANAGEMENT_TYPE_MenDianDuiGong
                        : OrderParams.OrderManagementType.ORDER_MANAGEMENT_TYPE_Default;
                GRouter.getInstance().build("/SOrder/OrderListActivity")
                        .withInt("order_state", 0)
                        .withSerializable("orderManagementType", orderMgrType)
                        .navigation((Activity) context);
                break;
            case "HomeEntranceUrlKey":
                String typeStr = (String) urlParams.get("type");
                String entranceUrl = (String) urlParams.get("entranceUrl");
                // For the scan entry, a failed camera check returns before anything opens. Every
                // other type goes straight to openUrl.
                if ("SH_Scan_QR".equals(typeStr)) {//如果是扫一扫界面，先判断摄像头权限
                    if (!CameraChecker.checkCameraAvailable(context)) {
                        return;
                    }
                }
                openUrl(context, entranceUrl);
                break;
            case "HomeSearchUrlKey":
                GRouter.getInstance().navigation((Activity) context, "/guide/GuideSearchActivity");
                break;
            case "SCJJHGToBookOrderUrlKey"://进入预定订单界面
                if(urlParams == null) return;
                JJHGParams creordParams = new JJHGParams();
                // businessType is read from the key "buinessType", unlike the other cases, which
                // read "businessType".
                creordParams.businessType = (String)urlParams.get("buinessType");
                creordParams.customerId = (String)urlParams.get("customerId");
                creordParams.customerType = (String)urlParams.get("customerType");
                // These values are fixed for this entry: type "Pick", itemCount "1", sourceType
                // "1". userId copies customerId.
                creordParams.type = "Pick";
                creordParams.skuNo = (String)urlParams.get("skuNo");
                creordParams.userId = creordParams.customerId;
                creordParams.itemCount = "1";
                creordParams.sourceType = "1";
                creordParams.customerCode = (String)urlParams.get("customerCode");
                // Builds one JJHGPromInfo per map in jjhgPromInfo, in order. creordParams.promId
                // is overwritten on each pass, so it ends as the last entry's promId. quantity
                // goes through String.valueOf, so a numeric 2 becomes "2" and a missing value
                // becomes "null". A null list leaves promInfos empty.
                List<JJHGPromInfo> prolist = new ArrayList<>();
                List<Map<String, Object>> jjhgPromInfo = (List<Map<String, Object>>)urlParams.get("jjhgPromInfo");
                if(jjhgPromInfo != null){
                    for (int i=0;i<jjhgPromInfo.size();i++){
                        Map<String, Object> stringObjectMap = jjhgPromInfo.get(i);
                        JJHGPromInfo bean = new JJHGPromInfo();
                        bean.promId = (String)stringObjectMap.get("promId");
                        creordParams.promId = bean.promId;
                        bean.groupNo = (String)stringObjectMap.get("groupNo");
                        bean.quantity = String.valueOf(stringObjectMap.get("quantity"));
                        bean.sellerBillIds = (List<String>)stringObjectMap.get("sellerBillIds");
                        prolist.add(bean);
                    }
                }
                creordParams.promInfos=prolist;
                GRouter.getInstance().build("/SCreord/CreateOrderActivity")
                        .withParcelable("jjhg_creordparamskey", creordParams)
                        .navigation((Activity) context);
                break;
            case "GMKTwoCodeEntranceUrlKey"://进入我的二维码界面
                GRouter.getInstance().navigation((Activity) context, "/SAccount/QRActivity");
                break;
            case "GMKMyInstruntionEditUrlKey"://进入编辑个人签名
                if(urlParams == null) return;
                GRouter.getInstance().build("/SAccount/MineDescriptionActivity")
                        .withString("strInstructionContent", (String)urlParams.get("strInstructionContent"))
                        .withString("keyUri", (String)urlParams.get("keyUri"))
                        .navigation((Activity) context);
                break;
            case "GMKModifyPasswordUrlKey"://修改密码
                GRouter.getInstance().navigation((Activity) context, "/SLogin/ChangePasswordActivity");
                break;
            case "GMKAboutUsUrlKey"://关于我们
                GRouter.getInstance().navigation((Activity) context, "/SAccount/AboutActivity");
                break;
            case "SchemeUrlKey":
                // A url whose path contains "/lg_home_orderguid.html" opens the single-task
                // Flutter container with the alias that registerFlutterPath stored for that path.
                // Any other url goes to openUrl, and a request without "url" does nothing.
                if(urlParams.containsKey("url")){
                    String scUrl = (String)urlParams.get("url");
                    Uri uri = Uri.parse(scUrl);
                    String path = uri.getPath();
                    if(path != null && path.contains("/lg_home_orderguid.html")){
                        GRouter.getInstance().build("/dynamic/flutter/singleTask")
                                .withString("url", PathCache.getValue("/lg_home_orderguid.html"))
                                .navigation((Activity) context);
                        return;
                    }
                    openUrl(context, scUrl);
                }

                break;
            default:
                if (url != null && url.startsWith("flutter://")) {
                    Map<String,Object> flutterParams = new HashMap<>();
                    if (urlParams != null) {
                        flutterParams.putAll(urlParams);
                    }
                    GRouter.getInstance().build("/dynamic/flutter")
                            .withString("url", url)
                            .withSerializable("params", (Serializable) flutterParams)
                            .navigation((Activity) context);
                }
                break;
        }

    }

    @Override
    public void registerFlutterPath() {
        //订单管理页面容器
        PathCache.storeValue("/order_manager.html", "flutter://ordermanagerpage");
        //工具包实例页面
        PathCache.storeValue("/tool_kit.html", "flutter://toolskitPage");

        //商品搜索页面URL
        PathCache.storeValue("/lg_home_orderguid.html", "flutter://saleCartSearchPage");
    }

    /**
     * 跳转互动页面
     *
     * @param context
     */
    private static void openWapPage(Context context,String url) {
        // Does nothing for a non-Activity context.
        if (context instanceof Activity) {
            GRouter.getInstance().build("/wap/ImWapActivity").withString("wap_url", url)
                    .navigation((Activity) context);
        }
    }

    /**
     * A null or empty url is skipped instead of being passed to SchemeJumper.
     */
    private static void openUrl(Context context, String url){
        if (!TextUtils.isEmpty(url)) {
            SchemeJumper.openUrl(context, url);
        }
    }


    /**
     * Reached only after both coordinate strings parsed to non-zero doubles, so they are non-null
     * here. A division the manager already holds is used at once. Otherwise the listener is set
     * before saveAddress so that a result delivered during that call still reaches it. Note that
     * saveAddress takes latitude first.
     */
    private void selectAddressByGps(OpenAddressManager manager, final Map<String, Object> params) {
        InventoryDivision division = manager.getInventoryDivision();
        if (division != null) {
            RecentlyAddress area = toRecentlyAddress(division);
            selectAddress(manager, params,area);
            return;
        }
        String longitude = (String)params.get("gpsLongitude");
        String latitude = (String)params.get("gpsLatitude");


        manager.setGpsLocationListener(new OpenAddressManager.OnGpsLocationListener() {
            @Override
            public void onSetInventoryDivisionGps(InventoryDivision division) {
                // A null GPS result opens no selector at all.
                if(division == null){
                    return;
                }
                RecentlyAddress area = toRecentlyAddress(division);
                selectAddress(manager, params,area);
            }
        });
        manager.saveAddress(String.valueOf(latitude), String.valueOf(longitude));
    }

    /**
     * The division passed in is the most specific level (town), and each parent step moves up one
     * level: district, city, then province. A shorter chain leaves the higher fields null. For
     * example, a town whose parent has no parent fills only the town and district fields.
     */
    private RecentlyAddress toRecentlyAddress(InventoryDivision division){
        RecentlyAddress area = new RecentlyAddress();
        if(division == null) return area;
        area.townId = division.divisionCode;
        area.townName = division.divisionName;
        if(division.parentDivision != null){
            area.districtId = division.parentDivision.divisionCode;
            area.districtName = division.parentDivision.divisionName;
            if(division.parentDivision.parentDivision != null){
                area.cityId = division.parentDivision.parentDivision.divisionCode;
                area.cityName = division.parentDivision.parentDivision.divisionName;
                if(division.parentDivision.parentDivision.parentDivision != null){
                    area.provinceId = division.parentDivision.parentDivision.parentDivision.divisionCode;
                    area.provinceName = division.parentDivision.parentDivision.parentDivision.divisionName;
                }
            }
        }
        return area;
    }

    /**
     * uri is captured now for the callback. The address posted is the one the user picks in the
     * callback, not the preset area passed in.
     */
    private void selectAddress(OpenAddressManager manager, final Map<String, Object> params, RecentlyAddress area) {
        final String uri = (String)params.get("uri");
        manager.setOnSelectAddressListener(new OpenAddressManager.OnSelectAddressListener() {
            @Override
            public void getSelectAddress(RecentlyAddress area) {
                postAddressEvent(uri, area);
            }
        });
        manager.showAddressSelector(area);
    }

    //设置地址选择，通知回flutter
    private static void postAddressEvent(String uri, RecentlyAddress area) {
        // Copies the eight fields into a flat map, including nulls.
        // FlutterEventBridge.onAddressAreaEvent sends this map as "params" under the given uri,
        // and drops the event if uri is null.
        Map<String, String> map = new HashMap<String, String>(0);
        map.put("provinceId", area.provinceId);
        map.put("cityId", area.cityId);
        map.put("districtId", area.districtId);
        map.put("townId", area.townId);
        map.put("provinceName", area.provinceName);
        map.put("cityName", area.cityName);
        map.put("districtName", area.districtName);
        map.put("townName", area.townName);
        EventBus.getDefault().post(new AddressAreaEvent(uri, map));
    }

    /**
     * Returns without navigating when ctx is not an Activity or no secondClassifyCode is given.
     * Each pair of codes opens the same screen with the same state, and membership in the lists
     * chooses the type. Example: "15" gives MenDianDuiGong with order_state 2, and "2" gives
     * Default with the same state.
     */
    private static void openOrderManage(Context ctx, Map<String, Object> params){
        if(ctx instanceof Activity == false){
            return;
        }

        String tag = (String)params.get("secondClassifyCode");
        String url = (String)params.get("secondClassifyUrl");
        if(tag == null){
            return;
        }

        OrderParams.OrderManagementType orderMgrType = null;
        // A code in neither list leaves orderMgrType null. That only matters for the default
        // branch, which does not pass the type anyway.
        String [] defaultSystemType = new String[]{"1","2","3","4","9","10","11","13"};//默认单元领域
        String [] MenDianSystemType = new String[]{"14","15","16","17","18","19"};//门店对公单元领域

        if (Arrays.asList(defaultSystemType).contains(tag)) {
            orderMgrType = OrderParams.OrderManagementType.ORDER_MANAGEMENT_TYPE_Default;
        } else if (Arrays.asList(MenDianSystemType).contains(tag)) {
            orderMgrType = OrderParams.OrderManagementType.ORDER_MANAGEMENT_TYPE_MenDianDuiGong;
        }

        switch (tag){
            case "1":
            case "14":
                GRouter.getInstance()
                        .build("/SOrder/OrderListActivity")
                        .withInt("order_state", 1)
                        .withSerializable("orderManagementType", orderMgrType)
                        .navigation((Activity) ctx);
                break;
            case "2":
            case "15":
                GRouter.getInstance()
                        .build("/SOrder/OrderListActivity")
                        .withInt("order_state", 2)
                        .withSerializable("orderManagementType", orderMgrType)
                        .navigation((Activity) ctx);
                break;
            case "3":
            case "16":
                GRouter.getInstance()
                        .build("/SOrder/OrderListActivity")
                        .withInt("order_state", 3)
                        .withSerializable("orderManagementType", orderMgrType)
                        .navigation((Activity) ctx);
                break;
            case "4":
            case "17":
                // Every return-related code, and the url fallback, checks isOperationBlocked first
                // and stops after its toast.
                if(isOperationBlocked()){
                    return;
                }
                GRouter.getInstance().build("/SReturn/ReturnListActivityKo")
                        .withSerializable("orderManagementType", orderMgrType)
                        .navigation((Activity) ctx);
                break;
            case "9":
            case "18":
                if(isOperationBlocked()){
                    return;
                }
                GRouter.getInstance()
                        .build("/SReturn/ReturnManageActivity")
                        .withInt("return_state", 1)
                        .withSerializable("orderManagementType", orderMgrType)
                        .navigation((Activity) ctx);
                break;
            // Codes "10" and "13" pass no orderManagementType, only return_state 2 and 0.
            case "10":
                if(isOperationBlocked()){
                    return;
                }
                GRouter.getInstance()
                        .build("/SReturn/ReturnManageActivity")
                        .withInt("return_state", 2)
                        .navigation((Activity) ctx);
                break;
            case "11":
            case "19":
                if(isOperationBlocked()){
                    return;
                }
                GRouter.getInstance()
                        .build("/SReturn/ReturnAuditActivity")
                        .withSerializable("orderManagementType", orderMgrType)
                        .navigation((Activity) ctx);
                break;
            case "13":
                if(isOperationBlocked()){
                    return;
                }
                GRouter.getInstance()
                        .build("/SReturn/ReturnManageActivity")
                        .withInt("return_state", 0)
                        .navigation((Activity) ctx);
                break;
            default:
                // An unlisted code opens secondClassifyUrl when it is non-empty. Otherwise nothing
                // happens.
                if (!TextUtils.isEmpty(url)) {
                    if(isOperationBlocked()){
                        return;
                    }
                    openUrl(ctx, url);
                }
                break;
        }
    }

    /**
     * Blocked while the common settings' linkedLogin flag is set. The toast is shown here, so
     * callers just return on true.
     */
    private static boolean isOperationBlocked() {
        if (UserSessionManager.getInstance().getCommonSettings().linkedLogin) {
            ToastUtils.showText("当前连登状态不支持操作");
            return true;
        }
        return false;
    }
}
