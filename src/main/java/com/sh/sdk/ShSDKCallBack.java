package com.sh.sdk;

import com.sh.gamesdk.net.model.ExtensionBean;
import com.sh.gamesdk.net.model.ShUser;

/**
 * Results the channel SDK hands back to the game.
 */
public interface ShSDKCallBack {
    void onInitResult(int state);

    void onLoginResult(ShUser user);

    void onPayResult(int state);

    void onLogoutResult(int state);

    void onExitResult(boolean state);

    void onDeleteAccountResult(boolean state);

    void onExtension(ExtensionBean data);
}
