/*
 * Runnable that starts a fixed intent from a fixed context, so a launch can be posted or scheduled
 * and run later.
 */
package com.Telsalor.anchor;

import android.content.Context;
import android.content.Intent;

public final class StartActivityTask implements Runnable {

    private final Context context;
    private final Intent intent;

    public StartActivityTask(Context context, Intent intent) {
        super();
        this.context = context;
        this.intent = intent;
    }

    @Override
    public void run() {
        context.startActivity(intent);
    }
}
