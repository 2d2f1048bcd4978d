/*
 * Wraps any nullable payload with an integer type tag, both defaulted.
 */
package com.ai.social.settings.bean

class MultiItemBean(var type:Int = 0,var data:Any?=null)
