package com.cyroza.ecmall.shelveswidget.cms.bean.response.template;

import java.util.List;

/**
 *排行榜 
 *
 */
public class CmsRankListTemplet {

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
	 * The superscriptStyle.
	 */
	public int superscriptStyle;

	/**
	 * The superscriptType.
	 */
	public int superscriptType;
	
	/**
	 * The fields above repeat those of CmsRankingListTemp, but this class does not extend
	 * CmsBaseTemplate.
	 */
	public List<TagGoodsListBean> tagGoodsList;
	/**
	 * The templateCorner.
	 */
    public int templateCorner;
    /**
     * 0:无留白 1：留白5px
     */
    public int templateMargin;
	/**
	 * the templetType
	 * 1：聚焦显示**
	 */
	public int templetType;

	/**
	 * Static nested types, so each can be created without an enclosing template instance.
	 */
	public static class TagGoodsListBean {

		/**
		 * layer 排行榜二级标签对应的层级标：10-17_15304". 聚焦专用
		 */
		public String catalogLevel;

		/**
		 * The goodsList.
		 */
		public List<GoodsListBean> goodsList;
		/**
		 * moduleId : 0 聚焦专用
		 */
		public String moduleId;
		  /**
         * 推荐标签图标
         */
        public String promsUrl;
        /**
         * 副标题。 聚焦专用
         */
        public String subtitle;

		/**
		 * The tagName.
		 */
		public String tagName;
		/**
		 * 0 : 全部品类
		 */
        public String tagType;
		/**
		 * The templateCorner.
		 */
		public int templateCorner;

        public static class GoodsListBean {
			public GoodsBeanBean goodsBean;
			/**
			 * The goodsId.
			 */
			public long goodsId;

			public int goodsType;
			public String isBBC;
			public String scheme; // 跳转schema

            public static class GoodsBeanBean {
				public String brandCode;
				/**
				 * The productID.
				 */
				public String productID;

				public String skuID;
				public String skuName;
				/**
				 * Two-digit string codes; keep the leading zero when comparing.
				 */
				public String skuNo;// (,01,02,03,04,05,06)
				public String skuThumbImgUrl;
			}

		}

	}

}
