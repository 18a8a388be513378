/*
 * Retrofit declaration of the remark update: an HTTP PUT carrying both user ids and both user
 * types as query parameters and the new remark as a RemarkInfoBean request body, returned as an Rx
 * Observable of MBean.
 */
package com.mx.pelrivio.remark;

import com.mx.ixtero.MBean;
import com.mx.pelrivio.remark.bean.RemarkInfoBean;

import retrofit2.http.Body;
import retrofit2.http.PUT;
import retrofit2.http.Query;

import rx.Observable;

public interface RemarkService {
    //修改备注名
    @PUT("atomic/friendship/remark")
    Observable<MBean> updateRemark(@Query("userId") long userId,
                                  @Query("relatedUserId") long relatedUserId,
                                  @Query("userType") int userType,
                                  @Query("relatedUseType") int relatedUseType,
                                  @Body RemarkInfoBean remarkUpdate);
}
