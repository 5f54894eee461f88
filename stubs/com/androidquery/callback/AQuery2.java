/*
 * Stand-in for AQuery2, which no registry serves: the served android-query's AQuery under the
 * name the activities use, so id(), text() and image() do the real work.
 */
package com.androidquery.callback;

import android.app.Activity;
import android.view.View;

import com.androidquery.AbstractAQuery;

public class AQuery2 extends AbstractAQuery<AQuery2> {

    public AQuery2(Activity activity) {
        super(activity);
    }

    public AQuery2(View root) {
        super(root);
    }
}
