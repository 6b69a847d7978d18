/*
 * Reversible string encoding. encryp Base64-encodes the input, appends a fixed suffix and
 * Base64-encodes the result again. decrypt undoes both layers and drops the suffix.
 */
package com.elnerix.gua.network;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

public class EncryptUtil {

    // 追加在编码结果之后，"@"后的数字为"@"前字符的个数
    private static final String SECRET_KEY="PLACEHOLDERKEY@14";

    public static String encryp(String str) {
        String resultStr=null;
        try {
            resultStr = Base64.encodeToString(str.getBytes("UTF-8"), Base64.NO_WRAP);
            // Both layers use NO_WRAP, so the output contains no line breaks.
            resultStr = Base64.encodeToString((resultStr+SECRET_KEY).getBytes("UTF-8"), Base64.NO_WRAP);
        }catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return resultStr;
    }

    public static String encryp(byte[] bytes) {
        String resultStr=null;
        try {
            resultStr = Base64.encodeToString(bytes, Base64.NO_WRAP);
            resultStr = Base64.encodeToString((resultStr+SECRET_KEY).getBytes("UTF-8"), Base64.NO_WRAP);
        }catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return resultStr;
    }

    public static String decrypt(String str) {
        String resultStr =  "";
        if(str==null || str.equals("")){
            return resultStr;
        }

        try {
            resultStr = new String(Base64.decode(str.getBytes("UTF-8"),Base64.NO_WRAP));
            // Base64 text never contains "@", so the first "@" is the one in the appended suffix;
            // element 1 holds the digits after it.
            String[] newResultArray=resultStr.split("@");

            // The number after "@" counts the suffix characters that come before it, and that many
            // are cut off. For example, the suffix "ab@2" turns "SGk=ab" back into "SGk=". Input
            // without "@" or without a number after it throws an unchecked exception that this
            // method does not catch.
            resultStr=newResultArray[0].substring(0,newResultArray[0].length() - Integer.parseInt(newResultArray[1]));
            resultStr=new String(Base64.decode(resultStr,Base64.NO_WRAP));

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return resultStr;
    }
}
