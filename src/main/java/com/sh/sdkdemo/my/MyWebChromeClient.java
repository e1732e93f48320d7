/*
 * Copies each page title the WebView reports onto the activity's title. Until setMainActive
 * supplies the activity, the null check makes titles be ignored.
 */
package com.sh.sdkdemo.my;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.sh.sdkdemo.ShMainActivity;

class MyWebChromeClient extends WebChromeClient {
    private ShMainActivity mainActive;
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (mainActive !=null){
            mainActive.setTitle(title);
        }
    }
    public void setMainActive(ShMainActivity active){
        this.mainActive = active;
    }
}
