/*
 * Declares chained setters for a recording's numeric id and its owner's domain code, both
 * returning the UserRecord interface.
 */
package com.syrino.sdk.media.player.sdk.params.user;

import com.syrino.sdk.media.player.sdk.params.base.VideoParams;

/**
 * A recording that a user made, named by its record id and the user's domain code.
 */
public interface UserRecord extends VideoParams {

    UserRecord setRecordID(int recordID);

    UserRecord setUserDomainCode(String strUserDomainCode);
}
