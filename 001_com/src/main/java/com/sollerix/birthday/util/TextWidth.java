/*
 * Measures strings in display columns and shortens strings that are too wide, ending them with an
 * ellipsis. A character whose hex code has four digits counts as two columns; any other character
 * counts as one.
 */
package com.sollerix.birthday.util;

public class TextWidth {
    /**
     * For example, "abcdef" with maxLength 4 keeps chars until the width reaches 3, giving "abc…".
     * If a double-width char jumps past 3, a space replaces it instead. str must not be null.
     */
    public static String ellipsize(String str,int maxLength){
        int len = 0;
        StringBuffer title = new StringBuffer();
        if(displayWidth(str)>maxLength){
           for(int i=0;i<str.length();i++){
               char sg = str.charAt(i);
               if (Integer.toHexString(sg).length() == 4)
                   len += 2;
               else
                   len ++;
               if(len<maxLength-1) {
                   title.append(sg);
               }
               if(len==maxLength-1) {
                   title.append(sg);
                   break;
               }
               if(len>maxLength-1) {
                   title.append(" ");
                   break;
               }
           }
            title.append("…");
        }else {
            title.append(str);
        }
        return title.toString();
    }

    // Characters whose code is four hex digits long count as double width.
    public static int displayWidth(String str){
        int len = 0;
        for(int i=0;i<str.length();i++){
            char sg = str.charAt(i);
            if (Integer.toHexString(sg).length() == 4)
                len += 2;
            else
                len ++;
        }
        return len;

    }
}
