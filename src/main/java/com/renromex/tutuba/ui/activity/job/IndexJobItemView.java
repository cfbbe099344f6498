/*
 * Compound LinearLayout that inflates index_job_view into itself and fills it from a Job through
 * setSeekerData. The constructors chain into initView, which caches the child views and creates a
 * PictureSelector from the context. setSeekerData first clears the skill rows and image state,
 * then writes the name, nation, type label, up to four skill chips parsed from JSON, avatar,
 * remark, date, working years, rating and certification icon. The getSkillView overloads build the
 * chips. getImageView builds a thumbnail whose click opens a preview over mImages.
 */
package com.renromex.tutuba.ui.activity.job;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.renromex.tutuba.R;
import com.renromex.tutuba.common.GlideEngine;
import com.renromex.tutuba.model.Job;
import com.renromex.tutuba.model.Skill;
import com.renromex.tutuba.utils.DpUtils;
import com.renromex.tutuba.utils.GsonUtils;
import com.renromex.tutuba.utils.TimeUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.util.DateUtil;
import com.util.glide.ImageLoadCouplingUtil;

import java.util.ArrayList;
import java.util.List;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class IndexJobItemView extends LinearLayout {

    private Context mContext;
    private LayoutInflater mInflater;

    private ImageView mHeadIv, mIdentificationIv;
    private TextView mNameTv, mTypeTv, mIdentificationTv, mExplainTv, mTimeTv, mWorkTv, mNationTv;
    private MaterialRatingBar mRatingBar;
    private LinearLayout mSkillLay, mSkillLay2, mSkillLay3, mSkillLay4, mImgLay;

    private PictureSelector mPictureSelector;
    private List<LocalMedia> mImages;
    private int mImgWidth;

    public IndexJobItemView(Context context) {
        this(context, null);
    }

    public IndexJobItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexJobItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The thumbnail side is 62dp, converted to pixels once and used for both width and height.
        mImgWidth = DpUtils.dp2px(context, 62);
        initView(context);
    }

    private void initView(Context context) {
        this.mContext = context;

        mImages = new ArrayList<>();

        // The cast needs the view to be created with an Activity context, or construction fails
        // with ClassCastException.
        mPictureSelector = PictureSelector.create((Activity) mContext);

        // Passing this as the root attaches the layout directly to this view.
        final View view = mInflater.inflate(R.layout.index_job_view, this);

        mHeadIv = view.findViewById(R.id.head_iv);
        mNameTv = view.findViewById(R.id.name_tv);
        mTypeTv = view.findViewById(R.id.type_tv);
        mIdentificationTv = view.findViewById(R.id.identification_tv);
        mIdentificationIv = view.findViewById(R.id.identification_iv);
        mExplainTv = view.findViewById(R.id.explain_tv);
        mTimeTv = view.findViewById(R.id.time_tv);
        mWorkTv = view.findViewById(R.id.work_year_tv);
        mNationTv = view.findViewById(R.id.nation_tv);
        mRatingBar = view.findViewById(R.id.rating_bar);
        mSkillLay = view.findViewById(R.id.skill_lay);
        mSkillLay2 = view.findViewById(R.id.skill_lay2);
        mSkillLay3 = view.findViewById(R.id.skill_lay3);
        mSkillLay4 = view.findViewById(R.id.skill_lay4);
        mImgLay = view.findViewById(R.id.img_lay);

    }

    public void setSeekerData(Job job){
        // Everything is cleared first so that a view reused for another job does not keep the old
        // job's chips or images.
        mSkillLay.removeAllViews();
        mSkillLay2.removeAllViews();
        mSkillLay3.removeAllViews();
        mSkillLay4.removeAllViews();
        mImages.clear();
        mImgLay.removeAllViews();

        mNameTv.setText(job.getUserName());
        mNationTv.setText(job.getNation());
        // A type of "1" gets the individual label. Any other type shows the team size, so a team
        // number of 5 produces "班组5人".
        if(TextUtils.equals("1",job.getType())){
            mTypeTv.setText("个人");
        }else{
            mTypeTv.setText("班组"+ job.getTeamNumber() +"人");
        }
        // getSkillId holds a JSON array of Skill. A null result from Gson is counted as zero
        // skills.
        List<Skill>skills = GsonUtils.getGson().fromJson(job.getSkillId(),new TypeToken<ArrayList<Skill>>(){}.getType());
        final int size = skills == null ? 0 : skills.size();
        // At most four chips are added, all to the first row. For example, six skills produce
        // chips for the first four only.
        for (int i= 0 ; i<size && i<4;i++){
            mSkillLay.addView(getSkillView(skills.get(i).getValue()));
        }
        mImgLay.setVisibility(GONE);

        ImageLoadCouplingUtil.Companion.getInstance().loadImage(job.getAvatarUrl(),mHeadIv);
        mExplainTv.setText(job.getJobRemark());
        // The creation date is reformatted by TimeUtils into the yyyy-MM-dd pattern.
        mTimeTv.setText(TimeUtils.string2String(job.getCreateDate(), DateUtil.INSTANCE.getSimpleDateFormat("yyyy-MM-dd")));
        // The %d pattern needs getWorkingYears to return an integer type, otherwise String.format
        // throws.
        mWorkTv.setText(String.format("工龄 %d 年",job.getWorkingYears()));
        mRatingBar.setRating(job.getEvaluateScore());
        // Only a certified value of "1" shows the verified icon. Any other value, including null,
        // shows the unverified one.
        if(TextUtils.equals("1",job.getCertified())){
            mIdentificationIv.setImageResource(R.drawable.icon_identification);
        }else{
            mIdentificationIv.setImageResource(R.drawable.icon_identification_not);
        }
    }

    private void preview(List<LocalMedia> images, int position){
        // Opens the full-screen preview over the given list, starting at the given index.
        mPictureSelector.themeStyle(R.style.picture_default_style).imageEngine(GlideEngine.createGlideEngine())
                .openExternalPreview(position,images);
    }

    private TextView getSkillView(String skillStr){
        return getSkillView(skillStr,true);
    }

    private TextView getSkillView(String skillStr, boolean hasMarginEnd){
        return getSkillView(skillStr,DpUtils.dp2px(mContext,74),hasMarginEnd);
    }

    /**
     * Builds a single-line, centred chip that ends with an ellipsis when the text is too long. The
     * two shorter overloads default to a 74dp width and a 10dp end margin.
     */
    private TextView getSkillView(String skillStr,int width, boolean hasMarginEnd){
        TextView skillTv = new TextView(mContext);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        if(hasMarginEnd){
            layoutParams.rightMargin = DpUtils.dp2px(mContext,10);
        }
        skillTv.setLayoutParams(layoutParams);
        skillTv.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
        skillTv.setTextColor(getResources().getColor(R.color.cfb4939));
        skillTv.setBackgroundResource(R.drawable.cfb4939_rect_stroke);
        skillTv.setSingleLine(true);
        skillTv.setEllipsize(TextUtils.TruncateAt.END);
        skillTv.setGravity(Gravity.CENTER);
        // setPadding takes raw pixels, so this padding does not scale with screen density the way
        // the dp values do.
        skillTv.setPadding(15,8,15,8);
        skillTv.setText(skillStr);

        return skillTv;
    }

    private ImageView getImageView(String imgUrl, int position){
        return getImageView(imgUrl,position,true);
    }

    private ImageView getImageView(String imgUrl, int position, boolean hasMarginEnd){
        ImageView img = new ImageView(mContext);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(mImgWidth, mImgWidth);
        if(hasMarginEnd){
            layoutParams.rightMargin = DpUtils.dp2px(mContext,10);
        }
        img.setLayoutParams(layoutParams);
        Glide.with(mContext).load(imgUrl).into(img);
        // The click previews the shared mImages list at this index, so position must match the
        // image's place in that list.
        img.setOnClickListener(view -> preview(mImages,position));
        return img;
    }
}
