/*
 * Fragment for a single invoice, built with newInstance and given its Invoice through the
 * chainable setInvoice. It obtains an InvoiceDetailViewModel and inflates invoice_detail_fragment.
 * Its look button opens ShowInvoicePdfActivity.
 */
package com.renromex.tutuba.ui.activity.invoice.fragment

import android.content.Intent
import android.widget.Button
import androidx.lifecycle.ViewModelProviders
import com.renromex.helmetclient.common.BaseFragment
import com.renromex.helmetclient.database.Invoice
import com.renromex.tutuba.R
import com.renromex.tutuba.ui.activity.invoice.ShowInvoicePdfActivity

class InvoiceDetailFragment : BaseFragment() {
    companion object {
        fun newInstance() =
            InvoiceDetailFragment()
    }

    /**
     * Held only in this field and set through setInvoice; it may stay null.
     */
    private var invoice : Invoice? = null

    private lateinit var viewModel: InvoiceDetailViewModel

    /**
     * Returns this so the call can be chained directly after newInstance().
     */
    fun setInvoice(invoice: Invoice?):InvoiceDetailFragment{
        this.invoice = invoice
        return this
    }

    override fun initViewModel() {
        viewModel = ViewModelProviders.of(this).get(InvoiceDetailViewModel::class.java)
    }

    override fun initData() {
        invoice?.let { }
    }

    override fun initLis() {
        // requireView throws if the view has not been created, so this hook must run after
        // layoutId has been inflated.
        requireView().findViewById<Button>(R.id.look_btn).setOnClickListener {
            // The URL is passed to the PDF activity as a string extra under the key
            // "invoice_pdf_url".
            startActivity(Intent(requireContext(),ShowInvoicePdfActivity::class.java).putExtra("invoice_pdf_url",""))
        }
    }



    override fun layoutId() =
        R.layout.invoice_detail_fragment

}
