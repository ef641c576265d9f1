/*
 * Shows a paged, searchable list of exception reports loaded from a remote endpoint, with
 * pull-to-refresh, load-more, keyword search, and screens to add or open a report. onCreate runs
 * initData, which wires the adapter, list listeners, search field and first request, then
 * initListener for the header buttons. Every load goes through getData, which sets the page
 * counter and then replaces or appends results in both the adapter and modelList. The two lists
 * are kept in parallel so item clicks can read an id by position. An AddRiskSuccess event on the
 * EventBus, registered in initData and released in onDestroy, reloads the first page.
 */
package com.dorromex.port.view.exception

import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.dorromex.port.R
import com.dorromex.port.base.BaseActivity
import com.dorromex.port.base.MyApplication
import com.dorromex.port.model.event.AddRiskSuccess
import com.dorromex.port.model.order.ExceptionListBean
import com.dorromex.port.retrofit.http.Api
import com.dorromex.port.retrofit.http.HttpUtil
import com.dorromex.port.retrofit.http.ProgressSubscriber
import com.dorromex.port.retrofit.model.HttpResult
import com.dorromex.port.retrofit.util.ActivityLifeCycleEvent
import com.dorromex.port.retrofit.util.MapUtils
import com.dorromex.port.utils.CommonUtils
import com.dorromex.port.utils.EmojiFilter
import com.dorromex.port.utils.NetworkUtils
import com.dorromex.port.viewholer.ExceptionListItemViewHolder
import com.maning.imagebrowserlibrary.utils.FastClickUtils

import de.greenrobot.event.EventBus
import de.greenrobot.event.Subscribe

import kotlinx.android.synthetic.main.activity_exception_list.*

import rx.Observable

class ExceptionListActivity : BaseActivity() {
    /**
     * Assigned in initData; being lateinit, any getData call before initData would throw.
     */
    lateinit var adapter: RecyclerArrayAdapter<ExceptionListBean>
    /**
     * Mirrors the adapter's rows so onItemClick can fetch the id at a position; both lists are
     * cleared and filled together in getData.
     */
    var modelList:MutableList<ExceptionListBean> = mutableListOf()
    /**
     * One-based page number sent as currentPage; reset to 1 on refresh and incremented before each
     * load-more request.
     */
    private var page: Int = 1
    /**
     * Sent as size, and also the end-of-data test: a response shorter than this stops further
     * load-more calls.
     */
    val pageSize: Int = 10
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_exception_list)
        setStatusBarWhite()
        initData()
        initListener()
    }
    private fun initListener() {
        rl_back.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
               this@ExceptionListActivity.finish()
            }

        })
        aelRlAdd.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                // Ignores rapid repeat taps so the add screen is not opened twice.
                if (FastClickUtils.isFastClick()) {
                    return
                }
                this@ExceptionListActivity.openActivity(AddExceptionActivity::class.java)
            }
        })
        aelRlSearch.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                CommonUtils.hideSoft(this@ExceptionListActivity, aelRlSearch)
                // Reloads from page 1 with whatever keyword is currently in the search field.
                getData(true, false)
            }
        })
    }
    override fun initData() {
        tv_title.setText("异常上报")
        // Paired with the unregister in onDestroy; without it the AddRiskSuccess subscriber below
        // would never fire.
        EventBus.getDefault().register(this)
        initSwipToRefresh(aelEasyrecycleview, this@ExceptionListActivity)
        aelEasyrecycleview.setLayoutManager(LinearLayoutManager(this))
        adapter = object : RecyclerArrayAdapter<ExceptionListBean>(this) {
            override fun OnCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<ExceptionListBean> {
                return ExceptionListItemViewHolder(parent)
            }
        }
        aelEasyrecycleview.setAdapter(adapter)

        aelEasyrecycleview.setRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // Waits 1000 ms before reloading page 1.
                aelEasyrecycleview.postDelayed(object : Runnable {
                    override fun run() {
                        getData(true, false)
                    }
                }, 1000)
            }

        })
        // Shows the view_more footer; reaching it requests the next page after 500 ms.
        adapter.setMore(R.layout.view_more, object : RecyclerArrayAdapter.OnLoadMoreListener {

            override fun onLoadMore() {
                aelEasyrecycleview.postDelayed(object : Runnable {
                    override fun run() {
                        getData(false, false)
                    }
                }, 500)

            }
        })
        adapter.setOnItemClickListener(object : RecyclerArrayAdapter.OnItemClickListener{
            override fun onItemClick(position: Int) {
                if (!FastClickUtils.isFastClick()) {
                    val intent = Intent(this@ExceptionListActivity, ExceptionDetailActivity::class.java)
                    // Relies on modelList matching the adapter's order, which getData keeps by
                    // adding the same list to both.
                    intent.putExtra("id", modelList.get(position).id)
                    startActivity(intent)
                }
            }

        })
        adapter.clear()
        aelEtSearchContent.setOnEditorActionListener(object :TextView.OnEditorActionListener{
            override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only the keyboard's search action triggers a request; other actions fall through
                // unhandled.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    CommonUtils.hideSoft(this@ExceptionListActivity, aelEtSearchContent)

                    getData(true, false)
                    return true////消耗掉事件

                } else {

                    return false//不消耗事件
                }
            }

        })

        aelEtSearchContent.addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(s: Editable) {
                // Emptying the field reloads the unfiltered first page; typing text alone sends no
                // request until search is pressed.
                if (s.toString().length == 0) {

                    getData(true, false)
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

        })

        // Blocks emoji and caps the keyword at 20 characters.
        aelEtSearchContent.setFilters(arrayOf(EmojiFilter(), InputFilter.LengthFilter(20)))
        // The first load shows the progress dialog; later refreshes and page loads pass false.
        getData(true, true)

    }

    fun getData(refresh: Boolean, showProgress: Boolean) {
        // For example, a refresh sets page to 1, and two load-more calls after it request page 2
        // and then page 3.
        if (refresh) {
            page = 1
        } else {
            page++
        }
        var map: MutableMap<String, String> = MapUtils.createMap()
        // The keyword parameter is sent only when the field has text, so an empty field asks for
        // all reports.
        if (!isEmpty(aelEtSearchContent.text.toString())) {
            map.put("keyword", aelEtSearchContent.text.toString());
        }
        map.put("currentPage", page.toString());
        map.put("size", pageSize.toString());
        var observable: Observable<HttpResult<List<ExceptionListBean>>> = Api.getDefault().risk_page(map)
        HttpUtil.getInstance().toSubscribe(observable, object : ProgressSubscriber<List<ExceptionListBean>> (this@ExceptionListActivity) {
            // A refresh replaces the list, while a load-more appends to it; with pageSize 10, a
            // 7-item reply calls stopMore so the footer stops requesting.
            override fun _onNext(ls: List<ExceptionListBean>) {
                if (refresh) {
                    adapter.clear()
                    modelList.clear()
                }
                adapter.addAll(ls)
                modelList.addAll(ls)
                if (ls.size < pageSize) {
                    adapter.stopMore()
                }
            }

            // On a failed refresh the list is emptied and a network hint shown if the device is
            // offline; on a failed load-more only the footer is stopped.
            override fun onError(e: Throwable) {
                dismissProgressDialog()
                if (refresh) {
                    adapter.clear()
                    modelList.clear()
                    e.printStackTrace()
                    if (!NetworkUtils.getInstance().isNetworkAvailable(MyApplication.getInstances())) {
                        this@ExceptionListActivity.showToast("请检查网络")
                    }
                } else {
                    adapter.stopMore()
                }
            }
        },"risk_page", ActivityLifeCycleEvent.DESTROY,this@ExceptionListActivity.lifecycleSubject,false,false,showProgress)
    }

    /**
     * Fired after a report is added elsewhere, so the list reloads from page 1 to include it.
     */
    @Subscribe
    fun event(event: AddRiskSuccess) {
        getData(true, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
