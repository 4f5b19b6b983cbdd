/*
 * Input filter that rejects any edit containing emoji or pictographic symbols and trims insertions
 * so the field never exceeds mMax UTF-16 chars; Android calls filter for each edit and inserts
 * whatever it returns.
 */
package com.evmeren.enterprice.util;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

public class NewTextFilter implements InputFilter {
    private final int mMax;

    public NewTextFilter(int max) {
        mMax = max;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
            int dstart, int dend) {
        // 表情及特殊符号
        Pattern emoji = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27FF]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        // Room left once the replaced range is removed: with max 10, dest length 8 and 2 chars
        // replaced, keep is 10 - 6 = 4.
        int keep = mMax - (dest.length() - (dend - dstart));
        if (emoji.matcher(source).find()) {
            Utils.toast("操作失败，请检查内容是否有特殊符号或表情");
            return "";
        }
        if (keep <= 0) {
            Utils.toast("亲，字数上限" + mMax + "个字");
            return "";
        } else if (keep >= end - start) {
            return null; // keep original
        } else {
            // keep becomes an end index in source; if the cut would leave a high surrogate last,
            // that half is dropped too, and an edit reduced to nothing returns an empty string.
            keep += start;
            // 不截断代理对
            if (Character.isHighSurrogate(source.charAt(keep - 1))) {
                --keep;
                if (keep == start) {
                    return "";
                }
            }
            return source.subSequence(start, keep);
        }
    }
}
