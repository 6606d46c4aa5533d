/*
 * Declares the two chained setters that name the remote user whose live video is asked for.
 */
package com.syrino.sdk.media.player.sdk.params.user;

import com.syrino.sdk.media.player.sdk.params.base.VideoParams;

/**
 * Live video of another user, named by the user's domain code and token.
 */
public interface UserReal extends VideoParams {

    UserReal setUserDomainCode(String strUserDomainCode);

    UserReal setUserTokenID(String strUserTokenID);
}
