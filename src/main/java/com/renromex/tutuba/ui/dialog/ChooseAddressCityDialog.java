/*
 * Lets the user pick an address in four cascading levels (province, city, district, street) inside
 * a bottom dialog that uses one list for every level. The host passes each level's list to
 * setAddressDatas. Tapping an item records the choice for the current level and asks the hosting
 * AddShippingAddressActivity, through getAreaData, to load the next level. The tab labels above
 * the list let the user go back to an earlier level, and changeLabelView reveals the next tab with
 * a prompt as choices are made. Picking a street calls done, which hands all four choices to the
 * ChooseCityListener and closes the dialog.
 */
package com.renromex.tutuba.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renromex.tutuba.R;
import com.renromex.tutuba.model.AddressArea;
import com.renromex.tutuba.ui.activity.lease.AddShippingAddressActivity;
import com.luck.picture.lib.tools.ScreenUtils;

import java.util.List;

public class ChooseAddressCityDialog extends Dialog implements
        OnItemClickListener {

    public View rootView;
    public Context context;
    private RecyclerView recyclerView;
    private MyAdapter myAdapter;
    /**
     * The level the shared list currently shows: 1 province, 2 city, 3 district, 4 street.
     * onItemClick reads it to decide which bean and which cached list a tap belongs to.
     */
    private int level = 1;

    // 标签
    private LinearLayout indicatorLay;
    private ImageView closeIv;
    /**
     * Dots and connecting lines of the step bar. changeLabelView shows, hides and recolors them as
     * levels are reached.
     */
    private View line1, line2, line3, dot1, dot2, dot3, dot4;
    /**
     * Selected state marks the active tab. Clicking a tab puts that level's cached list back into
     * the adapter.
     */
    private TextView pTv, cTv, dTv, sTv; // 省市县区
    private TextView titleTv;

    // bean
    private AddressArea pBean, cBean, dBean, sBean;
    // datas
    private List<AddressArea> pDatas;
    /**
     * The last list received for each level, cached so that tabs and re-taps can show a level
     * again without a new request. The beans above hold the choice for each level; null means
     * nothing is chosen at that level yet.
     */
    private List<AddressArea> cDatas;
    private List<AddressArea> dDatas;
    private List<AddressArea> sDatas;

    private ChooseCityListener mListener;

    public ChooseAddressCityDialog(Context context) {
        super(context, R.style.DialogBottom);
        init(context);
    }

    public void init(Context context) {
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(
                R.layout.dialog_add_address_choose_city, null);
        indicatorLay = rootView.findViewById(R.id.indicator_lay);
        closeIv = rootView.findViewById(R.id.close_pop_iv);
        line1 = rootView.findViewById(R.id.line1);
        line2 = rootView.findViewById(R.id.line2);
        line3 = rootView.findViewById(R.id.line3);
        dot1 = rootView.findViewById(R.id.dot1);
        dot2 = rootView.findViewById(R.id.dot2);
        dot3 = rootView.findViewById(R.id.dot3);
        dot4 = rootView.findViewById(R.id.dot4);
        pTv = rootView.findViewById(R.id.province_tv);
        cTv = rootView.findViewById(R.id.city_tv);
        dTv = rootView.findViewById(R.id.district_tv);
        sTv = rootView.findViewById(R.id.street_tv);
        titleTv = rootView.findViewById(com.renromex.helmetclient.R.id.title_tv);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        this.setContentView(rootView);

        initRecycler();
        initLis();
        setStyle();
    }

    private void initRecycler() {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // At construction myAdapter is still null, so here only the layout manager and divider are
        // set. The adapter is attached in setAddressDatas.
        if (myAdapter != null) {
            recyclerView.setAdapter(myAdapter);
        }
        DividerItemDecoration divider = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(divider);
    }

    private void initLis() {
        closeIv.setOnClickListener(v -> dismiss());

        // The tab listeners use myAdapter directly, so they rely on setAddressDatas having run at
        // least once. The province tab hides the step bar and shows the cached provinces without
        // clearing any choice.
        pTv.setOnClickListener(v -> {
            level = 1;
            indicatorLay.setVisibility(View.GONE);
            setTextBlackColor();
            pTv.setSelected(true);
            myAdapter.setNewData(pDatas);
        });
        // The city, district and street tabs act only once that level has a choice. Each one sets
        // level back, selects its tab and calls changeLabelView with the level above it. For
        // example, the city tab sets level 2 and calls changeLabelView(1), which redraws the bar
        // as it looks right after choosing a province.
        cTv.setOnClickListener(v -> {
            if (cBean != null) {
                level = 2;
                setTextBlackColor();
                cTv.setSelected(true);
                changeLabelView(level - 1);
                if (cDatas != null) {
                    myAdapter.setNewData(cDatas);
                }
            }
        });
        dTv.setOnClickListener(v -> {
            if (dBean != null) {
                level = 3;
                setTextBlackColor();
                dTv.setSelected(true);
                titleTv.setText("");
                changeLabelView(level - 1);
                if (dDatas != null) {
                    myAdapter.setNewData(dDatas);
                }
            }
        });
        sTv.setOnClickListener(v -> {
            if (sBean != null) {
                level = 4;
                setTextBlackColor();
                sTv.setSelected(true);
                titleTv.setText("选择街道");
                if (sDatas != null) {
                    myAdapter.setNewData(sDatas);
                }
            }
        });
    }

    /**
     * Clears the selected state on all four tabs, so that the caller can then select exactly one.
     */
    private void setTextBlackColor() {
        pTv.setSelected(false);
        cTv.setSelected(false);
        dTv.setSelected(false);
        sTv.setSelected(false);
    }

    private void setStyle() {
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Full screen width and screen height minus 200 pixels, anchored to the bottom.
        lp.width = ScreenUtils.getScreenWidth(context);
        lp.height = ScreenUtils.getScreenHeight(context) - 200;
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.BOTTOM);
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Receives the data for each level. The first call creates the adapter and registers this
     * dialog as its item click listener. Later calls swap the data and scroll to the top when the
     * list is not empty. The level argument overwrites the field, so later taps count as choices
     * at that level.
     */
    public void setAddressDatas(List<AddressArea> datas, int level) {
        this.level = level;
        if (myAdapter == null) {
            myAdapter = new MyAdapter(R.layout.item_choose_address_view, datas);
            recyclerView.setAdapter(myAdapter);
            myAdapter.setOnItemClickListener(this);
        } else {
            myAdapter.setNewData(datas);
            if (datas != null && !datas.isEmpty()) {
                recyclerView.scrollToPosition(0);
            }
        }

        // Caches the list under its level. At level 4 a null or empty list closes the dialog
        // instead. done is not called on that path, so the listener receives nothing.
        switch (level) {
            case 1: // 省
                pDatas = datas;
                break;
            case 2:
                cDatas = datas;
                break;
            case 3:
                dDatas = datas;
                break;
            case 4:
                if (datas != null && !datas.isEmpty()) {
                    sDatas = datas;
                } else {
                    this.dismiss();
                }
                break;
        }
    }

    public void setChooseCityListener(ChooseCityListener listener) {
        mListener = listener;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        setTextBlackColor();
        switch (level) {
            case 1: // 省
                // First province choice: store it and ask the host for cities (level 2). The level
                // field stays 1 until setAddressDatas delivers those cities, so changeLabelView(1)
                // below shows the city prompt.
                if (pBean == null) {
                    pBean = pDatas.get(position);
                    // 开始获取市
                    ((AddShippingAddressActivity) context).getAreaData(pBean.getId(), 2);
                } else {
                    AddressArea bean = pDatas.get(position);
                    // Tapping the already chosen province again reuses the cached cities and moves
                    // to level 2 without a request, so changeLabelView receives 2. A different
                    // province replaces pBean, requests its cities and clears the city, district
                    // and street choices.
                    if (bean.getId() == pBean.getId()) {
                        myAdapter.setNewData(cDatas);
                        level = 2;
                    } else {
                        // 清掉下级bean
                        pBean = bean;
                        // 获取市
                        ((AddShippingAddressActivity) context).getAreaData(bean.getId(), 2);

                        cBean = null;
                        dBean = null;
                        sBean = null;
                    }
                }
                changeLabelView(level);
                pTv.setText(pBean.getAreaName());
                break;
            case 2:
                // Same pattern one level down. A first or different city requests districts (level
                // 3); a different city also clears the district and street choices. Tapping the
                // chosen city again shows the cached districts.
                if (cBean == null) {
                    cBean = cDatas.get(position);
                    // 开始获取县
                    ((AddShippingAddressActivity) context).getAreaData(cBean.getId(), 3);
                } else {
                    AddressArea bean = cDatas.get(position);
                    if (bean.getId() == cBean.getId()) {
                        myAdapter.setNewData(dDatas);
                        level = 3;
                    } else {
                        // 清掉内容和重新获取bean
                        cBean = bean;
                        ((AddShippingAddressActivity) context).getAreaData(bean.getId(), 3);

                        dBean = null;
                        sBean = null;
                    }
                }
                changeLabelView(level);
                cTv.setText(cBean.getAreaName());
                break;
            case 3:
                // Same pattern for districts, requesting streets at level 4. A new district clears
                // only the street choice.
                if (dBean == null) {
                    dBean = dDatas.get(position);
                    // 开始获取镇
                    ((AddShippingAddressActivity) context).getAreaData(dBean.getId(), 4);
                } else {
                    AddressArea bean = dDatas.get(position);
                    if (dBean.getId() == bean.getId()) {
                        myAdapter.setNewData(sDatas);
                        level = 4;
                    } else {
                        // 清掉内容和重新获取bean
                        dBean = bean;
                        ((AddShippingAddressActivity) context).getAreaData(bean.getId(), 4);
                        sBean = null;
                    }
                }
                changeLabelView(level);
                dTv.setText(dBean.getAreaName());
                break;
            // A street is the last level: record it, show its name and finish. changeLabelView(4)
            // only marks the fourth dot as reached.
            case 4:
                changeLabelView(level);
                sBean = sDatas.get(position);
                sTv.setText(sBean.getAreaName());
                done();
                break;
        }
    }

    /**
     * The argument is the level just chosen, not the level being shown. Each case marks that
     * level's dot as reached, reveals the next tab with a prompt and hides the deeper tabs. It
     * also makes the bar visible again after the province tab hid it.
     */
    private void changeLabelView(int level) {
        setTextBlackColor();
        indicatorLay.setVisibility(View.VISIBLE);
        switch (level) {
            case 1:
                dot2.setBackgroundResource(R.drawable.choose_address_dot_n);
                line2.setVisibility(View.GONE);
                dot3.setVisibility(View.GONE);
                line3.setVisibility(View.GONE);
                dot4.setVisibility(View.GONE);
                dTv.setVisibility(View.GONE);
                sTv.setVisibility(View.GONE);
                cTv.setText("请选择城市");
                cTv.setSelected(true);
                titleTv.setText("请选择城市");
                break;
            case 2:
                line2.setVisibility(View.VISIBLE);
                dot2.setBackgroundResource(R.drawable.choose_address_dot_s);
                dot3.setBackgroundResource(R.drawable.choose_address_dot_n);
                dot3.setVisibility(View.VISIBLE);
                dTv.setVisibility(View.VISIBLE);

                sTv.setVisibility(View.GONE);
                line3.setVisibility(View.GONE);
                dot4.setVisibility(View.GONE);

                dTv.setText("请选择区县");
                dTv.setSelected(true);
                titleTv.setText("请选择区县");
                break;
            case 3:
                line3.setVisibility(View.VISIBLE);
                dot4.setVisibility(View.VISIBLE);
                dot3.setBackgroundResource(R.drawable.choose_address_dot_s);
                dot4.setBackgroundResource(R.drawable.choose_address_dot_n);
                sTv.setVisibility(View.VISIBLE);

                titleTv.setText("请选择街道");
                sTv.setText("请选择街道");
                sTv.setSelected(true);
                break;
            case 4:
                dot4.setBackgroundResource(R.drawable.choose_address_dot_s);
                break;
        }
    }

    /**
     * 完成选择
     */
    public void done() {
        // Passes all four choices to the listener, whatever has been chosen so far, then closes.
        // Within this class only a street tap calls it.
        if (mListener != null) {
            mListener.done(pBean, cBean, dBean, sBean);
        }
        dismiss();
    }

    /**
     * Current choice per level. Each is null until that level is chosen, and is reset when a
     * higher level changes.
     */
    public AddressArea getpBean() {
        return pBean;
    }

    public AddressArea getcBean() {
        return cBean;
    }

    public AddressArea getdBean() {
        return dBean;
    }

    public AddressArea getsBean() {
        return sBean;
    }

    public interface ChooseCityListener {
        void done(AddressArea p, AddressArea c, AddressArea d, AddressArea s);
    }

    /**
     * Each row shows the area name. A row is marked when its id equals the id of any of the four
     * chosen beans, whichever level is on screen.
     */
    private class MyAdapter extends BaseQuickAdapter<AddressArea, BaseViewHolder> {

        public MyAdapter(int layoutResId, List<AddressArea> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, AddressArea item) {
            TextView nameTv = helper.getView(R.id.name_tv);
            nameTv.setText(item.getAreaName());
            ImageView checkIv = helper.getView(R.id.checked_iv);
            if (isChecked(item)) {
                checkIv.setVisibility(View.VISIBLE);
                nameTv.setSelected(true);
            } else {
                checkIv.setVisibility(View.GONE);
                nameTv.setSelected(false);
            }
        }

        /**
         * Compares against pBean, cBean, dBean and sBean in order and returns at the first match.
         * Beans that are null are skipped.
         */
        private boolean isChecked(AddressArea bean) {
            if (pBean != null) {
                if (pBean.getId() == bean.getId()) {
                    return true;
                }
            }
            if (cBean != null) {
                if (cBean.getId() == bean.getId()) {
                    return true;
                }
            }
            if (dBean != null) {
                if (dBean.getId() == bean.getId()) {
                    return true;
                }
            }
            if (sBean != null) {
                if (sBean.getId() == bean.getId()) {
                    return true;
                }
            }
            return false;
        }
    }
}
