/*
 * Drives a customer-service rating screen. It binds the activity's views and fills three sections
 * from an appraisal response: a service star rating, a store-visit answer with its own rating, and
 * a problem-resolution choice. The user's stars, tag choices, store answer and problem type are
 * kept in string fields and selected-tag lists. On the commit click, onClick copies them into a
 * save request for the presenter. The constructor must run first, because it finds every view and
 * attaches the listeners; bindAppraise then supplies the data. When the response is marked as
 * already appraised, rating input is disabled and the radio groups and commit button are hidden.
 */
package com.cyroza.im.customerservice.appraise.controller;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cyroza.ecmall.business.widget.RatingBar;
import com.cyroza.ecmall.core.util.LogUtils;
import com.cyroza.ecmall.core.widget.utils.DensityUtils2;
import com.cyroza.im.conversationlist.util.ViewVisibilityHelper;
import com.cyroza.im.customerservice.appraise.adapter.IMGroupVideoAppraiseTagAdapter;
import com.cyroza.im.customerservice.appraise.bean.ImGroupChatAppraiseResponse;
import com.cyroza.im.customerservice.appraise.bean.ImSaveGroupChatAppraiseRequest;
import com.cyroza.im.customerservice.appraise.bean.TypesBean;
import com.cyroza.im.customerservice.appraise.presenter.AppraisePresenter;
import com.cyroza.im.customerservice.appraise.view.CustomerServiceAppraiseActivity;
import com.cyroza.mim.R;
import com.cyroza.mobile.frame.util.ListUtils;
import com.cyroza.mobile.widget.flow.FlowView;
import com.cyroza.mobile.widget.flow.adapter.FlowViewHolder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the commit button's click listener. Its state is the fields below, which the view
 * listeners write and onClick reads.
 */
public class CustomerServiceAppraiseController implements View.OnClickListener{
    private CustomerServiceAppraiseActivity activity;
    private Context context;
    private AppraisePresenter presenter;
    //标题
    private TextView titleContent;

    //appraiseLayout
    private View appraiseLayout;
    //服务评价
    private View serviceAppraiseLayout;
    private TextView serviceAppraiseTitle;
    private RatingBar serviceRatingBar;
    private TextView serviceComment;
    private FlowView serviceTagFlow;
    //是否到店
    private View storeLayout;
    private TextView storeTitle;
    private RadioGroup storeRadioGroup;
    private RadioButton storeYesButton;
    private RadioButton storeNoButton;
    private RatingBar storeRatingBar;
    private TextView storeComment;
    private FlowView storeTagFlow;
    //问题是否解决
    private View problemLayout;
    private TextView problemTitle;
    private RadioGroup problemRadioGroup;
    private View problemEditLayout;
    private EditText problemEditText;
    private TextView editContentCount;// 输出 （n/100）
    private TextView serviceAppraiseContent;
    private TextView commitButton;
    /**
     * Holds the service star count as text, such as "4". It stays empty until the service rating
     * listener fires, and an empty value is left out of the request.
     */
    private String serviceScore = "";
    private String storeScore = "";
    /**
     * Set to "1" when the yes button is checked and "0" for any other check in the store group. It
     * stays empty until that group first changes.
     */
    private String storeFlag = "";
    /**
     * Holds the code of the checked problem radio button, taken from the bean stored in that
     * button's tag.
     */
    private String problemType = "";
    private IMGroupVideoAppraiseTagAdapter serviceTagAdapter;
    private IMGroupVideoAppraiseTagAdapter storeTagAdapter;
    /**
     * Written by every setScoreTags call from both sections, so it only reflects the most recent
     * call.
     */
    private ImGroupChatAppraiseResponse.AppraisesListBean selectedAppraise;
    private ImGroupChatAppraiseResponse.TagListBean selectedProblemTag;
    /**
     * Uses the activity both as the view source and as the context. Its layout must already be
     * set, because initViews looks up every view at once.
     */
    public CustomerServiceAppraiseController(CustomerServiceAppraiseActivity activity, AppraisePresenter presenter){
        this.activity = activity;
        this.context = activity;
        this.presenter = presenter;
        initViews();
    }

    private void initViews(){
        titleContent = (TextView) activity.findViewById(R.id.tv_appraise_title_content);

        //appraiseLayout
        appraiseLayout = activity.findViewById(R.id.ll_appraice_view);

        serviceAppraiseLayout = activity.findViewById(R.id.ll_the_service_appraise);
        serviceAppraiseTitle = (TextView)activity.findViewById(R.id.tv_title_service_appraise);
        serviceRatingBar = (RatingBar)activity.findViewById(R.id.ratingbar_service_service_appraise);
        serviceComment = (TextView)activity.findViewById(R.id.tv_commont_service_appraise);
        serviceTagFlow = (FlowView)activity.findViewById(R.id.fv_commont_tag_service_appraise);

        storeLayout = activity.findViewById(R.id.ll_whether_to_store);
        storeTitle = (TextView) activity.findViewById(R.id.tv_title_whether_to_store);
        storeRadioGroup = (RadioGroup)activity.findViewById(R.id.rg_whether_to_store);
        storeYesButton = (RadioButton) activity.findViewById(R.id.rbt_to_store);
        storeNoButton = (RadioButton) activity.findViewById(R.id.rbt_not_to_store);
        storeRatingBar = (RatingBar) activity.findViewById(R.id.ratingbar_service_whether_to_store);
        storeComment = (TextView) activity.findViewById(R.id.tv_commont_whether_to_store);
        storeTagFlow = (FlowView) activity.findViewById(R.id.fv_commont_tag_whether_to_store);

        problemLayout = activity.findViewById(R.id.ll_the_problem_is_solved);
        problemTitle = (TextView) activity.findViewById(R.id.tv_title_problem_is_solved);
        problemRadioGroup = (RadioGroup)activity.findViewById(R.id.rgroup_commont_tag_problem_is_solved);
        problemEditLayout = activity.findViewById(R.id.rl_edit_commont_problem_view);
        problemEditText = (EditText)activity.findViewById(R.id.et_commont_problem_is_solved);
        editContentCount = (TextView)activity.findViewById(R.id.tv_edit_commont_content);


        serviceAppraiseContent = (TextView) activity.findViewById(R.id.tv_the_service_appraise);
        commitButton = (TextView)activity.findViewById(R.id.bt_commit_appraise);

        // Each section gets its own adapter, so service and store tag selections are kept in
        // separate selected-tag lists.
        serviceTagAdapter = new IMGroupVideoAppraiseTagAdapter<ImGroupChatAppraiseResponse.TagListBean, FlowViewHolder>(context);
        storeTagAdapter = new IMGroupVideoAppraiseTagAdapter<ImGroupChatAppraiseResponse.TagListBean, FlowViewHolder>(context);

        // Both flow views share one set-up, which also installs the checkbox binding that keeps
        // each adapter's selected list in step with the boxes.
        setupFlowView(serviceTagFlow,serviceTagAdapter);
        setupFlowView(storeTagFlow,storeTagAdapter);
        bindListeners();
    }

    private void setupFlowView(FlowView flowView,final IMGroupVideoAppraiseTagAdapter adapter){
        // Spacing is 10dp each way, converted to pixels for the current screen density.
        flowView.setVerticalSpace(DensityUtils2.dpToPx(context, 10.0f));
        flowView.setHorizontalSpace(DensityUtils2.dpToPx(context, 10.0f));
        flowView.setHorizontalAlign(1);
        adapter.setLoadListener(new IMGroupVideoAppraiseTagAdapter.LoadData<ImGroupChatAppraiseResponse.TagListBean>() {
            @Override
            public void onLoadData(int position, ImGroupChatAppraiseResponse.TagListBean data, CheckBox checkBox, boolean isNeutral) {
                // When the adapter reports a tag as neutral, the box is shown but cannot be
                // toggled.
                checkBox.setClickable(!isNeutral);
                String selectedFlag ="Y";
                // Only the value "Y" in the bean's selected field pre-checks the box; any other
                // value, including null, leaves it unchecked.
                checkBox.setChecked(selectedFlag.equals(data.selected));
                checkBox.setText(data.label);
                // The bean rides on the box's tag, so the listener below can recover it without a
                // position lookup.
                checkBox.setTag(data);
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        ImGroupChatAppraiseResponse.TagListBean tag = (ImGroupChatAppraiseResponse.TagListBean) buttonView.getTag();
                        List<ImGroupChatAppraiseResponse.TagListBean> mSelectedTags = adapter.getSelectedTags();
                        // Membership in the adapter's selected list decides the toggle, not
                        // isChecked. A tag already in the list is removed and flagged "N";
                        // otherwise it is flagged "Y" and appended.
                        if (mSelectedTags.contains(tag)){
                            adapter.getSelectedTags().remove(tag);
                            tag.selected =  "N";
                            buttonView.setTag(tag);
                        }
                        else{
                            tag.selected =  "Y";
                            buttonView.setTag(tag);
                            adapter.getSelectedTags().add(tag);
                        }
                        // Tracking is reported after the selection state has been updated.
                        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
                    }
                });
            }
        });
        flowView.setAdapter(adapter);
    }

    private void bindListeners(){
        storeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(RadioGroup group,final int checkedId) {
                // Answering yes reveals the store rating and comment. The tag flow is shown only
                // if the store adapter already holds tags from an earlier rating.
                if (checkedId == storeYesButton.getId()){
                    storeFlag="1";
                    storeRatingBar.setVisibility(View.VISIBLE);
                    storeComment.setVisibility(View.VISIBLE);
                    boolean visibly = !ListUtils.isEmpty(storeTagAdapter.getTags());
                    storeTagFlow.setVisibility(visibly? View.VISIBLE:View.GONE);
                }else {
                    storeFlag="0";
                    storeRatingBar.setVisibility(View.GONE);
                    storeComment.setVisibility(View.GONE);
                    storeTagFlow.setVisibility(View.GONE);
                }
                SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
            }
        });
        problemEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length over a fixed 100; for example, 37 characters displays
                // "37/100". The watcher only displays the count and does not cap the input.
                editContentCount.setText(String.format("%s/100",s.length()));
            }
        });
        problemRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // the button ids are their indices in the group
                RadioButton radioButton = (RadioButton)radioGroup.getChildAt(checkedId);
                // The bean comes from setProblemTags, which tags each button with its problem
                // type, so the code sent on commit is read from here.
                selectedProblemTag = (ImGroupChatAppraiseResponse.TagListBean) radioButton.getTag();
                problemType = selectedProblemTag.code;
                // Visibility depends on the label text: only a button labelled "已解决" hides the
                // edit area, and any other label shows it.
                boolean isSolved = "已解决".equals(String.valueOf(radioButton.getText()));
                problemEditLayout.setVisibility(isSolved? View.GONE:View.VISIBLE);
                problemEditText.setVisibility(isSolved? View.GONE:View.VISIBLE);
                editContentCount.setVisibility(isSolved? View.GONE:View.VISIBLE);
                // Logs the chosen label and code through the error-level logger.
                LogUtils.logError("---RadioGroup---","mSelectProblemTagBean.toString() = " + selectedProblemTag.label+" - "+selectedProblemTag.code);
                SensorsDataAutoTrackHelper.trackRadioGroup(radioGroup, checkedId);
            }
        });
        // The commit click is handled by this class's onClick.
        commitButton.setOnClickListener(this);
    }
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only the commit button builds and sends a request, but the tracking call below runs for
        // every click.
        int id = v.getId();
        if (id == R.id.bt_commit_appraise){
            ImSaveGroupChatAppraiseRequest appraiseSubmitData = new ImSaveGroupChatAppraiseRequest();
            // Each field is copied only when it is non-empty, so a section the user never touched
            // keeps the request's default value.
            if(!TextUtils.isEmpty(serviceScore))
                appraiseSubmitData.serviceScore = serviceScore;
            if(!TextUtils.isEmpty(storeFlag))
                appraiseSubmitData.storeFlag = storeFlag;

            if(!TextUtils.isEmpty(storeFlag))
                appraiseSubmitData.storeScore = storeScore;

            if(!TextUtils.isEmpty(problemType))
                appraiseSubmitData.problemType = problemType;

            // Free text is sent only when a problem type is chosen and is not "1". For example,
            // type "2" with the text "late" sends "late", while type "1" sends no content whatever
            // was typed.
            String content = "";
            if(!"1".equals(problemType)&& !TextUtils.isEmpty(problemType)){
                content = problemEditText.getText().toString();
            }

            if(!TextUtils.isEmpty(content))
                appraiseSubmitData.content = content;

            // Selected tags are converted to TypesBean only when the list has entries; otherwise
            // serviceTypes is not set.
            if(!ListUtils.isEmpty(serviceTagAdapter.getSelectedTags()))
                appraiseSubmitData.serviceTypes = toTypeBeans(serviceTagAdapter.getSelectedTags());

            // Store tags are sent unless the answer was no. An empty storeFlag, meaning the
            // question was never answered, still lets them through.
            if(!ListUtils.isEmpty(storeTagAdapter.getSelectedTags()) && !"0".equals(storeFlag))
                appraiseSubmitData.storeTypes = toTypeBeans(storeTagAdapter.getSelectedTags());

            // Sending and any response handling are left to the presenter.
            presenter.saveGroupChatAppraise(appraiseSubmitData);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Maps each tag in order, with code to code and label to name. A null or empty input yields an
     * empty list, never null.
     */
    private List<TypesBean> toTypeBeans(List<ImGroupChatAppraiseResponse.TagListBean> tagList){
        List<TypesBean> typesBeans = new ArrayList<>();
        if(!ListUtils.isEmpty(tagList)){
            for(ImGroupChatAppraiseResponse.TagListBean tagBean:tagList){
                TypesBean tyBean = new TypesBean();
                tyBean.code = tagBean.code;
                tyBean.name = tagBean.label;
                typesBeans.add(tyBean);
            }
        }

        return typesBeans;
    }

    /**
     * Binds one response to all three sections. If dataInfo is null, nothing is changed, including
     * the visibility of the appraise layout.
     */
    public void bindAppraise(ImGroupChatAppraiseResponse bean){
        final ImGroupChatAppraiseResponse.DataInfoBean dataInfo = bean.dataInfo;
        if(null != dataInfo){
            appraiseLayout.setVisibility(View.VISIBLE);
            // The code treats an appraiseStatus of "1" as a finished appraisal. In that case the
            // title shows the appraiser's name, the commit button is hidden, and the sections
            // become read-only.
            final boolean isAppraised = "1".equals(dataInfo.appraiseStatus);
            titleContent.setVisibility(isAppraised?View.VISIBLE:View.GONE);
            titleContent.setText(dataInfo.appraiseUserName);

            commitButton.setVisibility(isAppraised?View.GONE:View.VISIBLE);

            // An empty or null service list hides the whole service section.
            final List<ImGroupChatAppraiseResponse.AppraisesListBean> serviceAppraises = dataInfo.serviceAppraises;
            if(ListUtils.isEmpty(serviceAppraises)){
                serviceAppraiseLayout.setVisibility(View.GONE);
            }else {
                serviceAppraiseLayout.setVisibility(View.VISIBLE);
                serviceAppraiseTitle.setText(isAppraised?"在线咨询服务":"请对本次服务进行评价");
                serviceAppraiseTitle.setGravity(isAppraised? Gravity.CENTER_HORIZONTAL:Gravity.LEFT);
                serviceRatingBar.setmClickable(!isAppraised);
                if (isAppraised){
                    storeRatingBar.setVisibility(View.VISIBLE);
                    storeComment.setVisibility(View.VISIBLE);
                    storeTagFlow.setVisibility(View.VISIBLE);
                    // In read-only mode, the first entry's code is parsed as the star count, so
                    // that code must be a numeric string.
                    int starNum = Integer.parseInt(serviceAppraises.get(0).code);
                    Drawable starNumberDrawable = getStarDrawable(starNum).mutate();
                    if (starNumberDrawable != null) {
                        serviceRatingBar.setStarFillDrawable(starNumberDrawable);
                    }
                    serviceRatingBar.setStar(starNum);
                    // Passing isAppraised true makes setScoreTags use the first entry and show its
                    // tags without a comment label.
                    setScoreTags(starNum, serviceTagFlow, serviceTagAdapter, serviceComment, serviceAppraises, isAppraised);
                }
                //RatingBar 的监听器
                serviceRatingBar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {

                    // The listener captures serviceAppraises and isAppraised, so later ratings
                    // reuse the data from this bind until bindAppraise runs again.
                    @Override
                    public void onRatingChange(int RatingCount) {
                        // Records the score that commit sends; for example, tapping the fourth
                        // star stores "4".
                        serviceScore = String.valueOf(RatingCount);
                        Drawable starNumberDrawable = getStarDrawable(RatingCount).mutate();
                        if (starNumberDrawable != null) {
                            serviceRatingBar.setStarFillDrawable(starNumberDrawable);
                        }
                        serviceRatingBar.setStar(RatingCount);
                        // Re-selects the entry and tags for the new star count, which replaces the
                        // tags shown for the previous count.
                        setScoreTags(RatingCount, serviceTagFlow, serviceTagAdapter, serviceComment, serviceAppraises, isAppraised);
                    }
                });
            }

            // An empty or null store list hides the store section. In read-only mode the yes/no
            // group is hidden and the stored rating is shown directly.
            final List<ImGroupChatAppraiseResponse.AppraisesListBean> storeAppraises = dataInfo.storeAppraises;
            if (ListUtils.isEmpty(storeAppraises)){
                storeLayout.setVisibility(View.GONE);
            }else {
                storeLayout.setVisibility(View.VISIBLE);
                storeTitle.setText(isAppraised?"到店礼仪服务":"是否到店？");
                storeTitle.setGravity(isAppraised? Gravity.CENTER_HORIZONTAL:Gravity.LEFT);
                storeRatingBar.setmClickable(!isAppraised);
                storeRadioGroup.setVisibility(isAppraised?View.GONE:View.VISIBLE);
                if (isAppraised){
                    // As in the service section, the first store entry's code is parsed as the
                    // star count.
                    int starNum = Integer.parseInt(storeAppraises.get(0).code);
                    Drawable starNumberDrawable = getStarDrawable(starNum).mutate();
                    if (starNumberDrawable != null) {
                        storeRatingBar.setStarFillDrawable(starNumberDrawable);
                    }
                    storeRatingBar.setStar(starNum);
                    setScoreTags(starNum, storeTagFlow, storeTagAdapter, storeComment, storeAppraises, isAppraised);
                }
                storeRatingBar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
                    @Override
                    public void onRatingChange(int RatingCount) {
                        // Records the store score. Commit copies it whenever storeFlag is
                        // non-empty, even after a no answer.
                        storeScore = String.valueOf(RatingCount);
                        Drawable starNumberDrawable = getStarDrawable(RatingCount).mutate();
                        if (starNumberDrawable != null) {
                            storeRatingBar.setStarFillDrawable(starNumberDrawable);
                        }
                        storeRatingBar.setStar(RatingCount);
                        setScoreTags(RatingCount, storeTagFlow, storeTagAdapter, storeComment, storeAppraises, isAppraised);
                    }
                });
            }

            // In read-only mode, the first problem type's label is used as the section title
            // instead of the question.
            final List<ImGroupChatAppraiseResponse.TagListBean> problemTypes = dataInfo.problemTypes;
            if (ListUtils.isEmpty(problemTypes)){
                problemLayout.setVisibility(View.GONE);
            }else {
                problemLayout.setVisibility(View.VISIBLE);
                String problemTypeTitle =  problemTypes.get(0).label;
                problemTitle.setText(isAppraised? problemTypeTitle:"本次问题是否解决？");
                problemTitle.setGravity(isAppraised? Gravity.CENTER_HORIZONTAL:Gravity.LEFT);
                problemRadioGroup.setVisibility(isAppraised?View.GONE:View.VISIBLE);
                // The edit area starts hidden and is shown only when a non-"已解决" choice is
                // checked.
                problemEditLayout.setVisibility(View.GONE);
                problemEditText.setVisibility(isAppraised?View.GONE:View.VISIBLE);
                editContentCount.setVisibility(isAppraised?View.GONE:View.VISIBLE);
                // Saved free text is shown only in read-only mode; while editing, the text is
                // cleared.
                serviceAppraiseContent.setVisibility(isAppraised?View.VISIBLE:View.GONE);
                serviceAppraiseContent.setText(isAppraised?dataInfo.content:"");
                setProblemTags(problemRadioGroup, problemTypes, isAppraised);
            }

        }

    }
    /**
     * Cache for the six star-fill drawables. Each is loaded from resources on its first use and
     * reused afterwards.
     */
    private Drawable starDrawable0;
    private Drawable starDrawable1;
    private Drawable starDrawable2;
    private Drawable starDrawable3;
    private Drawable starDrawable4;
    private Drawable starDrawable5;
    /**
     * Maps a star count from 0 to 5 to its own fill drawable. Any other count falls through the
     * switch and returns null.
     */
    private Drawable getStarDrawable(int num){
        Drawable starNumberDrawable = null;
        switch (num){
            case 0:
                if(starDrawable0 == null)
                    starDrawable0 = context.getResources().getDrawable(R.drawable.im_chat_service_appraise_score);
                starNumberDrawable = starDrawable0;
                break;
            case 1:
                if(starDrawable1 == null)
                    starDrawable1 = context.getResources().getDrawable(R.drawable.im_chat_service_appraise_score_select1);
                starNumberDrawable = starDrawable1;
                break;
            case 2:
                if(starDrawable2 == null)
                    starDrawable2 = context.getResources().getDrawable(R.drawable.im_chat_service_appraise_score_select2);
                starNumberDrawable = starDrawable2;
                break;
            case 3:
                if(starDrawable3 == null)
                    starDrawable3 = context.getResources().getDrawable(R.drawable.im_chat_service_appraise_score_select3);
                starNumberDrawable = starDrawable3;
                break;
            case 4:
                if(starDrawable4 == null)
                    starDrawable4 = context.getResources().getDrawable(R.drawable.im_chat_service_appraise_score_select4);
                starNumberDrawable = starDrawable4;
                break;
            case 5:
                if(starDrawable5 == null)
                    starDrawable5 = context.getResources().getDrawable(R.drawable.im_chat_service_appraise_score_select5);
                starNumberDrawable = starDrawable5;
                break;
        }
        return starNumberDrawable;
    }

    /**
     * 根据分数设置标签数据
     * @param RatingCount 评分
     * @param flowView 标签对应的流式View
     * @param adapter 流式View的数据适配器
     * @param appraiseTypes 容器TextView
     * @param list 评分对应的标签数据
     * @param isAppraised true已评价，false待评价
     */
    private void setScoreTags(int RatingCount, FlowView flowView, IMGroupVideoAppraiseTagAdapter adapter, TextView appraiseTypes, List<ImGroupChatAppraiseResponse.AppraisesListBean> list, boolean isAppraised) {
        // Hides the tag flow when there is no data. While editing, it also hides the flow when the
        // rating exceeds the number of entries; for example, 5 stars with 3 entries hides the
        // tags.
        if (list == null || list.size() == 0 || (list.size() < RatingCount && !isAppraised)) {
            flowView.setVisibility(View.GONE);
            return;
        }
        // While editing, entries are indexed by star count minus one, so a rating of 3 reads
        // list.get(2). In read-only mode, the first entry is always used.
        selectedAppraise = list.get(isAppraised? 0:RatingCount - 1);
        // The chosen entry's code must equal the rating as text. For example, rating 3 needs code
        // "3"; otherwise the comment view is hidden and the method returns, leaving the flow view
        // as it was.
        if (selectedAppraise == null || !("" + RatingCount).equals(selectedAppraise.code)) {
            appraiseTypes.setVisibility(View.GONE);
            return;
        }
        // The entry's label appears as a comment only while editing; read-only mode passes an
        // empty string so the helper can hide the view.
        String appraisesLabel = isAppraised? "":selectedAppraise.label;
        ViewVisibilityHelper.setTextOrHide(appraiseTypes, appraisesLabel);
        if (selectedAppraise.tagList == null || selectedAppraise.tagList.size() == 0) {
            flowView.setVisibility(View.GONE);
        }else{
            flowView.setVisibility(View.VISIBLE);
            List<ImGroupChatAppraiseResponse.TagListBean> tagList = selectedAppraise.tagList;
            // Old tag views are cleared before the adapter receives the new list, so tags from a
            // previous rating do not accumulate.
            flowView.removeAllViews();
            adapter.setTags(tagList, isAppraised);
        }
    }

    /**
     * 设置问题标签
     * @param radioGroup  单选按钮组
     * @param list 问题标签数据
     * @param isAppraised true已评价，false待评价
     */
    private void setProblemTags(RadioGroup radioGroup,  List<ImGroupChatAppraiseResponse.TagListBean> list, boolean isAppraised){
        // Builds one radio button per problem type only while editing. In read-only mode the group
        // is left alone, since the caller has already hidden it.
        if (list != null && list.size() != 0) {
            if(!isAppraised){
                radioGroup.setVisibility(View.VISIBLE);
                // Text colour follows a selector, so the label changes colour with the checked
                // state.
                ColorStateList csl = context.getResources().getColorStateList(R.color.im_chat_bg_tag_color_selector);

                int horizontalSpace = DensityUtils2.dpToPx(context,5.0f);
                for (int i=0;i<list.size();i++) {
                    ImGroupChatAppraiseResponse.TagListBean problemTypes = list.get(i);
                    RadioButton radioButton = new RadioButton(context);
                    radioButton.setText(problemTypes.label);
                    radioButton.setTextColor(csl);
                    radioButton.setTextSize(13.0f);
                    // Removing the button drawable drops the radio circle, leaving the background
                    // selector to show the checked state like a chip.
                    radioButton.setButtonDrawable(null);
                    radioButton.setBackgroundResource(R.drawable.im_chat_group_ideo_bg_tag_selector);
                    radioButton.setSingleLine(true);
                    radioButton.setTag(problemTypes);
                    // Each button's id is its list index, which matches its child index when the
                    // group starts empty. The group listener relies on this to find the button
                    // with getChildAt.
                    radioButton.setId(i);

                    RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT,RadioGroup.LayoutParams.WRAP_CONTENT);
                    // Each button gets 5dp of space on its left and right, and none above or
                    // below.
                    params.setMargins(horizontalSpace,0,horizontalSpace,0);
                    radioButton.setLayoutParams(params);

                    radioGroup.addView(radioButton);
                }
            }

        }else{
            radioGroup.setVisibility(View.GONE);
        }
    }
}
