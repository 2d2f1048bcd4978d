// Stands in for the billing library's internal listener type (obfuscated billingclient.api.b_2), used as a type only.
package com.android.billingclient.api;

public interface b_2 {
}
