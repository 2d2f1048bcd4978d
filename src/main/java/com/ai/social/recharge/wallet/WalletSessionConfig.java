/*
 * Holds a wallet session timeout of 1800000 ms (30 minutes) and a last reset time that starts at
 * -1.
 */
package com.ai.social.recharge.wallet;

public final class WalletSessionConfig {
    public long sessionTimeoutMillis = 1800000L;
    public long lastResetTime = -1L;
}
