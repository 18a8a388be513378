/*
 * Turns bracketed emoticon codes such as "[微笑]" in chat text into inline images. Two static tables
 * map codes to drawable resources: the one handed out by getGomeEmoticonMap lists the codes in
 * insertion order, while the parse table behind all the lookups here also accepts eight alias
 * codes. The instance filter re-scans edited text from the change point, removing old
 * EmoticonSpans and adding new ones sized to the field's font height, which it computes once and
 * keeps. The static helpers put spans on any Spannable, through emoticonDisplay, a caller's
 * listener or plain ImageSpans, and isAllEmotion tells whether a string holds nothing but known
 * codes.
 */
package com.mx.im.history.view.widget.keyboardutils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.style.ImageSpan;
import android.widget.EditText;

import cn.com.cyroza.dalmevan.utils.DensityUtils;

import com.sj.emoji.EmojiDisplayListener;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.cyroza.common.R;

import sj.keyboard.interfaces.EmoticonFilter;
import sj.keyboard.utils.EmoticonsKeyboardUtils;
import sj.keyboard.widget.EmoticonSpan;

public class GomeSystemEmotionFilter extends EmoticonFilter {

    /**
     * Non-greedy, so each match runs from a '[' to the nearest following ']': in "a[微笑]b[赞]" it
     * finds "[微笑]" at 1..5 and "[赞]" at 6..9. The text between the brackets is not restricted, so
     * unknown codes match too and every caller checks the map before drawing.
     */
    private static final Pattern GOME_RANGE = Pattern.compile("\\[(.*?)\\]");

    /**
     * Gives a new Matcher on each call, so each scan keeps its own position while the compiled
     * pattern is shared.
     */
    public static Matcher getMatcher(CharSequence content) {
        return GOME_RANGE.matcher(content);
    }

    /**
     * Sentinel size: passed to emoticonDisplay it means keep the drawable's intrinsic width and
     * height; held in emoticonSize it means the size has not been resolved yet.
     */
    public final static int WRAP_DRAWABLE = -1;

    /**
     * Display table of codes to drawable ids. LinkedHashMap iterates in insertion order, so
     * readers see the codes in the order they are put below. The getter hands out this same
     * instance, so a change made through it is seen by every user of the class.
     */
    static Map<String, Integer> gomeEmoticonMap = new LinkedHashMap<>();

    public static Map<String, Integer> getGomeEmoticonMap() {
        return gomeEmoticonMap;
    }

    static {

        gomeEmoticonMap.put("[微笑]", R.drawable.emotion_1);
        gomeEmoticonMap.put("[色]", R.drawable.emotion_2);
        gomeEmoticonMap.put("[亲亲]", R.drawable.emotion_3);
        gomeEmoticonMap.put("[得意]", R.drawable.emotion_4);
        gomeEmoticonMap.put("[流泪]", R.drawable.emotion_5);
        gomeEmoticonMap.put("[害羞]", R.drawable.emotion_6);
        gomeEmoticonMap.put("[闭嘴]", R.drawable.emotion_7);
        gomeEmoticonMap.put("[鼓掌]", R.drawable.emotion_8);
        gomeEmoticonMap.put("[大哭]", R.drawable.emotion_9);
        gomeEmoticonMap.put("[尴尬]", R.drawable.emotion_10);
        gomeEmoticonMap.put("[生气]", R.drawable.emotion_11);
        gomeEmoticonMap.put("[调皮]", R.drawable.emotion_12);
        gomeEmoticonMap.put("[呲牙]", R.drawable.emotion_13);
        gomeEmoticonMap.put("[惊讶]", R.drawable.emotion_14);
        gomeEmoticonMap.put("[委屈]", R.drawable.emotion_15);
        gomeEmoticonMap.put("[吐血]", R.drawable.emotion_16);
        gomeEmoticonMap.put("[冷汗]", R.drawable.emotion_17);
        gomeEmoticonMap.put("[抓狂]", R.drawable.emotion_18);
        gomeEmoticonMap.put("[难过]", R.drawable.emotion_19);
        gomeEmoticonMap.put("[偷笑]", R.drawable.emotion_20);
        gomeEmoticonMap.put("[白眼]", R.drawable.emotion_21);
        gomeEmoticonMap.put("[不屑]", R.drawable.emotion_22);
        gomeEmoticonMap.put("[快哭了]", R.drawable.emotion_23);
        gomeEmoticonMap.put("[困]", R.drawable.emotion_24);
        gomeEmoticonMap.put("[装酷]", R.drawable.emotion_25);
        gomeEmoticonMap.put("[大笑]", R.drawable.emotion_26);
        gomeEmoticonMap.put("[偷瞄]", R.drawable.emotion_27);
        gomeEmoticonMap.put("[奋斗]", R.drawable.emotion_28);
        gomeEmoticonMap.put("[咒骂]", R.drawable.emotion_29);
        gomeEmoticonMap.put("[疑问]", R.drawable.emotion_30);
        gomeEmoticonMap.put("[晕]", R.drawable.emotion_31);
        gomeEmoticonMap.put("[捶打]", R.drawable.emotion_32);
        gomeEmoticonMap.put("[再见]", R.drawable.emotion_33);
        gomeEmoticonMap.put("[抠鼻]", R.drawable.emotion_34);
        gomeEmoticonMap.put("[发呆]", R.drawable.emotion_35);
        gomeEmoticonMap.put("[坏笑]", R.drawable.emotion_36);
        gomeEmoticonMap.put("[哈欠]", R.drawable.emotion_37);
        gomeEmoticonMap.put("[鄙视]", R.drawable.emotion_38);
        gomeEmoticonMap.put("[睡觉]", R.drawable.emotion_39);
        gomeEmoticonMap.put("[饿]", R.drawable.emotion_40);
        gomeEmoticonMap.put("[阴险]", R.drawable.emotion_41);
        gomeEmoticonMap.put("[难受]", R.drawable.emotion_42);
        gomeEmoticonMap.put("[可怜]", R.drawable.emotion_43);
        gomeEmoticonMap.put("[撇嘴]", R.drawable.emotion_44);
        gomeEmoticonMap.put("[石化]", R.drawable.emotion_45);
        gomeEmoticonMap.put("[泪眼]", R.drawable.emotion_46);

        gomeEmoticonMap.put("[嘘]", R.drawable.face_47);
        gomeEmoticonMap.put("[哼哼]", R.drawable.face_48);
        gomeEmoticonMap.put("[爱慕]", R.drawable.face_49);
        gomeEmoticonMap.put("[财迷]", R.drawable.face_50);
        gomeEmoticonMap.put("[耶]", R.drawable.face_51);
        gomeEmoticonMap.put("[思考]", R.drawable.face_52);
        gomeEmoticonMap.put("[骷髅]", R.drawable.face_53);
        gomeEmoticonMap.put("[痛哭]", R.drawable.face_54);
        gomeEmoticonMap.put("[恭喜]", R.drawable.face_55);
        gomeEmoticonMap.put("[捂脸]", R.drawable.face_56);
        gomeEmoticonMap.put("[嘿哈]", R.drawable.face_57);
        gomeEmoticonMap.put("[机智]", R.drawable.face_58);
        gomeEmoticonMap.put("[皱眉]", R.drawable.face_59);
        gomeEmoticonMap.put("[安慰]", R.drawable.face_60);
        gomeEmoticonMap.put("[飞吻]", R.drawable.face_61);
        gomeEmoticonMap.put("[奸笑]", R.drawable.face_62);
        gomeEmoticonMap.put("[猪头]", R.drawable.face_63);
        gomeEmoticonMap.put("[玫瑰]", R.drawable.face_64);
        gomeEmoticonMap.put("[凋谢]", R.drawable.face_65);
        gomeEmoticonMap.put("[爱心]", R.drawable.face_66);
        gomeEmoticonMap.put("[心碎]", R.drawable.face_67);
        gomeEmoticonMap.put("[蛋糕]", R.drawable.face_68);
        gomeEmoticonMap.put("[喝水]", R.drawable.face_69);
        gomeEmoticonMap.put("[西瓜]", R.drawable.face_70);
        gomeEmoticonMap.put("[咖啡]", R.drawable.face_71);
        gomeEmoticonMap.put("[啤酒]", R.drawable.face_72);
        gomeEmoticonMap.put("[包包]", R.drawable.face_73);
        gomeEmoticonMap.put("[高跟鞋]", R.drawable.face_74);
        gomeEmoticonMap.put("[帽子]", R.drawable.face_75);
        gomeEmoticonMap.put("[口红]", R.drawable.face_76);
        gomeEmoticonMap.put("[裙子]", R.drawable.face_77);
        gomeEmoticonMap.put("[T恤]", R.drawable.face_78);
        gomeEmoticonMap.put("[裤子]", R.drawable.face_79);
        gomeEmoticonMap.put("[眼镜]", R.drawable.face_80);
        gomeEmoticonMap.put("[太阳]", R.drawable.face_81);
        gomeEmoticonMap.put("[蜡烛]", R.drawable.face_82);

        gomeEmoticonMap.put("[礼物]", R.drawable.face_83);
        gomeEmoticonMap.put("[红包]", R.drawable.face_84);
        gomeEmoticonMap.put("[拥抱]", R.drawable.face_85);
        gomeEmoticonMap.put("[太阳镜]", R.drawable.face_86);
        gomeEmoticonMap.put("[月亮]", R.drawable.face_87);
        gomeEmoticonMap.put("[便便]", R.drawable.face_88);
        gomeEmoticonMap.put("[炸弹]", R.drawable.face_89);
        gomeEmoticonMap.put("[菜刀]", R.drawable.face_90);
        gomeEmoticonMap.put("[握手]", R.drawable.face_91);
        gomeEmoticonMap.put("[胜利]", R.drawable.face_92);
        gomeEmoticonMap.put("[赞]", R.drawable.face_93);
        gomeEmoticonMap.put("[OK]", R.drawable.face_94);
        gomeEmoticonMap.put("[勾引]", R.drawable.face_95);
        gomeEmoticonMap.put("[NO]", R.drawable.face_96);
        gomeEmoticonMap.put("[打脸]", R.drawable.face_97);
        gomeEmoticonMap.put("[抱拳]", R.drawable.face_98);
        gomeEmoticonMap.put("[乒乓球]", R.drawable.face_99);
        gomeEmoticonMap.put("[足球]", R.drawable.face_100);
        gomeEmoticonMap.put("[篮球]", R.drawable.face_101);

        // Entries without a drawable; they are never displayed
        gomeEmoticonMap.put("null1", 0);
        gomeEmoticonMap.put("null2", 0);
        gomeEmoticonMap.put("null3", 0);
        gomeEmoticonMap.put("null4", 0);
        gomeEmoticonMap.put("null5", 0);
        gomeEmoticonMap.put("null6", 0);
        gomeEmoticonMap.put("null7", 0);
        gomeEmoticonMap.put("null8", 0);
        gomeEmoticonMap.put("null9", 0);
        gomeEmoticonMap.put("null10", 0);
        gomeEmoticonMap.put("null11", 0);
        gomeEmoticonMap.put("null12", 0);
        gomeEmoticonMap.put("null13", 0);
        gomeEmoticonMap.put("null14", 0);
    }

    /**
     * Lookup table used by filter, spannableFilter, getEmotionSpannable and isAllEmotion. It
     * repeats the display table's codes and adds eight aliases that share a drawable with an
     * existing code.
     */
    static Map<String, Integer> parseEmotionMap = new LinkedHashMap<>();
    static {

        parseEmotionMap.put("[微笑]", R.drawable.emotion_1);
        parseEmotionMap.put("[色]", R.drawable.emotion_2);
        parseEmotionMap.put("[亲亲]", R.drawable.emotion_3);
        parseEmotionMap.put("[得意]", R.drawable.emotion_4);
        parseEmotionMap.put("[流泪]", R.drawable.emotion_5);
        parseEmotionMap.put("[害羞]", R.drawable.emotion_6);
        parseEmotionMap.put("[闭嘴]", R.drawable.emotion_7);
        parseEmotionMap.put("[鼓掌]", R.drawable.emotion_8);
        parseEmotionMap.put("[大哭]", R.drawable.emotion_9);
        parseEmotionMap.put("[尴尬]", R.drawable.emotion_10);
        parseEmotionMap.put("[生气]", R.drawable.emotion_11);
        parseEmotionMap.put("[调皮]", R.drawable.emotion_12);
        parseEmotionMap.put("[呲牙]", R.drawable.emotion_13);
        parseEmotionMap.put("[惊讶]", R.drawable.emotion_14);
        parseEmotionMap.put("[委屈]", R.drawable.emotion_15);
        parseEmotionMap.put("[吐血]", R.drawable.emotion_16);
        parseEmotionMap.put("[冷汗]", R.drawable.emotion_17);
        parseEmotionMap.put("[抓狂]", R.drawable.emotion_18);
        parseEmotionMap.put("[难过]", R.drawable.emotion_19);
        parseEmotionMap.put("[偷笑]", R.drawable.emotion_20);
        parseEmotionMap.put("[白眼]", R.drawable.emotion_21);
        parseEmotionMap.put("[不屑]", R.drawable.emotion_22);
        parseEmotionMap.put("[快哭了]", R.drawable.emotion_23);
        parseEmotionMap.put("[困]", R.drawable.emotion_24);
        parseEmotionMap.put("[装酷]", R.drawable.emotion_25);
        parseEmotionMap.put("[大笑]", R.drawable.emotion_26);
        parseEmotionMap.put("[偷瞄]", R.drawable.emotion_27);
        parseEmotionMap.put("[奋斗]", R.drawable.emotion_28);
        parseEmotionMap.put("[咒骂]", R.drawable.emotion_29);
        parseEmotionMap.put("[疑问]", R.drawable.emotion_30);
        parseEmotionMap.put("[晕]", R.drawable.emotion_31);
        parseEmotionMap.put("[捶打]", R.drawable.emotion_32);
        parseEmotionMap.put("[再见]", R.drawable.emotion_33);
        parseEmotionMap.put("[抠鼻]", R.drawable.emotion_34);
        parseEmotionMap.put("[发呆]", R.drawable.emotion_35);
        parseEmotionMap.put("[坏笑]", R.drawable.emotion_36);
        parseEmotionMap.put("[哈欠]", R.drawable.emotion_37);
        parseEmotionMap.put("[鄙视]", R.drawable.emotion_38);
        parseEmotionMap.put("[睡觉]", R.drawable.emotion_39);
        parseEmotionMap.put("[饿]", R.drawable.emotion_40);
        parseEmotionMap.put("[阴险]", R.drawable.emotion_41);
        parseEmotionMap.put("[难受]", R.drawable.emotion_42);
        parseEmotionMap.put("[可怜]", R.drawable.emotion_43);
        parseEmotionMap.put("[撇嘴]", R.drawable.emotion_44);
        parseEmotionMap.put("[石化]", R.drawable.emotion_45);
        parseEmotionMap.put("[泪眼]", R.drawable.emotion_46);

        // Aliases: each reuses the drawable of a code above, e.g. "[亲]" and "[亲亲]" both give
        // emotion_3, so either spelling shows the same image.
        parseEmotionMap.put("[亲]", R.drawable.emotion_3);
        parseEmotionMap.put("[愤怒]", R.drawable.emotion_11);
        parseEmotionMap.put("[惊恐]", R.drawable.emotion_14);
        parseEmotionMap.put("[迷茫]", R.drawable.emotion_15);
        parseEmotionMap.put("[伤心]", R.drawable.emotion_19);
        parseEmotionMap.put("[努力]", R.drawable.emotion_28);
        parseEmotionMap.put("[YY]", R.drawable.emotion_36);
        parseEmotionMap.put("[恶心]", R.drawable.emotion_42);

        parseEmotionMap.put("[嘘]", R.drawable.face_47);
        parseEmotionMap.put("[哼哼]", R.drawable.face_48);
        parseEmotionMap.put("[爱慕]", R.drawable.face_49);
        parseEmotionMap.put("[财迷]", R.drawable.face_50);
        parseEmotionMap.put("[耶]", R.drawable.face_51);
        parseEmotionMap.put("[思考]", R.drawable.face_52);
        parseEmotionMap.put("[骷髅]", R.drawable.face_53);
        parseEmotionMap.put("[痛哭]", R.drawable.face_54);
        parseEmotionMap.put("[恭喜]", R.drawable.face_55);
        parseEmotionMap.put("[捂脸]", R.drawable.face_56);
        parseEmotionMap.put("[嘿哈]", R.drawable.face_57);
        parseEmotionMap.put("[机智]", R.drawable.face_58);
        parseEmotionMap.put("[皱眉]", R.drawable.face_59);
        parseEmotionMap.put("[安慰]", R.drawable.face_60);
        parseEmotionMap.put("[飞吻]", R.drawable.face_61);
        parseEmotionMap.put("[奸笑]", R.drawable.face_62);
        parseEmotionMap.put("[猪头]", R.drawable.face_63);
        parseEmotionMap.put("[玫瑰]", R.drawable.face_64);
        parseEmotionMap.put("[凋谢]", R.drawable.face_65);
        parseEmotionMap.put("[爱心]", R.drawable.face_66);
        parseEmotionMap.put("[心碎]", R.drawable.face_67);
        parseEmotionMap.put("[蛋糕]", R.drawable.face_68);
        parseEmotionMap.put("[喝水]", R.drawable.face_69);
        parseEmotionMap.put("[西瓜]", R.drawable.face_70);
        parseEmotionMap.put("[咖啡]", R.drawable.face_71);
        parseEmotionMap.put("[啤酒]", R.drawable.face_72);
        parseEmotionMap.put("[包包]", R.drawable.face_73);
        parseEmotionMap.put("[高跟鞋]", R.drawable.face_74);
        parseEmotionMap.put("[帽子]", R.drawable.face_75);
        parseEmotionMap.put("[口红]", R.drawable.face_76);
        parseEmotionMap.put("[裙子]", R.drawable.face_77);
        parseEmotionMap.put("[T恤]", R.drawable.face_78);
        parseEmotionMap.put("[裤子]", R.drawable.face_79);
        parseEmotionMap.put("[眼镜]", R.drawable.face_80);
        parseEmotionMap.put("[太阳]", R.drawable.face_81);
        parseEmotionMap.put("[蜡烛]", R.drawable.face_82);

        parseEmotionMap.put("[礼物]", R.drawable.face_83);
        parseEmotionMap.put("[红包]", R.drawable.face_84);
        parseEmotionMap.put("[拥抱]", R.drawable.face_85);
        parseEmotionMap.put("[太阳镜]", R.drawable.face_86);
        parseEmotionMap.put("[月亮]", R.drawable.face_87);
        parseEmotionMap.put("[便便]", R.drawable.face_88);
        parseEmotionMap.put("[炸弹]", R.drawable.face_89);
        parseEmotionMap.put("[菜刀]", R.drawable.face_90);
        parseEmotionMap.put("[握手]", R.drawable.face_91);
        parseEmotionMap.put("[胜利]", R.drawable.face_92);
        parseEmotionMap.put("[赞]", R.drawable.face_93);
        parseEmotionMap.put("[OK]", R.drawable.face_94);
        parseEmotionMap.put("[勾引]", R.drawable.face_95);
        parseEmotionMap.put("[NO]", R.drawable.face_96);
        parseEmotionMap.put("[打脸]", R.drawable.face_97);
        parseEmotionMap.put("[抱拳]", R.drawable.face_98);
        parseEmotionMap.put("[乒乓球]", R.drawable.face_99);
        parseEmotionMap.put("[足球]", R.drawable.face_100);
        parseEmotionMap.put("[篮球]", R.drawable.face_101);

        // These keys have no brackets, so getMatcher can never produce them as a match and the
        // scans here never look them up; filter also skips any id that is not positive.
        parseEmotionMap.put("null1", 0);
        parseEmotionMap.put("null2", 0);
        parseEmotionMap.put("null3", 0);
        parseEmotionMap.put("null4", 0);
        parseEmotionMap.put("null5", 0);
        parseEmotionMap.put("null6", 0);
        parseEmotionMap.put("null7", 0);
        parseEmotionMap.put("null8", 0);
        parseEmotionMap.put("null9", 0);
        parseEmotionMap.put("null10", 0);
        parseEmotionMap.put("null11", 0);
        parseEmotionMap.put("null12", 0);
        parseEmotionMap.put("null13", 0);
        parseEmotionMap.put("null14", 0);
    }

    /**
     * Pixel size for spans made by filter. It starts at WRAP_DRAWABLE and is replaced by the
     * EditText's font height on the first filter call, then kept for the life of this instance; a
     * later font change does not update it.
     */
    private int emoticonSize = WRAP_DRAWABLE;

    @Override
    public void filter(EditText editText, CharSequence text, int start, int lengthBefore, int lengthAfter) {
        // Resolved only once: after the first call emoticonSize no longer equals WRAP_DRAWABLE, so
        // later calls reuse the cached height.
        emoticonSize = emoticonSize == WRAP_DRAWABLE ? EmoticonsKeyboardUtils.getFontHeight(editText) : emoticonSize;

        // Drops every EmoticonSpan from the change point to the end of the text before
        // re-scanning, so a code edited into plain text (e.g. "[微笑]" shortened to "[微笑") loses its
        // image instead of keeping a stale span.
        clearSpan(editText.getText(), start, text.toString().length());


        // Only the tail from start onward is scanned; matcher positions are relative to that
        // substring, so start is added back below. With start = 2 in "hi[赞]" the match at 0..3
        // becomes a span over 2..5.
        Matcher matcher = getMatcher(text.toString().substring(start, text.toString().length()));
        if (matcher != null) {
            while (matcher.find()) {
                String key = matcher.group();
                // Unknown codes are ignored and ids that are not positive are skipped, leaving the
                // bracketed characters as plain text.
                if (parseEmotionMap.containsKey(key)) {
                    int id = parseEmotionMap.get(key);
                    if (id > 0) {
                        // Spans go onto editText.getText() at offsets computed from text, so the
                        // two must hold the same characters for the image to cover the right code.
                        this.emoticonDisplay(editText.getContext(), editText.getText(), id, emoticonSize, start + matcher.start(), start + matcher.end());
                    }
                }
            }
        }
    }

    /**
     * Static variant for text outside an EditText: scans all of text and sets spans on spannable
     * at the same offsets, so spannable must hold the same characters as text. Without a listener
     * it draws through emoticonDisplay at emoticonSize; with one, drawing is left to the listener,
     * which receives the drawable id as its decimal string.
     */
    public static Spannable spannableFilter(Context context, Spannable spannable, CharSequence text, int emoticonSize, EmojiDisplayListener emojiDisplayListener) {

        Matcher matcher = getMatcher(text);
        if (matcher != null) {
            while (matcher.find()) {
                String key = matcher.group();
                if (!parseEmotionMap.containsKey(key)) {
                    continue;
                }
                // The containsKey check above guarantees a non-null Integer here, so unboxing
                // cannot fail.
                int id = parseEmotionMap.get(key);
                if (emojiDisplayListener == null) {
                    if (id > 0) {

                        emoticonDisplay(context, spannable, id, emoticonSize, matcher.start(), matcher.end());
                    }
                } else {
                    emojiDisplayListener.onEmojiDisplay(context, spannable, id + "", emoticonSize, matcher.start(), matcher.end());
                }
            }
        }
        // Returns the argument itself, now carrying the new spans.
        return spannable;
    }

    /**
     * Removes the EmoticonSpans that getSpans reports for start..end; other span types such as
     * ImageSpan stay in place. A null Spannable or an empty range returns at once.
     */
    private void clearSpan(Spannable spannable, int start, int end) {
        if (spannable == null || start == end) {
            return;
        }
        EmoticonSpan spans[] = spannable.getSpans(start, end, EmoticonSpan.class);
        if (spans == null) {
            return;
        }
        for (int i = 0; i < spans.length; i++) {
            spannable.removeSpan(spans[i]);
        }
    }

    /**
     * Shorthand with a size of 30, which the three-argument overload passes through
     * DensityUtils.dipTopx.
     */
    public static Spannable getEmotionSpannable(Context context, String emotionStr) {
        return getEmotionSpannable(context, emotionStr, 30);
    }

    /**
     * Builds a new Spannable from emotionStr and covers each known code with an ImageSpan whose
     * bounds are a square of DensityUtils.dipTopx(context, size) pixels, aligned to the line
     * bottom. These are plain ImageSpans rather than EmoticonSpans, so clearSpan does not remove
     * them.
     */
    public static Spannable getEmotionSpannable(Context context, String emotionStr, int size) {
        Spannable spannable = Spannable.Factory.getInstance().newSpannable(emotionStr);
        Matcher m = getMatcher(spannable);
        while (m.find()) {
            // Any ImageSpan lying wholly inside the match is removed so it can be replaced; an
            // ImageSpan reaching outside the match sets handle to false and the match is left
            // untouched.
            ImageSpan[] spans = spannable.getSpans(m.start(), m.end(), ImageSpan.class);
            boolean handle = true;
            for (ImageSpan span : spans) {
                if (spannable.getSpanStart(span) >= m.start() && spannable.getSpanEnd(span) <= m.end()) {
                    spannable.removeSpan(span);
                } else {
                    handle = false;
                    break;
                }
            }
            if (handle) {
                String name = m.group();
                // Unknown codes keep their text; only codes found in parseEmotionMap get an image.
                if (!parseEmotionMap.containsKey(name)) {
                    continue;
                }
                Drawable drawable;
                int resId;
                resId = parseEmotionMap.get(name);
                drawable = context.getResources().getDrawable(resId);
                // Width and height are equal; with the default size of 30 both become
                // dipTopx(context, 30).
                drawable.setBounds(0, 0, DensityUtils.dipTopx(context, size), DensityUtils.dipTopx(context, size));
                ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge of the code
                // out of the image span.
                spannable.setSpan(span, m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }

    /**
     * Reports whether emotionStr is made only of known codes placed back to back. Recognized
     * matches are appended in order and the result is compared with the input, so any other
     * character, space or unknown code makes them differ: "[微笑][赞]" gives true, while "[微笑] " and
     * "[未知]" give false. An empty string has no matches, builds an empty result and so returns
     * true.
     */
    public static boolean isAllEmotion(String emotionStr) {
        Spannable spannable = Spannable.Factory.getInstance().newSpannable(emotionStr);
        Matcher m = getMatcher(spannable);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            // The Spannable is built from a plain String and nothing in this loop adds spans, so
            // this check finds no ImageSpan and each match is judged by the map alone.
            ImageSpan[] spans = spannable.getSpans(m.start(), m.end(), ImageSpan.class);
            boolean handle = true;
            for (ImageSpan span : spans) {
                if (spannable.getSpanStart(span) >= m.start() && spannable.getSpanEnd(span) <= m.end()) {
                    spannable.removeSpan(span);
                } else {
                    handle = false;
                    break;
                }
            }
            if (handle) {
                String name = m.group();
                if (parseEmotionMap.containsKey(name))
                    sb.append(name);
            }
        }
        return emotionStr.equals(sb.toString());
    }

    /**
     * Attaches one EmoticonSpan over start..end using the drawable that getDrawable returns for
     * id; when it returns null nothing is added. A size of WRAP_DRAWABLE keeps the intrinsic
     * dimensions, any other value gives a square, e.g. a font height of 48 from filter gives
     * bounds 0,0,48,48.
     */
    public static void emoticonDisplay(Context mContext, Spannable spannable, int id, int size, int start, int end) {
        Drawable drawable = getDrawable(mContext, id);
        if (drawable != null) {
            int w = size;
            int h = size;
            if (size == WRAP_DRAWABLE) {
                w = drawable.getIntrinsicWidth();
                h = drawable.getIntrinsicHeight();
            }
            drawable.setBounds(0, 0, w, h);
            EmoticonSpan span = new EmoticonSpan(drawable);
            // Exclusive flags keep characters typed right before or after the code out of the
            // span.
            spannable.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

}
