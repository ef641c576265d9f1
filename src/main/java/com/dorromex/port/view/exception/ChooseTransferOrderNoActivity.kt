/*
 * Lets the user pick one transport order for a given source and destination merge id pair and
 * hands it back to the calling screen. onCreate lays out the view, then initData reads both ids
 * from the intent, builds the list adapter and requests transport_list with them, and initListener
 * wires the back button. Results go into both the adapter and mModelList in the same order, so a
 * clicked position points at the matching bean. Choosing a row returns that bean under the "model"
 * extra with RESULT_OK and closes the screen.
 */
package com.dorromex.port.view.exception

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.jude.easyrecyclerview.EasyRecyclerView
import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.dorromex.port.R
import com.dorromex.port.base.BaseActivity
import com.dorromex.port.model.order.TransportListItemBean
import com.dorromex.port.retrofit.http.Api
import com.dorromex.port.retrofit.http.HttpUtil
import com.dorromex.port.retrofit.http.ProgressSubscriber
import com.dorromex.port.retrofit.util.ActivityLifeCycleEvent
import com.dorromex.port.retrofit.util.MapUtils
import com.dorromex.port.viewholer.ChooseOrderItemViewHolder
import com.maning.imagebrowserlibrary.utils.FastClickUtils

class ChooseTransferOrderNoActivity : BaseActivity() {

    lateinit var adapter: RecyclerArrayAdapter<TransportListItemBean>
    /**
     * Copy of the adapter's items that the click handler reads by position, so it has to be
     * cleared and filled together with the adapter.
     */
    internal var mModelList: MutableList<TransportListItemBean> = ArrayList()
    /**
     * Both ids are sent as request parameters; the empty defaults are replaced in initData before
     * the request is made.
     */
    var sourceMergeId = ""
    var destinationMergeId = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_choose_transfer_order_no)
        setStatusBarWhite()
        initData()
        initListener()
    }

    private fun initListener() {
        findViewById<RelativeLayout>(R.id.rl_back).setOnClickListener { finish() }
    }

    override fun initData() {
        val tv_title = findViewById<TextView>(R.id.tv_title)
        tv_title.text = "调运单号"

        // getStringExtra gives null for a missing key, and Kotlin's toString on null yields the
        // text "null", which is then sent as the parameter.
        sourceMergeId = intent.getStringExtra("sourceMergeId").toString()
        destinationMergeId = intent.getStringExtra("destinationMergeId").toString()

        findViewById<EasyRecyclerView>(R.id.actonEasyrecycleview).layoutManager = LinearLayoutManager(this)
        adapter = object : RecyclerArrayAdapter<TransportListItemBean>(this) {
            override fun OnCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
                return ChooseOrderItemViewHolder(parent)
            }
        }
        findViewById<EasyRecyclerView>(R.id.actonEasyrecycleview).adapter = adapter
        getData(true, true)
        // Position i matches mModelList because both lists received the same items in the same
        // order; clicks that FastClickUtils reports as too quick are dropped.
        adapter.setOnItemClickListener { i ->
            if (!FastClickUtils.isFastClick()) {
                val intent = Intent()
                intent.putExtra("model", mModelList[i])
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }

    }

    //获取数据
    private fun getData(isFirstLoad: Boolean, isShowLoadding: Boolean) {
        val map = MapUtils.createMap()
        map["sourceMergeId"] = sourceMergeId
        map["destinationMergeId"] = destinationMergeId
        val observable = Api.getDefault().transport_list(map)
        HttpUtil.getInstance().toSubscribe(
                observable,
                object : ProgressSubscriber<MutableList<TransportListItemBean>>(this) {
                    override fun _onNext(ls: MutableList<TransportListItemBean>) {
                        // On a first load both lists are emptied before the new results are added,
                        // otherwise results pile up; this screen calls getData once, with true.
                        if (isFirstLoad) {
                            adapter.clear()
                            mModelList.clear()
                        }
                        adapter.addAll(ls)
                        mModelList.addAll(ls)
                    }
                },
                "transport_list",
                ActivityLifeCycleEvent.DESTROY,
                lifecycleSubject,
                false, true,
                isShowLoadding
        )
    }
}
