/*
 * Drives the custom-expression management screen. It loads locally stored expressions, sorts them
 * with CustomExpressionSorter and appends a plus entry, then toggles between SHOW and MANAGE. In
 * SHOW, tapping the plus entry opens the photo picker to add an expression. In MANAGE, taps check
 * items for deletion or moving to the front. expressionList is the one list handed to the view and
 * is changed in place by every action. checkedList tracks checked entities alongside each entity's
 * own checked flag. initData must run before any tap or title-button press, because it creates
 * expressionList. Service callbacks update the list and refresh the view.
 */
package com.cyroza.im.chat.customexpression.mvp;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.cyroza.im.base.view.dialog.bottompopupdialog.BottomBtnPopupWindow;
import com.cyroza.im.base.view.dialog.bottompopupdialog.listener.ButtonClickListener;
import com.cyroza.im.chat.customexpression.model.CustomExpressionEntity;
import com.cyroza.im.chat.customexpression.model.CustomExpressionResultBean;
import com.cyroza.im.chat.customexpression.model.GetCustomExpressionResultEntity;
import com.cyroza.im.chat.customexpression.service.CustomExpressionService;
import com.cyroza.im.chat.customexpression.utils.CustomExpressionSorter;
import com.cyroza.im.common.callback.ResultCallback;
import com.cyroza.im.utils.NetworkUtils;
import com.cyroza.mediaPicker.PhotoPickerLauncher;
import com.cyroza.mediaPicker.PickerBuilder;
import com.cyroza.mediaPicker.listener.OnPhotoPickListener;
import com.cyroza.mim.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ManageCustomExpressionPresenter implements ManageCustomExpressionContract.Presenter {
    private ManageCustomExpressionContract.View view;
    /**
     * Starts in SHOW; only onTitleRightBtnClicked changes it.
     */
    private ManageCustomExpressionContract.Presenter.ManageState manageState = ManageCustomExpressionContract.Presenter.ManageState.SHOW;
    /**
     * Null until initData. In SHOW its last element is the plus entry built with
     * CustomExpressionEntity(true); in MANAGE it holds only real expressions.
     */
    private List<CustomExpressionEntity> expressionList;

    /**
     * Mirrors the entities whose checked flag is set; the list and the flags must change together,
     * as onItemClicked and clearChecked keep them.
     */
    private List<CustomExpressionEntity> checkedList = new ArrayList<>();

    /**
     * Registers itself with the view at once, so the view can reach this presenter as soon as
     * construction returns.
     */
    public ManageCustomExpressionPresenter(ManageCustomExpressionContract.View view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void initData() {
        expressionList = new ArrayList<>();
        // A null or empty result leaves the list empty, so the screen shows only the plus entry.
        List<CustomExpressionEntity> customExpressionList = CustomExpressionService.INSTANCE.getAllExpression();
        if (customExpressionList != null && !customExpressionList.isEmpty()) {
            expressionList.addAll(customExpressionList);
        }
        // Sorting happens before the plus entry is appended, so it stays last regardless of the
        // sort order.
        CustomExpressionSorter.sortByUpdateTime(expressionList);//先对返回结果排序
        expressionList.add(new CustomExpressionEntity(true));
        view.refreshData(manageState, expressionList);
    }

    @Override
    public void onTitleRightBtnClicked() {
        switch (manageState) {
            case SHOW:
                manageState = ManageCustomExpressionContract.Presenter.ManageState.MANAGE;
                // Drops the trailing plus entry so it cannot be checked, then flags every
                // remaining entity for manage display.
                expressionList.remove(expressionList.size() - 1);
                for (CustomExpressionEntity entity : expressionList) {
                    entity.setManageState(true);
                }
                view.refreshData(manageState, expressionList);
                break;
            case MANAGE:
                manageState = ManageCustomExpressionContract.Presenter.ManageState.SHOW;
                // Leaving MANAGE unchecks everything and re-appends the plus entry at the end,
                // restoring the SHOW layout.
                for (CustomExpressionEntity entity : expressionList) {
                    entity.setChecked(false);
                }
                checkedList.clear();
                expressionList.add(new CustomExpressionEntity(true));
                view.refreshData(manageState, expressionList);
                break;
        }
    }

    /**
     * Resets both halves of the checked state; used after a successful delete or move.
     */
    private void clearChecked (){
        for (CustomExpressionEntity entity : expressionList) {
            entity.setChecked(false);
        }
        checkedList.clear();
    }

    @Override
    public void deleteExpression() {
        if (!NetworkUtils.isNetworkAvailable(view.getContext())) {
            view.shortToast(R.string.im_net_error_please_try_later);
            return;
        }
        // This is the same list object as the field, not a snapshot. In SHOW it is always empty,
        // because checking only happens in MANAGE and leaving MANAGE clears it, so deletion can
        // only proceed in MANAGE.
        final List<CustomExpressionEntity> checkedList = getCheckedList();
        if (checkedList == null || checkedList.isEmpty()) {
            view.shortToast("请先选择再删除");
            return;
        }
        // Nothing is deleted until the user confirms in the bottom popup. The first item is a
        // caption with no listener; the second starts the service call.
        new BottomBtnPopupWindow.Builder()
                .addGroupItem("删除的表情无法恢复", R.color.im_tv_color_999, null)
                .addGroupItem("删除", R.color.im_delete_custom_expression_color, new ButtonClickListener() {
                    @Override
                    public void onItemClick() {
                        CustomExpressionService.INSTANCE.deleteCustomExpression(checkedList, new ResultCallback<Boolean>() {
                            @Override
                            public void onError(Throwable e) {
                                // An error and a false result both show the same failure dialog
                                // and leave the list and its checks untouched.
                                view.showConfirmDialog(view.getContext().getString(R.string.im_delete_expression_failed));
                            }

                            @Override
                            public void onNext(Boolean isSuccess) {
                                if (isSuccess) {
                                    // removeAll must run before clearChecked, because checkedList
                                    // is the very list clearChecked empties; swapping them would
                                    // leave the deleted items on screen.
                                    expressionList.removeAll(checkedList);
                                    clearChecked();
                                    view.refreshData(manageState, expressionList);
                                } else {
                                    view.showConfirmDialog(view.getContext().getString(R.string.im_delete_expression_failed));
                                }
                            }
                        });
                    }
                }).build(view.getActivity()).show();
    }

    @Override
    public void moveToFront() {

        if (!NetworkUtils.isNetworkAvailable(view.getContext())) {
            view.shortToast(R.string.im_net_error_please_try_later);
            return;
        }
        // Same guards as deleteExpression, so in SHOW this stops at the empty-selection toast.
        List<CustomExpressionEntity> checkedList = getCheckedList();
        if (checkedList == null || checkedList.isEmpty()) {
            view.shortToast("请先选择再移动");
            return;
        }

        CustomExpressionService.INSTANCE.moveCustomExpressionToTheFront(checkedList, new ResultCallback<GetCustomExpressionResultEntity>() {
            @Override
            public void onError(Throwable e) {
                view.shortToast(view.getContext().getString(R.string.im_move_expression_to_front_failed));
            }

            @Override
            public void onNext(GetCustomExpressionResultEntity resultEntity) {
                if (resultEntity != null) {
                    // Must run before clearChecked, since syncUpdateTimes picks local entries by
                    // their checked flag.
                    syncUpdateTimes(resultEntity.getExpressionEntityList());
                    clearChecked();
                    view.refreshData(manageState, expressionList);
                } else {
                    // A null result is reported like an error, and the checks are kept so the user
                    // can retry.
                    view.shortToast(view.getContext().getString(R.string.im_move_expression_to_front_failed));
                }
            }
        });
    }

    @Override
    public void onItemClicked(int position) {
        // Guards against taps before initData or on an empty list.
        if (expressionList == null || expressionList.isEmpty()) {
            return;
        }
        // Valid positions are 0 to size minus 1; with five items, position 5 is logged and
        // ignored.
        if (position < 0 || position > expressionList.size() - 1) {
            Log.e(getClass().getSimpleName(), "position out list size");
            return;
        }

        CustomExpressionEntity entity = expressionList.get(position);
        if (entity == null) {
            return;
        }
        // The plus entry exists only in SHOW, so picking happens only there; taps on ordinary
        // entries in SHOW fall through the switch and do nothing.
        if (entity.isPlus()) {
            pickImages();
        } else {
            switch (manageState) {
                case MANAGE:
                    // checkedList is updated from the flag's old value before the flag flips; the
                    // contains check keeps duplicates out.
                    if (entity.isChecked()) {
                        // 已经是选中状态
                        checkedList.remove(entity);
                    } else {
                        // 未被选中
                        if (!checkedList.contains(entity)) {
                            checkedList.add(entity);
                        }
                    }
                    entity.setChecked(!entity.isChecked());
                    view.refreshData(manageState, expressionList);
                    break;
            }
        }
    }

    protected List<CustomExpressionEntity> getCheckedList(){
        return checkedList;
    }

    private void pickImages() {
        // Without mounted external storage, the picker is never opened.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            view.longToast(R.string.im_get_your_storage_permission);
            return;
        }
        // 列表末尾含一个添加按钮
        if (expressionList.size() >= 201) {
            view.showConfirmDialog(view.getContext().getResources().getString(R.string.im_select_custom_to_max));
            return;
        }
        // Single-image picker with camera and GIFs allowed; the original-picture option is hidden.
        PickerBuilder pickerBuilder = new PickerBuilder.Builder()
                .setRightTxt("确定")
                .setShowCamera(true).setGifEnable(true)     //false 从相册选择图片不显示GIF
                .setMaxCount(1)
                .setSupportNumber(true)
                .setShowOriginPic(false)
                .builder();

        // Gallery picks pass their path list to addExpressions; crop and video results are
        // ignored.
        PhotoPickerLauncher.getInstance().pick(view.getContext(), pickerBuilder, new OnPhotoPickListener() {
            @Override
            public void onPhotoPick(boolean isOriginal, List<String> photoPathList, boolean path) {
                addExpressions(photoPathList);
            }

            @Override
            public void onPhotoCrop(String path) {

            }

            @Override
            public void onPhotoVedio(String videoPath, long videoLength) {

            }

            // Wraps the single camera path in a one-element list, so camera shots take the same
            // addExpressions path.
            public void onPhotoCamer(String path) {
                List<String> paths = new ArrayList<String>();
                paths.add(path);
                addExpressions(paths);
            }
        });
    }

    /**
     * Uploads each path with its own service call. An empty path stops the loop with a
     * file-missing toast, but calls already started for earlier paths still complete.
     */
    private void addExpressions(List<String> paths) {
        if (!NetworkUtils.isNetworkAvailable(view.getContext())) {
            view.shortToast(R.string.im_net_error_please_try_later);
            return;
        }

        // A null path list is ignored with no feedback.
        if (paths == null) {
            return;
        }
        for (int i = 0; i < paths.size(); i++) {
            if (TextUtils.isEmpty(paths.get(i))) {
                view.longToast(view.getActivity().getResources().getString(R.string.im_add_expression_failed_file_not_exist));
                return;
            }
            CustomExpressionService.INSTANCE.addToCustomExpression(paths.get(i), new ResultCallback<CustomExpressionResultBean>() {
                @Override
                public void onError(Throwable e) {
                    String msg = "";
                    if (!TextUtils.isEmpty(e.getMessage())) {
                        msg = e.getMessage();
                    }
                    view.longToast(R.string.im_add_expression_failed);
                }

                @Override
                public void onNext(CustomExpressionResultBean expressionResultBean) {
                    // A null result is ignored with no feedback.
                    if (expressionResultBean == null) {
                        return;
                    }

                    String notice = "添加失败，请稍后重试";
                    // Maps the result code to a dialog message. Code 10 shows the server's own
                    // message, -3, -8 and -7 have fixed texts, and any other code except 0 gets
                    // the generic retry text.
                    switch (expressionResultBean.getCode()) {
                        case 10:        //后台提示已经添加过
                            notice = expressionResultBean.getMessage();
                            break;
                        case -3:        //超上限
                            notice = "你添加的表情数量已经达到上限，请删除部分表情再试";
                            break;
                        case -8:        //表情格式异常
                            notice = "表情格式异常，请选择其他表情";
                            break;
                        case 0:         //添加成功
                            final CustomExpressionEntity entity = expressionResultBean.getData();
                            // List and view updates are posted with runOnUiThread rather than done
                            // on the callback's thread.
                            view.getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (entity != null) {
                                        // Inserted at index 0, ahead of the trailing plus entry.
                                        expressionList.add(0, entity);
                                        view.refreshData(manageState, expressionList);
                                        view.shortToast("已添加");
                                    } else {
                                        view.showConfirmDialog("添加失败，请稍后重试");
                                    }
                                }
                            });
                            // Returning here skips the shared failure dialog below.
                            return;
                        case -7:        //本地已有相同表情
                            notice = "本地已有相同表情";
                            break;
                    }
                    final String finalNotice = notice;
                    view.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            view.showConfirmDialog(finalNotice);
                        }
                    });
                }
            });
        }
    }

    /**
     * Indexes the server entities by md5, skipping nulls; with duplicate md5 values the last one
     * wins. Copies each matching updateTime onto checked local entities and leaves unmatched ones
     * as they were. Then re-sorts the whole list. It only runs with a selection, that is in
     * MANAGE, so no plus entry is in the list to be moved by the sort.
     */
    private void syncUpdateTimes(List<CustomExpressionEntity> newDatas) {
        Map<String, CustomExpressionEntity> serverDatas = new HashMap<>();
        for (CustomExpressionEntity entity : newDatas) {
            if (entity != null) {
                serverDatas.put(entity.getMd5(), entity);
            }
        }
        for (CustomExpressionEntity entity : expressionList) {
            if (entity.isChecked()) {
                CustomExpressionEntity temp = serverDatas.get(entity.getMd5());
                if (temp != null) {
                    entity.setUpdateTime(temp.getUpdateTime());
                }
            }
        }
        CustomExpressionSorter.sortByUpdateTime(expressionList);
    }
}
