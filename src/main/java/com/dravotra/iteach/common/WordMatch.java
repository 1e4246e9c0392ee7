/*
 * String helper that keeps an original string and a search substring as mutable state and works on
 * them: locating occurrences, cutting spans between start and end markers, replacing them,
 * filtering tokens and shortening text. replaceRemark rewrites both fields, so the order of calls
 * matters. processCustName chains these steps on a fresh instance.
 */
package com.dravotra.iteach.common;

import com.dravotra.iteach.common.log.LoggerFactory;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

public class WordMatch {
    private static Logger logger = LoggerFactory.getLogger(WordMatch.class);
    /**
     * Working state read by most methods; setSubStr and setOrgStr change what the next call sees.
     */
    String orgStr = "";
    String subStr = "";

    public void setOrgStr(String orgStr) {
        this.orgStr = orgStr;
    }

    public void setSubStr(String subStr) {
        // A few exact values are stored with a prefix added; every other value is stored
        // unchanged. Null input throws.
        subStr = (subStr.equals("") || subStr.equals("") || subStr.equals("") || subStr.equals("") || subStr.equals("") || subStr.equals("")) ? ("" + subStr) : subStr;
        this.subStr = subStr;
    }

    /**
     * Applies each replacement in turn to the running result, starting from orgStr, which itself
     * is not changed. Example: orgStr "a[x]b[y]", old {"[x]","[y]"}, subStr "-" gives "a-b-". A
     * null or empty array gives null.
     */
    public String getStringOfReplaced(String[] oldStr) {
        String result = null;
        if (oldStr != null) {
            int size = oldStr.length;
            String old;
            for (int i = 0; i < size; i++) {
                old = oldStr[i];
                result = (i == 0 ? orgStr : result).replace(old, subStr);
            }
        }

        return result;
    }

    /**
     * Two passes: count entries containing subStr, then copy them in order, with j skipping
     * non-matches. Example: {"ab","c","xab"} with "ab" gives {"ab","xab"}. No match returns null,
     * not an empty array.
     */
    public String[] getSubString(String[] sub) {
        String[] result = (String[]) null;
        int matchCount = 0;
        if (sub != null) {
            int size = sub.length;
            int i;
            for (i = 0; i < size; i++) {
                if (sub[i].contains(subStr)) {
                    matchCount++;
                }
            }
            if (matchCount > 0) {
                result = new String[matchCount];
                int j = 0;
                for (i = 0; i < matchCount; i++) {
                    for (; !sub[j].contains(subStr); j++) {
                    }
                    result[i] = sub[j++];
                }
            }
        }
        return result;
    }

    /**
     * Pairs a[i] as start with b[i] as an inclusive end index in orgStr; null input or unequal
     * lengths give null.
     */
    public String[] getSubString(int[] a, int[] b) {
        String[] sub = (String[]) null;
        if ((a != null) && (b != null)) {
            int size = a.length;
            if (b.length == size) {
                sub = new String[size];
                for (int i = 0; i < size; i++) {
                    sub[i] = orgStr.substring(a[i], b[i] + 1);
                }
            }
        }
        return sub;
    }

    /**
     * Start positions come from the split pieces: the first is the first piece's length, each
     * later one adds the previous piece and the key length. Example: "xAByyAB" on "AB" gives
     * index[0] = 1. subStr should hold no regex metacharacters, as split reads it as a pattern
     * while indexOf and endsWith read it literally.
     */
    public int[] getIndexOfIntArray() {
        int[] index = null;
        if (orgStr.indexOf(subStr) == -1) {
            index = null;
        } else {
            String[] sub = orgStr.split(subStr);
            int keyLength = subStr.length();
            if (subStr.contains("")) {
                keyLength--;
            }
            int subSize = sub.length;
            int keySize;
            // split drops trailing empty pieces, so when orgStr ends with subStr the piece count
            // already equals the occurrence count; otherwise it is one more.
            if (!orgStr.endsWith(subStr)) {
                keySize = subSize - 1;
            } else {
                keySize = subSize;
            }
            index = new int[keySize];
            for (int i = 0; i < keySize; i++) {
                int subLength = sub[i].length();
                if (i == 0) {
                    index[i] = subLength;
                } else {
                    index[i] = (index[(i - 1)] + subLength + keyLength);
                }
            }
        }
        return index;
    }

    /**
     * Appends each position with a separator, the last without one, then a closing suffix; no
     * match gives only the fallback text and suffix.
     */
    public String getIndexOfString() {
        StringBuffer sb = new StringBuffer("");
        int[] index = getIndexOfIntArray();
        int keySize = index == null ? 0 : index.length;
        int last;
        if (keySize > 0) {
            last = keySize - 1;
            for (int i = 0; i < last; i++) {
                sb.append(index[i] + "");
            }
            sb.append(index[last]);
        } else {
            sb.append("");
        }
        sb.append("");
        return sb.toString();
    }

    /**
     * Pairs each start-marker position with the matching end-marker position and replaces those
     * spans. Example: "ab(cd)e" with "(" and ")" gives a={2}, b={5}, cutting "(cd)". Unequal
     * counts make getSubString return null, so this returns null and sets orgStr to null.
     */
    public String replaceRemark(String start, String end) {
        String returnStr = null;
        setSubStr(start);
        int[] a = getIndexOfIntArray();
        if ((a != null) && (a.length != 0)) {
            setSubStr(end);
            int[] b = getIndexOfIntArray();
            if ((b == null) || (b.length == 0)) {
                returnStr = this.orgStr;
            } else {
                String[] sub = getSubString(a, b);
                setSubStr("");
                returnStr = getStringOfReplaced(sub);
                // Storing the result lets the next replaceRemark call work on text already cleaned
                // by this one.
                setOrgStr(returnStr);
            }
        } else {
            returnStr = this.orgStr;
        }
        return returnStr;
    }

    /**
     * Keeps only the text matched by the pattern, joined with nothing between, then passes it to
     * delNubericTail.
     */
    public String makeNormalWords(String oldStr) {
        String patternStr = "";
        Pattern pattern = Pattern.compile(patternStr);
        Matcher matcher = pattern.matcher(oldStr);
        StringBuffer buf = new StringBuffer();
        while (matcher.find()) {
            String replaceStr = matcher.group();
            buf.append(replaceStr);
        }
        String result = buf.toString();
        result = delNubericTail(result);
        return result;
    }

    public String delNubericTail(String oldStr) {
        String patternStr = "";
        Pattern pattern = Pattern.compile(patternStr);
        Matcher matcher = pattern.matcher(oldStr);
        // String.replace removes every occurrence of the first match's text, not only the one
        // found.
        String result = matcher.find() ? oldStr.replace(matcher.group(), "") : oldStr;
        return result;
    }

    /**
     * Length comes from the trimmed text but substrings are cut from oldStr as given. Up to 5
     * characters: keep the last one and add a prefix per other character; e.g. "abc" keeps "c".
     * Over 5: keep the second half, "abcdefgh" keeps "efgh". Blank input is returned unchanged.
     */
    public String hideWordsWithStars(String oldStr) {
        String result = oldStr;
        int len = oldStr.trim().length();
        if ((len <= 5) && (len > 0)) {
            result = oldStr.substring(len - 1, len);
            for (int i = 1; i < len; i++) {
                result = "" + result;
            }
        } else if (len > 5) {
            result = "" + oldStr.substring(len / 2, len);
        }
        return result;
    }

    /**
     * Keywords are removed in array order, so an earlier removal can join or split text that a
     * later keyword would have matched.
     */
    public String replaceKeyWords(String[] keyWords, String oldStr) {
        for (int i = 0; i < keyWords.length; i++) {
            if (oldStr.indexOf(keyWords[i]) != -1) {
                oldStr = oldStr.replace(keyWords[i], "");
            }
        }
        return oldStr;
    }

    public static String processCustName(String name) {
        String result = "";
        if (name == null) {
            result = "";
        } else {
            try {
                // A fresh instance per call, so no state is shared between names.
                WordMatch m = new WordMatch();
                m.setOrgStr(name);
                // Each call works on the orgStr left by the one before; only the last result feeds
                // makeNormalWords.
                m.replaceRemark("", "");
                m.replaceRemark("", "");
                m.replaceRemark("", "");
                m.replaceRemark("", "");
                String words = m.makeNormalWords(m.replaceRemark("", ""));
                // Removed in the listed order by replaceKeyWords.
                String[] keyWords = {"\ufffd\ufffd\ufffd\ufffd", "\ufffd\ufffd\ufffd\ufffd", "",
                        "", "\ufffd\ufffd\ufffd\ufffd",
                        "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd", "",
                        "\ufffd\ufffd\ufffd\ufffd", "", ""};
                String hidden = m.hideWordsWithStars(m.replaceKeyWords(keyWords, words));
                result = "".equals(hidden) ? "" : hidden + "";
            } catch (Exception e) {
                logger.error("", e);
                result = "";
            }
        }
        return result;
    }

    public static void main(String[] args) {
        System.out.println(processCustName(""));
    }

    public static String getTipInfo(String custName) {
        return (custName != null) && (!"".equals(custName)) ? "" : "";
    }
}
