/*
 * Turns a base URL and a JSON object into a URL with a query string, each value UTF-8 encoded.
 */
package com.sh.sdkdemo.my;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtil {

    public static String formartJsonToUrl(String url,JSONObject param){
        url += "?";
        try {
            Iterator<String> iter = param.keys();
            while(iter.hasNext()){
                String key = iter.next();
                url += key + "=" + URLEncoder.encode(param.getString(key), "UTF-8") + "&";
            }
            // Drops the trailing '&'. With no keys it drops the '?' instead, so ("a", {x:"b c"})
            // gives "a?x=b+c" and an empty object returns "a" unchanged.
            url = url.substring(0, url.length()-1);
        } catch (JSONException | UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return url;
    }
}
