/*
 * Drives the personal-information screen. getPersonalInfo fetches the profile and buildInfoList
 * turns it into rows for PersonalInfoListAdapter; after that succeeds, getCategoryData fetches the
 * audit and service status that is shown as a label. A new avatar comes either from processCamera
 * followed by processCameraResult, which share the takePhotoManager field so the first must run
 * before the second, or from processPhoto, whose crop callback hands the cropped file to
 * uploadAvatar. uploadAvatar posts the image as multipart form data and, on success, stores the
 * new head image in UserSessionManager and on the view. Every view call is guarded by
 * isViewAttached and a non-null getView.
 */
package cn.cyroza.staff.buss.mine.ui.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import cn.cyroza.staff.buss.account.R;
import cn.cyroza.staff.buss.base.app.UserSessionManager;
import cn.cyroza.staff.buss.base.callback.ApiCallback;
import cn.cyroza.staff.buss.mine.api.GuideCategoryApi;
import cn.cyroza.staff.buss.mine.api.PersonalInfoApi;
import cn.cyroza.staff.buss.mine.bean.PersonalData;
import cn.cyroza.staff.buss.mine.bean.request.SettingCategoryRequest;
import cn.cyroza.staff.buss.mine.bean.response.PersonalInformation;
import cn.cyroza.staff.buss.mine.bean.response.SettingCategoryInfo;
import cn.cyroza.staff.buss.mine.bean.response.UploadAvatarResponse;
import cn.cyroza.staff.buss.mine.ui.adapter.PersonalInfoListAdapter;
import cn.cyroza.staff.buss.mine.ui.contract.IPersonalInfoContract;

import com.cyroza.mediaPicker.PhotoPickerLauncher;
import com.cyroza.mediaPicker.PickerBuilder;
import com.cyroza.mediaPicker.TakePhotoManager;
import com.cyroza.mediaPicker.compress.CropFiles;
import com.cyroza.mediaPicker.listener.OnPhotoPickListener;
import com.cyroza.mediaPicker.utils.CropLauncher;
import com.cyroza.mobile.frame.ghttp.HttpApi;
import com.cyroza.mobile.frame.gutils.ListUtils;
import com.cyroza.mobile.frame.mvp.BasePresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Apart from takePhotoManager, the presenter keeps no state of its own; everything else lives in
 * locals and request callbacks.
 */
public class PersonalInfoPresenter extends BasePresenter<IPersonalInfoContract.PersonalInfoView> implements IPersonalInfoContract.IPersonalInfoPresenter {
    /**
     * Row titles matched by index to the entries buildInfoList places in detaillist: indices 0–11
     * line up with those entries, and the last two (the description header and the introduction
     * row) are used for rows added after the loop. Reordering this list without reordering
     * detaillist gives rows the wrong titles.
     */
    private static final List<Integer> itemTitleResIds = Arrays.asList(R.string.ac_avatar, R.string.ac_item_title_person_info,
            R.string.ac_nick_name, R.string.ac_mobile_number, R.string.ac_employee_id, R.string.ac_item_title_work_info, R.string.ac_position_title,
            R.string.ac_organize_title, R.string.ac_account_title, R.string.ac_item_title_permission_info, R.string.ac_category_title,
            R.string.ac_video_title, R.string.ac_item_title_person_desc, R.string.ac_staffinfo_show);

    /**
     * Marker placed in detaillist for section-header rows; buildInfoList renders entries equal to
     * it as TYPE_TITLE, and isSectionEnd uses it to find where a section stops.
     */
    private static final String int_title = "TITLE";


    @Override
    public int getAvatarItemPos() {
        // Gives 0 with the current list, which is the row index the avatar takes when its URL is
        // non-empty.
        return itemTitleResIds.indexOf(R.string.ac_avatar);
    }

    /**
     * Kept between processCamera and processCameraResult so the result step can read the path of
     * the photo just taken; null until processCamera runs.
     */
    private TakePhotoManager takePhotoManager;

    @Override
    public void processCamera(Context context) {
        // Each capture replaces any earlier manager, so only the most recent photo path is read
        // back.
        takePhotoManager = new TakePhotoManager(context);
        takePhotoManager.takePhoto();
    }

    @Override
    public void processCameraResult(Activity context) {
        // Does nothing when processCamera was never called on this presenter instance or when no
        // photo path was produced.
        if (takePhotoManager != null) {
            String photoPath = takePhotoManager.getPhotoPath();
            if (!android.text.TextUtils.isEmpty(photoPath)) {
                // One image, cropping on, written to the crop directory given by CropFiles.
                PickerBuilder pickerBuilder = new PickerBuilder.Builder().setMaxCount(1).setCrop(true).setDestinationDirectoryPath(CropFiles.getCropDirectory(context).getAbsolutePath()).builder();
                //裁剪
                CropLauncher.startCrop(photoPath, pickerBuilder, context);
            }
        }
    }

    @Override
    public void processPhoto(Context context) {
        // Same crop settings as the camera flow, but with the picker's own camera hidden because
        // capture has its separate path through processCamera.
        PickerBuilder pickerBuilder = new PickerBuilder.Builder().setShowCamera(false).setMaxCount(1).setCrop(true).setDestinationDirectoryPath(CropFiles.getCropDirectory(context).getAbsolutePath()).builder();
        PhotoPickerLauncher.getInstance().pick(context, pickerBuilder, new OnPhotoPickListener() {
            @Override
            public void onPhotoPick(boolean isOriginal, List<String> pickPaths, boolean isVideo) {

            }

            @Override
            public void onPhotoVedio(String videoPath, long duration) {

            }

            public void onPhotoCamer(String photoPath) {
            }

            // Only this callback acts; the pick, video and camera callbacks are empty, so nothing
            // is uploaded until a crop finishes with a non-empty path.
            @Override
            public void onPhotoCrop(String cropPath) {
                if (!android.text.TextUtils.isEmpty(cropPath)) {
                    uploadAvatar(new File(cropPath));
                }
            }
        });
    }


    @Override
    public void uploadAvatar(File fileUrl) {
        // A null or missing file is ignored: no loading indicator and no request.
        if (fileUrl != null && fileUrl.exists()) {
            if (isViewAttached()) {
                if (getView() != null) {
                    getView().showLoading("头像上传中…");
                }
            }
            RequestBody imgBody = RequestBody.create(MediaType.parse("image/*"), fileUrl);
            MultipartBody requestBody = new MultipartBody.Builder().
                    setType(MultipartBody.FORM).
                    addFormDataPart("imageFile", fileUrl.getName(), imgBody).
                    build();
            HttpApi.getInstance()
                    .createService(PersonalInfoApi.class)
                    .uploadAvatar(requestBody.parts())
                    .enqueue(new ApiCallback<UploadAvatarResponse>() {
                        @Override
                        protected void onSuccess(UploadAvatarResponse uploadAvatarResponse) {
                            if (isViewAttached()) {
                                if (getView() != null) {
                                    getView().hideLoading();
                                    // This sits inside the view guard, so the session copy of the
                                    // head image is updated only if the view is still attached
                                    // when the response arrives; it is updated before the view.
                                    UserSessionManager.getInstance().updateUserImg(uploadAvatarResponse.headImg);
                                    getView().updateUserAvatar(uploadAvatarResponse.headImg);
                                }
                            }
                        }

                        @Override
                        protected void onError(String code, String message, UploadAvatarResponse response) {
                            // Each failure path here hides loading first and then delegates to
                            // ApiCallback's default handling.
                            if (isViewAttached()) {
                                if (getView() != null) {
                                    getView().hideLoading();
                                }
                            }
                            super.onError(code, message, response);
                        }

                        @Override
                        protected void onFailure(Throwable throwable) {
                            if (isViewAttached()) {
                                if (getView() != null) {
                                    getView().hideLoading();
                                }
                            }
                            super.onFailure(throwable);
                        }

                        @Override
                        protected void onNetError() {
                            if (isViewAttached()) {
                                if (getView() != null) {
                                    getView().hideLoading();
                                }
                            }
                            super.onNetError();
                        }
                    });
        }
    }

    @Override
    public void getPersonalInfo(Context context) {

        if (isViewAttached()) {
            if (getView() != null) {
                getView().showLoading(null);
            }
        }
        HttpApi.getInstance()
                .createService(PersonalInfoApi.class)
                .fetchPersonalInfo("")
                .enqueue(new ApiCallback<PersonalInformation>() {
                    @Override
                    protected void onSuccess(PersonalInformation personalInformation) {
                        if (isViewAttached()) {
                            if (getView() != null) {
                                getView().hideLoading();
                                // Rows are built with the context passed to getPersonalInfo; the
                                // category request is issued only after the profile has arrived
                                // and while the view is attached.
                                final ArrayList<PersonalData> itemList = buildInfoList(personalInformation, context);
                                getView().showPersonalInfo(itemList);
                                getCategoryData();
                            }
                        }
                    }

                    @Override
                    protected void onError(String code, String message, PersonalInformation response) {
                        // Unlike uploadAvatar, there is no onNetError override here, so that case
                        // is left to ApiCallback's own handling.
                        if (isViewAttached()) {
                            if (getView() != null) {
                                getView().hideLoading();
                            }
                        }
                        super.onError(code, message, response);
                    }

                    @Override
                    protected void onFailure(Throwable throwable) {
                        if (isViewAttached()) {
                            if (getView() != null) {
                                getView().hideLoading();
                            }
                        }
                        super.onFailure(throwable);
                    }
                });
    }

    @Override
    public void getCategoryData() {
        // Uses HttpApi.create where the other calls use createService; the request asks for
        // category data with operFlag select.
        GuideCategoryApi guideCategoryApi = HttpApi.getInstance().create(GuideCategoryApi.class);
        SettingCategoryRequest settingCategoryRequest = new SettingCategoryRequest();
        settingCategoryRequest.setOperFlag("select");
        // Only onSuccess is overridden, and no loading indicator is shown for this request.
        guideCategoryApi.fetchCategoryInfo(settingCategoryRequest)
                .enqueue(new ApiCallback<SettingCategoryInfo>() {
                    @Override
                    protected void onSuccess(SettingCategoryInfo settingCategoryInfo) {
                        if (isViewAttached()) {
                            if (getView() != null) {
                                // Audit status takes priority: 1 shows the pending-review label
                                // and 3 the rejected label. Otherwise the service status picks the
                                // label (1 apply, 2 opened, 3 closed), and any other value sets it
                                // to an empty string. For example, audit 2 with service 2 shows
                                // the opened label.
                                if ("1".equals(settingCategoryInfo.getAuditStatus())) {
                                    getView().showVidioShopping("待审核");
                                } else if ("3".equals(settingCategoryInfo.getAuditStatus())) {
                                    getView().showVidioShopping("审核未通过");
                                } else {
                                    if ("1".equals(settingCategoryInfo.getServiceStatus())) {
                                        getView().showVidioShopping("申请");
                                    } else if ("2".equals(settingCategoryInfo.getServiceStatus())) {
                                        getView().showVidioShopping("已开启");
                                    } else if ("3".equals(settingCategoryInfo.getServiceStatus())) {
                                        getView().showVidioShopping("已关闭");
                                    } else {
                                        getView().showVidioShopping("");
                                    }
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 构建详情list
     */

    private ArrayList<PersonalData> buildInfoList(PersonalInformation information, Context context) {
        // A missing nick name or employee id falls back to the value held by the logged-in session
        // user.
        String name = information.getNickName();
        String employeeId = information.getEmployeeId();
        name = resolveUserField(name, "name");
        employeeId = resolveUserField(employeeId, "employeeId");

        List tempList = null;
        // Nine fixed entries, indices 0–8, in itemTitleResIds order: avatar URL, header, name,
        // phone, employee id, header, department and position, region, bound account text.
        tempList = Arrays.asList(information.getUserImgUrl(),
                int_title,
                name,
                information.getPhoneNumber(),
                employeeId,
                int_title,
                getDepartmentAndPosition(information),//部门
                getRegionText(information),//地区
                getBindAccountDesc(information));

        // Copied because Arrays.asList gives a fixed-size list and the optional permission section
        // is appended below.
        ArrayList<String> detaillist = new ArrayList<>(tempList);

        // The permission section is added only when brand or video is opened (flag Y). It adds a
        // header at index 9, then the brand description or an empty placeholder at index 10 so the
        // video entry still lands on index 11, then a single space at index 11 when video is open;
        // the space is non-empty, so it survives the skip below. For example, with video only,
        // index 10 is skipped and index 11 becomes the video row.
        if (!(isBrandNotOpened(information) && isVideoNotOpened(information))) {
            detaillist.add(int_title);
            if (!isBrandNotOpened(information)) {//只printf content
                detaillist.add(information.brandDesc);
            } else {
                detaillist.add("");
            }
            if (!isVideoNotOpened(information)) {//只printf content
                detaillist.add(" ");
            }
        }

        ArrayList<PersonalData> personalDataList = new ArrayList<>();
        PersonalData personalData;
        for (int i = 0; i < ListUtils.getSize(detaillist); i++) {
            personalData = new PersonalData();
            // Empty entries are dropped while the index keeps counting, which keeps titles aligned
            // with itemTitleResIds. An empty phone or region, or a null brandDesc, simply removes
            // that row.
            if (TextUtils.isEmpty(detaillist.get(i))) {
                continue;
            }
            personalData.setInfoTitle(context.getString(itemTitleResIds.get(i)));
            String itemContent = detaillist.get(i);
            personalData.setPersonalInfo(itemContent);
            if (int_title.equals(itemContent)) {
                personalData.setViewType(PersonalInfoListAdapter.TYPE_TITLE);
            } else {
                personalData.setViewType(PersonalInfoListAdapter.TYPE_INFO);
            }
            // A row hides its divider when it is the last raw entry or the next raw entry is a
            // header. The check uses the unfiltered list, so a skipped empty entry still counts as
            // the next entry.
            boolean isSectionEnd = isSectionEnd(detaillist, i);
            personalData.isShowLine = !isSectionEnd;

            //能够点击设置的items
            if (context.getString(itemTitleResIds.get(i)).equals(context.getString(R.string.ac_category_title))) {
                personalData.setJumpurl(information.brandJumpUrl);
                personalData.setItemFlag(4);
                if (!TextUtils.isEmpty(personalData.getJumpurl())) {
                    personalData.setShowArrow(true);
                }
            }

            // The video row always shows an arrow and gets flag 3.
            if (context.getString(itemTitleResIds.get(i)).equals(context.getString(R.string.ac_video_title))) {
                personalData.setShowArrow(true);
                personalData.setItemFlag(3);
            }
            personalDataList.add(personalData);
        }
        // The description header and the introduction row are appended unconditionally, so they
        // always end the list whatever sections came before.
        personalData = new PersonalData();
        personalData.setInfoTitle(context.getString(R.string.ac_item_title_person_desc));
        personalData.setViewType(PersonalInfoListAdapter.TYPE_TITLE);
        personalDataList.add(personalData);
        //构建个人简介item
        PersonalData introductionItem = buildIntroductionItem(context, information, context.getString(R.string.ac_staffinfo_show));
        personalDataList.add(introductionItem);

        return personalDataList;
    }

    /**
     * 部门显示：
     * 门店级别（mdm_staffLevel为4）只显示职位
     * 其他级别显示：部门 换行 职位
     * 都没有返回空
     */
    private String getDepartmentAndPosition(PersonalInformation information) {
        String result = "";
        String primaryDepartment = information.getPrimaryDepartment();
        String positionTitle = information.getPositionTitle();
        // The level is compared as the string 4, so a null level takes the other branch. For
        // example, department 市场部 with position 高级经理 gives both joined by a newline at level 3,
        // but only 高级经理 at level 4.
        if ("4".equals(information.mdm_staffLevel)) {
            if (TextUtils.isEmpty(positionTitle)) {
                //直接返回空串
            } else {//处理成：高级经理
                result = positionTitle;
            }
        } else {
            if (TextUtils.isEmpty(primaryDepartment)) {
                if (TextUtils.isEmpty(positionTitle)) {
                    //直接返回空串
                } else {
                    result = positionTitle;
                }
            } else {//处理成：市场部  高级经理
                if (TextUtils.isEmpty(positionTitle)) {
                    result = primaryDepartment;
                } else {
                    result = primaryDepartment + "\n" + positionTitle;
                }
            }
        }
        return result;
    }

    private String getBindAccountDesc(PersonalInformation information) {
        // With user id U and mobile M the result is "user ID:U", a newline, then the mobile label
        // and M. M alone gives just the mobile line. Neither gives an empty string, which
        // buildInfoList then drops.
        String result = "";
        if (!TextUtils.isEmpty(information.getBindGomeUserId())) {
            result = "user ID:" + information.getBindGomeUserId();
            if (!TextUtils.isEmpty(information.getBindGomeMobileDesc())) {
                result += "\n登录手机号：" + information.getBindGomeMobileDesc();
            }
        } else {
            if (!TextUtils.isEmpty(information.getBindGomeMobileDesc())) {
                result = "登录手机号：" + information.getBindGomeMobileDesc();
            }
        }
        return result;
    }

    /***
     *地区：区域（mdm_regioneName）、品牌（mdm_branchName1）、公司（mdm_branchName2）用" / "拼接，空项跳过
     * 总部级别（mdm_staffLevel为0）显示为总部
     */
    private String getRegionText(PersonalInformation information) {

        // Returned unchanged for level 0; any other level replaces it with the joined text.
        String result = "示例总部";
        String mdm_staffLevel = information.mdm_staffLevel;
        if ("0".equals(mdm_staffLevel)) {

        } else {
            String region = (!TextUtils.isEmpty(information.mdm_regioneName)) ? information.mdm_regioneName : "";
            String branch1 = (!TextUtils.isEmpty(information.mdm_branchName1)) ? information.mdm_branchName1 : "";
            String branch2 = (!TextUtils.isEmpty(information.mdm_branchName2)) ? information.mdm_branchName2 : "";
            // Separators go only between non-empty parts. For example, region R, an empty branch1
            // and branch2 C give "R / C"; all three empty give an empty string, so the region row
            // is dropped.
            if (!TextUtils.isEmpty(branch1) && !TextUtils.isEmpty(branch2)) {
                branch1 = branch1 + " / ";
            }

            if (!TextUtils.isEmpty(region) && (!TextUtils.isEmpty(branch1) || !TextUtils.isEmpty(branch2))) {
                region = region + " / ";
            }
            result = region + branch1 + branch2;
        }
        return result;
    }

    /**
     * For example, with nine entries, index 4 is an end because index 5 is a header, and index 8
     * is an end because it is last.
     */
    private boolean isSectionEnd(ArrayList<String> detaillist, int i) {
        int lastIndex = ListUtils.getSize(detaillist) - 1;
        if (i < lastIndex) {
            if (int_title.equals(detaillist.get(i + 1))) {
                return true;
            }
        } else if (i == lastIndex) {
            return true;
        }

        return false;
    }

    /**
     * Returns the field when it is non-empty. Otherwise the type name reads the session user's
     * userName and employeeId reads its employeeId; any other type returns the empty input as is.
     */
    private String resolveUserField(String field, String infoType) {
        String fieldReturn = field;
        if (!TextUtils.isEmpty(field)) {
            return field;
        } else if ("name".equals(infoType)) {
            fieldReturn = UserSessionManager.getInstance().user.userName;
        }
        if ("employeeId".equals(infoType)) {
            fieldReturn = UserSessionManager.getInstance().user.employeeId;
        }
        return fieldReturn;
    }


    /**
     * Builds the final clickable row (flag 2, arrow, single line) titled with actualData. With an
     * introduction it shows that text; without one it shows the 去填写 prompt and sets the text
     * colour to the default-content colour's int value written as a decimal string. extString
     * always holds the raw introduction, which may be null or empty.
     */
    private PersonalData buildIntroductionItem(Context context, PersonalInformation information, String actualData) {
        String proDetailItem;
        PersonalData personIntroductionDetailItem = new PersonalData();
        if (information != null && !TextUtils.isEmpty(information.getIntroduction())) {
            proDetailItem = information.getIntroduction();
        } else {
            //如果没有实际信息，就显示去填写
            personIntroductionDetailItem.setTextColor(ContextCompat.getColor(context, R.color.ac_color_content_defalut) + "");
            proDetailItem = "去填写";
        }
        personIntroductionDetailItem.setExtString(information.getIntroduction());
        personIntroductionDetailItem.setSingleLine(true);
        personIntroductionDetailItem.setItemFlag(2);
        personIntroductionDetailItem.setInfoTitle(actualData);
        personIntroductionDetailItem.setPersonalInfo(proDetailItem);
        personIntroductionDetailItem.setShowArrow(true);
        personIntroductionDetailItem.setViewType(PersonalInfoListAdapter.TYPE_INFO);
        return personIntroductionDetailItem;
    }

    /**
     * Any videoFlag other than exactly Y, null included, counts as not opened; isBrandNotOpened
     * applies the same rule to brandFlag.
     */
    private boolean isVideoNotOpened(PersonalInformation information) {
        return !"Y".equals(information.videoFlag);
    }

    private boolean isBrandNotOpened(PersonalInformation information) {
        return !"Y".equals(information.brandFlag);
    }

}
