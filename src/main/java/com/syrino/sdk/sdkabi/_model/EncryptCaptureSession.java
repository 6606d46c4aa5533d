/*
 * Pairs a capture call ID with a session type, Meet or NO_Meet.
 */
package com.syrino.sdk.sdkabi._model;

public class EncryptCaptureSession {
    public int CaptureCallID;
    public SessionType type;

    public enum SessionType {
        //视频会商
        Meet,
        //非视频会商
        NO_Meet
    }
}
