package com.cyroza.ecmall.shelveswidget.cms.bean.response.template;

import com.cyroza.ecmall.shelveswidget.cms.bean.base.CmsBaseTemplate;

import java.util.List;

public class CmsRankingListTemp extends CmsBaseTemplate{
    
    /**
     * activeList and tagGoodsList share the element type CmsRankingActive.
     */
    public List<CmsRankingActive> activeList;
    public int activeNum; //标签总数
    /**
     * The goodsTagStyleFlag. 聚焦专用
     */
    public String goodsTagStyleFlag;
    /**
	 * The productRowNum.
	 */
	public int prodRowNum;
	/**
	 * The rebateType.
	 */
	public int rebateType;
	/**
	 * 是否显示底部按钮
	 */
	public int showButtonFlag;

	/**
	 * The showCartFlag.
	 */
	public int showCartFlag;

	/**
	 * plus标签展示标识 1：显示；2：不显示，排行榜
	 */
	public int showMemberFlag;
	/**
	 * 是否显示专享购标签标识 0：不显示；1：显示
	 */
	public int showRebateFlag;
	/**
	 * The sortType.
	 */
	public int sortType;
	/**
     * 副标题字体颜色
     */
    public String subtitleFontColor;
    /**
     * 副标题选中字体颜色
     */
    public String subtitleSelectFontColor;
	/**
	 * The superscriptStyle.
	 */
	public int superscriptStyle;

	/**
	 * The superscriptType.
	 */
    public int superscriptType;
    
    /**
     * 标签背景色 聚焦专用
     */
    public String tagBgColor;
    /**
     * 标签字号颜色 聚焦专用
     */
    public String tagFontColor;
    public List<CmsRankingActive> tagGoodsList;
    
    /**
     * 标签选中背景色 聚焦专用
     */
    public String tagSelectBgColor;
    /**
     * 标签选中字号颜色 聚焦专用
     */
    public String tagSelectFontColor;
	/**
	 * the templetType
	 * 1：聚焦显示**
	 */
	public int templetType;

	/**
	 * These three default to "" rather than null, so string calls on them are safe until a null is
	 * assigned.
	 */
	public String scheme="";

    public String keyProms="";
    
    public String realTempletId ="";

}
