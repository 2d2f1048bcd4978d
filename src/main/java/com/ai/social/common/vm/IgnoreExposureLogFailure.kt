/*
 * Failure callback that takes a code and a message and does nothing with either.
 */
package com.ai.social.common.vm

object IgnoreExposureLogFailure: (Int, String) -> Unit { override fun invoke(p1: Int, p2: String){}}
