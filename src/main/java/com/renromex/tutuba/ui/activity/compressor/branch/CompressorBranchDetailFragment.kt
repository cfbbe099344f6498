/*
 * Shows one lease device's details. The caller passes the device with setLeaseDevice, and initData
 * and initLis read that field. With no device, initData leaves the layout untouched and the call
 * button does nothing. initData parses the picture field as a JSON list of strings and loads only
 * the first image. It also adds tag chips for the type name and the mode. The lease button opens
 * LeaseNowActivity under request code 1028, and a successful result there is passed up to the host
 * activity, which then finishes. The view model is created but holds nothing.
 */
package com.renromex.tutuba.ui.activity.compressor.branch

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.google.gson.reflect.TypeToken
import com.renromex.helmetclient.common.BaseFragment
import com.renromex.tutuba.R
import com.renromex.tutuba.model.LeaseDevice
import com.renromex.tutuba.ui.activity.lease.LeaseNowActivity
import com.renromex.tutuba.utils.ActivityUtils
import com.renromex.tutuba.utils.GsonUtils
import com.renromex.tutuba.utils.ColorUtils
import com.util.glide.ImageLoadCouplingUtil

class CompressorBranchDetailFragment : BaseFragment() {

    private var device: LeaseDevice? = null
    private lateinit var viewModel: CompressorBranchDetailViewModel

    companion object {
        fun newInstance() = CompressorBranchDetailFragment()

    }

    override fun layoutId(): Int = R.layout.compressor_branch_detail_fragment

    /**
     * Returns this so the call can chain after newInstance().
     */
    fun setLeaseDevice( device: LeaseDevice?):CompressorBranchDetailFragment{
        this.device=device
        return this
    }

    override fun initViewModel() {
        viewModel = ViewModelProvider(this).get(CompressorBranchDetailViewModel::class.java)
    }

    override fun initData() {
        device?.let {
            if (!it.devicePictureAddress.isNullOrEmpty()  && it.devicePictureAddress.isNotEmpty()) {
                // The picture field is parsed as a JSON array of strings, so ["a.jpg","b.jpg"]
                // loads only a.jpg into iv, with a default drawable as the placeholder.
                val imageList=GsonUtils.getGson().fromJson<List<String>>( it.devicePictureAddress, object :TypeToken<ArrayList<String>>(){}.type)
                if (imageList.isNotEmpty())
                    ImageLoadCouplingUtil.getInstance().loadImage(imageList[0],  requireView().findViewById(R.id.iv), R.drawable.rc_image_default)
            }
            requireView().findViewById<TextView>(R.id.name_tv).text = it.deviceName
            // The chip row is cleared first so that a repeated initData call does not stack
            // duplicate chips.
            requireView().findViewById<LinearLayout>(R.id.type_lay).removeAllViews()
            if (!it.deviceTypeName.isNullOrEmpty()) {
                requireView().findViewById<LinearLayout>(R.id.type_lay).addView(getTypeTextView(it.deviceTypeName))
            }
            if (!it.deviceMode.isNullOrEmpty()) {
                // The mode chip gets a 15 px left margin to separate it from the type chip. The
                // first chip keeps default layout params because the margin is applied only when
                // it is above zero.
                requireView().findViewById<LinearLayout>(R.id.type_lay).addView(getTypeTextView(it.deviceMode, 15))
            }
            requireView().findViewById<TextView>(R.id.price_tv).text =
                    getString(R.string.compressor_price_str, String.format("%.2f", it.monthPrice))
            // The distance is divided by 1000 and shown with two decimals, so 2350 becomes "2.35".
            requireView().findViewById<TextView>(R.id.distance_tv).text =
                    getString(R.string.device_distance_str, String.format("%.2f", it.distance.toDouble() / 1000))
            requireView().findViewById<TextView>(R.id.deposit_tv).text =
                    getString(R.string.compressor_deposit_str, String.format("%.2f", it.depositPrice))
            // With no address, the lease button is disabled and the address text is filled with an
            // empty string.
            if (it.addressInfo == null) {
                requireView().findViewById<TextView>(R.id.lease_now_btn).isEnabled = false
            }
            requireView().findViewById<TextView>(R.id.address_tv).text = getString(R.string.device_address_str, it.addressInfo ?: "")
        }
    }

    private fun getTypeTextView(text: String, marginLeft: Int = 0): TextView {
        val view = TextView(requireContext())
        if (marginLeft > 0) {
            val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            layoutParams.leftMargin = marginLeft
            view.layoutParams = layoutParams
        }
        view.text = text
        view.textSize = 13f
        view.setBackgroundResource(R.drawable.cf5f5f5_rect_sloid)
        view.setTextColor(ColorUtils.getColor(R.color.cf8b91a))
        // Padding is in raw pixels: 45 horizontally and 9 vertically.
        view.setPadding(45, 9, 45, 9)
        return view
    }

    override fun initLis() {
        requireView().findViewById<TextView>(R.id.lease_now_btn).setOnClickListener {
            // Request code 1028 must match the check in onActivityResult. If no device was set,
            // the extra is put as null.
            startActivityForResult(Intent(requireContext(), LeaseNowActivity::class.java)
                    .putExtra("lease_release_id", device?.releaseId), 1028)
        }

        requireView().findViewById<TextView>(R.id.telephone_btn).setOnClickListener {
            device?.let {
                // An empty or null contact number skips the call.
                if (!TextUtils.isEmpty(it.contactNumber))
                    ActivityUtils.callPhone(it.contactNumber)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK from the lease screen closes the host activity, which reports RESULT_OK
        // to its own caller. Other results leave the detail screen open.
        if (resultCode == Activity.RESULT_OK && requestCode == 1028) {
            requireActivity().setResult(Activity.RESULT_OK)
            requireActivity().finish()
        }
    }

}
