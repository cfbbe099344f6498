/*
 * Lets the user create or edit an invoice title for either a person or a company, and finishes the
 * host activity with RESULT_OK once the view model reports success. If an existing InvoiceTitle is
 * set before the view is built, the screen is in edit mode: initView prefills the matching form,
 * and the save buttons call the edit methods with its id instead of the add methods. The
 * radio-group listeners route through changeLay, which shows one form and hides the other. Title
 * type and default flag are carried as strings such as "1" and "2".
 */
package com.renromex.tutuba.ui.activity.invoice.fragment

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Switch
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.renromex.helmetclient.common.BaseFragment
import com.renromex.helmetclient.database.InvoiceTitle
import com.renromex.tutuba.R
import com.renromex.tutuba.utils.ToastUtils
import com.renromex.tutuba.utils.RegexUtils

class AddInvoiceTitleFragment : BaseFragment() {
    private lateinit var viewModel: AddInvoiceTitleViewModel
    /**
     * Null means add mode; non-null means edit mode for this record, and both save handlers branch
     * on it.
     */
    private var invoiceTitle: InvoiceTitle? = null
    /**
     * Returns the fragment itself so it can be chained after newInstance(); it has to be called
     * before initView for the form to be prefilled.
     */
    fun setInvoiceTitle(invoiceTitle: InvoiceTitle?) = apply {
        this.invoiceTitle = invoiceTitle
    }

    companion object {
        fun newInstance() =
            AddInvoiceTitleFragment()
    }

    override fun initViewModel() {
        viewModel = ViewModelProviders.of(this).get(AddInvoiceTitleViewModel::class.java)
    }

    override fun initView() {
        if (invoiceTitle != null) {
            // Only titleType "2" opens the person form; any other value, null included, opens the
            // company form, so "1" loads the company fields.
            if(TextUtils.equals(invoiceTitle?.titleType,"2")){
                changeLay(true)
                requireView().findViewById<EditText>(R.id.name_et).setText(invoiceTitle?.buyername)
                requireView().findViewById<EditText>(R.id.email_phone_et).setText(invoiceTitle?.buyertelephone)
                // The switch is on only when isDefault is exactly "1"; null or "0" leaves it off.
                requireView().findViewById<Switch>(R.id.default_sw).isChecked=TextUtils.equals(invoiceTitle?.isDefault,"1")
            }else{
                changeLay(false)
                requireView().findViewById<EditText>(R.id.company_name_et).setText(invoiceTitle?.buyername)
                requireView().findViewById<EditText>(R.id.no_et).setText(invoiceTitle?.buyertaxno)
                requireView().findViewById<EditText>(R.id.company_email_phone_et).setText(invoiceTitle?.buyertelephone)
                requireView().findViewById<EditText>(R.id.bank_name_et).setText(invoiceTitle?.buyeraccountname)
                requireView().findViewById<EditText>(R.id.bank_no_et).setText(invoiceTitle?.buyeraccount)
                requireView().findViewById<EditText>(R.id.unit_number_et).setText(invoiceTitle?.businesscontacts)
                requireView().findViewById<EditText>(R.id.unit_address_et).setText(invoiceTitle?.buyeraddress)
                requireView().findViewById<Switch>(R.id.company_default_sw).isChecked=TextUtils.equals(invoiceTitle?.isDefault,"1")
            }
        }
    }

    override fun initLis() {
        // Two separate radio groups, one per layout, both drive the same changeLay switch so the
        // user can change type from either form.
        requireView().findViewById<RadioGroup>(R.id.type_rg).setOnCheckedChangeListener { group, checkedId ->
            changeLay(checkedId == R.id.person_rb)
        }

        requireView().findViewById<RadioGroup>(R.id.company_type_rg).setOnCheckedChangeListener { group, checkedId ->
            changeLay(checkedId == R.id.company_person_rb)
        }

        // Checks run in order (name, then contact present, then contact format), and only the
        // first failure is toasted. Example: "abc" is non-empty but neither a simple mobile number
        // nor an email, so the format error is shown and nothing is saved.
        requireView().findViewById<TextView>(R.id.save_btn).setOnClickListener {
            val realName = requireView().findViewById<EditText>(R.id.name_et).text.toString().trim()
            val emailOrPhone = requireView().findViewById<EditText>(R.id.email_phone_et).text.toString().trim()
            if (realName.isEmpty()) {
                ToastUtils.showShort(R.string.please_fill_in_real_name)
            } else if (emailOrPhone.isEmpty()) {
                ToastUtils.showShort(R.string.fill_in_invoice_email_or_phone)
            } else if (!RegexUtils.isMobileSimple(emailOrPhone) && !RegexUtils.isEmail(emailOrPhone)) {
                ToastUtils.showShort(R.string.fill_in_invoice_email_or_phone_error)
            } else {
                if (invoiceTitle == null) {
                    // The default switch is sent as "1" when on and "0" when off.
                    viewModel.addPersonInvoiceTitle(realName, emailOrPhone, if (!requireView().findViewById<Switch>(R.id.default_sw).isChecked) "0" else "1")
                } else {
                    // The non-null assertion is covered by the null check on the line above; the
                    // record id is sent as a string.
                    viewModel.editPersonInvoiceTitle(invoiceTitle!!.id.toString(), realName, emailOrPhone, if (!requireView().findViewById<Switch>(R.id.default_sw).isChecked) "0" else "1")
                }
            }
        }

        requireView().findViewById<TextView>(R.id.company_save_btn).setOnClickListener {
            val realName = requireView().findViewById<EditText>(R.id.company_name_et).text.toString().trim()
            val no = requireView().findViewById<EditText>(R.id.no_et).text.toString().trim()
            val emailOrPhone = requireView().findViewById<EditText>(R.id.company_email_phone_et).text.toString().trim()
            val bankName = requireView().findViewById<EditText>(R.id.bank_name_et).text.toString().trim()
            val bankNo = requireView().findViewById<EditText>(R.id.bank_no_et).text.toString().trim()
            val unitNumber = requireView().findViewById<EditText>(R.id.unit_number_et).text.toString().trim()
            val unitAddress= requireView().findViewById<EditText>(R.id.unit_address_et).text.toString().trim()
            // Only company name and tax number are required; the other company fields may be empty
            // and are passed on as empty strings.
            if (realName.isEmpty()) {
                ToastUtils.showShort(R.string.please_enter_invoice_company_name)
            } else if (no.isEmpty()) {
                ToastUtils.showShort(R.string.please_enter_invoice_no_tip)
            } else {
                if (invoiceTitle==null){
                    // The argument order (name, tax number, default flag, contact, address, bank
                    // name, bank account, unit number) differs from the order of the form fields,
                    // so keep it aligned with the view model's parameters when editing.
                    viewModel.addCompanyInvoiceTitle(realName,no,if (!requireView().findViewById<Switch>(R.id.company_default_sw).isChecked) "0" else "1",emailOrPhone,unitAddress,bankName,bankNo,unitNumber)
                }else{
                    viewModel.editCompanyInvoiceTitle(invoiceTitle!!.id.toString(),realName,no,if (!requireView().findViewById<Switch>(R.id.company_default_sw).isChecked) "0" else "1",emailOrPhone,unitAddress,bankName,bankNo,unitNumber)
                }
            }
        }
    }

    /**
     * Checks the radio button that matches the chosen type, then swaps the visibility of the two
     * layouts so only that form is shown.
     */
    private fun changeLay(isPerson: Boolean) {
        if (isPerson) {
            requireView().findViewById<RadioButton>(R.id.person_rb).isChecked = true
            requireView().findViewById<View>(R.id.company_lay).visibility = View.GONE
            requireView().findViewById<View>(R.id.person_lay).visibility = View.VISIBLE
        } else {
            requireView().findViewById<RadioButton>(R.id.company_company_rb).isChecked = true
            requireView().findViewById<View>(R.id.person_lay).visibility = View.GONE
            requireView().findViewById<View>(R.id.company_lay).visibility = View.VISIBLE
        }
    }

    override fun initData() {
       // A false result does nothing, which leaves the form open for another try. Observing with
       // viewLifecycleOwner ties both observers to the fragment's view.
       viewModel.saveResult.observe(viewLifecycleOwner, Observer{
           if (it){
               requireActivity().setResult(Activity.RESULT_OK)
               requireActivity().finish()
           }
       })

        // Edits are handled the same way as adds: on success, RESULT_OK is set and the activity is
        // closed.
        viewModel.editResult.observe(viewLifecycleOwner, Observer{
            if (it){
                requireActivity().setResult(Activity.RESULT_OK)
                requireActivity().finish()
            }
        })
    }

    override fun layoutId(): Int {
        return R.layout.add_invoice_title_fragment
    }

}
