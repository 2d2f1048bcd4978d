/*
 * Wraps a success lambda as a function object, forwarding each received tag detail list unchanged.
 */
package com.ai.social.chats.vm

import com.ai.lib.network.server.social_model.CreateVRPersonTagDetailBean

class QueryVRPersonTagDetailsCallback(private val success: (MutableList<CreateVRPersonTagDetailBean>) -> Unit) : (MutableList<CreateVRPersonTagDetailBean>) -> Unit {
    override fun invoke(it: MutableList<CreateVRPersonTagDetailBean>) {
        success.invoke(it)
    }

}
