/*
 * Stores encryption state set by other code: whether encryption is bound and initialized, the
 * password and the last capture session. The values start as false, false, an empty string and
 * null. Each getter returns what its setter last stored, with no checks or synchronization.
 */
package com.syrino.sdk.sdkabi._options;

import com.syrino.sdk.sdkabi._model.EncryptCaptureSession;
import com.syrino.sdk.sdkabi._options.intf.OptionsEncrypt;

public class OptionsEncryptImpl implements OptionsEncrypt {

    boolean mEncryptBind = false;
    boolean mEncryptInit = false;
    String mEncryptPsw = "";
    EncryptCaptureSession mLastCaptureSession;

    @Override
    public void setEncryptBind(boolean isBind) {
        mEncryptBind = isBind;
    }

    @Override
    public boolean isEncryptBind() {
        return mEncryptBind;
    }

    @Override
    public void setEncryptInit(boolean isInit) {
        mEncryptInit = isInit;
    }

    @Override
    public boolean isEncryptInitSuccess() {
        return mEncryptInit;
    }

    @Override
    public EncryptCaptureSession getLastCaptureSession() {
        return mLastCaptureSession;
    }

    @Override
    public void setLastCaptureSession(EncryptCaptureSession encryptCaptureSession) {
        mLastCaptureSession = encryptCaptureSession;
    }

    @Override
    public void setEncryptPsw(String psw) {
        mEncryptPsw = psw;
    }

    @Override
    public String getEncryptPsw() {
        return mEncryptPsw;
    }
}
