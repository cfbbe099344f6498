/*
 * Shows one project's details: a three-page chart pager above a paged list of workers with their
 * salary figures. initVariables reads the project id from the launching intent, and that id is
 * later passed to each ChartFragment, to every list request and to the worker detail screen, so it
 * must be set before initViews and loadData run. The left and right arrow images step the pager
 * one page at a time, and onPageSelected hides whichever arrow points past an end. loadData
 * fetches the page held in currentPage, loadResult either replaces or appends rows, and onLoadMore
 * moves to the next page. Tapping a worker row opens that worker's payment detail screen for this
 * project.
 */
package com.renromex.tutuba.ui.activity.work.contractor;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renromex.tutuba.R;
import com.renromex.tutuba.constant.AppConstants;
import com.renromex.tutuba.okhttp.OkHttpManager;
import com.renromex.tutuba.okhttp.request.RequestUrl;
import com.renromex.tutuba.okhttp.result.OkHttpCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpResult;
import com.renromex.tutuba.ui.BaseActivity;
import com.renromex.tutuba.ui.actionbar.Action;
import com.renromex.tutuba.ui.actionbar.ActionBar;
import com.renromex.tutuba.ui.actionbar.ActionItem;
import com.renromex.tutuba.utils.BarUtils;
import com.renromex.tutuba.utils.ColorUtils;
import com.renromex.tutuba.utils.JsonUtils;
import com.renromex.tutuba.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 总承包商查看项目详情
public class ContractorProjectInfoActivity extends BaseActivity implements OnItemClickListener, OnLoadMoreListener {
  private ActionBar mActionBar;
  private RecyclerView mRecycler;
  /**
   * One-based page number sent as pageNo. onLoadMore raises it before each request, and onError
   * lowers it again for pages above 1.
   */
  private int currentPage = 1;
  private WorkerInfoAdapter mAdapter;
  private String projectId;
  private ViewPager mViewPager;
  private ImageView mLeft, mRight;
  /**
   * Backing list read by PagerAdapter. Its order gives the page indices 0 to 2 that the arrow
   * logic below relies on.
   */
  private ArrayList<Fragment> fragments = new ArrayList<>();

  @Override
  public void initVariables() {
    // This is null if the extra is missing. It is forwarded unchanged to the fragments, the list
    // request and the detail screen.
    projectId = getIntent().getStringExtra("com.renromex.tutuba.extra.project.id");
  }

  @Override
  public void initViews() {
    super.initViews();
    mLeft = findViewById(R.id.left);
    mRight = findViewById(R.id.right);
    mViewPager = findViewById(R.id.view_pager);

    fragments = new ArrayList<>();
    // Three chart pages for the same project, differing only in the second argument: 1, 2 and 3.
    fragments.add(ChartFragment.newInstance(projectId, 1));
    fragments.add(ChartFragment.newInstance(projectId, 2));
    fragments.add(ChartFragment.newInstance(projectId, 3));

    mViewPager.setAdapter(new PagerAdapter(getSupportFragmentManager()));
    // With three pages, a limit of 2 keeps every page attached whichever page is current.
    mViewPager.setOffscreenPageLimit(2);
    mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageSelected(int position) {
        // Index 0 shows only the right arrow, index 2 shows only the left arrow, and index 1 shows
        // both. The literal 2 is the last index of the three fragments.
        if (position == 0) {
          mLeft.setVisibility(View.GONE);
          mRight.setVisibility(View.VISIBLE);
        } else if (position == 2) {
          mLeft.setVisibility(View.VISIBLE);
          mRight.setVisibility(View.GONE);
        } else {
          mLeft.setVisibility(View.VISIBLE);
          mRight.setVisibility(View.VISIBLE);
        }
      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });
  }

  @Override
  public void initListeners() {
    mLeft.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Already on the first page, so nothing moves.
        if (mViewPager.getCurrentItem() <= 0) return;

        mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1);
      }
    });
    mRight.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The bound 2 is the last page index. It must change if the number of fragments changes.
        if (mViewPager.getCurrentItem() >= 2) return;

        mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
      }
    });
  }

  @Override
  public void initActionBar() {
    mActionBar = findViewById(R.id.action_bar);
    mActionBar.setActionBarTitle("项目详情");
    mActionBar.setActionBarTitleColor(R.color.black);
    mActionBar.setActionBarBackgroundResource(R.color.white);
    mActionBar.setHomeAction(new ActionItem(Action.ActionMode.Image,
        R.drawable.action_back_black_selector, new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        finish();
      }
    }));
  }

  @Override
  public void setImmerseStatusBar() {
    BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.white));
    BarUtils.setStatusBarLightMode(this, true);
    BarUtils.addMarginTopEqualStatusBarHeight(findViewById(R.id.action_bar));
  }

  @Override
  public void initRecycler() {
    mRecycler = findViewById(R.id.recycler);
    // Starts with no rows; the first successful loadData fills it through loadResult.
    mAdapter = new WorkerInfoAdapter(R.layout.contractor_project_info_list_item, null);
    // Called when the list scrolls to its load-more footer, which triggers onLoadMore.
    mAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
    mAdapter.setOnItemClickListener(this);
    DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
    divider.setDrawable(ContextCompat.getDrawable(this, R.drawable.recycler_item_divider_h));
    mRecycler.setLayoutManager(new LinearLayoutManager(this));
    mRecycler.addItemDecoration(divider);
    mRecycler.setAdapter(mAdapter);
  }

  @Override
  public void loadDataForUi() {
    loadData();
  }

  private void loadData() {
    Map<String, String> parameters = new HashMap<>();
    parameters.put("pageNo", String.valueOf(currentPage));
    parameters.put("pageSize", String.valueOf(AppConstants.SERVER_PAGE_SIZE));
    parameters.put("projectId", projectId);

    OkHttpManager.startGet(RequestUrl.ProjectService.PROJECT_INFO_LIST, parameters, new OkHttpCallBack() {
      @Override
      public void onSuccess(OkHttpResult result) {
        if (result.code == 0) {
          // 获取成功
          String data = JsonUtils.getString(result.body, "records");
          List<WorkerInfo> infos = new Gson().fromJson(data,
              new TypeToken<ArrayList<WorkerInfo>>() {
              }.getType());
          loadResult(infos);
        } else {
          ToastUtils.showLong(result.message);
        }
      }

      @Override
      public void onError(String message) {
        ToastUtils.showLong(message);
        // Only a later page rolls back, so the next load-more retries the same page. For example,
        // if page 3 fails, currentPage returns to 2, and the next onLoadMore requests page 3
        // again.
        if (currentPage > 1) {
          currentPage--;
          mAdapter.getLoadMoreModule().loadMoreFail();
        }
      }
    });
  }

  public void loadResult(List<WorkerInfo> datas) {
    // Page 1 replaces the whole list, which also clears old rows; any later page appends.
    if (currentPage > 1) {
      mAdapter.addData(datas);
    } else {
      mAdapter.setNewData(datas);
    }

    // A page with fewer than 10 rows counts as the last one. loadMoreEnd(true) hides the end
    // footer while the list holds 10 items or fewer. For example, a first page of 7 rows ends with
    // the footer gone, but 10 rows plus 4 rows shows the end view.
    if (datas.size() < 10) {
      mAdapter.getLoadMoreModule().loadMoreEnd(mAdapter.getItemCount() > 10 ? false : true);
    } else {
      mAdapter.getLoadMoreModule().loadMoreComplete();
    }

    // The empty-state layout is only attached when, after this response, the adapter holds no
    // rows.
    if (mAdapter.getData() == null || mAdapter.getData().isEmpty()) {
      mAdapter.setEmptyView(R.layout.layout_empty_view);
    }
  }

  @Override
  public void onLoadMore() {
    // The page number is advanced before the request, and onError undoes this on failure.
    currentPage++;
    loadData();
  }

  @Override
  public int loadResourceIdForUi() {
    return R.layout.contractor_project_info;
  }

  /**
   * Left empty because each row sets its own click listener in convert.
   */
  @Override
  public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
  }

  /**
   * Serves pages straight from the outer fragments list.
   */
  private class PagerAdapter extends FragmentPagerAdapter {

    public PagerAdapter(FragmentManager fm) {
      super(fm);
    }

    @Override
    public int getCount() {
      return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
      return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
      return "";
    }
  }

  private class WorkerInfoAdapter extends BaseQuickAdapter<WorkerInfo, BaseViewHolder> implements LoadMoreModule {

    public WorkerInfoAdapter(int layoutResId, List<WorkerInfo> data) {
      super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WorkerInfo item) {
      ImageView avatar = helper.getView(R.id.avatar);
      RequestOptions options = new RequestOptions();
      // Center-crops the avatar, then rounds its corners with a 12 px radius.
      options.transforms(new CenterCrop(), new RoundedCorners(12));
      // The appended timestamp makes the URL differ on every bind, so Glide's cached entry never
      // matches and the avatar is downloaded again.
      Glide.with(getContext()).load(item.getAvatarUrl() + "?" + System.currentTimeMillis()).apply(options).into(avatar);
      helper.setText(R.id.name, item.getUserName());
      // The right column shows paid, unpaid, deducted and advanced amounts; the left column shows
      // total, pending-review, task and spot salaries. Each value is printed as the getter returns
      // it, followed by 元.
      helper.setText(R.id.content_right, "已付：" + item.getPaidSalary() + "元\n"
          + "未付：" + item.getNotPaySalary() + "元\n"
          + "扣款：" + item.getDeductionSalary() + "元\n"
          + "预支：" + item.getAdvanceSalary() + "元\n");
      helper.setText(R.id.content_left, "总工资：" + item.getTotalSalary() + "元\n"
          + "待审核："
          + item.getAuditingSalary() + "元\n"
          + "包工工资：" + item.getTaskSalary() + "元\n"
          + "点工工资：" + item.getSpotSalary() + "元\n");
      // Opens the payment detail screen with this row's user id and the current project id.
      helper.itemView.setOnClickListener(v -> startActivity(new Intent(ContractorProjectInfoActivity.this, ContractorPayWorkerDetailActivity.class)
          .putExtra("worker_user_id", item.getUserId()).putExtra("com.renromex.tutuba.extra.project.id", projectId)));
    }
  }
}
