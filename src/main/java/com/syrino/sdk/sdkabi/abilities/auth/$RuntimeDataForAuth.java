/*
 * Holds one kick-out token for the whole process, which stays until it is overwritten or cleared;
 * when nothing is stored, or after a clear, the getter gives null.
 */
package com.syrino.sdk.sdkabi.abilities.auth;

/**
 * Token of the session that pushed this user out at login, kept for the kick-out request.
 */
public class $RuntimeDataForAuth {
    /**
     * Created eagerly when the class loads, so get never returns null.
     */
    private static final $RuntimeDataForAuth INSTANCE = new $RuntimeDataForAuth();

    private String strUserKickoutTokenID;

    public static $RuntimeDataForAuth get() {
        return INSTANCE;
    }

    public String getUserKickoutTokenID() {
        return strUserKickoutTokenID;
    }

    public void setUserKickoutTokenID(String tokenID) {
        strUserKickoutTokenID = tokenID;
    }

    public void clearUserKickoutTokenID() {
        strUserKickoutTokenID = null;
    }
}
