/*
 * Shows a long Toast naming the action of each broadcast this receiver gets, and does nothing else
 * with the intent.
 */
package com.syrino.ecs.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

public class HisenseKeyCodeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Toast.makeText(context, "FLAG_LONG_PRESS : 长按SOS键 :" + intent.getAction() + "keyCode :", Toast.LENGTH_LONG).show();

    }
}
