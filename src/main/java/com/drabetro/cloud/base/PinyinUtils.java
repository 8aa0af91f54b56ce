/*
 * Turns a string into pinyin with pinyin4j. Each character in the range U+4E00 to U+9FA5 becomes
 * its first lowercase reading with tone marks and ü, followed by a space, and every other
 * character is copied as it is. A null input throws NullPointerException at trim.
 */
package com.drabetro.cloud.base;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 此类负责将字符串转换为拼音
 *
 */

public class PinyinUtils {

    /**
     * 从简从繁(中文与英文、数字之间会有一个空格,英文与英文、数字与数字、数字与英文之间没有空格)
     *
     * @param hzString
     * @return
     */
    public static String getPinYin(String hzString) {
        // 定义输出格式
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        // pinyin4j must accept this combination of settings. Otherwise it throws
        // BadHanyuPinyinOutputFormatCombination, and only the text built before that point is
        // returned.
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITH_TONE_MARK);
        format.setVCharType(HanyuPinyinVCharType.WITH_U_UNICODE);
        // 传入的字符串转字符数组
        char[] chars = hzString.trim().toCharArray();

        StringBuffer s = new StringBuffer("");

        try {
            for (int i = 0; i < chars.length; i++) {

                // 判断字符是否是纯中文
                if (Character.toString(chars[i]).matches("[\\u4E00-\\u9FA5]+")) {
                    // 获取抬头全拼字符数组
                    String[] strings = PinyinHelper.toHanyuPinyinStringArray(chars[i], format);
                    // 获得拼音并拼接
                    s.append(strings[0]);
                    // A space follows every Chinese character. For example, two Chinese characters
                    // and then "ab" give "<first> <second> ab", and a string that ends in a
                    // Chinese character keeps a trailing space even though the input was trimmed.
                    s.append(" ");
                } else {
                    s.append(Character.toString(chars[i]));
                }
            }
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            e.printStackTrace();
        }
        return s.toString();
    }

}
