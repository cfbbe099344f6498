/*
 * Shows the details of one lease device and lets the user pick a service branch, call it or
 * navigate to the device. The device is read from the fragment arguments and drawn into text,
 * price, a detail page, an explanation image and a picture banner. When GPS is on, a progress
 * dialog and a single location fix start; the listener asks the view model for branches near that
 * fix, and the branchList observer closes the dialog and preselects the first branch. selectBranch
 * is then shared by the branch dialog, the call button and the distance text. Scrolling past the
 * label row shows a pinned copy of the detail and explanation tabs.
 */
package com.renromex.tutuba.ui.activity.compressor.lease

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.baidu.location.BDLocation
import com.baidu.location.BDLocationListener
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.gson.reflect.TypeToken
import com.renromex.helmetclient.common.BaseFragment
import com.renromex.helmetclient.view.dialog.DialogUtil
import com.renromex.tutuba.R
import com.renromex.tutuba.baidumap.BaiduMapLocationServer
import com.renromex.tutuba.common.GlideEngine
import com.renromex.tutuba.model.LeaseDevice
import com.renromex.tutuba.permission.PermissionManager
import com.renromex.tutuba.ui.activity.compressor.bean.CompressorDevice
import com.renromex.tutuba.ui.activity.compressor.dialog.CompressorLeaseChooseServiceDialog
import com.renromex.tutuba.utils.ActivityUtils
import com.renromex.tutuba.utils.GsonUtils
import com.renromex.tutuba.utils.MapUtils
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.util.BitmapUtil
import com.util.GpsUtil
import com.renromex.tutuba.utils.ToastUtils
import com.youth.banner.loader.ImageLoader
import kotlinx.android.synthetic.main.compressor_lease_detail_fragment.*
import java.util.ArrayList

/**
 * 租赁设备详情
 */
class CompressorLeaseDetailFragment : BaseFragment() {

    /**
     * Built once, on the first open, with the branchList held at that moment, and reused on every
     * later open.
     */
    private var branchDialog: CompressorLeaseChooseServiceDialog? = null
    private lateinit var viewModel: CompressorLeaseDetailViewModel

    /**
     * Stays empty until the observer gets a non-empty list; a null or empty result leaves the
     * previous list in place.
     */
    private var branchList: List<LeaseDevice> = ArrayList()
    /**
     * Starts as the first branch returned and is replaced by picks in the dialog; while it is null
     * the call button does nothing.
     */
    private var selectBranch: LeaseDevice? = null

    /**
     * 顶部版面高度
     */
    private var mTitleHeight = 0

    private var mReleaseId = -1
    private var mDistance = ""
    /**
     * Filled by the setter and filled again from the arguments in initData, so both the location
     * callback and the navigation code read it here.
     */
    private var mLeaseDevice: CompressorDevice? = null
    /**
     * Created in initView; preview dereferences it with !!, so a banner tap needs initView to have
     * run.
     */
    private var pictureSelector: PictureSelector? = null

    //定位相关
    private var mBdLocation: BDLocation? = null
    /**
     * Assigned only in getLocation, which runs only when GPS is on.
     */
    private lateinit var mLocationServer: BaiduMapLocationServer
    /**
     * With both a fix and a device, it requests branches and leaves the progress dialog for the
     * observer to close; in every other case it closes the dialog itself.
     */
    private val mLocationListener =
        BDLocationListener { location ->
            if (null != location) {
                mBdLocation = location
                mLeaseDevice?.let {
                    viewModel.getBranchList(location.latitude, location.longitude, it.modeId)
                }
            }
            if (null == location || null == mLeaseDevice) {
                DialogUtil.dismissProgressDialog()
            }
            // The server stops after the first callback, whether or not a fix came, so at most one
            // branch request is made per location request.
            mLocationServer.stop()
        }

    /**
     * Chained setters; mLeaseDevice must be set before initData, which renders it, and before the
     * location callback, which needs its modeId. The device is kept in the arguments, so a fragment
     * that the system makes anew still has it.
     */
    fun setReleaseId(releaseId: Int): CompressorLeaseDetailFragment {
        mReleaseId = releaseId
        return this
    }

    fun setDistance(distance: String): CompressorLeaseDetailFragment {
        mDistance = distance
        return this
    }

    fun setCompressDevice(device: CompressorDevice?):CompressorLeaseDetailFragment{
        mLeaseDevice = device
        // The key must match the one read in initData.
        arguments = Bundle().apply { putParcelable("compressor_lease_data", device) }
        return this
    }

    companion object {
        /**
         * Returns a bare fragment; callers chain the setters onto it.
         */
        fun newInstance() = CompressorLeaseDetailFragment()
    }

    override fun layoutId(): Int {
        return R.layout.compressor_lease_detail_fragment
    }

    override fun initViewModel() {
        viewModel = ViewModelProvider(this).get(CompressorLeaseDetailViewModel::class.java)
        // Location and the branch lookup run only with GPS on; otherwise no dialog appears and
        // branches are never loaded.
        if(GpsUtil.isOPen(requireContext())){
            DialogUtil.showProgressDialog(requireContext())
            getLocation()
        }
    }

    override fun initData() {
        // The arguments win over any value the setter left in the field.
        mLeaseDevice = arguments?.getParcelable("compressor_lease_data")
        setData(mLeaseDevice)

        // Tied to the view lifecycle. The dialog is closed on every emission, including an empty
        // list, so the spinner never outlives the request.
        viewModel.branchList.observe(viewLifecycleOwner, Observer {
            DialogUtil.dismissProgressDialog()
            if(!it.isNullOrEmpty()){
                branchList = it

                branch_tv.visibility = View.VISIBLE
                // The first entry is the default branch until the user picks another one in the
                // dialog.
                selectBranch = it[0]
                branch_tv.text = selectBranch?.deviceName
                // The distance string is in metres and shown in km to two decimals, e.g. "3456" gives
                // "距离: 3.46 公里". A null distance shows 0.00.
                distance_tv.text = String.format("距离: %.2f 公里", (selectBranch?.distance ?.toDouble() ?: 0.0) / 1000)
            }
        })
    }

    override fun initView() {
        pictureSelector = PictureSelector.create(this)
        showDetailView()
    }

    override fun initLis() {
        lease_now_btn.setOnClickListener {
            showBranchDialog()
        }

        telephone_btn.setOnClickListener {
            selectBranch?.let {
                if(!TextUtils.isEmpty(it.contactNumber)){
                    ActivityUtils.callPhone(it.contactNumber)
                }
            }
        }

        // Records the label row's on-screen Y when window focus changes. Only a non-zero reading
        // sticks, and later readings cannot overwrite it.
        device_data_label_lay.viewTreeObserver.addOnWindowFocusChangeListener {
            val location = IntArray(2)
            device_data_label_lay.getLocationOnScreen(location)

            if (mTitleHeight == 0) {
                mTitleHeight = location[1]
            }
        }

        //下方滑动时候顶部标题栏显示
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            scroll.setOnScrollChangeListener(View.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->

                if (scrollY > mTitleHeight - 110) {
                    device_data_label_top_lay.visibility = View.VISIBLE
                    device_data_label_line.visibility = View.VISIBLE
                } else {
                    device_data_label_top_lay.visibility = View.GONE
                    device_data_label_line.visibility = View.GONE
                }
            })
        }

        branch_tv.setOnClickListener {
            showBranchDialog()
        }

        detail_title_tv.setOnClickListener {
            showDetailView()
        }

        lease_show_tv.setOnClickListener {
            showExplainView()
        }

        detail_title_top_tv.setOnClickListener {
            showDetailView()
        }

        lease_show_top_tv.setOnClickListener {
            showExplainView()
        }

        location_iv.setOnClickListener {
            toMapNavigation()
        }
    }

    /**
     * The inline and pinned tab copies are kept in sync so both show the same selection.
     */
    private fun showExplainView(){
        explain_iv.visibility = View.VISIBLE
        detail_web.visibility = View.GONE
        detail_title_tv.isSelected = false
        detail_title_top_tv.isSelected = false
        lease_show_tv.isSelected = true
        lease_show_top_tv.isSelected = true
    }

    private fun showDetailView(){
        detail_web.visibility = View.VISIBLE
        explain_iv.visibility = View.GONE
        detail_title_tv.isSelected = true
        detail_title_top_tv.isSelected = true
        lease_show_tv.isSelected = false
        lease_show_top_tv.isSelected = false
    }

    @SuppressLint("SetTextI18n")
    private fun setData(device: CompressorDevice?) {
        // A null device leaves the layout at its defaults.
        device?:return

        setExplain(device.textPicturePath)
        setBanner(device.devicePictureAddress)

        mLeaseDevice = device
        name_tv.text = device.deviceTypeName
        model_tv.text = getString(R.string.device_model) + device.deviceMode
        function_tv.text = device.deviceRemark

        // For example, a monthPrice of 1500.0 gives "1500.00"; the format follows the default
        // locale.
        val price = String.format("%.2f", device.monthPrice)
        price_tv.text = getString(R.string.compressor_price_str, price)
        detail_web.loadData(device.deviceDetails)
        address_tv.text = "地址： " + device.addressInfo
        deposit_tv.text = "1月起租,押金 ${device.depositPrice} 元"

        function_tv.visibility = if(TextUtils.isEmpty(device.deviceRemark)) View.GONE else View.VISIBLE

    }

    /**
     * The path is a JSON array of image URLs and only the first is used. An empty path or empty
     * array falls back to the built-in picture.
     */
    private fun setExplain(path: String){
        var picture = "https://res.leasing.example/lease_explain.png"
        if(!TextUtils.isEmpty(path)){
            val picList: List<String>? = GsonUtils.getGson().fromJson(path, object :TypeToken<ArrayList<String>>(){}.type)
            picture = if(!picList.isNullOrEmpty()){
                picList[0]
            }else{
                "https://res.leasing.example/lease_explain.png"
            }
        }

        // Disk caching is off and a timestamp query is appended, so each call fetches the image
        // again rather than reusing a stored copy.
        val options = RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)
        Glide.with(this)
            .asBitmap()
            .load("$picture?${System.currentTimeMillis()}")
            .apply(options)
            .into(
                object : CustomTarget<Bitmap>() {
                    override fun onLoadCleared(placeholder: Drawable?) {

                    }

                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        explain_iv.setImageBitmap(BitmapUtil.getBitmap(resource,1080, true))
                    }
                })
    }

    /**
     * Banner pages are drawn with Glide and fitted inside the view without cropping.
     */
    private class GlideImageLoader : ImageLoader() {
        override fun displayImage(context: Context, path: Any, imageView: ImageView) {
            imageView.scaleType = ImageView.ScaleType.FIT_CENTER
            Glide.with(context).load(path).into(imageView)
        }
    }

    /**
     * An empty string hides the banner. Otherwise the string is parsed as a JSON array of URLs.
     */
    private fun setBanner(picAddrs: String) {
        if (TextUtils.isEmpty(picAddrs)) {
            banner.visibility = View.GONE
            return
        }

        val imgs: List<String> = GsonUtils.getGson().fromJson(picAddrs, object :TypeToken<ArrayList<String>>(){}.type)

        banner.setImageLoader(GlideImageLoader())

        banner.setDelayTime(5000)
        //轮播中去掉第一张图片
        if(imgs.size>1){
            banner.setImages(imgs.subList(1,imgs.size))
        }else{
            banner.setImages(imgs)
        }
        // The tap position is shifted back into the full list, so tapping "b" at page 0 previews
        // index 1 of ["a","b","c"].
        banner.setOnBannerListener { position ->
            preview(imgs, if(imgs.size>1) position + 1 else position)
        }
        banner.start()
    }

    /**
     * Wraps each URL in a LocalMedia with only its path set and opens the full-screen viewer at
     * the given index.
     */
    private fun preview(list: List<String>, position: Int) {
        val mediaList = ArrayList<LocalMedia>()
        for (i in list) {
            val localMedia = LocalMedia()
            localMedia.path = i
            mediaList.add(localMedia)
        }
        pictureSelector!!.themeStyle(R.style.picture_default_style)
            .imageEngine(GlideEngine.createGlideEngine())
            .openExternalPreview(position, mediaList)
    }

    /**
     * 定位
     */
    private fun getLocation(){
        // A new server is made on each call and the listener is registered before start, so the
        // first fix is not missed.
        mLocationServer = BaiduMapLocationServer(requireContext())
        mLocationServer.registerListener(mLocationListener)
        // Start runs from the permission callback; the listener above then stops the server again.
        PermissionManager.requestPermission_Location(requireActivity(), java.util.Observer { _, _ -> mLocationServer.start() }, null)
    }

    /**
     * The dialog gets the current device so it can show it alongside the branch choices.
     */
    private fun showBranchDialog(){
        if(branchDialog == null){
            branchDialog = CompressorLeaseChooseServiceDialog(requireContext(),branchList)
            branchDialog?.apply {
                this.mLeaseDevice = this@CompressorLeaseDetailFragment.mLeaseDevice
                onSelectItemListener = object : CompressorLeaseChooseServiceDialog.OnSelectItemListener{
                    override fun selectItem(item: LeaseDevice) {
                        selectBranch = item
                        this@CompressorLeaseDetailFragment.branch_tv.text = item.deviceName
                    }
                }
            }
        }
        // Showing a dialog on a finishing activity is skipped; a dialog that is already open is
        // not shown a second time.
        if(!requireActivity().isFinishing) {
            branchDialog?.let {
                if(!it.isShowing){
                    it.show()
                    // Called after show so the dialog marks the current branch each time it opens.
                    it.setSelectBranch(selectBranch)
                }
            }
        }
    }

    /**
     * Navigation needs a location fix; without one a toast is shown. The route goes from the fix
     * to the device's own coordinates and address.
     */
    private fun toMapNavigation(){
        if(mBdLocation == null){
            ToastUtils.show(R.string.compressor_location_fail)
            return
        }

        val startLatitude = mBdLocation!!.latitude
        val startLongitude = mBdLocation!!.longitude
        val startAddress = mBdLocation!!.addrStr

        val latitude = mLeaseDevice!!.latitude
        val longitude = mLeaseDevice!!.longitude
        val destAddress = mLeaseDevice!!.addressInfo

        openMapNavigation(startLatitude, startLongitude, startAddress,latitude, longitude, destAddress)
    }

    /**
     * Installed map apps are checked in a fixed order and the first one found is launched; if none
     * is installed, an alert explains that navigation is unavailable.
     */
    private fun openMapNavigation(startLatitude: Double, startLongitude: Double, startAddress: String, destLatitude: Double, destLongitude: Double, destAddress: String?){
        if (MapUtils.isBaiduMapInstalled()) {
            MapUtils.openBaiDuNavi(requireContext(),startLatitude,startLongitude,startAddress, destLatitude, destLongitude, destAddress)
        } else if (MapUtils.isGdMapInstalled()) {
            MapUtils.openGaoDeNavi(requireContext(),startLatitude,startLongitude,startAddress, destLatitude, destLongitude, destAddress)
        } else if (MapUtils.isTencentMapInstalled()) {
            MapUtils.openTencentMap(requireContext(),startLatitude,startLongitude,startAddress, destLatitude, destLongitude, destAddress)
        } else {
            val builder = AlertDialog.Builder(requireContext())
            builder.setMessage("当前手机未安装任何地图应用，建议您先下载安装百度地图再点击导航")
            builder.setPositiveButton("确定") { dialog, which -> dialog.dismiss() }
            builder.create().show()
        }
    }
}
