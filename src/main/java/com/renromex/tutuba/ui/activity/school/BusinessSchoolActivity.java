/*
 * Shows a business school home screen: a header with an advert banner and a row of category icons
 * sits above a two-column grid of courses that loads ten at a time as the user scrolls. The base
 * activity's hooks build the action bar, then the recycler and header, then the views. initViews
 * relies on initRecycler having already inflated mHeader. loadDataForUi fires three separate GET
 * requests whose callbacks fill the category row, the course grid and the banner. currentPage is
 * shared by onLoadMore, loadCourses and the failure handler, which rolls it back so a retry asks
 * for the same page again.
 */
package com.renromex.tutuba.ui.activity.school;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renromex.tutuba.R;
import com.renromex.tutuba.model.Advert;
import com.renromex.tutuba.okhttp.OkHttpManager;
import com.renromex.tutuba.okhttp.request.RequestUrl;
import com.renromex.tutuba.okhttp.result.OkHttpCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpResult;
import com.renromex.tutuba.ui.BaseActivity;
import com.renromex.tutuba.ui.actionbar.Action;
import com.renromex.tutuba.ui.actionbar.ActionBar;
import com.renromex.tutuba.ui.actionbar.ActionItem;
import com.renromex.tutuba.ui.activity.home.WebViewActivity;
import com.renromex.tutuba.utils.BarUtils;
import com.renromex.tutuba.utils.ColorUtils;
import com.renromex.tutuba.utils.DpUtils;
import com.renromex.tutuba.utils.JsonUtils;
import com.renromex.tutuba.utils.ToastUtils;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own item-click and load-more listener for the course adapter, so grid taps and
 * scroll-to-end paging both land in this class.
 */
public class BusinessSchoolActivity extends BaseActivity implements OnItemClickListener, OnLoadMoreListener {

    private BusinessSchoolCourseAdapter mAdapter;
    private RecyclerView mRecycler;
    private ActionBar mActionBar;
    private LinearLayout mCategoriesContainer;
    private Banner mBanner;

    /**
     * Header row inflated in initRecycler and handed to the adapter, so the banner and categories
     * scroll together with the grid.
     */
    private View mHeader;

    /**
     * One-based page number sent as pageNo; onLoadMore raises it before each request and
     * loadCoursesFailed lowers it again when a later page fails.
     */
    private int currentPage = 1;

    /**
     * Also the end-of-list test: a page shorter than this is taken as the last one.
     */
    private final static int PAGE_SIZE = 10;

    @Override
    public int loadResourceIdForUi() {
        return R.layout.business_school;
    }

    @Override
    public void initActionBar() {
        mActionBar = this.findViewById(R.id.action_bar);

        mActionBar.setActionBarTitle(R.string.index_bs);
        mActionBar.setActionBarTitleColor(R.color.black);
        mActionBar.setActionBarBackgroundResource(R.color.white);

        mActionBar.setHomeAction(new ActionItem(Action.ActionMode.Image, R.drawable.action_back_black_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }));

        mActionBar.addAction(new ActionItem(Action.ActionMode.Image, R.drawable.action_search_red, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(BusinessSchoolActivity.this, BusinessSchoolCourseSearchActivity.class));
            }
        }));

        mActionBar.addAction(new ActionItem(Action.ActionMode.Image, R.drawable.action_more_red_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Offsets for the overflow popup are 16dp across and the status bar height plus
                // 36dp down; they are passed to PopWrapper with the tapped action view as anchor.
                int x = DpUtils.dp2px(BusinessSchoolActivity.this, 16);
                int y = BarUtils.getStatusBarHeight() + DpUtils.dp2px(BusinessSchoolActivity.this, 36);
                View view = getLayoutInflater().inflate(R.layout.business_school_overflow, null);
                // A new popup view is inflated on every tap, and each menu entry closes this
                // wrapper after starting its screen.
                PopWrapper wrapper = new PopWrapper(view, v, x, y);

                view.findViewById(R.id.course_enroll).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The list screen is told which list to show through the title extra, here
                        // holding a list-type value; category items reuse the same key with a real
                        // category name plus an id extra.
                        startActivity(new Intent(BusinessSchoolActivity.this, BusinessSchoolCourseListActivity.class).putExtra("com.renromex.tutuba.extra.catagory.title", BusinessSchoolCourseListType.ENROLL_LIST.getValue()));
                        wrapper.dismiss();
                    }
                });
                view.findViewById(R.id.course_manage).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(BusinessSchoolActivity.this, BusinessSchoolCourseManageActivity.class));
                        wrapper.dismiss();
                    }
                });
                view.findViewById(R.id.course_collect).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(BusinessSchoolActivity.this, BusinessSchoolCourseListActivity.class).putExtra("com.renromex.tutuba.extra.catagory.title", BusinessSchoolCourseListType.COLLECT_LIST.getValue()));
                        wrapper.dismiss();
                    }
                });
                view.findViewById(R.id.course_history).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(BusinessSchoolActivity.this, BusinessSchoolCourseListActivity.class).putExtra("com.renromex.tutuba.extra.catagory.title", BusinessSchoolCourseListType.HISTORY_LIST.getValue()));
                        wrapper.dismiss();
                    }
                });

                wrapper.showOverflow();

            }
        }));
    }

    @Override
    public void initViews() {
        super.initViews();
        // Looked up on mHeader rather than on the activity because the header is inflated
        // separately from the activity layout.
        mBanner = mHeader.findViewById(R.id.banner);
        // The banner waits 5000 ms before moving to the next picture.
        mBanner.setDelayTime(5 * 1000);
        mCategoriesContainer = mHeader.findViewById(R.id.categories_container);
    }

    @Override
    public void initRecycler() {
        // Inflated with no parent; addHeaderView below places it as the first row of the grid.
        mHeader = getLayoutInflater().inflate(R.layout.business_school_header, null);
        mRecycler = findViewById(R.id.recycler);
        // Starts with no data, so the loading empty view shows until the first page arrives.
        mAdapter = new BusinessSchoolCourseAdapter(R.layout.business_school_course_grid_item, null);
        mAdapter.setOnItemClickListener(this);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        // This loading view stays until loadBusinessSchoolResult or loadCoursesFailed finds no
        // data and swaps in the empty layout.
        mAdapter.setEmptyView(R.layout.layout_loading_view);
        mAdapter.addHeaderView(mHeader);
        mRecycler.setLayoutManager(new GridLayoutManager(this, 2));
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void loadDataForUi() {
        // The three requests are independent, and their callbacks may return in any order.
        loadCategories();
        loadCourses();
        loadAdverts();
    }

    private void loadCategories() {

        OkHttpManager.startGet(RequestUrl.BusinessSchoolService.CATAGORY, new HashMap<>(), new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult okHttpResult) {
                // Code 0 means success; any other code shows the server message.
                if (okHttpResult.code == 0) {
                    // The category body is parsed directly as a JSON array.
                    List<BusinessSchoolCategory> results = new Gson().fromJson(okHttpResult.body, new TypeToken<ArrayList<BusinessSchoolCategory>>() {
                    }.getType());
                    initCategories(results);
                } else {
                    ToastUtils.showLong(okHttpResult.message);
                }
            }

            @Override
            public void onError(String message) {
                ToastUtils.showLong(message);
            }
        });

    }

    /**
     * Page 1 replaces the adapter's data, so a reload does not stack on old rows; later pages are
     * appended.
     */
    private void loadBusinessSchoolResult(List<BusinessSchoolCourse> results) {
        if (currentPage > 1) {
            mAdapter.addData(results);
        } else {
            mAdapter.setNewData(results);
        }

        // The flag passed to loadMoreEnd compares getItemCount, which counts more than the course
        // data, with PAGE_SIZE. For example, if page 1 returns 4 courses, the count stays small
        // and the flag is true; if page 3 returns 3 courses after two full pages, the count is
        // over 10 and the flag is false.
        if (results.size() < PAGE_SIZE) {
            mAdapter.getLoadMoreModule().loadMoreEnd(mAdapter.getItemCount() <= PAGE_SIZE);
        } else {
            // A full page means more may follow, so paging stays enabled.
            mAdapter.getLoadMoreModule().loadMoreComplete();
        }

        // An empty first page leaves no data, so the loading view is replaced by the empty layout.
        if (mAdapter.getData() == null || mAdapter.getData().isEmpty()) {
            mAdapter.setEmptyView(R.layout.layout_empty_view);
        }
    }

    private void loadCourses() {

        Map<String, String> map = new HashMap<>();
        // currentPage has already been raised by onLoadMore when this is a follow-up page.
        map.put("pageNo", String.valueOf(currentPage));
        map.put("pageSize", String.valueOf(PAGE_SIZE));
        OkHttpManager.startGet(RequestUrl.BusinessSchoolService.COURSE_ALL, map, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult okHttpResult) {
                if (0 == okHttpResult.code) {
                    // Courses come nested under "records" in the body, unlike categories and
                    // adverts, which are parsed from the body itself.
                    String records = JsonUtils.getString(okHttpResult.body, "records");
                    List<BusinessSchoolCourse> results = new Gson().fromJson(records, new TypeToken<ArrayList<BusinessSchoolCourse>>() {
                    }.getType());
                    loadBusinessSchoolResult(results);
                } else {
                    loadCoursesFailed(okHttpResult.message);
                }
            }

            @Override
            public void onError(String message) {
                loadCoursesFailed(message);
            }
        });
    }

    /**
     * Shared by non-zero result codes and transport errors, so both are handled the same way.
     */
    private void loadCoursesFailed(String message) {
        ToastUtils.showLong(message);
        if (currentPage > 1) {
            // Rolling back lets the next scroll retry the same page; for example, a failed page 3
            // sets currentPage to 2, and the next onLoadMore asks for page 3 again.
            currentPage = currentPage - 1;
            mAdapter.getLoadMoreModule().loadMoreFail();
        } else if (mAdapter.getData() == null || mAdapter.getData().isEmpty()) {
            mAdapter.setEmptyView(R.layout.layout_empty_view);
        }
    }

    /**
     * Adds one inflated item per category to whatever the container already holds, and does
     * nothing when the parsed list is null.
     */
    private void initCategories(List<BusinessSchoolCategory> results) {
        if (results != null) {
            for (final BusinessSchoolCategory category : results) {
                View inflate = getLayoutInflater().inflate(R.layout.business_school_category_item, null);
                inflate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tapped category's name and id go to the list screen as extras.
                        startActivity(new Intent(BusinessSchoolActivity.this, BusinessSchoolCourseListActivity.class).putExtra("com.renromex.tutuba.extra.catagory.title", category.getCourseTypeName()).putExtra("com.renromex.tutuba.extra.catagory.id", category.getId()));
                    }
                });
                ImageView category_pic = inflate.findViewById(R.id.category_pic);
                TextView category_name = inflate.findViewById(R.id.category_name);

                RequestOptions options = new RequestOptions();
                // CircleCrop makes each category picture round.
                options.transforms(new CircleCrop());
                Glide.with(this).load(category.getClassPicture()).apply(options).into(category_pic);
                category_name.setText(category.getCourseTypeName());
                mCategoriesContainer.addView(inflate);
            }
        }
    }

    private void loadAdverts() {
        // mBanner is assigned in initViews; while it is null, no advert request is sent at all.
        if (mBanner != null) {
            OkHttpManager.startGet(RequestUrl.FortuneService.BUSINESS_ADVERT, new HashMap<>(), new OkHttpCallBack() {
                @Override
                public void onSuccess(OkHttpResult okHttpResult) {

                    if (okHttpResult.code == 0) {
                        final List<Advert> adverts = new Gson().fromJson(okHttpResult.body, new TypeToken<ArrayList<Advert>>() {
                        }.getType());

                        if (adverts != null) {
                            // The image list is built in the same order as adverts, so a banner
                            // position can index adverts directly in the click handler.
                            List<String> images = new ArrayList<>();
                            for (Advert advert : adverts
                            ) {
                                images.add(advert.getPicturePath());
                            }
                            // The loader, the images and the click listener are all set before
                            // start() begins showing pictures.
                            mBanner.setImageLoader(new GlideImageLoader());
                            mBanner.setImages(images);
                            mBanner.setOnBannerListener(new OnBannerListener() {
                                @Override
                                public void OnBannerClick(int position) {
                                    Intent intent = new Intent(BusinessSchoolActivity.this, WebViewActivity.class);
                                    intent.putExtra("com.renromex.tutuba.extra.url", adverts.get(position).getJumpUrl());
                                    startActivity(intent);
                                }
                            });
                            mBanner.start();
                        }
                    }
                }

                // Advert failures show no message, and the banner is simply left unfilled.
                @Override
                public void onError(String message) {

                }
            });
        }
    }

    @Override
    public void setImmerseStatusBar() {
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.white));
        // The action bar is pushed down by the status bar height so it is not drawn under the
        // white status bar.
        BarUtils.addMarginTopEqualStatusBarHeight(mActionBar);
        BarUtils.setStatusBarLightMode(this, true);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The cast is needed because the adapter arrives as a raw BaseQuickAdapter.
        BusinessSchoolCourse entity = (BusinessSchoolCourse) adapter.getItem(position);
        Intent intent = new Intent(this, BusinessSchoolCourseActivity.class);
        intent.putExtra("com.renromex.tutuba.extra.course.id", entity.getId());
        startActivity(intent);
    }

    @Override
    public void onLoadMore() {
        // The page is raised before loadCourses, which reads currentPage when it builds the
        // request.
        currentPage = currentPage + 1;
        loadCourses();
    }

    /**
     * Image loader for the banner: each path is loaded by Glide into the banner's ImageView, with
     * requests tied to this activity through Glide.with.
     */
    public class GlideImageLoader extends ImageLoader {

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            RequestOptions options = new RequestOptions();
            Glide.with(BusinessSchoolActivity.this).load(path).apply(options).into(imageView);
        }

    }
}
