/*
 * Decides per request whether the WebView loads a resource over the network or from the app's
 * assets. A request whose path contains one of several game-file extensions, and whose URL yields
 * DEFULT_VERSION, is answered from assets after a leading CDN_HEAD is stripped. Other versions,
 * other paths and any failure fall back to the default network load. SSL errors cancel the load,
 * and page start is only logged.
 */
package com.sh.sdkdemo.my;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sh.sdkdemo.ShMainActivity;
import com.sh.sdkdemo.version.VersionDataManager;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class MyWebViewClient extends WebViewClient {
    private ShMainActivity mainActive;
    private String CDN_HEAD = "TanWanQn/";
    private MyWebView myWebView;
    public MyWebViewClient(ShMainActivity active,MyWebView myWebView){
        mainActive =active;
        this.myWebView = myWebView;
    }
    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        Log.d("WebView", "onPageStarted..." );
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Cancelling means a page or resource with a certificate error is not loaded.
        handler.cancel();
    }
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        WebResourceResponse response = null;
        // unversioned game resources are served from the local assets
        String path = null;
        // getUrl exists only from API 21. Below that, path stays null, the substring throws, and
        // the catch leads to the default load.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            path = request.getUrl().getPath();
        }
        try {
            // Removes the leading '/' so the path works as an asset name, for example "/img/a.png"
            // becomes "img/a.png".
            path =  path.substring(1,path.length());
            // Matching uses contains, so the extension may appear anywhere in the path.
            if(!path.equals("")&&(
                    path.contains(".json") ||
                    path.contains(".jpg") ||
                    path.contains(".png") ||
                    path.contains(".atlas") ||
                    path.contains(".sc") ||
                    path.contains(".ani") ||
                    path.contains(".vdm") ||
                    path.contains(".txt")
            )){
                String url = "";
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    url = request.getUrl().toString();
                }
                // ".../a.png?v=12" yields 12 and goes to the network. A URL without ?v= yields
                // DEFULT_VERSION and is served locally.
                int version = VersionDataManager.instance().GetVersionByFullUrl(url);
                if (version != VersionDataManager.DEFULT_VERSION) {
                    return super.shouldInterceptRequest(view, request);
                }
                // The check needs the prefix at position 0, but replace removes every occurrence.
                // For example, CDN_HEAD + "img/a.png" becomes "img/a.png".
                if (path.indexOf(CDN_HEAD) == 0) {
                    path= path.replace(CDN_HEAD, "");
                }
                // open throws if the asset is missing. The empty catch then leaves response null,
                // so the request goes to the network.
                InputStream inputStream = mainActive.getResources().getAssets().open(path);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Map<String, String> header = new HashMap<>();
                    // These headers let page scripts from any origin read the local response.
                    header.put("Access-Control-Allow-Headers", "AuthToken, Authorization, Content-Type, Accept, X-Requested-With");
                    header.put("Access-Control-Allow-Origin", "*");//允许所有域名访问
                    header.put("Access-Control-Allow-Methods", "GET, POST, PUT, DELETE, OPTIONS");
                    response = new WebResourceResponse("image/jpg", "utf-8", 200, "ok", header, inputStream);
                }
            }
        }catch (Exception e){
        }
        // Reached when nothing was intercepted, so the WebView performs its normal load.
        if (response == null){
            return super.shouldInterceptRequest(view, request);
        }
        return response;
    }
}
