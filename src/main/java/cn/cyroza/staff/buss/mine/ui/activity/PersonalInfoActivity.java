/*
 * Shows the user's personal information as a list of PersonalData rows that the presenter supplies
 * through showPersonalInfo. onCreate loads data only when the network is connected. Otherwise it
 * shows a network error view whose reload button restarts the activity. Tapping the avatar row
 * opens a photo action sheet, and other rows are dispatched by their item flag to a web page, the
 * self-description editor or a help URL. onActivityResult routes returning results to the
 * presenter or the adapter by request and result code.
 */
package cn.cyroza.staff.buss.mine.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import cn.cyroza.staff.buss.account.R;
import cn.cyroza.staff.buss.base.ui.activity.BaseMvpActivity;
import cn.cyroza.staff.buss.mine.bean.PersonalData;
import cn.cyroza.staff.buss.mine.ui.adapter.PersonalInfoAdapter;
import cn.cyroza.staff.buss.mine.ui.adapter2.BaseClickAdapter;
import cn.cyroza.staff.buss.mine.ui.contract.IPersonalInfoContract;
import cn.cyroza.staff.buss.mine.ui.presenter.PersonalInfoPresenter;
import cn.cyroza.staff.buss.mine.urls.HelpUrls;
import cn.cyroza.staff.buss.scheme.SchemeJumper;

import com.cyroza.mcp.wap.view.ActionSheet;
import com.cyroza.mobile.frame.gutils.ListUtils;
import com.cyroza.mobile.frame.gutils.NetworkUtils;
import com.cyroza.mobile.frame.router.Router;
import com.cyroza.mobile.frame.router.annotation.IActivity;
import com.cyroza.mobile.widget.statusview.OnReLoadClickListener;
import com.cyroza.mobile.widget.statusview.StatusLayoutManager;
import com.cyroza.mobile.widget.titlebar.TitleBar;
import com.cyroza.mobile.widget.titlebar.util.StatusBarUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * <p>类描述<p/>
 * 个人信息
 */
@IActivity(value = "/SAccount/PersonalInfoActivity",html = "/personal_info.html")

public class PersonalInfoActivity extends BaseMvpActivity<IPersonalInfoContract.PersonalInfoView, IPersonalInfoContract.IPersonalInfoPresenter>
        implements IPersonalInfoContract.PersonalInfoView {
    /**
     * 标题栏控件
     */
    private TitleBar mTitleBar;

    /**
     * 信息列表控件
     */
    private RecyclerView mInfoList;

    /**
     * 数据适配器
     */
    private PersonalInfoAdapter mAdapter;

    /**
     * Data列表
     */
    private ArrayList<PersonalData> mDataList;
    /**
     * 网络异常提示
     */
    private LinearLayout mToastContainer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_activity_personal_info);
        // White status bar, set before the title bar and list so the screen starts with matching
        // colours.
        StatusBarUtils.setColor(this, Color.WHITE,0,true);
        initTitle();
        initView();
        // Must come after initView, because it needs presenter access and mToastContainer, which
        // initView looks up.
        checkNetwork();
    }

    /**
     * 初始化布局
     */
    private void initView() {
        mInfoList = (RecyclerView) findViewById(R.id.rv_ac_info_list);
        mInfoList.setLayoutManager(new LinearLayoutManager(this));

        mAdapter = new PersonalInfoAdapter(this);
        // The adapter reports the tapped position as an Integer, which serves both as the avatar
        // check and as an index into mDataList.
        mAdapter.setOnItemSelectListener(new BaseClickAdapter.OnItemSelectListener() {
            @Override
            public void onItemSelect(Object item) {
                if(item==null)return;
                // Any exception here, such as a non-Integer item or a position past the end of
                // mDataList, is caught and the tap is ignored.
                try {
                    int i = (Integer) item;
                    //添加头像
                    if(i == presenter.getAvatarItemPos()){
                        ActionSheet actionSheet = new ActionSheet(PersonalInfoActivity.this);
                        // -1 leaves no menu entry pre-checked.
                        actionSheet.setCheckedItem(-1);
                        actionSheet.addMenuItem("拍照", "从相册选择");
                        actionSheet.setMenuListener(new ActionSheet.MenuListener() {
                            @Override
                            public void onItemSelected(int item, String content) {
                                // The chosen menu text decides which presenter method runs.
                                // Cancelling the sheet does nothing.
                                if (content.equals("拍照")) {
                                    presenter.processPhoto(PersonalInfoActivity.this);
                                } else if (content.equals("从相册选择")) {
                                    presenter.processCamera(PersonalInfoActivity.this);
                                }
                            }
                            @Override
                            public void onCancel() {
                            }
                        });
                        actionSheet.show();
                    }
                    //个人信息点击跳转
                    if (!ListUtils.isEmpty(mDataList)) {
                        // Indexes mDataList directly, so the adapter rows must stay in the same
                        // order as mDataList.
                        PersonalData data = mDataList.get(i);
                        // Flag 1 opens the row's URL in the web activity, 2 opens the description
                        // editor, 3 opens the video help guide, and 4 opens the row's URL through
                        // SchemeJumper. Other flags do nothing.
                        switch (data.getItemFlag()) {
                            case 1:
                                interStaffPowerPortrayal(data);
                                break;
                            case 2:
                                interStaffDescripiton(data);
                                break;
                            case 3:
                                toVideoPermission();
                                break;
                            case 4:
                                SchemeJumper.jumpToUrl(PersonalInfoActivity.this
                                        , data.getJumpurl());
                                break;
                        }
                    }
                }catch (Exception e){
                }
            }
        });

        // Marks the avatar row in the adapter, using the position the presenter reports.
        mAdapter.setSelectedPosition(presenter.getAvatarItemPos());
        mInfoList.setAdapter(mAdapter);
        mToastContainer= (LinearLayout) findViewById(R.id.ll_toast_container);
    }

    /**
     * 初始化标题栏控件
     */
    private void initTitle() {
        mTitleBar = (TitleBar) findViewById(R.id.tb_ac_info_title);
        TitleBar.TitleBuilder builder = new TitleBar.TitleBuilder()
                .showLine(false)
                .leftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });
        mTitleBar.setBackgroundColor(ContextCompat.getColor(this,android.R.color.white));
        mTitleBar.setTitleBarBuilder(builder);
    }

    /**
     * 处理头像、自我描述等页面返回的结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 5 hands control to the presenter without reading the returned data.
        if (requestCode == 5) {
            presenter.processCameraResult(this);
        } else {
            //裁剪后的图片路径
            if (resultCode == 4) {
                // For any other request, result code 4 carries a cropped image path under
                // "crop_path" in the extras. The path is uploaded only when it is non-empty, and
                // data is expected to be non-null here.
                String originalPath;
                Bundle extras = data.getExtras();
                originalPath = extras.getString("crop_path");
                if (!TextUtils.isEmpty(originalPath)) {
                    presenter.uploadAvatar(new File(originalPath));
                }
            }else if(requestCode == 100 && data!=null){
                String desc = data.getStringExtra("RESULT_PARAMS_DESCRIPTION");
                if(!TextUtils.isEmpty(desc)){
                    mAdapter.setItemFlagInfo(desc);
                }
            }else if(requestCode==1122){
                presenter.getPersonalInfo(this);
            }
        }
    }

    @Override
    public IPersonalInfoContract.IPersonalInfoPresenter createPresenter() {
        presenter = new PersonalInfoPresenter();
        return presenter;
    }

    @Override
    public void showLoading(String info) {
        // An empty message shows the default loading dialog, and any other message is passed
        // through as the dialog text.
        if (TextUtils.isEmpty(info)){
            showLoadingDialog();
        }else {
            showLoadingDialog(info);
        }
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    @Override
    public void showVidioShopping(String flag) {
        // Updates the row whose title matches the ac_video_title string with the given flag text.
        mAdapter.updatePersonalInfoByTitle(getString(R.string.ac_video_title),flag);
    }

    @Override
    public void showPersonalInfo(ArrayList<PersonalData> dataList) {
        mDataList = dataList;
        // Kept in a field because row taps index into this same list.
        mAdapter.setItems(mDataList);
    }

    @Override
    public void updateUserAvatar(String headUrl) {
        // The adapter shows the new avatar URL on the selected avatar row.
        mAdapter.setSelectedInfo(headUrl);
    }

    public static void show(Context context) {
        context.startActivity(new Intent(context, PersonalInfoActivity.class));
    }

    /**
     * 刷新当前页面
     */
    private void refresh(){
        // Reloads by finishing this instance and starting a new one, so onCreate runs again and
        // repeats the network check.
        finish();
        startActivity(new Intent(this, PersonalInfoActivity.class));
    }
    /**
     * 请求网络生服务端数据
     */
    private void checkNetwork(){

        // When there is no connection, the error view goes into mToastContainer and no request is
        // made until the user taps reload.
        if (NetworkUtils.isConnected(this)) {
            presenter.getPersonalInfo(this);
        }else{
            new StatusLayoutManager
                    .StatusLayoutBuilder(mToastContainer)
                    .setOnReLoadClickListener(new OnReLoadClickListener() {
                        @Override
                        public void onReLoadClick(View view) {
                          refresh();
                        }
                    })
                    .build()
                    .showNetworkError();
        }
    }

    /**
     * 员工画像跳转
     *
     * @param data 个人信息条目
     */
    private void interStaffPowerPortrayal(PersonalData data) {
        // A row with an empty URL does nothing on tap.
        if (!TextUtils.isEmpty(data.getJumpurl())) {
            Router.getInstance()
                    .build("/wap/BaseWapActivity")
                    .withString("wap_url", data.getJumpurl())
                    .navigate(this);
        }
    }

    /**
     * 自我描述
     */
    private void interStaffDescripiton(PersonalData data) {
        Intent intent = new Intent(this, MineDescriptionActivity.class);
        // Passes the current description to the editor only when it is non-empty. The editor's
        // reply returns through request code 100 in onActivityResult.
        if(data!=null && !TextUtils.isEmpty(data.getExtString())){
            intent.putExtra("strInstructionContent", data.getExtString());
        }
        startActivityForResult(intent,
                100);
    }

    /**
     * 权限跳转
     */
    private void toVideoPermission(){
        // Opens the fixed video guide URL, which does not come from the row's data.
        SchemeJumper.jumpToUrl(this, HelpUrls.videoGuideUrl);
    }
}
