// Stands in for the executors' thread factory (obfuscated firebase.concurrent.a_2): the priority and StrictMode policy its threads run with.
package com.google.firebase.concurrent;

import android.os.StrictMode;

public class a_2 {
    public final int f;
    public final StrictMode.ThreadPolicy g;

    public a_2(int f, StrictMode.ThreadPolicy g) {
        this.f = f;
        this.g = g;
    }
}
