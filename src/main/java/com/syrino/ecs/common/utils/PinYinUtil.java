/*
 * Maps text to one lower-case initial per character and orders contact beans by their index
 * letter. firstLetter keeps Latin letters as they are and looks up a CJK character's GB2312 code
 * in the STARTS ranges. compare ranks the stored letters A to Z with anything else last, then
 * breaks ties with the names' initials and finally the names, and both comparators pass their
 * beans' fields to it.
 */
package com.syrino.ecs.common.utils;

import com.syrino.ecs.bean.contacts.CommonContactsPersonBean;
import com.syrino.ecs.bean.contacts.ContactsPersonData;

import java.io.UnsupportedEncodingException;
import java.util.Comparator;

/**
 * Pinyin first letters of Chinese names, for the A-Z index of the contact lists. The common
 * characters (GB2312 level 1) are ordered by pinyin in GB2312, so each letter's first code
 * position gives its range; other characters index under "#".
 */
public class PinYinUtil {

    /** GB2312 area-position codes where each initial starts; the last entry ends level 1. */
    private static final int[] STARTS = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106, 3212,
            3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};
    /**
     * LETTERS[i] covers codes from STARTS[i] up to, but not including, STARTS[i + 1], so STARTS
     * must always hold one more entry than LETTERS.
     */
    private static final char[] LETTERS = {'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'l',
            'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'w', 'x', 'y', 'z'};

    /**
     * The lower-case first letter of each character: Latin letters stay as they are, common
     * Chinese characters give their pinyin initial, anything else "#".
     */
    public static String getFirstSpell(String text) {
        // text must not be null; the result has one char per UTF-16 unit of text, and an empty
        // text gives an empty string.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            sb.append(firstLetter(text.charAt(i)));
        }
        return sb.toString();
    }

    private static char firstLetter(char c) {
        if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
            return Character.toLowerCase(c);
        }
        if (c < 0x4e00 || c > 0x9fa5) {
            return '#';
        }
        byte[] gb;
        try {
            gb = String.valueOf(c).getBytes("GB2312");
        } catch (UnsupportedEncodingException e) {
            return '#';
        }
        if (gb.length != 2) {
            return '#';
        }
        // Each byte minus 160 gives area and position; e.g. bytes 0xC1, 0xA2 give 33 * 100 + 2 =
        // 3302, which lies in [3212, 3472), so the letter is 'l'.
        int code = ((gb[0] & 0xff) - 160) * 100 + ((gb[1] & 0xff) - 160);
        for (int i = LETTERS.length - 1; i >= 0; i--) {
            if (code >= STARTS[i] && code < STARTS[i + 1]) {
                return LETTERS[i];
            }
        }
        // Codes before the first entry or at or past the last one, such as level 2 characters,
        // match no range.
        return '#';
    }

    /** A to Z, then "#"; equal letters by the name's initials, then the name. */
    static int compare(String letter1, String name1, String letter2, String name2) {
        // Stored letters decide first; e.g. 'b' against '#' gives 1 - 26 = -25, so "#" rows come
        // after Z.
        int c = rank(letter1) - rank(letter2);
        if (c != 0) {
            return c;
        }
        String n1 = name1 == null ? "" : name1;
        String n2 = name2 == null ? "" : name2;
        // Null names count as empty; plain String order only settles names whose initials are
        // equal.
        c = getFirstSpell(n1).compareTo(getFirstSpell(n2));
        return c != 0 ? c : n1.compareTo(n2);
    }

    private static int rank(String letter) {
        // Null, empty or longer letters rank 26, the same as "#", after every letter.
        if (letter == null || letter.length() != 1) {
            return 26;
        }
        char c = Character.toUpperCase(letter.charAt(0));
        return c >= 'A' && c <= 'Z' ? c - 'A' : 26;
    }

    /** Orders department members by their index letter. */
    public static class SortByName implements Comparator<ContactsPersonData.ResultBean> {
        @Override
        public int compare(ContactsPersonData.ResultBean o1, ContactsPersonData.ResultBean o2) {
            return PinYinUtil.compare(o1.firstZM, o1.name, o2.firstZM, o2.name);
        }
    }

    /** Orders common contacts by their index letter. */
    public static class SortCommByName implements Comparator<CommonContactsPersonBean> {
        @Override
        public int compare(CommonContactsPersonBean o1, CommonContactsPersonBean o2) {
            return PinYinUtil.compare(o1.firstZM, o1.name, o2.firstZM, o2.name);
        }
    }
}
