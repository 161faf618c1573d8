/*
 * findViewById wrappers that cast to the caller's expected type; a wrong type fails with a
 * ClassCastException where the result is assigned.
 */
package com.evledor.baselibrary.util;

import android.app.Activity;
import android.view.View;

public class FindView {

    @SuppressWarnings("unchecked")
    public static <T extends View> T get(Activity activity, int id) {
        return (T) activity.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View view, int id) {
        return (T) view.findViewById(id);
    }
}
