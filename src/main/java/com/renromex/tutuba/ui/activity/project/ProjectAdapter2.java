/*
 * Binds Project records into item_project_new rows through BaseRecycleAdapter's convertContentView
 * hook. Each bind looks up the row's views and reloads the cover only when its address differs
 * from the one cached in the row's tag. It then fills the text fields and passes the apply icon to
 * updateEnrollStatus, which chooses its image and enabled state. Formatting, the type icon and the
 * enroll rules match ProjectAdapter.
 */
package com.renromex.tutuba.ui.activity.project;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renromex.helmetclient.common.BaseRecycleAdapter;
import com.renromex.tutuba.R;
import com.renromex.tutuba.model.AuditStatus;
import com.renromex.tutuba.model.EnrollStatus;
import com.renromex.tutuba.model.Project;
import com.renromex.tutuba.utils.TimeUtils;
import com.util.glide.ImageLoadCouplingUtil;

import java.util.List;
import java.util.Objects;

public class ProjectAdapter2 extends BaseRecycleAdapter<Project> {
    // 是否滑动list
    private boolean isScrolling;


    /**
     * context and data go straight to BaseRecycleAdapter; the row layout comes from getLayoutId.
     */
    public ProjectAdapter2(Context context, List<Project> data) {
        super(context, data);
    }

    @Override
    public void convertContentView(View itemView, Project project, int position) {
        // All nine views are looked up again from itemView on every bind.
        ImageView projectIv = itemView.findViewById(R.id.project_iv);
        TextView projectNameTv = itemView.findViewById(R.id.project_name_tv);
        TextView companyTv = itemView.findViewById(R.id.company_tv);
        TextView scaleTv = itemView.findViewById(R.id.scale_tv);
        TextView needTv = itemView.findViewById(R.id.need_tv);
        TextView enrolledTv = itemView.findViewById(R.id.enrolled_tv);
        TextView createTimeTv = itemView.findViewById(R.id.create_time_tv);
        ImageView typeIv = itemView.findViewById(R.id.type_iv);
        ImageView applyIv = itemView.findViewById(R.id.apply_iv);

        // 加载图片是否需要优化?万一服务器返回图片很大呢？
        // 仅当封面地址变化时重新加载图片
        if (!Objects.equals(itemView.getTag(R.id.project_iv), project.getCoverImg())) {
            ImageLoadCouplingUtil.Companion.getInstance().loadRectImage(project.getCoverImg(), projectIv);
            // Stored after the load starts, so the next bind of this row compares against this
            // address.
            itemView.setTag(R.id.project_iv, project.getCoverImg());
        }
        projectNameTv.setText(project.getProjectName());
        // Visibility is set in both branches because a recycled row may have been hidden for an
        // earlier project.
        if (TextUtils.isEmpty(project.getName())) {
            companyTv.setVisibility(View.GONE);
        } else {
            companyTv.setVisibility(View.VISIBLE);
            companyTv.setText(project.getName());
        }
        scaleTv.setText(project.getScaleBudget() + "平方米");
        // Double.intValue truncates, so a worker count of 3.7 displays as 3.
        needTv.setText(Double.valueOf(project.getWorkers()).intValue() + "人");
        enrolledTv.setText(project.getParticipantNumber() + "人");
        createTimeTv.setText(TimeUtils.getFriendlyTimeSpanByNow(project.getCreateTime()));
        // Type "1" selects project_qiye; any other value, null included, selects project_geren.
        typeIv.setImageResource(TextUtils.equals(project.getType(), "1")
                ? R.drawable.project_qiye : R.drawable.project_geren);
        // 更新报名状态：申请中，申请失败，申请完成
        updateEnrollStatus(project.getIsJoin(), project.getAuditPass(), project.getVacancy(), applyIv);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_project_new;
    }

    /**
     * When applied, the audit value picks the done, reject or doing icon, each disabled. When not
     * applied, a vacancy of exactly 0 shows the full icon disabled, and anything else shows the
     * enabled apply icon.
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
            // Only exactly 0 counts as full; negative values take the enabled branch.
            if (vacancy == 0) {
                applyIv.setImageResource(R.drawable.icon_project_apply_full);
                applyIv.setEnabled(false);
            } else {
                applyIv.setImageResource(R.drawable.icon_project_apply);
                applyIv.setEnabled(true);
            }
        }
    }

    public void setScrolling(boolean scroll){
        this.isScrolling = scroll;
    }
}
