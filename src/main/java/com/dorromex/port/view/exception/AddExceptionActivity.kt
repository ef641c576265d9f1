/*
 * Collects an exception (risk) report on screen and sends it to the server with `Api.risk_add`.
 * Picker screens return their choices through `onActivityResult`: a location, the source and
 * destination customers, and a transport order that needs both merge ids first. Photos go through
 * `CommonApi` and come back as URLs in `resultImageUrl`. `modelList` holds those URLs, and
 * `localImageList` mirrors them for the grid, with an empty placeholder cell. EventBus is
 * registered in `initData` and unregistered in `onDestroy`, and a `SuggestEvent` removes a photo.
 */
package com.dorromex.port.view.exception

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.view.ViewGroup

import cn.finalteam.rxgalleryfinal.RxGalleryFinalApi

import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.dorromex.port.R
import com.dorromex.port.base.BaseActivity
import com.dorromex.port.base.MyApplication
import com.dorromex.port.model.event.AddRiskSuccess
import com.dorromex.port.model.event.SuggestEvent
import com.dorromex.port.model.order.CustomerItemBean
import com.dorromex.port.model.order.RiskListItemBean
import com.dorromex.port.model.order.TransportListItemBean
import com.dorromex.port.retrofit.http.Api
import com.dorromex.port.retrofit.http.HttpUtil
import com.dorromex.port.retrofit.http.ProgressSubscriber
import com.dorromex.port.retrofit.util.ActivityLifeCycleEvent
import com.dorromex.port.retrofit.util.CommonApi
import com.dorromex.port.retrofit.util.MapUtils
import com.dorromex.port.utils.CommonUtils
import com.dorromex.port.utils.CustomDialogManager
import com.dorromex.port.utils.GetTime
import com.dorromex.port.view.order.ChooseLocationActivity
import com.dorromex.port.viewholer.ExceptionImageViewHolder
import com.maning.imagebrowserlibrary.utils.FastClickUtils

import de.greenrobot.event.EventBus
import de.greenrobot.event.Subscribe

import kotlinx.android.synthetic.main.activity_add_exception.*

import java.io.File

class AddExceptionActivity : BaseActivity(), CommonApi.UpLoadImageParam {

    /**
     * Index of the last chosen risk level, passed back to the picker so it opens on the previous
     * choice.
     */
    var mRiskLevelSelectOptions = 0

    /**
     * Address and coordinates start from the application's current position and are replaced when
     * a location is picked.
     */
    var locationStr = ""
    var latStr = ""
    var lonStr = ""
    var localImagePath = ""

    /**
     * Merge ids of the selected source and destination customers and the id of the chosen
     * transport order; an empty string means not chosen and leaves the field out of the submit
     * map.
     */
    var paramSourceMergeId = ""
    var paramDestinationMergeId = ""
    var paramTransportId = ""


    /**
     * Request codes for the picker screens, told apart in `onActivityResult`; they only need to
     * differ from each other and from the image request codes.
     */
    val REQUEST_LOCATION_CODE = 1111
    val REQUEST_SOURCE_CODE = 1112
    val REQUEST_DESTINATION_CODE = 1113
    val REQUEST_ID_CODE = 1114

    /**
     * Server URLs of the uploaded photos, in display order; `SuggestEvent` positions index into
     * this list.
     */
    private var modelList: MutableList<String> = ArrayList()
    /**
     * Grid contents: every URL from `modelList`, plus a trailing "" placeholder while there are
     * fewer than four entries.
     */
    private var localImageList: MutableList<String> = ArrayList()
    lateinit var adapter: RecyclerArrayAdapter<String>

    /**
     * Risk level beans and their titles are kept as parallel lists, so a picker position indexes
     * both.
     */
    private var riskLevelList: MutableList<RiskListItemBean> = ArrayList<RiskListItemBean>()
    private var riskLevelStringList: MutableList<String> = ArrayList()

    var paramRiskLevelId = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_exception)
        setStatusBarWhite()

        initData()
        initListener()
    }

    /**
     * Each tap handler that opens a dialog or screen checks `FastClickUtils` first; the empty
     * branch drops repeated taps so the same screen is not launched twice.
     */
    private fun initListener() {
        rl_back.setOnClickListener { finish() }
        aaeRlWarn.setOnClickListener {
            if (FastClickUtils.isFastClick()) {
                //DO NOT HANDLE
            } else {
                CustomDialogManager.getInstance().showWarnDialog(this, riskLevelList)
            }
        }
        aaeLlRiskLevel.setOnClickListener {
            CommonUtils.hideSoft(this, aaeLlRiskLevel)
            // The picker shows `riskLevelStringList`, and the returned position is used to read
            // the title and id from `riskLevelList`.
            CommonUtils.showSelectOptionsWithPosition(this, riskLevelStringList, mRiskLevelSelectOptions, object : CommonUtils.OnOptionSelect {
                override fun selectData(position: Int, selectData: String?) {
                    aaeTvRiskLevel.text = riskLevelList.get(position).title
                    paramRiskLevelId = riskLevelList.get(position).id
                    mRiskLevelSelectOptions = position
                }
            })
        }
        aaeLlChooseTime.setOnClickListener { CommonUtils.getPickTimeWithMin(this, aaeTvTime) }
        aaeRlChooseLocation.setOnClickListener {
            if (FastClickUtils.isFastClick()) {

            } else {
                val intent = Intent(this, ChooseLocationActivity::class.java)
                intent.putExtra("address", locationStr)
                intent.putExtra("type", "searchInCity")
                startActivityForResult(intent, REQUEST_LOCATION_CODE)
            }
        }

        aaeLlSourceCustomer.setOnClickListener {
            if (FastClickUtils.isFastClick()) {

            } else {
                //选择装货
                val intent = Intent(this, ChooseCustomerActivity::class.java)
                intent.putExtra("type","source")
                startActivityForResult(intent, REQUEST_SOURCE_CODE)
            }

        }

        aaeLlDestinationCustomer.setOnClickListener {
            if (FastClickUtils.isFastClick()) {

            } else {
                val intent = Intent(this, ChooseCustomerActivity::class.java)
                intent.putExtra("type","destination")
                startActivityForResult(intent, REQUEST_DESTINATION_CODE)
            }
        }

        // The transport order picker needs both merge ids, so it is opened only after a source and
        // a destination are chosen; otherwise a toast names the missing one, checking the source
        // first.
        aaeLlOrderId.setOnClickListener {
            if (FastClickUtils.isFastClick()) {

            } else {
                if (isEmpty(paramSourceMergeId)) {
                    showToast("请选择装货地")
                } else {
                    if (isEmpty(paramDestinationMergeId)) {
                        showToast("请选择卸货地")
                    } else {
                        val intent = Intent(this, ChooseTransferOrderNoActivity::class.java)
                        intent.putExtra("sourceMergeId", paramSourceMergeId)
                        intent.putExtra("destinationMergeId", paramDestinationMergeId)
                        startActivityForResult(intent, REQUEST_ID_CODE)
                    }
                }
            }
        }

        aaeTvSubmit.setOnClickListener {
            if (FastClickUtils.isFastClick()) {

            } else {
                requestSubmit()
            }
        }


    }

    /**
     * Builds the request from the current fields and adds a key only when its value is non-empty,
     * so blank inputs are not sent at all.
     */
    private fun requestSubmit() {
        var map = MapUtils.createMap()

        if (!isEmpty(aaeEtShipNo.text.toString())) {
            map.put("objectNumber", aaeEtShipNo.text.toString())
        }
        if (!isEmpty(this.paramSourceMergeId)) {
            map.put("sourceMergeId", paramSourceMergeId)
        }
        if (!isEmpty(this.paramDestinationMergeId)) {
            map.put("destinationMergeId", paramDestinationMergeId)
        }
        if (!isEmpty(paramTransportId)) {
            map.put("transportId", paramTransportId)
        }
        if (!isEmpty(paramRiskLevelId)) {
            map.put("riskLevelId", paramRiskLevelId)
        }
        if (!isEmpty(aaeEtLocation.text.toString())) {
            map.put("address", aaeEtLocation.text.toString())
        }
        if (!isEmpty(aaeEtRemark.text.toString())) {
            map.put("remarks", aaeEtRemark.text.toString())
        }
        if (!isEmpty(aaeTvTime.text.toString())) {
            map.put("occurrenceTime", aaeTvTime.text.toString())
        }

        // Joins the non-empty URLs, each followed by a comma, so ["a","b"] builds "a,b," before
        // `CommonUtils.removeLastPre` is applied.
        if (modelList.size > 0) {
            var images: String = ""
            for (m in this.modelList) {
                if (!isEmpty(m)) {
                    images = "${images}${m},"
                }
            }
            images = CommonUtils.removeLastPre(images)
            map.put("imagePath", images)
        }

        var observable = Api.getDefault().risk_add(map)
        // On success, posts `AddRiskSuccess` for other subscribers and shows a success message;
        // the call is tied to `lifecycleSubject` with the DESTROY event.
        HttpUtil.getInstance().toSubscribe(observable, object : ProgressSubscriber<List<Any>>(this@AddExceptionActivity) {
            override fun _onNext(ls: List<Any>) {
                EventBus.getDefault().post(AddRiskSuccess())
                CommonUtils.showSuccess(this@AddExceptionActivity, "提交成功")
            }

        }, "risk_add", ActivityLifeCycleEvent.DESTROY, lifecycleSubject, false, false, true)
    }


    override fun initData() {
        tv_title.text = "新增异常"
        // Registration here is matched by the unregister call in `onDestroy`.
        EventBus.getDefault().register(this)
        locationStr = MyApplication.getInstances().currentAddress
        aaeEtLocation.setText(locationStr)
        latStr = MyApplication.getInstances().currentlatitude
        lonStr = MyApplication.getInstances().currentlongitude

        val mGetTime = GetTime.getInstance()
        // Defaults the occurrence time to the current date, formatted by `GetTime`, until the user
        // picks another.
        aaeTvTime.text = mGetTime.Format(mGetTime.GetDate(), 0)


        // Two-column grid with vertical scrolling turned off, so the photo cells do not scroll on
        // their own.
        aaeErvPicture.setLayoutManager(object : GridLayoutManager(this, 2) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        })
        adapter = object : RecyclerArrayAdapter<String>(this) {
            override fun OnCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<String> {
                return ExceptionImageViewHolder(parent)
            }
        }
        aaeErvPicture.setAdapter(adapter)
        adapter.clear()


        // Starts with only the empty placeholder, so the first cell opens the image picker.
        localImageList.add("")
        adapter.addAll(localImageList)

        // Only the placeholder cell (empty string) starts a permission check and image selection;
        // taps on existing photos do nothing here.
        adapter.setOnItemClickListener {
            if (isEmpty(localImageList.get(it))) {
                CommonApi.getInstance().checkPermission(this, "risk", "user/feedback", "image", "", "", this)
            }

        }


        // Loads the risk levels and rebuilds both parallel lists from the result, replacing any
        // earlier contents.
        getRiskLevel(object : IRiskLevelData {
            override fun resultData(list: List<RiskListItemBean>) {
                riskLevelList.clear()
                riskLevelList.addAll(list)

                riskLevelStringList.clear()
                for (b in riskLevelList) {
                    riskLevelStringList.add(b.title)
                }
            }
        })

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results other than RESULT_OK are ignored, and the current selections stay as they were.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_LOCATION_CODE) {
                locationStr = data!!.getStringExtra("address")!!
                latStr = data.getStringExtra("lat")!!
                lonStr = data.getStringExtra("lon")!!
                aaeEtLocation.setText(locationStr)
            } else if (requestCode == RxGalleryFinalApi.TAKE_IMAGE_REQUEST_CODE) {
                //拍照
                localImagePath = RxGalleryFinalApi.fileImagePath.path
                // Passing `this` as the `UpLoadImageParam` makes the upload report back through
                // `resultImageUrl` or `resultImageFail`.
                CommonApi.getInstance().setPath(this, "risk", "user/feedback", localImagePath, this)
            } else if (requestCode == CommonApi.LOCAL_SELECT_PHOTO) {
                //相册
                if (data == null) {
                    return
                }
                var uri = data.data
                CommonApi.getInstance().setSelectPhotoPathAndQ(this, uri, "risk", "transport/upload_image", this)
            } else if (requestCode == REQUEST_SOURCE_CODE) {
                val model = data!!.getSerializableExtra("model") as CustomerItemBean
                // Picking the same source again returns early, so the chosen transport order is
                // kept.
                if (model.id.equals(this.paramSourceMergeId)) {
                    return
                }

                aaeTvSourceCustomer.text = model.customerName
                this.paramSourceMergeId = model.id

                // A new source can change which transport orders apply, so the chosen order is
                // cleared; the destination branch does the same.
                paramTransportId = ""
                aaeTvOrderId.text = ""


            } else if (requestCode == REQUEST_DESTINATION_CODE) {

                val model = data!!.getSerializableExtra("model") as CustomerItemBean
                if (model.id.equals(this.paramDestinationMergeId)) {
                    return
                }

                aaeTvDestinationCustomer.text = model.customerName
                this.paramDestinationMergeId = model.id

                paramTransportId = ""
                aaeTvOrderId.text = ""
            } else if (requestCode == REQUEST_ID_CODE) {
                // Stores the transport number for display and its id for the submit map.
                val model = data!!.getSerializableExtra("model") as TransportListItemBean
                aaeTvOrderId.text = model.transportNo
                this.paramTransportId = model.id

            }
        }
    }

    /**
     * Appends the uploaded URL and rebuilds the grid from `modelList`. Example: with three URLs
     * already stored, the fourth fills the grid to four cells with no placeholder left, so no
     * further photo can be added.
     */
    override fun resultImageUrl(localPath: String?, url: String?, file: File?) {
        dismissCommonDialog()


        localImageList.clear()
        modelList.add(url!!)
        for (m in this.modelList) {
            localImageList.add(m)
        }
        if (localImageList.size < 4) {
            localImageList.add("")
        }

        adapter.clear()
        adapter.addAll(localImageList)


    }

    /**
     * Only closes the progress dialog; the lists and grid stay unchanged.
     */
    override fun resultImageFail() {
        dismissCommonDialog()
    }

    /**
     * Handles a photo removal: `event.position` is a `modelList` index, and the grid is rebuilt
     * the same way as after an upload, so a placeholder comes back once there are fewer than four
     * photos.
     */
    @Subscribe
    fun event(event: SuggestEvent) {
        var position = event.position
        modelList.removeAt(position)


        localImageList.clear()

        for (m in this.modelList) {
            localImageList.add(m)
        }


        if (localImageList.size < 4) {
            localImageList.add("")
        }

        adapter.clear()
        adapter.addAll(localImageList)
    }


    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
