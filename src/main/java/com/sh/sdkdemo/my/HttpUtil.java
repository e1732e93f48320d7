package com.sh.sdkdemo.my;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtil {

    public static String formartJsonToUrl(String url,JSONObject param){
        url += "?";
        try {
            Iterator<String> iter = param.keys();
            while(iter.hasNext()){
                String key = iter.next().toString();
                url += key + "=" + param.getString(key).toString() + "&";
            }
            url = url.substring(0, url.length()-1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return url;
    }
}
