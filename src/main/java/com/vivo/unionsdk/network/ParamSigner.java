/*
 * Builds a signature from a map of request parameters, using only the values and ignoring the
 * keys. signParams passes the URL-decoded values to joinSorted, which sorts them. computeSignature
 * then prefixes each value with a decoded string and removes 4-byte UTF-8 sequences. It turns the
 * text into a long through Wave.waveStringNet and URL-encodes a decoded prefix plus that number.
 * Null input, an empty map or a failure while signing gives an empty string rather than an
 * exception.
 */
package com.vivo.unionsdk.network;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;

import com.vivo.unionsdk.Wave;
import com.vivo.unionsdk.utils.LOG;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ParamSigner {


public static String signParams(Context context, HashMap<String, String> params) {
    if (params == null){
      // A fresh Throwable is logged so the error entry carries the caller's stack trace.
      Throwable tr = new Throwable();
      LOG.e(StringDecoder.decode(new byte[]{}, 236), StringDecoder.decode(new byte[]{}, 58), tr);
      return "";
    }
    // Passing true makes collectValues URL-decode every value before it is sorted and signed.
    ArrayList<String> list = collectValues(params, true);
    return joinSorted(context, list);
  }

  // 取出参数并转为字符串
  private static ArrayList<String> collectValues(HashMap<String, String> params, boolean bDecode) {
    ArrayList<String> list = new ArrayList();
    if (params != null && !params.isEmpty()) {
      Iterator iterator = params.entrySet().iterator();

      while(iterator.hasNext()) {
        Map.Entry<String, String> entry = (Map.Entry)iterator.next();
        String value = (String)entry.getValue();
        // Null values become empty strings, so they still take part in the sort and the signature.
        if (value == null) {
          value = "";
        }

        if (bDecode) {
          try {
            // If the charset is rejected, the stack trace is printed and the raw, undecoded value
            // is kept.
            value = URLDecoder.decode(value, StringDecoder.decode(new byte[]{}, 147));
          } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
          }
        }

        list.add(value);
      }
    }

    return list;
  }

  // 加签
  private static String joinSorted(Context context, ArrayList<String> params) {
    String paramsSigned = "";
    if (params != null && params.size() > 0) {
      // Sorting in place makes the result independent of HashMap iteration order, so values
      // "b","a" sign the same as "a","b". Duplicates are kept.
      Collections.sort(params);
      String[] arr = new String[params.size()];

      for(int i = 0; i < params.size(); ++i) {
        arr[i] = (String)params.get(i);
      }

      // An empty list skips signing entirely, and the caller gets "".
      paramsSigned = computeSignature(context, (Object[])arr);
    }

    return paramsSigned;
  }

  private static String computeSignature(Context context, Object... args) {
    // A null context is treated like null args: both are logged and give "".
    if (context != null && args != null) {
      try {
        StringBuffer val = new StringBuffer();
        if (args != null) {
          Object[] items = args;
          int count = args.length;

          for(int i = 0; i < count; ++i) {
            Object val2 = items[i];
            if (val2 == null) {
              val2 = "";
            }

            // The decoded string goes before every value, so values a and b produce P+a+P+b, where
            // P is that string.
            val.append(StringDecryptor.decodeString(new byte[]{}, 64));
            val.append(val2.toString());
          }
        }

        long k = Wave.waveStringNet(removeSupplementaryChars(val.toString()));
        return URLEncoder.encode(StringDecryptor.decodeString(new byte[]{}, 191) + k, StringDecoder.decode(new byte[]{}, 229));
      } catch (Throwable e) {
        e.printStackTrace();
        return "";
      }
    } else {
      LOG.e(StringDecryptor.decodeString(new byte[]{}, 137), StringDecoder.decode(new byte[]{}, 133));
      return "";
    }
  }

  private static String removeSupplementaryChars(String str) {
    try {
      ArrayList<Byte> list = new ArrayList();
      byte[] bytes = str.getBytes(StringDecoder.decode(new byte[]{}, 94));
      int length = bytes.length;

      for(int j = 0; j < length; ++j) {
        byte b = bytes[j];
        // skip 4-byte UTF-8 sequences
        if ((b & 248) == 240 && length - j >= 4) {
          // Adding 3 here plus the loop's ++j drops the lead byte and the three bytes after it.
          j += 3;
        } else {
          list.add(b);
        }
      }

      // The boxed Byte list is copied into a primitive array because the String constructor needs
      // byte[].
      bytes = new byte[list.size()];
      for(int j=0;j<bytes.length;j++){
        bytes[j]=list.get(j);
      }
      return new String(bytes, StringDecryptor.decodeString(new byte[]{}, 110));
    } catch (Exception e) {
      String message = e.getMessage();
      LOG.e(StringDecoder.decode(new byte[]{}, 184), message, e);
      return "";
    }
  }
}
