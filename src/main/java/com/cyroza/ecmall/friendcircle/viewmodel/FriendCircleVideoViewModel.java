/*
 * Backs one video entry in a friend-circle feed. onDataChange copies the bound bean's fields,
 * turns its dimensions into a fixed thumbnail size, builds the cover image drawee and then
 * notifies bindings. The click, long-press and item-click commands read those stored fields when
 * they fire, so they act on whatever onDataChange last stored. The long-press command reuses a
 * single shared BubblePopup and sets its collect and play listeners before showing it.
 */
package com.cyroza.ecmall.friendcircle.viewmodel;

import android.text.TextUtils;
import android.view.View;

import cn.com.cyroza.dalmevan.utils.GomeDrawee;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.ecmall.friendcircle.event.FriendCircleCollectEvent;
import com.cyroza.ecmall.friendcircle.event.OnUserDynamicItemClickEvent;
import com.cyroza.ecmall.friendcircle.model.bean.DynamicCollect;
import com.cyroza.ecmall.friendcircle.view.activity.FriendCircleVideoPlayActivity;
import com.cyroza.ecmall.friendcircle.viewmodel.command.OnLongCommandWithView;
import com.cyroza.ecmall.friendcircle.viewmodel.viewbean.frienddynamic.DynamicVideoViewBean;
import com.cyroza.ecmall.friendcircle.widget.BubblePopup;
import com.cyroza.mobile.frame.gutils.DensityUtils2;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.mx.brivevel.viewmodel.command.OnClickCommand;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class FriendCircleVideoViewModel extends
		FriendCircleBaseItemViewModel<DynamicVideoViewBean> {
	private String url;
	private long dynamicId;
	private String coverImage;
	private long userId;
	private boolean locked ;
	private SimpleDraweeView imageView;
	private GomeDrawee drawee ;

	/**
	 * Controls whether onItemClick posts an event at all.
	 */
	private boolean isOnItemClick;
	
	/**
	 * Passed to the player divided by 1000 and to collect cast to int.
	 */
	private long length;
	/**
	 * Hold the bean's dimensions only briefly; onDataChange overwrites them with the pixel size of
	 * the thumbnail.
	 */
	private int width ;
	private int height ;
	private String sourceId;

	public GomeDrawee getDrawee() {
		return drawee;
	}
	
	public int getHeight() {
		return height;
	}

	public int getWidth() {
		return width;
	}

	public String getCoverImage() {
		return coverImage;
	}

	@Override
	protected void onItemChange(DynamicVideoViewBean oldBean, DynamicVideoViewBean newBean) {
		super.onItemChange(oldBean, newBean);
	}

	@Override
	protected void onDataChange(DynamicVideoViewBean oldBean,DynamicVideoViewBean newBean) {
		url = newBean.getUrl();
		coverImage = newBean.getCoverImage();
		userId = newBean.getUserId();
		dynamicId = newBean.getId();
		locked = newBean.isLocked() ;
		isOnItemClick = newBean.isOnOnItemClick();
		length = newBean.getLength();
		sourceId = newBean.getSourceId();
		height = newBean.getHeight() ;
		width = newBean.getWidth() ;

		// Portrait, landscape or square thumbnail size in dp
		if(height > width) {
			height = DensityUtils2.dip2px( getContext(), 180.0F );
			width = DensityUtils2.dip2px( getContext(), 100.0F );
		}else if ( height < width ) {
			height = DensityUtils2.dip2px( getContext(), 100.0F );
			width = DensityUtils2.dip2px( getContext(), 180.0F );
		}else {
			height = width = DensityUtils2.dip2px( getContext(), 140.0F );
		}

		// Rebuilt on every data change, so a new cover URL replaces the old drawee.
		drawee = GomeDrawee.newBuilder()
				.setUrl( coverImage )
				.build() ;

		// Runs after every field is set, so bindings never see a mix of old and new values.
		notifyChange();
	}

	public OnClickCommand onClickCommand() {
		return new OnClickCommand() {
			@Override
			public void execute(int val) {
				// The emptiness test comes first, so isVideo is never called on a null url.
				if (!TextUtils.isEmpty(url)
						&& isVideo(url)) {
					// The length is whole-number divided, so 65432 becomes 65. This path passes
					// false where the popup's play path passes true.
					FriendCircleVideoPlayActivity.into(
							getContext(),
							dynamicId,
							userId,
							url,
							sourceId,
							length / 1000,
							false,
							coverImage,
							locked
					);
				} else {
					ToastUtils.showText("该视频格式不支持播放");
				}
			}
		};
	}

	/**
	 * The suffix check is case-sensitive and has no dot. "MP4" and "mp4" match, "Mp4" does not,
	 * and a url ending in "xmp4" does.
	 */
	private boolean isVideo(String url) {
		return url.endsWith("mp4") || url.endsWith("MP4") || url.endsWith("3gp") || url.endsWith("3GP");
	}

	public OnLongCommandWithView longClickCommand() {
		return new OnLongCommandWithView() {
			@Override
			public boolean onLongCommand(View clickView) {
				int[] images = new int[]{0,1,0,1};
				// The popup is a shared instance, so each long press resets both listeners to
				// capture this item's fields before showing it.
				BubblePopup.getInstance()
						.setOnCollectClickListener(new View.OnClickListener() {
							@Override
							@SensorsDataInstrumented
							public void onClick(View collectClick) {
								// Collecting accepts only a lowercase ".mp4" ending, so a url that
								// plays here, such as one ending in "3gp", still gets the
								// unsupported toast.
								if(!TextUtils.isEmpty(url) && url.endsWith(".mp4")) {
									FriendCircleCollectEvent event = new FriendCircleCollectEvent();
									DynamicCollect collect = new DynamicCollect();
									collect.setType("video");
									collect.setFromUserId(userId);
									collect.setUrl(url);
									collect.setCoverImage(coverImage);
									collect.setLength((int)length);
									collect.setSourceId(sourceId);
									event.setCollect(collect);
									postEvent(event);
								}else{
									ToastUtils.showText("该视频格式不支持收藏");
								}
								// Tracking runs whichever branch was taken.
								SensorsDataAutoTrackHelper.trackViewOnClick(collectClick);
							}
						});
				BubblePopup.getInstance().setOnPlayClickListener(new View.OnClickListener() {
					@Override
					@SensorsDataInstrumented
					public void onClick(View v) {
						if (!TextUtils.isEmpty(url)
								&& isVideo(url)) {
							FriendCircleVideoPlayActivity.into(
									getContext(),
									dynamicId,
									userId,
									url,
									sourceId,
									length / 1000,
									true,
									coverImage,
									locked
							);
						} else {
							ToastUtils.showText("该视频格式不支持播放");
						}
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});
				BubblePopup.getInstance().show(getContext(),clickView,null,images,true);
				// Returning true consumes the long press.
				return true;
			}

		};
	}

	public OnClickCommand onItemClick() {
		return new OnClickCommand() {
			@Override
			public void execute(int val) {
				// When the flag is false, the tap does nothing.
				if(isOnItemClick) {
					postEvent(new OnUserDynamicItemClickEvent(dynamicId));
				}
			}
		};
	}

	/**
	 * Stores the view reference only; no other shown code reads it.
	 */
	public void setImageView(SimpleDraweeView imageView) {
		this.imageView = imageView;
	}
}
