/*
 * Keeps, in a lazily created singleton, the callback from initSDK, which must run before login,
 * logout or payV2 since those call it without a null check; initSDK also hands the activity to
 * ShConnectSDK and reports init state 1. Login asks for up to nine digits and reports a ShUser
 * with that id and a random UUID token; an empty entry shows a toast and reopens the dialog.
 */
package com.sh.gamesdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.widget.EditText;

import com.sh.game.sdk.ShPayParams;
import com.sh.game.sdk.ShUserExtraData;
import com.sh.gamesdk.net.model.ShUser;
import com.sh.gamesdk.statistics.util.ToastUtils;
import com.sh.sdk.ShSDKAgreementCallBack;
import com.sh.sdk.ShSDKCallBack;
import com.sh.sdk.connect.ShConnectSDK;

import java.util.UUID;

/**
 * Stand-in of the channel SDK's entry point (sign-in and billing service), not the SDK itself:
 * a local agreement and login dialog, a billing answer that is always unpaid, and a log line
 * (tag "ShAPI") for every call that reaches it.
 */
public class ShAPI {
    private static final String TAG = "ShAPI";
    private static ShAPI instance;
    private ShSDKCallBack callBack;

    public static ShAPI getInstance() {
        if (instance == null) {
            instance = new ShAPI();
        }
        return instance;
    }

    public void showAgreement(Activity activity, final ShSDKAgreementCallBack agreementCallBack) {
        Log.i(TAG, "showAgreement");
        new AlertDialog.Builder(activity)
                .setTitle("用户协议")
                .setMessage("请阅读并同意用户协议与隐私政策后开始游戏。")
                .setCancelable(false)
                .setPositiveButton("同意", (dialog, which) -> agreementCallBack.onAccept())
                .show();
    }

    public void initSDK(Activity activity, Bundle savedInstanceState, ShSDKCallBack callBack) {
        Log.i(TAG, "initSDK");
        this.callBack = callBack;
        ShConnectSDK.getInstance().setActivity(activity);
        callBack.onInitResult(1);
    }

    public void login(final Activity activity) {
        Log.i(TAG, "login");
        final EditText account = new EditText(activity);
        account.setHint("账号(数字)");
        account.setInputType(InputType.TYPE_CLASS_NUMBER);
        account.setFilters(new InputFilter[]{new InputFilter.LengthFilter(9)});
        new AlertDialog.Builder(activity)
                .setTitle("登录")
                .setView(account)
                .setCancelable(false)
                .setPositiveButton("登录", (dialog, which) -> {
                    String number = account.getText().toString();
                    if (number.isEmpty()) {
                        ToastUtils.toastShow(activity, "请输入账号");
                        login(activity);
                        return;
                    }
                    callBack.onLoginResult(new ShUser(Integer.parseInt(number), UUID.randomUUID().toString()));
                })
                .show();
    }

    public void logout(Activity activity) {
        Log.i(TAG, "logout");
        callBack.onLogoutResult(1);
    }

    public void exit(Activity activity) {
        Log.i(TAG, "exit");
        if (callBack != null) {
            callBack.onExitResult(true);
        }
    }

    public void payV2(Activity activity, ShPayParams params) {
        Log.i(TAG, "payV2 " + params);
        callBack.onPayResult(11);
    }

    public void submitExtendData(Activity activity, ShUserExtraData data) {
        Log.i(TAG, "submitExtendData " + data);
    }

    public void setScreenOrientation(int orientation) {
        Log.i(TAG, "setScreenOrientation " + orientation);
    }

    public void onStart() {
        Log.i(TAG, "onStart");
    }

    public void onResume() {
        Log.i(TAG, "onResume");
    }

    public void onPause() {
        Log.i(TAG, "onPause");
    }

    public void onStop() {
        Log.i(TAG, "onStop");
    }

    public void onRestart() {
        Log.i(TAG, "onRestart");
    }

    public void onDestroy() {
        Log.i(TAG, "onDestroy");
    }

    public void onNewIntent(Intent intent) {
        Log.i(TAG, "onNewIntent " + intent);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        Log.i(TAG, "onConfigurationChanged " + newConfig);
    }

    public void onSaveInstanceState(Bundle outState) {
        Log.i(TAG, "onSaveInstanceState");
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        Log.i(TAG, "onWindowFocusChanged " + hasFocus);
    }
}
