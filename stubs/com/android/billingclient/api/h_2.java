// Stands in for the billing library's result object (obfuscated billingclient.api.h_2), used as a type only.
package com.android.billingclient.api;

public class h_2 {
}
