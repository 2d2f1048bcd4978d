/*
 * Runs block on Dispatchers.IO, suspending the caller until it finishes.
 */
package com.ai.lib.network.server.api

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun runInIO(block: () -> Unit) {
    withContext(Dispatchers.IO) {
        block()
    }
}
