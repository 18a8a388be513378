/*
 * Builds the network request for one Gome number. Each call gets a fresh IMApi service from MApi
 * for the GomeNumberUrl base, and the caller must subscribe to the returned Observable. The
 * instance handling matches the local data source.
 */
package com.cyroza.im.chat.goodnum.data.source.remote;

import com.cyroza.im.business.group.IMApi;
import com.cyroza.im.business.group.bean.GoodNumReq;
import com.cyroza.im.business.group.bean.IMBaseRep;
import com.cyroza.im.chat.goodnum.data.GomeNumber;
import com.mx.ixtero.MApi;

import rx.Observable;

/**
 * Data source that loads the Gome number info from the network.
 */
public class GoodNumRemoteDataSource {

    private static GoodNumRemoteDataSource INSTANCE;

    public static GoodNumRemoteDataSource getInstance(){
        if(INSTANCE == null)
            INSTANCE = new GoodNumRemoteDataSource();
        return INSTANCE;
    }

    public static void destroyInstance(){
        INSTANCE = null;
    }

    public Observable<IMBaseRep<GomeNumber>> getObservable(String gomenumber){
       IMApi gomeNumAPi = MApi.instance().getService(IMApi.class,IMApi.IMParam.GomeNumberUrl.getValue());
       GoodNumReq gomeNumberReq = new GoodNumReq();
       // The string argument goes into the request's groupId field.
       gomeNumberReq.groupId = gomenumber;
       return gomeNumAPi.queryOneSubscribe(gomeNumberReq);
    }
}
