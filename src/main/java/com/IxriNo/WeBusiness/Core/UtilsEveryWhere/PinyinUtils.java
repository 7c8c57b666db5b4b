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
 * in ordinary words (曾 zeng, not ceng; 单 shan, not dan; 尉迟 yu-chi, not wei-chi), so the start of
 * the name is looked up in a list of such surnames before the general dictionary is used.
 */
public class PinyinUtils {

    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    /**
     * Two-character surnames and their readings, one syllable per character.
     */
    private static final Map<String, String[]> COMPOUND_SURNAMES = new HashMap<>();

    /**
     * Single-character surnames whose surname reading is not the first dictionary reading.
     */
    private static final Map<Character, String> SURNAME_READINGS = new HashMap<>();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);

        String[][] compounds = {
                {"欧阳", "ou", "yang"}, {"司马", "si", "ma"}, {"上官", "shang", "guan"},
                {"诸葛", "zhu", "ge"}, {"东方", "dong", "fang"}, {"皇甫", "huang", "fu"},
                {"尉迟", "yu", "chi"}, {"公孙", "gong", "sun"}, {"慕容", "mu", "rong"},
                {"长孙", "zhang", "sun"}, {"宇文", "yu", "wen"}, {"司徒", "si", "tu"},
                {"夏侯", "xia", "hou"}, {"轩辕", "xuan", "yuan"}, {"令狐", "ling", "hu"},
                {"钟离", "zhong", "li"}, {"端木", "duan", "mu"}, {"澹台", "tan", "tai"},
                {"单于", "chan", "yu"}, {"南宫", "nan", "gong"}, {"呼延", "hu", "yan"},
                {"万俟", "mo", "qi"}, {"闻人", "wen", "ren"}, {"申屠", "shen", "tu"},
                {"司空", "si", "kong"}, {"太史", "tai", "shi"}, {"西门", "xi", "men"},
                {"独孤", "du", "gu"}
        };
        for (String[] compound : compounds) {
            COMPOUND_SURNAMES.put(compound[0], new String[]{compound[1], compound[2]});
        }

        String[][] singles = {
                {"曾", "zeng"}, {"单", "shan"}, {"区", "ou"}, {"解", "xie"}, {"查", "zha"},
                {"仇", "qiu"}, {"朴", "piao"}, {"乐", "yue"}, {"盖", "ge"}, {"覃", "qin"},
                {"缪", "miao"}, {"重", "chong"}, {"种", "chong"}, {"秘", "bi"}, {"召", "shao"},
                {"折", "she"}, {"员", "yun"}, {"繁", "po"}, {"句", "gou"}, {"隗", "wei"},
                {"尉", "wei"}, {"翟", "zhai"}, {"长", "chang"}
        };
        for (String[] single : singles) {
            SURNAME_READINGS.put(single[0].charAt(0), single[1]);
        }
    }

    /**
     * Upper-case first letters of each character of the name, reading its start as a surname:
     * "张三" gives "ZS", "曾小贤" gives "ZXX", "欧阳娜娜" gives "OYNN". Characters that are not Chinese
     * are kept as they are (letters upper-cased): "Tom" gives "TOM", "3号" gives "3H". Null when the
     * text is null or has nothing but spaces.
     */
    public static String getPinyinFirstLetter(String text) {
        if (text == null || text.trim().length() == 0) {
            return null;
        }
        StringBuilder letters = new StringBuilder();
        int start = 0;
        String[] surname = surnameSyllables(text);
        if (surname != null) {
            for (String syllable : surname) {
                letters.append(syllable.charAt(0));
            }
            start = surname.length;
        }
        for (int i = start; i < text.length(); i++) {
            char c = text.charAt(i);
            String syllable = readingOf(c);
            letters.append(syllable != null ? syllable.charAt(0) : c);
        }
        String result = letters.toString().toUpperCase().trim();
        return result.length() == 0 ? null : result;
    }

    /**
     * Lower-case pinyin of the surname at the start of the name, without tones: "张三" gives "zhang",
     * "单田芳" gives "shan", "司马光" gives "sima". When the name does not start with a Chinese
     * character, that first character is returned lower-cased ("Tom" gives "t"); "" for null or
     * empty text.
     */
    public static String getSurnamePinyin(String name) {
        if (name == null || name.length() == 0) {
            return "";
        }
        String[] surname = surnameSyllables(name);
        if (surname != null) {
            StringBuilder pinyin = new StringBuilder();
            for (String syllable : surname) {
                pinyin.append(syllable);
            }
            return pinyin.toString();
        }
        char first = name.charAt(0);
        String syllable = readingOf(first);
        return syllable != null ? syllable : String.valueOf(Character.toLowerCase(first));
    }

    /**
     * Syllables of a surname at the start of the name that must not be read from the general
     * dictionary (a compound surname, or a single one with a special reading); null otherwise.
     */
    private static String[] surnameSyllables(String name) {
        if (name.length() >= 2) {
            String[] compound = COMPOUND_SURNAMES.get(name.substring(0, 2));
            if (compound != null) {
                return compound;
            }
        }
        String single = SURNAME_READINGS.get(name.charAt(0));
        return single != null ? new String[]{single} : null;
    }

    /**
     * The first (most common) dictionary reading of a Chinese character; null for anything else.
     */
    private static String readingOf(char c) {
        try {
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
