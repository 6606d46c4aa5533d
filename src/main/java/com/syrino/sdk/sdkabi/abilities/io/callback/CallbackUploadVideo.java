/*
 * A callback for uploading several files: first the session id, then progress per file, with
 * per-file errors asking whether to go on.
 */
package com.syrino.sdk.sdkabi.abilities.io.callback;

import com.syrino.sdk.core.SdkCallback;

/**
 * Progress of an upload of several files; onSuccess tells whether every file was uploaded.
 */
public interface CallbackUploadVideo extends SdkCallback<Boolean> {

    /**
     * The upload got its session id, the key to cancel it with.
     */
    void onTaskSession(long sessionId);

    /**
     * fileIndex says which of the files is meant; nCurrent out of nTotal is that file's progress.
     */
    void onProgressChanged(int fileIndex, String filePath, int nCurrent, int nTotal);

    /**
     * @return true to go on with the next file
     */
    boolean onUploadingFileError(int fileIndex, String filePath, int errorCode);
}
