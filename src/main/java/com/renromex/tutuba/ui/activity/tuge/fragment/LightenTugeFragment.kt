/*
 * Shows the user's progress toward becoming a Tuge as three steps: identity check, bank card
 * binding and contract signing. A progress dialog opens in initView and closes when the view
 * model's user LiveData emits. Its observer then sets each step's badge and status text. Each step
 * row launches its activity for a result, and a RESULT_OK answer on any of the three request codes
 * refetches the user so the steps redraw.
 */
package com.renromex.tutuba.ui.activity.tuge.fragment

import android.app.Activity
import android.content.Intent
import android.view.View

import androidx.lifecycle.ViewModelProviders

import com.renromex.helmetclient.common.BaseFragment
import com.renromex.helmetclient.view.dialog.DialogUtil
import com.renromex.tutuba.R
import com.renromex.tutuba.ui.activity.more.user.UserIdCardActivity
import com.renromex.tutuba.ui.activity.more.wallet.bankcard.BankCardAddActivity
import com.renromex.tutuba.ui.activity.tuge.TugeSignActivity
import com.renromex.tutuba.utils.ColorUtils
import kotlinx.android.synthetic.main.lighten_tuge_fragment.*

/**
 * 点亮途哥
 */

class LightenTugeFragment : BaseFragment() {

    // Set in initViewModel and used by initData and onActivityResult, so it must be assigned
    // before either of them runs or the lateinit access throws.
    private lateinit var viewModel: LightenTugeViewModel

    companion object {

        fun newInstance(): LightenTugeFragment {
            return LightenTugeFragment()
        }
    }

    override fun layoutId(): Int {
        return R.layout.lighten_tuge_fragment
    }

    override fun initViewModel() {
        viewModel = ViewModelProviders.of(this).get(LightenTugeViewModel::class.java)
    }

    override fun initView() {
        // The user observer in initData closes this dialog. Because the view model posts null on
        // errors too, a failed fetch still closes it.
        DialogUtil.showProgressDialog(requireContext(), "")
    }

    // Each row uses its own request code so onActivityResult can match it, and all three refresh
    // the data the same way.
    override fun initLis() {

        real_name_auth_lay.setOnClickListener {
            startActivityForResult(
                Intent(
                    requireContext(),
                    UserIdCardActivity::class.java
                ), 10060
            )
        }

        bind_bank_card_lay.setOnClickListener {
            startActivityForResult(
                Intent(
                    requireContext(),
                    BankCardAddActivity::class.java
                ), 10061
            )
        }

        sign_contract_lay.setOnClickListener {
            startActivityForResult(
                Intent(
                    requireActivity(),
                    TugeSignActivity::class.java
                ), 10062
            )
        }
    }

    override fun initData() {
        // The fetch starts before the observer is attached. A value posted earlier still reaches
        // it, because LiveData hands its latest value to a newly active observer.
        viewModel.fetchUser()
        viewModel.user.observe(this) { user ->
            DialogUtil.dismissProgressDialog()
            // A null user leaves every step view as it was.
            user?.let {
                // Only status 2 counts as complete. It gets the same drawable as the other
                // finished steps and lowers the remaining count to 2. The values 0, 1 and any
                // other value select the not-started, in-progress and failed texts.
                if (user.isBindIdCard == 2) {
                    auth_status_tv.setTextColor(ColorUtils.getColor(R.color.cfb4939))
                    auth_status_tv.text = getString(R.string.named_entity)
                    // The remaining-step count starts at 3 and drops by one for identity and one
                    // for a bound card. For example, identity status 2 with a bound card gives 1,
                    // and a bound card alone gives 2.
                    tuge_step_tv.text = getString(R.string.your_be_done_tuge, 2)
                    step_1_tv.setBackgroundResource(R.drawable.cf07447_round)
                } else {
                    step_1_tv.setBackgroundResource(R.drawable.cf3a987_round)
                    tuge_step_tv.text = getString(R.string.your_be_done_tuge, 3)
                    auth_status_tv.setTextColor(ColorUtils.getColor(R.color.c666666))
                    auth_status_tv.setText(
                        when (user.isBindIdCard) {
                            0 -> R.string.id_card_status_not
                            1 -> R.string.id_card_status_doing
                            else -> R.string.id_card_status_failed
                        }
                    )
                }

                if (user.isBindBankCard) {
                    step_2_tv.setBackgroundResource(R.drawable.cf07447_round)
                    bind_status_tv.setTextColor(ColorUtils.getColor(R.color.cfb4939))
                    bind_status_tv.text = getString(R.string.bind_card_ok)
                    // This overwrites the count set in the identity block, so this block must stay
                    // after it.
                    tuge_step_tv.text =
                        getString(R.string.your_be_done_tuge, if (user.isBindIdCard == 2) 1 else 2)
                } else {
                    step_2_tv.setBackgroundResource(R.drawable.cf3a987_round)
                    bind_status_tv.setTextColor(ColorUtils.getColor(R.color.c666666))
                    bind_status_tv.text = getString(R.string.bind_card_not)
                }

                // Once the contract is signed, steps 3 and 4 both take the finished drawable and
                // the remaining-step text is hidden.
                if (user.isBrotherTu) {
                    tuge_step_tv!!.visibility = View.GONE
                    sign_status_tv!!.setTextColor(ColorUtils.getColor(R.color.cfb4939))
                    sign_status_tv!!.text = getString(R.string.sign_contract_ok)
                    step_3_tv.setBackgroundResource(R.drawable.cf07447_round)
                    step_4_tv.setBackgroundResource(R.drawable.cf07447_round)
                } else {
                    sign_status_tv!!.setTextColor(ColorUtils.getColor(R.color.c666666))
                    sign_status_tv!!.text = getString(R.string.sign_contract_not)
                    step_3_tv.setBackgroundResource(R.drawable.cf3a987_round)
                    step_4_tv.setBackgroundResource(R.drawable.cf3a987_round)
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled returns change nothing. Only the three request codes set in initLis trigger a
        // refetch.
        if (resultCode==Activity.RESULT_OK){
            when(requestCode){
                10060,10061,10062->{
                    viewModel.fetchUser()
                }
            }
        }
    }

}
