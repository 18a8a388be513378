/*
 * Holds one share request parsed from page JSON: type "0" needs shareimageurllist, while types "1"
 * and "2" need miniprogram with miniprogram_username. It travels as a Serializable intent extra,
 * so the nested Miniprogram is Serializable too.
 */
package cn.cyroza.staff.buss.wap.mshare.bean.params;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class MShopShareParams implements Serializable {
    public String shareSkuId;
    public String sharePageCode;
    public Map<String,String> pageParams;
    public String shareMid;

    public String friendcircletip;

    public String shareShareType;
    public String sharedesc;
    public String title;

    public String type;
    public List<String> shareimageurllist;
    public String shareUrl;
    public Miniprogram miniprogram;

    public class Miniprogram implements Serializable {
        public String miniprogram_path;
        public String miniprogram_hdimageurl;
        public String miniprogram_webpageurl;
        public String miniprogram_username;
    }
}
