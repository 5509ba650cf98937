/*
 * Walks an ad's View tree recursively, depth first, to answer yes/no checks. It looks for keyword
 * matches in text and content descriptions, for trees with no text, and for clickable Views that
 * are hidden or fully transparent. Every walk stops at the first match. For reward videos the root
 * View is found by reflection: the first non-null View-typed field declared on the ad's class or
 * its superclasses.
 */
package com.peltaLia.oQoOQOo.viewutil;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaltalor.common.LogUtils;

import java.lang.reflect.Field;
import java.util.Locale;

/**
 * 对已加载广告的 View 树做的检查.
 */
public final class ViewTouchHelper {
    /** 下载/安装类广告的字样. */
    private static final String[] RESOURCE_KEYWORDS = {"download", "install", "apk", "下载", "安装"};
    /** 不让游戏里出现的字样. */
    private static final String[] BLOCKED_TEXTS = {"领取", "红包", "中奖"};

    private ViewTouchHelper() {
    }

    /** 激励视频安全: 它的 View 树里没有看不见却能点的 View (点击陷阱). 找不到 View 时也算安全. */
    public static boolean isRewardVideoSafe(Object ad) {
        View root = findView(ad);
        return root == null || !hasHiddenClickable(root);
    }

    /** View 树里的文字或描述含下载/安装类字样. */
    public static boolean containsResourceKeyword(View view) {
        return containsAny(view, RESOURCE_KEYWORDS);
    }

    /** 朴素的模板 View: 树里没有一个有字的 TextView (只有图). */
    public static boolean isPlainExpressView(View view) {
        // Any non-empty TextView, Button included, makes the whole tree not plain; an empty
        // TextView or any non-text View passes.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) return false;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (!isPlainExpressView(group.getChildAt(i))) return false;
            }
        }
        return true;
    }

    /** View 树里的文字含被屏蔽的字样. */
    public static boolean hasBlockedText(View view) {
        return containsAny(view, BLOCKED_TEXTS);
    }

    private static boolean containsAny(View view, String[] words) {
        if (view == null) return false;
        // TextView text and the content description are joined. A missing description appends the
        // literal "null" to the text.
        String text = (view instanceof TextView ? ((TextView) view).getText() + " " : "") + view.getContentDescription();
        // Lowercasing lets "Download" match "download". Locale.ROOT keeps this independent of the
        // device language, and Chinese words are unaffected.
        text = text.toLowerCase(Locale.ROOT);
        for (String word : words) {
            if (text.contains(word)) return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (containsAny(group.getChildAt(i), words)) return true;
            }
        }
        return false;
    }

    private static boolean hasHiddenClickable(View view) {
        // Hidden means INVISIBLE or GONE, or alpha exactly 0, so a View at alpha 0.01 is not
        // caught. Children of a hidden parent are still checked on their own.
        if (view.isClickable() && (view.getVisibility() != View.VISIBLE || view.getAlpha() == 0f)) return true;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (hasHiddenClickable(group.getChildAt(i))) return true;
            }
        }
        return false;
    }

    /** 广告对象 (或其父类) 的字段里的第一个 View. */
    private static View findView(Object ad) {
        // Walks from the runtime class up through its superclasses, stopping before Object. A null
        // ad skips the loop and returns null.
        for (Class<?> c = ad == null ? null : ad.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                // The declared field type decides, not the value, so a field declared as Object
                // that holds a View is skipped.
                if (!View.class.isAssignableFrom(field.getType())) continue;
                try {
                    // Needed to read private fields; an exception here is logged and the next
                    // field is tried.
                    field.setAccessible(true);
                    Object value = field.get(ad);
                    if (value != null) return (View) value;
                } catch (Exception e) {
                    LogUtils.e(e);
                }
            }
        }
        return null;
    }
}
