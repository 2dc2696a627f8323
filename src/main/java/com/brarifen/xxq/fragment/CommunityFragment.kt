/*
 * Shows a pull-to-refresh, paged list of talk posts and asks its presenter for post pages and user
 * data. pageNum is the page most recently requested, and it is set before each request.
 * setTalkData relies on that value to decide whether a reply replaces the list (page 1) or is
 * appended to it. Refresh and load-more both report back through setTalkData or onError, and both
 * of those close the refresh and load-more indicators. Tapping a post opens its detail screen,
 * while the user-related callbacks of the view contract do nothing here.
 */
package com.brarifen.xxq.fragment

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welremex.layx.R
import com.welremex.layx.ui.activity.TalkDetailActivity
import com.welremex.layx.ui.adapter.TalkAdapter
import com.welremex.layx.ui.presenter.RecommendPresenter
import com.welremex.layx.ui.contract.RecommendContract
import com.dalbetra.baselib.entity.BaseBean
import com.dalbetra.baselib.entity.NewsPageBean
import com.dalbetra.baselib.entity.User
import com.dalbetra.baselib.net.ExceptBean
import com.dalbetra.baselib.net.HttpResult
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import unnamed.BaseMvpFragment

class CommunityFragment : BaseMvpFragment<RecommendPresenter>(), RecommendContract.View, View.OnClickListener {

    private val talkAdapter = TalkAdapter()
    /**
     * This is the page of the latest request: 1 means the reply replaces the list, and any higher
     * value means it is appended.
     */
    private var pageNum = 1

    override fun getLayoutId(): Int {
        return R.layout.fragment_community
    }

    override fun initView() {
        // This moves the title down by statusHeight. The cast only succeeds while the title's
        // parent is a RelativeLayout.
        view!!.findViewById<TextView>(R.id.title).run {
            (layoutParams as RelativeLayout.LayoutParams).topMargin = statusHeight
        }
        view!!.findViewById<RecyclerView>(R.id.rv_top_talk).adapter = talkAdapter

        view!!.findViewById<RecyclerView>(R.id.rv_top_talk).layoutManager = LinearLayoutManager(mActivity)

        view!!.findViewById<SmartRefreshLayout>(R.id.refresh_view).setOnLoadMoreListener {
            // pageNum is raised before the request so setTalkData sees the new page number, and
            // onError lowers it again if the request fails.
            pageNum++
            mPresenter.getTalkData(pageNum)
        }

        view!!.findViewById<SmartRefreshLayout>(R.id.refresh_view).setOnRefreshListener {
            // A refresh reuses initData, which puts pageNum back to 1, so the reply replaces the
            // whole list.
            initData()
        }

        talkAdapter.setOnItemClickListener { _, _, position ->
            val bundle = Bundle()
            // The adapter item is passed whole and must be Serializable for putSerializable to
            // accept it.
            bundle.putSerializable("talk", talkAdapter.getItem(position))
            gotoActivity(TalkDetailActivity::class.java, bundle, false)
        }
    }

    override fun initData() {
        pageNum = 1
        mPresenter.getTalkData(pageNum)
        // These are two separate requests. Their replies arrive through setTalkData and
        // setUserData, in no fixed order.
        mPresenter.getUserData()
    }

    override fun createPresenter(): RecommendPresenter {
        return RecommendPresenter()
    }

    override fun setUserData(data: BaseBean<List<User>>) {
    }

    override fun setRecommendUser(data: BaseBean<List<User>>) {
    }

    override fun setFollow(data: BaseBean<Boolean>, pos: Int) {
    }

    override fun followUser(data: BaseBean<*>, pos: Int) {
    }

    override fun setTalkData(data: HttpResult<NewsPageBean>) {
        if (data.isHttpSuccess) {
            // An empty page leaves the adapter as it is, but both indicators below are still
            // closed.
            if (data.data.list.isNotEmpty()) {
                val list = mutableListOf<NewsPageBean.ListBean>()

                // Leave out posts whose titles mention coins, crypto or mining
                data.data.list.forEach { bean ->
                    if (!bean.title.contains("币") &&
                        !bean.title.contains("比特") &&
                        !bean.title.contains("以太") &&
                        !bean.title.contains("虚拟") &&
                        !bean.title.contains("数字") &&
                        !bean.title.contains("矿")
                    ) {
                        list.add(bean)
                    }
                }

                // For example, page 1 with 10 posts, 2 of them filtered out, replaces the list
                // with 8 posts, while page 2 would append those 8. On page 1 with every post
                // filtered out, setList empties the list.
                if (pageNum == 1) {
                    talkAdapter.setList(list)
                } else {
                    talkAdapter.addData(list)
                }
            }
        }
        // This also runs when isHttpSuccess is false, so neither indicator keeps spinning.
        view!!.findViewById<SmartRefreshLayout>(R.id.refresh_view).finishRefresh()
        view!!.findViewById<SmartRefreshLayout>(R.id.refresh_view).finishLoadMore()
    }

    /**
     * On failure the refresh and load-more indicators are still closed, so neither keeps spinning,
     * and a failed load-more gives its page back so the next one asks for it again.
     */
    override fun onError(e: ExceptBean) {
        if (pageNum > 1) pageNum--
        view!!.findViewById<SmartRefreshLayout>(R.id.refresh_view).finishRefresh()
        view!!.findViewById<SmartRefreshLayout>(R.id.refresh_view).finishLoadMore()
    }

    override fun onClick(v: View?) {
        // For a logged-in user a click does nothing more.
        if (!isLogin()) {
            showLoginDialog()
        }
    }
}
