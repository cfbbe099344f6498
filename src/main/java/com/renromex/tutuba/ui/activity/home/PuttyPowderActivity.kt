/*
 * Product screen that loads a long image the same way as the advert screen and shows content_lay
 * only once the image arrives. It also wires three buttons: buy through a WeChat mini program,
 * dial a fixed number, and send a contact form. The submit listener checks the required fields
 * before submit builds the request. A reply with code 0 clears the form.
 */
package com.renromex.tutuba.ui.activity.home

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.renromex.helmetclient.common.BaseActivity
import com.renromex.helmetclient.view.dialog.DialogUtil
import com.renromex.tutuba.R
import com.renromex.tutuba.okhttp.OkHttpManager
import com.renromex.tutuba.okhttp.request.RequestUrl
import com.renromex.tutuba.okhttp.result.OkHttpCallBack
import com.renromex.tutuba.okhttp.result.OkHttpResult
import com.renromex.tutuba.utils.PhoneUtils
import com.renromex.tutuba.wxapi.WXUtils
import com.renromex.tutuba.utils.ToastUtils
import kotlinx.android.synthetic.main.activity_putty_powder.*

class PuttyPowderActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_putty_powder)
        DialogUtil.showProgressDialog(this, "")

        val options = RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)
        Glide.with(this).asBitmap().load("https://res.cdn.example/niZiFenActivity%20%285%29.jpg?" + System.currentTimeMillis())
            .apply(options).into(object : SimpleTarget<Bitmap>(1080, 3785) {
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    DialogUtil.dismissProgressDialog()
                }

                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    DialogUtil.dismissProgressDialog()
                    iv.setImageBitmap(resource)
                    // content_lay is changed only here, so if the load fails it keeps the
                    // visibility set in the layout.
                    content_lay.visibility = View.VISIBLE
                }
            })

        // Listeners are attached right after the load starts, so the buttons work whatever the
        // image result.
        initLis()
    }

    private fun initLis() {
        // 小程序内购买
        buy_btn.setOnClickListener {
            WXUtils.launchMiniProgram(this, "pages/goods/index?goods_id=11256")
        }

        call_btn.setOnClickListener {
            PhoneUtils.dial("15500000000")
        }

        // Submit contact info; name and phone are required
        submit_btn.setOnClickListener {
            val name = user_name_et.text.toString().trim()
            val phone = phone_et.text.toString().trim()

            // Amount and type are optional; only name and phone are checked below.
            val amount = amount_et.text.toString().trim()
            val type = type_et.text.toString().trim()

            // Name is checked before phone, and the field's own hint is shown as the message, so
            // only the first empty field is reported.
            if (TextUtils.isEmpty(name)) {
                ToastUtils.show(user_name_et.hint)
            } else if (TextUtils.isEmpty(phone)) {
                ToastUtils.show(phone_et.hint)
            } else {
                submit(name, phone, amount, type)
            }
        }
    }

    private fun submit(name: String, phone: String, amount: String, type: String) {
        val params = mutableMapOf<String, String>()
        // This field is fixed for every request from this screen; only the other fields come from
        // the form.
        params["contactType"] = "4"
        params["custName"] = name
        params["phone"] = phone
        // Blank optional fields are left out of the map. For example, an empty amount sends no
        // "number" key at all.
        if (!TextUtils.isEmpty(amount))
            params["number"] = amount
        if (!TextUtils.isEmpty(type))
            params["type"] = type

        OkHttpManager.startPost(RequestUrl.OfficialService.BUY_PUTTY_POWDER_DATA, params, object : OkHttpCallBack() {
            override fun onSuccess(result: OkHttpResult) {
                // Only code 0 counts as success; any other code shows the server message and
                // leaves the typed values in place.
                if (result.code == 0) {
                    user_name_et.setText("")
                    phone_et.setText("")
                    amount_et.setText("")
                    type_et.setText("")
                    ToastUtils.show("您的信息已提交成功")
                } else {
                    ToastUtils.show(result.message)
                }
            }

            override fun onError(msg: String?) {
                // A null error message shows no toast.
                msg?.let { ToastUtils.show(it) }
            }
        })
    }
}
