/*
 * Lists the face sets already downloaded, taken from the Realm FaceGroup rows that FaceStorage
 * also reports as downloaded. It shows a placeholder view when there are none, and offers a row
 * that opens the custom expression manager. The list is built once, in initView.
 */
package com.cyroza.im.chat.face.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyroza.common.base.GBaseActivity;
import com.cyroza.im.chat.customexpression.activity.ManageCustomExpressionActivity;
import com.cyroza.im.chat.face.adapter.FaceHavedAdapter;
import com.cyroza.im.chat.face.bean.EntityMsgFace;
import com.cyroza.im.chat.face.bean.FaceGroup;
import com.cyroza.im.chat.face.utils.FaceStorage;
import com.cyroza.im.dao.IMDBHelper;
import com.cyroza.mim.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.cyroza.widget.GCommonTitleBar;

public class FaceRemoveActivity extends GBaseActivity {

    private GCommonTitleBar common_title;
    private ListView face_list;
    private FaceHavedAdapter adp;
    private ArrayList<EntityMsgFace> down_face;
    private TextView tv_had_no_face;
    private RelativeLayout rl_custom_expression;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_activity_face_remove);
        initView();

    }

    private void initView() {

        // Reads every FaceGroup row and keeps only those whose files FaceStorage reports, so rows
        // without files are not listed.
        List<FaceGroup> faceGroups = IMDBHelper.getIMRealmInstance().where(FaceGroup.class).findAll();
        List<FaceGroup> list = new ArrayList<FaceGroup>();
        if(faceGroups!=null){
            for (FaceGroup group : faceGroups){
                if (FaceStorage.getInstance().isFaceDownloaded(group.getId())){
                    list.add(group);
                }
            }
        }


        common_title = (GCommonTitleBar) findViewById(R.id.title_bar);
        face_list = (ListView) findViewById(R.id.lv_face_remove_content);
        // Inflated without a parent, so layout params are set by hand before it is added beside
        // the list; the ListView shows it only while the adapter is empty.
        View emptyview = getLayoutInflater().inflate(R.layout.im_activity_face_remove_noface, null);
        emptyview.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        ((ViewGroup) face_list.getParent()).addView(emptyview);
        face_list.setEmptyView(emptyview);
        // The filtered list is computed once, so nothing in this class refreshes it on returning
        // to the screen.
        adp = new FaceHavedAdapter(this, list);
        face_list.setAdapter(adp);

        // Only the left button is handled; any other action is ignored.
        common_title.setListener(new GCommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int what, String tag) {
                switch (what) {
                    case GCommonTitleBar.ACTION_LEFT_BUTTON:
                        finish();
                        break;
                }
            }
        });

        rl_custom_expression = (RelativeLayout) findViewById(R.id.rl_custom_expression);
        rl_custom_expression.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                ManageCustomExpressionActivity.start(FaceRemoveActivity.this);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}
