/*
 * Declares the identity of one talk speaker: a domain code, a token id and a user id. Each is set
 * through a chained setter and read back by its getter.
 */
package com.syrino.sdk.media.player.sdk.params.talk.inner;

import com.syrino.sdk.media.player.sdk.params.base.VideoParams;

/**
 * One speaker of a talk whose video is played.
 */
public interface TalkingUser extends VideoParams {

    TalkingUser setTalkingUserDomainCode(String strUserDomainCode);

    TalkingUser setTalkingUserTokenID(String strUserTokenID);

    TalkingUser setTalkingUserID(String strUserID);

    String getTalkingUserDomainCode();

    String getTalkingUserTokenID();

    String getTalkingUserID();
}
