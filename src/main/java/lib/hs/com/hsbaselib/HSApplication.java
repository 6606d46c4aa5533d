/*
 * Application subclass that adds nothing beyond an empty public constructor.
 */
package lib.hs.com.hsbaselib;

import android.app.Application;

public class HSApplication extends Application {

    public HSApplication() {
    }
}
