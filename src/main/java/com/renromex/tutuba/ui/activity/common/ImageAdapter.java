/*
 * Binds each upload entry to a thumbnail cell. Images and videos are loaded with Glide from a
 * local file when one is usable, and otherwise from the file server path. Entries that have not
 * uploaded successfully are drawn half transparent. The delete button removes the entry from the
 * adapter's own list.
 */
package com.renromex.tutuba.ui.activity.common;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renromex.tutuba.R;
import com.renromex.tutuba.upload.Image;
import com.renromex.tutuba.upload.ImageStatus;
import com.renromex.tutuba.upload.MediaType;

import java.io.File;
import java.util.List;

public class ImageAdapter extends BaseQuickAdapter<Image, BaseViewHolder> {
    public ImageAdapter(int layoutResId, List<Image> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final Image item) {
        ImageView imageView = helper.getView(R.id.image);
        // For images the compressed copy is preferred. A non-empty compress path is enough; the
        // file is not checked for existence. The flag view is hidden for images.
        if (item.getMediaType() == MediaType.IMAGE.getValue()) {
            File file;
            if (!TextUtils.isEmpty(item.getLocalMedia().getCompressPath())) {
                file = new File(item.getLocalMedia().getCompressPath());
                Glide.with(getContext())
                        .load(file)
                        .into(imageView);
            } else {
                Glide.with(getContext())
                            .load(item.getFileServerPath())
                            .into(imageView);
            }
            helper.setGone(R.id.flag, true);
        } else if (item.getMediaType() == MediaType.VIDEO.getValue()) {
            // For videos the original local path is used only if that file still exists on disk.
            // The flag view is shown for videos.
            File file = new File(item.getLocalMedia().getPath());

            if (file.exists()) {
                Glide.with(getContext())
                        .load(file)
                        .into(imageView);
            } else {
                Glide.with(getContext())
                        .load(item.getFileServerPath())
                        .into(imageView);
            }
            helper.setGone(R.id.flag, false);
        }

        // Any status other than SUCCESS, including FAILURE, gives alpha 0.5.
        if (item.getFileUploadStatus() == ImageStatus.SUCCESS.getValue()) {
            imageView.setAlpha(1.0f);
        } else if (item.getFileUploadStatus() == ImageStatus.FAILURE.getValue()) {
            imageView.setAlpha(0.5f);
        } else {
            imageView.setAlpha(0.5f);
        }


        helper.getView(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes the entry by object from the data list and redraws the whole list.
                getData().remove(item);
                notifyDataSetChanged();
            }
        });
    }
}
