/*
 * Shows one exception record fetched by the id passed in the intent, including a two-column grid
 * of its images. initData reads the id, asks BaseActivity's getRiskLevel for the risk level list
 * used by the warning dialog, sets up the grid and then requests risk_detail. When that reply
 * arrives, its first element becomes mModel, and setUI copies its fields into the text views and
 * splits imagePath into the grid adapter. The risk level and detail requests do not depend on each
 * other, so either may finish first.
 */
package com.dorromex.port.view.exception

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.jude.easyrecyclerview.EasyRecyclerView
import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.dorromex.port.R
import com.dorromex.port.base.BaseActivity
import com.dorromex.port.model.order.RiskDetailBean
import com.dorromex.port.model.order.RiskListItemBean
import com.dorromex.port.retrofit.http.Api
import com.dorromex.port.retrofit.http.HttpUtil
import com.dorromex.port.retrofit.http.ProgressSubscriber
import com.dorromex.port.retrofit.util.ActivityLifeCycleEvent
import com.dorromex.port.retrofit.util.MapUtils
import com.dorromex.port.utils.CustomDialogManager
import com.dorromex.port.viewholer.ExceptionDetailImageViewHolder
import com.maning.imagebrowserlibrary.utils.FastClickUtils

class ExceptionDetailActivity : BaseActivity() {

    lateinit var adapter: RecyclerArrayAdapter<String>
    /**
     * Assigned only in the risk_detail callback; setUI must not run before that, since reading an
     * unset lateinit property throws.
     */
    lateinit var mModel: RiskDetailBean
    /**
     * Filled by the getRiskLevel callback and passed to the warning dialog.
     */
    private var riskLevelList: MutableList<RiskListItemBean> = ArrayList()
    var mId = ""
    private val modelList = ArrayList<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_exception_detail)
        setStatusBarWhite()
        initData()
        initListener()
    }

    private fun initListener() {
        findViewById<RelativeLayout>(R.id.rl_back).setOnClickListener { finish() }
        // The dialog receives whatever riskLevelList holds at click time, which stays empty until
        // the getRiskLevel callback has filled it.
        findViewById<RelativeLayout>(R.id.aedRlWarn).setOnClickListener {
            if (!FastClickUtils.isFastClick()) {
                CustomDialogManager.getInstance().showWarnDialog(this, riskLevelList)
            }
        }
    }

    override fun initData() {
        val tv_title = findViewById<TextView>(R.id.tv_title)
        tv_title.text = "异常详情"
        mId = intent.getStringExtra("id").toString()
        //获取风险等级数据集合
        getRiskLevel(object : BaseActivity.IRiskLevelData {
            override fun resultData(list: MutableList<RiskListItemBean>?) {
                // Clearing first means a second callback replaces the list rather than adding to
                // it.
                riskLevelList.clear()
                riskLevelList.addAll(list!!)
            }
        })
        // Two columns, so for example three image paths take two rows, with the second row half
        // full.
        findViewById<EasyRecyclerView>(R.id.aedErvPicture).layoutManager = object : GridLayoutManager(this, 2) {
            //列表本身不纵向滚动
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        adapter = object : RecyclerArrayAdapter<String>(this) {
            override fun OnCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<String> {
                return ExceptionDetailImageViewHolder(parent)
            }
        }
        findViewById<EasyRecyclerView>(R.id.aedErvPicture).adapter = adapter
        adapter.clear()
        getData()
    }

    //获取数据
    private fun getData() {
        val map = MapUtils.createMap()
        map["id"] = mId
        val observable = Api.getDefault().risk_detail(map)
        HttpUtil.getInstance().toSubscribe(
                observable,
                object : ProgressSubscriber<MutableList<RiskDetailBean>>(this) {
                    override fun _onNext(ls: MutableList<RiskDetailBean>) {
                        // The reply is a list, but only its first element is shown.
                        mModel = ls[0]
                        setUI()
                    }
                },
                "risk_detail",
                ActivityLifeCycleEvent.DESTROY,
                lifecycleSubject,
                false, false,
                true
        )
    }

    private fun setUI() {
        findViewById<TextView>(R.id.aedTvObjectNumber).text = mModel.objectNumber
        findViewById<TextView>(R.id.aedTvSourceMergeShowName).text = mModel.sourceMergeShowName
        findViewById<TextView>(R.id.aedTvDestinationMergeShowName).text = mModel.destinationMergeShowName
        findViewById<TextView>(R.id.aedTvTransportNo).text = mModel.transportNo
        findViewById<TextView>(R.id.aedTvRiskLevelName).text = mModel.riskLevelName
        findViewById<TextView>(R.id.aedTvAddress).text = mModel.address
        findViewById<TextView>(R.id.aedTvOccurrenceTime).text = mModel.occurrenceTime
        findViewById<TextView>(R.id.aedTvRemarks).text = mModel.remarks

        if (!isEmpty(mModel.imagePath)) {
            // Paths are comma separated, so "a.jpg,b.jpg" gives two grid items; clearing first
            // keeps a repeated setUI from duplicating images.
            val imagePaths = mModel.imagePath.split(",")
            adapter.clear()
            adapter.addAll(imagePaths)
        }
    }
}
