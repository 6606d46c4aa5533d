/*
 * Declares get and set pairs for encryption state: the password, whether init succeeded, whether
 * binding is done, and the last capture session.
 */
package com.syrino.sdk.sdkabi._options.intf;

import com.syrino.sdk.sdkabi._model.EncryptCaptureSession;

public interface OptionsEncrypt {
    String getEncryptPsw();

    boolean isEncryptInitSuccess();

    void setEncryptInit(boolean flag);

    boolean isEncryptBind();

    void setEncryptBind(boolean flag);

    EncryptCaptureSession getLastCaptureSession();

    void setLastCaptureSession(EncryptCaptureSession session);

    void setEncryptPsw(String psw);

}
