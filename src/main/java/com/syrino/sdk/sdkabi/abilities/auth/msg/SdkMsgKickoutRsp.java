/*
 * A plain holder whose fields are filled by the code that handles the kick-out.
 */
package com.syrino.sdk.sdkabi.abilities.auth.msg;

/**
 * Result of a kick-out: whether it worked and, with the automatic login after it, the new
 * session of this user.
 */
public class SdkMsgKickoutRsp {
    public int nResultCode;
    public String strResultDescribe;
    /**
     * Separate from isAutoLoginSuccess: the kick-out can succeed while the login after it fails.
     */
    public boolean isKickoutSuccess;
    public boolean isAutoLoginSuccess;
    public String strUserDomainCode;
    public String strUserTokenID;
    public String strUserDomainName;
}
