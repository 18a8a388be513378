/*
 * Binds one topic (TopicEntity) into a list row that shows no author, only the title, the group
 * name, the first text block, a date, counts, up to three media or product cells, a shop card and
 * a horizontal row of labels. initView looks up every child view once and works out pixel sizes
 * from the screen width. bindData then fills those views for each entity and hands the component
 * list to bindSome. bindSome asks getShowList which components go into the three cells, then sizes
 * and loads each cell by how many cells are filled. onClick reads the holder's current entity to
 * open either the group home page or a user home page.
 */
package com.cyroza.ecmall.friendcircle.homepage.holder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.cyroza.dalmevan.utils.DateUtil;
import cn.com.cyroza.dalmevan.utils.SpanEllipsizeEndHelper;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.common.base.adapter.GBaseViewHolder;
import com.cyroza.ecmall.business.bridge.topic.TopicJump;
import com.cyroza.ecmall.business.bridge.topic.param.TopicBridgeParam;
import com.cyroza.ecmall.core.widget.utils.DensityUtils2;
import com.cyroza.ecmall.frame.image.imageload.AspectRatio;
import com.cyroza.ecmall.frame.image.imageload.ImageLoader2;
import com.cyroza.ecmall.frame.image.imageload.ImageUrlBuilder;
import com.cyroza.ecmall.frame.image.imageload.ImageWidth;
import com.cyroza.ecmall.friendcircle.R;
import com.cyroza.ecmall.friendcircle.homepage.adapter.FriendCircleListLabelAdapter;
import com.cyroza.fxbim.domain.entity.im_entity.CircleListLabelEntity;
import com.cyroza.fxbim.domain.entity.im_entity.ShopEntity;
import com.cyroza.fxbim.utils.SmileUtils;
import com.cyroza.im.user.bean.UserEntity;
import com.cyroza.mobile.frame.util.ListUtils;
import com.cyroza.mobile.widget.view.simplifyspan.SimplifySpanBuilder;
import com.cyroza.mobile.widget.view.simplifyspan.builder.SpanImageBuilder;
import com.cyroza.mobile.widget.view.simplifyspan.senum.SpecialGravityEnum;
import com.mx.velrivex.legacy.model.bean.GroupEntity;
import com.mx.fendarel.Router;
import com.mx.elnedex.legacy.model.bean.Components;
import com.mx.elnedex.legacy.model.bean.TopicEntity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Holds one row; the view references and pixel sizes in its fields are set once in initView and
 * read by every later bindData call.
 */
public class FriendCircleMineTopicListHolder extends GBaseViewHolder<TopicEntity> {
    private TextView tvCircleItemUserName;  // 用户名称
    private TextView tvCircleItemContent;  // 内容
    private TextView tvCircleItemTitle;  // 标题
    private SimpleDraweeView ivCircleItemUserAvatar;    // 头像
    private FrameLayout rlCircleItemUserAvatar;  // 头像
    private TextView tvCircleItemCommentCount;  // 评论数
    private TextView tvCircleItemTime; // 时间
    private TextView tvCircleItemPageViews; // 浏览量
    private RelativeLayout rlCircleNormalView;    // 普通主题圈布局
    private RelativeLayout rlCirclePictureProductView;    // 图文晒布局
    private ImageView ivCircleItemFavour;    // 点赞图标
    private RelativeLayout rl_circle_from;
    private TextView tv_circle_form;    // 来自该圈
    private TextView tv_circle_form_left; // 来自该圈左边
    private TextView tvCircleItemFavour;    // 点赞
    private TextView tvPicItemNum; // 图文数量
    private LinearLayout llCircleShopView;// 店铺推荐
    /**
     * Height in pixels of the only cell when a single component is shown; 250dp converted in
     * initView.
     */
    private int singleImageHeight;                // 单图高度
    /**
     * Screen width in pixels from the default display; gridWidth and contentWidth are derived from
     * it.
     */
    private int width;        // 屏宽
    /**
     * gridWidth is the screen width minus 36dp and is split into two or three square cells;
     * contentWidth is the screen width minus 30dp and is the width of a lone cell and, doubled,
     * the content text's max width.
     */
    private int gridWidth, contentWidth;
    private WindowManager wm;
    private RecyclerView horizontalView; //圈标签
    /**
     * Width and ratio last picked by LoadImages; they are written before each load and read only
     * there.
     */
    private AspectRatio aspectRatio;
    private ImageWidth imageWidth;
    /**
     * Scratch slots for getShowList: each holds the first image, video or item component found and
     * is cleared once it has been added to the list.
     */
    private Components picBean;
    private Components videoBean;
    private Components productBean;
    /**
     * Holds whichever component getShowList's last pass looked at last, overwritten on each call.
     */
    private Components components;

    /**
     * The four id arrays are parallel: index k of each names a part of cell k, so they must keep
     * the same length and order, since initView loops over all four by simpleViewIds.length.
     */
    private int[] simpleViewIds = {R.id.iv_circle_item_image_one, R.id.iv_circle_item_image_two,
            R.id.iv_circle_item_image_three};
    private int[] relativeLayoutIds = {R.id.rl_circle_item_pic_shop_1, R.id.rl_circle_item_pic_shop_2,
            R.id.rl_circle_item_pic_shop_3};
    private int[] rootLayoutIds = {R.id.rl_circle_item_1, R.id.rl_circle_item_2, R.id.rl_circle_item_3};
    private int[] videoLayoutIds = {R.id.iv_circle_item_video_one, R.id.iv_circle_item_video_two,
            R.id.iv_circle_item_video_three};

    /**
     * Filled once in initView in id-array order, so get(k) of each list belongs to the same cell.
     */
    private List<SimpleDraweeView> simpleViews = new ArrayList<>();
    private List<RelativeLayout> relativeLayouts = new ArrayList<>();
    private List<RelativeLayout> rootLayouts = new ArrayList<>();
    private List<ImageView> videoList = new ArrayList<>();
    /**
     * Replaced by a new adapter in initView; that one is set on the label row in bindData.
     */
    private FriendCircleListLabelAdapter adapter = new FriendCircleListLabelAdapter(context, "");


    public FriendCircleMineTopicListHolder(Context context) {
        super(context);
    }

    @Override
    public int getViewItemType(TopicEntity topicEntity) {
        // Every entity maps to view type 0, so the same row layout is always used.
        return 0;
    }

    @Override
    public int getLayoutId(int i) {
        return R.layout.listitem_circle_normal;
    }

    @Override
    public void initView(int i) {
        // Sizes are computed once per holder from the display width, so the holder keeps these
        // pixel sizes from then on.
        wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth();
        singleImageHeight = DensityUtils2.dip2px(context, 250.0f);
        gridWidth = width - DensityUtils2.dip2px(context, 36.0f);
        contentWidth = width - DensityUtils2.dip2px(context, 30.0f);
        width = wm.getDefaultDisplay().getWidth();

        tvCircleItemUserName = (TextView) findViewById(R.id.tv_circle_item_user_name);
        tvCircleItemTitle = (TextView) findViewById(R.id.tv_circle_item_title);
        tvCircleItemContent = (TextView) findViewById(R.id.tv_circle_item_content);
        ivCircleItemUserAvatar = (SimpleDraweeView) findViewById(R.id.iv_circle_item_user_avatar);
        rlCircleItemUserAvatar = (FrameLayout) findViewById(R.id.fl_circle_item_user_avatar);
        tvCircleItemCommentCount = (TextView) findViewById(R.id.tv_circle_item_comment_count);
        tvCircleItemTime = (TextView) findViewById(R.id.tv_circle_item_time);
        tvCircleItemPageViews = (TextView) findViewById(R.id.tv_circle_item_page_views);
        rlCircleNormalView = (RelativeLayout) findViewById(R.id.rl_circle_normal_view);
        rlCirclePictureProductView = (RelativeLayout) findViewById(R.id.rl_circle_picture_product_view);
        tv_circle_form = (TextView) findViewById(R.id.tv_circle_item_from);
        tv_circle_form_left = (TextView) findViewById(R.id.tv_circle_item_from_left);
        rl_circle_from = (RelativeLayout) findViewById(R.id.rl_circle_from);
        // The group line and normal body are always shown in this row; only the author parts are
        // hidden, in bindData.
        rl_circle_from.setVisibility(View.VISIBLE);
        rlCircleNormalView.setVisibility(View.VISIBLE);
        ivCircleItemFavour = (ImageView) findViewById(R.id.iv_circle_item_favour);
        tvCircleItemFavour = (TextView) findViewById(R.id.tv_circle_item_favour);
        llCircleShopView = (LinearLayout) findViewById(R.id.rl_circle_shop_view);
        // The count badge is looked up inside the media block, not the whole row.
        tvPicItemNum = (TextView) rlCirclePictureProductView.findViewById(R.id.tv_picture_product_number);
        View mDivider = findViewById(R.id.divider);
        mDivider.setVisibility(View.GONE);

        // Collects each cell's picture, product, root and play-icon views into the lists in index
        // order.
        for (int k = 0; k < simpleViewIds.length; k++) {
            simpleViews.add((SimpleDraweeView) rlCirclePictureProductView.findViewById(simpleViewIds[k]));
            relativeLayouts.add((RelativeLayout) rlCirclePictureProductView.findViewById(relativeLayoutIds[k]));
            rootLayouts.add((RelativeLayout) rlCirclePictureProductView.findViewById(rootLayoutIds[k]));
            videoList.add((ImageView) rlCirclePictureProductView.findViewById(videoLayoutIds[k]));
        }

        horizontalView = (RecyclerView) findViewById(R.id.rv_circle_horizontal);
        horizontalView.setVisibility(View.VISIBLE);
        // Labels scroll sideways, and the row does not take focus.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        horizontalView.setLayoutManager(linearLayoutManager);
        horizontalView.setFocusable(false);
        horizontalView.setFocusableInTouchMode(false);
        // This adapter replaces the one from the field initialiser and is the one bindData
        // attaches.
        adapter = new FriendCircleListLabelAdapter(context, "");
    }

    @Override
    protected void bindData(TopicEntity t, int viewItemType) {
        // The author name and, below, the avatar are hidden, so rows show only the topic.
        tvCircleItemUserName.setVisibility(View.GONE);


        String title = t.getName();
        // The title view is hidden when the name is null or empty; the span is still built.
        tvCircleItemTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        SimplifySpanBuilder spanBuilder = new SimplifySpanBuilder(context, tvCircleItemTitle);
        //标签，面试
        int style = t.getStyle();
        // Style 1 puts the circle_inteview drawable, centred, before the title with two spaces
        // after it; any other style appends a null special unit instead.
        if (style == 1) {
            Bitmap bp = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.circle_inteview);
            SpanImageBuilder myImageSpanBuilder = new SpanImageBuilder(bp).setSpecialGravity(SpecialGravityEnum.CENTER);
            spanBuilder.appendSpecialUnit(myImageSpanBuilder).append("  ");
        } else {
            spanBuilder.appendSpecialUnit(null);
        }

        // SmileUtils turns the built text, image span included, into a Spannable before it is set
        // as spannable text.
        spanBuilder.append("" + title);
        SpannableStringBuilder spb=spanBuilder.build();
        Spannable smiledTitle = SmileUtils.getSmiledText(context, spb);
        tvCircleItemTitle.setText(smiledTitle, TextView.BufferType.SPANNABLE);


        // A topic with no group shows empty text rather than the name left from an earlier bind.
        GroupEntity group = t.getGroup();
        if (group != null) {
            tv_circle_form.setText(group.getName());
        } else {
            tv_circle_form.setText("");
        }
        // Content is only the first "text" component; later text components are not shown.
        String content = getContent(t.getComponents());
        // matchMaxWidth receives the view after its max width is set to twice contentWidth, e.g.
        // 2000px when contentWidth is 1000px.
        tvCircleItemContent.setMaxWidth(contentWidth * 2);
        tvCircleItemContent.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        SpannableString span = (SpannableString) SmileUtils.getSmiledText(context, content + "", false);
        tvCircleItemContent.setText(SpanEllipsizeEndHelper.matchMaxWidth(span, tvCircleItemContent));
        // An update time of 0 is taken as never updated, so the create time is shown instead.
        long updateT = t.getUpdateTime();
        if (updateT == 0) {
            tvCircleItemTime.setText(DateUtil.getDateYMD(t.getCreateTime()));
        } else {
            tvCircleItemTime.setText(DateUtil.getDateYMD(updateT));
        }
        tvCircleItemCommentCount.setText(t.getReplyTotalQuantityText());
        tvCircleItemFavour.setText(t.getLikeNumText());
        ivCircleItemUserAvatar.setVisibility(View.GONE);
        rlCircleItemUserAvatar.setVisibility(View.GONE);
        // Both taps route to onClick; the user name is GONE above, so only the group name can be
        // tapped here.
        tvCircleItemUserName.setOnClickListener(this);
        tv_circle_form.setOnClickListener(this);
        // A null or empty page-view text shows as "0".
        tvCircleItemPageViews.setText(TextUtils.isEmpty(t.getPageviewText()) ? "0" : t.getPageviewText());
        // With components, the media block and shop card are shown first, and bindSome hides
        // either again if it has no cells or no shop; with none, both stay hidden.
        if (!ListUtils.isEmpty(t.getComponents())) {
            rlCirclePictureProductView.setVisibility(View.VISIBLE);
            llCircleShopView.setVisibility(View.VISIBLE);
            //设置数据
            bindSome(t);
        } else {
            rlCirclePictureProductView.setVisibility(View.GONE);
            llCircleShopView.setVisibility(View.GONE);

        }

        // The adapter is set on each bind; with no labels the row is hidden and setData is not
        // called, so the adapter keeps what it last held.
        horizontalView.setAdapter(adapter);
        List<CircleListLabelEntity> labels = t.getLabels();
        if (labels != null && labels.size() > 0) {
            horizontalView.setVisibility(View.VISIBLE);
            adapter.setData(labels);
        } else {
            horizontalView.setVisibility(View.GONE);
        }


    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The base class handles the click first; analytics tracking comes after this holder's
        // navigation.
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.tv_circle_item_user_name
                || id == R.id.iv_circle_item_user_avatar) {
            UserEntity user = currentT.getUser();
            // With no user on the topic the route still fires, with userId 0.
            long userId = 0;
            if (user != null) {
                userId = user.getId();
            }
            // Opens the user home page route with the id as its "userId" parameter.
            Router.getDefault().newRoute().from(context).
                    uri("user/userHomePagerOpen").appendParameter("userId", userId).buildAndRoute();
        } else if (id == R.id.tv_circle_item_from) {
            // A tap does nothing when the topic has no group; otherwise the group home opens with
            // the group's id.
            GroupEntity group = currentT.getGroup();
            if (group != null) {
                TopicBridgeParam topicBridgeParam = new TopicBridgeParam();
                topicBridgeParam.groupId=group.getId();
                TopicJump.openGroupHome(context, topicBridgeParam);
            }
        }
        // Reports the click to the Sensors Data SDK after any navigation.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Fills the media block and shop card from the topic's components; bindData calls it only for
     * a non-empty list.
     */
    private void bindSome(TopicEntity t) {

        ShopEntity shop = null;
        List<Components> components = t.getComponents();
        // showList has at most three entries, and its size (1, 2 or 3) picks every cell size and
        // image width below.
        List<Components> showList = getShowList(components);

        //处理店铺赋值
        for (int i = 0; i < components.size(); i++) {
            // Only the first "shop" component's shop is kept; later ones are ignored.
            if ("shop".equals(components.get(i).getType()) && shop == null) {
                shop = components.get(i).getShop();
            }
        }
        //处理列表的图片显示数量
        int componentsCount = getComponentsCount(components);
        // The badge counts every non-text component, shops included, and shows only above three.
        // Example: four images, one shop and one text give 5, so "5" shows while three cells
        // appear.
        if (componentsCount > 3) {
            tvPicItemNum.setVisibility(View.VISIBLE);
            tvPicItemNum.setText(String.valueOf(componentsCount));

        } else {
            tvPicItemNum.setVisibility(View.GONE);
        }
        ViewGroup.LayoutParams layoutParams;
        //将数据绑定到图片显示的区域
        for (int k = 0; k < simpleViewIds.length; k++) {
            // Cells past showList's size are hidden through their root layout, so cells filled by
            // an earlier bind do not stay visible.
            if (k < showList.size()) {
                rootLayouts.get(k).setVisibility(View.VISIBLE);
                Components components1 = showList.get(k);
                SimpleDraweeView sdv = simpleViews.get(k);
                ImageView motionImg = videoList.get(k);
                // Images and videos use the picture view and hide the product cell; the other type
                // getShowList can return, "item", uses the product cell.
                if (components1.getType().equals("image") || components1.getType().equals("video")) {
                    sdv.setVisibility(View.VISIBLE);
                    relativeLayouts.get(k).setVisibility(View.GONE);

                    layoutParams = sdv.getLayoutParams();
                    // One cell is contentWidth by singleImageHeight; two cells are squares of
                    // gridWidth/2 and three of gridWidth/3. Example: gridWidth 972px gives 486px
                    // cells for two and 324px for three.
                    if (showList.size() == 1) {
                        layoutParams.width = contentWidth;
                        layoutParams.height = singleImageHeight;
                    } else {
                        int mMultiImageWidth = gridWidth / (showList.size() >= 3 ? 3 : 2);
                        layoutParams.width = mMultiImageWidth;
                        layoutParams.height = mMultiImageWidth;
                        sdv.setAspectRatio(1.0f);
                    }
                    sdv.setLayoutParams(layoutParams);
                    // Images load through LoadImages; videos show the play icon and load their
                    // cover image instead.
                    if (components1.getType().equals("image")) {
                        motionImg.setVisibility(View.GONE);

                        //加载图片
                        LoadImages(showList.size(), components1, sdv);
                    } else {
                        //如果是视频需要显示播放图标
                        motionImg.setVisibility(View.VISIBLE);
                        motionImg.setVisibility(View.VISIBLE);

                        // The play icon is 25dp for a lone cell and 19dp for two or three; the
                        // cover is loaded with IMAGE_WIDTH_2_3 and RATIO_3_4, IMAGE_WIDTH_1_2 and
                        // RATIO_1_1, or IMAGE_WIDTH_1_3 and RATIO_1_1 respectively.
                        ViewGroup.LayoutParams layoutParams1 = motionImg.getLayoutParams();
                        //加载图片
                        if (showList.size() == 1) {
                            layoutParams1.width = DensityUtils2.dip2px(context, 25f);
                            layoutParams1.height = layoutParams1.width;
                            ImageLoader2.loadImageByRatio(context, sdv, components1.getCoverImage(), ImageWidth.IMAGE_WIDTH_2_3, AspectRatio.RATIO_3_4);

                        } else if (showList.size() == 2) {
                            layoutParams1.width = DensityUtils2.dip2px(context, 19f);
                            layoutParams1.height = layoutParams1.width;
                            ImageLoader2.loadImageByRatio(context, sdv, components1.getCoverImage(), ImageWidth.IMAGE_WIDTH_1_2, AspectRatio.RATIO_1_1);

                        } else if (showList.size() == 3) {
                            layoutParams1.width = DensityUtils2.dip2px(context, 19f);
                            layoutParams1.height = layoutParams1.width;
                            ImageLoader2.loadImageByRatio(context, sdv, components1.getCoverImage(), ImageWidth.IMAGE_WIDTH_1_3, AspectRatio.RATIO_1_1);

                        }
                        motionImg.setLayoutParams(layoutParams1);


                    }

                } else {
                    // Product cells follow the same size rules as pictures, but no aspect ratio is
                    // set on them.
                    relativeLayouts.get(k).setVisibility(View.VISIBLE);
                    sdv.setVisibility(View.GONE);
                    motionImg.setVisibility(View.GONE);
                    layoutParams = relativeLayouts.get(k).getLayoutParams();
                    if (showList.size() == 1) {
                        layoutParams.width = contentWidth;
                        layoutParams.height = singleImageHeight;
                    } else {
                        int mMultiImageWidth = gridWidth / (showList.size() >= 3 ? 3 : 2);
                        layoutParams.width = mMultiImageWidth;
                        layoutParams.height = mMultiImageWidth;
                    }
                    relativeLayouts.get(k).setLayoutParams(layoutParams);
                    // The cell count is passed so initProductData can pick the flag size and image
                    // width by the same table.
                    initProductData(relativeLayouts.get(k), components1, showList.size());
                }

            } else {
                rootLayouts.get(k).setVisibility(View.GONE);
            }
        }
        // The shop card shows only if a shop component was found, even though bindData made it
        // visible before this call.
        if (shop != null) {
            llCircleShopView.setVisibility(View.VISIBLE);
            initShopData(llCircleShopView, shop);
        } else {
            llCircleShopView.setVisibility(View.GONE);
        }
        // If there is no image, video or item component (e.g. only text and a shop), the media
        // block is hidden again.
        if (showList.size() == 0) {
            rlCirclePictureProductView.setVisibility(View.GONE);
        } else {
            rlCirclePictureProductView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Counts components whose type is not "text"; a null type counts, since "text".equals(null) is
     * false. Example: [text, image, video, shop] gives 3.
     */
    private int getComponentsCount(List<Components> entities) {
        int count = 0;
        for (int i = 0; i < entities.size(); i++) {
            String type = entities.get(i).getType();
            if (!"text".equals(type)) {
                count++;
            }
        }
        return count;
    }

    /**
     * Fills the shop card: the collection count goes through the im_circle_detail_collect_num
     * format string and is empty when the count object is null; the description view is always
     * hidden.
     */
    private void initShopData(LinearLayout rootLayout, ShopEntity shopEntity) {
        TextView tv_topic_detail_collect;
        TextView shopName = (TextView) rootLayout.findViewById(R.id.tv_circle_item_shop_name);
        SimpleDraweeView shopLogo = (SimpleDraweeView) rootLayout.findViewById(R.id.iv_circle_item_shop_logo);
        tv_topic_detail_collect = (TextView) rootLayout.findViewById(R.id.tv_topic_detail_collect);
        if (shopEntity.getShopCollectionQuantity() != null) {
            tv_topic_detail_collect.setText(String.format(context.getResources().getString(R.string.im_circle_detail_collect_num), shopEntity.getShopCollectionQuantity().getQuantity()));
        } else {
            tv_topic_detail_collect.setText("");
        }
        rootLayout.findViewById(R.id.tv_topic_detail_shop_describe).setVisibility(View.GONE);
        shopName.setText(shopEntity.getName() + "");
        ImageLoader2.loadImage(context, shopLogo, shopEntity.getIcon());
    }

    /**
     * Does nothing for a null component. The product flag shows only when an item is present; with
     * showListSize 1 it is 25dp and the main image uses IMAGE_WIDTH_2_3, with 2 it is 19dp and
     * IMAGE_WIDTH_1_2, otherwise 19dp and IMAGE_WIDTH_1_3, each with AspectRatio.UNSPECIFIED.
     */
    private void initProductData(RelativeLayout rl, Components components, int showListSize) {
        if (components != null) {
            SimpleDraweeView imageView = (SimpleDraweeView) rl.findViewById(R.id.iv_circle_home_page_product_icon);
            if (components.getItem() != null) {
                View iv_product_flag = rl.findViewById(R.id.iv_circle_item_product_flag);
                iv_product_flag.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams layoutParams1 = iv_product_flag.getLayoutParams();
                //加载图片
                if (showListSize == 1) {
                    layoutParams1.width = DensityUtils2.dip2px(context, 25f);
                    layoutParams1.height = layoutParams1.width;
                    ImageUrlBuilder.loadImage(context, imageView, components.getItem().getMainImage(),
                            ImageWidth.IMAGE_WIDTH_2_3, AspectRatio.UNSPECIFIED);

                } else if (showListSize == 2) {
                    layoutParams1.width = DensityUtils2.dip2px(context, 19f);
                    layoutParams1.height = layoutParams1.width;
                    ImageUrlBuilder.loadImage(context, imageView, components.getItem().getMainImage(),
                            ImageWidth.IMAGE_WIDTH_1_2, AspectRatio.UNSPECIFIED);

                } else {
                    layoutParams1.width = DensityUtils2.dip2px(context, 19f);
                    layoutParams1.height = layoutParams1.width;
                    ImageUrlBuilder.loadImage(context, imageView, components.getItem().getMainImage(),
                            ImageWidth.IMAGE_WIDTH_1_3, AspectRatio.UNSPECIFIED);

                }

                iv_product_flag.setLayoutParams(layoutParams1);


            } else {
                // Without an item the flag is hidden and the image cleared with a null URI, so an
                // earlier product picture does not stay.
                rl.findViewById(R.id.iv_circle_item_product_flag).setVisibility(View.GONE);
                imageView.setImageURI((String) null);
            }
        }
    }

    /**
     * Returns the first "text" component's text, or an empty string for a null list or when no
     * text component exists.
     */
    public String getContent(List<Components> componentses) {
        String content = "";
        if (componentses != null) {
            for (Components components : componentses) {
                String type = components.getType();
                if ("text".equals(type)) {
                    content = components.getText();
                    break;
                }
            }
        }
        return content;
    }

    /**
     * Orders up to three media components: first one each of image, video and item, placed in the
     * order their types first appear, then further media components in list order until three are
     * chosen. Example: [text, image A, image B, item P, image C, video V] gives [A, P, V]; [image
     * A, image B, image C, image D] gives [A, B, C].
     */
    public List<Components> getShowList(List<Components> components) {
        List<Components> showList = new ArrayList<>();
        //重置缓存数据
        videoBean = null;
        // Clearing the slots first keeps picks from an earlier call out of this list.
        productBean = null;
        picBean = null;

        // First pass keeps only the first component of each media type.
        for (int k = 0; k < components.size(); k++) {
            Components components1 = components.get(k);
            String type = components1.getType();
            if ("image".equals(type)) {
                if (picBean == null) {
                    picBean = components1;
                }
            } else if ("video".equals(type)) {
                if (videoBean == null) {
                    videoBean = components1;
                }
            } else if ("item".equals(type)) {
                if (productBean == null) {
                    productBean = components1;
                }
            }
        }

        // Second pass adds each kept component at the first spot its type occurs and clears the
        // slot, so each type is added at most once and the list has at most three entries here.
        for (int index = 0; index < components.size(); index++) {
            String type = components.get(index).getType();
            if ("image".equals(type)) {
                if (picBean != null) {
                    showList.add(picBean);
                    picBean = null;
                }
            } else if ("video".equals(type)) {
                if (videoBean != null) {
                    showList.add(videoBean);
                    videoBean = null;
                }
            } else if ("item".equals(type)) {
                if (productBean != null) {
                    showList.add(productBean);
                    productBean = null;
                }
            }
        }

        // Third pass tops the list up to three with other image, video or item components;
        // contains stops ones already added from appearing twice.
        for (int j = 0; j < components.size(); j++) {
            this.components = components.get(j);
            String type = this.components.getType();
            if ("image".equals(type) || "video".equals(type) || "item".equals(type)) {
                if (showList.size() < 3) {
                    if (!showList.contains(this.components)) {
                        showList.add(this.components);
                    }
                }
            }
        }
        // components must be non-null, as size() is called on it; bindSome passes only a non-empty
        // list.
        return showList;
    }

    /**
     * Hides both parts of the group line, the name text and its left label.
     */
    protected void hideComeFrom() {
        tv_circle_form_left.setVisibility(View.GONE);
        tv_circle_form.setVisibility(View.GONE);
    }

    /**
     * Picks width and ratio by cell count: 1 gives IMAGE_WIDTH_2_3 and RATIO_3_4, 2 gives
     * IMAGE_WIDTH_1_2 and RATIO_1_1, anything else IMAGE_WIDTH_1_3 and RATIO_1_1. Components with
     * isOnLine 1 load through ImageUrlBuilder.loadImage; all others through
     * ImageLoader2.loadImageByRatio.
     */
    private  void LoadImages(int size,Components components1, SimpleDraweeView sdv){
        //加载图片
        if(components1.isOnLine()==1){
            if (size == 1) {
                imageWidth = ImageWidth.IMAGE_WIDTH_2_3;
                aspectRatio = AspectRatio.RATIO_3_4;
            } else if (size == 2) {
                imageWidth = ImageWidth.IMAGE_WIDTH_1_2;
                aspectRatio = AspectRatio.RATIO_1_1;
            } else {
                imageWidth = ImageWidth.IMAGE_WIDTH_1_3;
                aspectRatio = AspectRatio.RATIO_1_1;
            }
            ImageUrlBuilder.loadImage(context, sdv, components1.getUrl(), imageWidth, aspectRatio);
        }else {
            // Same width and ratio table as the online branch; only the loader differs.
            if (size == 1) {
                imageWidth = ImageWidth.IMAGE_WIDTH_2_3;
                aspectRatio = AspectRatio.RATIO_3_4;
            } else if (size == 2) {
                imageWidth = ImageWidth.IMAGE_WIDTH_1_2;
                aspectRatio = AspectRatio.RATIO_1_1;
            } else {
                imageWidth = ImageWidth.IMAGE_WIDTH_1_3;
                aspectRatio = AspectRatio.RATIO_1_1;
            }
            ImageLoader2.loadImageByRatio(context, sdv, components1.getUrl(), imageWidth, aspectRatio);

        }
    }
}
