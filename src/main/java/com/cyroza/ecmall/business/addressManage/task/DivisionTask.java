/*
 * Loads administrative divisions for one level and parent code. A non-empty allowance marker
 * switches the endpoint. One DivisionResponse instance both builds the body and parses the reply.
 * After the base onPost, the result goes to updateUI, which subclasses override.
 */
package com.cyroza.ecmall.business.addressManage.task;

import android.content.Context;
import android.text.TextUtils;

import com.cyroza.ecmall.business.addressManage.bean.DivisionResponse;
import com.cyroza.ecmall.core.app.AppConfig2;
import com.cyroza.ecmall.core.task.ProgressTask;

public class DivisionTask extends ProgressTask<DivisionResponse> {
    private int mLevel;
    private String divisionCode;
    private DivisionResponse divisionResponse = null;
    /**
     * An empty default means the three-argument constructor always targets URL_ADDRESSAREA.
     */
    private String mFrom_allowance = "";

    public DivisionTask(Context context, boolean isShowProgress, int level, String code) {
        super(context, isShowProgress);
        // The same instance serves builder and parser, so parse results land in the object that
        // built the request.
        divisionResponse = new DivisionResponse();
        mLevel = level;
        divisionCode = code;
    }

    public DivisionTask(Context context, boolean isShowProgress, int level, String code, String from_allowance) {
        super(context, isShowProgress);
        divisionResponse = new DivisionResponse();
        mLevel = level;
        divisionCode = code;
        mFrom_allowance =from_allowance;
    }

    @Override
    public String getServerUrl() {
        if(!TextUtils.isEmpty(mFrom_allowance)){
            return AppConfig2.URL_ADDRESSAREA_ALLOWANCE;
        }else{
            return AppConfig2.URL_ADDRESSAREA;
        }
    }

    @Override
    public String builder() {
        // The level is passed as text; for example, level 2 becomes "2".
        return divisionResponse.builder(mLevel + "", divisionCode);
    }

    @Override
    public DivisionResponse parser(String jsonString) {
        return divisionResponse.parser(jsonString);
    }

    @Override
    public void onPost(boolean cancelled, DivisionResponse response, String errMsg) {
        super.onPost(cancelled, response, errMsg);

        // Runs after the base handling on every completion, including cancelled or failed runs,
        // where response may be null.
        updateUI(response);
    }

    /**
     * Empty hook; callers subclass DivisionTask and override this to receive the result.
     */
    public void updateUI(DivisionResponse response){

    }


}
