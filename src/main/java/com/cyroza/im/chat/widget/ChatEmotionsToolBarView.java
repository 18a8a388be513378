/*
 * Customizes the keyboard library's emoticon toolbar: the attribute constructor fixes each tab
 * button at 70 dp converted to pixels, toolbar buttons are inflated from a chat-specific item
 * layout, and two methods empty the toolbar, one of them also dropping the stored button list.
 */
package com.cyroza.im.chat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import cn.com.cyroza.dalmevan.utils.DensityUtils;

import com.cyroza.mim.R;

import sj.keyboard.widget.EmoticonsToolBarView;

public class ChatEmotionsToolBarView extends EmoticonsToolBarView {
	
	
	public ChatEmotionsToolBarView(Context context) {
        super(context);
    }

    public ChatEmotionsToolBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBtnWidth = DensityUtils.dipTopx(context, 70.0f);
    }
    
    public void removeToolBar(){
    	ly_tool.removeAllViews();
    }

	/**
	 * Clears the views and the backing button list together, so later toolbar rebuilds start from
	 * an empty list rather than appending to stale entries.
	 */
	public void removeToobarAndData() {
		ly_tool.removeAllViews();
		mToolBtnList.clear();
	}
	
	@Override
	protected View getCommonItemToolBtn() {
		// Returns null when the inherited inflater is not set, leaving the caller to handle a
		// missing button view.
		if (mInflater != null) {
			return mInflater.inflate(R.layout.im_emotion_item_toolbtn, (ViewGroup) null);
		} else {
			return null;
		}
	}
}
