/*
 * Lets a user edit a circle's introduction in a text box capped at 200 characters and submit it to
 * the server. Emojis come from a two-page picker. On start the activity reads the old intro and
 * group id from the launching intent, then builds the views, the emoji pages and the page-dot
 * indicator. Clicks on the emoji and text widgets switch between the soft keyboard and the emoji
 * panel. The title bar's right action sends the trimmed text through CircleService, then shows a
 * toast and finishes on success.
 */
package com.cyroza.social.circle.legacy.view.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.com.cyroza.dalmevan.api.CallbackV2;

import com.cyroza.common.base.GBaseActivity;
import com.cyroza.fxbim.utils.SmileUtils;
import com.cyroza.im.chat.face.adapter.FaceAdapter;
import com.cyroza.im.chat.face.adapter.FacePagerAdapter;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.cyroza.social.R;
import com.cyroza.social.circle.legacy.model.bean.CircleInfoUpdateResponse;
import com.cyroza.social.circle.legacy.model.bean.GroupInfoModifySendBean;
import com.cyroza.social.circle.model.CircleService;
import com.cyroza.social.topic.view.PasteEditText;
import com.mx.ixtero.MApi;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.cyroza.widget.ExpandGridView;
import org.cyroza.widget.GCommonTitleBar;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 修改圈子简介界面：GroupDetailIntroModifyActivity
 */
public class GroupDetailIntroModifyActivity extends GBaseActivity implements View.OnClickListener {
    /**
     * Both values come from the launching Intent extras "oldIntro" and "groupId". Either may be
     * null if the caller did not supply it.
     */
    private String oldIntro,groupId;
    private PasteEditText mEditTextContent;//简介内容输入框
    private TextView mTvNumber;
    /**
     * Makes the over-limit toast appear once per run of over-limit edits. It is cleared after the
     * toast is shown and set back to true as soon as the trimmed text fits again.
     */
    private boolean showToast=true;
    private ImageView iv_emoticons_normal;//表情按钮
    private ImageView iv_emoticons_checked;//表情选中
    private FrameLayout emojiIconContainer;//表情容器
    private ViewPager expressionViewpager;//表情容器下的Viewpager
    private View more;//表情容器和加号按钮的父布局
    private RadioGroup rgFaceTabs;//表情分类的RadioGroup
    private ImageView[] facePointArr;//表情下标的Point
    /**
     * Points at the dot currently drawn as selected, so changeCurrentPoint can reset it before
     * highlighting the new one. It starts as dot 0.
     */
    private ImageView prePointFace;//上一个选中的表情下标
    private LinearLayout linearFacePoints;//表情下标的父布局
    private InputMethodManager manager; // 输入法管理器
    /**
     * While this view is visible, taps on emoji grid items are ignored entirely, delete key
     * included.
     */
    private View buttonSetModeKeyboard;//控制出现键盘或表情

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_detail_intro_modify);
        // Order matters: initParams must run first because initViews reads oldIntro to pre-fill
        // the box and counter.
        initParams();
        initViews();
        initDatas();
    }

    private void initParams() {
        Intent intent=getIntent();
        oldIntro=intent.getStringExtra("oldIntro");
        groupId=intent.getStringExtra("groupId");
    }

    private void initViews() {
        mEditTextContent = (PasteEditText) findViewById(R.id.pet_group_intro);
        manager=(InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        mTvNumber = (TextView) findViewById(R.id.tv_intro_number);
        iv_emoticons_normal = (ImageView) findViewById(R.id.iv_emoticons_normal);
        iv_emoticons_checked = (ImageView) findViewById(R.id.iv_emoticons_checked);
        // Only one of the two emoji icons is visible at a time. The checked icon starts hidden,
        // meaning the panel starts closed.
        iv_emoticons_checked.setVisibility(View.INVISIBLE);
        more = findViewById(R.id.ly_more_chat_option);
        emojiIconContainer = (FrameLayout) findViewById(R.id.fl_face_container);
        expressionViewpager = (ViewPager) findViewById(R.id.vPager);
        rgFaceTabs = (RadioGroup) findViewById(R.id.rg_face_tab_group);
        buttonSetModeKeyboard = findViewById(R.id.btn_show_keyboard);
        iv_emoticons_normal.setOnClickListener(this);
        iv_emoticons_normal.requestFocus();
        iv_emoticons_checked.setOnClickListener(this);
        mEditTextContent.setOnClickListener(this);
        // The counter is set here only when there is an old intro. For example, a 150-character
        // intro shows "50". It is also refreshed later by the watcher on every edit.
        if (!TextUtils.isEmpty(oldIntro)){
            mEditTextContent.setText(oldIntro);
            mTvNumber.setText(""+(200-oldIntro.length()));
        }
        // Attached after setText, so the pre-fill above does not trigger the watcher's trimming or
        // toast.
        textChangeListener(mEditTextContent,mTvNumber,200);
        GCommonTitleBar tbGroupIntro=(GCommonTitleBar)findViewById(R.id.tbar_modify_group_intro);
        tbGroupIntro.setListener(titleBarListener);
    }

    private void initDatas() {
        loadFaceContainerData();
        // Must run before any page change, because the page listener set in loadFaceContainerData
        // uses linearFacePoints, which is created here. The count of 2 matches the two emoji
        // pages.
        displayProgressPointIndicator(2, emojiIconContainer);
        initFaceTabs();
    }
    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Opening the panel hides the keyboard first, so the two do not share the screen.
            case R.id.iv_emoticons_normal:
                hideKeyboard();// 隐藏键盘
                more.setVisibility(View.VISIBLE);//表情布局显示
                iv_emoticons_normal.setVisibility(View.INVISIBLE);//表情选中，普通表情图标不可见
                iv_emoticons_checked.setVisibility(View.VISIBLE);
                emojiIconContainer.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_emoticons_checked:
                iv_emoticons_normal.setVisibility(View.VISIBLE);
                iv_emoticons_checked.setVisibility(View.INVISIBLE);
                emojiIconContainer.setVisibility(View.GONE);
                more.setVisibility(View.GONE);
                // toggleSoftInput flips the keyboard's current state rather than forcing it shown.
                // It is called after the panel was hidden by the branch above.
                manager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                break;
            // Tapping the text box only collapses the emoji panel and restores the normal icon.
            // The keyboard itself is left to the edit field.
            case R.id.pet_group_intro:
                more.setVisibility(View.GONE);//表情和加号的父布局不可见
                iv_emoticons_normal.setVisibility(View.VISIBLE);
                iv_emoticons_checked.setVisibility(View.INVISIBLE);
                emojiIconContainer.setVisibility(View.GONE);
                break;
            default:
                break;

        }
        // Tracking runs after the switch for every click, whichever view was hit.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 输入监听，输入字数控制
     * @param etTopic 输入框
     * @param tvTopicLimit 数字显示
     * @param num 控制字数的数据
     */
    private void textChangeListener(EditText etTopic,TextView tvTopicLimit,int num){
        // The watcher enforces the num limit after each edit and keeps the remaining-count label
        // in sync. temp holds the latest text seen by onTextChanged, and afterTextChanged checks
        // its length.
        etTopic.addTextChangedListener(new TextWatcher() {
            private CharSequence temp ;//当前输入的字符
            private int  selectionStart ;//记录光标
            private int  selectionEnd;
            public void beforeTextChanged(CharSequence charSequence, int start,
                                          int before, int count) {
            }
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                temp = s;
            }
            @Override
            public void afterTextChanged(Editable s) {
                String editable = s.toString();
                // The remaining count uses the trimmed length, so leading and trailing spaces are
                // not counted. It goes negative briefly when the limit is exceeded, before the
                // trim below runs.
                int len =num - editable.trim().length();
                tvTopicLimit.setText("" + len);
                 selectionStart = etTopic.getSelectionStart();
                 selectionEnd = etTopic.getSelectionEnd();
                // Overflow is measured on trimmed text. For example, 201 non-space characters
                // exceed num = 200, while 200 characters plus trailing spaces do not.
                if (temp.toString().trim().length() > num) {
                    if(showToast) {
                        ToastUtils.showText("圈子简介不能超过200字！");
                        showToast=false;
                    }
                    // If the cursor is past the limit, everything from index num up to the cursor
                    // is cut. For example, typing at the end of 200 characters gives selectionEnd
                    // 201, so delete(200, 201) removes the new character. Otherwise only the
                    // character just before the cursor is removed.
                    if (selectionEnd>num){
                        s.delete(num, selectionEnd);
                    }else {
                        s.delete(selectionStart-1, selectionEnd);
                    }
                    // Resetting the text and placing the cursor at the end means, after a trim,
                    // the cursor always ends at the end of the text, not where the user was
                    // typing.
                    etTopic.setText(s);
                    etTopic.setSelection(s.length());//传递光标给（删除数字后）新编辑
                }else{
                    // Re-arms the toast once the text is back within the limit.
                    showToast=true;
                }

            }
        });
    }
    /**
     * 表情容器显示时将其隐藏
     *
     * @param v
     */
    public void editClick(View v) {
        // The emoji panel is collapsed only when it is open. Otherwise the call changes nothing.
        if (more.getVisibility() == View.VISIBLE) {
            more.setVisibility(View.GONE);
            iv_emoticons_normal.setVisibility(View.VISIBLE);
            iv_emoticons_checked.setVisibility(View.INVISIBLE);
        }
    }


    /** 加载表情容器里面的数据<br/>
     * 将表情数据拆分成两页，分别放入ViewPager中。
     */
    private void loadFaceContainerData() {

         // The face list has 35 names. Page 1 gets the first 20 and page 2 the remaining 15, and
         // each page gets a delete key appended.
         List<String> faceNameList = getFaceNameList();
         View gridviewSystem = getFacePager(1, faceNameList);// 系统表情分一组，分两页
         View gridviewSystem2 = getFacePager(2, faceNameList);// 系统表情分一组，分两页

         List<View> facesContainer = new ArrayList<View>();
         facesContainer.add(gridviewSystem);
         facesContainer.add(gridviewSystem2);

         // 给ViewPager设置内容填充器
        FacePagerAdapter faceAdapter = new FacePagerAdapter(facesContainer);
         expressionViewpager.setAdapter(faceAdapter);
         // onPageSelected keeps the dot indicator and the system tab in step with the page the
         // user swipes to.
         expressionViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

             @Override
             public void onPageSelected(int position) {
                 //position为0或1时为系统表情页，显示系统表情,且显示下标
                 if (position == 0 || position == 1) {
                     // Positions 0 and 1 are the two system pages. The matching dot is
                     // highlighted, and the page index is stored as the tag on the tab group's
                     // first child, so reselecting the system tab reopens that page.
                     linearFacePoints.setVisibility(View.VISIBLE);
                     changeCurrentPoint(position);
                     rgFaceTabs.getChildAt(0).setTag(position);// 刚选中系统表情tab时，赋予该tab该页标签值
                     rgFaceTabs.check(R.id.rb_face_tab_system);
                 } else {// 其它为自定表情
                     // For other positions, a page view's tag is expected to be an int array.
                     // Index 0 is the tab id to check, and index 1 is 1 when that group has a
                     // single page, which hides the dots.
                     FacePagerAdapter adapter1 = (FacePagerAdapter) expressionViewpager.getAdapter();
                     View targetPage2 = adapter1.getViewAt(position);// 获得当前页面的view
                     if (null != targetPage2.getTag()) {// 如果tag中有自定表情tab下标,则取出赋给该tab选中;否则不处理
                         int[] tabTag = (int[]) targetPage2.getTag();
                         rgFaceTabs.check(tabTag[0]);
                         if (tabTag[1] == 1) {// 单页
                            linearFacePoints.setVisibility(View.INVISIBLE);
                         } else {
                             linearFacePoints.setVisibility(View.VISIBLE);
                         }
                     }
                 }
             }

             @Override
             public void onPageScrolled(int arg0, float arg1, int arg2) {
             }

             @Override
             public void onPageScrollStateChanged(int arg0) {
             }
         });

     }

    /**
     * Builds a horizontal row of count dot images, each 20x20 with margins. The row is pinned to
     * the bottom center of the given container. The first dot uses the "next" drawable as
     * selected, and all others use the plain one.
     */
    private void displayProgressPointIndicator(int count, FrameLayout faceIndicator) {

        linearFacePoints = new LinearLayout(GroupDetailIntroModifyActivity.this);
        linearFacePoints.setVisibility(View.VISIBLE);
        linearFacePoints.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout.LayoutParams pointsLayParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearFacePoints.setLayoutParams(pointsLayParams);

        // The dot array is sized from count, so changeCurrentPoint must only be given indices
        // below count.
        facePointArr = new ImageView[count];
        for (int i = 0; i < count; ++i) {
            facePointArr[i] = new ImageView(GroupDetailIntroModifyActivity.this);
            LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(20, 20);// 定义新的点

            if (0 == i) {
                facePointArr[i].setImageResource(R.drawable.findcheap_index_viewpager_radiobtn_two_next);
            } else {
                facePointArr[i].setImageResource(R.drawable.findcheap_index_viewpager_radiobtn_two);
            }

            imageParams.setMargins(10, 5, 5, 10);
            facePointArr[i].setLayoutParams(imageParams); // 把现在的小点加入到pointLayout中
            linearFacePoints.addView(facePointArr[i]);// 使LinearLayout居中显示
            linearFacePoints.setGravity(Gravity.CENTER);

        }

         FrameLayout.LayoutParams faceParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                 FrameLayout.LayoutParams.WRAP_CONTENT);
         faceParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;// 确保新定义的的控件位于底部
        faceIndicator.addView(linearFacePoints, faceParams);// 加入新的控件在指示条部分
        // Records dot 0 as selected, matching the drawable chosen for i == 0 above.
        prePointFace = facePointArr[0];
    }

    /**
     * 初始化Tabs位置
     */
    private void initFaceTabs() {

        // Selecting the system tab jumps the pager back to the page remembered in the checked
        // button's tag, or to page 0 if no tag has been stored yet. The add tab does nothing.
        rgFaceTabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @SensorsDataInstrumented
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_face_tab_system:// 系统表情
                        // 获取系统表情选中的页数
                        View img = findViewById(group.getCheckedRadioButtonId());
                        if (null != img.getTag()) {
                            Integer tag = (Integer) img.getTag();
                            expressionViewpager.setCurrentItem(tag);
                        } else {
                            expressionViewpager.setCurrentItem(0);
                        }
                        linearFacePoints.setVisibility(View.VISIBLE);
                        break;

                    case R.id.rb_face_tab_add:// 添加表情
                        break;

                    default:
                        break;
                }
                SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
            }
        });
    }

    /**
     * 获取表情名称
     *
     * @return 表情名称列表
     */
    public List<String> getFaceNameList() {

        List<String> faceNames = new ArrayList<String>();

        // Produces the names "ee_1" through "ee_35" in order. These must match the field names
        // looked up on SmileUtils by reflection.
        for (int i = 1; i <= 35; i++) {
            faceNames.add("ee_" + i);
        }

        return faceNames;

    }

    /**
     * 获取表情Adapter
     *
     * @param faceNames
     *            请求的表情名数据
     * @param pageSize
     *            页码，1或2
     * @return 一页表情的View
     */
    public View getFacePager(int pageSize, List<String> faceNames) {

        // Lists of 20 names or fewer get no pager at all, and null is returned, for either page.
        if (faceNames.size() <= 20) { // 小于规定大小，不做处理
            return null;
        }

        List<String> newFaceNames = null;
        // pageSize is a page number, not a size. With 35 names, page 1 holds indices 0 to 19 plus
        // "delete_expression" (21 items), and page 2 holds indices 20 to 34 plus the delete key
        // (16 items).
        if (1 == pageSize) {
            newFaceNames = new ArrayList<String>();
            newFaceNames.addAll(faceNames.subList(0, 20));
            newFaceNames.add("delete_expression");
        }
        if (2 == pageSize) {
            newFaceNames = new ArrayList<String>();
            newFaceNames.addAll(faceNames.subList(20, faceNames.size()));
            newFaceNames.add("delete_expression");
        }
        if (null == newFaceNames || newFaceNames.isEmpty()) { // 数据为空，不做处理
            return null;
        }
        // The grid is tagged "system" so it can be found again inside the inflated page, where the
        // click handler is attached.
        View view = generateFaceAdapter(newFaceNames, 11, "system");
        ExpandGridView grid = (ExpandGridView) view.findViewWithTag("system");
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                String filename = (String) parent.getAdapter().getItem(position);
                // Emoji insertion and deletion happen only while the keyboard-mode button is not
                // visible.
                if (buttonSetModeKeyboard.getVisibility() != View.VISIBLE) {
                    if (!filename.equals("delete_expression")) { // 不是删除键，显示表情
                        // 这里用的反射，所以混淆的时候不要混淆SmileUtils这个类
                        try {
                            // The tapped name is used as a public static field name on SmileUtils.
                            // Its String value is turned into smiley text and inserted at the
                            // cursor. A missing class or field is only logged, and nothing is
                            // inserted.
                            Class clz = Class.forName("com.cyroza.fxbim.utils.SmileUtils");

                            Field field = clz.getField(filename);
                            mEditTextContent.getText().insert(mEditTextContent.getSelectionStart(), SmileUtils.getSmiledText(GroupDetailIntroModifyActivity.this.getApplication(), (String) field.get(null)));
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (NoSuchFieldException e) {
                            e.printStackTrace();
                        }
                    } else { // 删除表情
                        // The delete key removes one whole emoji token before the cursor. It finds
                        // the last "[" in the text before the cursor and deletes from there to the
                        // cursor.
                        int selectionStart = mEditTextContent.getSelectionStart();// 获取光标的位置
                        String body = mEditTextContent.getText().toString().substring(0, selectionStart);
                        int lastIndexOf = body.lastIndexOf("[");// 获取最后一个表情的位置
                        // Deletion happens only if that bracketed span is a known SmileUtils key.
                        // Otherwise, for example when the cursor sits after plain text or after
                        // "[" with no key, nothing is removed.
                        if (lastIndexOf != -1 && selectionStart > 0
                                && SmileUtils.containsKey(body.substring(lastIndexOf, selectionStart))) {// 判断最后一个表情图标是否存在
                            mEditTextContent.getText().delete(lastIndexOf, selectionStart);
                        }
                    }
                }
                SensorsDataAutoTrackHelper.trackListView(parent, v, position);
            }
        });

        return view;
    }

    /**
     * 切换当前选中页面的下标点
     */
    private void changeCurrentPoint(int item) {
        // Swaps the highlight: the previous dot goes back to the plain drawable, and item gets the
        // selected one. item must be 0 or 1 with two dots.
        linearFacePoints.setVisibility(View.VISIBLE);
        prePointFace.setImageResource(R.drawable.findcheap_index_viewpager_radiobtn_two);
        facePointArr[item].setImageResource(R.drawable.findcheap_index_viewpager_radiobtn_two_next);
        prePointFace = facePointArr[item];
    }

    /****
     * 生成适配器，即一页表情
     *
     * @param faceNames
     *            表情名称列表
     * @param pageEmojNum
     *            每页表情个数
     * @param tag
     *            标签
     * @return 一页表情的View
     */
    public View generateFaceAdapter(List<String> faceNames, int pageEmojNum, String tag) {
        View view = View.inflate(this, R.layout.expression_gridview, null);
        GridView gridview = (GridView) view.findViewById(R.id.gridview);
        gridview.setTag(tag);// 绑定标志
        // Each page gets a FaceAdapter built from the given names, with pageEmojNum passed along.
        // The caller sets 11 for the system pages.
        gridview.setAdapter(new FaceAdapter(this, 1, faceNames, pageEmojNum));
        return view;

    }

    private void hideKeyboard() {
        // peekDecorView returns null before the window's decor exists. In that case there is no
        // window token, and hiding is skipped.
        View v = getWindow().peekDecorView();
        if (null != v) {
            manager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * Action 2 is the left back button, which hides the keyboard and goes back. Action 3 is the
     * right "done" text, which submits the new intro.
     */
    GCommonTitleBar.OnTitleBarListener titleBarListener =new GCommonTitleBar.OnTitleBarListener() {
        @Override
        public void onClicked(View v, int action, String extra) {
            if (action==2){// 左侧返回按钮
                hideKeyboard();//返回时隐藏键盘
                onBackPressed();
            }else if (action==3){// 右侧完成文字
                // The text is trimmed before comparing and sending, so whitespace-only edits count
                // as empty.
                final String introInfo=mEditTextContent.getText().toString().trim();
                // No request is sent when the trimmed text equals the old intro, or when both are
                // empty. In both cases the screen simply closes.
                if(!(TextUtils.isEmpty(oldIntro))&&oldIntro.equals(introInfo)){//内容未修改时直接返回
                    hideKeyboard();//返回时隐藏键盘
                    onBackPressed();
                    return;
                }
                if (TextUtils.isEmpty(oldIntro)&&TextUtils.isEmpty(introInfo)){
                    hideKeyboard();//返回时隐藏键盘
                    onBackPressed();
                    return;
                }
                // Reaching here means the text changed. That includes clearing an existing intro,
                // which sends an empty introduction.
                GroupInfoModifySendBean infoModifySendBean=new GroupInfoModifySendBean();
                infoModifySendBean.setIntroduction(introInfo);
                // The update is posted asynchronously. The activity closes only in onSuccess, so
                // it stays open on errors and failures.
                MApi.instance().getServiceV2(CircleService.class).updateGroupDetailInfoV2(groupId,infoModifySendBean).enqueue(new CallbackV2<CircleInfoUpdateResponse>(CircleInfoUpdateResponse.class) {
                    @Override
                    protected void onSuccess(Response<CircleInfoUpdateResponse> response, Retrofit retrofit) {
                        hideKeyboard();//提交后隐藏键盘
                        // Only an emptied intro counts as applied at once. It sets RESULT_OK with
                        // "groupIntro" for the caller. A non-empty intro shows a pending-review
                        // toast and returns no result data.
                        if (TextUtils.isEmpty(introInfo)){
                            ToastUtils.showText("修改成功");
                            Intent intent=new Intent();
                            intent.putExtra("groupIntro",introInfo);
                            setResult(RESULT_OK,intent);
                        }else {
                            ToastUtils.showText("你修改的内容，已经提交审核，审核成功后将会自动展示新内容");
                        }

                        // Success always finishes the screen, whichever branch ran.
                        GroupDetailIntroModifyActivity.this.finish();
                    }

                    @Override
                    protected void onResponseWithCode400(Response<CircleInfoUpdateResponse> response, String msg, Retrofit retrofit) {
                        // 403 means the circle failed review. 422 shows the server message only
                        // when the body carries error code "3", or when the body or its error is
                        // absent. Other codes always show msg.
                        int code = response.code();
                        if (code==403){
                            ToastUtils.showText("该圈子审核未通过！");
                        }else if(code==422){
                            CircleInfoUpdateResponse infoUpdateResponse=response.body();
                            if ((infoUpdateResponse!=null)&&infoUpdateResponse.getError()!=null){
                                if ("3".equals(infoUpdateResponse.getError().getCode())){
                                    ToastUtils.showText(msg);
                                }
                            }else {
                                ToastUtils.showText(msg);
                            }
                        } else{
                            ToastUtils.showText(msg);
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // Network failures only log and show the generic network-unavailable
                        // toast. The screen stays open so the user can retry.
                        t.printStackTrace();
                        ToastUtils.showResource(R.string.comm_request_network_unavaliable);
                    }

                    @Override
                    protected void onError(int errorCode, String errorMessage, Retrofit retrofit) {
                    }
                });

            }
        }
    };
}
