/*
 * Shows the catalogue of face sets fetched from the server, as a list and as an auto-scrolling
 * banner pager. loadFaceListInfo runs on start when a network is available, on every restart and
 * on the empty view's reload. Its callback marks each set as downloaded or not, passes the list to
 * the list adapter, and fills the banner only once. ImageHandler moves the banner one page every 5
 * s, driven by the pager's scroll callbacks. A second handler, also given to FaceListAdapter,
 * shows and hides a progress dialog.
 */
package com.cyroza.im.chat.face.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import cn.com.cyroza.dalmevan.api.Callback;

import com.cyroza.common.base.GBaseActivity;
import com.cyroza.ecmall.core.widget.EmptyViewBox;
import com.cyroza.im.chat.face.adapter.FaceBannerPagerAdapter;
import com.cyroza.im.chat.face.adapter.FaceListAdapter;
import com.cyroza.im.chat.face.bean.EntityMsgFace;
import com.cyroza.im.chat.face.bean.FaceGroup;
import com.cyroza.im.chat.face.bean.FaceSetListResponse;
import com.cyroza.im.chat.face.utils.FaceStorage;
import com.cyroza.im.dao.IMDBHelper;
import com.cyroza.im.service.EmoticonApi;
import com.cyroza.mim.R;
import com.cyroza.mobile.frame.util.ListUtils;
import com.cyroza.mobile.frame.util.NetworkUtils;
import com.mx.ixtero.MApi;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.cyroza.widget.GCommonTitleBar;

import retrofit2.Response;
import retrofit2.Retrofit;

public class FaceManageActivity extends GBaseActivity implements GCommonTitleBar.OnTitleBarListener{
    /**
     * Stays null until the first load that returns faces; once set, later reloads skip rebuilding
     * the banner and starting a second scroll chain.
     */
    private List<EntityMsgFace> banners;
    private FaceBannerPagerAdapter pagerAdapter;
    private ViewPager vPager;
    private ListView lv_faceset;
    /**
     * The adapter is built with this list, but each successful load replaces the field and hands
     * the new list to the adapter through setFaceList.
     */
    private List<EntityMsgFace> faceset;
    private FaceListAdapter adp;
    private GCommonTitleBar title_bar;

    /**
     * Message codes read by the handler field at the end of the class.
     */
    public static int PRO_FACELOAD = 1;
    public static int PRO_FACELOADOVER = 2;

    private ProgressDialog dialog;
    private EmptyViewBox emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_activity_face_manage);
        initView();
    }
    /**
     * Adapters, listeners and the empty view are created before the first load because its
     * callback uses adp, pagerAdapter, vPager and emptyView.
     */
    public void initView() {
        faceset = new ArrayList<EntityMsgFace>();
        title_bar = (GCommonTitleBar) findViewById(R.id.title_bar);
        title_bar.setListener(this);

        vPager = (ViewPager) findViewById(R.id.vPager);

        // Starts empty; it gets faces only in the first successful non-empty load.
        pagerAdapter = new FaceBannerPagerAdapter(this, new ArrayList<EntityMsgFace>());
        vPager.setAdapter(pagerAdapter);
        vPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int index) {
                // Sends the selected index so the handler's counter follows manual swipes and the
                // next tick moves on from the page on screen.
                imageHandler.sendMessage(Message.obtain(imageHandler, ImageHandler.MSG_PAGE_CHANGED, index, 0));
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    // Dragging: the pause message makes the handler drop the
                    // pending tick, so auto-scroll stops while the finger is down.
                    case ViewPager.SCROLL_STATE_DRAGGING:// 手势滑动中
                        imageHandler.sendEmptyMessage(ImageHandler.MSG_PAUSE_PALY);
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:
                        break;
                    // Idle: a fresh tick is queued 5 s out; the handler removes any older one
                    // first, so only one chain runs.
                    case ViewPager.SCROLL_STATE_IDLE:// 空闲中
                        imageHandler.sendEmptyMessageDelayed(ImageHandler.MSG_UPDATE_IMAGE, ImageHandler.MSG_DELAY);
                        break;
                }
            }
        });
        lv_faceset = (ListView) findViewById(R.id.lv_face_manage_faceset_list);
        lv_faceset.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Read from the adapter, so the item carries the download flag set by the latest
                // load.
                EntityMsgFace face = (EntityMsgFace) adp.getItem(position);
                Intent intent = new Intent(FaceManageActivity.this, FaceDetailActivity.class);
                intent.putExtra("face", face);
                startActivity(intent);
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
            }
        });
        emptyView = new EmptyViewBox(mContext,findViewById(R.id.face_refresh_layout));
        emptyView.setOnEmptyClickListener(new EmptyViewBox.OnEmptyClickListener() {
            @Override
            public void reload(View v) {
                loadFaceListInfo();
            }
        });

        adp = new FaceListAdapter(faceset, this,handler);
        lv_faceset.setAdapter(adp);
        // Without a network no request is sent; the pager is hidden and the error view's reload
        // button can retry later.
        if(NetworkUtils.isNetworkAvailable(this)){
            loadFaceListInfo();
        }else{
            vPager.setVisibility(View.GONE);
            emptyView.showNetError();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning from another screen refetches the whole list so the download flags match any
        // change made there; the notify call redraws the old data until the response arrives.
        filterHaveDownloadFaceSet();
        adp.notifyDataSetChanged();
    }
    @Override
    protected void onResume() {
        super.onResume();
        adp.notifyDataSetChanged();
    }

    /**
     * Does no filtering itself: it reruns the full request, and the download check happens in the
     * callback.
     */
    public void filterHaveDownloadFaceSet() {
        loadFaceListInfo();
    }

    /**
     * 得到表情列表
     * */
    private void loadFaceListInfo() {
        showLoadingDialog();
        // The two arguments are 1 and Integer.MAX_VALUE, the largest int.
        MApi.instance().getServiceV2(EmoticonApi.class).getEmoticons(1, Integer.MAX_VALUE).enqueue(new Callback<FaceSetListResponse>() {
            @Override
            public void onResponse(Response<FaceSetListResponse> response, Retrofit retrofit) {
                dismissLoadingDialog();
                // A failed response changes nothing on screen; only the loading dialog is
                // closed.
                if (response != null && response.isSuccessful()) {
                    faceset = response.body().getData().getData();
                    if (faceset != null && faceset.size() > 0) {
                        emptyView.showContent();
                        vPager.setVisibility(View.VISIBLE);
                        for (int i = 0; i < faceset.size(); i++) {
                            EntityMsgFace face = faceset.get(i);
                            // A set counts as downloaded only if FaceStorage reports it and a
                            // Realm FaceGroup row with the same id exists; if either is missing
                            // the flag is false.
                            if (FaceStorage.getInstance().isFaceDownloaded(face.getId()) &&
                                    IMDBHelper.getIMRealmInstance().where(FaceGroup.class).equalTo("id", face.getId()).findAll().size()!=0) {
                                face.setDownload(true);
                            } else {
                                face.setDownload(false);
                            }
                        }

                        adp.setFaceList(faceset);

                        // The banner is built only on the first successful non-empty response.
                        if (banners == null) {
                            banners = new ArrayList<EntityMsgFace>();
                            banners.addAll(faceset);
                            // The start page is 50 times the set count, e.g. 4 sets give page 200.
                            vPager.setCurrentItem(banners.size() * 50);
                            pagerAdapter.updateFaces(banners);
                            // Queues the first tick of the auto-scroll chain.
                            imageHandler.sendEmptyMessageDelayed(ImageHandler.MSG_UPDATE_IMAGE, ImageHandler.MSG_DELAY);
                        }

                    }else {
                        // Pager visibility is not changed here, unlike in the failure path.
                        emptyView.showEmpty();
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                dismissLoadingDialog();
                // A failed request leaves nothing for the banner to show, so the pager is hidden.
                vPager.setVisibility(View.GONE);
                emptyView.showNetError();
            }
        });
    }

    /**
     * 功能:自定义handler
     */
    private static class ImageHandler extends Handler {

        /**
         * Message codes; MSG_RESUME_PALY only queues a new tick, MSG_PAUSE_PALY relies on the
         * removal every message does first.
         */
        protected static final int MSG_UPDATE_IMAGE = 1;
        protected static final int MSG_PAUSE_PALY = 2;
        protected static final int MSG_RESUME_PALY = 3;
        protected static final int MSG_PAGE_CHANGED = 4;
        //轮播间隔时间
        protected static final long MSG_DELAY = 5000;
        //使用弱引用避免Handler泄露
        private WeakReference<FaceManageActivity> weakReference;
        /**
         * Page index the next tick moves from; ticks advance it and MSG_PAGE_CHANGED overwrites
         * it.
         */
        private int currentItem = 0;

        protected ImageHandler(WeakReference<FaceManageActivity> wk) {
            weakReference = wk;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // If the activity is gone the message is dropped and nothing is requeued, so the chain
            // ends.
            FaceManageActivity act = weakReference.get();
            if (act == null) {
                return;
            }
            // Every message clears the pending tick, so at most one is queued after handling. A
            // page change clears it too, so after each change the next tick comes from the
            // idle-state callback in initView.
            if (act.imageHandler.hasMessages(MSG_UPDATE_IMAGE)) {
                act.imageHandler.removeMessages(MSG_UPDATE_IMAGE);
            }
            switch (msg.what) {
                case MSG_UPDATE_IMAGE:
                    // E.g. currentItem 200 becomes 201, the pager moves one page forward and the
                    // next tick is due in 5000 ms.
                    currentItem++;
                    act.vPager.setCurrentItem(currentItem);
                    act.imageHandler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
                    break;
                case MSG_PAUSE_PALY:
                    break;
                case MSG_RESUME_PALY:
                    act.imageHandler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
                    break;
                case MSG_PAGE_CHANGED:
                    // arg1 is the index set in onPageSelected.
                    currentItem = msg.arg1;
                    break;
            }


        }
    }

    /**
     * The single ImageHandler instance; it is made in a field initializer, before onCreate runs,
     * so initView can use it.
     */
    private Handler imageHandler = new ImageHandler(new WeakReference<FaceManageActivity>(this));


    /**
     * Closes the screen, like the left title button.
     */
    public void back(View v) {
        finish();
    }

    /**
     * The right button opens the removal screen; when the user comes back, onRestart reloads the
     * list.
     */
    @Override
    public void onClicked(View v, int what, String tag) {
        switch (what){
            case GCommonTitleBar.ACTION_RIGHT_BUTTON:
                Intent intent = new Intent(this, FaceRemoveActivity.class);
                startActivity(intent);
                break;
            case GCommonTitleBar.ACTION_LEFT_BUTTON:
                finish();
                break;
        }
    }

    /**
     * Handed to FaceListAdapter in initView; it shows a progress dialog on PRO_FACELOAD and closes
     * it on PRO_FACELOADOVER.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == PRO_FACELOAD){
                // Each PRO_FACELOAD stores a new dialog in the field, so PRO_FACELOADOVER
                // dismisses only the latest one.
                dialog = new ProgressDialog(FaceManageActivity.this);
                dialog.setMessage(getResources().getString(R.string.progress_face_load));
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();

            }else if(msg.what == PRO_FACELOADOVER){
                if(dialog != null){
                    dialog.dismiss();
                }
            }
        }
    };
}
