/*
 * Shows an order screen for leasing a compressor from one branch and turns the user's choices into
 * a payment request. The lease device and compressor device are passed in through the chained
 * setters before the fragment starts. initViewModel fills the views from them, and initData loads
 * the selectable lease terms. The amount, term, accessory counts, delivery mode and address are
 * kept in fields that setBotTotal and leaseNow both read, so the total on screen and the total
 * sent use the same formula. Choosing an address other than the branch's own starts a Baidu
 * driving-route search, whose distance sets the delivery fee.
 */
package com.renromex.tutuba.ui.activity.compressor.lease

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.route.BikingRouteResult
import com.baidu.mapapi.search.route.DrivingRouteResult
import com.baidu.mapapi.search.route.IndoorRouteResult
import com.baidu.mapapi.search.route.MassTransitRouteResult
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener
import com.baidu.mapapi.search.route.RoutePlanSearch
import com.baidu.mapapi.search.route.TransitRouteResult
import com.baidu.mapapi.search.route.WalkingRouteResult
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.renromex.helmetclient.common.BaseFragment
import com.renromex.tutuba.R
import com.renromex.tutuba.baidumap.BaiduMapUtils
import com.renromex.tutuba.model.Address
import com.renromex.tutuba.model.Deploy
import com.renromex.tutuba.model.EquipmentPart
import com.renromex.tutuba.model.LeaseDevice
import com.renromex.tutuba.model.PayData
import com.renromex.tutuba.okhttp.OkHttpManager
import com.renromex.tutuba.okhttp.request.RequestUrl
import com.renromex.tutuba.okhttp.result.OkHttpCallBack
import com.renromex.tutuba.okhttp.result.OkHttpResult
import com.renromex.tutuba.ui.activity.compressor.bean.CompressorDevice
import com.renromex.tutuba.ui.activity.compressor.dialog.CompressorLeaseChooseServiceDialog
import com.renromex.tutuba.ui.activity.lease.AddressListActivity
import com.renromex.tutuba.ui.activity.lease.adapter.LeaseTimeAdapter
import com.renromex.tutuba.ui.activity.pay.PayActivity
import com.renromex.tutuba.ui.dialog.DispatchingModeDialog
import com.renromex.tutuba.ui.widget.AmountView
import com.renromex.tutuba.utils.ColorUtils
import com.renromex.tutuba.utils.GsonUtils
import com.renromex.tutuba.utils.ToastUtils
import kotlinx.android.synthetic.main.compressor_lease_pay_fragment.*
import java.util.ArrayList
import java.util.HashMap

class CompressorLeasePayFragment : BaseFragment() {

    /**
     * Built once on first use, so it keeps the branchList that was set when it was created.
     */
    private var branchDialog: CompressorLeaseChooseServiceDialog? = null
    /**
     * Lease-term options from the deploy service; stays null until loadDeviceType succeeds.
     */
    private var mTypes: List<Deploy>? = null
    private lateinit var viewModel: CompressorLeasePayViewModel
    private var mTimeDialog: OptionsPickerView<Any>? = null
    private var mModeDialog: DispatchingModeDialog? = null
    /**
     * Currently chosen lease term; confirm does nothing while this is null.
     */
    private var mDeploy: Deploy? = null
    private var mAdapter: LeaseTimeAdapter? = null
    private var mCompressorDevice: CompressorDevice? = null
    private var mLeaseDevice: LeaseDevice? = null
    /**
     * Monthly price and per-unit deposit, both copied from the compressor device in setLeaseData.
     */
    private var mPrice: Double = 0.0
    private var mDeposit: Double = 0.0
    private var mParts: List<EquipmentPart>? = null
    /**
     * 0 until a delivery mode is picked, then 1 or 2 as set in showModeDialog.
     */
    private var mSendType: Int = 0
    private var mAddress: Address? = null
    private var mAmount: Int = 1
    /**
     * Integer taken from the chosen term's values, used as the multiplier on the monthly price.
     */
    private var mDeployValue: Int = 1
    private var branchList: ArrayList<LeaseDevice> = arrayListOf()
    /**
     * Driving distance to the chosen address in metres. It starts at 1, drops to 0 while a new
     * route is pending, and confirm treats 0 or less as not ready.
     */
    private var mRouteDistance: Int = 1
    /**
     * Kept equal to the current lease device's releaseId; getLeaseData sends it as its request
     * parameter.
     */
    private var mRelesaeId: Int = 0

    override fun layoutId(): Int {
        return R.layout.compressor_lease_pay_fragment
    }

    companion object {
        fun newInstance(): CompressorLeasePayFragment {
            return CompressorLeasePayFragment()
        }
    }

    /**
     * Returns this so it can be chained after newInstance; call it before the fragment starts.
     */
    fun setLeaseDevice(leaseDevice: LeaseDevice, branchList: ArrayList<LeaseDevice>): CompressorLeasePayFragment {
        this.mLeaseDevice = leaseDevice
        mRelesaeId = leaseDevice.releaseId
        this.branchList = branchList
        return this
    }

    /**
     * Must be called before initViewModel, which dereferences the stored device with !!.
     */
    fun setCompressorDevice(compressorDevice: CompressorDevice): CompressorLeasePayFragment {
        this.mCompressorDevice = compressorDevice
        return this
    }

    override fun initViewModel() {
        viewModel = ViewModelProvider(this@CompressorLeasePayFragment).get(CompressorLeasePayViewModel::class.java)
        // A null lease device makes setLeaseData return at once and leaves the views empty.
        setLeaseData(mLeaseDevice, mCompressorDevice!!)
    }

    override fun initView() {
        dispatching_mode_title_tv.text = Html.fromHtml(getString(R.string.dispatching_mode2))
        dispatching_address_title_tv.text = Html.fromHtml(getString(R.string.dispatching_address2))
    }

    /**
     * Every listener ends in a field update plus a recompute or a dialog; none of them calls the
     * server directly.
     */
    override fun initLis() {
        amount_view.setOnAmountChangeListener(object : AmountView.OnAmountChangeListener {
            override fun onAmountChange(view: View?, amount: Int) {
                mAmount = amount
                setBotTotal()
            }
        })

        dispatching_mode_tv.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                showModeDialog()
            }
        })

        dispatching_address_tv.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // The picked address comes back through onActivityResult under the same request
                // code, 1014.
                startActivityForResult(Intent(requireContext(), AddressListActivity::class.java).putExtra("is_from_select_address",true), 1014)
            }
        })

        confirm_btn.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // A null term means the term options have not loaded yet, so the click is ignored
                // without a message.
                if(mDeploy == null){
                    return
                }
                if (mSendType == 0){
                    ToastUtils.showShort(getString(R.string.please_select_dispatching_mode))
                    return
                }
                // For mode 2, an address counts as usable if none was picked and the branch has a
                // positive addressId, or a picked address matches the branch's, or a route
                // distance has been computed for it.
                if(mSendType == 2){
                    if(mAddress == null){
                        if(mLeaseDevice!!.addressId <= 0){
                            ToastUtils.showShort("请选择收货地址")
                            return
                        }
                    }else if(mAddress!!.addressId != mLeaseDevice!!.addressId && mRouteDistance <= 0){
                        ToastUtils.showShort("请选择收货地址")
                        return
                    }
                }
                leaseNow()
            }

        })
        lease_time_lay.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                showTimeDialog()
            }
        })
    }

    /**
     * A selection swaps the current lease device and redraws everything from it through
     * setLeaseData.
     */
    private fun showBranchDialog(){
        if (branchDialog == null) {
            branchDialog = CompressorLeaseChooseServiceDialog(requireContext(), branchList)
            branchDialog!!.onSelectItemListener = object : CompressorLeaseChooseServiceDialog.OnSelectItemListener {
                override fun selectItem(item: LeaseDevice) {
                    mLeaseDevice = item
                    branch_tv.text = mLeaseDevice!!.deviceName
                    setLeaseData(mLeaseDevice, mCompressorDevice!!)
                }

            }
        }
        // setSelectBranch is called after show so the dialog marks the device currently in use.
        if (!requireActivity().isFinishing && !branchDialog!!.isShowing) {
            branchDialog!!.show()
            branchDialog!!.setSelectBranch(mLeaseDevice)
        }
    }

    override fun initData() {
        loadDeviceType()
    }

    /**
     * Reloads the lease device for mRelesaeId and passes the parsed result to setLeaseData; a JSON
     * parse failure shows a toast instead.
     */
    private fun getLeaseData(){
        val map = HashMap<String, String>()
        map["releaseId"] = mRelesaeId.toString()
        val okHttpCallBack = object :OkHttpCallBack(){
            override fun onSuccess(result: OkHttpResult) {
                try {
                    if (result.code == 0){
                        val bean = GsonUtils.GsonToBean(result.body, LeaseDevice::class.java)
                        setLeaseData(bean, mCompressorDevice!!)
                    }else{
                        ToastUtils.showLong(result.message)
                    }
                }catch (e: JsonSyntaxException){
                    ToastUtils.showLong("服务器返回数据解析异常")
                }
            }

            override fun onError(msg: String?) {
                ToastUtils.showShort(msg)
            }


        }
        OkHttpManager.startGet(RequestUrl.DeviceService.LEASE_LEASE_NOW, map, okHttpCallBack)
    }

    /**
     * Picks the first address whose defaultFlag equals "1" and applies it through setAddress;
     * errors and parse failures are ignored without a message.
     */
    private fun getAddressList(){
        OkHttpManager.startGet(RequestUrl.DeviceService.ADDRESS_LIST, null, object : OkHttpCallBack() {
            override fun onSuccess(result: OkHttpResult) {
                try {
                    if (result.code == 0) {
                        val addressList: List<Address>? = GsonUtils.getGson().fromJson(result.body,
                            object : TypeToken<java.util.ArrayList<Address>>() {}.type)
                        if (addressList != null && !addressList.isEmpty()) {
                            for (address in addressList) {
                                if ("1" == address.defaultFlag) {
                                    setAddress(address)
                                    break
                                }
                            }
                        }
                    } else {
                        ToastUtils.showLong(result.message)
                    }
                } catch (e: JsonSyntaxException) {
                }
            }

            override fun onError(msg: String?) {
            }

        })
    }

    /**
     * Requests the deploy entries stored under the key rent_month_code and parses them into
     * mTypes.
     */
    private fun loadDeviceType(){
        val map = HashMap<String, String>()
        map["deployKey"] = "rent_month_code"
        val okHttpCallBack = object :OkHttpCallBack(){
            override fun onSuccess(result: OkHttpResult) {
                try {
                    if (result.code == 0){
                        mTypes = GsonUtils.getGson().fromJson(result.body, object : TypeToken<java.util.ArrayList<Deploy>>() {}.getType())
                        if (mTypes != null && !mTypes!!.isEmpty()) {
                            // Whichever finishes later, this load or setLeaseData, applies term 0,
                            // so the total is always computed with both the term and the price
                            // present.
                            updateLeaseValue(0)
                        }
                    }else{
                        ToastUtils.showLong(result.message)
                    }
                }catch (e: JsonSyntaxException){
                    ToastUtils.showLong("服务器返回数据解析异常")
                }
            }

            override fun onError(msg: String?) {
                ToastUtils.showLong(msg)
            }


        }
        OkHttpManager.startGet(RequestUrl.DeviceService.SYS_DEPLOY, map, okHttpCallBack)
    }

    /**
     * Copies the branch and compressor data into the views and fields, then reapplies term 0 so
     * the total uses the new price.
     */
    private fun setLeaseData(bean: LeaseDevice?, compressorDevice: CompressorDevice) {
        if(bean == null){
            return
        }
        mRelesaeId = bean.releaseId
        branch_tv.text = bean.deviceName
        name_tv.text = compressorDevice.deviceTypeName
        model_tv.text = getString(R.string.device_model) + compressorDevice.deviceMode
        mParts = bean.equipmentPartsDeploys
        setAccessoriesView()
        // devicePictureAddress holds a JSON array of image URLs, and only the first one is loaded.
        if (bean.devicePictureAddress != null && bean.devicePictureAddress.length > 0) {
            val list: List<String> = GsonUtils.getGson().fromJson(bean.devicePictureAddress, object : TypeToken<ArrayList<String?>?>() {}.type)
            list.firstOrNull()?.let { Glide.with(this).load(it).into(iv) }
        }
        mPrice = compressorDevice.monthPrice
        mDeposit = compressorDevice.depositPrice
        // When the device has no addressName, the address fields keep whatever text they already
        // had.
        if (!TextUtils.isEmpty(bean.addressName)) {
            dispatching_address_tv.text = bean.addressName
            consignee_tv.text = bean.consignee
            phone_tv.text = bean.consigneePhone
        }
        price_tv.text = getString(R.string.compressor_price_str, String.format("%.2f", mPrice))
        if (mTypes != null && !mTypes!!.isEmpty()) {
            updateLeaseValue(0)
        }
        if (!TextUtils.isEmpty(mLeaseDevice!!.distance)){
            dispatching_km_tv.text = "约 ${mLeaseDevice!!.distance} 公里"
        }
        if (mLeaseDevice!!.deliveryFee > 0){
            dispatching_price_tv.text = "约 ${mLeaseDevice!!.deliveryFee} 元"
        }
    }


    /**
     * The layout is cleared before adding rows, so calling this again for another device does not
     * stack old part rows.
     */
    private fun setAccessoriesView() {
        if (mParts == null || mParts!!.isEmpty()) {
            accessories_content_lay.visibility = View.GONE
        } else {
            accessories_content_lay.visibility = View.VISIBLE
            accessories_lay.removeAllViews()
            for (part in mParts!!) {
                accessories_lay.addView(getPartView(part))
            }
        }
    }

    /**
     * Each row edits its own EquipmentPart in place, so partTotal and the parts list sent by
     * leaseNow see the changed count.
     */
    private fun getPartView(part: EquipmentPart): View {
        val view: View = View.inflate(requireContext(), R.layout.accessories_content_view, null)
        val part_name_tv = view.findViewById<TextView>(R.id.part_name_tv)
        val price_tv = view.findViewById<TextView>(R.id.price_tv)
        val amount_view = view.findViewById<AmountView>(R.id.amount_view)
        // The part's starting quantity is passed as the widget's minimum value.
        amount_view.setMinValue(part.quantityOfAccessories)
        amount_view.setOnAmountChangeListener(object : AmountView.OnAmountChangeListener {
            override fun onAmountChange(view: View?, amount: Int) {
                part.quantityOfAccessories = amount
                setBotTotal()
            }
        })
        part_name_tv.text = part.partsName
        price_tv.text = String.format("单价: ¥ %.2f", part.price)
        return view
    }

    /**
     * Recomputed after any change to amount, term or part counts, and with the same formula as
     * leaseNow.
     */
    private fun setBotTotal() {
        // With price 100, amount 2, term value 3, deposit 500 and parts 50, this gives 600 + 1000
        // + 50 = 1650.
        val leasePrice: Double = mPrice * mAmount * mDeployValue + mAmount * mDeposit + partTotal
        total_tv.text = Html.fromHtml(getString(R.string.lease_now_total_text, mAmount, mAmount * mDeposit, leasePrice))
    }

    /**
     * Adds quantity times price for each part; quantities 2 and 1 at 30.0 and 15.5 give 75.5, and
     * a null list gives 0.0.
     */
    private val partTotal: Double
        get() {
            if (mParts == null) {
                return 0.0
            }
            var total = 0.0
            for (part in mParts!!) {
                total += part.quantityOfAccessories * part.price
            }
            return total
        }

    private fun showTimeDialog() {
        if (mTimeDialog == null) {
            //条件选择器初始化
            mTimeDialog = OptionsPickerBuilder(requireContext(), object : OnOptionsSelectListener {
                override fun onOptionsSelect(options1: Int, option2: Int, options3: Int, v: View) {
                    // Only the first wheel is used, and its index selects the entry in mTypes.
                    updateLeaseValue(options1)
                }
            }).setDividerColor(Color.parseColor("#BBBBBB"))
                .setBgColor(Color.parseColor("#F5F5F5"))
                .setLineSpacingMultiplier(1.8f)
                .setTextColorCenter(Color.parseColor("#333333"))
                .setCancelColor(ColorUtils.getColor(R.color.colorOrange))
                .setSubmitColor(ColorUtils.getColor(R.color.colorOrange))
                .isCenterLabel(true)
                .setLabels("", "", "")
                .setTitleText("")
                .setSelectOptions(0).build()
        }
        // Options are set on every open, so options loaded after the picker was built are shown.
        if (mTypes != null && !mTypes!!.isEmpty()) {
            mTimeDialog!!.setPicker(mTypes!!.map { it.deployName }.toList())
        }
        // If no options have ever been set, the picker is still shown, but with no entries.
        if (mTimeDialog != null && !requireActivity().isFinishing && !mTimeDialog!!.isShowing) {
            mTimeDialog!!.show()
        }
    }

    /**
     * The listener is set again on every open; it replaces the earlier one on the same dialog.
     */
    private fun showModeDialog() {
        if (mModeDialog == null) {
            mModeDialog = DispatchingModeDialog(requireContext())
        }
        mModeDialog!!.setDispatchingModeListener(object : DispatchingModeDialog.DispatchingModeListener {
            override fun modeType(mode: Int) {
                when (mode) {
                    // Dialog mode 0 maps to send type 1 and hides the address block; mode 1 maps
                    // to send type 2 and shows it.
                    0 -> {
                        mSendType = 1
                        requireView().findViewById<TextView>(R.id.dispatching_mode_tv).setText(R.string.take_their)
                        requireView().findViewById<LinearLayout>(R.id.address_lay).visibility = View.GONE
                    }
                    1 -> {
                        mSendType = 2
                        requireView().findViewById<TextView>(R.id.dispatching_mode_tv).setText(R.string.lessor_delivers)
                        requireView().findViewById<LinearLayout>(R.id.address_lay).visibility = View.VISIBLE
                    }
                }
            }

        })
        if (!requireActivity().isFinishing && !mModeDialog!!.isShowing) {
            mModeDialog!!.show()
        }
    }

    /**
     * Expects mTypes to be loaded and options1 to be a valid index; toInt throws
     * NumberFormatException if the term's values text is not an integer.
     */
    private fun updateLeaseValue(options1: Int) {
        mDeploy = mTypes!![options1]
        lease_time_tv.text = mDeploy!!.deployName
        mDeployValue = mDeploy!!.values.toInt()
        setBotTotal()
    }

    /**
     * Fills the consignee views at once, then decides the delivery distance and fee shown, and
     * only stores the address as mAddress last.
     */
    private fun setAddress(address: Address) {
        requireView().findViewById<TextView>(R.id.dispatching_address_tv).setText(address.addressInfo)
        requireView().findViewById<TextView>(R.id.consignee_tv).setText(address.consigneeName)
        requireView().findViewById<TextView>(R.id.phone_tv).setText(address.phoneNumber)
        if(address.addressId != mLeaseDevice!!.addressId){
            // Zeroing the distance blocks confirm until this address's route arrives.
            mRouteDistance = 0
            BaiduMapUtils.searchRoute(LatLng(java.lang.Double.valueOf(mLeaseDevice!!.latitude), java.lang.Double.valueOf(mLeaseDevice!!.longitude)), LatLng(address.latitude, address.longitude), object : OnGetRoutePlanResultListener {
                override fun onGetTransitRouteResult(transitRouteResult: TransitRouteResult) {}
                override fun onGetMassTransitRouteResult(massTransitRouteResult: MassTransitRouteResult) {}
                override fun onGetWalkingRouteResult(walkingRouteResult: WalkingRouteResult) {}
                // The result is used only when mAddress is by then this same address object, so a
                // route for an address that has since been replaced is dropped.
                override fun onGetDrivingRouteResult(drivingRouteResult: DrivingRouteResult) {
                    // With no route lines, mRouteDistance and the distance and fee text keep their
                    // earlier values.
                    if (drivingRouteResult.routeLines == null || mAddress !== address) {
                        return
                    }
                    // The first route line's distance is used, in metres; 12500 shows as 12.50 km,
                    // and with sendPrice 4 the fee shows as 50.00.
                    mRouteDistance = drivingRouteResult.routeLines[0].distance
                    view?.findViewById<TextView>(R.id.dispatching_km_tv)?.run {
                       this.text = "约 ${String.format("%.2f",
                            mRouteDistance / 1000F)} 公里"
                    }
                    view?.findViewById<TextView>(R.id.dispatching_price_tv)?.run {
                        this.text = "约 ${String.format("%.2f",
                            (mRouteDistance / 1000F * mLeaseDevice!!.sendPrice))} 元"
                    }
                    RoutePlanSearch.newInstance().destroy()
                }
                override fun onGetIndoorRouteResult(indoorRouteResult: IndoorRouteResult) {}
                override fun onGetBikingRouteResult(bikingRouteResult: BikingRouteResult) {}
            })
        }else if(mAddress != null){
            if(mAddress!!.addressId != mLeaseDevice!!.addressId){
                requireView().findViewById<TextView>(R.id.dispatching_km_tv).text = "约 ${mLeaseDevice!!.distance} 公里"
                requireView().findViewById<TextView>(R.id.dispatching_price_tv).text = "约 ${mLeaseDevice!!.deliveryFee} 元"
            }
        }
        mAddress = address
    }

    /**
     * Packs the order into a JSON map carried by PayData and opens the pay screen; the total is
     * stored both as text in the map and as a Double.
     */
    private fun leaseNow() {
        val data = PayData()
        val map = HashMap<String, Any?>()
        map["releaseId"] = mLeaseDevice!!.releaseId
        map["deviceNumber"] = mAmount
        map["rentalFee"] = String.format("%.2f", mPrice * mAmount * mDeployValue)
        // Falls back to "1" when no term is chosen; otherwise the term's own values text is sent.
        map["retalDuration"] = if (mDeploy == null) "1" else mDeploy!!.values
        map["depositFee"] = String.format("%.2f", mDeposit * mAmount)
        map["sendType"] = mSendType
        // Send type 1 adds no address, distance or fee fields.
        if(mSendType == 2){
            if(mAddress != null && mAddress!!.addressId != mLeaseDevice!!.addressId){
                map["addressId"] = mAddress!!.addressId
                map["sendDistance"] = mRouteDistance
                // mRouteDistance holds the route distance in metres, so 12500 m with sendPrice 4 sends
                // 50.0. The fee is a Float and is not rounded, unlike the two-decimal text shown.
                map["sendFee"] = mRouteDistance / 1000F * mLeaseDevice!!.sendPrice
            }else{
                map["addressId"] = mLeaseDevice!!.addressId
                map["sendDistance"] = mLeaseDevice!!.distance
                map["sendFee"] = mLeaseDevice!!.deliveryFee
            }
        }
        // Uses the same formula as setBotTotal, so the total sent matches the total on screen.
        val total = mPrice * mAmount * mDeployValue + mAmount * mDeposit + partTotal
        map["equipmentPartsDeployVo"] = mParts
        map["totalFee"] = String.format("%.2f", total)
        // The parts list goes in with the counts as they were edited in the part rows.
        data.data = Gson().toJson(map)
        data.total = total
        data.url = RequestUrl.DeviceService.LEASE_ORDER
        startActivityForResult(Intent(requireContext(), PayActivity::class.java).putExtra("com.renromex.tutuba.extra.pay.data", data).putExtra("has_coupon",true), 1027)
    }

    /**
     * Only the address picker's result is acted on; it must be RESULT_OK and carry a non-null
     * address.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(resultCode == Activity.RESULT_OK && requestCode == 1014 && data != null){
            val address: Address? = data.getParcelableExtra("selected_address")
            if(address != null){
                setAddress(address)
            }
        }
    }


}
