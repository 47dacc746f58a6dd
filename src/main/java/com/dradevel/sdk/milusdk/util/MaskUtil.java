package com.dradevel.sdk.milusdk.util;

/**
 * 实名信息脱敏显示
 */
public class MaskUtil {

    /**
     * 姓名只显示最后一个字
     */
    public static String hideName(String name) {
        if (name == null || name.length() < 2) {
            return name;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 1; i < name.length(); i++) {
            sb.append("*");
        }
        return sb.append(name.charAt(name.length() - 1)).toString();
    }

    /**
     * 身份证号只显示前后各 4 位
     */
    public static String hideId(String id) {
        if (id == null || id.length() <= 8) {
            return id;
        }
        return id.replaceAll("(?<=\\w{4})\\w(?=\\w{4})", "*");
    }
}
