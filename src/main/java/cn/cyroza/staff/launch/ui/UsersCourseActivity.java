/*
 * Shows the first-launch guide: four full-screen images in a ViewPager, with a row of dots that
 * follows the current page and can select it. The last page has a go button, and the adapter also
 * puts a click listener on the whole last page. Either one writes IsFirstLaunch=false through
 * LaunchCache, opens login with the pushSchemeUrl passed in, and finishes. LaunchActivity starts
 * this screen for a result and finishes when it closes.
 */
package cn.cyroza.staff.launch.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.cyroza.staff.R;
import cn.cyroza.staff.buss.base.ui.activity.BaseActivity;
import cn.cyroza.staff.launch.adapter.LaunchPageAdapter;
import cn.cyroza.staff.launch.cache.LaunchCache;

import com.cyroza.mobile.frame.router.Router;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

/**
 * describe:引导页
 */
public class UsersCourseActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private Context mContext;
    private ViewPager mViewPager;
    private ArrayList<View> mViews;
    private String mPushSchemeUrl;
    private LaunchPageAdapter mVpAdapter;
    /**
     * The page count and dot count both come from this array. The last entry is the page with the
     * button, and the dots layout needs at least this many children.
     */
    private static final int M_PICS[] = {
            R.drawable.app_launch_user_lead_xn_img1,
            R.drawable.app_launch_user_lead_xn_img2,
            R.drawable.app_launch_user_lead_xn_img3,
            R.drawable.app_launch_user_lead_xn_img4};


    /**
     * Index of the dot currently shown as disabled; setCurDot keeps it in step with the pager.
     */
    private int mCurrentIndex; //当前View的Index
    private ImageView[] mPoints;//引导页小点

    /**
     * Started for a result, so the caller's onActivityResult fires with requestCode when this
     * activity finishes. schemeUrl is carried through as the pushSchemeUrl extra and may be null.
     */
    public static void enterInto(FragmentActivity activity, String schemeUrl, int requestCode) {
        Intent intent = new Intent(activity, UsersCourseActivity.class);
        intent.putExtra("pushSchemeUrl", schemeUrl);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The platform requires requestWindowFeature to come before setContentView. initView must
        // run before initListener and initData, which use the adapter and list it creates.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.app_activity_launch_users_course);
        initParams();
        initView();
        initListener();
        initData();
        dealNotchScreen();
    }

    private void initParams() {
        mContext = UsersCourseActivity.this;
        Intent intent = getIntent();
        mPushSchemeUrl = intent.getStringExtra("pushSchemeUrl");
    }

    private void initView() {
        mViews = new ArrayList<>();
        mViewPager = (ViewPager) findViewById(R.id.vp_launch_users_course_imgs);
        // The adapter keeps this same list, so pages added in initData show once setAdapter is
        // called.
        mVpAdapter = new LaunchPageAdapter(mViews);
    }

    private void initListener() {
        //最后一页的点击事件
        mVpAdapter.setClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Written before navigation, so the next LaunchActivity start reads false and
                // skips the guide.
                LaunchCache.getInstance().createTextCache(UsersCourseActivity.this).putBooleanAndCommit("IsFirstLaunch", false);
                Router.getInstance().build("/SLogin/LoginActivity")
                        .putExtra("pushSchemeUrl", mPushSchemeUrl).navigate(UsersCourseActivity.this);
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    // 加载引导页图片
    private void initData() {
        for (int i = 0; i < M_PICS.length; i++) {
            // Every page except the last is a plain image; the last inflates a layout holding an
            // image and the go button.
            if (i != M_PICS.length - 1) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                ImageView imageView = (ImageView) View.inflate(mContext, R.layout.app_item_launch_users_course_noclick, null);
                imageView.setLayoutParams(layoutParams);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setImageResource(M_PICS[i]);
                mViews.add(imageView);
            } else {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                RelativeLayout layout = (RelativeLayout) View.inflate(mContext, R.layout.app_item_launch_users_course_click, null);
                ImageView iv = (ImageView) layout.findViewById(R.id.iv_course4);
                Button go = (Button) layout.findViewById(R.id.bt_go);
                layout.setLayoutParams(layoutParams);
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                iv.setImageResource(M_PICS[i]);
                go.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // The button path also passes the pushSchemeUrl extra on to login.
                        LaunchCache.getInstance().createTextCache(UsersCourseActivity.this).putBooleanAndCommit("IsFirstLaunch", false);
                        Router.getInstance().build("/SLogin/LoginActivity")
                                .putExtra("pushSchemeUrl", mPushSchemeUrl).navigate(UsersCourseActivity.this);
                        finish();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                mViews.add(layout);
            }
        }
        // Attached only after all pages are in the list, because the pager asks for getCount when
        // the adapter is set.
        mViewPager.setAdapter(mVpAdapter);
        mViewPager.setOnPageChangeListener(this);
        initPoint();

    }

    private void initPoint() {
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.ll_launch_users_course_points);
        mPoints = new ImageView[M_PICS.length];
        for (int i = 0; i < M_PICS.length; i++) {
            // Dot i is the i-th child of the dots layout. Its tag holds i so onClick can map a
            // tapped dot back to a page.
            mPoints[i] = (ImageView) linearLayout.getChildAt(i);
            //默认开始的描点
            mPoints[i].setEnabled(true);
            mPoints[i].setOnClickListener(this);
            mPoints[i].setTag(i);
        }
        mCurrentIndex = 0;
        // A disabled dot marks the current page: all dots start enabled, then the dot for page 0
        // is disabled.
        mPoints[mCurrentIndex].setEnabled(false);
    }

    /**
     * 处理刘海屏
     */
    private void dealNotchScreen(){
        notchtools.geek.com.notchtools.a_2.a().a(this);
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if(hasFocus){
            notchtools.geek.com.notchtools.a_2.a().b(this);
        }
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the dots in step when the user swipes.
        setCurDot(position);
    }


    @Override
    protected boolean isRuledOut() {
        return true;
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Changing the pager also fires onPageSelected, and whichever setCurDot call runs second
        // returns early because the index already matches.
        int position = (Integer)v.getTag();
        setCurView(position);
        setCurDot(position);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 设置当前view
     */
    private void setCurView(int position)
    {
        // Ignores indexes outside 0 to M_PICS.length - 1.
        if (position < 0 || position >= M_PICS.length) {
            return;
        }
        mViewPager.setCurrentItem(position);
    }

    /**
     * 设置当前的小点的位置
     */
    private void setCurDot(int positon)
    {
        // Example: with current 0 and positon 2, dot 2 is disabled, dot 0 is re-enabled, and
        // current becomes 2. Repeating 2 returns here and changes nothing.
        if (positon < 0 || positon > M_PICS.length - 1 || mCurrentIndex == positon) {
            return;
        }
        mPoints[positon].setEnabled(false);
        mPoints[mCurrentIndex].setEnabled(true);
        mCurrentIndex = positon;
    }
}
