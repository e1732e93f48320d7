package com.sh.sdk;

/**
 * Called once the user has accepted the SDK's agreement.
 */
public interface ShSDKAgreementCallBack {
    void onAccept();
}
