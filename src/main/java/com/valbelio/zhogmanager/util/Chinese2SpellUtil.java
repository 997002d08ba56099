package com.valbelio.zhogmanager.util;

import net.sourceforge.pinyin4j.PinyinHelper;

/**
 * Initials of a Chinese text, used to sort and index names: "张三" gives "ZS".
 */
public class Chinese2SpellUtil {

    /**
     * The upper-case first letter of each character's pinyin; letters and digits are kept (upper
     * case), other characters dropped.
     */
    public static String getPinYin(String text) {
        StringBuilder builder = new StringBuilder();
        if (text == null) {
            return "";
        }
        for (char c : text.toCharArray()) {
            String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(c);
            if (pinyin != null && pinyin.length > 0 && !pinyin[0].isEmpty()) {
                builder.append(Character.toUpperCase(pinyin[0].charAt(0)));
            } else if (Character.isLetterOrDigit(c)) {
                builder.append(Character.toUpperCase(c));
            }
        }
        return builder.toString();
    }
}
