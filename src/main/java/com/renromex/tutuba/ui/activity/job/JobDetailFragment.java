/*
 * Fragment for the first tab of a job seeker's page. It shows a masked phone number, the preferred
 * work location, a remark, a grid of pictures and a grid of skills. onCreateView inflates the
 * binding, creates the PictureSelector and sets up both RecyclerViews. The host calls setJob once
 * the detail arrives, and setJob writes into that binding, so it must come after onCreateView.
 * Tapping a picture sends onItemClick to a full-screen preview of every picture in the grid.
 */
package com.renromex.tutuba.ui.activity.job;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.renromex.tutuba.R;
import com.renromex.tutuba.common.GlideEngine;
import com.renromex.tutuba.databinding.FragmentJobDetailBinding;
import com.renromex.tutuba.model.JobDetail;
import com.renromex.tutuba.model.Skill;
import com.renromex.tutuba.ui.activity.common.ImageAdapter;
import com.renromex.tutuba.ui.activity.more.user.SkillChildAdapter;
import com.renromex.tutuba.upload.Image;
import com.renromex.tutuba.upload.ImageStatus;
import com.renromex.tutuba.upload.MediaType;
import com.renromex.tutuba.utils.GsonUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.renromex.tutuba.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class JobDetailFragment extends Fragment implements OnItemClickListener {

    private FragmentJobDetailBinding mBinding;

    private ImageAdapter mImgAdapter;

    private PictureSelector pictureSelector;

    private int mJobId;

    public JobDetailFragment() {
    }

    /**
     * Returns this so that creation and setup can be chained in one expression.
     */
    public JobDetailFragment setJobId(int jobId) {
        this.mJobId = jobId;
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_job_detail, container, false);

        pictureSelector = PictureSelector.create(this);

        initRecycler();
        return mBinding.getRoot();
    }

    private void initRecycler() {
        // The adapter starts with no data; setJob fills it later.
        mImgAdapter = new ImageAdapter(R.layout.item_image_no_delete, null);
        mImgAdapter.setOnItemClickListener(this);
        // Pictures are laid out four per row.
        mBinding.imgRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        mBinding.imgRecycler.setAdapter(mImgAdapter);

        // Two transparent dividers add spacing between rows and between columns of the
        // three-column skill grid. The skill grid gets its adapter only in setJob.
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.recycler_item_divider_transparent_space));
        DividerItemDecoration itemDecoration1 = new DividerItemDecoration(getActivity(), DividerItemDecoration.HORIZONTAL);
        itemDecoration1.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.recycler_item_divider_transparent_space_v));
        mBinding.skillRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        mBinding.skillRecycler.addItemDecoration(itemDecoration);
        mBinding.skillRecycler.addItemDecoration(itemDecoration1);


    }

    public void setJob(JobDetail job) {
        // phone
        mBinding.phoneTv.setText(StringUtils.Companion.phoneEncrypt(job.getMobile()));
        // 期望工作地
        mBinding.addressTv.setText("期望工作地: " + job.getWorkingLocation());
        // 个人说明
        mBinding.explainTv.setText(job.getJobRemark());
        // showPicture holds a JSON array of image URL strings.
        List<String>imgList = GsonUtils.getGson().fromJson(job.getShowPicture(),new TypeToken<ArrayList<String>>(){}.getType());
        // The picture title is shown only when at least one URL parses.
        if(null != imgList && !imgList.isEmpty()){
            mBinding.imgTitleTv.setVisibility(View.VISIBLE);
            List<Image>images = new ArrayList<>();
            for (String url : imgList){
                // Each URL becomes a LocalMedia with that URL as its path, wrapped in an Image
                // with success status and image media type. This is the form that ImageAdapter and
                // the preview both read.
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(url);
                images.add(new Image(localMedia,ImageStatus.SUCCESS.getValue(),url, MediaType.IMAGE.getValue()));
            }
            mImgAdapter.setNewData(images);
        }else{
            mBinding.imgTitleTv.setVisibility(View.GONE);
        }

        // 技能
        List<Skill> skillList = GsonUtils.getGson().fromJson(job.getSkillId(), new TypeToken<ArrayList<Skill>>() {
        }.getType());
        // A new adapter is built on every call, with clicks turned off so the skills are
        // display-only.
        SkillChildAdapter skillChildAdapter = new SkillChildAdapter(R.layout.item_skill_content_view, skillList);
        skillChildAdapter.setEnableClick(false);
        mBinding.skillRecycler.setAdapter(skillChildAdapter);
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        // The LocalMedia list is built in adapter order, so the tapped position points at the same
        // picture in the preview.
        List<Image> images = adapter.getData();
        final List<LocalMedia>medias = new ArrayList<>();
        for (Image image : images){
            medias.add(image.getLocalMedia());
        }

        pictureSelector.themeStyle(R.style.picture_default_style).imageEngine(GlideEngine.createGlideEngine())
                .openExternalPreview(position,medias);
    }
}
