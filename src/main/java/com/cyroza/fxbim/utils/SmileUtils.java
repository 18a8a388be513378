/*
 * Turns bracketed emoticon names in text into inline images and answers lookups about those names.
 * The static block builds two maps from literal-match patterns to drawable ids. The main set has
 * 101 names, which are also recorded in order in emoticonNames. The compatible set has 8 extra
 * names that reuse main-set drawables. getSmiledText wraps the text in a Spannable and puts a
 * CustomImageSpan over each match from both maps. containsKey looks for a name anywhere in a
 * string, isSmile needs an exact match, and getRes searches the main set only.
 */
package com.cyroza.fxbim.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;

import androidx.annotation.Keep;

import cn.com.cyroza.dalmevan.utils.DensityUtils;

import com.cyroza.mobile.widget.view.simplifyspan.cspan.CustomImageSpan;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.cyroza.common.R;

@Keep
public class SmileUtils {
	/**
	 * Each emotion_N name is paired with R.drawable.emotion_N in the static block.
	 */
	public static final String emotion_1 = "[微笑]";
	public static final String emotion_2 = "[色]";
	public static final String emotion_3 = "[亲亲]";
	public static final String emotion_4 = "[得意]";
	public static final String emotion_5 = "[流泪]";
	public static final String emotion_6 = "[害羞]";
	public static final String emotion_7 = "[闭嘴]";
	public static final String emotion_8 = "[鼓掌]";
	public static final String emotion_9 = "[大哭]";
	public static final String emotion_10 = "[尴尬]";
	public static final String emotion_11 = "[生气]";
	public static final String emotion_12 = "[调皮]";
	public static final String emotion_13 = "[呲牙]";
	public static final String emotion_14 = "[惊讶]";
	public static final String emotion_15 = "[委屈]";
	public static final String emotion_16 = "[吐血]";
	public static final String emotion_17 = "[冷汗]";
	public static final String emotion_18 = "[抓狂]";
	public static final String emotion_19 = "[难过]";
	public static final String emotion_20 = "[偷笑]";
	public static final String emotion_21 = "[白眼]";
	public static final String emotion_22 = "[不屑]";
	public static final String emotion_23 = "[快哭了]";
	public static final String emotion_24 = "[困]";
	public static final String emotion_25 = "[装酷]";
	public static final String emotion_26 = "[大笑]";
	public static final String emotion_27 = "[偷瞄]";
	public static final String emotion_28 = "[奋斗]";
	public static final String emotion_29 = "[咒骂]";
	public static final String emotion_30 = "[疑问]";
	public static final String emotion_31 = "[晕]";
	public static final String emotion_32 = "[捶打]";
	public static final String emotion_33 = "[再见]";
	public static final String emotion_34 = "[抠鼻]";
	public static final String emotion_35 = "[发呆]";
	public static final String emotion_36 = "[坏笑]";
	public static final String emotion_37 = "[哈欠]";
	public static final String emotion_38 = "[鄙视]";
	public static final String emotion_39 = "[睡觉]";
	public static final String emotion_40 = "[饿]";
	public static final String emotion_41 = "[阴险]";
	public static final String emotion_42 = "[难受]";
	public static final String emotion_43 = "[可怜]";
	public static final String emotion_44 = "[撇嘴]";
	public static final String emotion_45 = "[石化]";
	public static final String emotion_46 = "[泪眼]";

	/**
	 * These names have no drawables of their own. The static block points each one at an existing
	 * main-set drawable; for example, "[亲]" shows emotion_3.
	 */
	public static final String emotion_compatible_1 = "[亲]";
	public static final String emotion_compatible_2 = "[愤怒]";
	public static final String emotion_compatible_3 = "[惊恐]";
	public static final String emotion_compatible_4 = "[迷茫]";
	public static final String emotion_compatible_5 = "[伤心]";
	public static final String emotion_compatible_6 = "[努力]";
	public static final String emotion_compatible_7 = "[YY]";
	public static final String emotion_compatible_8 = "[恶心]";

	private static final Spannable.Factory spannableFactory = Spannable.Factory
			.getInstance();

	/**
	 * Only addPattern adds to this list, so it holds the 101 main-set names in static-block order
	 * and none of the compatible names.
	 */
	private static final List<String> emoticonNames = new ArrayList<>();
	/**
	 * Pattern does not override equals or hashCode, so these keys compare by identity and HashMap
	 * iteration order is unspecified. When a text holds several names, which one a lookup loop
	 * meets first is arbitrary.
	 */
	private static final Map<Pattern, Integer> emoticons = new HashMap<Pattern, Integer>();
	private static final Map<Pattern, Integer> emoticonsCompatible = new HashMap<Pattern, Integer>();

	static {
		addPattern(emoticons, emotion_1, R.drawable.emotion_1);
		addPattern(emoticons, emotion_2, R.drawable.emotion_2);
		addPattern(emoticons, emotion_3, R.drawable.emotion_3);
		addPattern(emoticons, emotion_4, R.drawable.emotion_4);
		addPattern(emoticons, emotion_5, R.drawable.emotion_5);
		addPattern(emoticons, emotion_6, R.drawable.emotion_6);
		addPattern(emoticons, emotion_7, R.drawable.emotion_7);
		addPattern(emoticons, emotion_8, R.drawable.emotion_8);
		addPattern(emoticons, emotion_9, R.drawable.emotion_9);
		addPattern(emoticons, emotion_10, R.drawable.emotion_10);
		addPattern(emoticons, emotion_11, R.drawable.emotion_11);
		addPattern(emoticons, emotion_12, R.drawable.emotion_12);
		addPattern(emoticons, emotion_13, R.drawable.emotion_13);
		addPattern(emoticons, emotion_14, R.drawable.emotion_14);
		addPattern(emoticons, emotion_15, R.drawable.emotion_15);
		addPattern(emoticons, emotion_16, R.drawable.emotion_16);
		addPattern(emoticons, emotion_17, R.drawable.emotion_17);
		addPattern(emoticons, emotion_18, R.drawable.emotion_18);
		addPattern(emoticons, emotion_19, R.drawable.emotion_19);
		addPattern(emoticons, emotion_20, R.drawable.emotion_20);
		addPattern(emoticons, emotion_21, R.drawable.emotion_21);
		addPattern(emoticons, emotion_22, R.drawable.emotion_22);
		addPattern(emoticons, emotion_23, R.drawable.emotion_23);
		addPattern(emoticons, emotion_24, R.drawable.emotion_24);
		addPattern(emoticons, emotion_25, R.drawable.emotion_25);
		addPattern(emoticons, emotion_26, R.drawable.emotion_26);
		addPattern(emoticons, emotion_27, R.drawable.emotion_27);
		addPattern(emoticons, emotion_28, R.drawable.emotion_28);
		addPattern(emoticons, emotion_29, R.drawable.emotion_29);
		addPattern(emoticons, emotion_30, R.drawable.emotion_30);
		addPattern(emoticons, emotion_31, R.drawable.emotion_31);
		addPattern(emoticons, emotion_32, R.drawable.emotion_32);
		addPattern(emoticons, emotion_33, R.drawable.emotion_33);
		addPattern(emoticons, emotion_34, R.drawable.emotion_34);
		addPattern(emoticons, emotion_35, R.drawable.emotion_35);
		addPattern(emoticons, emotion_36, R.drawable.emotion_36);
		addPattern(emoticons, emotion_37, R.drawable.emotion_37);
		addPattern(emoticons, emotion_38, R.drawable.emotion_38);
		addPattern(emoticons, emotion_39, R.drawable.emotion_39);
		addPattern(emoticons, emotion_40, R.drawable.emotion_40);
		addPattern(emoticons, emotion_41, R.drawable.emotion_41);
		addPattern(emoticons, emotion_42, R.drawable.emotion_42);
		addPattern(emoticons, emotion_43, R.drawable.emotion_43);
		addPattern(emoticons, emotion_44, R.drawable.emotion_44);
		addPattern(emoticons, emotion_45, R.drawable.emotion_45);
		addPattern(emoticons, emotion_46, R.drawable.emotion_46);
		// From here on, the names are inline literals and the drawables are named face_47 to
		// face_101.
		addPattern(emoticons, "[嘘]", R.drawable.face_47);
		addPattern(emoticons, "[哼哼]", R.drawable.face_48);
		addPattern(emoticons, "[爱慕]", R.drawable.face_49);
		addPattern(emoticons, "[财迷]", R.drawable.face_50);
		addPattern(emoticons, "[耶]", R.drawable.face_51);
		addPattern(emoticons, "[思考]", R.drawable.face_52);
		addPattern(emoticons, "[骷髅]", R.drawable.face_53);
		addPattern(emoticons, "[痛哭]", R.drawable.face_54);
		addPattern(emoticons, "[恭喜]", R.drawable.face_55);
		addPattern(emoticons, "[捂脸]", R.drawable.face_56);
		addPattern(emoticons, "[嘿哈]", R.drawable.face_57);
		addPattern(emoticons, "[机智]", R.drawable.face_58);
		addPattern(emoticons, "[皱眉]", R.drawable.face_59);
		addPattern(emoticons, "[安慰]", R.drawable.face_60);
		addPattern(emoticons, "[飞吻]", R.drawable.face_61);
		addPattern(emoticons, "[奸笑]", R.drawable.face_62);
		addPattern(emoticons, "[猪头]", R.drawable.face_63);
		addPattern(emoticons, "[玫瑰]", R.drawable.face_64);
		addPattern(emoticons, "[凋谢]", R.drawable.face_65);
		addPattern(emoticons, "[爱心]", R.drawable.face_66);
		addPattern(emoticons, "[心碎]", R.drawable.face_67);
		addPattern(emoticons, "[蛋糕]", R.drawable.face_68);
		addPattern(emoticons, "[喝水]", R.drawable.face_69);
		addPattern(emoticons, "[西瓜]", R.drawable.face_70);
		addPattern(emoticons, "[咖啡]", R.drawable.face_71);
		addPattern(emoticons, "[啤酒]", R.drawable.face_72);
		addPattern(emoticons, "[包包]", R.drawable.face_73);
		addPattern(emoticons, "[高跟鞋]", R.drawable.face_74);
		addPattern(emoticons, "[帽子]", R.drawable.face_75);
		addPattern(emoticons, "[口红]", R.drawable.face_76);
		addPattern(emoticons, "[裙子]", R.drawable.face_77);
		addPattern(emoticons, "[T恤]", R.drawable.face_78);
		addPattern(emoticons, "[裤子]", R.drawable.face_79);
		addPattern(emoticons, "[眼镜]", R.drawable.face_80);
		addPattern(emoticons, "[太阳]", R.drawable.face_81);
		addPattern(emoticons, "[蜡烛]", R.drawable.face_82);
		addPattern(emoticons, "[礼物]", R.drawable.face_83);
		addPattern(emoticons, "[红包]", R.drawable.face_84);
		addPattern(emoticons, "[拥抱]", R.drawable.face_85);
		addPattern(emoticons, "[太阳镜]", R.drawable.face_86);
		addPattern(emoticons, "[月亮]", R.drawable.face_87);

		addPattern(emoticons, "[便便]", R.drawable.face_88);
		addPattern(emoticons, "[炸弹]", R.drawable.face_89);
		addPattern(emoticons, "[菜刀]", R.drawable.face_90);
		addPattern(emoticons, "[握手]", R.drawable.face_91);
		addPattern(emoticons, "[胜利]", R.drawable.face_92);
		addPattern(emoticons, "[赞]", R.drawable.face_93);
		addPattern(emoticons, "[OK]", R.drawable.face_94);
		addPattern(emoticons, "[勾引]", R.drawable.face_95);

		addPattern(emoticons, "[NO]", R.drawable.face_96);
		addPattern(emoticons, "[打脸]", R.drawable.face_97);
		addPattern(emoticons, "[抱拳]", R.drawable.face_98);

		addPattern(emoticons, "[乒乓球]", R.drawable.face_99);
		addPattern(emoticons, "[足球]", R.drawable.face_100);
		addPattern(emoticons, "[篮球]", R.drawable.face_101);

		// Compatible entries go only into their own map, so they never appear in getFaceNames and
		// getRes never finds them.
		addCompatiblePattern(emoticonsCompatible, emotion_compatible_1, R.drawable.emotion_3);
		addCompatiblePattern(emoticonsCompatible, emotion_compatible_2, R.drawable.emotion_11);
		addCompatiblePattern(emoticonsCompatible, emotion_compatible_3, R.drawable.emotion_14);
		addCompatiblePattern(emoticonsCompatible, emotion_compatible_4, R.drawable.emotion_15);
		addCompatiblePattern(emoticonsCompatible, emotion_compatible_5, R.drawable.emotion_19);
		addCompatiblePattern(emoticonsCompatible, emotion_compatible_6, R.drawable.emotion_28);
		addCompatiblePattern(emoticonsCompatible, emotion_compatible_7, R.drawable.emotion_36);
		addCompatiblePattern(emoticonsCompatible, emotion_compatible_8, R.drawable.emotion_42);
	}

	/**
	 * This returns the shared list itself, so a caller that changes it changes what every later
	 * caller sees.
	 */
	public static List<String> getFaceNames() {
		return emoticonNames;
	}

	private static void addCompatiblePattern(Map<Pattern, Integer> map, String smile,
	                              int resource) {
		// Pattern.quote makes the brackets match literally, so "[色]" matches only that
		// three-character text and is not read as a regex character class.
		map.put(Pattern.compile(Pattern.quote(smile)), resource);
	}

	private static void addPattern(Map<Pattern, Integer> map, String smile,
			int resource) {
		map.put(Pattern.compile(Pattern.quote(smile)), resource);
		emoticonNames.add(smile);
	}

	/**
	 * 根据表情字符串获取对应表情资源
	 */
	public static int getRes(String faceStr) {
		// A result of 0 means that no main-set name was found. For example, getRes("[亲]") returns
		// 0 because compatible names are not checked.
		int representRes = 0;
		for (Map.Entry<Pattern, Integer> faceEntry : emoticons.entrySet()) {
			Matcher matcher = faceEntry.getKey().matcher(faceStr);
			// find() matches a name anywhere in the string, so getRes("hi[微笑]") returns
			// R.drawable.emotion_1.
			if (matcher.find()) {
				representRes = faceEntry.getValue();
				break;
			}
		}
		return representRes;
	}

	/**
	 * This counts only the main map, which is 101 entries: emotion_1 to emotion_46 plus face_47 to
	 * face_101.
	 */
	public static int getFaceSize() {
		return emoticons.size();
	}

	/**
	 * replace existing spannable with smiles
	 */
	private static boolean addSmiles(Context context, Spannable spannable, boolean useDpi) {
		// Both maps are always scanned, so in "[微笑][亲]" each name becomes an image.
		boolean changedMain = addSmiles(context, spannable, useDpi, emoticons);
		boolean changedCompatible = addSmiles(context, spannable, useDpi, emoticonsCompatible);
		return changedMain || changedCompatible;
	}

	/**
	 * For every occurrence of every pattern, image spans lying wholly inside the match are removed
	 * so a new one can take their place. If a span reaches outside the match, that occurrence is
	 * left as it is. The method returns true if at least one image was set.
	 */
	private static boolean addSmiles(Context context, Spannable spannable, boolean useDpi, Map<Pattern, Integer> resources) {
		boolean hasChanges = false;
		for (Map.Entry<Pattern, Integer> entry : resources.entrySet()) {
			Matcher matcher = entry.getKey().matcher(spannable);
			while (matcher.find()) {
				boolean set = true;
				for (ImageSpan span : spannable.getSpans(matcher.start(),
						matcher.end(), ImageSpan.class))
					if (spannable.getSpanStart(span) >= matcher.start()
							&& spannable.getSpanEnd(span) <= matcher.end())
						spannable.removeSpan(span);
					else {
						set = false;
						break;
					}
				if (set) {
					hasChanges = true;
					Drawable d = context.getResources().getDrawable(
							entry.getValue());
					// With useDpi set, every image gets the fixed square size from
					// DensityUtils.dipTopx(context, 30). Otherwise it gets half its intrinsic
					// size, truncated: a 64x64 drawable becomes 32x32, and a 45-pixel side becomes
					// 22.
					if (useDpi) {
						d.setBounds(0, 0, DensityUtils.dipTopx(context, 30), DensityUtils.dipTopx(context, 30));
					} else {
						d.setBounds(0, 0, (int)(d.getIntrinsicWidth()*0.5),
								(int)(d.getIntrinsicHeight()*0.5));
					}

					// SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed at either edge from being taken
					// into the image span.
					spannable.setSpan(new CustomImageSpan(d, 1),
							matcher.start(), matcher.end(),
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}
		}
		return hasChanges;
	}
	
	@SuppressWarnings("unused")
	public static Spannable getSmiledText(Context context, CharSequence text) {
		return getSmiledText(context, text, false);
	}

	public static Spannable getSmiledText(Context context, CharSequence text, boolean useDpi) {
		// Null or empty input gives an empty Spannable rather than null.
		if (TextUtils.isEmpty(text)) {
			return new SpannableString("");
		}
		Spannable spannable = spannableFactory.newSpannable(text);
		// The boolean result is ignored; the Spannable is returned whether or not any name was
		// replaced.
		addSmiles(context, spannable, useDpi);
		return spannable;
	}

	@SuppressWarnings("unused")
	public static boolean containsKey(String key){
		return containsKey(key, emoticons) || containsKey(key, emoticonsCompatible);
	}

	private static boolean containsKey(String key, Map<Pattern, Integer> map){
		boolean b = false;
		for (Map.Entry<Pattern, Integer> entry : map.entrySet()) {
			Matcher matcher = entry.getKey().matcher(key);
			if (matcher.find()) {
				b = true;
				break;
			}
		}

		return b;
	}

	/**
	 * Unlike containsKey, this needs the whole key to equal a name: "[微笑]" is true, but "a[微笑]" is
	 * false.
	 */
	public static boolean isSmile(String key) {
		return isSmile(key, emoticons) || isSmile(key, emoticonsCompatible);
	}

	private static boolean isSmile(String key, Map<Pattern, Integer> map) {
		boolean b = false;
		for (Map.Entry<Pattern, Integer> entry : map.entrySet()) {
			// pattern() returns the quoted form, such as \Q[微笑]\E. Cutting from the last "["
			// through the last "]" gives back the plain name "[微笑]" to compare with the key.
			String pattern = entry.getKey().pattern();
			int startPos = pattern.lastIndexOf("[");
			int endPos = pattern.lastIndexOf("]");
			// This skips any pattern that lacks a "[" before a "]", so substring is never called
			// with bad bounds.
			if (endPos != -1 && startPos != -1 && endPos > startPos) {
				String regular = pattern.substring(startPos,
						endPos + 1);
				if (regular.equals(key)) {
					b = true;
					break;
				}
			}
		}

		return b;
	}

}
