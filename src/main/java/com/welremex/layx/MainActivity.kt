/*
 * Runs a four-tab screen where each index from 0 to 3 stands for both the TextView id at that
 * position in tabIds and the fragment createTab builds for it. showTab records the shown index in
 * current. The first time a tab is chosen, its fragment is added under tag "tab<i>"; after that,
 * existing fragments are shown or hidden. Every tab label is then restyled.
 */
package com.welremex.layx

import android.graphics.Color
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.brarifen.xxq.fragment.CommunityFragment
import com.welremex.layx.ui.fragment.HomeFragment
import com.welremex.layx.ui.fragment.MineFragment
import com.welremex.layx.ui.fragment.WorkFragment
import unnamed.BaseActivity

/**
 * Hosts the four tabs (news, games, community, mine). Each tab's fragment is added once and then
 * shown or hidden, so a tab keeps its state while another one is on screen.
 */
class MainActivity : BaseActivity() {
    private val tabIds = intArrayOf(R.id.tv_tab_news, R.id.tv_tab_game, R.id.tv_tab_community, R.id.tv_tab_mine)
    /**
     * -1 means no tab is shown yet, so the first showTab(0) is never skipped.
     */
    private var current = -1

    override fun getLayoutID(): Int = R.layout.activity_main

    override fun initView() {
        // The fragments pad their own title bars by the status bar height.
        setTransparencyBar()
        setBarTextColorIsDark(true)
        tabIds.forEachIndexed { index, id ->
            findViewById<TextView>(id).setOnClickListener { showTab(index) }
        }
        showTab(0)
    }

    /**
     * Every index above 2 yields MineFragment, so index 3 and any out-of-range value both give the
     * mine tab.
     */
    private fun createTab(index: Int): Fragment = when (index) {
        0 -> HomeFragment()
        1 -> WorkFragment()
        2 -> CommunityFragment()
        else -> MineFragment()
    }

    private fun showTab(index: Int) {
        // Tapping the tab that is already on screen does nothing.
        if (index == current) return
        val manager = supportFragmentManager
        val transaction = manager.beginTransaction()
        // Fragments restored by the fragment manager are found again by their tag.
        for (i in tabIds.indices) {
            // The tags tab0 to tab3 are the only link between an index and its fragment.
            val fragment = manager.findFragmentByTag("tab$i")
            if (i == index) {
                if (fragment == null) {
                    transaction.add(R.id.fl_container, createTab(i), "tab$i")
                } else {
                    transaction.show(fragment)
                }
            } else if (fragment != null) {
                transaction.hide(fragment)
            }
        }
        // Applied at once, so a quick second tap already finds the fragment this one added.
        transaction.commitNowAllowingStateLoss()
        current = index
        // Labels are restyled after the commit, so showTab(2) marks only the third label selected
        // in the dark colour and greys the other three.
        tabIds.forEachIndexed { i, id ->
            val tab = findViewById<TextView>(id)
            tab.isSelected = i == index
            tab.setTextColor(if (i == index) Color.parseColor("#1A1A1A") else Color.parseColor("#7C7C7C"))
        }
    }
}
