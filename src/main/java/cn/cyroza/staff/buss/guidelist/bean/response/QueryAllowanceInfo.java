/*
 * Response for allowance queries: an operation guide link and label, declaration tips, selectable
 * card types, and saved allowance info that reuses the save request's nested type, once as stored
 * and once with watermarked image links.
 */
package cn.cyroza.staff.buss.guidelist.bean.response;

import cn.cyroza.staff.buss.guidelist.bean.request.SaveAllowanceRequest;

import com.cyroza.mobile.frame.ghttp.callback.MResponse;

import java.io.Serializable;
import java.util.List;

public class QueryAllowanceInfo extends MResponse {

    public String operationGuideUrl;
    // 埋点
    public String operationGuideLabel;
    public DeclareInfosEntity declareInfos;
    /**
     * Each card type has a type code, a string select marker and a label, following the sample
     * entry above.
     */
    public List<cardInfosEntity> cardInfos;
    public SaveAllowanceRequest.AllowanceInfoEntity allowanceInfo;
    public SaveAllowanceRequest.AllowanceInfoEntity allowanceInfoWater; // 保存后返回的图片的带水印图片链接

    public static class DeclareInfosEntity implements Serializable{
        public String qualificationHeadTip;
        public String realNameHeadTip;
        public String realNameMiddleTip;
        public String renewalTip;
    }

    public static class cardInfosEntity {
        /**
         * type : 1
         * isSelect : 1
         * label : 身份证
         */

        public String type;
        public String isSelect;
        public String label;
    }
}
