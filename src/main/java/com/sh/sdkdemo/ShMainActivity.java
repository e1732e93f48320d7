/*
 * Hosts the game: it shows the SDK agreement, initializes the SDK once the user accepts, and then
 * creates the web view that runs the game. Control runs onCreate, showAgreement, onAccept,
 * initShSDK, onInitResult and then initWebView. A later login reaches onLoginResult, which loads
 * the game URL built from the user's id and token. userID is the shared login flag: 0 means logged
 * out, and login, logout and the logout callback read or reset it. Each lifecycle callback calls
 * super and then forwards the event to ShAPI.
 */
package com.sh.sdkdemo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;

import com.sh.game.sdk.ShPayParams;
import com.sh.game.sdk.ShUserExtraData;
import com.sh.gamesdk.ShAPI;
import com.sh.gamesdk.net.model.ExtensionBean;
import com.sh.gamesdk.net.model.InitBeforeBean;
import com.sh.gamesdk.net.model.ShUser;
import com.sh.gamesdk.statistics.util.ToastUtils;
import com.sh.sdk.ShSDKAgreementCallBack;
import com.sh.sdk.ShSDKCallBack;
import com.sh.sdkdemo.my.GlobalUtil;
import com.sh.sdkdemo.my.MyWebView;

public class ShMainActivity extends Activity {
    private ImageView imgBG;
    private Bundle savedInstanceState;
    /**
     * Non-zero only between onLoginResult and a logout. login refuses to start while it is
     * non-zero, and logout refuses while it is zero.
     */
    private int userID;
    private InitBeforeBean.DataDTO.Permissions mPermissions;
    private WebView mWebView;
    /**
     * Created only in onInitResult, so loginOutBakc and the what-2 message depend on SDK
     * initialization having completed first.
     */
    private MyWebView myWebView;

    /**
     * Dispatches by msg.what: 0 starts login, 1 runs the logout handling, and 2 tells the web view
     * that loading is done. Any other value is ignored.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // 登录
                    login();
                    break;
                case 1:
                    // 登出返回
                    loginOutBakc();
                    break;
                case 2:
                    // 加载完成
                    myWebView.loadFinish();
                    break;

            }
        }
    };

    Handler handlerLogin = new Handler();
    Runnable runnableLogin = new Runnable() {
        @Override
        public void run() {
            // 定时执行的代码
            login();
            // Drops any remaining queued posts of this runnable, so a login scheduled several
            // times runs only once.
            handlerLogin.removeCallbacks(runnableLogin);
        }
    };

    private void findViews() {
        imgBG = findViewById(R.id.imgBG);
    }

    private final int APP_SETTINGS_RC = 7534;

    private void initShSDK() {
        ShAPI.getInstance().initSDK(ShMainActivity.this, savedInstanceState, new ShSDKCallBack() {
            @Override
            public void onInitResult(int state) {
                // The web view is created here, on the init callback, so it exists before any
                // login result tries to load a URL into it.
                Log.i("sh", "init success");
                // 初始化web
                initWebView();
            }

            @Override
            public void onLoginResult(ShUser user) {
                // Storing the id here is what makes a second login call show the already-logged-in
                // toast instead of reaching the SDK.
                userID = user.getUserID();
                Log.i("sh", "time : " + System.currentTimeMillis());
                Log.i("sh", "userid : " + user.getUserID());
                String token = user.getToken();
                // For user 42 with token abc, the URL is GAME_URL followed by
                // ?openId=42&token=abc&timestamp= and the current time in milliseconds.
                long time = System.currentTimeMillis();
                // 最后游戏URL
                String gameUrl = GlobalUtil.GAME_URL + "?openId=" + userID + "&token=" + token + "&timestamp=" + time;
                myWebView.loadUrl(gameUrl);
                ToastUtils.toastShow(ShMainActivity.this, "登录成功");
            }

            @Override
            public void onPayResult(int state) {
                // state 33：支付取消 10：支付成功 11 支付失败
                switch (state) {
                    case 33:
                        Log.i("sh", "pay cancel");
                        break;
                    case 10:
                        Log.i("sh", "pay success");
                        break;
                    case 11:
                        Log.i("sh", "pay fail");
                        break;
                }

            }

            @Override
            public void onLogoutResult(int state) {
                Log.i("sh", "logout success");
                // Clears the login flag before notifying the web view, so a login requested from
                // the page after logout is allowed.
                userID = 0;
                loginOutBakc();
            }

            @Override
            public void onExitResult(boolean state) {
                //游戏退出回调，弹出退出确认框
                AlertDialog.Builder builder = new AlertDialog.Builder(ShMainActivity.this);
                builder.setTitle("退出确认框");
                builder.setMessage("您确认要退出游戏？");
                builder.setCancelable(true);
                // This handler is empty, so the button only dismisses the dialog and play
                // continues; tapping outside also dismisses it because the dialog is cancelable.
                builder.setPositiveButton("继续游戏", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.setNeutralButton("退出游戏", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // finish closes this activity, and System.exit(0) then stops the whole
                        // process at once.
                        finish();
                        System.exit(0);
                    }
                });
                builder.show();
            }

            @Override
            public void onDeleteAccountResult(boolean state) {
            }

            @Override
            public void onExtension(ExtensionBean data) {
            }

        });
    }

    private void initWebView() {
        // 创建WebView
        myWebView = new MyWebView(this);
        // 获取WebView
        mWebView = myWebView.getWebView();
    }


    private void initWindow() {

        // Both this check and the inner one require API 28 or later. The short-edges cutout mode
        // lets content draw into a display notch, and the layout flags let the content extend
        // under the status bar.
        if (Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;

            }
            getWindow().setAttributes(lp);
            getWindow().getDecorView().setSystemUiVisibility( View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        //设置横屏显示
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        //设置窗口全屏显示
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //设置屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    }

    public void NavigationBarStatusBar(Activity context, boolean show) {
        // Applies sticky immersive mode only when show is true on API 19 or later; when show is
        // false, the window flags are left unchanged.
        if (show && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = context.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.getDecorView().setSystemUiVisibility( View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN//与WindowManager.LayoutParams.FLAG_FULLSCREEN合用达到隐藏状态栏效果
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION//隐藏虚拟按键(导航栏)
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE//布局不会因为状态栏和导航栏的显示与隐藏而变化
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_FULLSCREEN);//隐藏状态栏
        }
    }

    public void exitGame() {
        ShAPI.getInstance().exit(this);
    }

    public void hideBG() {
        imgBG.setVisibility(View.GONE);
    }

    public void login() {

        // The SDK is asked to log in only when userID is 0.
        if (userID != 0) {
            ToastUtils.toastShow(this, "您已经登录,请先登出再登录");
            return;
        }
        ShAPI.getInstance().login(this);
    }

    public void loginOutBakc() {

        myWebView.loginOutBakc();
    }


    public void logout() {

        if (userID == 0) {
            ToastUtils.toastShow(this, "您还没登录呢");
            return;
        }
        // userID is cleared before the SDK call, so the activity reads as logged out even before
        // the logout callback arrives.
        userID = 0;
        ShAPI.getInstance().logout(this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ShAPI.getInstance().onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onBackPressed() {
        // Back goes through the SDK exit flow, whose onExitResult shows the confirm dialog, rather
        // than closing the activity directly.
        ShAPI.getInstance().exit(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ShAPI.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        super.onCreate(savedInstanceState);
        // Kept in a field because initSDK runs later, from the agreement callback, and still needs
        // the bundle that onCreate received.
        this.savedInstanceState = savedInstanceState;
        setContentView(R.layout.sh_home);
        findViews();
        ShAPI.getInstance().setScreenOrientation(1);
        ShAPI.getInstance().showAgreement(this, new ShSDKAgreementCallBack() {
            @Override
            public void onAccept() {
                //同意协议的回调，允许开始初始化sdk
                initShSDK();
            }
        });
        initWindow();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ShAPI.getInstance().onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ShAPI.getInstance().exit(this);

        }
        // Returns false for every key, including back after exit has been called.
        return false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ShAPI.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ShAPI.getInstance().onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        ShAPI.getInstance().onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ShAPI.getInstance().onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        ShAPI.getInstance().onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        ShAPI.getInstance().onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        ShAPI.getInstance().onStop();
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Passing hasFocus as show re-applies immersive mode each time the window regains focus;
        // losing focus leaves the flags as they are.
        ShAPI.getInstance().onWindowFocusChanged(hasFocus);
        // 设置全屏显示
        NavigationBarStatusBar(this, hasFocus);
    }

    public void pay(ShPayParams params) {
        // The outcome of payV2 comes back through onPayResult in the callback set up by initShSDK.
        ShAPI.getInstance().payV2(ShMainActivity.this, params);
    }

    public void serUserInfo(ShUserExtraData data) {
        ShAPI.getInstance().submitExtendData(ShMainActivity.this, data);
    }

    public void showBG() {
        imgBG.setVisibility(View.VISIBLE);
    }

}
