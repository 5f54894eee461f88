/*
 * Reads a string resource by its id from the given context's resources.
 */
package com.pritatec.sdk;

import android.content.Context;

public final class Utils {

    private Utils() {
    }

    public static String GetResString(Context context, int id) {
        return context.getResources().getString(id);
    }
}
