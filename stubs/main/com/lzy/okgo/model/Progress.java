// Stand-in for the OkGo 3.x HTTP library (not served by Maven Central): upload/download progress.
package com.lzy.okgo.model;

public class Progress {
    /** Done part, from 0 to 1. */
    public float fraction;

    public Progress(long done, long total) {
        fraction = total > 0 ? Math.min(1f, (float) done / total) : 0f;
    }
}
