/*
 * Wraps the layout's WebView and sets it up: storage, caching, file access, scaling, JavaScript,
 * the title client, the resource client and the script bridge. The constructor must run after the
 * activity's layout holding R.id.myWeb is set, and it ends by starting the activity's login. The
 * view stays hidden until loadFinish shows it, hides the activity background and calls the page's
 * andoridCall function. loginOutBakc reverses that and logs in again.
 */
package com.sh.sdkdemo.my;

import android.os.Build;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.sh.sdkdemo.R;
import com.sh.sdkdemo.ShMainActivity;

public class MyWebView {
    private WebView mWvMain;
    private ShMainActivity mainActive;
    public MyWebView(ShMainActivity context) {
        mainActive = context;
        mWvMain = mainActive.findViewById(R.id.myWeb);
        // Kept hidden behind the activity background until loadFinish.
        mWvMain.setVisibility(View.GONE);
        WebSettings settings = mWvMain.getSettings();
        settings.setDomStorageEnabled(true);
        settings.setAppCachePath( mainActive.getApplicationContext() .getCacheDir().getAbsolutePath());
        settings.setAllowFileAccess( true );
        settings.setAppCacheEnabled( true );
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled( true );
        settings.setBlockNetworkImage(false);//解决图片不显示
        settings.setUseWideViewPort(true);//设置此属性，可任意比例缩放
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //android Build.VERSION.SDK_INT>=21（）时候解决图片不显示
            mWvMain.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        mWvMain.getSettings().setJavaScriptEnabled(true);
        mWvMain.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        //设置WebView属性，能够执行Javascript脚本

        MyWebChromeClient chromeClient = new MyWebChromeClient();
        chromeClient.setMainActive(mainActive);
        mWvMain.setWebChromeClient(chromeClient);
        mWvMain.setWebViewClient(new MyWebViewClient(mainActive, this));
        // Page scripts reach the bridge by this exact name.
        mWvMain.addJavascriptInterface(new JavaScriptinterface( mainActive), "JavaScriptinterface");

        // Runs last, so the view is fully configured before the login flow starts.
        login();
    }
    public WebView getWebView(){
        return mWvMain;
    }
    public void loadFinish(){
        mainActive.hideBG();
        mWvMain.setVisibility(View.VISIBLE);
        // A javascript: URL runs andoridCall in the loaded page, so the page must define that
        // function.
        mWvMain.loadUrl("javascript:andoridCall()");
    }

    public void loadUrl(String url){
        mWvMain.loadUrl(url);
    }
    public void login(){
        if (mainActive!=null){
            mainActive.login();
        }
    }
    public void loginOutBakc(){
        // Undoes loadFinish: the view is hidden and the background shown before login starts
        // again.
        mWvMain.setVisibility(View.GONE);
        mainActive.showBG();
        login();
    }
}
