/*
 * Renders one row per sales property, each holding a tag for every value, and keeps the tags'
 * states in line with the value combinations found in the SKU list. setData must come before
 * addViews, which builds the rows from each value's target flag; setSkuSelectState rewrites those
 * flags from one SKU and then rebuilds. The list of checked tags and the group-to-tags map are
 * shared state that every click handler reads and changes. Each test appends a tag to a list of
 * other checked tags and asks the SKUs in order whether one matches that list. Results reach the
 * host through the listener: a matched SKU, a cleared selection, or the name of a group that still
 * needs a choice.
 */
package com.cyroza.ecmall.business.product.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyroza.ecmall.business.product.R;
import com.cyroza.ecmall.business.product.bean.SalesProperty;
import com.cyroza.ecmall.business.product.bean.Sku;
import com.cyroza.ecmall.business.product.bean.SkuAttr;
import com.cyroza.ecmall.business.product.bean.Skution;
import cn.cyroza.staff.buss.guide.orderlist.widget.wrapcontentlayout.WrapContentLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AttributeLinearLayout extends LinearLayout {
    private OnSkuAttrChangedListener changedListener;
    /**
     * Checked tags across all groups; remove() and contains() use AttributeTextView.equals, so an
     * entry matches any tag with the same text and hint.
     */
    private List<AttributeTextView> xuanZhong;// 保存所有当前选中的TextView
    private List<SalesProperty> mainSalesPropertyList = new ArrayList();
    private List <? extends Sku> maingroupList= new ArrayList();
    /**
     * Maps each group name to that group's tags, in the order of mainSalesPropertyList. A repeated
     * attrName replaces the earlier entry in the map, though both rows are still added to the
     * layout.
     */
    private LinkedHashMap<String, ArrayList<AttributeTextView>> TextViewList;
    private Context mContext;

    /**
     * Callbacks raised from click handling: onNotSkuChecked at the start of every click,
     * onSkuChecked when the checked tags match a SKU, and onNotCheckName with the first group
     * still lacking a usable choice.
     */
    public interface OnSkuAttrChangedListener {
        public void onSkuChecked(final Sku sku);
        public void onNotSkuChecked();
        public void onNotCheckName(String name);//当前选中的名称没有货
    }

    public void setOnSkuAttrChangedListener(OnSkuAttrChangedListener changedListener) {
        this.changedListener = changedListener;
    }

    public AttributeLinearLayout(Context context) {
        super(context);
        initParams();
        mContext = context;
    }

    public AttributeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initParams();
        mContext = context;
    }

    public AttributeLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initParams();
        mContext = context;
    }

    private void initParams() {
        this.setOrientation(VERTICAL);
    }

    /**
     * Stores the references only; nothing is drawn until addViews runs.
     */
    public void setData(List<SalesProperty> mainSalesPropertyList, List <? extends Sku> maingroupList){
        this.mainSalesPropertyList = mainSalesPropertyList;
        this.maingroupList = maingroupList;
    }

    /**
     * Rebuilds everything from scratch by clearing the map, the checked list and all child rows,
     * so earlier tags and their listeners are discarded.
     */
    public void addViews() {
        TextViewList = new LinkedHashMap<String, ArrayList<AttributeTextView>>();
        xuanZhong = new ArrayList<AttributeTextView>();
        this.removeAllViews();
        // If either list is null or empty, the layout stays empty with fresh empty state, and
        // setSpecialGroup is not reached.
        if (mainSalesPropertyList == null || mainSalesPropertyList.size() <= 0 || maingroupList == null || maingroupList.size() <= 0) {
            return;
        }
        SalesProperty salesProperty;
        View item;
        TextView item_label;
        WrapContentLayout item_layout;
        String name;
        for (int i = 0; i < mainSalesPropertyList.size(); i++) {
            salesProperty = mainSalesPropertyList.get(i);
            
            // Each row is inflated on its own; setSpecialGroup reaches a row by walking three
            // parents up from one of its tags, so this nesting matters.
            item = View.inflate(mContext, R.layout.bprd_show_sku_attrs_list_item, null);
            item_label = (TextView) item.findViewById(R.id.product_show_sku_attrs_list_item_label);
            name = salesProperty.attrName;
            item_label.setText(name);
            item_layout = (WrapContentLayout) item.findViewById(R.id.product_show_sku_attrs_list_item);
            final ArrayList<AttributeTextView> views = new ArrayList<AttributeTextView>();
            ArrayList<Skution> skuLists = salesProperty.attrList;
            View view;
            AttributeTextView textView;
            Skution skution;
            for (int j = 0; j < skuLists.size(); j++) {
                skution = skuLists.get(j);
                view = View.inflate(mContext, R.layout.product_show_sku_attrs_value_item, null);
                textView = (AttributeTextView) view.findViewById(R.id.tv_attr);
                // A value whose target is "Y" starts checked, and every other value starts as not
                // combinable until it is tested below. The hint carries the group name, which
                // later code uses to find a tag's group.
                if (!TextUtils.isEmpty(skution.target) && "Y".equals(skution.target)) {
                    textView.setHint(name);
                    xuanZhong.add(textView);
                    textView.setCheckedState();
                } else {
                    textView.setHint(name);
                    textView.setCannotGroupState();
                }
                textView.setText(skution.title);
                // Each tag gets its own listener bound to its group name and value, so the click
                // handler can find its group in TextViewList.
                textView.setOnClickListener(new MyOnClickListener(name, skution));
                item_layout.addView(view);
                views.add(textView);
            }
            TextViewList.put(name, views);
            this.addView(item);
        }
        // Groups without a default selection are tested against the current selections.
        for (String thisGroupName : TextViewList.keySet()) {
            boolean hasSelection = false;
            for (AttributeTextView selectedView : xuanZhong) {
                if (thisGroupName.equals(selectedView.getHint().toString())) {
                    hasSelection = true;
                }
            }
            if (!hasSelection) {
                ArrayList<AttributeTextView> groupViews = TextViewList.get(thisGroupName);
                for (int k = 0; k < groupViews.size(); k++) {
                    // Each call gets a fresh copy of the checked list because setTextViewState
                    // appends the tested tag to it; showlist true means no SKU is reported here. A
                    // tag becomes combinable or not-on-sale when some SKU matches every checked
                    // tag plus this one.
                    setTextViewState(true, 1, groupViews.get(k), TextViewList, new ArrayList<AttributeTextView>(xuanZhong));
                }
            }
        }
        // Rechecks each checked group against the others and then hides any group left with no
        // combinable value.
        setStateItemViewNew(true, TextViewList);
    }

    /**
     * Acts on the clicked tag's state. With fewer checked tags than groups, a checked, combinable
     * or not-on-sale tag goes through setNotFullSetSate; once every group has a check, the clicked
     * value is swapped in (unless it was already checked) and the full set is re-evaluated. A
     * not-combinable tag always restarts the selection from itself.
     */
    public class MyOnClickListener implements View.OnClickListener {

        private String groupName;
        private Skution skution;

        public MyOnClickListener(String groupName, Skution skution) {
            this.groupName = groupName;
            this.skution = skution;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // 通知准备为NULL
            if (changedListener != null) {
                // Sent first so the host drops any earlier SKU; a later step calls onSkuChecked
                // again if the new selection matches one.
                changedListener.onNotSkuChecked();
            }

            AttributeTextView thisTextView = (AttributeTextView) v;
            // addViews calls a state setter on every tag, so the view tag is always one of the
            // four AttributeTextView state Integers.
            int tag = (Integer) v.getTag();
            if (tag == AttributeTextView.CHECKED_STATE) {// 自己是选中的
                if (xuanZhong.size() != TextViewList.size()) { // 如果点击前已被选中的和需要选择的数量不一样，就清空之前的选中状态，然后选中自己
                    setNotFullSetSate(thisTextView);
                } else {
                    setStateItemViewNew(false, TextViewList);
                }
            } else if (tag == AttributeTextView.CAN_GROUP_STATE) {// 自己是可选中的，与当前组内的其他属性都可以进行组合
                if (xuanZhong.size() != TextViewList.size()) { // 如果点击前已被选中的和需要选择的数量不一样，就清空之前的选中状态，然后选中自己
                    setNotFullSetSate(thisTextView);
                } else {
                    setTextViewJiaohuanZhuangTai(groupName, skution.title);
                    setStateItemViewNew(false,TextViewList);
                }
            } else if (tag == AttributeTextView.CANNOT_GROUP_STATE) {// 自己是不可选中的
                setTextViewNotJiaohuanZhuangTaiNew(thisTextView, groupName, skution.title);
            } else if(tag== AttributeTextView.NOT_SALE_STATE){
                if (xuanZhong.size() != TextViewList.size()) { // 如果点击前已被选中的和需要选择的数量不一样，就清空之前的选中状态，然后选中自己
                    setNotFullSetSate(thisTextView);
                } else {
                    setTextViewJiaohuanZhuangTai(groupName, skution.title);
                    setStateItemViewNew(false,TextViewList);
                }
            }
            // Reports the click to the Sensors Data auto-track SDK after the state updates, on
            // every branch.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }
    
    /**
     * 当前选中的属性不全时，动态改变其他属性的选中状态
     * 
     * @param selectTextView 当前选中的AttributeTextView
     */
    private void setNotFullSetSate(AttributeTextView selectTextView) {
        ArrayList<AttributeTextView> views;
        // The hint holds the group name, as set in addViews.
        String groupName = selectTextView.getHint().toString();
        for (int i = 0; i < xuanZhong.size(); i++) {
            AttributeTextView xuanzhong_textview = xuanZhong.get(i);
            // Drops the earlier check in the clicked tag's group, if there is one, and turns it
            // back to combinable; the break right after the removal keeps the shifted indexes from
            // being read.
            if (groupName.equals(xuanzhong_textview.getHint())) {
                xuanzhong_textview.setCanGroupState();
                xuanZhong.remove(xuanzhong_textview);
                break;
            }
        }

        // Adding after the removal leaves the clicked tag last in xuanZhong.
        selectTextView.setCheckedState();
        xuanZhong.add(selectTextView);
        ArrayList<String> xuanzhong_titles = new ArrayList<String>();
        ArrayList<AttributeTextView> filterList = new ArrayList<AttributeTextView>();
        // If the click fills the last empty group, the else branch re-evaluates the full set
        // instead.
        if (xuanZhong.size() < TextViewList.size()) {// 没有选全
            LinkedHashMap<String, ArrayList<AttributeTextView>> tempMap = new LinkedHashMap<String, ArrayList<AttributeTextView>>();
            LinkedHashMap<String, ArrayList<AttributeTextView>> xuanzhongMap = new LinkedHashMap<String, ArrayList<AttributeTextView>>();
            AttributeTextView attributeTextView;
            // Collects the names of groups that have a check, a working copy of the checked tags
            // (filterList), and a map holding only the checked groups' tags.
            for (int i = 0; i < xuanZhong.size(); i++) {
                attributeTextView = xuanZhong.get(i);
                xuanzhong_titles.add(attributeTextView.getHint().toString());
                filterList.add(attributeTextView);
                xuanzhongMap.put(attributeTextView.getHint().toString(), TextViewList.get(attributeTextView.getHint().toString()));
            }
            // tempMap holds the groups without a check, in their original order.
            for (String thisGroupName : TextViewList.keySet()) {
                if (!xuanzhong_titles.contains(thisGroupName)) {
                    tempMap.put(thisGroupName, TextViewList.get(thisGroupName));
                }
            }

            // First re-evaluates the checked groups' tags against each other, without looking for
            // a full SKU match.
            setStateItemViewNotJudge(xuanzhongMap);
            int index = 0;
            for (String thisGroupName : tempMap.keySet()) {
                views = tempMap.get(thisGroupName);
                for (int i = 0; i < views.size(); i++) {
                    // 将数量大于1的时候每次都抹除一个，因为再判断是不是有货
                    if (filterList.size() != xuanZhong.size()) {
                        // 去除
                        // 集合中最后一个元素
                        filterList.remove(filterList.size() - 1);
                    }
                    // filterList starts as a copy of the checked tags; setTextViewState appends
                    // the tested tag, and the trim above removes it before the next test. Example:
                    // two checked tags give [a, b]; testing x makes it [a, b, x], and before y is
                    // tested it is cut back to [a, b].
                    setTextViewState(false, index, views.get(i), tempMap, filterList);
                }
                // tempMap is a different object from TextViewList, so no SKU is reported from
                // these calls whatever index holds.
                index++;
            }
            
            if(xuanZhong.size() < TextViewList.size()){ //如果选中的数量仍小于属性的数量，说明当前的属性组合没有货
                // setSpecialGroup hides groups whose tags are all not combinable and returns their
                // names. The host is then told the first unchecked group that was not hidden; if
                // every unchecked group was hidden, no name is sent.
                ArrayList<String> namesList = setSpecialGroup(false);
                for (String thisGroupName : TextViewList.keySet()) {
                    if (!xuanzhong_titles.contains(thisGroupName)) {
                        if(namesList.size()<=0){
                            if (changedListener != null) {
                                changedListener.onNotCheckName(thisGroupName);
                            }
                            break;
                        }else{
                            if(!namesList.contains(thisGroupName)){
                                if (changedListener != null) {
                                    changedListener.onNotCheckName(thisGroupName);
                                }
                                break;
                            }
                        }
                    }
                }
            }
        } else {
            // Every group now has a check, so the full re-evaluation can report the matching SKU.
            setStateItemViewNew(false, TextViewList);
        }
    }

    /**
     * 选中之后所有选项的状态
     * 
     * @param groupName 当前选中属性的名称
     * @param skutionName 当前选中属性的值
     */
    private void setTextViewJiaohuanZhuangTai(String groupName,String skutionName) {
        AttributeTextView attributeTextView;
        ArrayList<AttributeTextView> findSelctedList;
        // Every tag in the group whose text equals skutionName becomes checked, and any previously
        // checked tag there goes back to combinable.
        findSelctedList = TextViewList.get(groupName);
        for (int i = 0; i < findSelctedList.size(); i++) {
            attributeTextView = findSelctedList.get(i);
            // The removal comes before the add in the same pass, so a tag that is both the old and
            // the new choice ends up checked once.
            if ((Integer) attributeTextView.getTag() == AttributeTextView.CHECKED_STATE) {
                xuanZhong.remove(attributeTextView);
                attributeTextView.setCanGroupState();
            }
            if (skutionName.equals(attributeTextView.getText().toString())) {
                xuanZhong.add(attributeTextView);
                attributeTextView.setCheckedState();
            }
        }
    }

    /**
     * 设置不能互相组合AttributeTextView状态
     * 
     * @param mSelectTextView 传入的AttributeTextView
     * @param groupName 当前的属性名称，如 颜色分类
     * @param skutionName 当前的属性值
     */
    private void setTextViewNotJiaohuanZhuangTaiNew(AttributeTextView mSelectTextView, String groupName, String skutionName) {
        // Restarts the selection with only the clicked tag; the other groups' checks leave the
        // list and their views are re-marked below.
        xuanZhong.clear();
        xuanZhong.add(mSelectTextView);
        ArrayList<AttributeTextView> firstList = TextViewList.get(groupName);
        AttributeTextView currentTextView;
        // In the clicked group, only the tag with the matching title is checked and the rest
        // become combinable.
        for (int i = 0; i < firstList.size(); i++) {
            currentTextView = firstList.get(i);
            if (skutionName.equals(currentTextView.getText().toString())) {
                currentTextView.setCheckedState();
            } else {
                currentTextView.setCanGroupState();
            }
        }
        
        Iterator<String> itr = TextViewList.keySet().iterator();
        ArrayList<AttributeTextView> thisTabList = new ArrayList<AttributeTextView>();
        // thisTabList is [clicked tag, candidate], and the candidate slot is replaced for each tag
        // tested.
        thisTabList.add(xuanZhong.get(0));
        String thisTabName;
        Sku thisSku;
        while(itr.hasNext()){
            thisTabName = itr.next();
            if(!groupName.equals(thisTabName)){
                ArrayList<AttributeTextView> thisTabAttributeList = TextViewList.get(thisTabName);
                for(int j=0;j<thisTabAttributeList.size();j++){
                    //去除集合中最后一个元素
                    if(thisTabList.size()>1){
                        thisTabList.remove(thisTabList.size()-1);
                    }
                    AttributeTextView thisTabTextView = thisTabAttributeList.get(j);
                    thisTabList.add(thisTabTextView);
                    // Each SKU that does not match marks the candidate as not combinable, and the
                    // first SKU that does match sets combinable or not-on-sale from its onSale
                    // flag and ends the scan. So a candidate stays not combinable only if no SKU
                    // has both values.
                    for(int k=0;k<maingroupList.size();k++){
                        thisSku = maingroupList.get(k);
                        if(thisSku.isHaveSkuId(thisTabList)){
                            if("Y".equalsIgnoreCase(thisSku.onSale)){
                                thisTabTextView.setCanGroupState();
                            }else{
                                thisTabTextView.setNotSale();
                            }
                            break;
                        }
                        else{
                            thisTabTextView.setCannotGroupState();
                        }
                    }
                }
            }
        }
        
        // Same notice as in setNotFullSetSate: the first other group that was not hidden is sent
        // to the host.
        ArrayList<String> namesList = setSpecialGroup(false);
        for (String tabName : TextViewList.keySet()) {
            if (!groupName.equals(tabName)) {
                if(namesList.size()<=0){
                    if (changedListener != null) {
                        changedListener.onNotCheckName(tabName);
                    }
                    break;
                }else{
                    if(!namesList.contains(tabName)){
                        if (changedListener != null) {
                            changedListener.onNotCheckName(tabName);
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * 设置整组的销售
     * 
     * @param showlist 为true时是首次加载
     * @param TextViewList_ 每组销售属性的AttributeTextView数据
     */
    private void setStateItemViewNew(boolean showlist, LinkedHashMap<String, ArrayList<AttributeTextView>> TextViewList_) {
        AttributeTextView attributeTextView;
        ArrayList<AttributeTextView> CKList = new ArrayList<AttributeTextView>();
        ArrayList<AttributeTextView> clickedCKList;
        String Name = null;
        // 设置所有属性的可点击状态
        for (int i = 0; i != xuanZhong.size(); i++) {
            CKList.clear();
            for (int j = 0; j < xuanZhong.size(); j++) {// 求出所有已选中属性的选中项
                attributeTextView = xuanZhong.get(j);
                if (j == i) {
                    Name = attributeTextView.getHint().toString();
                    continue;
                }

                if (j != i) {
                    if ((Integer) attributeTextView.getTag() == AttributeTextView.CHECKED_STATE) {
                        CKList.add(attributeTextView);
                    }
                }
            }
            clickedCKList = TextViewList_.get(Name);
            for (int k = 0; k < clickedCKList.size(); k++) {
                // When all the other entries are checked, the previous test leaves CKList the same
                // size as xuanZhong, with the appended tag at the last index, which is removed
                // here.
                if (CKList.size() == xuanZhong.size()) { // 去除集合中最后一个元素
                    CKList.remove(xuanZhong.size() - 1);
                }
                // A SKU is reported only for i = 0 on the class map with showlist false, and only
                // when the tested tag is the checked one.
                setTextViewState(showlist, i, clickedCKList.get(k), TextViewList_, CKList);
            }
        }
        
        // Runs after the loop so hiding uses the fresh states; with showlist false it may also
        // report a SKU.
        setSpecialGroup(showlist);
    }

    /**
     * 不去判断选中属性是否有货
     * 
     * @param TextViewList 属性的AttributeTextView数据
     */
    private void setStateItemViewNotJudge(LinkedHashMap<String, ArrayList<AttributeTextView>> TextViewList) {
        // Same pass as setStateItemViewNew, but on a map the caller gives, always with showlist
        // false and without setSpecialGroup. Name is looked up in that map, so every checked tag's
        // group must be a key; setNotFullSetSate builds the map from exactly those groups. A map
        // other than the class field never leads to a SKU report.
        AttributeTextView attributeTextView;
        ArrayList<AttributeTextView> CKList_ = new ArrayList<AttributeTextView>();
        ArrayList<AttributeTextView> clickedCKList;// 当前被选中的属性列表
        String Name = null;
        // 设置所有属性的可点击状态
        for (int i = 0; i != xuanZhong.size(); i++) {
            CKList_.clear();
            for (int j = 0; j < xuanZhong.size(); j++) {// 求出所有已选中属性的选中项
                attributeTextView = xuanZhong.get(j);
                if (j == i) {
                    Name = attributeTextView.getHint().toString();
                    continue;
                }
                if (j != i) {
                    if ((Integer) attributeTextView.getTag() == AttributeTextView.CHECKED_STATE) {
                        CKList_.add(attributeTextView);
                    }
                }
            }
            clickedCKList = TextViewList.get(Name);
            for (int k = 0; k < clickedCKList.size(); k++) {
                if (CKList_.size() == xuanZhong.size()) { // 去除
                    // 集合中最后一个元素
                    CKList_.remove(xuanZhong.size() - 1);
                }
                setTextViewState(false, i, clickedCKList.get(k), TextViewList, CKList_);
            }
        }
    }

    /**
     * @param showlist 当前的刷新状态，如果是true就是说刚进入到页面，首次加载可选状态
     * @param index 当前选择属性的列表索引
     * @param attrView 当前选择属性
     * @param textViewList 所有组合的属性列表
     * @param selectedSkution 当前使用的属性
     */
    private void setTextViewState(boolean showlist, int index, AttributeTextView attrView, LinkedHashMap<String, ArrayList<AttributeTextView>> textViewList, ArrayList<AttributeTextView> selectedSkution) {
        // Appends attrView to the caller's list, which the caller trims before the next call. SKUs
        // are scanned in order, and the first whose isHaveSkuId accepts the list decides the state
        // and ends the loop. An empty SKU list leaves the tag unchanged.
        selectedSkution.add(attrView);
        int currState;
        for (int m = 0; m < maingroupList.size(); m++) {
            Sku sku = (Sku) maingroupList.get(m);
            currState = (Integer) attrView.getTag();
            if (sku.isHaveSkuId(selectedSkution)) {// 这个价格的属性组合有货
                // A checked tag stays checked and reports this SKU only for index 0 on the class
                // map outside first load.
                if (currState == AttributeTextView.CHECKED_STATE) {
                    if (index == 0 && textViewList == TextViewList) {
                        if (!showlist) {
                            if (changedListener != null) {
                                changedListener.onSkuChecked(sku);
                            }
                        }
                    }
                    attrView.setCheckedState();
                } else {
                    // An onSale of "Y", in any letter case, gives combinable; any other value
                    // gives not-on-sale.
                    if("Y".equalsIgnoreCase(sku.onSale)){
                        attrView.setCanGroupState();
                    }else{
                        attrView.setNotSale();//未上架
                    }
                }
                break;
            } else {
                // Each SKU that does not match marks an unchecked tag not combinable, so it keeps
                // that state only if no later SKU matches; a checked tag is never changed here.
                if (currState != AttributeTextView.CHECKED_STATE)
                {// 无货
                    attrView.setCannotGroupState();
                }
            }
        }
    }
    
    /**
     * 隐藏整组都不可组合的属性组，返回被隐藏组的名称
     */
    private ArrayList<String> setSpecialGroup(boolean showList){
        // canFind is set when any group is hidden outside first load.
        boolean canFind = false;
        ArrayList<String> namesList = new ArrayList<String>();
        for (String thisGroupName : TextViewList.keySet()) {
            ArrayList<AttributeTextView> thisGroupViews = TextViewList.get(thisGroupName);
            int specialNum = 0;
            for (int j = 0; j < thisGroupViews.size(); j++) {
                AttributeTextView currentView = thisGroupViews.get(j);
                if ((Integer) currentView.getTag() == AttributeTextView.CANNOT_GROUP_STATE) {
                    specialNum++;
                }
            }
            // A group is hidden only when every tag is not combinable; one not-on-sale tag keeps
            // the group visible.
            if (specialNum == thisGroupViews.size()) { //如果整组都是半透明状态时，整组隐藏
                // Three parents up from the first tag is the row container that gets hidden.
                ViewGroup layout = ((ViewGroup) thisGroupViews.get(0).getParent().getParent().getParent());
                AttributeTextView firstView = thisGroupViews.get(0);
                if(firstView!=null){
                    // The first tag's hint is the group name, so the returned list holds the names
                    // of the hidden groups.
                    namesList.add(firstView.getHint().toString());
                }
                layout.setVisibility(View.GONE);
                if(!showList){
                    canFind = true;
                }
            } else {
                // A group that has a usable tag again is shown.
                ViewGroup layout = ((ViewGroup) thisGroupViews.get(0).getParent().getParent().getParent());
                if (layout.getVisibility() == View.GONE) {
                    layout.setVisibility(View.VISIBLE);
                }
            }
        }
        
        // After a hide outside first load, tries to match a SKU using only the visible groups.
        if(canFind){ //精准查找sku
            chazhaoYinCan();
        }
        
        return namesList;
    }
    
    /**
     * 精准查找隐藏组的sku
     */
    private void chazhaoYinCan(){
        // Copies the checked tags, counts the visible rows, and reports the first SKU matching all
        // checked tags, but only when there are as many checked tags as visible rows. Example:
        // three groups with one hidden and two tags checked gives 2 == 2, so a SKU with both
        // values is reported.
        ArrayList<AttributeTextView> clickedList = new ArrayList<AttributeTextView>();
        Sku thisSku;
        for(int i=0;i<xuanZhong.size();i++){
            clickedList.add(xuanZhong.get(i));
        }
        
        int showSkuValues = 0;
        for (String thisGroupName : TextViewList.keySet()) {
            ArrayList<AttributeTextView> thisGroupViews = TextViewList.get(thisGroupName);
            ViewGroup layout = ((ViewGroup) thisGroupViews.get(0).getParent().getParent().getParent());
            if(layout.getVisibility() == View.VISIBLE){
                showSkuValues++;
            }
        }
        
        for (int k = 0; k < maingroupList.size(); k++) {
            thisSku = maingroupList.get(k);
            // The count test is the same for every SKU, so when it fails nothing is reported.
            if (thisSku.isHaveSkuId(clickedList) && xuanZhong.size() == showSkuValues) {
                if (changedListener != null) {
                    changedListener.onSkuChecked(thisSku);
                }
                break;
            }
        }
    }

    /**
     * Marks each property value's target from a SKU's attributes and rebuilds, so that SKU's
     * values start checked.
     */
    public void setSkuSelectState(Sku sku) {
        if (sku == null || sku.attributeList == null || mainSalesPropertyList == null) {
            return;
        }
        // Maps attribute name to value; a repeated saName keeps the last value.
        Map<String, String> skuAttributeMap = new HashMap<String, String>();
        SkuAttr skuAttr;
        for (int i = 0; i < sku.attributeList.size(); i++) {
            skuAttr = sku.attributeList.get(i);
            skuAttributeMap.put(skuAttr.saName, skuAttr.saValue);
        }

        if (mainSalesPropertyList != null) {
            SalesProperty salesProperty;
            for (int i = 0; i < mainSalesPropertyList.size(); i++) {
                salesProperty = mainSalesPropertyList.get(i);
                if (salesProperty == null) {
                    continue;
                }
                String attrValue = skuAttributeMap.get(salesProperty.attrName);
                if (salesProperty.attrList != null) {
                    Skution skution;
                    for (int j = 0; j < salesProperty.attrList.size(); j++) {
                        skution = salesProperty.attrList.get(j);
                        // A property missing from the SKU, or with an empty value, gets "N" on all
                        // its values, so that group starts with no check.
                        if (!TextUtils.isEmpty(attrValue)) {
                            if (attrValue.equals(skution.title)) {
                                skution.target = "Y";
                            } else {
                                skution.target = "N";
                            }
                        } else {
                            skution.target = "N";
                        }
                    }
                }
            }
        }

        // The rebuild reads the target flags just written.
        addViews();
    }
}
