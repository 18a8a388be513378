/*
 * Normalizes a Weex request and hands it to HttpStack, which runs it synchronously and returns the
 * response. The isPostBody entry in paramMap decides whether the JSON body or the paramMap entries
 * become the payload. A missing method becomes GET, and any exception or error ends in a null
 * response.
 */
package cn.cyroza.staff.dynamic.adapter;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.cyroza.staff.dynamic.adapter.http.HttpStack;

import com.cyroza.mobile.weex.core.adapter.decorator.HttpDecorator;
import com.taobao.weex.adapter.IWXHttpAdapter;
import com.taobao.weex.common.WXRequest;
import com.taobao.weex.common.WXResponse;

import java.util.HashMap;

public class WXDynamicHttpAdapter implements HttpDecorator.GWeexHttp {



    @Override
    public WXResponse sendRequest(WXRequest wxRequest) {

        Log.d("SDynamicHttpAdapter","SDynamicHttpAdapter [HttpWeex] sendRequest");

        try{
            String is_post_body = wxRequest.paramMap.get("isPostBody");


            String modified = wxRequest.paramMap.get("If-None-Match");

            String method = wxRequest.method;

            // A missing or "false" flag clears the body, so HttpStack sends the remaining paramMap
            // entries as a form. Otherwise the map is replaced by an empty one, so only the body
            // is sent.
            if(TextUtils.isEmpty(is_post_body)|| is_post_body.equalsIgnoreCase("false")){

                wxRequest.body = "";
            }else{
                wxRequest.paramMap = new HashMap<String, String>();

            }

            if(TextUtils.isEmpty(method)){

                method = "GET";

                wxRequest.method = method;
            }

            // The tag was read before the map could be replaced, so it is put back for GET
            // requests.
            if(!TextUtils.isEmpty(modified)&&TextUtils.equals("GET",method)){

                wxRequest.paramMap.put("If-None-Match",modified);

            }

            new Bundle().isEmpty();

            return  HttpStack.getInstance().performRequest(wxRequest);

        }catch(Exception e){
            e.printStackTrace();

        }catch (Throwable t){
        }

        return null;
    }



    @Override
    public void sendRequest(WXRequest wxRequest, IWXHttpAdapter.OnHttpListener onHttpListener) {
    }

}
