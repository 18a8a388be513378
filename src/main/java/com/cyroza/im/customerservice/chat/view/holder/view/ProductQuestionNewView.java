/*
 * Shows the smart-question panel under a product card: an optional logo, a scrollable row of tabs
 * and a ViewPager. bindData hides the panel for an empty message. Otherwise it loads the logo and
 * installs a pager adapter that creates one ProductQuestionItemView page per question group.
 * TabLayout takes its tab titles from that adapter.
 */
package com.cyroza.im.customerservice.chat.view.holder.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.ecmall.frame.image.imageload.ImageLoader2;
import com.cyroza.im.customerservice.chat.bean.extra.message.ThinkQuestionNewMessage;
import com.cyroza.mim.R;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

/**
 * 商品卡片下的智能提示数据
 */
public class ProductQuestionNewView extends RelativeLayout {

    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private SimpleDraweeView mItemImg;

    public ProductQuestionNewView(Context context) {
        super(context);
        initView();
    }

    public ProductQuestionNewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ProductQuestionNewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void initView() {
        // Inflates into this layout, so the found views are its children.
        View.inflate(getContext(), R.layout.im_activity_chat_think_card_new_item, this);
        mTabLayout = (TabLayout) findViewById(R.id.tab_layout);
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        mItemImg = (SimpleDraweeView) findViewById(R.id.im_activity_chat_think_item_img);
        // Scrollable mode keeps tabs at their natural width when there are many groups.
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
    }

    public void bindData(ThinkQuestionNewMessage message) {
        if (message == null || message.questions == null || message.questions.size() == 0) {
            setVisibility(GONE);
            return;
        }
        // Visibility is restored explicitly because an earlier bind with empty data may have
        // hidden this view.
        setVisibility(VISIBLE);
        // With no logo, the image view keeps whatever it showed before.
        if (!TextUtils.isEmpty(message.logo))
            ImageLoader2.loadImage(getContext(), mItemImg, message.logo);
        initTabView(message.questions);
    }

    private void initTabView(List<ThinkQuestionNewMessage.Question> questions) {
        // A new adapter is made per bind. setupWithViewPager runs after it is set, so the tabs are
        // rebuilt from its page titles.
        mViewPager.setAdapter(new MyPagerAdapter(getContext(), questions));
        mTabLayout.setupWithViewPager(mViewPager);
    }


    private static class MyPagerAdapter extends PagerAdapter {
        /**
         * The caller's list is kept by reference, not copied.
         */
        List<ThinkQuestionNewMessage.Question> mQuestions;
        private Context mContext;

        public MyPagerAdapter(Context context, List<ThinkQuestionNewMessage.Question> questions) {
            this.mContext = context;
            mQuestions = questions;
        }


        @Override
        public int getCount() {
            // A null list yields no pages rather than an exception.
            return mQuestions == null ? 0 : mQuestions.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page's key object is the page view itself.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Pages are built fresh each time the pager instantiates a position, including
            // positions it destroyed earlier when they left its offscreen range.
            ProductQuestionItemView productQuestionView = new ProductQuestionItemView(mContext);
            productQuestionView.fillData(mQuestions.get(position));
            container.addView(productQuestionView);
            return productQuestionView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        // 重写这个方法，将设定每个Tab的标题
        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // Each tab shows the group's questiontitle.
            return mQuestions.get(position).questiontitle;
        }
    }

}
