package com.amplitude.core.utilities;

import com.amplitude.core.Storage;

/**
 * Implements both Storage and g_2, so one instance fits wherever either type is expected.
 */
public final class i_2 implements Storage, g_2 {
}
