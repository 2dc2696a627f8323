/*
 * Shows a paged news list with pull-to-refresh and load-more, fetching 10 items per page through
 * the presenter. pageNum is shared state: refresh and initData reset it to 1, load-more increments
 * it before requesting, and setWindData reads it to choose between replacing and appending the
 * list. Both the success and error paths end the refresh and load-more indicators.
 */
package com.welremex.layx.ui.fragment

import android.os.Bundle
import android.widget.RelativeLayout

import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.welremex.layx.R
import com.welremex.layx.ui.activity.GameDetailActivity
import com.welremex.layx.ui.activity.SearchActivity
import com.welremex.layx.ui.adapter.HomeNewsAdapter
import com.welremex.layx.ui.contract.HomeContract
import com.welremex.layx.ui.presenter.HomePresenter
import com.dalbetra.baselib.entity.GameMessage
import com.dalbetra.baselib.net.ExceptBean

import kotlinx.android.synthetic.main.fragment_home.*

import unnamed.BaseMvpFragment

class HomeFragment : BaseMvpFragment<HomePresenter>(), HomeContract.View {
    private val newsAdapter = HomeNewsAdapter()
    /**
     * A value of 1 makes the next result replace the list instead of extending it.
     */
    private var pageNum = 1

    override fun createPresenter(): HomePresenter {
        return HomePresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_home
    }

    override fun initView() {
        (ll_tag.layoutParams as RelativeLayout.LayoutParams).topMargin = getStatusHeight()

        rv_news.adapter = newsAdapter
        // A span count of 1 gives a single vertical column.
        rv_news.layoutManager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)

        refresh_view.setOnRefreshListener {
            initData()
        }

        ic_search.setOnClickListener {
            gotoActivity(SearchActivity::class.java)
        }

        refresh_view.setOnLoadMoreListener {
            // Incremented before the request, so the first load-more asks for page 2.
            pageNum++
            mPresenter.getWindData(pageNum, 10)
        }

        newsAdapter.setOnItemClickListener { _, _, position ->
            val bundle = Bundle()
            bundle.putString(
                "uniqueKey",
                newsAdapter.data[position].uniquekey
            )
            // Sends the tapped item's uniquekey under the "uniqueKey" key.
            gotoActivity(GameDetailActivity::class.java, bundle, false)
        }
    }

    override fun initData() {
        pageNum = 1
        mPresenter.getWindData(pageNum, 10)
    }

    override fun setWindData(data: GameMessage) {
        // For example, after two load-mores pageNum is 3, so the results are appended.
        if (pageNum == 1) {
            newsAdapter.setList(data.result.data)
        } else {
            newsAdapter.addData(data.result.data)
        }
        // Both indicators are finished on every response, whichever gesture started the request.
        refresh_view.finishRefresh()
        refresh_view.finishLoadMore()
    }

    override fun onError(e: ExceptBean) {
        // On error only the indicators stop, and the list keeps its current items.
        refresh_view.finishRefresh()
        refresh_view.finishLoadMore()
    }


}
