/*
 * Fetches customer-service account info and per-agent user info for a conversation group, and
 * caches each in the IM Realm database. The get methods first hand any cached row to the
 * subscriber, then always request the server. A successful response is saved with
 * copyToRealmOrUpdate and delivered again, so a subscriber can receive onSuccess twice: first the
 * cached row, then the fresh one. Account rows are keyed by groupId, and user rows by groupId +
 * "#" + uid. A lazily created singleton gives callers one shared instance.
 */
package com.cyroza.im.customerservice.list.model;

import android.text.TextUtils;

import cn.com.cyroza.dalmevan.api.CallbackV2;

import com.cyroza.im.business.group.bean.IMBaseRep;
import com.cyroza.im.conversationlist.bean.ConversationBean;
import com.cyroza.im.customerservice.api.CustomerServiceApi;
import com.cyroza.im.customerservice.db.bean.CustomerServiceInfoDb;
import com.cyroza.im.customerservice.db.bean.CustomerServiceUserInfoDb;
import com.cyroza.im.customerservice.list.bean.CustomerServiceGroupInfoReq;
import com.cyroza.im.customerservice.list.bean.CustomerServiceGroupInfoResponse;
import com.cyroza.im.customerservice.list.bean.CustomerServiceInfoExtra;
import com.cyroza.im.customerservice.list.bean.CustomerServiceInfoRequest;
import com.cyroza.im.customerservice.list.bean.CustomerServiceInfoResponse;
import com.cyroza.im.customerservice.list.bean.CustomerServiceUserInfoRequest;
import com.cyroza.im.customerservice.list.bean.CustomerServiceUserInfoResponse;
import com.cyroza.im.dao.IMDBHelper;
import com.cyroza.im.manager.ServerUrls;
import com.cyroza.mobile.core.callback.ResultSubscriber;
import com.google.gson.Gson;
import com.mx.ixtero.MApiEmall;

import io.realm.Realm;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;
import retrofit2.Retrofit;

public class CustomerServiceInfoModel {
  /**
   * Shared instance, created lazily by getInstance.
   */
  private static CustomerServiceInfoModel instance;

  public static CustomerServiceInfoModel getInstance(){
    // Double-checked: the outer test skips locking once the instance exists, and the inner test
    // stops two threads that both passed the outer test from each creating one.
    if(instance == null){
      synchronized (CustomerServiceInfoModel.class){
        if(instance == null){
          instance = new CustomerServiceInfoModel();
        }
      }
    }
    return instance;
  }



  /**
   * Delivers a cached copy at once when one exists, then refreshes from the network; with no
   * cache, only the network result or error reaches the subscriber.
   */
  public void getCustomerServiceInfo(final CustomerServiceInfoRequest request,final ResultSubscriber<CustomerServiceInfoDb> subscriber){
    final CustomerServiceInfoDb info = queryCustomerServiceInfoUser(request.groupId);
    if(info != null){
      subscriber.onSuccess(info);
      getCustomerServiceInfoFromNet(request,subscriber);
    }else{
      getCustomerServiceInfoFromNet(request,subscriber);
    }

  }


  /**
   * Sends the request asynchronously. On success with a non-null singleChat, the result is stored
   * under req.groupId and passed to the subscriber. A missing data or singleChat yields onError(0,
   * "").
   */
  public void getCustomerServiceInfoFromNet(final CustomerServiceInfoRequest req,final ResultSubscriber<CustomerServiceInfoDb> subscriberResult){
    MApiEmall.instance().getService(CustomerServiceApi.class, ServerUrls.imGroupUrl).getCustomerInfo(req).enqueue(new CallbackV2<IMBaseRep<CustomerServiceInfoResponse>>() {
      protected void onSuccess(Response<IMBaseRep<CustomerServiceInfoResponse>> response, Retrofit retrofit) {
        if(response.body().data != null && response.body().data.singleChat != null){
          CustomerServiceInfoResponse.CustomerServiceInfo data = response.body().data.singleChat;
          CustomerServiceInfoDb info = saveCustomerServiceInfo(data,req.groupId);
          subscriberResult.onSuccess(info);
          // Runs after the save, so anything reloading on this notification reads the new row.
          com.cyroza.im.customerservice.db.notify.CustomerServiceInfoNotifier.getInstance().notifyInfoChanged();
        }else {
          subscriberResult.onError(0,"");
        }
      }

      protected void onError(int errorCode, String errorMessage, Retrofit retrofit) {
        subscriberResult.onError(errorCode, errorMessage);
      }
    });
  }


  /**
   * Builds a group-info request from the bean's groupId and its conversation's group type and chat
   * type, the latter sent as a one-element array. The raw callback goes straight to the API, so
   * the caller handles both outcomes.
   */
  public void getByUserId(ConversationBean bean,CallbackV2<CustomerServiceGroupInfoResponse> callbackV2){
    CustomerServiceGroupInfoReq req = new CustomerServiceGroupInfoReq();
    req.groupId = bean.groupId;
    req.osType = 11;
    req.groupType = bean.getConversation().getGroupType();
    req.groupChatTypes = new int[]{bean.getConversation().getGroupChatType()};

    MApiEmall.instance().getService(CustomerServiceApi.class,ServerUrls.imGroupUrl).getGroupInfo(req).enqueue(callbackV2);
  }



  /**
   * Same cache-then-network pattern as getCustomerServiceInfo, but the cache lookup uses both
   * groupId and customerId.
   */
  public void getCustomerServiceUserInfo(final CustomerServiceUserInfoRequest request,final ResultSubscriber<CustomerServiceUserInfoDb> subscriber){
    final CustomerServiceUserInfoDb info = queryCustomerServiceUserInfoUser(request.groupId,request.customerId);
    if(info != null){
      subscriber.onSuccess(info);
      getCustomerServiceUserInfoFromNet(request,subscriber);
    }else{
      getCustomerServiceUserInfoFromNet(request,subscriber);
    }

  }


  /**
   * Network failures are reported as onError(0, "") whatever the server's code, the same as an
   * empty data body.
   */
  public void getCustomerServiceUserInfoFromNet(final CustomerServiceUserInfoRequest request,final ResultSubscriber<CustomerServiceUserInfoDb> subscriberResult){
    MApiEmall.instance().getService(CustomerServiceApi.class, ServerUrls.imGroupUrl).getEveryCustomerAvatar(request).enqueue(new CallbackV2<IMBaseRep<CustomerServiceUserInfoResponse>>() {
      protected void onSuccess(Response<IMBaseRep<CustomerServiceUserInfoResponse>> response, Retrofit retrofit) {
        if(response.body().data != null){
          CustomerServiceUserInfoResponse data = response.body().data;
          CustomerServiceUserInfoDb info = saveCustomerServiceUserInfo(data);
          subscriberResult.onSuccess(info);
        }else {
          subscriberResult.onError(0,"");
        }
      }

      protected void onError(int errorCode, String errorMessage, Retrofit retrofit) {
        subscriberResult.onError(0,"");
      }
    });
  }



  /**
   * Looks up the composite key: groupId "g1" and userId 42 give "g1#42", matching the id written
   * by saveCustomerServiceUserInfo. Returns the Realm-managed row from findFirst rather than a
   * detached copy, or null when none exists.
   */
  public CustomerServiceUserInfoDb queryCustomerServiceUserInfoUser(String groupId,long userId) {
    CustomerServiceUserInfoDb user = IMDBHelper.getIMRealmInstance().where(CustomerServiceUserInfoDb.class).equalTo("id", groupId + "#" + userId).findFirst();
    return user;
  }



  //根据会话id从数据库查询客服信息
  public CustomerServiceInfoDb queryCustomerServiceInfoUser(final String groupId) {
    try {
      // A one-element array lets the anonymous transaction write the result back, since captured
      // locals must be effectively final.
      final CustomerServiceInfoDb[] userInfoDb = {null};
      IMDBHelper.getIMRealmInstance().executeTransaction(new Realm.Transaction() {

        @Override
        public void execute(Realm realm) {
          CustomerServiceInfoDb user = realm.where(CustomerServiceInfoDb.class).equalTo("groupId", groupId).findFirst();
          if (null != user)
          {
            // copyFromRealm detaches the row, so it stays readable after the transaction ends.
            userInfoDb[0] = realm.copyFromRealm(user);
          }
        }
      });
      return userInfoDb[0];
    } catch (Throwable e) {
    }
    // Any failure in the query or transaction ends here and is reported as no cached info.
    return null;
  }


  /**
   * Builds the row from the response, fills the extra fields, then writes it in its own
   * transaction; copyToRealmOrUpdate replaces any row with the same id. The object returned is the
   * unmanaged one built here.
   */
  private CustomerServiceUserInfoDb saveCustomerServiceUserInfo(CustomerServiceUserInfoResponse response) {
    CustomerServiceUserInfoDb user = new CustomerServiceUserInfoDb();
    user.setId(response.groupId + "#" + response.uid);
    user.setGroupId(response.groupId);
    // uid is stored as text, formed by string concatenation.
    user.setUid("" + response.uid);
    user.setAvatar(response.avatar);
    user.setUserName(response.nickname);
    user = setUserInfoExtra(user, response.extra);
    Realm realm = IMDBHelper.getIMRealmInstance();
    realm.beginTransaction();
    realm.copyToRealmOrUpdate(user);
    realm.commitTransaction();
    return user;
  }



  /**
   * Copies storeid, staffid, guideDetailUrl and viplabel from the extra JSON onto the row; an
   * empty string or "{}" leaves the row unchanged. JSON that JSONObject cannot parse is logged,
   * and the row is returned without these fields.
   */
  private CustomerServiceUserInfoDb setUserInfoExtra(CustomerServiceUserInfoDb userInfoDb, String extraJson) {
    if(!TextUtils.isEmpty(extraJson) && !"{}".equals(extraJson))
    {
      try
      {
        JSONObject extra = new JSONObject(extraJson);
        CustomerServiceInfoExtra userInfoExtra = new Gson().fromJson(extra.toString(), CustomerServiceInfoExtra.class);
        userInfoDb.setStoreid(userInfoExtra.storeid);
        userInfoDb.setStaffid(userInfoExtra.staffid);
        userInfoDb.setGuideDetailUrl(userInfoExtra.guideDetailUrl);
        userInfoDb.setViplabel(userInfoExtra.viplabel);
      } catch (JSONException e)
      {
        e.printStackTrace();
      }
    }
    return userInfoDb;
  }

  //存到数据库
  private CustomerServiceInfoDb saveCustomerServiceInfo(CustomerServiceInfoResponse.CustomerServiceInfo data,String groupId) {

    // Keyed by the request's groupId rather than any id in the response, and upserted in its own
    // transaction.
    CustomerServiceInfoDb info = new CustomerServiceInfoDb();
    info.setGroupId(groupId);
    info.setIconUrl(data.iconUrl);
    info.setAccountName(data.accountName);
    info.setSettingScheme(data.settingScheme);
    info.setAccountId(data.accountId);
    info.setPageType(data.pageType);
    info.setStatus(data.status);
    info.setSalerGradeName(data.salerGradeName);
    info.setStaffid(data.staffid);
    info.setStoreid(data.storeid);
    info.setExtra(data.extra);
    Realm realm = IMDBHelper.getIMRealmInstance();
    realm.beginTransaction();
    realm.copyToRealmOrUpdate(info);
    realm.commitTransaction();

    return info;
  }
}
