package com.cyroza.ecmall.shelveswidget.cms.bean.response.template;

import com.cyroza.ecmall.shelveswidget.cms.bean.base.CmsBaseTemplate;

import java.util.List;

/**
 *照片墙 图片美化 图文美化 社区信息流号
 */
public class CmsPhotoFloorTemp extends CmsBaseTemplate {
    public List<CmsPhotoFloor> imgList;
    /**
     * 0 means adaptive, which is also the value when the field is missing.
     */
    public int imgRowNum;//单页显示图片数量  0自适应，1一个，2两个。
    public int rowNum;//单页图片数量
    
   
}
