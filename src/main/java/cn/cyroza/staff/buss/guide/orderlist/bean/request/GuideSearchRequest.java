/*
 * Builds the body of a guide product search from paging, tab, keyword, category, facet and sort
 * values, plus a list of special filter options. Organization and store IDs are read from the user
 * session when the object is created, so later session changes do not reach an existing request.
 * Special options live in a list that is sent and in a map by key used to find an option to
 * replace, so each key appears once in the list with its latest value.
 */
package cn.cyroza.staff.buss.guide.orderlist.bean.request;

import android.text.TextUtils;

import cn.cyroza.staff.buss.base.app.UserSessionManager;
import cn.cyroza.staff.buss.guide.orderlist.bean.request.search.SpecialOption;
import cn.cyroza.staff.buss.guide.orderlist.bean.response.GuideProductBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.BaseRequest;

/**
 * 导购搜索请求的 -- 实体类
 */
public class GuideSearchRequest extends BaseRequest implements Serializable {

    public String tabType = "re";

    public String currentPage = "1";
    public String search_mode = "";

    public static final int REQUEST_JUMP_INPUT_PAGE_CODE = 200;
    //通用参数
    // req：表示通过首页点击进入搜索；record：表示通过点击搜索记录进入搜索
    public String reqType;
    /**
     * UserSessionManager's user must be set before construction, because this field dereferences
     * it during initialization.
     */
    public String orgId = UserSessionManager.getInstance().user.organizationId;
    public String storeCode = UserSessionManager.getInstance().user.storeId;
    public String searchType = "0";
    //通用参数

    public String catId = "";
    public String keyWord;
    public String classifyId = "";
    public String facets = "";
    public String sortVal = "";

    //规划参数
    public String awardId;
    public String alameinFilter;//颐品家标签，传此参数则查询该颐品家分类下的单品

    //filterId是专属模式所请求优选频道接口返回的专属频道数组reOLStoreChannelList里的id
    public String filterId;

    //特殊参数
    private List<SpecialOption> specialOption = new ArrayList<>();
    private Map<String, SpecialOption> specialOptionMap = new HashMap<>();


    /**
     * Replaces all options with this single one; an empty key leaves the list empty.
     */
    public void setSpecialOption(String key, String value) {
        clearSpecialOption();
        addSpecialOption(key, value);
    }

    /**
     * Adds each filter's key with its selected string, so a filter that was not tapped is sent
     * with an empty value rather than dropped.
     */
    public void addSpecialOption(List<GuideProductBean.SpecialFilterCon> conList) {
        if (conList != null && conList.size() > 0) {
            for (GuideProductBean.SpecialFilterCon con : conList) {
                addSpecialOption(con.key, con.getSelectString());
            }
        }
    }

    public void addSpecialOption(String key, String value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        SpecialOption specialOption;
        // Re-adding a key takes the old object out of the list and appends it again with the new
        // value; for example a=1, b=2, then a=3 gives [b=2, a=3].
        if (specialOptionMap.containsKey(key)) {
            specialOption = specialOptionMap.get(key);
            if (this.specialOption.contains(specialOption)) {
                this.specialOption.remove(specialOption);
            }
        } else {
            specialOption = new SpecialOption();
        }
        specialOption.key = key;
        specialOption.value = value;
        specialOptionMap.put(key, specialOption);
        this.specialOption.add(specialOption);
    }

    /**
     * Only the list is cleared; the map keeps its entries, so a later add with the same key reuses
     * that SpecialOption object.
     */
    public void clearSpecialOption() {
        this.specialOption.clear();
    }

}
