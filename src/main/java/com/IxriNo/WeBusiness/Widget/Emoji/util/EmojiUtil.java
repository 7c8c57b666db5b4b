/*
 * Builds, once per process, a read-only map from each bracketed name to its zero-padded
 * three-digit index. getInstance uses double-checked locking on a volatile field, so concurrent
 * first calls still create a single instance.
 */
package com.IxriNo.WeBusiness.Widget.Emoji.util;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 微信表情表：键为输入框里的表情文本（如"[微笑]"），值为图片编号，对应资源 f_static_编号
 * （如 f_static_000）。表按插入顺序排列，表情键盘按此顺序显示。
 */
public class EmojiUtil {

    private static volatile EmojiUtil instance;

    public static EmojiUtil getInstance() {
        if (instance == null) {
            synchronized (EmojiUtil.class) {
                if (instance == null) {
                    instance = new EmojiUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Order matters: a name's position becomes its number, so inserting or reordering entries
     * changes the image shown for every later name.
     */
    private static final String[] FACE_NAMES = {
            "微笑", "撇嘴", "色", "发呆", "得意", "流泪", "害羞", "闭嘴", "睡", "大哭",
            "尴尬", "发怒", "调皮", "呲牙", "惊讶", "难过", "囧", "抓狂", "吐", "偷笑",
            "愉快", "白眼", "傲慢", "困", "惊恐", "憨笑", "悠闲", "咒骂", "疑问", "嘘",
            "晕", "衰", "骷髅", "敲打", "再见", "擦汗", "抠鼻", "鼓掌", "坏笑", "右哼哼",
            "鄙视", "委屈", "快哭了", "亲亲", "可怜", "笑脸", "生病", "脸红", "破涕为笑", "恐惧",
            "失望", "无语", "嘿哈", "捂脸", "奸笑", "机智", "皱眉", "耶", "吃瓜", "加油",
            "汗", "天啊", "社会社会", "旺柴", "好的", "打脸", "哇", "翻白眼", "666", "让我看看",
            "叹气", "苦涩", "裂开", "嘴唇", "爱心", "心碎", "拥抱", "强", "弱", "握手",
            "胜利", "抱拳", "勾引", "拳头", "OK", "合十", "啤酒", "咖啡", "蛋糕", "玫瑰",
            "凋谢", "菜刀", "炸弹", "便便", "月亮", "太阳", "庆祝", "礼物", "红包", "發",
            "福", "烟花", "爆竹", "猪头", "跳跳", "发抖", "转圈"
    };

    private final Map<String, String> faceMap;

    private EmojiUtil() {
        Map<String, String> map = new LinkedHashMap<>();
        for (int i = 0; i < FACE_NAMES.length; i++) {
            // Index 0 becomes "000" and the last index, 106, becomes "106". A duplicate name would
            // keep its first position but take the later number.
            map.put("[" + FACE_NAMES[i] + "]", String.format("%03d", i));
        }
        faceMap = Collections.unmodifiableMap(map);
    }

    public Map<String, String> getFaceMap() {
        return faceMap;
    }
}
