// Stands in for the analytics core's observer plugin (obfuscated platform.f_2): i = onUserIdChanged, j = onDeviceIdChanged.
package com.amplitude.core.platform;

public interface f_2 {
    void i(String userId);

    void j(String deviceId);
}
