/*
 * Shows four child pages in a ViewPager under a row of four tab labels, and keeps the highlighted
 * label in step with the visible page. Swipes, label taps, the home page's more-click callback and
 * EventBus messages with id 3 all end in selectView. The page index is also stored in index, so
 * onResume can restore both the highlight and the page.
 */
package com.welremex.layx.ui.fragment

import android.graphics.Color
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.welremex.layx.R
import com.brarifen.xxq.fragment.WorkPickFragment
import com.dalbetra.baselib.adapter.MyFragmentAdapter
import com.dalbetra.baselib.entity.MessageEvent
import kotlinx.android.synthetic.main.fragment_news.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.BaseFragment

class WorkFragment : BaseFragment(), WorkHomeFragment.MoreClickEvent {

    override fun getLayoutId(): Int {
        return R.layout.fragment_news
    }

    /**
     * Last selected page, 0 to 3; selectView writes it and onResume reads it back.
     */
    private var index = 0

    override fun initView() {
        // Pushes the title bar down by the status bar height so it sits below the status bar.
        val params = title.layoutParams as RelativeLayout.LayoutParams
        params.topMargin = getStatusHeight()

        val list = ArrayList<Fragment>()
        val home = WorkHomeFragment()
        home.setMoreClickEvent(this)
        list.add(home)
        list.add(WorkWatchFragment())
        list.add(WorkPickFragment())
        list.add(WorkPlayerFragment())
        viewpager.adapter = MyFragmentAdapter(childFragmentManager, list)
        // With four pages, a limit of 4 keeps every child fragment alive instead of rebuilding
        // them on swipe.
        viewpager.offscreenPageLimit = 4
        viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Swipes land here, and so does setting currentItem in code when the page actually
            // changes.
            override fun onPageSelected(position: Int) {
                selectView(position)
            }
        })
        // Tab taps reuse the same path as WorkHomeFragment's callback, so both behave alike.
        tv_home.setOnClickListener {
            onMoreClick(0)
        }
        tv_watch.setOnClickListener {
            onMoreClick(1)
        }
        tv_pick.setOnClickListener {
            onMoreClick(2)
        }
        tv_player.setOnClickListener {
            onMoreClick(3)
        }
    }

    override fun initData() {

    }

    override fun onResume() {
        super.onResume()
        // Restores the highlight and page from index, because the views may have been recreated
        // since the last selection.
        selectView(index)
        viewpager.currentItem = index
    }

    /**
     *  修改 选中view
     */
    private fun selectView(type: Int) {
        index = type
        val drawable = resources.getDrawable(R.drawable.line_d)
        // setCompoundDrawables draws with the drawable's own bounds, so without this the underline
        // would have zero size.
        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        // Every label is cleared to grey first, so only the chosen one keeps the underline. For
        // type 2, tv_pick gets the underline and black text, and the other three stay grey.
        tv_home.setCompoundDrawables(null, null, null, null)
        tv_watch.setCompoundDrawables(null, null, null, null)
        tv_pick.setCompoundDrawables(null, null, null, null)
        tv_player.setCompoundDrawables(null, null, null, null)

        tv_home.setTextColor(Color.parseColor("#7C7C7C"))
        tv_watch.setTextColor(Color.parseColor("#7C7C7C"))
        tv_pick.setTextColor(Color.parseColor("#7C7C7C"))
        tv_player.setTextColor(Color.parseColor("#7C7C7C"))
        when (type) {
            0 -> {
                tv_home.setCompoundDrawables(null, null, null, drawable)
                tv_home.setTextColor(resources.getColor(R.color.black_001))
            }
            1 -> {
                tv_watch.setCompoundDrawables(null, null, null, drawable)
                tv_watch.setTextColor(resources.getColor(R.color.black_001))
            }
            2 -> {
                tv_pick.setCompoundDrawables(null, null, null, drawable)
                tv_pick.setTextColor(resources.getColor(R.color.black_001))
            }
            3 -> {
                tv_player.setCompoundDrawables(null, null, null, drawable)
                tv_player.setTextColor(resources.getColor(R.color.black_001))
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MessageEvent) {
        // Other event ids are ignored; for id 3, event.pos selects the page.
        when (event.id) {
            3 -> {
                index = event.pos
                selectView(event.pos)
                viewpager.currentItem = event.pos
            }
        }
    }

    override fun onMoreClick(local: Int) {
        // Values outside 0 to 3 match no branch and leave the selection unchanged.
        when (local) {
            0 -> {
                selectView(0)
                viewpager.currentItem = 0
            }
            1 -> {
                selectView(1)
                viewpager.currentItem = 1
            }
            2 -> {
                selectView(2)
                viewpager.currentItem = 2
            }
            3 -> {
                selectView(3)
                viewpager.currentItem = 3
            }
        }
    }
}
