/*
 * Runs the demo app under Robolectric against the stub channel SDK, which writes one info log line
 * under the tag ShAPI for every call that reaches it. The tests count and read those lines to see
 * what the app passed on. startGame builds ShMainActivity and accepts the agreement. After that,
 * page() fetches the page's JavaScript bridge, and the tests drive the login, logout, pay, role
 * and exit handlers through it. fields() and the key arrays build JSON with every value set to
 * "1", so each test overrides only the keys it checks.
 */
package com.sh.sdkdemo.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;

import com.sh.gamesdk.eventlistener.ShPluginListener;
import com.sh.sdk.ShPluginFactory;
import com.sh.sdkdemo.R;
import com.sh.sdkdemo.ShFristActivity;
import com.sh.sdkdemo.ShMainActivity;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * These are the keys sent to showZhifu. The pay test shows that dropping one of them (vipLv)
     * makes the handler throw JSONException.
     */
    private static final String[] PAY_FIELDS = {"openId", "buyNum", "coinNum", "extend_info", "price", "productId",
            "productName", "productDesc", "roleId", "roleLevel", "roleName", "serverId", "cp_bill", "serverName", "vipLv"};
    /**
     * These are the keys sent to setUserInfo. The role test varies type, gender, eventType and
     * typeParams and leaves the rest at "1".
     */
    private static final String[] ROLE_FIELDS = {"type", "eventType", "typeParams", "openId", "serverId", "serverName",
            "roleName", "roleLevel", "roleId", "moneyNum", "createTime", "guildId", "guildName", "guildLevel",
            "guildMasterName", "power", "professionId", "profession", "gender", "vip", "roleGradeDesc", "roleGradeUTime",
            "balance", "totalPayAmount", "totalOnlineTime"};

    /**
     * Set by startGame or by tests that build the screen themselves; null until then.
     */
    private ActivityController<ShMainActivity> controller;
    private ShMainActivity activity;
    private WebView web;

    /** Starts the main screen and accepts the agreement, as the user does. */
    private void startGame() {
        // Once setup() has returned, the agreement dialog is the latest dialog shown, and the
        // click below accepts it.
        controller = Robolectric.buildActivity(ShMainActivity.class).setup();
        activity = controller.get();
        web = activity.findViewById(R.id.myWeb);
        // Accepting runs initSDK and then the SDK login, so after this the latest dialog is the
        // login prompt that loginAs fills in.
        click(AlertDialog.BUTTON_POSITIVE);
    }

    private static void click(int button) {
        // This always acts on the most recent dialog, so callers must click dialogs in the order
        // they appear.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // Idling the looper runs any work the click posted before the caller asserts.
        ShadowLooper.idleMainLooper();
    }

    /**
     * In the stub, the digits typed here become the user id, paired with a new random token.
     */
    private static void loginAs(String number) {
        ((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText(number);
        click(AlertDialog.BUTTON_POSITIVE);
    }

    /**
     * This is null before the agreement is accepted; the bridge named JavaScriptinterface appears
     * on the WebView only after that.
     */
    private JavaScriptinterface page() {
        return (JavaScriptinterface) shadowOf(web).getJavascriptInterface("JavaScriptinterface");
    }

    private static List<String> sdkLog() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ShAPI")) {
            messages.add(item.msg);
        }
        return messages;
    }

    private static String lastSdkLog() {
        List<String> messages = sdkLog();
        // This throws IndexOutOfBoundsException if nothing has been logged under ShAPI yet.
        return messages.get(messages.size() - 1);
    }

    private static long sdkCalls(String message) {
        // The whole message must match, so a line with arguments such as "payV2 ..." never counts;
        // only the plain calls count, such as login, logout, exit and initSDK.
        return sdkLog().stream().filter(message::equals).count();
    }

    private static JSONObject fields(String... names) throws JSONException {
        JSONObject json = new JSONObject();
        for (String name : names) {
            // Every value starts as the string "1"; tests then replace single keys with put.
            json.put(name, "1");
        }
        return json;
    }

    private static WebResourceRequest request(String url) {
        // Only the URL varies between requests; the other methods describe a plain GET with no
        // headers that is neither a main-frame request nor a redirect.
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }

    @Test
    public void splashFadesInThenStartsMain() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(ShFristActivity.class.getName(), launch.getComponent().getClassName());
        // The splash is only created at this point, so the image and the fade are checked before
        // start and resume, and no activity has been started yet.
        ActivityController<ShFristActivity> splash = Robolectric.buildActivity(ShFristActivity.class, launch).create();
        ImageView image = splash.get().findViewById(R.id.tw_img_splash);
        assertNotNull(image.getDrawable());
        assertTrue(image.getAnimation() instanceof AlphaAnimation);
        assertEquals(2000, image.getAnimation().getDuration());
        assertNull(shadowOf(splash.get()).getNextStartedActivity());

        splash.start().resume().visible();
        // A fade of 2000 ms followed by 2 seconds of looper time is enough for the splash to start
        // ShMainActivity and finish itself.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(ShMainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());
    }

    @Test
    public void mainScreenIsLandscapeFullScreenAndImmersive() {
        controller = Robolectric.buildActivity(ShMainActivity.class).setup();
        activity = controller.get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.imgBG).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.myWeb).getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        int flags = activity.getWindow().getAttributes().flags;
        assertTrue((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertTrue((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);

        // The immersive flags are expected only after the window has gained focus.
        controller.windowFocusChanged(true);
        int ui = activity.getWindow().getDecorView().getSystemUiVisibility();
        int immersive = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN;
        // Masking with the three flags ignores any other system UI bits the activity may also set.
        assertEquals(immersive, ui & immersive);
    }

    @Test
    public void sdkInitRunsOnlyAfterTheAgreementIsAccepted() {
        controller = Robolectric.buildActivity(ShMainActivity.class).setup();
        activity = controller.get();
        web = activity.findViewById(R.id.myWeb);
        assertEquals("同意", ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).getText());
        // Before the agreement is accepted, nothing has reached initSDK and no JavaScript bridge
        // exists yet.
        assertEquals(0, sdkCalls("initSDK"));
        assertNull(page());

        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals(1, sdkCalls("initSDK"));
        assertNotNull(page());
        assertTrue(shadowOf(web).getWebViewClient() instanceof MyWebViewClient);
        assertTrue(shadowOf(web).getWebChromeClient() instanceof MyWebChromeClient);
        assertTrue(web.getSettings().getJavaScriptEnabled());
        // Init is followed straight away by exactly one SDK login.
        assertEquals(1, sdkCalls("login"));
    }

    @Test
    public void loginLoadsTheGameUrlAndRefusesASecondLogin() throws JSONException {
        startGame();
        loginAs("12345");
        String url = shadowOf(web).getLastLoadedUrl();
        // The expected shape is GAME_URL?openId=12345&token=<non-empty, no &>&timestamp=<digits>.
        // Pattern.quote keeps the dots and the '?' of GAME_URL literal.
        assertTrue(url, Pattern.matches(Pattern.quote(GlobalUtil.GAME_URL + "?openId=12345&token=")
                + "[^&]+&timestamp=\\d+", url));
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());

        // Once the user is logged in, a page login is refused with a toast and the SDK login count
        // stays at 1, even with an empty openId.
        page().login("{\"openId\":\"\"}");
        ShadowLooper.idleMainLooper();
        assertEquals("您已经登录,请先登出再登录", ShadowToast.getTextOfLatestToast());
        assertEquals(1, sdkCalls("login"));
    }

    @Test
    public void pageLoginShowsTheGameOrStartsTheSdkLogin() throws JSONException {
        startGame();
        // An openId of 0 before any SDK login makes the app ask the SDK to log in again, so the
        // count goes from 1 after init to 2.
        page().login("{\"openId\":\"0\"}");
        ShadowLooper.idleMainLooper();
        assertEquals(2, sdkCalls("login"));
        // An empty string is not valid JSON, yet nothing is thrown and no SDK login follows, so
        // the count stays at 2.
        page().login("");
        ShadowLooper.idleMainLooper();
        assertEquals(2, sdkCalls("login"));

        loginAs("7");
        // After an SDK login as 7, a page login with the same openId shows the WebView, hides the
        // background and loads javascript:andoridCall().
        page().login("{\"openId\":\"7\"}");
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, activity.findViewById(R.id.imgBG).getVisibility());
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals("javascript:andoridCall()", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void logoutShowsTheBackgroundAndLogsInAgain() throws JSONException {
        startGame();
        // A logout before any login gets a toast and never reaches the SDK.
        page().logout("");
        assertEquals("您还没登录呢", ShadowToast.getTextOfLatestToast());
        assertEquals(0, sdkCalls("logout"));

        loginAs("5");
        page().login("{\"openId\":\"5\"}");
        ShadowLooper.idleMainLooper();
        // A real logout hides the game page, shows the background again and starts a fresh SDK
        // login, so login has been called twice in all.
        page().logout("");
        ShadowLooper.idleMainLooper();
        assertEquals(1, sdkCalls("logout"));
        assertEquals(View.GONE, web.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.imgBG).getVisibility());
        assertEquals(2, sdkCalls("login"));
    }

    @Test
    public void payFillsTheParamsAndReportsUnpaid() throws JSONException {
        startGame();
        // cp_bill reaches the SDK as orderID and price is sent as the number 600; every other
        // field stays "1".
        JSONObject pay = fields(PAY_FIELDS).put("cp_bill", "bill-9").put("price", 600);
        page().showZhifu(pay.toString());
        assertTrue(lastSdkLog(), lastSdkLog().contains("orderID=bill-9") && lastSdkLog().contains("price=600"));
        // The stub answers every payment with state 11, which the app logs under the tag sh as
        // "pay fail".
        assertEquals("pay fail", ShadowLog.getLogsForTag("sh").get(ShadowLog.getLogsForTag("sh").size() - 1).msg);

        pay.remove("vipLv");
        // Once vipLv is removed, the handler throws instead of paying.
        assertThrows(JSONException.class, () -> page().showZhifu(pay.toString()));
    }

    @Test
    public void roleDataMapsTypeAndGenderAndSkipsEmptyEventFields() throws JSONException {
        startGame();
        // Each pair is a page type and the dataType the SDK should receive: 1→2, 2→3, 3→4, 4→5,
        // 1002→6 and 1004→1. The unlisted value 9 gives 4.
        int[][] types = {{1, 2}, {2, 3}, {3, 4}, {4, 5}, {1002, 6}, {1004, 1}, {9, 4}};
        for (int[] type : types) {
            page().setUserInfo(fields(ROLE_FIELDS).put("type", type[0]).toString());
            // Matching "{dataType=" also checks that dataType is the first value set on the role
            // data, and the trailing comma keeps 2 from matching 20.
            assertTrue(type[0] + ": " + lastSdkLog(), lastSdkLog().contains("{dataType=" + type[1] + ","));
        }
        // Gender 0 becomes 1, and both 1 and 2 become 2, while 5 passes through unchanged.
        int[][] genders = {{0, 1}, {1, 2}, {2, 2}, {5, 5}};
        for (int[] gender : genders) {
            page().setUserInfo(fields(ROLE_FIELDS).put("gender", gender[0]).toString());
            assertTrue(gender[0] + ": " + lastSdkLog(), lastSdkLog().contains("roleGender=" + gender[1] + ","));
        }
        // With eventType and typeParams both set to "1", the data carries eventType and
        // additionalParameters. When they are empty strings, the app leaves both unset.
        assertTrue(lastSdkLog(), lastSdkLog().contains("eventType=1") && lastSdkLog().contains("additionalParameters=1"));
        page().setUserInfo(fields(ROLE_FIELDS).put("eventType", "").put("typeParams", "").toString());
        assertFalse(lastSdkLog().contains("eventType") || lastSdkLog().contains("additionalParameters"));
    }

    @Test
    public void exitAsksForConfirmationFromThePageTheBackKeyAndOnBackPressed() {
        startGame();
        page().exitGame("");
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("退出确认框", shadowOf(confirm).getTitle());
        // Confirming dismisses the dialog but does not finish the activity.
        click(AlertDialog.BUTTON_POSITIVE);
        assertFalse(confirm.isShowing());
        assertFalse(activity.isFinishing());

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.onBackPressed();
        // The page, the back key and onBackPressed each reach the SDK's exit once, three calls in
        // all.
        assertEquals(3, sdkCalls("exit"));
        // The dialog now showing is a new one with the same title, not the one dismissed above.
        assertNotSame(confirm, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("退出确认框", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    @Test
    public void everyLifecycleCallbackReachesTheSdk() {
        startGame();
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.newIntent(new Intent()).configurationChange(landscape).windowFocusChanged(false).pause()
                .saveInstanceState(new Bundle()).stop().restart();
        shadowOf(activity).callOnActivityResult(1, 2, null);
        controller.destroy();
        String[] calls = {"onStart", "onResume", "onPause", "onStop", "onRestart", "onDestroy", "onNewIntent",
                "onActivityResult", "onConfigurationChanged", "onSaveInstanceState", "onWindowFocusChanged"};
        for (String call : calls) {
            // startsWith also counts lines with arguments, such as "onWindowFocusChanged false".
            assertTrue(call, sdkLog().stream().anyMatch(message -> message.startsWith(call)));
        }
    }

    @Test
    public void pageTitleBecomesTheActivityTitle() {
        startGame();
        // The chrome client copies the page title into the activity title.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "第一关");
        assertEquals("第一关", activity.getTitle().toString());
    }

    @Test
    public void unversionedGameFilesComeFromTheAssets() throws Exception {
        startGame();
        WebViewClient client = shadowOf(web).getWebViewClient();
        // A TanWanQn/game path with no v query is answered from the app's assets, with a wildcard
        // CORS header so the page's scripts can read the response.
        WebResourceResponse local = client.shouldInterceptRequest(web, request("https://cdn.example/TanWanQn/game/probe.json"));
        assertEquals("*", local.getResponseHeaders().get("Access-Control-Allow-Origin"));
        assertEquals("{\"probe\":1}", new Scanner(local.getData()).nextLine());

        // Both calls return null, which leaves the WebView to load the URL itself: one URL has a v
        // version query, and the other names a file the assets lack.
        assertNull(client.shouldInterceptRequest(web, request("https://cdn.example/game/probe.json?v=3")));
        assertNull(client.shouldInterceptRequest(web, request("https://cdn.example/game/missing.png")));

        boolean[] cancelled = {false};
        // An SSL error is cancelled rather than allowed to proceed, and a null SslError is
        // accepted.
        client.onReceivedSslError(web, new SslErrorHandler() {
            @Override
            public void cancel() {
                cancelled[0] = true;
            }
        }, null);
        assertTrue(cancelled[0]);
    }

    @Test
    public void pluginFactoryReadsTheAppAndMakesPluginsWithTheSdkActivity() {
        Context context = RuntimeEnvironment.getApplication();
        ShPluginFactory factory = ShPluginFactory.getInstance();
        assertSame(factory, ShPluginFactory.getInstance());
        // With no metadata on the test app, the map is empty, not null.
        assertTrue(factory.getMetaData(context).isEmpty());
        assertEquals(String.valueOf(GlobalUtil.PLATFORM_ID), factory.getSDKParams(context).getString("PLATFORM_ID"));

        startGame();
        // Plug-ins are built only after startGame, because they take the activity that initSDK
        // stored in ShConnectSDK.
        assertSame(activity, ((ShPluginListener) factory.initPlugin(5)).activity);
        assertTrue(factory.initPlugin(1) instanceof com.a.b.c.a.a);
        assertTrue(factory.initPlugin(2) instanceof com.a.b.c.a.b);
        // Codes 1, 2 and 5 each give a plug-in, while code 3 gives null.
        assertNull(factory.initPlugin(3));
    }
}
