package com.ai.social.settings.adapter

/**
 * Another position callback that discards the position and has no effect.
 */
internal object FeedBackImageAdapter2 : (Int) -> Unit {
  override fun invoke(it: Int) {
  }
}
