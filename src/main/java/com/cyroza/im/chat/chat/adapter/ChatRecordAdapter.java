/*
 * Displays a list of chat-history records in a RecyclerView, choosing a layout for each kind of
 * record and filling it with sender, time and content. getItemViewType maps each record's type to
 * an int view type, onCreateViewHolder inflates the matching layout and hands it to the injected
 * ChatHolderFactory, and onBindViewHolder fills the holder by testing its class. Text records go
 * through a converter, an emotion filter and Linkify, and their URL spans are swapped for
 * LinkURLSpan so a tap opens an in-app page or asks before opening an external app. A sender
 * avatar is shown only when its icon differs from the previous row's. setHolderFactory must be
 * called before the list creates any holder.
 */
package com.cyroza.im.chat.chat.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.cyroza.ecmall.business.bridge.wapsales.WapSalesBridge;
import com.cyroza.ecmall.core.scheme.SchemeHandler;
import com.cyroza.ecmall.core.text.TextConverter;
import com.cyroza.ecmall.frame.image.imageload.ImageLoader2;
import com.cyroza.im.chat.chat.bean.ChatRecordBean;
import com.cyroza.im.chat.factory.ChatHolderFactory;
import com.cyroza.im.chat.listener.RecordItemClickListener;
import com.cyroza.im.chat.viewholder.ChatRecordCardHolder;
import com.cyroza.im.chat.viewholder.ChatRecordFileHolder;
import com.cyroza.im.chat.viewholder.ChatRecordHolder;
import com.cyroza.im.chat.viewholder.ChatRecordImgHolder;
import com.cyroza.im.chat.viewholder.ChatRecordLocationHolder;
import com.cyroza.im.chat.viewholder.ChatRecordTextHolder;
import com.cyroza.im.chat.viewholder.ChatRecordTimeAxisHolder;
import com.cyroza.im.chat.viewholder.ChatRecordVideoHolder;
import com.cyroza.im.common.utils.TextCheckUtils;
import com.cyroza.mim.R;
import com.cyroza.mobile.frame.gutils.ScreenUtils;
import com.cyroza.mobile.frame.util.ListUtils;
import com.mx.im.history.view.widget.keyboardutils.GomeSystemEmotionFilter;
import com.mx.zalrefen.GCommonDialog;

import java.util.List;

public class ChatRecordAdapter extends RecyclerView.Adapter {
    /**
     * View-type ids returned by getItemViewType and switched on by inflateItemView; TEXT and
     * CUSTOM_EXPRESSION share TYPE_TEXT, and unknown record types and a null list fall back to
     * TYPE_NULL, which gets its own null layout.
     */
    private static final int TYPE_NULL = 0;
    private static final int TYPE_TEXT = 1;
    private static final int TYPE_IMAGE = 2;
    private static final int TYPE_VIDEO = 3;
    private static final int TYPE_FILE = 4;
    private static final int TYPE_LOCATION = 5;
    private static final int TYPE_RECORD = 6;
    private static final int TYPE_SHARE_CARD = 7;
    private static final int TYPE_TIME_AXIS = 8;

    /**
     * Backing list, kept by reference; it stays null until setRecords receives a non-null list.
     */
    private List<ChatRecordBean> records;
    private RecordItemClickListener recordClickListener;

    /**
     * Width in pixels that image rows are scaled to; zero until the first image holder is created,
     * then set once by updateImageMaxWidth.
     */
    private int imageMaxWidth;

    /**
     * Builds the concrete holder for each view type; onCreateViewHolder uses it without a null
     * check, so it must be set before the adapter is attached.
     */
    private ChatHolderFactory holderFactory;

    public void setHolderFactory(ChatHolderFactory holderFactory) {
        this.holderFactory = holderFactory;
    }

    /**
     * A null argument keeps the current list but still triggers a full refresh.
     */
    public void setRecords(List<ChatRecordBean> records) {
        if (records != null) {
            this.records = records;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        if (records == null) {
            return TYPE_NULL;
        }

        switch (records.get(position).getType()) {
            case TEXT:
                return TYPE_TEXT;

            // Custom expressions are bound exactly like plain text, through the same holder and
            // emotion filter.
            case CUSTOM_EXPRESSION:
                return TYPE_TEXT;

            case IMAGE:
                return TYPE_IMAGE;

            case VIDEO:
                return TYPE_VIDEO;

            case FILE:
                return TYPE_FILE;

            case LOCATION:
                return TYPE_LOCATION;

            case RECORD:
                return TYPE_RECORD;

            case SHARE_CARD:
                return TYPE_SHARE_CARD;

            case TIME_AXIS:
                return TYPE_TIME_AXIS;

            default:
                return TYPE_NULL;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout is chosen here by view type while the holder class comes from the factory;
        // onBindViewHolder picks its binding by the holder's class, so the factory's holder must
        // fit the views of the inflated layout.
        View view = inflateItemView(parent, viewType);
        RecyclerView.ViewHolder holder = holderFactory.createViewHolder(viewType, view);
        return holder;
    }

    private View inflateItemView(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        View view;
        switch (viewType) {
            case TYPE_TEXT:
                view = inflater.inflate(R.layout.im_item_chat_record_text, parent, false);
                break;

            case TYPE_IMAGE:
                // Computing the width when an image holder is created means it is ready before
                // that holder's first onBindViewHolder and its image callback.
                updateImageMaxWidth(parent.getContext());
                view = inflater.inflate(R.layout.im_item_chat_record_img, parent, false);
                break;

            case TYPE_VIDEO:
                view = inflater.inflate(R.layout.im_item_chat_record_video, parent, false);
                break;

            case TYPE_FILE:
                view = inflater.inflate(R.layout.im_item_chat_record_file, parent, false);
                break;

            case TYPE_LOCATION:
                view = inflater.inflate(R.layout.im_item_chat_record_location, parent, false);
                break;

            case TYPE_RECORD:
                view = inflater.inflate(R.layout.im_item_chat_record, parent, false);
                break;

            case TYPE_SHARE_CARD:
                view = inflater.inflate(R.layout.im_item_chat_share_card, parent, false);
                break;

            case TYPE_TIME_AXIS:
                view = inflater.inflate(R.layout.im_item_chat_record_time_axis, parent, false);
                break;

            case TYPE_NULL:
            default:
                view = inflater.inflate(R.layout.im_item_chat_record_null, parent, false);
                break;
        }

        return view;
    }

    private void updateImageMaxWidth(Context context) {
        // Computed only once, so later calls keep the first value; for example a 1080-pixel-wide
        // screen gives 1080 - 148 = 932.
        if (imageMaxWidth <= 0) {
            int screenWidth = ScreenUtils.getScreenWidth(context);
            imageMaxWidth = screenWidth - 148;
        }
    }

    /**
     * Returns null for a null or empty list or a position at or past the end, so onBindViewHolder
     * can skip such rows; negative positions are not checked.
     */
    public ChatRecordBean getRecord(int position) {
        if (!ListUtils.isEmpty(records) && position < records.size()) {
            return records.get(position);
        }

        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int curPosition) {
        final ChatRecordBean curBean = getRecord(curPosition);
        // A missing record gets neither content nor a click handler.
        if (curBean == null) {
            return;
        }

        // The branch is picked by the holder's runtime class rather than by the view type; a
        // holder matching none of these classes gets no content, only the generic click handling
        // below.
        if (holder instanceof ChatRecordTimeAxisHolder) {
            ChatRecordTimeAxisHolder viewHolder = (ChatRecordTimeAxisHolder) holder;
            viewHolder.timeAxis.setText(curBean.getChildViewTitle());

        } else if (holder instanceof ChatRecordTextHolder) {
            ChatRecordTextHolder viewHolder = (ChatRecordTextHolder) holder;
            viewHolder.senderTime.setText(curBean.getMsgTime());
            viewHolder.senderName.setText(curBean.getSendName());

            bindUserIcon(holder.itemView.getContext(), viewHolder.userIcon, curPosition);

            String text = curBean.getTextContent();
            // Conversion runs first, so the emotion filter and Linkify both see the converted
            // text.
            text = TextConverter.getInstance().convert(text);

            Spannable span = GomeSystemEmotionFilter.getEmotionSpannable(holder.itemView.getContext(), text, 20);
            viewHolder.textContent.setText(span, TextView.BufferType.SPANNABLE);
            // Linkify scans the TextView's current text and adds a URLSpan for each web address,
            // e-mail address, phone number or map address it recognises.
            Linkify.addLinks(viewHolder.textContent, Linkify.ALL);

            // The cast holds because the text was set with BufferType.SPANNABLE.
            Spannable spannable = (Spannable) viewHolder.textContent.getText();
            URLSpan[] urlSpanArray = spannable.getSpans(0, spannable.length(), URLSpan.class);
            if (urlSpanArray.length != 0) {
                // Each URLSpan is replaced over the same range by a LinkURLSpan, so tapping the
                // link runs LinkURLSpan.onClick instead of the default link handling; the start
                // and end are read before the old span is removed.
                for (URLSpan urlSpan : urlSpanArray) {
                    spannable.setSpan(new LinkURLSpan(holder.itemView.getContext(), urlSpan.getURL()),
                            spannable.getSpanStart(urlSpan),
                            spannable.getSpanEnd(urlSpan),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannable.removeSpan(urlSpan);
                }


            }

        } else if (holder instanceof ChatRecordImgHolder) {
            final ChatRecordImgHolder viewHolder = (ChatRecordImgHolder) holder;
            viewHolder.senderTime.setText(curBean.getMsgTime());
            viewHolder.senderName.setText(curBean.getSendName());

            bindUserIcon(holder.itemView.getContext(), viewHolder.userIcon, curPosition);

            // The thumbnail is loaded with a listener that resizes the view once the decoded
            // image's real dimensions are known.
            ImageLoader2.loadImageWithListener(holder.itemView.getContext(), viewHolder.recordBigImage,
                    curBean.getThumbnail(), new BaseControllerListener<ImageInfo>() {
                        @Override
                        public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
                            if (imageInfo == null) {
                                return;
                            }

                            ViewGroup.LayoutParams params = viewHolder.recordBigImage.getLayoutParams();
                            int height = imageInfo.getHeight();
                            int width = imageInfo.getWidth();

                            // 按比例缩放
                            params.width = imageMaxWidth;
                            // Keeps the image's aspect ratio at the fixed width: with
                            // imageMaxWidth 932 and a 400 by 300 image, the height is 932 * 300 /
                            // 400 = 699.
                            params.height = (int) ((float) (imageMaxWidth * height) / width);

                            viewHolder.recordBigImage.setLayoutParams(params);
                        }
                    });

        } else if (holder instanceof ChatRecordVideoHolder) {
            ChatRecordVideoHolder viewHolder = (ChatRecordVideoHolder) holder;
            viewHolder.senderTime.setText(curBean.getMsgTime());
            viewHolder.senderName.setText(curBean.getSendName());

            bindUserIcon(holder.itemView.getContext(), viewHolder.userIcon, curPosition);

            // For video rows the generic child fields carry the title, the length text and the
            // cover image address.
            viewHolder.videoName.setText(curBean.getChildViewTitle());
            viewHolder.videoLength.setText(curBean.getChildViewContent());
            ImageLoader2.loadImage(holder.itemView.getContext(), viewHolder.videoImg, curBean.getChildViewIcon());

        } else if (holder instanceof ChatRecordFileHolder) {
            ChatRecordFileHolder viewHolder = (ChatRecordFileHolder) holder;
            viewHolder.senderTime.setText(curBean.getMsgTime());
            viewHolder.senderName.setText(curBean.getSendName());

            bindUserIcon(holder.itemView.getContext(), viewHolder.userIcon, curPosition);

            viewHolder.fileName.setText(curBean.getChildViewTitle());
            viewHolder.fileSize.setText(curBean.getChildViewContent());

            // This value is compared below against file extensions, ignoring case; "PDF" selects
            // the pdf icon, while "xls", any other string or null keeps the unknown icon.
            String url = curBean.getChildViewIcon();
            int iconSrcId = R.drawable.im_unknow_icon;

            if ("pdf".equalsIgnoreCase(url)) {
                iconSrcId = R.drawable.im_pdf_icon;

            } else if ("ppt".equalsIgnoreCase(url)
                    || "pptx".equalsIgnoreCase(url)) {
                iconSrcId = R.drawable.im_ppt_icon;

            } else if ("doc".equalsIgnoreCase(url)
                    || "docx".equalsIgnoreCase(url)) {
                iconSrcId = R.drawable.im_doc_icon;

            } else if ("txt".equalsIgnoreCase(url)) {
                iconSrcId = R.drawable.im_txt_icon;

            } else if ("zip".equalsIgnoreCase(url)
                    || "rar".equalsIgnoreCase(url)) {
                iconSrcId = R.drawable.im_zip_icon;

            } else if ("xlsx".equalsIgnoreCase(url)) {
                iconSrcId = R.drawable.im_xlsx_icon;

            } else if ("mp4".equalsIgnoreCase(url)) {
                iconSrcId = R.drawable.im_video_icon;

            } else if ("gif".equalsIgnoreCase(url)
                    || "jpg".equalsIgnoreCase(url)
                    || "jpeg".equalsIgnoreCase(url)
                    || "bmp".equalsIgnoreCase(url)
                    || "png".equalsIgnoreCase(url)) {
                iconSrcId = R.drawable.im_image_icon;
            }

            // The icon is a local drawable resource, not a network image.
            ImageLoader2.loadResourceImage(holder.itemView.getContext(), viewHolder.fileLogo, iconSrcId);

        } else if (holder instanceof ChatRecordLocationHolder) {
            ChatRecordLocationHolder viewHolder = (ChatRecordLocationHolder) holder;
            viewHolder.senderTime.setText(curBean.getMsgTime());
            viewHolder.senderName.setText(curBean.getSendName());

            bindUserIcon(holder.itemView.getContext(), viewHolder.userIcon, curPosition);

            viewHolder.locationTitle.setText(curBean.getChildViewTitle());
            viewHolder.locationDetail.setText(curBean.getChildViewContent());

        } else if (holder instanceof ChatRecordHolder) {
            ChatRecordHolder viewHolder = (ChatRecordHolder) holder;
            viewHolder.senderTime.setText(curBean.getMsgTime());
            viewHolder.senderName.setText(curBean.getSendName());

            bindUserIcon(holder.itemView.getContext(), viewHolder.userIcon, curPosition);

            viewHolder.msgRecordTitle.setText(curBean.getChildViewTitle());
            viewHolder.msgRecordContent.setText(curBean.getChildViewContent());

        } else if (holder instanceof ChatRecordCardHolder) {
            ChatRecordCardHolder viewHolder = (ChatRecordCardHolder) holder;
            viewHolder.senderTime.setText(curBean.getMsgTime());
            viewHolder.senderName.setText(curBean.getSendName());

            bindUserIcon(holder.itemView.getContext(), viewHolder.userIcon, curPosition);

            viewHolder.cardTitle.setText(curBean.getChildViewTitle());
            viewHolder.cardContent.setText(curBean.getChildViewContent());
            ImageLoader2.loadImage(holder.itemView.getContext(), viewHolder.cardLogo, curBean.getChildViewIcon());
        }

        // Click handlers are attached only when a listener is set before binding; setting it later
        // does not affect rows already bound until they rebind.
        if (recordClickListener != null) {
            // Image rows respond only to taps on the image itself, not on the whole row.
            if (holder instanceof ChatRecordImgHolder) {
                ChatRecordImgHolder viewHolder = (ChatRecordImgHolder) holder;
                viewHolder.recordBigImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        recordClickListener.onRecordItemClick(holder.itemView, curPosition, curBean);
                    }
                });

            } else if (holder instanceof ChatRecordTextHolder) {
                ChatRecordTextHolder viewHolder = (ChatRecordTextHolder) holder;
                // Text rows never call recordClickListener; instead a tap anywhere on the row runs
                // the first LinkURLSpan placed by the substitution above.
                Spannable spannable = (Spannable) viewHolder.textContent.getText();
                LinkURLSpan[] urlSpanArray = spannable.getSpans(0, spannable.length(), LinkURLSpan.class);
                if (urlSpanArray.length != 0) {
                    // Only the first link is reachable by a row tap; other links in the same
                    // message react only to taps on their own text.
                    final LinkURLSpan linkSpan = urlSpanArray[0];
                    viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            linkSpan.onClick(v);
                        }
                    });
                } else {
                    // 复用的条目不再保留上一条消息的链接点击
                    viewHolder.itemView.setOnClickListener(null);
                }

            } else {
                // Other rows report the tap with the row view, the position captured at bind time
                // and the bound record.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        recordClickListener.onRecordItemClick(holder.itemView, curPosition, curBean);
                    }
                });
            }
        }
    }

    /**
     * Clears the icon first because row views are reused, then loads it only when the sender
     * changes: row 0 never gets an icon, row 1 always loads its own, and later rows turn
     * INVISIBLE, keeping their space, when their icon equals the previous row's. For icons A, A, B
     * at rows 1 to 3, rows 1 and 3 show A and B and row 2 is blank.
     */
    private void bindUserIcon(Context context, SimpleDraweeView imageView, int position) {
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageURI((Uri) null);
        if (position == 0) {
            return;
        }

        // getRecord is non-null here because onBindViewHolder already fetched this position; an
        // empty icon leaves the view visible but blank.
        String userIcon = getRecord(position).getUserIcon();
        if (TextUtils.isEmpty(userIcon)) {
            return;
        }

        if (position == 1) {
            imageView.setVisibility(View.VISIBLE);
            ImageLoader2.loadImage(context, imageView, userIcon);

        } else {
            // The previous record is at position 1 or later and so exists; a null previous icon
            // never equals this one, so the icon loads.
            String previousUserIcon = getRecord(position - 1).getUserIcon();
            if (userIcon.equals(previousUserIcon)) {
                imageView.setVisibility(View.INVISIBLE);
            } else {
                imageView.setVisibility(View.VISIBLE);
                ImageLoader2.loadImage(context, imageView, userIcon);
            }
        }
    }

    @Override
    public int getItemCount() {
        return records != null ? records.size() : 0;
    }

    public void setRecordClickListener(RecordItemClickListener clickListener) {
        this.recordClickListener = clickListener;
    }

    /**
     * Stands in for the URLSpan that Linkify adds, holding the link text and the context of the
     * row that created it.
     */
    private class LinkURLSpan extends ClickableSpan {
        private String mURL;
        private Context mContext;

        LinkURLSpan(Context context, String url) {
            mURL = url;
            mContext = context;
        }

        @Override
        public void onClick(View view) {
            // Links accepted by isInternalUrl open through WapSalesBridge; any other link asks for
            // confirmation before an external VIEW intent.
            if (isInternalUrl(mContext, mURL)) {
                WapSalesBridge.openWapSales(mContext, mURL, "", "",null);

            } else {
                // A purely numeric link string opens nothing, neither the page nor the dialog.
                if (TextCheckUtils.isNumeric(mURL)) {
                    return;
                }

                GCommonDialog dialog = new GCommonDialog.Builder(mContext)
                        .setContent(mContext.getString(R.string.im_extra_link))
                        .setNegativeName("取消")
                        .setNegativeCallBack(null)
                        .setPositiveName("确定")
                        .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                            @Override
                            public void onClick(View view) {
                                // The VIEW intent lets the system pick an app for the URI; if none
                                // can handle it, the exception is caught and only logged.
                                Intent intent = new Intent();
                                intent.setAction("android.intent.action.VIEW");
                                intent.setData(Uri.parse(mURL));
                                try {
                                    mContext.startActivity(intent);
                                } catch (ActivityNotFoundException ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }).build();
                dialog.show();

            }

        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Numeric links are drawn without an underline and in a different colour from other
            // links, matching onClick, which ignores them.
            if (TextCheckUtils.isNumeric(mURL)) {
                ds.setUnderlineText(false);
                ds.setColor(Color.parseColor("#333333"));
            } else {
                ds.setUnderlineText(true);
                ds.setColor(Color.parseColor("#51CEA0"));
            }
        }
    }

    /**
     * Converts the URL through SchemeHandler and lets TextCheckUtils judge the original and
     * converted forms together; a true result sends the link to WapSalesBridge instead of the
     * confirmation dialog.
     */
    private boolean isInternalUrl(Context context, String url) {
        String convertedUrl = SchemeHandler.convertSchemeUrl(context, url);
        if(TextCheckUtils.isTrustedUrl(url, convertedUrl)) {
            return true;
        }
        return false;
    }
}
