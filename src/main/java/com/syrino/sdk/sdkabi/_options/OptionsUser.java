/*
 * Holds the four user values with setters that return this, so they can be chained. Only the token
 * decides isRegistered, and clear() nulls all four, after which the user reads as not registered.
 */
package com.syrino.sdk.sdkabi._options;

import android.text.TextUtils;

/**
 * The logged-in user: id and name as given to login, token and domain as the server returned
 * them. Registered while a token is held.
 */
public class OptionsUser {
    String strUserId;
    String strUserName;
    String strUserTokenId;
    String strDomainCode;

    public String getUserId() {
        return strUserId;
    }

    public OptionsUser setUserId(String userId) {
        strUserId = userId;
        return this;
    }

    public String getUserName() {
        return strUserName;
    }

    public OptionsUser setUserName(String userName) {
        strUserName = userName;
        return this;
    }

    public String getUserTokenId() {
        return strUserTokenId;
    }

    public OptionsUser setUserTokenId(String tokenId) {
        strUserTokenId = tokenId;
        return this;
    }

    public String getDomainCode() {
        return strDomainCode;
    }

    public OptionsUser setDomainCode(String domainCode) {
        strDomainCode = domainCode;
        return this;
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so a token of either kind leaves the
     * user unregistered.
     */
    public boolean isRegistered() {
        return !TextUtils.isEmpty(strUserTokenId);
    }

    public void clear() {
        strUserId = null;
        strUserName = null;
        strUserTokenId = null;
        strDomainCode = null;
    }
}
