/*
 * Serializable holder that groups a product, a mini-program card, activity details and a
 * string-to-string parameter map for one share; every field is public and may be null, and
 * toString prints all four.
 */
package cn.cyroza.staff.share.mshop.bean.params;

import cn.cyroza.staff.share.mshop.bean.ProductInfo;

import java.io.Serializable;
import java.util.Map;

public class MiniProgramShare implements Serializable {
    public ProductInfo miniProgramProductInfo;
    public Miniprogram miniprogram;
    public ShareActivityInfo miniProgramActivityInfo;
    public Map<String, String> params;
    @Override
    public String toString() {
        return "MiniProgramShare{" +
                "miniProgramProductInfo=" + miniProgramProductInfo +
                ", miniprogram=" + miniprogram +
                ", miniProgramActivityInfo=" + miniProgramActivityInfo +
                ", params=" + params +
                '}';
    }
}
