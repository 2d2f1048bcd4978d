package com.ai.social.chats.fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class CreateVPPagerAdapter(
    fragmentManager: FragmentManager,
    behavior: Int
) : FragmentPagerAdapter(fragmentManager, behavior) {

    /**
     * Both lists are read by the same position, so they must be filled in the same order and to
     * the same length. A missing title makes getPageTitle throw.
     */
    val fragmentList = ArrayList<Fragment>()
    val titleList = ArrayList<String>()

    override fun getCount(): Int = fragmentList.size

    override fun getItem(position: Int): Fragment = fragmentList[position]

    override fun getPageTitle(position: Int): CharSequence = titleList[position]
}
