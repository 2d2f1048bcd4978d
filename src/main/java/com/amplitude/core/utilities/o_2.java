package com.amplitude.core.utilities;

/**
 * Always carries SUCCESS. Field a is final and the same in every instance.
 */
public final class o_2 implements m_2 {

    public final HttpStatus a = HttpStatus.SUCCESS;
}
