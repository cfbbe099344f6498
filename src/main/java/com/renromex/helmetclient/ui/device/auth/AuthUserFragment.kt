/*
 * Shows a looked-up user's avatar, nickname and mobile number, and lets the current user grant
 * that user a device. The fragment is built with newInstance and then configured through the
 * chained setUser and setDeviceId calls, whose values initData and initLis later read. Tapping the
 * bind view asks AuthUserModel to authorize. When authResult emits, the fragment toasts success,
 * returns RESULT_OK to its activity and finishes it.
 */
package com.renromex.helmetclient.ui.device.auth

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.renromex.helmetclient.R
import com.renromex.helmetclient.common.BaseFragment
import com.renromex.tutuba.model.User
import com.util.glide.ImageLoadCouplingUtil
import com.renromex.tutuba.utils.ToastUtils

class AuthUserFragment : BaseFragment() {

    companion object {
        fun newInstance() = AuthUserFragment()
    }

    private var user: User? = null
    private var deviceId = ""
    private lateinit var viewModel: AuthUserModel

    fun setUser(user: User?): AuthUserFragment {
        this.user = user
        return this
    }

    fun setDeviceId(deviceId: String): AuthUserFragment {
        this.deviceId = deviceId
        return this
    }

    override fun layoutId() = R.layout.auth_user_fragment

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewModel = ViewModelProviders.of(this).get(AuthUserModel::class.java)
        // Any emission, whatever its value, is treated as success and closes the host activity.
        viewModel.authResult.observe(viewLifecycleOwner, Observer {
            ToastUtils.show(getString(R.string.auth_succeed))
            requireActivity().setResult(Activity.RESULT_OK)
            requireActivity().finish()
        })
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun initData() {
        // With no user set, the header views keep their layout defaults.
        user?.let {

            ImageLoadCouplingUtil.getInstance().loadImage(it.avatarUrl, requireView().findViewById<ImageView>(R.id.head_iv))
            requireView().findViewById<TextView>(R.id.name_tv).text = it.nickName
            requireView().findViewById<TextView>(R.id.phone_tv).text = it.mobile
        }
    }

    override fun initLis() {
        requireView().findViewById<TextView>(R.id.bind_tv).setOnClickListener {
            // The ids are read at tap time, so later calls to setUser or setDeviceId still take
            // effect.
            viewModel.auth(deviceId, user?.userId ?: "")
        }
    }

}
