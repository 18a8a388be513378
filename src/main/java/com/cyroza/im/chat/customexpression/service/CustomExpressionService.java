/*
 * Manages the user's custom expressions. It adds images from local files or downloaded URLs; it
 * collects, deletes, reorders and syncs expressions through server endpoints, and mirrors the
 * results into the store behind IMCustomExpressionRealmHelper. A local add runs
 * CustomExpressionImageManager.processImage to classify and copy the image, then a new thread
 * uploads the copy and saves the returned entity with its local path. The other server calls are
 * built with CustomExpressionHttpRequestBuilder and update the store before notifying the caller.
 * Sync pages through changes from a last-pull time kept in CustomExpressionSp, saving status 0
 * entries and deleting status 1 entries.
 */
package com.cyroza.im.chat.customexpression.service;

import android.text.TextUtils;
import android.util.Log;

import com.cyroza.im.chat.customexpression.db.IMCustomExpressionRealmHelper;
import com.cyroza.im.chat.customexpression.model.CompressedImageBean;
import com.cyroza.im.chat.customexpression.model.CustomExpressionEntity;
import com.cyroza.im.chat.customexpression.model.CustomExpressionResultBean;
import com.cyroza.im.chat.customexpression.model.GetCustomExpressionResultBean;
import com.cyroza.im.chat.customexpression.model.GetCustomExpressionResultEntity;
import com.cyroza.im.chat.customexpression.request.CustomExpressionHttpRequestBuilder;
import com.cyroza.im.chat.customexpression.request.ExpressionSubSubscriber;
import com.cyroza.im.chat.customexpression.utils.CustomExpressionSp;
import com.cyroza.im.common.http.callback.DownloadCallback;
import com.cyroza.im.common.http.callback.UploadCallback;
import com.cyroza.im.common.http.util.CommonHttpParams;
import com.cyroza.im.common.http.util.HttpFileUtils;
import com.cyroza.im.common.http.base.HttpRequestApi;
import com.cyroza.im.common.http.im.model.BaseData;
import com.cyroza.im.common.http.im.model.requestparam.DeleteOrMoveExpressionParam;
import com.cyroza.im.common.http.interfaze.IIMHttpRequest;
import com.cyroza.im.common.utils.json.JsonUtils2;
import com.cyroza.im.common.utils.image.ImageInfo;
import com.cyroza.im.common.utils.image.ImageUtils;
import com.cyroza.im.manager.mutils.ImLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;

import rx.Subscriber;

import static com.cyroza.im.chat.customexpression.constants.CustomExpressionConstants.CONFIG_KEY;

/**
 * 自定义表情相关业务处理类
 */
public enum CustomExpressionService {
    INSTANCE;

    /**
     * Content type attached to every upload through MediaType.parse.
     */
    public static final String IMAGE_MEDIA_TYPE = "image/*";

    /**
     * An empty md5 counts as not collected, without any store lookup.
     */
    public boolean isCustomExpressionByFilePath(String filePath) {
        String md5 = HttpFileUtils.getMd5(filePath);
        if (TextUtils.isEmpty(md5)) {
            return false;
        }
        return isCustomExpressionByMd5(md5);
    }

    /**
     * Only a stored entity with status 0 counts; any other status, or no entity at all, gives
     * false.
     */
    public boolean isCustomExpressionByMd5(String md5) {
        CustomExpressionEntity msgEntity = IMCustomExpressionRealmHelper.INSTANCE.getExpressionByMd5(md5);
        if (msgEntity != null && msgEntity.getStatus() == 0) {
            return true;
        }

        return false;
    }

    /**
     * processImage returns null when the file to copy is missing, for example when compression
     * wrote no temp file; the subscriber then gets no callback at all.
     */
    public void addToCustomExpression(String localFilePath, Subscriber<CustomExpressionResultBean> subscriber) {
        CompressedImageBean compressedImageBean = CustomExpressionImageManager.INSTANCE.processImage(localFilePath);
        if (compressedImageBean == null) {
            return;
        }
        // Rejected types end in onError. The three storable types upload the stored copy under the
        // md5 computed from that copy.
        switch (compressedImageBean.getType()) {
            case NOT_EXIST:
                subscriber.onError(new Throwable("file_note exist"));
                break;
            case OVER_LENGTH:
                subscriber.onError(new Throwable("OVER_LENGTH image"));
                break;
            case INVALID:
                subscriber.onError(new Throwable("invalid image"));
                break;
            case NEED_COMPRESS:
            case ORG:
            case GIF:
                // Uploads the copy in the expression directory, not the caller's file, and returns
                // before the upload finishes.
                uploadImageToCustomExpression(compressedImageBean.getFilePath(), compressedImageBean.getMd5(), subscriber);
                break;
        }
    }

    /**
     * A duplicate is reported through onNext with code -7 rather than through onError, and nothing
     * is uploaded, so subscribers must check the code.
     */
    public void addLocalBigExpressionToCustomExpression(String localFilePath, Subscriber<CustomExpressionResultBean> subscriber) {
        String localFileMd5 = HttpFileUtils.getMd5(localFilePath);
        boolean isAlreadyCollected = isCustomExpressionByMd5(localFileMd5);
        if (isAlreadyCollected) {
            CustomExpressionResultBean resultBean = new CustomExpressionResultBean();
            resultBean.setCode(-7);
            resultBean.setMessage("本地已存在表情");
            subscriber.onNext(resultBean);
        } else {
            addToCustomExpression(localFilePath, subscriber);
        }
    }

    /**
     * Downloads into the expression directory, copies the result under its md5 name, then sends
     * that copy down the local add path, which classifies it from scratch and may compress it.
     */
    public void addRemoteBigExpressionToCustomExpression(String remoteUrl, final Subscriber<CustomExpressionResultBean> subscriber) {
        String filePath = CustomExpressionImageManager.INSTANCE.getExpressionDir();
        HttpRequestApi.INSTANCE.downloadFile(remoteUrl, filePath, new DownloadCallback() {
            @Override
            public void onProgress(long byteCount, long totalSize) {
                ImLogger.logDebug("onProgress:" + byteCount + " " + totalSize);
            }

            @Override
            public void onSuccess(String localFilePath) {
                CompressedImageBean compressedImageBean = CustomExpressionImageManager.INSTANCE.copyOriginalImage(localFilePath);
                if (compressedImageBean == null) {
                    // A missing or empty downloaded path ends here, because copyOriginalImage
                    // returns null for both.
                    subscriber.onError(new RuntimeException("copy original image failed"));
                    return;
                }
                CustomExpressionService.this.addToCustomExpression(compressedImageBean.getFilePath(), subscriber);

            }

            @Override
            public void onFailure(Exception error) {
                subscriber.onError(new RuntimeException("down load file failed"));
            }
        });
    }

    /**
     * The conversation code is sent under the key conversionCode, the same key the upload uses for
     * an md5. A returned entity is stored before the subscriber sees it, and a null entity is
     * still passed on.
     */
    public void collectCustomExpression(String conversationCode, final Subscriber<CustomExpressionEntity> subscriber) {
        Map param = new HashMap();
        param.put("conversionCode", conversationCode);
        (new CustomExpressionHttpRequestBuilder())
                .type(IIMHttpRequest.Type.POST)
                .url(CONFIG_KEY + "/im-platform-group/customExpression/expressionCollect.json")
                .postParam(param)
                .tag("collectCustomExpression")
                .build(CustomExpressionResultBean.class, new ExpressionSubSubscriber<CustomExpressionResultBean>(subscriber) {
                    @Override
                    public void onNext(CustomExpressionResultBean resultBean) {

                        CustomExpressionEntity entity = resultBean.getData();
                        if (entity != null) {
                            IMCustomExpressionRealmHelper.INSTANCE.saveExpression(entity);
                        }
                        if (subscriber != null) {
                            subscriber.onNext(entity);

                        }
                    }
                }).execute();
    }

    /**
     * Only md5s go to the server. Null or empty input fails at once, without a request.
     */
    public void deleteCustomExpression(final List<CustomExpressionEntity> customExpressionEntityList, final Subscriber<Boolean> subscriber) {
        if (customExpressionEntityList == null || customExpressionEntityList.isEmpty()) {
            if (subscriber != null) {
                subscriber.onError(new RuntimeException("expression list to be delete can not be null or empty"));
            }
            return;
        }
        List<String> list = new ArrayList();
        for (CustomExpressionEntity customExpressionEntity : customExpressionEntityList) {
            list.add(customExpressionEntity.getMd5());
        }
        DeleteOrMoveExpressionParam param = new DeleteOrMoveExpressionParam(list);
        (new CustomExpressionHttpRequestBuilder())
                .type(IIMHttpRequest.Type.POST)
                .url(CONFIG_KEY + "/im-platform-group/customExpression/delExpressionInfos.json")
                .postParam(param)
                .tag("deleteCustomExpression")
                .build(BaseData.class, new ExpressionSubSubscriber<BaseData>(subscriber) {
                    @Override
                    public void onNext(BaseData baseData) {
                        // The store entries and files are removed only here in onNext, after a
                        // response arrives; the subscriber then gets true.
                        IMCustomExpressionRealmHelper.INSTANCE.deleteExpressions(customExpressionEntityList);
                        for (CustomExpressionEntity customExpressionEntity : customExpressionEntityList) {
                            // Each file name is rebuilt from the md5 plus the extension of the
                            // entity's stored local path.
                            CustomExpressionImageManager.INSTANCE.deleteExpressionFile(customExpressionEntity.getMd5(), customExpressionEntity.getLocalPath());
                        }
                        if (subscriber != null) {
                            subscriber.onNext(true);
                        }
                    }
                }).execute();
    }

    /**
     * Sends md5s in the same parameter type as delete; the server's returned list is saved and
     * handed to the subscriber.
     */
    public void moveCustomExpressionToTheFront(final List<CustomExpressionEntity> customExpressionEntityList, final Subscriber<GetCustomExpressionResultEntity> subscriber) {
        if (customExpressionEntityList == null || customExpressionEntityList.isEmpty()) {
            if (subscriber != null) {
                subscriber.onError(new RuntimeException("expression list to be move can not be null or empty"));
            }
            return;
        }
        List<String> list = new ArrayList();
        for (CustomExpressionEntity customExpressionEntity : customExpressionEntityList) {
            list.add(customExpressionEntity.getMd5());
        }
        DeleteOrMoveExpressionParam param = new DeleteOrMoveExpressionParam(list);
        (new CustomExpressionHttpRequestBuilder())
                .type(IIMHttpRequest.Type.POST)
                .url(CONFIG_KEY + "/im-platform-group/customExpression/moveForwardExpressions.json")
                .postParam(param)
                .tag("moveCustomExpressionToTheFront")
                .build(GetCustomExpressionResultBean.class, new ExpressionSubSubscriber<GetCustomExpressionResultBean>(subscriber) {
                    @Override
                    public void onNext(GetCustomExpressionResultBean bean) {
                        GetCustomExpressionResultEntity resultEntity = bean.getData();
                        // A response without data ends here, with no callback to the subscriber.
                        if (resultEntity == null) {
                            return;
                        }
                        List<CustomExpressionEntity> entityList = resultEntity.getExpressionEntityList();
                        if (entityList != null && !entityList.isEmpty()) {
                            IMCustomExpressionRealmHelper.INSTANCE.saveExpressions(entityList);
                        }
                        if (subscriber != null) {
                            subscriber.onNext(resultEntity);
                        }
                    }
                }).execute();
    }

    /**
     * Writes straight to the store without any server call.
     */
    public void updateCustomExpressionInfo(CustomExpressionEntity customExpressionEntity) {
        IMCustomExpressionRealmHelper.INSTANCE.saveExpression(customExpressionEntity);
    }

    /**
     * Starts an incremental sync from the stored last-pull time, which is 0 when nothing has been
     * saved yet.
     */
    public void updateCustomExpression() {
        long lastPullTime = getLastUpdateTime();
        updateCustomExpression(lastPullTime);
    }

    private void updateCustomExpression(final long lastPullTime) {
        Map param = new HashMap();
        // Sent as a decimal string, because the parameter map holds strings.
        param.put("lastPullTime", "" + lastPullTime);
        (new CustomExpressionHttpRequestBuilder())
                .type(IIMHttpRequest.Type.POST)
                .url(CONFIG_KEY + "/im-platform-group/customExpression/getCollectExpressionsByUserId.json")
                .postParam(param)
                .tag("updateCustomExpression")
                .build(GetCustomExpressionResultBean.class, new ExpressionSubSubscriber<GetCustomExpressionResultBean>(null) {
                    // No caller subscriber is wrapped, so sync results reach only the store and
                    // the preferences.
                    @Override
                    public void onNext(GetCustomExpressionResultBean bean) {
                        if (bean == null ) {
                            return;
                        }
                        GetCustomExpressionResultEntity resultEntity = bean.getData();
                        if (resultEntity == null) {
                            return;
                        }
                        long pullTime = resultEntity.getLastPullTime();
                        // Saved even when the returned list is empty, so the next sync starts from
                        // the server's time.
                        CustomExpressionService.this.updateLastUpdateTime(pullTime);
                        List<CustomExpressionEntity> resultEntityList = resultEntity.getExpressionEntityList();
                        if (resultEntityList != null && !resultEntityList.isEmpty()) {
                            List<CustomExpressionEntity> saveEntityList = new ArrayList();
                            List<CustomExpressionEntity> deleteEntityList = new ArrayList();
                            // Status 0 entries are saved and status 1 entries deleted; any other
                            // status is ignored.
                            for (CustomExpressionEntity entity : resultEntityList) {
                                if (entity.getStatus() == 0) {
                                    saveEntityList.add(entity);
                                } else if (1 == entity.getStatus()) {
                                    deleteEntityList.add(entity);
                                }
                            }
                            if (!saveEntityList.isEmpty()) {
                                IMCustomExpressionRealmHelper.INSTANCE.saveExpressions(saveEntityList);
                            }
                            if (!deleteEntityList.isEmpty()) {
                                IMCustomExpressionRealmHelper.INSTANCE.deleteExpressions(deleteEntityList);
                            }
                            // Each further page is a new request that starts from the page's pull
                            // time. This check sits inside the non-empty branch, so an empty page
                            // stops paging even when hasNextPage is set.
                            if (resultEntity.isHasNextPage()) {
                                CustomExpressionService.this.updateCustomExpression(bean.getData().getLastPullTime());
                            }
                        }

                    }
                }).execute();
    }

    public List<CustomExpressionEntity> getAllExpression() {
        return IMCustomExpressionRealmHelper.INSTANCE.getAllExpressions();
    }

    public CustomExpressionEntity getExpressionByMd5(String md5) {
        return IMCustomExpressionRealmHelper.INSTANCE.getExpressionByMd5(md5);
    }

    public CustomExpressionEntity getCustomSmileInfo(String md5){
        return null;
    }

    public long getAllCustomExpressionCount() {
        return IMCustomExpressionRealmHelper.INSTANCE.countPendingExpressions();
    }

    private void uploadImageToCustomExpression(final String toUploadFilePath, final String md5, final Subscriber<CustomExpressionResultBean> subscriber) {
        // 在子线程中同步上传
        (new Thread(new Runnable() {
            @Override
            public void run() {
                // Falls back to 100x100 when ImageUtils returns no image info.
                int width = 100;
                int height = 100;
                ImageInfo imageInfo = ImageUtils.getImageInfo(toUploadFilePath);
                if (imageInfo != null) {
                    width = imageInfo.getWidth();
                    height = imageInfo.getHeight();
                }
                String requestUrl = CONFIG_KEY + "/im-platform-group/customExpression/addCustomExpression.json";
                Map params = new HashMap();
                // appId and traceId are added by hand, because this upload does not go through
                // CustomExpressionHttpRequestBuilder; conversionCode carries the md5 here.
                params.put("appId", CommonHttpParams.getAppId());
                params.put("traceId", CommonHttpParams.getTraceId());
                params.put("conversionCode", md5);
                params.put("width", "" + width);
                params.put("height", "" + height);
                MediaType mediaType = MediaType.parse(IMAGE_MEDIA_TYPE);
                HttpRequestApi.INSTANCE.uploadFile(requestUrl, toUploadFilePath, params, mediaType, CustomExpressionResultBean.class, new UploadCallback<CustomExpressionResultBean>() {
                    @Override
                    public void onProgress(long totalSize, long byteCount) {
                        // Logs an integer percentage in long arithmetic; 512 of 2048 bytes logs
                        // 25.
                        Log.d("OkUploadUtils.upload", "onProgress:" + byteCount * 100 / totalSize);

                    }

                    @Override
                    public void onSuccess(CustomExpressionResultBean resultBean) {
                        Log.d("OkUploadUtils.upload", "success:" + JsonUtils2.toJson(resultBean));
                        // A null result ends without any subscriber callback.
                        if (resultBean == null) {
                            return;
                        }
                        // Only code 0 stores the entity, with the uploaded copy's path as its
                        // local path. Other codes still reach onNext, so subscribers must check
                        // the code.
                        if (resultBean.getCode() == 0) {
                            CustomExpressionEntity customExpressionEntity = resultBean.getData();
                            if (customExpressionEntity != null) {
                                customExpressionEntity.setLocalPath(toUploadFilePath);
                                IMCustomExpressionRealmHelper.INSTANCE.saveExpression(customExpressionEntity);
                            }

                        }
                        subscriber.onNext(resultBean);
                    }

                    @Override
                    public void onFailure(Exception error) {
                        Log.e("OkUploadUtils.upload", "onFail:" + error.getMessage());
                        // The original exception is only logged; the subscriber gets a generic
                        // RuntimeException in its place.
                        subscriber.onError(new RuntimeException("uploadImageFailed"));
                    }
                });
            }
        })).start();
    }

    private void updateLastUpdateTime(long lastPullTime) {
        // Stored as a Long under LAST_PULL_TIME_SP_KEY; getLastUpdateTime reads it back with 0 as
        // the default.
        CustomExpressionSp.INSTANCE.getPreferences().putValue("LAST_PULL_TIME_SP_KEY", Long.valueOf(lastPullTime));
    }

    private long getLastUpdateTime() {
        return CustomExpressionSp.INSTANCE.getPreferences().getLong2("LAST_PULL_TIME_SP_KEY", 0L);
    }
}
