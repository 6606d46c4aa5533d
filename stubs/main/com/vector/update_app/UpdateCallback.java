// Stand-in for the vector update_app library (not served by Maven Central): the caller's side of a version check.
package com.vector.update_app;

public abstract class UpdateCallback {
    /** Turns the server's answer into the bean; an update is offered when it says so. */
    protected abstract UpdateAppBean parseJson(String json);

    /** Before the check is sent. */
    public void onBefore() {
    }

    /** When the answer (or the error) has come. */
    public void onAfter() {
    }
}
