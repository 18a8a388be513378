/*
 * One appraisal tag; top-level entries are groups whose tagList children fill the grid, and
 * isSelect marks the chosen group.
 */
package com.cyroza.im.appraise.bean;

import java.util.List;

public class VguAppraiseTagBean{
    public String code;//评价标签id
    public String label;
    public int statuesFlag;//0:正常，1：选中
    public String grayUrl;
    public String lightUrl;
    public boolean isSelect;
    public List<VguAppraiseTagBean> tagList;//子标签列表
}
