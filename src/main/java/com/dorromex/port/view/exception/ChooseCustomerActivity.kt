/*
 * Lets the user pick a loading or unloading place from a searchable list and hands the chosen
 * CustomerItemBean back to the caller as the activity result. The "type" extra is read once in
 * initData and then decides both the title and which API endpoint getData queries. getData runs on
 * start, on the search key, on the search button, and whenever the field is cleared. Each response
 * replaces modelList and the adapter contents together, so a clicked position can be looked up in
 * modelList.
 */
package com.dorromex.port.view.exception

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.dorromex.port.R
import com.dorromex.port.base.BaseActivity
import com.dorromex.port.model.order.CustomerItemBean
import com.dorromex.port.retrofit.http.Api
import com.dorromex.port.retrofit.http.HttpUtil
import com.dorromex.port.retrofit.http.ProgressSubscriber
import com.dorromex.port.retrofit.util.ActivityLifeCycleEvent
import com.dorromex.port.retrofit.util.MapUtils
import com.dorromex.port.utils.CommonUtils
import com.dorromex.port.utils.EmojiFilter
import com.dorromex.port.viewholer.ChooseCustomerItemViewHolder
import com.maning.imagebrowserlibrary.utils.FastClickUtils
import kotlinx.android.synthetic.main.activity_choose_customer.*
import rx.Observable

class ChooseCustomerActivity : BaseActivity() {

    lateinit var adapter : RecyclerArrayAdapter<CustomerItemBean>
    /**
     * Reassigned on every getData call to whichever endpoint mType selects.
     */
    var ob : Observable<*>? = null
    /**
     * Must hold the same items in the same order as the adapter, because the item click looks up
     * the result by adapter position.
     */
    private var modelList : MutableList<CustomerItemBean> = mutableListOf()
    var mType : String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_choose_customer)
        setStatusBarWhite()
        initData()
        initListener()
    }

    private fun initListener() {
        rl_back.setOnClickListener {
            finish()
        }
        accRlSearch.setOnClickListener {
            getData()
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun initData() {
        // A missing extra makes toString() yield the text "null", which is not "source", so the
        // unloading branch is taken.
        mType = intent.getStringExtra("type").toString()
        if(mType == "source"){
            tv_title.text = "装货地"
        }else{
            tv_title.text = "卸货地"
        }
        initSwipToRefresh(accEasyrecycleview, this@ChooseCustomerActivity)
        accEasyrecycleview.layoutManager = LinearLayoutManager(this@ChooseCustomerActivity)
        adapter = object : RecyclerArrayAdapter<CustomerItemBean>(this@ChooseCustomerActivity) {
            override fun OnCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
                return ChooseCustomerItemViewHolder(parent)
            }
        }
        accEasyrecycleview.adapter = adapter

        // Only the IME search action hides the keyboard and queries; returning false for other
        // actions leaves them to default handling.
        accEtSearchContent.setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                CommonUtils.hideSoft(this@ChooseCustomerActivity, accEtSearchContent)
                getData()
                return@OnEditorActionListener true
            }
            false
        })
        accEtSearchContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }
            // Clearing the field reloads the list without a keyword; typed text only triggers a
            // query through the search action or button.
            override fun afterTextChanged(s: Editable) {
                if (s.toString().isEmpty()) {
                    getData()
                }
            }
        })
        // Input is capped at 20 characters.
        accEtSearchContent.filters = arrayOf(EmojiFilter(), InputFilter.LengthFilter(20))
        // Returns the bean at the clicked position under the "model" extra with RESULT_OK, unless
        // FastClickUtils reports a rapid repeat tap.
        adapter.setOnItemClickListener {
            if (!FastClickUtils.isFastClick()) {
                var intent = Intent()
                intent.putExtra("model", modelList[it])
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
        adapter.clear()
        getData()
    }

    private fun getData(){
        val map = MapUtils.createMap()
        // The keyword key is left out of the map entirely when the field is empty.
        if (!isEmpty(accEtSearchContent.text.toString()))
            map["keyword"] = accEtSearchContent.text.toString()
        if (mType == "source") {
            ob = Api.getDefault().risk_pickup_point(map)
        } else {
            ob = Api.getDefault().risk_unload_point(map)
        }

        // Tagged "customer_list" and bound to the DESTROY lifecycle event via lifecycleSubject.
        HttpUtil.getInstance().toSubscribe(ob, object : ProgressSubscriber<List<CustomerItemBean>>(this) {

            override fun _onNext(ls: List<CustomerItemBean>) {
                // Both lists are cleared and refilled from the same response; for example, three
                // results fill positions 0 to 2 in each.
                modelList.clear()
                adapter.clear()
                modelList.addAll(ls)
                adapter.addAll(ls)
            }
        }, "customer_list", ActivityLifeCycleEvent.DESTROY, lifecycleSubject, false, false, true)
    }
}
