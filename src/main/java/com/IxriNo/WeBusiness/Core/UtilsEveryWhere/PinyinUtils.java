/*
 * Both public methods map characters to pinyin in the same way. They first look in the surname
 * table, which is used only at the start of the name, and otherwise fall back to readingOf.
 * readingOf queries pinyin4j with the shared FORMAT. The static block fills FORMAT and the table
 * once, at class load, and later calls only read them.
 */
package com.IxriNo.WeBusiness.Core.UtilsEveryWhere;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.HashMap;
import java.util.Map;

/**
 * Pinyin of Chinese names, for sorting and indexing contacts (pinyin4j, no tones, "ü" as "v").
 * <p>
 * A name starts with the surname, and several characters are read differently as surnames than
 * in ordinary words (曾 zeng, not ceng; 单 shan, not dan), so the first character of the name is
 * looked up in a list of such surnames before the general dictionary is used.
 */
public class PinyinUtils {

    /**
     * Shared by every lookup. It is configured once in the static block and not changed
     * afterwards.
     */
    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    /**
     * Single-character surnames whose surname reading is not the first dictionary reading.
     */
    private static final Map<Character, String> SURNAME_READINGS = new HashMap<>();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);

        // Each pair is a character and its surname reading; only charAt(0) of the first string is
        // used.
        String[][] singles = {
                {"曾", "zeng"}, {"单", "shan"}, {"区", "ou"}, {"解", "xie"}, {"查", "zha"},
                {"仇", "qiu"}, {"朴", "piao"}, {"乐", "yue"}, {"盖", "ge"}, {"覃", "qin"},
                {"缪", "miao"}, {"重", "chong"}, {"种", "chong"}, {"秘", "bi"}, {"召", "shao"},
                {"折", "she"}, {"员", "yun"}, {"繁", "po"}, {"句", "gou"}, {"隗", "wei"},
                {"尉", "wei"}, {"翟", "zhai"}, {"长", "chang"}
        };
        for (String[] single : singles) {
            // If a character appeared twice, the later reading would win.
            SURNAME_READINGS.put(single[0].charAt(0), single[1]);
        }
    }

    /**
     * Upper-case first letters of each character of the name, reading its start as a surname:
     * "张三" gives "ZS", "曾小贤" gives "ZXX". Characters that are not Chinese
     * are kept as they are (letters upper-cased): "Tom" gives "TOM", "3号" gives "3H". Null when the
     * text is null or has nothing but spaces.
     */
    public static String getPinyinFirstLetter(String text) {
        // Names that are blank return null before the loop, so callers must handle null as well as
        // letters.
        if (text == null || text.trim().length() == 0) {
            return null;
        }
        StringBuilder letters = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // The surname rule looks only at index 0. The same character later in the name gets
            // its dictionary reading, and a leading space turns the rule off: in " 曾小贤" index 0 is
            // the space.
            String syllable = i == 0 && SURNAME_READINGS.containsKey(c) ? SURNAME_READINGS.get(c) : readingOf(c);
            // When readingOf gives null (digits, Latin letters, spaces, punctuation), the
            // character itself is appended.
            letters.append(syllable != null ? syllable.charAt(0) : c);
        }
        // Trimming after upper-casing removes spaces copied from the ends of the name, so " 张三 "
        // gives "ZS". Inner spaces stay.
        String result = letters.toString().toUpperCase().trim();
        return result.length() == 0 ? null : result;
    }

    /**
     * Lower-case pinyin of the surname at the start of the name, without tones: "张三" gives "zhang",
     * "单田芳" gives "shan". When the name does not start with a Chinese
     * character, that first character is returned lower-cased ("Tom" gives "t"); "" for null or
     * empty text.
     */
    public static String getSurnamePinyin(String name) {
        // Unlike getPinyinFirstLetter, only null and "" give "". " 张" starts with a space and
        // returns " ".
        if (name == null || name.length() == 0) {
            return "";
        }
        char first = name.charAt(0);
        String syllable = SURNAME_READINGS.containsKey(first) ? SURNAME_READINGS.get(first) : readingOf(first);
        return syllable != null ? syllable : String.valueOf(Character.toLowerCase(first));
    }

    /**
     * The first (most common) dictionary reading of a Chinese character; null for anything else.
     */
    private static String readingOf(char c) {
        try {
            // pinyin4j returns null for characters that are not Chinese. A character with several
            // readings gives an array, and only its first entry is used.
            String[] readings = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
            if (readings != null && readings.length > 0 && readings[0].length() > 0) {
                return readings[0];
            }
        } catch (BadHanyuPinyinOutputFormatCombination ignore) {
            // Cannot happen with the fixed format above.
        }
        return null;
    }
}
