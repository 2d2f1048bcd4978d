/*
 * Six required string fields; Serializable so that the loading dialog can keep the whole bean in
 * its argument Bundle.
 */
package com.ai.social.syvinex.bean

data class SyviNexLoadingBean(
    var name: String,
    var pelraLixCode: String,
    var dressCode: String,
    var showType: String,
    var heartUpgrade: String,
    var virtualHumanName: String,
) : java.io.Serializable
