package com.ai.social.search.vm

/**
 * Recent searches: a map in access order that keeps at most maxSize entries, dropping the least
 * recently used one. Iteration goes from oldest to newest.
 */
class LRUCacheSearchData<K, V>(private val maxSize: Int) : LinkedHashMap<K, V>(maxSize, 0.75f, true) {

    override fun removeEldestEntry(eldest: MutableMap.MutableEntry<K, V>?): Boolean {
        return size > maxSize
    }
}
