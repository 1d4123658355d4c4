/*
 * Converts text to and from an escape form in which each UTF-16 char becomes a backslash, the
 * letter u and four lowercase hex digits.
 */
package com.hjq.usedcar.utils;

/**
 *    desc   : 聊天文字与 \\uXXXX 形式互转，表情等字符经服务器收发后不会乱码
 */
public final class UnicodeUtil {

    public static String encode(String text) {
        StringBuilder sb = new StringBuilder();
        for (char c : text.toCharArray()) {
            // Works per char, so a character outside the basic plane becomes two escapes, one per
            // surrogate. For example, "A" becomes backslash, u, 0041.
            sb.append(String.format("\\u%04x", (int) c));
        }
        return sb.toString();
    }

    /**
     * 只还原 \\uXXXX 序列，其余字符原样保留
     */
    public static String decode(String text) {
        StringBuilder sb = new StringBuilder();
        int i = 0;
        while (i < text.length()) {
            // All four hex digits must be present. A malformed or truncated escape is copied
            // through one char at a time.
            if (text.startsWith("\\u", i) && i + 6 <= text.length()) {
                try {
                    sb.append((char) Integer.parseInt(text.substring(i + 2, i + 6), 16));
                    i += 6;
                    continue;
                } catch (NumberFormatException e) {
                    // 不是合法的编码，按原文保留
                }
            }
            sb.append(text.charAt(i));
            i++;
        }
        return sb.toString();
    }
}
