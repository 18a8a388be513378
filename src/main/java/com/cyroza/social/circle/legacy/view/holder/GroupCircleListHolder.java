/*
 * Renders one circle topic row: a title with optional badges, text content, author, time,
 * counters, up to three media or product tiles, a shop card and a horizontal label list. initView
 * runs first: it measures the screen once and caches the three tile slots in four parallel lists
 * indexed 0 to 2. bindData then fills the row; bindSome uses getShowList to choose at most three
 * image, video or item components and sizes each tile from that count. currentT, set in bindData,
 * is what onClick reads to choose the author's profile scheme.
 */
package com.cyroza.social.circle.legacy.view.holder;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import com.cyroza.ecmall.business.bridge.hybrid.HybridNavigator;
import com.cyroza.ecmall.core.widget.utils.DensityUtils2;
import com.cyroza.ecmall.frame.image.imageload.AspectRatio;
import com.cyroza.ecmall.frame.image.imageload.ImageLoader2;
import com.cyroza.ecmall.frame.image.imageload.ImageUrlBuilder;
import com.cyroza.ecmall.frame.image.imageload.ImageWidth;
import com.cyroza.fxbim.domain.entity.im_entity.CircleListLabelEntity;
import com.cyroza.fxbim.domain.entity.im_entity.ShopCollectionQuantity;
import com.cyroza.fxbim.domain.entity.im_entity.ShopEntity;
import com.cyroza.fxbim.utils.SmileUtils;
import com.cyroza.im.user.bean.UserEntity;
import com.cyroza.mobile.frame.util.ListUtils;
import com.cyroza.mobile.widget.view.simplifyspan.SimplifySpanBuilder;
import com.cyroza.mobile.widget.view.simplifyspan.builder.SpanImageBuilder;
import com.cyroza.mobile.widget.view.simplifyspan.senum.SpecialGravityEnum;
import com.cyroza.social.R;
import com.cyroza.social.circle.legacy.view.adapter.CircleListLabelAdapter;
import com.mx.elnedex.legacy.model.bean.Components;
import com.mx.elnedex.legacy.model.bean.GomeAccount;
import com.mx.elnedex.legacy.model.bean.TopicEntity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * The topic is read through getters only; all per-row state lives in the fields below and is
 * overwritten on each bind.
 */
public class GroupCircleListHolder extends GBaseViewHolder<TopicEntity> {

    /**
     * Set at the start of bindData and read by onClick, so a click on name or avatar needs a prior
     * bind.
     */
    TopicEntity currentT;
    /**
     * Screen width in pixels; the next three sizes are derived from it in initView.
     */
    private int width;
    private int multiPicWidth;
    private int maxPicHeight;
    private int textMaxWidth;
    /**
     * Scratch values written by LoadImages just before each image load; they carry no state
     * between rows.
     */
    private ImageWidth imageWidth;
    private AspectRatio aspectRatio ;
    private WindowManager wm;


    /**
     * 内容
     */
    private TextView tvCircleItemContent;

    /**
     * 标题
     */
    private TextView tvCircleItemTitle;
    /**
     * 头像
     */
    private SimpleDraweeView ivCircleItemUserAvatar;
    /**
     * 用户名
     */
    private TextView tvCircleItemUserName;
    /**
     * 时间
     */
    private TextView tvCircleItemTime;
    /**
     * 评论数
     */
    private TextView tvCircleItemCommentCount;
    /**
     * 点赞图像
     */
    private ImageView ivCircleItemFavour;
    /**
     * 点赞数
     */
    private TextView tvCircleItemFavour;
    /**
     * 阅读量
     */
    private TextView tvCircleItemPageViews;
    /**
     * 普通圈子样式
     */
    private RelativeLayout rlCircleNormalView;
    /**
     * 图文商品圈子样式
     */
    private RelativeLayout rlCirclePictureProductView;
    /**
     * 店铺样式
     */
    private LinearLayout llCircleShopView;
    /**
     * 多个图片个数标注
     */
    private TextView tvPicItemNum;
    /**
     * 遍历中的当前组件
     */
    private Components components;

    /**
     * 可显示的三个位置的贴子
     */
    private final int[] simpleViewIds = {R.id.iv_circle_item_image_one,
            R.id.iv_circle_item_image_two, R.id.iv_circle_item_image_three};

    /**
     * 三个可显示的位置的商品
     */
    private final int[] relativeLayoutIds = {R.id.rl_circle_item_pic_shop_1,
            R.id.rl_circle_item_pic_shop_2, R.id.rl_circle_item_pic_shop_3};

    /**
     * 三个可显示的位置的贴子+商品的ViewId
     */
    private final int[] rootLayoutIds = {
            R.id.rl_circle_item_1, R.id.rl_circle_item_2, R.id.rl_circle_item_3};

    /**
     * 三个可显示的位置的视频
     */
    private final int[] videoLayoutIds = {R.id.iv_circle_item_video_one,
            R.id.iv_circle_item_video_two, R.id.iv_circle_item_video_three};

    /**
     * 存放3个图片View
     */
    private final List<SimpleDraweeView> simpleViews = new ArrayList<>();
    /**
     * 存放相关商品的3个View
     */
    private final List<RelativeLayout> relativeLayouts = new ArrayList<>();

    /**
     * 贴子的3个的外围布局
     */
    private final List<RelativeLayout> rootLayouts = new ArrayList<>();
    /**
     * 存放视频的3个图
     */
    private final List<ImageView> videoList = new ArrayList<>();

    /**
     * 横向滑动列表
     **/
    private RecyclerView horizontalView;
    /**
     * 横向滑动列表 -- 标签
     **/
    private CircleListLabelAdapter adapter;

    //贴子中的属性
    private Components videoBean;
    /**
     * Working fields for getShowList only: reset at its start, filled in its first pass, then
     * nulled again as the second pass uses them.
     */
    private Components productBean;
    private Components picBean;

    public GroupCircleListHolder(Context context) {
        super(context);
        adapter = new CircleListLabelAdapter(context, "");
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.listitem_circle_normal;
    }

    @Override
    public void initView(int position) {
        // Sizes are fixed once per holder. Example at 1080 px width and 3 px per dp: maxPicHeight
        // 750, multiPicWidth 1080 - 108 = 972, textMaxWidth 1080 - 90 = 990.
        wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        width = (wm.getDefaultDisplay().getWidth());
        maxPicHeight = DensityUtils2.dip2px(context, 250);
        multiPicWidth = width - DensityUtils2.dip2px(context, 36);
        textMaxWidth = width - DensityUtils2.dip2px(context, 30);

        //用户名
        tvCircleItemUserName = findViewById(R.id.tv_circle_item_user_name);
        //标题
        tvCircleItemTitle = findViewById(R.id.tv_circle_item_title);
        //内容
        tvCircleItemContent = findViewById(R.id.tv_circle_item_content);
        //用户头像
        ivCircleItemUserAvatar = findViewById(R.id.iv_circle_item_user_avatar);
        //评论个数
        tvCircleItemCommentCount = findViewById(R.id.tv_circle_item_comment_count);
        //更新时间
        tvCircleItemTime = findViewById(R.id.tv_circle_item_time);
        //普通圈子样式
        rlCircleNormalView = findViewById(R.id.rl_circle_normal_view);
        //商品圈子样式
        rlCirclePictureProductView = findViewById(R.id.rl_circle_picture_product_view);
        // The normal section is never hidden by this holder; bindData only toggles the picture,
        // shop and label sections.
        rlCircleNormalView.setVisibility(View.VISIBLE);
        //阅读量
        tvCircleItemPageViews = findViewById(R.id.tv_circle_item_page_views);
        //点赞图标
        ivCircleItemFavour = findViewById(R.id.iv_circle_item_favour);
        //点赞数
        tvCircleItemFavour = findViewById(R.id.tv_circle_item_favour);
        //店铺
        llCircleShopView = findViewById(R.id.rl_circle_shop_view);
        //图片个数
        tvPicItemNum = rlCirclePictureProductView.findViewById(R.id.tv_picture_product_number);

        // 初始化三个位置的视图
        int relativeLayoutSize = relativeLayoutIds.length;
        // All four id arrays hold three entries, so one index fills the four lists in step and
        // slot i means the same tile in each list.
        for (int index = 0; index < relativeLayoutSize; index++) {
            // 图片的View
            SimpleDraweeView simpleDraweeView = rlCirclePictureProductView
                    .findViewById(simpleViewIds[index]);
            // 相关商品的View
            RelativeLayout relativeLayout = rlCirclePictureProductView
                    .findViewById(relativeLayoutIds[index]);
            //贴子+商品的最外层布局
            RelativeLayout rootLayout = rlCirclePictureProductView
                    .findViewById(rootLayoutIds[index]);
            // 视频的ImageView
            ImageView videoImageView = rlCirclePictureProductView
                    .findViewById(videoLayoutIds[index]);

            // The lists are only appended to; bindSome reads indices 0 to 2, so this setup has to
            // run once per holder.
            simpleViews.add(simpleDraweeView);
            relativeLayouts.add(relativeLayout);
            rootLayouts.add(rootLayout);
            videoList.add(videoImageView);
        }

        horizontalView = findViewById(R.id.rv_circle_horizontal);
        horizontalView.setVisibility(View.VISIBLE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // Labels scroll sideways in one row; the two calls below stop the list from taking focus
        // inside the outer list.
        horizontalView.setLayoutManager(linearLayoutManager);
        //横向列表不获取焦点
        horizontalView.setFocusable(false);
        horizontalView.setFocusableInTouchMode(false);
        adapter = new CircleListLabelAdapter(context, "");
    }

    @Override
    protected void bindData(TopicEntity t, int position) {
        // Kept for onClick, which reads the account or user from it.
        currentT = t;
        //圈子标题
        String name =  t.getName();
        // A title is still built when the name is empty, but the view is hidden, so the text
        // "null" that name+"" makes from a null name is never seen.
        tvCircleItemTitle.setVisibility(TextUtils.isEmpty(name) ? View.GONE : View.VISIBLE);
        SimplifySpanBuilder spanBuilder = new SimplifySpanBuilder(context,tvCircleItemTitle);
        // Badge order is fixed: the essence icon first, then the style-1 interview icon, each
        // followed by two spaces, then the name.
        if(t.isEssence()){
            spanBuilder.appendSpecialUnit(new SpanImageBuilder(BitmapFactory.decodeResource(context.getResources(),R.drawable.circle_essence) )
                    .setSpecialGravity(SpecialGravityEnum.CENTER)).append("  ");

        }else{
            spanBuilder.appendSpecialUnit(null);

        }

        if(t.getStyle() == 1){
            spanBuilder.appendSpecialUnit(new SpanImageBuilder(BitmapFactory.decodeResource(context.getResources(),R.drawable.circle_inteview) )
                    .setSpecialGravity(SpecialGravityEnum.CENTER)).append("  ");
        }else{
            spanBuilder.appendSpecialUnit(null);
        }
        spanBuilder.append(name+"");
        Spannable spannedText = spanBuilder.build();

        // Emoji replacement runs only on a real name, and over the whole spanned text, badges
        // included.
        if(!TextUtils.isEmpty(name)){
            spannedText = SmileUtils.getSmiledText(context, spannedText);
        }
        tvCircleItemTitle.setText(spannedText, TextView.BufferType.SPANNABLE);
        //圈子内容
        String content = getContent(t.getComponents());
        // The width cap of two content lines is set before matchMaxWidth is applied to the text.
        tvCircleItemContent.setMaxWidth(2 * textMaxWidth);
        // The cast requires getSmiledText to return a SpannableString; any other Spannable would
        // throw ClassCastException.
        SpannableString commentWithExpression = (SpannableString) SmileUtils.getSmiledText(context, content+"", false);
        tvCircleItemContent.setText(SpanEllipsizeEndHelper.matchMaxWidth(commentWithExpression, tvCircleItemContent));

        // Visibility uses the raw content, so a missing text component ("" from getContent) or a
        // null text hides the view.
        tvCircleItemContent.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        long time = t.getUpdateTime();
        // An update time of 0 means the topic was never updated, so the creation time is shown
        // instead.
        if (time == 0){
            tvCircleItemTime.setText(DateUtil.getDateYMD(t.getCreateTime()));
        }else{
            tvCircleItemTime.setText(DateUtil.getDateYMD(time));
        }
        //评论数
        tvCircleItemCommentCount.setText(t.getReplyTotalQuantityText());
        // Topic type 8 takes its author from the account, any other type from the user; onClick
        // makes the same choice, so both places must change together.
        if(t.getExtTopicType() == 8){
            GomeAccount gomeAccount = t.getmAccount();
            if(gomeAccount !=null){
                //用户名
                tvCircleItemUserName.setText(gomeAccount.getName());
                //用户头像
                ImageUrlBuilder.loadImage(context, ivCircleItemUserAvatar, gomeAccount.getImageUrl(), ImageWidth.IMAGE_WIDTH_1_8, AspectRatio.RATIO_1_1);
            }else{
                //用户头像
                ImageLoader2.loadResourceImage(context, ivCircleItemUserAvatar, R.drawable.comm_default_user_avatar);
                //用户名
                tvCircleItemUserName.setText(("") + "");
            }
        }else{
            UserEntity userEntity = t.getUser();
            if(userEntity != null) {
                //用户名
                tvCircleItemUserName.setText(userEntity.getNickname() );
                //用户头像
                ImageUrlBuilder.loadImage(context, ivCircleItemUserAvatar, userEntity.getFacePicUrl(), ImageWidth.IMAGE_WIDTH_1_8, AspectRatio.RATIO_1_1);
            }else{
                //用户头像
                ImageLoader2.loadResourceImage(context, ivCircleItemUserAvatar, R.drawable.comm_default_user_avatar);
                //用户名
                tvCircleItemUserName.setText(("") + "");
            }

        }

        // An empty or null page-view text shows "0" rather than a blank field.
        tvCircleItemPageViews.setText(TextUtils.isEmpty(t.getPageviewText()) ? "0" : t.getPageviewText());

        // Both listeners go to this holder's onClick, which tells them apart by view id.
        tvCircleItemUserName.setOnClickListener(this);
        ivCircleItemUserAvatar.setOnClickListener(this);
        //点赞数
        tvCircleItemFavour.setText(t.getLikeNumText());

        // Both sections are shown here first; bindSome then hides whichever one has nothing to
        // display.
        if (!ListUtils.isEmpty(t.getComponents())){
            rlCirclePictureProductView.setVisibility(View.VISIBLE);
            llCircleShopView.setVisibility(View.VISIBLE);
            bindSome(t);
        }else{
            rlCirclePictureProductView.setVisibility(View.GONE);
            llCircleShopView.setVisibility(View.GONE);
        }
        // The same adapter is attached on every bind and only its data changes.
        horizontalView.setAdapter(adapter);
        List<CircleListLabelEntity> labels = t.getLabels();
        // With no labels the list is hidden and the adapter keeps the previous row's data.
        if (labels != null && labels.size() > 0){
            horizontalView.setVisibility(View.VISIBLE);
            adapter.setData(labels);
        }else{
            horizontalView.setVisibility(View.GONE);
        }

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        super.onClick(v);
        // Only the author's name and avatar navigate; other clicks fall through to tracking alone.
        if(v.getId() == R.id.tv_circle_item_user_name || v.getId() == R.id.iv_circle_item_user_avatar){
            // Stays "" when the account or user is null, and is passed on as is.
            String scheme = "";
            if(currentT.getExtTopicType() == 8){
                GomeAccount gomeAccount = currentT.getmAccount();
                if(gomeAccount != null){
                    scheme = gomeAccount.getScheme();
                }
            }else{
                UserEntity userEntity = currentT.getUser();
                if(userEntity != null) {
                    scheme = userEntity.getScheme();
                }
            }

            HybridNavigator.openWapSales(context, scheme);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 绑定图片、视频、商品和店铺
     *
     * @param topicEntity 帖子
     */
    private void bindSome(TopicEntity topicEntity) {
        // 初始化视图
        ShopEntity shop = null;
        // Tile choice is made before the shop scan; the two are independent, since getShowList
        // never picks shop components.
        List<Components> componentsList = topicEntity.getComponents();
        List<Components> showList = getShowList(componentsList);

        // The shop == null check keeps the first shop component and ignores any later ones.
        for (int i = 0; i < componentsList.size(); i++) {
            // 检查是否有店铺
            if ("shop".equals(componentsList.get(i).getType()) && shop == null) {
                shop = componentsList.get(i).getShop();
            }
        }

        // The count covers every component but text and mshop, shop ones included, so it can
        // exceed the three tiles. Example: text plus five images gives 5 and shows "5"; exactly
        // three images gives 3 and hides the badge.
        int number = getComponentsCount(componentsList);
        if (number > 3) {
            tvPicItemNum.setVisibility(View.VISIBLE);
            tvPicItemNum.setText(String.valueOf(number));
        } else {
            tvPicItemNum.setVisibility(View.GONE);
        }

        int relativeLayoutSize = simpleViewIds.length;
        // Each of the three slots is either filled from showList or hidden, so tiles from an
        // earlier row never stay visible.
        for (int index = 0; index < relativeLayoutSize; index++) {
            if (index < showList.size()) {
                rootLayouts.get(index).setVisibility(View.VISIBLE);
                Components component = showList.get(index);
                SimpleDraweeView simpleDraweeView = simpleViews.get(index);
                ImageView videoImageView = videoList.get(index);
                // getShowList adds only image, video and item components, so getType is never null
                // here and the else branch handles items.
                if (component.getType().equals("image") || component.getType().equals("video") ){
                    simpleDraweeView.setVisibility(View.VISIBLE);
                    relativeLayouts.get(index).setVisibility(View.GONE);
                    ViewGroup.LayoutParams ps = simpleDraweeView.getLayoutParams();
                    // One tile uses the full text width at maxPicHeight; two or three split
                    // multiPicWidth into squares. With the sizes from initView, 972 / 2 = 486 px
                    // and 972 / 3 = 324 px.
                    if(showList.size() == 1){
                        ps.width = textMaxWidth;
                        ps.height = maxPicHeight;;
                    }else{
                        // showList holds at most three entries, so picNum is 3 only when there are
                        // exactly three tiles.
                        int picNum = showList.size() >= 3 ? 3 : 2;
                        ps.width = multiPicWidth / picNum;
                        ps.height =  ps.width;
                        simpleDraweeView.setAspectRatio(1);
                    }
                    simpleDraweeView.setLayoutParams(ps);

                    // Images go through LoadImages, which picks the loader from isOnLine; video
                    // covers always use loadImageByRatio.
                    if (component.getType().equals("image")){
                        videoImageView.setVisibility(View.GONE);
                        LoadImages(showList.size(), component, simpleDraweeView);
                    }else{
                        // The play icon is 25 dp on a single tile and 19 dp on two or three, with
                        // the same width and ratio for each count as LoadImages.
                        videoImageView.setVisibility(View.VISIBLE);
                        ViewGroup.LayoutParams layoutParams = videoImageView.getLayoutParams();
                        if(showList.size() == 1){
                            layoutParams.width = DensityUtils2.dip2px(context, 25);
                            layoutParams.height =  layoutParams.width;
                            ImageLoader2.loadImageByRatio(context,simpleDraweeView,component.getCoverImage(),ImageWidth.IMAGE_WIDTH_2_3 ,AspectRatio.RATIO_3_4 );
                        }else if(showList.size() == 2){
                            layoutParams.width = DensityUtils2.dip2px(context, 19);
                            layoutParams.height =  layoutParams.width;
                            ImageLoader2.loadImageByRatio(context,simpleDraweeView,component.getCoverImage(),ImageWidth.IMAGE_WIDTH_1_2 ,AspectRatio.RATIO_1_1 );
                        }else if(showList.size() == 3){
                            layoutParams.width = DensityUtils2.dip2px(context, 19);
                            layoutParams.height =  layoutParams.width;
                            ImageLoader2.loadImageByRatio(context,simpleDraweeView,component.getCoverImage(),ImageWidth.IMAGE_WIDTH_1_3 ,AspectRatio.RATIO_1_1 );
                        }
                        videoImageView.setLayoutParams(layoutParams);
                    }
                }else{
                    // Item tiles hide the picture and play icon and show the product layout, sized
                    // by the same rule as images.
                    simpleDraweeView.setVisibility(View.GONE);
                    videoImageView.setVisibility(View.GONE);
                    relativeLayouts.get(index).setVisibility(View.VISIBLE);
                    ViewGroup.LayoutParams layoutParams = relativeLayouts.get(index).getLayoutParams();
                    if(showList.size() == 1){
                        layoutParams.width = textMaxWidth;
                        layoutParams.height =  maxPicHeight;;
                    }else{
                        int picNum = showList.size() >= 3 ? 3 : 2;
                        layoutParams.width = multiPicWidth / picNum;
                        layoutParams.height =  layoutParams.width;
                    }

                    relativeLayouts.get(index).setLayoutParams(layoutParams);
                    // The tile count is passed on so the product flag and image width match the
                    // grid.
                    initProductData(relativeLayouts.get(index),component,showList.size());
                }
            } else {
                rootLayouts.get(index).setVisibility(View.GONE);
            }
        }



        // The shop card depends only on the first shop component, not on the tile list.
        if (shop != null) {
            llCircleShopView.setVisibility(View.VISIBLE);
            initShopData(llCircleShopView, shop);
        } else {
            llCircleShopView.setVisibility(View.GONE);
        }

        // Overrides the VISIBLE set in bindData when no image, video or item exists, for example a
        // topic with only text and a shop.
        if(showList.size() == 0){
            rlCirclePictureProductView.setVisibility(View.GONE);
        }else{
            rlCirclePictureProductView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Maps the tile count to a request width and ratio (1: 2/3 width at 3:4; 2: half width at 1:1;
     * 3 or more: a third at 1:1). isOnLine 1 loads through ImageUrlBuilder, anything else through
     * ImageLoader2.
     */
    private void LoadImages(int size , Components component,SimpleDraweeView simpleDraweeView){
        if(component.isOnLine() == 1){
            if(size == 1){
                imageWidth  =ImageWidth.IMAGE_WIDTH_2_3 ;
                aspectRatio =  AspectRatio.RATIO_3_4 ;
            }else if(size == 2){
                imageWidth  = ImageWidth.IMAGE_WIDTH_1_2 ;
                aspectRatio =  AspectRatio.RATIO_1_1 ;
            }else {
                imageWidth  = ImageWidth.IMAGE_WIDTH_1_3 ;
                aspectRatio = AspectRatio.RATIO_1_1 ;
            }
            ImageUrlBuilder.loadImage(context, simpleDraweeView, component.getUrl(),imageWidth ,aspectRatio);
        }else{
            if(size == 1){
                imageWidth  =ImageWidth.IMAGE_WIDTH_2_3 ;
                aspectRatio =  AspectRatio.RATIO_3_4 ;
            }else if(size == 2){
                imageWidth  = ImageWidth.IMAGE_WIDTH_1_2 ;
                aspectRatio =  AspectRatio.RATIO_1_1 ;
            }else {
                imageWidth  = ImageWidth.IMAGE_WIDTH_1_3 ;
                aspectRatio = AspectRatio.RATIO_1_1 ;
            }
            ImageLoader2.loadImageByRatio(context, simpleDraweeView, component.getUrl(),imageWidth ,aspectRatio);
        }
    }

   /**
    * Returns the text of the first text component only; a null list or no text component gives "".
    */
   public String getContent(List<Components> componentsList){
        String content = "";
        if(componentsList != null){
            for(Components componentsBen : componentsList){
                if("text".equals(componentsBen.getType())){
                    content = componentsBen.getText();
                    break;
                }
            }
        }
        return content;

   }

    /**
     * Returns at most three tiles in two stages. First, one tile per type, ordered by where each
     * type first appears. Then other media and items fill the list up to three, in list order,
     * skipping entries already added (by contains). Example: [text, image A, image B, item P,
     * video V] gives [A, P, V]; [image A, image B, image C] gives [A] after the first stage, then
     * [A, B, C].
     */
    public List<Components>  getShowList(List<Components> componentsList){
        List<Components> componentsBenList  = new ArrayList<Components>();
        videoBean = null;
        productBean = null;
        picBean = null;
        // First pass: remembers only the first image, video and item.
        for(int i = 0 ; i < componentsList.size(); i++){
            Components componentsBean = componentsList.get(i);
            String type = componentsBean.getType();
            if("image".equals(type)){
                if(picBean == null){
                    picBean = componentsBean;
                }
            }else if("video".equals(type)){
                if(videoBean == null){
                    videoBean = componentsBean;
                }
            }else if("item".equals(type)){
                if(productBean == null){
                    productBean = componentsBean;
                }
            }
        }

        // Second pass: adds each remembered component where its type first appears; nulling the
        // field keeps later entries of that type out of this pass.
        for(int i = 0 ; i < componentsList.size(); i++){

            String type = componentsList.get(i).getType();
            if("image".equals(type)){
                if(picBean != null){
                    componentsBenList.add(picBean);
                    picBean = null;
                }
            }else if("video".equals(type)){
                if(videoBean != null){
                    componentsBenList.add(videoBean);
                    videoBean = null;
                }
            }else if("item".equals(type)){
                if(productBean != null){
                    componentsBenList.add(productBean);
                    productBean = null;
                }
            }
        }


        // Third pass: while under three entries, adds any further image, video or item not already
        // present; other types are never added.
        for(int i = 0 ; i < componentsList.size(); i++){
            // Writes the components field, so after this call it holds the last list entry.
            components = componentsList.get(i);
              String type = components.getType();
              if("image".equals(type)|| "video".equals(type) || "item".equals(type)){
                  if(componentsBenList.size() < 3 ){
                      if(!componentsBenList.contains(components)){
                          componentsBenList.add(components);
                      }
                  }
              }
        }
        return componentsBenList;
    }

    /**
     * 初始化对应相关商品的item
     *
     * @param itemLayout 需要设定的item
     * @param componentsBean   组件
     */
    private void initProductData(RelativeLayout itemLayout,
                                 Components componentsBean ,int  size ) {
        // Without a component nothing is loaded for this tile; without an item it is cleared.
        if(componentsBean == null){
            // A null component leaves the tile as it was.
            return;
        }

        // With no item the flag and product image are cleared, so a recycled tile shows no old
        // product.
        if (componentsBean.getItem() == null) {
            itemLayout.findViewById(R.id.iv_circle_item_product_flag).setVisibility(View.GONE);
            ((SimpleDraweeView) itemLayout.findViewById(R.id.iv_circle_home_page_product_icon)).setImageURI((String) null);
            return;
        }
        SimpleDraweeView productView = itemLayout
                .findViewById(R.id.iv_circle_home_page_product_icon);
        View product =  itemLayout.findViewById(R.id.iv_circle_item_product_flag);
        product.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams layoutParams = product.getLayoutParams();
        // Flag and image width follow the tile count: 25 dp at 2/3 width for one tile, 19 dp at
        // half or a third of the width for two or three or more.
        if (size == 1) {
            layoutParams.width = DensityUtils2.dip2px(context, 25);
            layoutParams.height =  layoutParams.width;
            ImageUrlBuilder.loadImage(context, productView, componentsBean.getItem().getMainImage(), ImageWidth.IMAGE_WIDTH_2_3, AspectRatio.UNSPECIFIED);
        }else if (size == 2){
            layoutParams.width = DensityUtils2.dip2px(context, 19);
            layoutParams.height =  layoutParams.width;
            ImageUrlBuilder.loadImage(context, productView, componentsBean.getItem().getMainImage(), ImageWidth.IMAGE_WIDTH_1_2, AspectRatio.UNSPECIFIED);
        } else {
            layoutParams.width = DensityUtils2.dip2px(context, 19);
            layoutParams.height =  layoutParams.width;
            ImageUrlBuilder.loadImage(context, productView, componentsBean.getItem().getMainImage(), ImageWidth.IMAGE_WIDTH_1_3, AspectRatio.UNSPECIFIED);
        }
        product.setLayoutParams(layoutParams);
    }


    /**
     * 初始化对应item的 店铺
     *
     * @param shopView 需要设定的item
     * @param shop     店铺实体
     */
    private void initShopData(LinearLayout shopView, ShopEntity shop) {
        TextView shopName = shopView.findViewById(R.id.tv_circle_item_shop_name);
        SimpleDraweeView shopLogo = shopView
                .findViewById(R.id.iv_circle_item_shop_logo);
        TextView tvDescribe = shopView.findViewById(R.id.tv_topic_detail_shop_describe);
        // The description line is always hidden in this row.
        tvDescribe.setVisibility(View.GONE);
        TextView tvCollect = shopView.findViewById(R.id.tv_topic_detail_collect);

        // Appending "" turns a null shop name into the text "null".
        shopName.setText(shop.getName() + "");
        ImageLoader2.loadImage(context, shopLogo, shop.getIcon());
        ShopCollectionQuantity shopCollectionQuantity = shop.getShopCollectionQuantity();

        // With no collection data the count text is cleared, so a recycled row shows no old value.
        if(shopCollectionQuantity != null){
            tvCollect.setText(String.format(context.getResources().getString(R.string.im_circle_detail_collect_num),shopCollectionQuantity.getQuantity()));
        } else {
            tvCollect.setText("");
        }
    }

    /**
     * 计算除文本和mshop以外的组件个数
     */
    private int getComponentsCount(List<Components> componentsList) {
        int count = 0;
        for (int i = 0; i < componentsList.size(); i++) {
            String type = componentsList.get(i).getType();
            // Text and mshop entries are skipped; every other type, unknown ones included, adds
            // one.
            if("text".equals(type) || "mshop".equals(type)){

            }else{
                count ++;
            }
        }
        return count;
    }

    @Override
    public int getViewItemType(TopicEntity item) {
        // Only one view type exists, so all topics share the same layout.
        return 0;
    }
}
