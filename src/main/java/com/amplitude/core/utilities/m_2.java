/*
 * A marker interface with no members; o_2 and p_2 implement it and each holds a fixed HTTP status.
 */
package com.amplitude.core.utilities;

public interface m_2 {
}
