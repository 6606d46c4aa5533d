/*
 * Builds the request that initializes the encryption module on Android. The setters collect the
 * user ID, password, package name, storage root, key file name and offline flag, and build turns
 * them into a device path and server settings. assertValidate only requires a non-empty user ID,
 * and build does not run that check itself.
 */
package com.syrino.sdk.sdkabi._params.encrypt;

import android.text.TextUtils;

import com.syrino.cmf.sdp.SdpMessageCmInitReq;
import com.syrino.sdk.HYClient;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.sdkabi._params.SdkBaseParams;
import com.syrino.sdk.sdpmsgs.SDKInnerMessageCode;

public class ParamsEncryptInit extends SdkBaseParams<SdpMessageCmInitReq> {

    boolean offlineMode = false;
    String m_strUserId;
    String m_strDevPasswd;
    String m_packageName;
    String m_file_name;
    /**
     * Used when no file name has been set; build writes it back into m_file_name, so later builds
     * keep using it.
     */
    private final String DEFAULT_FILE_NAME = "rt_sech.bin";
    String m_tf_card_root;

    public ParamsEncryptInit setUserId(String userId) {
        m_strUserId = userId;
        return this;
    }

    public ParamsEncryptInit setPackageName(String packageName) {
        m_packageName = packageName;
        return this;
    }

    public ParamsEncryptInit setTfCardRoot(String tfCardRoot) {
        m_tf_card_root = tfCardRoot;
        return this;
    }

    public ParamsEncryptInit setFileName(String fileName) {
        m_file_name = fileName;
        return this;
    }

    public ParamsEncryptInit setPsw(String psw) {
        m_strDevPasswd = psw;
        return this;
    }

    public ParamsEncryptInit setOfflineMode(boolean mode) {
        offlineMode = mode;
        return this;
    }

    @Override
    public SdpMessageCmInitReq build() {
        SdpMessageCmInitReq req = new SdpMessageCmInitReq();
        req.m_nDevType = 2;//1表加密卡，2为Android加密方案
        // A null or empty password falls back to a fixed default.
        req.m_strDevPasswd = TextUtils.isEmpty(m_strDevPasswd) ? "12345678" : m_strDevPasswd;
        if (TextUtils.isEmpty(m_file_name)) {
            m_file_name = DEFAULT_FILE_NAME;
        }
        // Example: root "/sdcard", package "com.app" and the default name give
        // "/sdcard/Android/data/com.app/files/rt_sech.bin".
        req.m_strDevPath = m_tf_card_root + "/Android/data/" + m_packageName + "/files/" + m_file_name;
        req.m_nFlags = offlineMode ? 1 : 0;
        req.m_strUserId = m_strUserId;
        req.m_nDevFd = -1;//Android的时候为-1
        // In offline mode the key-server IP is sent empty and the port is left untouched.
        // Otherwise both come from the global network options at build time.
        if (offlineMode) {
            req.m_strKdcServerIP = "";
        } else {
            req.m_strKdcServerIP = HYClient.getSdkOptions().Network().getEncryptIP();
            req.m_nKdcServerPort = HYClient.getSdkOptions().Network().getEncryptPort();
        }
        req.m_strDcmServerIP = "";
        return req;
    }

    @Override
    public boolean assertValidate(SdkCallback callback) {
        // The error goes to the callback only when one is given, but false is returned either way.
        // The base-class check is not run here.
        if (TextUtils.isEmpty(m_strUserId)) {
            if (null != callback) {
                callback.onError(SDKInnerMessageCode.PARAMS_INVALIDATE(ParamsEncryptInit.class.getSimpleName() + " Need UserID"));
            }
            return false;
        }

        return true;
    }
}
