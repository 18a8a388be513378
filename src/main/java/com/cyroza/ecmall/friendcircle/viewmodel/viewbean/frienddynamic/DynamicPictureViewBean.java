/*
 * Holds every image content of one dynamic in content order, so a dynamic shows at most one grid
 * row.
 */
package com.cyroza.ecmall.friendcircle.viewmodel.viewbean.frienddynamic;

import com.cyroza.fxbim.domain.entity.im_entity.PictureEntity;

import java.util.List;

/**
 * A dynamic's pictures, shown in a grid.
 */
public class DynamicPictureViewBean extends DynamicBaseViewBean {
    private List<PictureEntity> pictures;

    public List<PictureEntity> getPictures() {
        return pictures;
    }

    public void setPictures(List<PictureEntity> pictures) {
        this.pictures = pictures;
    }
}
