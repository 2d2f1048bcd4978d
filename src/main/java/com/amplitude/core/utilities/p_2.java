/*
 * Implements m_2, and its field a is always HttpStatus.TIMEOUT.
 */
package com.amplitude.core.utilities;

import com.amplitude.core.utilities.http.HttpStatus;

public final class p_2 implements m_2 {

    public final HttpStatus a = HttpStatus.TIMEOUT;
}
