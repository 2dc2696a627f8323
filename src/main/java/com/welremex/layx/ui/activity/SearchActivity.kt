/*
 * Keyword search screen that sends a query and page number to SearchPresenter and fills a list of
 * talk items from its answers. A search starts from the keyboard's enter key, from one of three
 * suggestion labels, or from pull-to-refresh, and each of these resets page to 1. Load-more raises
 * page and reuses the stored keyword in searText. setSearchData replaces the list for page 1 and
 * appends for later pages. Both it and onError end the refresh and load-more indicators. Tapping a
 * result opens TalkDetailActivity with the item under the key talk.
 */
package com.welremex.layx.ui.activity

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welremex.layx.R
import com.welremex.layx.ui.adapter.SearchTalkAdapter
import com.welremex.layx.ui.contract.SearchContract
import com.welremex.layx.ui.presenter.SearchPresenter
import com.dalbetra.baselib.entity.NewsPageBean
import com.dalbetra.baselib.net.ExceptBean
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import unnamed.BaseMvpActivity

class SearchActivity : BaseMvpActivity<SearchPresenter>(), SearchContract.View {
    /**
     * Last keyword searched; refresh and load-more resend it, so they query what was searched, not
     * what is currently typed in the field.
     */
    private var searText:String?=""
    private val adapter = SearchTalkAdapter()
    /**
     * Page number starting at 1; 1 makes setSearchData replace the list, and anything above 1
     * makes it append.
     */
    private var page = 1
    override fun initView() {
        setStatusBarColor(R.color.white)
        setBarTextColorIsDark(true)
        findViewById<EditText>(R.id.et_search).setOnEditorActionListener { _, _, event ->
            if (event != null && KeyEvent.KEYCODE_ENTER == event.keyCode && KeyEvent.ACTION_DOWN == event.action) {
                search(findViewById<EditText>(R.id.et_search).text.toString())
                true
            } else {
                false
            }
        }
        findViewById<TextView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tv_text1).setOnClickListener {
            // Searches with the label's text, then copies that text into the field so the box
            // shows the active query.
            search(findViewById<TextView>(R.id.tv_text1).text.toString())
            findViewById<EditText>(R.id.et_search).setText(findViewById<TextView>(R.id.tv_text1).text.toString())
        }
        findViewById<TextView>(R.id.tv_text2).setOnClickListener {
            search(findViewById<TextView>(R.id.tv_text2).text.toString())
            findViewById<EditText>(R.id.et_search).setText(findViewById<TextView>(R.id.tv_text2).text.toString())
        }
        findViewById<TextView>(R.id.tv_text3).setOnClickListener {
            search(findViewById<TextView>(R.id.tv_text3).text.toString())
            findViewById<EditText>(R.id.et_search).setText(findViewById<TextView>(R.id.tv_text3).text.toString())
        }
        findViewById<RecyclerView>(R.id.recycler_talks).adapter = adapter
        findViewById<RecyclerView>(R.id.recycler_talks).layoutManager = LinearLayoutManager(this)
        adapter.setOnItemClickListener { _, _, position ->
            val bundle = Bundle()
            // The clicked item is passed as a Serializable under the key talk.
            bundle.putSerializable("talk",adapter.getItem(position))
            gotoActivity(TalkDetailActivity::class.java,bundle)
        }
        findViewById<SmartRefreshLayout>(R.id.refresh_view).setOnRefreshListener {
            page = 1
            showLoading("搜索中")
            mPresenter.serachByKeyWord(searText!!,page)
        }
        findViewById<SmartRefreshLayout>(R.id.refresh_view).setOnLoadMoreListener {
            // No loading dialog here; the footer indicator shows the progress instead.
            page++
            mPresenter.serachByKeyWord(searText!!,page)
        }
    }
    private fun search(text:String){
        // Stored before the request so later refresh and load-more reuse this keyword.
        searText = text
        showLoading("搜索中")
        page = 1
        mPresenter.serachByKeyWord(text,page)
    }
    override fun createPresenter(): SearchPresenter {
        return SearchPresenter()
    }

    override fun setSearchData(data: List<NewsPageBean.ListBean>) {
        hideLoading()
        findViewById<LinearLayout>(R.id.ll_search_hot).visibility = View.GONE
        // An empty answer on page 1 means no results and shows the empty view. On page 2 or later
        // it keeps the list visible; for example, page 3 with zero items appends nothing.
        if (data.isNotEmpty() || page > 1) {
            findViewById<RecyclerView>(R.id.recycler_talks).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_search_null).visibility = View.GONE
            if(page == 1){
                adapter.setList(data)
            }else{
                adapter.addData(data)
            }
        } else {
            findViewById<RecyclerView>(R.id.recycler_talks).visibility = View.GONE
            findViewById<TextView>(R.id.tv_search_null).visibility = View.VISIBLE
        }
        // Both indicators are finished because either one may have started this request.
        findViewById<SmartRefreshLayout>(R.id.refresh_view).finishRefresh()
        findViewById<SmartRefreshLayout>(R.id.refresh_view).finishLoadMore()
    }

    /**
     * A failed search shows the empty view and hides the hot keywords. Both indicators stop, and a
     * failed load-more gives its page back so the next one asks for it again.
     */
    override fun onError(e: ExceptBean) {
        hideLoading()
        if (page > 1) page--
        findViewById<SmartRefreshLayout>(R.id.refresh_view).finishRefresh()
        findViewById<SmartRefreshLayout>(R.id.refresh_view).finishLoadMore()
        findViewById<TextView>(R.id.tv_search_null).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.ll_search_hot).visibility = View.GONE
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_search
    }
}
