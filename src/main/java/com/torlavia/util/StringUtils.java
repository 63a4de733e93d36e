/*
 * Static helpers for parsing user text: splitting lines, terms, positions and dates, checking an
 * email pattern, comparing numeric ids and replacing null with an empty string. Each method is
 * independent and keeps no state.
 */
package com.torlavia.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

    public static boolean isPopulated(String string) {
        return string != null && string.length() > 0;
    }
    /**
     * Tries the separators in the order CRLF, CR, LF and returns the first split that gives more
     * than one piece, so "a\nb" yields two elements. Text with no line break, empty text or null
     * yields null.
     */
    public static String[] explode (String string) {
        if (string != null && (string == null || string.length() != 0)) {
            String[] result1 = string.split("\r\n");
            String[] result2 = string.split("\r");
            String[] result3 = string.split("\n");
            if (result1 != null && result1.length > 1) {
                return result1;
            } else if (result2 != null && result2.length > 1 ) {
                return result2;
            } else if (result3 != null && result3.length > 1 ) {
                return result3;
            }
        }
        return null;
    }

    public static boolean checkRegex(String emailAddress)
    {
        // The whole input must match, because matches() is used rather than find().
        String expression = "[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,4}";
        CharSequence inputStr = emailAddress;
        Pattern pattern = Pattern.compile(expression);
        Matcher matcher = pattern.matcher(inputStr);
        return matcher.matches();
    }

    /**
     * Returns the text before the first '*'. Null comes back for null or empty input and for input
     * starting with '*'. "***" also gives null because split drops trailing empty pieces and
     * leaves an empty array.
     */
    public static String termsSpliter(String string) {
        if (string != null && (string == null || string.length() != 0)) {
            String [] term = string.split("[*]");

            if (term == null || term.length == 0 || term[0].isEmpty()) {
                return null;
            }
            else{
                return term[0];
            }
        }
        else {
            return null;
        }
    }

    /**
     * Returns the second '#'-separated piece, so "a#b#c" gives "b". Text without '#' comes back
     * whole.
     */
    public static String splitManagerPosition(String string) {
        String [] managerPosition = string.split("#");

        if (managerPosition.length <= 1) { // only with position/manager
            return managerPosition[0];
        }
        else// with position/ manager
        {
            return managerPosition[1];
        }
    }


    /**
     * Only the first separator found, checked in the order '.', '-', '/', is tested. So "1-2.3"
     * splits on '.' into two pieces and returns "". The input comes back unchanged only when that
     * split gives at least three pieces.
     */
    public static String splitDateString(String string) {
        if( string.indexOf(".") > -1) {
            if(string.split("\\.").length > 2) {
                return string;
            }
        } else if( string.indexOf("-") > -1) {
            if(string.split("-").length > 2) {
                return string;
            }
        } else if( string.indexOf("/") > -1) {
            if(string.split("/").length > 2) {
                return string;
            }
        }

        return "";
    }

    public static String[] splitBySpace(String string) {
        return string.split("\\s+");
    }

    /**
     * Reverses the first three '-' pieces into slash form: "a-b-c" becomes "c/b/a". Fewer than
     * three pieces give "".
     */
    public static String splitDate(String string) {
        String[] subString = string.split("-");
        if (subString.length > 2)
        {
            return subString[2]+"/"+subString[1]+"/"+subString[0];
        }
        else
        {
            return "";
        }
    }

    public static String splitTerm(String string) {
        return string.split("\\*")[0];
    }

    /**
     * Returns 1 if myId is larger, 2 if smaller, 3 if equal, and 0 if either string is empty. "7"
     * and "5" give 1. Non-numeric text makes parseInt throw NumberFormatException.
     */
    public static int betterScore(String myId, String jsonId){
        int response = 0;
        if(!jsonId.isEmpty() && !myId.isEmpty()) {
            if (Integer.parseInt(myId) > Integer.parseInt(jsonId)) {
                response = 1;
            } else if (Integer.parseInt(myId) < Integer.parseInt(jsonId)) {
                response = 2;
            } else if (Integer.parseInt(myId) == Integer.parseInt(jsonId)) {
                response = 3;
            }
        }
        return response;
    }

    public static String fixNull(String data) {
        return data == null? "" : data;
    }
}
