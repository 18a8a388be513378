/*
 * Shows the circle share screen. It sets a data-bound layout as content, creates a share view
 * model from the circle component's factory, binds it to the included share layout and registers
 * it with the activity's view model manager. A title bar listener handles going back.
 */
package com.cyroza.social.circle.view.ui;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.cyroza.social.R;
import com.cyroza.social.circle.CircleComponent;
import com.cyroza.social.circle.viewmodel.CircleShareViewModel;
import com.cyroza.social.databinding.ActivityCircleShareBinding;
import com.mx.telrozo.common.view.ui.GBaseActivity;

import org.cyroza.widget.GCommonTitleBar;

// 圈子分享页面
public class CircleShareActivity extends GBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCircleShareBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_circle_share);

        CircleShareViewModel circleShareViewModel = CircleComponent.getInstance().getViewModelFactory().createViewModel("circle_share_view_model", CircleShareViewModel.class,this);

        // The view model is bound to the nested binding of the included layout, not to the outer
        // binding.
        binding.customShareCircleBinding.setViewModel(circleShareViewModel);
        getViewModelManager().addViewModel(circleShareViewModel);

        binding.titleBar.setListener(new GCommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // Only action 2 is handled, and it calls onBackPressed. Every other title bar
                // action is ignored.
                switch (action) {
                    case 2:
                        onBackPressed();
                        break;

                    default:
                        break;
                }
            }
        });
    }
}
