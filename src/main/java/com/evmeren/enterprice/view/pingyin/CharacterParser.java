/*
 * Turns Chinese text into pinyin one character at a time using pinyin4j. All conversions share one
 * output format: lowercase, no tone marks, and "v" for ü. The single instance is created when the
 * class loads, and getSelling only reads the shared format.
 */
package com.evmeren.enterprice.view.pingyin;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音（借助pinyin4j）：每个汉字换成小写、不带声调的拼音，其他字符原样保留
 */
public class CharacterParser {

    private static final CharacterParser INSTANCE = new CharacterParser();
    private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    private CharacterParser() {
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // WITH_V writes ü as the letter v, so 绿 becomes "lv".
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    public static CharacterParser getInstance() {
        return INSTANCE;
    }

    /**
     * "广州大区" gives "guangzhoudaqu", "test1" stays "test1". A character with several readings
     * takes the first one.
     */
    public String getSelling(String chs) {
        StringBuilder buffer = new StringBuilder();
        // An empty string gives an empty result.
        for (char c : chs.toCharArray()) {
            String[] pinyins;
            try {
                // pinyin4j returns null for characters with no Hanyu reading, such as Latin
                // letters and digits, and these are appended unchanged below.
                pinyins = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                // Wrapped as unchecked so that callers, including the comparator, need no throws
                // clause.
                throw new IllegalStateException(e);
            }
            if (pinyins != null && pinyins.length > 0) {
                buffer.append(pinyins[0]);
            } else {
                buffer.append(c);
            }
        }
        return buffer.toString();
    }
}
