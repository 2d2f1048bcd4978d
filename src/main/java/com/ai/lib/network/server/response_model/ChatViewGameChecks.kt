package com.ai.lib.network.server.response_model

/*
 * Kinds of entry in the chat page's function strip (ChatViewGameBean). The entry's linkUrl
 * names an in-app page ("createRobot", "boyFriend"); any other http(s) link is an H5 page.
 */

/** The entry opens the create-a-partner page. */
fun createRobot(bean: ChatViewGameBean): Boolean = bean.linkUrl == "createRobot"

/** The entry opens the boyfriend power page. */
fun boyFriend(bean: ChatViewGameBean): Boolean = bean.linkUrl == "boyFriend"

/** The entry is a web page to open by its link. */
fun isH5Page(bean: ChatViewGameBean): Boolean = bean.linkUrl.startsWith("http")
