/*
 * Shows the compressor home screen and wires its clicks. The back arrow finishes the host
 * activity. The lease, collocation and service entries each open their activity from both a text
 * button and its surrounding container, while the personal entry opens only from its button. Every
 * launch is a plain Intent with no extras, so target activities receive no data from here.
 */
package com.renromex.tutuba.ui.activity.compressor.fragment

import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import com.renromex.helmetclient.common.BaseFragment
import com.renromex.tutuba.R
import com.renromex.tutuba.ui.activity.compressor.CompressorBranchActivity
import com.renromex.tutuba.ui.activity.compressor.CompressorCollocationActivity
import com.renromex.tutuba.ui.activity.compressor.CompressorLeaseActivity
import com.renromex.tutuba.ui.activity.compressor.CompressorPersonalActivity

class CompressorMainFragment : BaseFragment() {

    /**
     * Set only by initViewModel; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: CompressorMainViewModel

    companion object {
        /**
         * Builds the fragment with no arguments Bundle.
         */
        fun newInstance() = CompressorMainFragment()
    }

    override fun layoutId(): Int = R.layout.compressor_main_fragment

    override fun initViewModel() {
        // Scoped to this fragment, so the same instance is returned across configuration changes.
        viewModel = ViewModelProvider(this).get(CompressorMainViewModel::class.java)
    }

    override fun initLis() {
        // requireView throws IllegalStateException unless the fragment's view exists, so these
        // listeners must be set after the view is created.
        requireView().findViewById<ImageView>(R.id.back_iv).setOnClickListener {
            // Closes the whole host activity rather than popping a fragment back stack.
            requireActivity().finish()
        }
        requireView().findViewById<TextView>(R.id.lease_btn).setOnClickListener {
            startActivity(Intent(requireContext(),CompressorLeaseActivity::class.java))
        }
        requireView().findViewById<ConstraintLayout>(R.id.lease_lay).setOnClickListener {
            startActivity(Intent(requireContext(),CompressorLeaseActivity::class.java))
        }
        requireView().findViewById<TextView>(R.id.collocation_btn).setOnClickListener {
            startActivity(Intent(requireContext(),CompressorCollocationActivity::class.java))
        }
        requireView().findViewById<ConstraintLayout>(R.id.collocation_lay).setOnClickListener {
            startActivity(Intent(requireContext(),CompressorCollocationActivity::class.java))
        }
        requireView().findViewById<TextView>(R.id.service_btn).setOnClickListener {
            startActivity(Intent(requireContext(),CompressorBranchActivity::class.java))
        }
        requireView().findViewById<ConstraintLayout>(R.id.service_lay).setOnClickListener {
            startActivity(Intent(requireContext(),CompressorBranchActivity::class.java))
        }
        requireView().findViewById<TextView>(R.id.personal_btn).setOnClickListener {
            startActivity(Intent(requireContext(),CompressorPersonalActivity::class.java))
        }
    }

}
