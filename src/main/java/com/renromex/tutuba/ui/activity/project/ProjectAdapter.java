/*
 * Binds Project records into the rows of a BaseQuickAdapter list that supports load-more. convert
 * fills each row's texts and icons from one project. It then hands the apply icon to
 * updateEnrollStatus, which picks that icon's image and enabled state. The scrolling flag is set
 * from outside through setScrolling and read in convert to skip cover image loads while it is
 * true.
 */
package com.renromex.tutuba.ui.activity.project;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renromex.tutuba.R;
import com.renromex.tutuba.model.AuditStatus;
import com.renromex.tutuba.model.EnrollStatus;
import com.renromex.tutuba.model.Project;
import com.renromex.tutuba.utils.TimeUtils;
import com.util.glide.ImageLoadCouplingUtil;

import java.util.List;

public class ProjectAdapter extends BaseQuickAdapter<Project, BaseViewHolder> implements LoadMoreModule {
    // 是否滑动list
    private boolean isScrolling;

    public ProjectAdapter(int layoutResId, List<Project> data) {
        super(layoutResId, data);
        // Registers the apply icon so that taps on it are reported through the adapter's
        // child-click callback.
        addChildClickViewIds(R.id.apply_iv);
    }

    @Override
    protected void convert(BaseViewHolder helper, Project project) {
        // 加载图片是否需要优化?万一服务器返回图片很大呢？
        if (!isScrolling)
        {
            // Runs only when setScrolling last received false, or was never called.
            ImageLoadCouplingUtil.Companion.getInstance().loadRectImage(project.getCoverImg(), helper.getView(R.id.project_iv));
        }
        helper.setText(R.id.project_name_tv, project.getProjectName());
        TextView companyTv = helper.getView(R.id.company_tv);
        // A null or empty name hides the view. VISIBLE has to be set again in the other branch
        // because a recycled row may have been hidden for an earlier project.
        if (TextUtils.isEmpty(project.getName())) {
            companyTv.setVisibility(View.GONE);
        } else {
            companyTv.setVisibility(View.VISIBLE);
            companyTv.setText(project.getName());
        }
        helper.setText(R.id.scale_tv, project.getScaleBudget() + "平方米");
        // Double.intValue truncates toward zero, so a worker count of 3.7 is shown as 3.
        helper.setText(R.id.need_tv, Double.valueOf(project.getWorkers()).intValue() + "人");
        helper.setText(R.id.enrolled_tv, project.getParticipantNumber() + "人");
        helper.setText(R.id.create_time_tv, TimeUtils.getFriendlyTimeSpanByNow(project.getCreateTime()));
        // TextUtils.equals accepts null. Type "1" picks project_qiye, and any other value, null
        // included, picks project_geren.
        helper.setImageResource(R.id.type_iv, TextUtils.equals(project.getType(), "1")
                ? R.drawable.project_qiye : R.drawable.project_geren);
        // 更新报名状态：申请中，申请失败，申请完成
        updateEnrollStatus(project.getIsJoin(), project.getAuditPass(), project.getVacancy(), helper.getView(R.id.apply_iv));
    }

    /**
     * Applied projects show done, reject or doing, chosen by the audit value, each disabled.
     * Projects not applied to show full and disabled when vacancy is 0, otherwise the enabled
     * apply icon.
     */
    private void updateEnrollStatus(int isJoin, int pass, int vacancy, ImageView applyIv) {
        applyIv.setVisibility(View.VISIBLE);
        if (isJoin == EnrollStatus.APPLIED.getValue()) {
            if (pass == AuditStatus.PASS.getValue()) {
                applyIv.setImageResource(R.drawable.icon_project_apply_done);
                applyIv.setEnabled(false);
            } else if (pass == AuditStatus.REJECT.getValue()) {
                applyIv.setImageResource(R.drawable.icon_project_apply_reject);
                applyIv.setEnabled(false);
            } else if (pass == AuditStatus.UNTREATED.getValue()) {
                applyIv.setImageResource(R.drawable.icon_project_apply_doing);
                applyIv.setEnabled(false);
            }
        } else {
            // Only exactly 0 counts as full; any other value, negative included, leaves the icon
            // enabled.
            if (vacancy == 0) {
                applyIv.setImageResource(R.drawable.icon_project_apply_full);
                applyIv.setEnabled(false);
            } else {
                applyIv.setImageResource(R.drawable.icon_project_apply);
                applyIv.setEnabled(true);
            }
        }
    }

    /**
     * Takes effect at the next convert call; rows already bound are not reloaded.
     */
    public void setScrolling(boolean scroll){
        this.isScrolling = scroll;
    }
}
