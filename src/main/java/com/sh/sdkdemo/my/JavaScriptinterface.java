/*
 * Receives calls from the page's JavaScript, which MyWebView registers under the name
 * "JavaScriptinterface", each with a string argument. The parsing methods read that string as JSON
 * and pass the result to the ShMainActivity given at construction: login goes through its mHandler
 * as a Message, while pay and user-info calls, like logout and exit, go to the activity directly.
 * Methods marked @JavascriptInterface run on a WebView background thread, not the UI thread. A
 * missing key makes getString or getInt throw JSONException, which ends a parsing method before it
 * reaches the activity.
 */
package com.sh.sdkdemo.my;

import android.os.Message;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.sh.game.sdk.ShPayParams;
import com.sh.game.sdk.ShUserExtraData;
import com.sh.sdkdemo.ShMainActivity;

import org.json.JSONException;
import org.json.JSONObject;

class JavaScriptinterface {
    ShMainActivity context;

    public JavaScriptinterface(ShMainActivity c) {
        context = c;
    }

    @JavascriptInterface
    public void click(String a){

    }

    @JavascriptInterface
    public void exitGame(String a){
        context.exitGame();
    }


    @JavascriptInterface
    public void login(String a) throws JSONException {
        // An empty argument sends no message at all.
        if (!a.isEmpty()){
            JSONObject param = new JSONObject(a);
            String openId = param.getString("openId");
            Message msg = new Message();
            // what is 2 for a real openId and 0 when it is empty or "0". For example,
            // {"openId":"0"} sends 0.
            msg.what = (!openId.isEmpty() && !openId.equals("0"))? 2:0;
            // Sending through the handler moves the result off the bridge thread to the thread of
            // mHandler's looper.
            context.mHandler.sendMessage(msg);
        }
    }

    @JavascriptInterface
    public void logout(String a){
        context.logout();
    }
    @JavascriptInterface
    public void showZhifu(String a) throws JSONException {
        Log.i("param:", a);
        JSONObject param = new JSONObject(a);
        // Every key below is required. Because pay is called last, a missing key throws before any
        // payment starts.
        ShPayParams params = new ShPayParams();
        params.setUserId(param.getString("openId"));
        params.setBuyNum(param.getInt("buyNum"));
        params.setCoinNum(param.getInt("coinNum"));
        params.setExtension(param.getString("extend_info"));
        params.setPrice(param.getInt("price"));
        params.setProductId(param.getString("productId"));
        params.setProductName(param.getString("productName"));
        params.setProductDesc(param.getString("productDesc"));
        params.setRoleId(param.getString("roleId"));
        params.setRoleLevel(param.getInt("roleLevel"));
        params.setRoleName(param.getString("roleName"));
        params.setServerId(param.getString("serverId"));
        // The page's cp_bill becomes the order ID, extend_info the extension, and vipLv the VIP
        // value.
        params.setOrderID(param.getString("cp_bill"));
        params.setServerName(param.getString("serverName"));
        params.setVip(param.getString("vipLv"));
        context.pay(params);
    }
    @JavascriptInterface
    public void setUserInfo(String a) throws JSONException {

        JSONObject param = new JSONObject(a);
        int type = param.getInt("type");
        // map the game's event type to the SDK data type
        int typeStandard = 3;
        // 1 becomes 2, 2 becomes 3, 3 becomes 4, 4 becomes 5, 1002 becomes 6, 1004 becomes 1, and
        // anything else becomes 4. The starting value 3 is always overwritten.
        if(type == 1){
            typeStandard = 2;
        }else if(type == 2){
            typeStandard = 3;
        }else if(type == 3){
            typeStandard = 4;
        }else if(type == 4){
            typeStandard = 5;
        }else if(type == 1002){
            typeStandard = 6;
        }else if(type == 1004){
            typeStandard = 1;
        }else{
            typeStandard = 4;
        }
        ShUserExtraData userParam = new ShUserExtraData();
        userParam.setDataType(typeStandard);
        String eventType = param.getString("eventType");
        // Event type and extra parameters are set only when non-empty, but both keys must still be
        // present.
        if (!eventType.isEmpty()){
            userParam.setEventType(eventType);
        }

        String typeParams = param.getString("typeParams");
        if (!typeParams.isEmpty()){
            userParam.setAdditionalParameters(typeParams);
        }
        // openId is read as an int here, while showZhifu reads it as a string.
        userParam.setUserID(param.getInt("openId"));
        userParam.setServerID(param.getString("serverId"));
        userParam.setServerName(param.getString("serverName"));
        userParam.setRoleName(param.getString("roleName"));
        userParam.setRoleLevel(param.getString("roleLevel"));
        userParam.setRoleID(param.getString("roleId"));
        userParam.setMoneyNum(param.getString("moneyNum"));
        userParam.setRoleCreateTime(param.getInt("createTime"));
        userParam.setGuildId(param.getString("guildId"));
        userParam.setGuildName(param.getString("guildName"));
        userParam.setGuildLevel(param.getString("guildLevel"));
        userParam.setGuildLeader(param.getString("guildMasterName"));
        userParam.setPower(param.getInt("power"));
        userParam.setProfessionid(param.getInt("professionId"));
        userParam.setProfession(param.getString("profession"));
        int gender = param.getInt("gender");
        // Gender 0 becomes 1 and 1 becomes 2. Any other value passes through unchanged.
        switch (gender){
            case 0:
                gender = 1;
                break;
            case 1:
                gender = 2;
                break;
            default:
                break;

        }
        userParam.setRoleGender(gender);
        userParam.setVip(param.getInt("vip"));
        userParam.setRoleGradeDesc(param.getString("roleGradeDesc"));
        userParam.setRoleGradeUTime(param.getInt("roleGradeUTime"));
        userParam.setBalance(param.getString("balance"));
        userParam.setTotalPayAmount(param.getString("totalPayAmount"));
        userParam.setTotalOnlineTime(param.getInt("totalOnlineTime"));


        // Called only after every field has been read, so a missing key means no user info is
        // sent.
        context.serUserInfo(userParam);

    }

}
