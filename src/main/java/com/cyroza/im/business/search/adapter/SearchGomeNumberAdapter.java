/*
 * ListView adapter for GomeNumber search results. Each row shows an avatar, name, introduction,
 * and a subscribe marker when subStatus is 0. When a keyword is set, the first occurrence of the
 * trimmed keyword in the name and in the introduction is colored red. setNumbers replaces the list
 * and refreshes it. setKeyword only stores the keyword, so it applies from the next getView.
 */
package com.cyroza.im.business.search.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.ecmall.frame.image.imageload.AspectRatio;
import com.cyroza.ecmall.frame.image.imageload.ImageLoader2;
import com.cyroza.ecmall.frame.image.imageload.ImageWidth;
import com.cyroza.im.chat.goodnum.data.GomeNumber;
import com.cyroza.mim.R;
import com.cyroza.mobile.frame.util.ListUtils;

import java.util.List;

/**
 * @Description 国美号数据适配器
 */
public class SearchGomeNumberAdapter extends BaseAdapter{

	Context context;
	private List<GomeNumber> numbers;
	/**
	 * Empty means no highlighting; getView checks this on every bind.
	 */
	String keyword = "";

	public SearchGomeNumberAdapter(Context context) {
		this.context = context;
	}

	public SearchGomeNumberAdapter(Context context, List<GomeNumber> numbers) {
		this.context = context;
		this.numbers = numbers;
	}

	@Override
	public int getCount() {
		// A null or empty list gives zero rows.
		if (ListUtils.isEmpty(numbers)) {
			return  0;
		}
		return numbers.size();
	}

	public List<GomeNumber> getNumbers() {
		return numbers;
	}

	@Override
	public Object getItem(int position) {
		return numbers.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports the same id, 0.
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// A fresh holder is made on each call but replaced by the tagged one when a view is
		// recycled.
		Holder holder = new Holder();
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.im_item_search_gome_number, null);
			holder.ivAvatar = (SimpleDraweeView) view.findViewById(R.id.iv_avatar);
			holder.tvName = (TextView) view.findViewById(R.id.tv_name);
			holder.tvContent = (TextView) view.findViewById(R.id.tv_content);
			holder.tvSubscribe = (TextView) view.findViewById(R.id.tv_subscribe_number);
			view.setTag(holder);
		} else {
			holder = (Holder) view.getTag();
		}

		GomeNumber number = numbers.get(position);
		String imageUrl  = number.imageUrl;
		ImageLoader2.loadImageByRatio(context,holder.ivAvatar,imageUrl, ImageWidth.IMAGE_WIDTH_1_8, AspectRatio.RATIO_1_1);

		// Any status other than 0 hides the marker as INVISIBLE, so the row layout keeps its
		// space.
		if (number.subStatus == 0) {
			holder.tvSubscribe.setVisibility(View.VISIBLE);
		} else {
			holder.tvSubscribe.setVisibility(View.INVISIBLE);
		}

		// The avatar is tagged with the current row position on every bind, replacing the tag of
		// the row it was recycled from.
		holder.ivAvatar.setTag(Integer.valueOf(position));
		holder.tvName.setText(number.name);
		// String concatenation renders a null introduction as "null"; the highlight branch below
		// treats null as empty instead.
		holder.tvContent.setText("" + number.introduction);


		if (!TextUtils.isEmpty(keyword)) {
			String trimmedKeyword = keyword.trim();
			ForegroundColorSpan nameColorSpan = new ForegroundColorSpan(Color.RED);
			ForegroundColorSpan introductionColorSpan = new ForegroundColorSpan(Color.RED);
			SpannableStringBuilder nameBuilder =  new SpannableStringBuilder(number.name);
			SpannableStringBuilder introductionBuilder =  new SpannableStringBuilder(number.introduction == null ? "" : number.introduction);
			// indexOf finds only the first match, e.g. name "ABCAB" with keyword "AB" colors only
			// characters 0 to 2.
			int namePosition = number.name.indexOf(trimmedKeyword);
			// A null introduction counts as no match, so no span is set on it.
			int introductionPostion = number.introduction == null ? -1 : number.introduction.indexOf(trimmedKeyword);

			if (namePosition != -1) {
				nameBuilder.setSpan(nameColorSpan, namePosition, namePosition + trimmedKeyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.tvName.setText(nameBuilder);
			} else {
				holder.tvName.setText(number.name);
			}

			if (introductionPostion != -1) {
				introductionBuilder.setSpan(introductionColorSpan, introductionPostion, introductionPostion + trimmedKeyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.tvContent.setText(introductionBuilder);
			} else {
				holder.tvContent.setText(number.introduction);
			}

		}

		return view;
	}

	public void setNumbers(List<GomeNumber> numbers) {
		this.numbers = numbers;
		notifyDataSetChanged();
	}

	private class Holder {

		public TextView tvSubscribe;
		public SimpleDraweeView ivAvatar;
		public TextView tvName;
		public TextView tvContent;

	}

	public void setKeyword(String keyword) {
		// No refresh here; call it before setNumbers or notify the adapter yourself so rows pick
		// it up.
		this.keyword = keyword;
	}
}
