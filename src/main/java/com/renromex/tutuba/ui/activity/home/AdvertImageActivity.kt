/*
 * Shows one long advert image: onCreate sets the layout, opens a progress dialog, then asks Glide
 * for the image as a bitmap. The target callback closes the dialog whether the load fails or
 * succeeds, and puts the bitmap into advert_iv only on success.
 */
package com.renromex.tutuba.ui.activity.home

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.renromex.helmetclient.common.BaseActivity
import com.renromex.helmetclient.view.dialog.DialogUtil
import com.renromex.tutuba.R
import kotlinx.android.synthetic.main.activity_advert_image.*

class AdvertImageActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_advert_image)
        DialogUtil.showProgressDialog(this, "")

        // With no disk cache and a timestamp query appended below, the URL differs on every visit,
        // so each open downloads a new copy.
        val options = RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)
        // The target asks for a fixed 1080 by 3796 size, so the bitmap is decoded to that size
        // rather than to the view's measured size.
        Glide.with(this).asBitmap().load("https://res.cdn.example/jiansheyinhang.jpg?" + System.currentTimeMillis())
            .apply(options).into(object : SimpleTarget<Bitmap>(1080, 3796) {
                // The dialog must also close on failure, or it would stay over the screen with no
                // image behind it.
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    DialogUtil.dismissProgressDialog()
                }

                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    DialogUtil.dismissProgressDialog()
                    advert_iv.setImageBitmap(resource)
                }
            })
    }
}
