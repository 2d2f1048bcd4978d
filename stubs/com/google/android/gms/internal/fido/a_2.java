// Stands in for the library's toString-helper unconditional value entry (obfuscated fido.a_2): an entry printed even when null.
package com.google.android.gms.internal.fido;

import app.databinding.NativeLibExtractor;

public final class a_2 extends NativeLibExtractor {
}
