/*
 * Stand-in for the loader that the game activity starts first. Nothing serves it here, and it loads
 * nothing.
 */
package com.android.support;

import android.content.Context;

public class Main {
    public static void Start(Context context) {
    }
}
