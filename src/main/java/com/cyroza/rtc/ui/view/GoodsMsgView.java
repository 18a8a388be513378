/*
 * Shows a meeting's product overlay: a single-goods card (goodsLyout), a shopping-cart panel
 * (card_layout) with a horizontal goods list, and a vertical IM message list, all inflated from
 * one layout into this RelativeLayout. showCardInfo and showCardInfoList each make their own panel
 * visible and hide the other, then restart a delayed Handler message that hides both after 15
 * seconds unless a close button cancels it first. Clicks on the panels, cart icon, add button,
 * ranking badge and list items are forwarded to the one CardLayoutCallBack set through
 * setGoodsMsgCallBack, and are dropped while it is null. Skin colours and images come from the
 * GMeetingManager singleton's skin config, with fixed fallbacks when it is absent.
 */
package com.cyroza.rtc.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.cyroza.rtc.GMeetingManager;
import com.cyroza.rtc.R;
import com.cyroza.rtc.model.CardInfo;
import com.cyroza.rtc.model.GoodsInfo;
import com.cyroza.rtc.model.PromotionTagData;
import com.cyroza.rtc.model.RTCMessage;
import com.cyroza.rtc.model.ShopCart;
import com.cyroza.rtc.ui.CardAdapter;
import com.cyroza.rtc.ui.MeetingHelper;
import com.cyroza.rtc.ui.MsgAdapter;
import com.cyroza.rtc.ui.videolayout.Utils;
import com.cyroza.rtc.utils.HorizontalItemDecoration;
import com.cyroza.rtc.utils.MeetingSkinUtils;
import com.cyroza.smart.utils.GMLog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class GoodsMsgView extends RelativeLayout implements View.OnClickListener {

    /**
     * The single message type that mHandler posts; receiving it hides both panels through
     * closeShopCard.
     */
    private static final int TIMEWHAT = 1;
    private ImageView imgCardClose,
            card_qr,
            card_image,
            card_close2;

    private RelativeLayout goodsLyout,
            card_layout;

    private TextView card_price,
            card_subtitle,
            card_total,
            customName,
            destName,
            txt_cardall,
            txt_discount,
            txt_reducelabel;

    private RecyclerView recyclerView;

    private Button btn_cardadd;

    private RecyclerView imRecyclerView;

    private MsgAdapter adapter = null;

    private LinearLayout ll_scrollView,
            ll_im;
    private CardLayoutCallBack mCallBack;
    /**
     * The Handler is created with the no-argument constructor, so it delivers on the Looper of the
     * thread that constructs this view. It drives the auto-hide timeout and is the shared state
     * that showCardInfo, showCardInfoList and onClick start and cancel.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == TIMEWHAT){
                // Hides both panels but leaves the IM list as it is.
                closeShopCard();
            }

        }
    };

    private CardAdapter cardAdapter;

    private TagsGroupView tgv_promotion_tags;

    private TextView tv_evaluation_num;

    private TextView tv_ranking_list_name;

    private TextView tv_ranking_list_num;

    private FrameLayout fl_ranking_list_container;

    /**
     * Delegates with null attributes, so views created in code go through the same setup as
     * inflated ones.
     */
    public GoodsMsgView(Context context) {
        this(context, null);
    }

    public GoodsMsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // initView must run first, because the two init*RecycleView methods use recyclerView and
        // imRecyclerView, which only its findViewById calls assign.
        initView();
        initIMRecycleView();
        initCardRecycleView();
        // Clicks on the whole view also reach onClick. Unless this view's id matches one of its
        // branches, they fall through to the analytics tracking call.
        setOnClickListener(this);
    }

    private void initView() {
        // attachToRoot is true, so the layout's views become children of this RelativeLayout and
        // the findViewById calls below search them.
        LayoutInflater.from(getContext()).inflate(R.layout.meeting_shopcard, this, true);
        imgCardClose = (ImageView) findViewById(R.id.card_close);
        goodsLyout = (RelativeLayout) findViewById(R.id.slide_layout);
        card_image = (ImageView) findViewById(R.id.card_image);
        card_subtitle = (TextView) findViewById(R.id.card_subtitle);
        card_price = (TextView) findViewById(R.id.card_price);
        card_qr = (ImageView) findViewById(R.id.card_qr);
        ImageView cardQrSpace = findViewById(R.id.card_qr_space);
        ll_im = (LinearLayout) findViewById(R.id.im_layout);
        imRecyclerView = (RecyclerView) findViewById(R.id.im_recycler_view);
        card_layout = (RelativeLayout) findViewById(R.id.card_layout);
        customName = (TextView) findViewById(R.id.customName);
        destName = (TextView) findViewById(R.id.destName);
        txt_cardall = (TextView) findViewById(R.id.txt_cardall);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        btn_cardadd = (Button) findViewById(R.id.btn_cardadd);
        card_close2 = (ImageView) findViewById(R.id.card_close2);
        ll_scrollView = (LinearLayout) findViewById(R.id.ll_srollView);
        tgv_promotion_tags = findViewById(R.id.tgv_promotion_tags);
        tv_evaluation_num = findViewById(R.id.tv_evaluation_num);
        fl_ranking_list_container = findViewById(R.id.fl_ranking_list_container);
        tv_ranking_list_name = findViewById(R.id.tv_ranking_list_name);
        tv_ranking_list_num = findViewById(R.id.tv_ranking_list_num);
        //设置皮肤背景
        card_qr.setImageResource(GMeetingManager.getInstance().getMeetingSkinConfig() != null && GMeetingManager.getInstance().getMeetingSkinConfig().getShopcartImage() != 0 ?
                GMeetingManager.getInstance().getMeetingSkinConfig().getShopcartImage() : R.drawable.w_shop);
        // The placeholder image view gets the same skin image as card_qr. A skin value of 0 counts
        // as unset and selects the built-in drawable.
        cardQrSpace.setImageResource(GMeetingManager.getInstance().getMeetingSkinConfig() != null && GMeetingManager.getInstance().getMeetingSkinConfig().getShopcartImage() != 0 ?
                GMeetingManager.getInstance().getMeetingSkinConfig().getShopcartImage() : R.drawable.w_shop);
        // A null drawable leaves the add button with the background from the layout.
        Drawable drawable = MeetingSkinUtils.getOneKeyAddShoppingcarDrawable(getContext());
        if (drawable != null) {
            btn_cardadd.setBackground(drawable);
        }
        // Each of these ids has its own branch in onClick.
        card_qr.setOnClickListener(this);
        imgCardClose.setOnClickListener(this);
        goodsLyout.setOnClickListener(this);
        btn_cardadd.setOnClickListener(this);
        card_close2.setOnClickListener(this);
        fl_ranking_list_container.setOnClickListener(this);

    }

    /**
     * 重新设置横向的布局管理器
     */
    public void resetCardRecyclerViewLayoutManager() {
        if (recyclerView != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false));
        }

    }

    /**
     * Sets up the vertical IM list once; showMessageList later swaps its data.
     */
    private void initIMRecycleView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        imRecyclerView.setLayoutManager(layoutManager);
        adapter = new MsgAdapter();
        imRecyclerView.setAdapter(adapter);
    }

    /**
     * im消息列表
     * @param data
     */
    public void showMessageList(List<RTCMessage> data) {
        if (adapter != null) {
            // The IM area is only switched out of GONE here and never back, so once shown it stays
            // visible even if a later list is empty.
            if (ll_im.getVisibility() == View.GONE)
                ll_im.setVisibility(data.size() > 0 ? View.VISIBLE : View.GONE);
            adapter.setListNotify(data);
            adapter.notifyDataSetChanged();
            // Scrolls toward the end of the list only after the adapter has been given the new
            // data.
            imRecyclerView.smoothScrollToPosition(data.size());
        }
    }

    /**
     * The caller picks the target adapter position; nothing here checks it against the item count.
     */
    public void imScrollToEnd(int scroll) {
        if (imRecyclerView != null) {
            imRecyclerView.smoothScrollToPosition(scroll);
        }
    }

    private void initCardRecycleView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        cardAdapter = new CardAdapter();
        recyclerView.setAdapter(cardAdapter);
        recyclerView.addItemDecoration(new HorizontalItemDecoration(5,getContext()));
        cardAdapter.setOnItemClickListener(new CardAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                GMLog.d("cardAdapter onItemClick position:" + position);
                // Only positions that resolve to goods in the adapter reach the callback, with
                // code 1, action 2 and the position as a string. For example, tapping the third
                // item gives CardClick(1, 2, "2").
                if (cardAdapter.getGoodsInfoByPos(position)!=null){
                    if (mCallBack != null){
                        mCallBack.CardClick(1, 2, String.valueOf(position));
                    }
                }
            }
        });
    }

    private void refreshList(List<GoodsInfo> goodsList) {
        if (cardAdapter != null){
            // The scroll hint row appears only for more than three goods: four items show it,
            // three hide it.
            ll_scrollView.setVisibility(goodsList.size() > 3 ? View.VISIBLE : View.GONE);
            cardAdapter.setGoodsList(goodsList);
            cardAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 展示购物车商品
     * */
    public void showCardInfoList(CardInfo cardInfo) {
        // Opening the cart panel hides the single-goods card, so at most one of the two panels is
        // visible after this call.
        card_layout.setVisibility(View.VISIBLE);
        if (goodsLyout.getVisibility() == View.VISIBLE)
            goodsLyout.setVisibility(View.GONE);

        List<GoodsInfo> goodsList;
        // Only card type 1 fills the panel. For other types the panel is shown with whatever it
        // held before, and the timer below still restarts.
        if (1 == cardInfo.getCardType()) {
            ShopCart shopCart = cardInfo.getShopCart();
            // 导购名称超过5位时截取前4位
            StringBuilder goodsInfo = new StringBuilder();
            // The guide's role, when present, prefixes the name with a slash. For example, role
            // "Lead" and name "ABCDEFG" give "Lead/ABCD...".
            if(!TextUtils.isEmpty(shopCart.getGuideRole())){
                goodsInfo.append(shopCart.getGuideRole()+"/");
            }
            goodsInfo.append(destName(shopCart.getGuideName()));

            // When there is a customer name, the connector 向 is appended and destName is shown in
            // the theme colour. Without one, destName is hidden, but its text is still set below.
            if(!TextUtils.isEmpty(shopCart.getCustomerName())){
                goodsInfo.append("向");
                MeetingSkinUtils.initThemeColorTextView(destName);
                destName.setVisibility(View.VISIBLE);
            }else{
                destName.setVisibility(View.GONE);
            }
            customName.setText(goodsInfo.toString());
            // The customer name is cut to four characters: "ABCDE" becomes "ABCD...", while "ABCD"
            // stays unchanged.
            destName.setText(destName(shopCart.getCustomerName(),4));

            StringBuilder total =  new StringBuilder();
            // This is built as HTML so Html.fromHtml can colour the prices. &nbsp; keeps the
            // separating spaces from collapsing.
            total.append(String.format(getResources().getString(R.string.card_all), shopCart.getGoodsTotalNum()));
            total.append("&nbsp;&nbsp;");
            // The estimated-discount segment is added only when the trimmed reduced price is
            // non-empty. Both coloured amounts use the skin theme colour when one is set, and
            // otherwise the fixed fallback colour.
            if (!TextUtils.isEmpty(shopCart.getReducedPrice().trim())) {
                total.append("预计优惠:");
                if(GMeetingManager.getInstance().getMeetingSkinConfig() != null){
                    if (!TextUtils.isEmpty(GMeetingManager.getInstance().getMeetingSkinConfig().getThemeColor())) {
                        total.append(String.format("<font color=\"%s\">", GMeetingManager.getInstance().getMeetingSkinConfig().getThemeColor()));
                    }else {
                        total.append("<font color=\"#B20FD3\">");
                    }
                } else {
                    total.append("<font color=\"#B20FD3\">");
                }
                total.append(shopCart.getReducedPrice());
                total.append("</font>").append("&nbsp;&nbsp;");
            }
            total.append("合计:");
            if(GMeetingManager.getInstance().getMeetingSkinConfig() != null){
                if (!TextUtils.isEmpty(GMeetingManager.getInstance().getMeetingSkinConfig().getThemeColor())) {
                    total.append(String.format("<font color=\"%s\">", GMeetingManager.getInstance().getMeetingSkinConfig().getThemeColor()));
                }else {
                    total.append("<font color=\"#B20FD3\">");
                }
            } else {
                total.append("<font color=\"#B20FD3\">");
            }
            total.append(shopCart.getTotalPrice()).append("</font>");
            txt_cardall.setText(Html.fromHtml(total.toString()));
            goodsList = shopCart.getGoodsList();
            // refreshList runs only for a non-empty list, so an empty cart leaves the adapter
            // holding its previous goods.
            if (!goodsList.isEmpty()) {
                refreshList(goodsList);
            }
            // The add button is hidden when isShowAddBtn returns true and shown otherwise.
            if(GMeetingManager.getInstance().isShowAddBtn()){
                btn_cardadd.setVisibility(View.GONE);
            }else{
                btn_cardadd.setVisibility(View.VISIBLE);
            }
        }
        // Any pending auto-hide is cancelled before a new one is queued, so the 15-second
        // countdown restarts on each call instead of stacking messages.
        if(mHandler.hasMessages(TIMEWHAT)){
            mHandler.removeMessages(TIMEWHAT);
        }
        Message message = Message.obtain();
        message.what= TIMEWHAT;
        mHandler.sendMessageDelayed(message, 15000);
    }
    /**
     * Used for the guide name. "ABCDEF" gives "ABCD...", while a five-character name is kept
     * whole.
     */
    private String destName(String customerName) {
        if(customerName.length()>5){
            return customerName.substring(0,4) + "...";
        }else {
            return customerName;
        }

    }
    /**
     * General form of the truncation: a name longer than length keeps exactly length characters
     * plus "...".
     */
    private String destName(String customerName,int length) {
        if(customerName.length()>length){
            return customerName.substring(0,length) + "...";
        }else {
            return customerName;
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Closing by hand hides both panels and also drops the pending auto-hide message.
        if (v.getId() == R.id.card_close || v.getId() == R.id.card_close2){
            closeShopCard();
            if (mHandler.hasMessages(TIMEWHAT)){
                mHandler.removeMessages(TIMEWHAT);
            }
        }else if (v.getId() == R.id.slide_layout){
            if (mCallBack != null){
                mCallBack.GoodsCardClickCallBack();
            }
        }else if (v.getId() == R.id.card_qr){
            if (mCallBack != null){
                mCallBack.ShopCartClick();
            }
        }else if(v.getId() == R.id.btn_cardadd){
            if (mCallBack != null){
                GMLog.d("cardAdapter TAOGOU_ACTION_ADDCLICK");
                // The add button sends code 1 with action 3 and no content strings.
                mCallBack.CardClick(1, 3);
            }
        }else if(v.getId() == R.id.fl_ranking_list_container){
            if (mCallBack != null){
                mCallBack.goodsRankClick();
            }
        }
        // Runs for every click, whichever branch matched and even when no callback is set.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Hides the cart panel, fills the title, price text, promotion tags, review count and ranking
     * badge, and loads the image. It then restarts the 15-second auto-hide the same way
     * showCardInfoList does.
     */
    public void showCardInfo(GoodsInfo goodsInfo) {
        // A null goods item changes nothing, not even the timer.
        if (goodsInfo == null)
            return;
        if (card_layout.getVisibility() == View.VISIBLE)
            card_layout.setVisibility(View.GONE);
        goodsLyout.setVisibility(View.VISIBLE);
        card_subtitle.setText(goodsInfo.getTitle());
        StringBuffer buffer = new StringBuffer();
        buffer.append(goodsInfo.getContent());
        // The price text takes the theme colour only when the skin sets one; otherwise card_price
        // keeps its current colour.
        if (GMeetingManager.getInstance().getMeetingSkinConfig() != null) {
            if (!TextUtils.isEmpty(GMeetingManager.getInstance().getMeetingSkinConfig().getThemeColor())) {
                MeetingSkinUtils.initThemeColorTextView(card_price);
            }
        }
        card_price.setText(buffer.toString());
        if (goodsInfo.getPromotionLabels() != null && goodsInfo.getPromotionLabels().size() > 0) {
            // Old tags are removed before new ones are added, so repeated calls replace the tags
            // rather than append to them.
            tgv_promotion_tags.removeAllViews();
            for (PromotionTagData tagData : goodsInfo.getPromotionLabels()) {
                if (tagData != null) {
                    if (!TextUtils.isEmpty(tagData.getLabelName())) {
                        // Null entries and entries with an empty label are skipped. Each kept tag
                        // gets its text and a 1px outlined rectangle with 3px corners, both in the
                        // parsed label colour.
                        View promotionTagItem = LayoutInflater.from(getContext()).inflate(R.layout.layout_promotion_tag, null);
                        TextView tvPromotionTag = promotionTagItem.findViewById(R.id.tv_promotion_tag);
                        tvPromotionTag.setText(tagData.getLabelName());
                        tvPromotionTag.setTextColor(getPromotionColor(tagData.getLabelColor()));
                        GradientDrawable gd = new GradientDrawable();//创建drawable
                        gd.setShape(GradientDrawable.RECTANGLE);
                        gd.setStroke(1, getPromotionColor(tagData.getLabelColor()));
                        gd.setCornerRadius(3f);
                        tvPromotionTag.setBackground(gd);

                        tgv_promotion_tags.addView(promotionTagItem);
                    }
                }
            }
            // If every label was skipped, the tag row is hidden even though the label list was
            // non-empty.
            if (tgv_promotion_tags.getChildCount() > 0) {
                tgv_promotion_tags.setVisibility(View.VISIBLE);
            } else {
                tgv_promotion_tags.setVisibility(View.GONE);
            }
        } else {
            tgv_promotion_tags.setVisibility(View.GONE);
        }
        // The review count and the ranking badge are shown only when their text is present, and
        // the badge needs both its label and its text.
        if (!TextUtils.isEmpty(goodsInfo.getAppraiseNum())) {
            tv_evaluation_num.setText(goodsInfo.getAppraiseNum());
            tv_evaluation_num.setVisibility(View.VISIBLE);
        } else {
            tv_evaluation_num.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(goodsInfo.getRankLabel()) && !TextUtils.isEmpty(goodsInfo.getRankText())) {
            tv_ranking_list_name.setText(goodsInfo.getRankLabel());
            tv_ranking_list_num.setText(goodsInfo.getRankText());
            fl_ranking_list_container.setVisibility(View.VISIBLE);
        } else {
            fl_ranking_list_container.setVisibility(View.GONE);
        }
        // Image requests use high priority, skip the disk cache, avoid hardware bitmaps and round
        // all corners by 5dp converted to pixels.
        RequestOptions options = new RequestOptions()
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .disallowHardwareConfig()
                .transform(new GlideRoundTransform(Utils.dip2px(getContext(), 5), GlideRoundTransform.CornerType.ALL));
        Glide.with(getContext()).load(goodsInfo.getImageUrl()).apply(options).into(card_image);
        card_qr.setVisibility(MeetingHelper.getLocalUserRoleType().equals("") ? VISIBLE : GONE);

        if(mHandler.hasMessages(TIMEWHAT)){
            mHandler.removeMessages(TIMEWHAT);
        }
        Message message = Message.obtain();
        message.what=TIMEWHAT;
        mHandler.sendMessageDelayed(message,15000);
    }

    /**
     * Any parse failure, such as an unknown colour name or a malformed hex string, falls back to
     * the fixed default. A bad label colour therefore never stops the tags from being built.
     */
    private int getPromotionColor(String labelColor) {
        try {
            return Color.parseColor(labelColor);
        } catch (Exception e) {
        }
        return Color.parseColor("#B20FD3");
    }

    /**
     * Only hides the two panels and does not cancel the timer, so onClick removes the pending
     * message itself.
     */
    public void closeShopCard() {
        if (goodsLyout.getVisibility() == View.VISIBLE)
            goodsLyout.setVisibility(View.GONE);

        if (card_layout.getVisibility() == View.VISIBLE)
            card_layout.setVisibility(View.GONE);
    }


    /**
     * Replaces the single listener; passing null silences all forwarded clicks.
     */
    public void setGoodsMsgCallBack(CardLayoutCallBack cardLayoutCallBack) {
        mCallBack = cardLayoutCallBack;
    }

    public interface CardLayoutCallBack {
        void ShopCartClick();
        void GoodsCardClickCallBack();
        /**
         * code and action are plain ints set by the callers in this view. Item taps send 1 and 2
         * with the position, and the add button sends 1 and 3 with no content.
         */
        void CardClick(int code,int action,String... content);
        //商品排行榜点击
        void goodsRankClick();
    }
}
