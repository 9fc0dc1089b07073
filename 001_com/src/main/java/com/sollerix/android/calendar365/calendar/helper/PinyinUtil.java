/*
 * Converts Chinese text into pinyin strings. getPinyinOptions returns every lowercase, toneless
 * reading of a character in the regex's ideograph range. For any other character, or when no
 * reading is found, it returns the character itself, and the other methods build on it. toPinyin
 * and toPinyinInitials keep only the first reading of each character. allPinyinCombinations lists
 * every choice of reading across the string, once as full syllables and once as initial letters.
 */
package com.sollerix.android.calendar365.calendar.helper;

import java.util.Arrays;
import java.util.LinkedList;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinyinUtil
{
    public static LinkedList allPinyinCombinations(String paramString)
    {
        LinkedList localLinkedList1 = new LinkedList();
        LinkedList localLinkedList2 = new LinkedList();
        // Null or empty input gives an empty list; otherwise both queues start with one empty
        // prefix to extend.
        if ((paramString == null) || (paramString.length() == 0))
        {
            return localLinkedList1;
        }
        localLinkedList1.add("");
        localLinkedList2.add("");
        for (int i = 0; i < paramString.length(); i++)
            /*  For each input char c:
            a) Get all pinyin codes of c (say n codes);
            b) Take each previous combination from the queue and enqueue it once
            for each of the n codes, with that code appended, skipping duplicate codes;
            c) Do the same with the first letters of the codes in the initials queue. */
        {
            // Only the j prefixes present before this character are polled; entries appended
            // during the loop wait for the next character.
            int j = localLinkedList1.size();
            String[] arrayOfString = getPinyinOptions(paramString.charAt(i));
            // Sorting puts equal readings next to each other, so comparing with the previous entry
            // drops every duplicate; dropping tones often makes readings equal.
            Arrays.sort(arrayOfString);
            while (j-- != 0)
            {
                String str1 = (String) localLinkedList1.poll();
                if (arrayOfString == null)
                    localLinkedList1.addLast(str1); else
                    for (int l = 0; l < arrayOfString.length; l++)
                    {
                        if ((l > 0) && (arrayOfString[l].equals(arrayOfString[(l - 1)])))
                        {
                            continue;
                        }
                        // With prefixes "a" and "b" and readings ["chang","zhang"], the queue
                        // becomes "achang", "azhang", "bchang", "bzhang"; its size is the product
                        // of the distinct reading counts.
                        localLinkedList1.addLast(str1 + arrayOfString[l]);
                    }
            }
            int k = localLinkedList2.size();
            while (k-- != 0)
            {
                String str2 = (String) localLinkedList2.poll();
                if (arrayOfString == null)
                    localLinkedList2.addLast(str2); else
                    for (int l = 0; l < arrayOfString.length; l++)
                    {
                        // The readings are sorted, so those sharing a first letter sit together
                        // and each initial is added once per prefix: ["chang","zhang"] gives "c"
                        // and "z".
                        if ((l > 0) && (arrayOfString[l].charAt(0) == arrayOfString[(l - 1)].charAt(0)))
                        {
                            continue;
                        }
                        localLinkedList2.addLast(str2 + arrayOfString[l].charAt(0));
                    }
            }
        }
        // The result lists every full-pinyin spelling followed by every initials spelling; a
        // string whose characters each have one reading yields exactly two entries.
        localLinkedList1.addAll(localLinkedList2);
        return localLinkedList1;
    }

    public static String[] getPinyinOptions(char paramChar)
    {
        HanyuPinyinOutputFormat localHanyuPinyinOutputFormat = new HanyuPinyinOutputFormat();
        // Lowercase, with tone marks dropped and ü written as the letter v.
        localHanyuPinyinOutputFormat.setCaseType(net.sourceforge.pinyin4j.format.HanyuPinyinCaseType.LOWERCASE);
        localHanyuPinyinOutputFormat.setToneType(net.sourceforge.pinyin4j.format.HanyuPinyinToneType.WITHOUT_TONE);
        localHanyuPinyinOutputFormat.setVCharType(net.sourceforge.pinyin4j.format.HanyuPinyinVCharType.WITH_V);
        try
        {
            // Only a character inside this ideograph range is looked up; digits, Latin letters and
            // punctuation come back unchanged as a one-element array.
            if (Character.toString(paramChar).matches("[一-龥]+"))
            {
                String[] arrayOfString = PinyinHelper.toHanyuPinyinStringArray(paramChar, localHanyuPinyinOutputFormat);
                // When the library gives no reading, the method falls back to the character
                // itself, so no path returns null.
                if (arrayOfString == null)
                {
                    return new String[]{paramChar + ""};
                }
                return arrayOfString;
            }
            return new String[]{paramChar + ""};
        }
        catch (BadHanyuPinyinOutputFormatCombination localBadHanyuPinyinOutputFormatCombination)
        {
        }
        return new String[]{paramChar + ""};
    }

    public static String toPinyin(String paramString)
    {
        if ((paramString == null) || (paramString.length() == 0))
        {
            return "";
        }
        StringBuffer localStringBuffer = new StringBuffer();
        for (int i = 0; i < paramString.length(); i++)
        {
            String[] arrayOfString = getPinyinOptions(paramString.charAt(i));
            // Only the first reading is used, so for "a1" the result is "a1", because
            // non-ideographs pass through.
            localStringBuffer.append(arrayOfString[0]);
        }
        return localStringBuffer.toString();
    }

    public static String toPinyinInitials(String paramString)
    {
        if ((paramString == null) || (paramString.length() == 0))
        {
            return "";
        }
        StringBuffer localStringBuffer = new StringBuffer();
        for (int i = 0; i < paramString.length(); i++)
        {
            String[] arrayOfString = getPinyinOptions(paramString.charAt(i));
            // First letter of the first reading; a non-ideograph character is kept as it is.
            localStringBuffer.append(arrayOfString[0].charAt(0));
        }
        return localStringBuffer.toString();
    }
}
