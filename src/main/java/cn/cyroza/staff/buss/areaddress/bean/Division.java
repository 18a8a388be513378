/*
 * Represents one row of a four-level region path: code, name, zero-based level and display flags.
 * Static helpers build such paths from three sources: the SbussCache text cache, a chain of
 * InventoryDivision parents, or the mall's located division. Lists run from the top level at index
 * 0 downward. Placeholder rows use DEFAULT_NAME; the cache and placeholder helpers also set
 * DEFAULT_CODE, while getDefaultTabList leaves the code null.
 */
package cn.cyroza.staff.buss.areaddress.bean;

import android.content.Context;
import android.text.TextUtils;

import cn.cyroza.staff.buss.base.cache.SbussCache;

import com.cyroza.mcp.cache.text.sp.SpTextCache;

import java.util.ArrayList;
import java.util.List;

public class Division  {
    public String divisionCode;
    public String divisionName;
    public boolean isShow;
    public boolean isDefault;
    public int level;
    //缺货登记使用
    public boolean isSelected;
    public int requestType; // 订单中心用到
    /** The initial of the name's pinyin; pinyinName holds it at the first division of each letter (the selector's list). */
    public String firstPinyinCode;
    public String pinyinName;

    public static final String DEFAULT_NAME = "请选择"; //特殊字符，过滤请选择
    public static final String DEFAULT_CODE = "*"; //特殊字符，过滤请选择


    public Division() {

    }

    /**
     * Equality depends on divisionCode alone. Rows with the same code but different names or
     * levels are equal, and a row with a null code equals nothing, not even itself.
     */
    @Override
    public boolean equals(Object o) {

        Division temp = null;
        if( null != o && o instanceof Division){
            temp = (Division)o;
        }
        return ( null != divisionCode ) && ( null != temp ) && divisionCode.equals(temp.divisionCode);
    }

    public Division(String divisionName, String divisionCode) {
        this.divisionName = divisionName;
        this.divisionCode = divisionCode;
    }

    /**
     * Builds count placeholder tabs. For a count of 4, the result is four DEFAULT_NAME rows with
     * null codes, and only index 0 has isShow and isDefault set. A count of 0 gives an empty list.
     */
    public static List<Division> getDefaultTabList(int  count) {
        List<Division> divisionList = new ArrayList<Division>(count);
        for (int i = 0; i < count; i++) {
            Division sb = new Division();
            if (i == 0) {
                sb.isShow = true;//显示选取
                sb.isDefault = true;//选中
            }
            sb.divisionName = DEFAULT_NAME;//请选择
            divisionList.add(sb);
        }
        return divisionList;
    }

    /**
     * 选择地址转换（ArrayList）
     * @param division
     * @return
     */
    public static List<Division> getDivisionListForCascadeArea(InventoryDivision division) {
        // A null division gives an empty list.
        List<Division> divisions = new ArrayList<Division>();
        recursionSet(divisions, division);

        return divisions;
    }

    /** The same list from the mall's located division (the cart's delivery area), level by level. */
    public static List<Division> getDivisionListForCascadeArea(com.cyroza.ecmall.core.util.location.bean.InventoryDivision located) {
        return getDivisionListForCascadeArea(toStaffDivision(located));
    }

    /**
     * Converts the whole parent chain recursively, carrying over level, code and name. A null at
     * any point ends the chain.
     */
    private static InventoryDivision toStaffDivision(com.cyroza.ecmall.core.util.location.bean.InventoryDivision located) {
        if (located == null) {
            return null;
        }
        InventoryDivision division = new InventoryDivision(located.divisionLevel);
        division.divisionCode = located.divisionCode;
        division.divisionName = located.divisionName;
        division.parentDivision = toStaffDivision(located.parentDivision);
        return division;
    }


    //region 从本地偏好文件获取位置信息
    public static List<Division> getDivisionListFromPrefence(Context context) {
        // Returns four rows, levels 0 to 3 from top to bottom. A level whose cached code is empty
        // becomes a placeholder row rather than null.
        List<Division> divisions = new ArrayList<>();
        Division PPD = getDivisionFromNative(context, 0);
        Division PD = getDivisionFromNative(context, 1);
        Division D = getDivisionFromNative(context, 2);
        Division SD = getDivisionFromNative(context, 3);
        divisions.add(PPD);
        divisions.add(PD);
        divisions.add(D);
        divisions.add(SD);

        return divisions;
    }

    public static List<Division> getDivisionListFromPreference(Context context) {
        return getDivisionListFromPrefence(context);
    }
    //endregion
    /**
     * @param context
     * @param level   获取哪个层级，0到3由上级到下级；其他值返回默认
     * @return
     */
    public static Division getDivisionFromNative(Context context, int level) {
        // Each level reads a fixed pair of code and name keys from the shared cache, with empty
        // strings as defaults.
        SpTextCache spTextCache =  SbussCache.getInstance().getCache();

        String sonDivisionCode = "";
        String sonDivisionName = "";

        String SDPD = "parentParentDivisionCode";
        String SDPN = "parentParentDivisionName";
        String PDC = "parentDivisionCode";
        String PDN = "parentDivisionName";
        String DC = "divisionCode";
        String DN = "divisionName";
        String SDC = "sonDivisionCode";
        String SDN = "sonDivisionName";

        if (level == 0) {
            sonDivisionCode = spTextCache.getString(SDPD, "");
            sonDivisionName = spTextCache.getString(SDPN, "");
            return getDivision(sonDivisionCode, sonDivisionName, level);
        } else if (level == 1) {
            sonDivisionCode = spTextCache.getString(PDC, "");
            sonDivisionName = spTextCache.getString(PDN, "");
            return getDivision(sonDivisionCode, sonDivisionName, level);
        } else if (level == 2) {
            sonDivisionCode = spTextCache.getString(DC, "");
            sonDivisionName = spTextCache.getString(DN, "");
            return getDivision(sonDivisionCode, sonDivisionName, level);
        } else if (level == 3) {
            sonDivisionCode = spTextCache.getString(SDC, "");
            sonDivisionName = spTextCache.getString(SDN, "");
            return getDivision(sonDivisionCode, sonDivisionName, level);
        }
        // Any level outside 0 to 3 yields a placeholder row that carries that level.
        return createDefaultDivision(level);
    }


    public static Division getDivision(String dic, String name, int level) {
        Division tab = new Division();
        tab.level = level;
        // Only the code decides. A cached name with an empty code still becomes a placeholder,
        // while a code with an empty name is kept as it is.
        if (TextUtils.isEmpty(dic)) {
            tab = createDefaultDivision(level);
        } else {
            tab.divisionCode = dic;
            tab.divisionName = name;
        }
        return tab;
    }


    public static Division getDefualtDivision(int pos) {
        Division sb = new Division();
        sb.divisionName = DEFAULT_NAME;//请选择
        sb.divisionCode = DEFAULT_CODE;//请选择
        sb.level = pos;
        return sb;
    }

    public static Division createDefaultDivision(int level) {
        return getDefualtDivision(level);
    }


    public static void recursionSet(List<Division> divisions, InventoryDivision inventoryDivision) {
        if (inventoryDivision == null) {
            return;
        }
        int divisionLevel = inventoryDivision.divisionLevel;
        String level = inventoryDivision.divisionCode;
        InventoryDivision p = inventoryDivision.parentDivision;
        // The parent is added before this row, so the list ends up with the top level first.
        // Recursion stops at level 1. For example, a level-3 division with a level-2 parent and a
        // level-1 grandparent yields rows with levels 0, 1 and 2, in that order.
        if (divisionLevel > 1 && p != null) {
            recursionSet(divisions, p);
        }

        Division sbd = new Division(inventoryDivision.divisionName, level);

        // Turns the one-based divisionLevel into the zero-based level used elsewhere. An input of
        // 0 stays 0, so inputs of level 0 and level 1 both map to 0.
        if (divisionLevel > 0) {
            sbd.level = divisionLevel - 1;
        } else {
            sbd.level = divisionLevel;
        }
        // A division without a code is still added, as a placeholder, so the list keeps one entry
        // per level.
        if (TextUtils.isEmpty(level)) {

            sbd.divisionName = DEFAULT_NAME;
            sbd.divisionCode = DEFAULT_CODE;
        }
        divisions.add(sbd);
    }
}
