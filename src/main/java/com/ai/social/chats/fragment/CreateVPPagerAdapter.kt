package com.ai.social.chats.fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.x_2

class CreateVPPagerAdapter(
    fragmentManager: FragmentManager,
    behavior: Int
) : x_2(fragmentManager, behavior) {

    /**
     * Both lists are read by the same position, so they must be filled in the same order and to
     * the same length. A missing title makes d throw.
     */
    val fragmentList = ArrayList<Fragment>()
    val titleList = ArrayList<String>()

    override fun c(): Int = fragmentList.size

    override fun k(position: Int): Fragment = fragmentList[position]

    override fun d(position: Int): CharSequence = titleList[position]
}
