/*
 * Lets the user pick an expected work city as a province, then a city, then a district, in a
 * bottom sheet nearly as tall as the screen. The host activity feeds each level's list through
 * setAddressDatas. A row tap records the choice for the current level and asks the host, cast to
 * PublishJobSeekerActivity, to load the next level. The three header labels let the user jump back
 * to an earlier level, and picking a district hands all three choices to ChooseCityListener and
 * closes the dialog. level, the three lists and the three chosen beans are shared state that all
 * these paths must keep in step.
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

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renromex.tutuba.R;
import com.renromex.tutuba.model.AddressArea;
import com.renromex.tutuba.ui.activity.job.PublishJobSeekerActivity;
import com.luck.picture.lib.tools.ScreenUtils;

import java.util.List;

/**
 * 求职岗位：期望工作城市
 */
public class ExpectJobCityDialog extends Dialog implements OnItemClickListener {

    /**
     * Chosen province, city and district, each null until picked. Changing the province clears
     * city and district, and changing the city clears the district.
     */
    private AddressArea pBean,cBean,dBean;
    private TextView pTv,cTv,dTv;
    private View dot1,dot2,dot3;
    private View line1,line2;
    private ChooseCityListener mListener;
    private TextView titleTv;
    private RecyclerView recyclerView;

    public View rootView;
    public Context context;
    /**
     * Lists for levels 1 to 3, saved by setAddressDatas so the header labels can show them again
     * without a reload.
     */
    private List<AddressArea> pDatas,cDatas,dDatas;

    private ImageView closeIv;
    /**
     * Current level is 1 for province, 2 for city and 3 for district. It decides which list and
     * which bean a row tap uses.
     */
    private int level = 1;//表示当前关注哪一级的地址
    private MyAdapter myAdapter;

    private LinearLayout indicatorLay;

    public ExpectJobCityDialog(Context context) {
        super(context, R.style.DialogBottom);
        init(context);
    }

    public void init(Context context){
        this.context = context;
        rootView = LayoutInflater.from(context)
                .inflate(R.layout.dialog_expect_job_city,null);

        indicatorLay = rootView.findViewById(R.id.indicator_lay);
        closeIv = rootView.findViewById(R.id.close_root_view);
        line1 = rootView.findViewById(R.id.line1);
        line2 = rootView.findViewById(R.id.line2);
        dot1 = rootView.findViewById(R.id.dot1);
        dot2 = rootView.findViewById(R.id.dot2);
        dot3 = rootView.findViewById(R.id.dot3);
        pTv = rootView.findViewById(R.id.province_tv);
        cTv = rootView.findViewById(R.id.city_tv);
        dTv = rootView.findViewById(R.id.district_tv);

        titleTv = rootView.findViewById(com.renromex.helmetclient.R.id.title_tv);
        recyclerView = rootView.findViewById(R.id.address_rv);
        setContentView(rootView);

        initRecycler();

        initLis();

        setStyle();
    }

    private void  initRecycler(){
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // During construction myAdapter is still null, so no adapter is attached here.
        // setAddressDatas creates and attaches it on its first call.
        if (myAdapter != null){
            recyclerView.setAdapter(myAdapter);
        }
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, LinearLayoutManager.VERTICAL);
        recyclerView.addItemDecoration(dividerItemDecoration);
    }

    private void initLis(){
        closeIv.setOnClickListener(view -> dismiss());
        // Going back to provinces hides the indicator row and shows pDatas again. myAdapter must
        // already exist, which means setAddressDatas has been called at least once.
        pTv.setOnClickListener((View view)->{
            level = 1;
            indicatorLay.setVisibility(View.GONE);
            setTextBlackColor();
            pTv.setSelected(true);
            myAdapter.setNewData(pDatas);
        });

        cTv.setOnClickListener((View view)->{
            // Reachable only once a city is chosen. The indicator is reset to its state after
            // picking a province (level - 1 = 1), which hides the district step again and replaces
            // the city label text with the prompt.
            if (cBean != null){
                level = 2;
                setTextBlackColor();
                cTv.setSelected(true);
                changeLabelView(level - 1);
                if (cDatas != null){
                    myAdapter.setNewData(cDatas);
                }
            }
        });

        dTv.setOnClickListener((View view)->{
            // Reachable only once a district is chosen. Setting the indicator as for level 2 shows
            // the district step again, and changeLabelView(2) then sets the title to the district
            // prompt.
            if (dBean != null){
                level = 3;
                setTextBlackColor();
                dTv.setSelected(true);
                titleTv.setText("");
                changeLabelView(level - 1);
                if (dDatas != null){
                    myAdapter.setNewData(dDatas);
                }
            }
        });

    }

    private void setTextBlackColor(){
        pTv.setSelected(false);
        cTv.setSelected(false);
        dTv.setSelected(false);
    }

    private void setStyle() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ScreenUtils.getScreenWidth(context);
        // Height leaves 200 pixels of the screen uncovered above the sheet; for example, a 2340px
        // screen gives 2140px.
        lp.height = ScreenUtils.getScreenHeight(context) - 200 ;
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);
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
     * 设置地址数据
     */
    public void setAddressDatas(List<AddressArea> addressDatas, int level){
        // The level passed in becomes the current level and picks which saved list is replaced. A
        // level outside 1 to 3 still shows the data but stores it in no list.
        this.level = level;
        if (myAdapter == null){
            myAdapter = new MyAdapter(R.layout.item_choose_address_view,addressDatas);
            recyclerView.setAdapter(myAdapter);
            myAdapter.setOnItemClickListener(this);
        }else {
            myAdapter.setNewData(addressDatas);
            // Scrolling back to the top happens only when there are rows, so a new list does not
            // open part-way down.
            if (!addressDatas.isEmpty()){
                recyclerView.scrollToPosition(0);
            }
        }
        switch (level){
            case 1:
                pDatas = addressDatas;
                break;
            case 2:
                cDatas = addressDatas;
                break;
            case 3:
                dDatas = addressDatas;
                break;
        }
    }

    public void setChooseCityListener(ChooseCityListener listener){
        this.mListener = listener;
    }

    private class MyAdapter extends BaseQuickAdapter<AddressArea, BaseViewHolder>{

        public MyAdapter(int layoutResId, @Nullable List<AddressArea> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, AddressArea item) {
            TextView titleTv = helper.getView(R.id.title_tv);
            titleTv.setText(item.getAreaName());
            ImageView iconIv = helper.getView(R.id.checked_iv);

            if (isChecked(item)){
                iconIv.setVisibility(View.VISIBLE);
                titleTv.setSelected(true);
            }else {
                iconIv.setVisibility(View.GONE);
                titleTv.setSelected(false);
            }
        }

        private boolean isChecked(AddressArea item){
            // Ids are compared against all three chosen beans, whichever level's list is shown.
            if (pBean != null && pBean.getId() == item.getId()){
                return true;
            }
            if (cBean != null && cBean.getId() == item.getId()){
                return true;
            }
            return dBean != null && dBean.getId() == item.getId();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Clearing the label selection first lets changeLabelView select the label for the next
        // step.
        setTextBlackColor();
        switch (level){
            case 1:
                // pDatas must be set. The first province tap records it and requests cities for
                // level 2. Tapping the same province again reuses cDatas and moves to level 2
                // without a request. A different province replaces pBean, requests its cities and
                // clears the city and district.
                if (pBean == null){
                    pBean = pDatas.get(position);
                    ((PublishJobSeekerActivity)context).getAreaData(pBean.getId(),2);
                }else {
                    AddressArea checkProvince = pDatas.get(position);
                    if (checkProvince.getId() == pBean.getId()){
                        myAdapter.setNewData(cDatas);
                        level = 2;
                    }else {
                        pBean = checkProvince;
                        ((PublishJobSeekerActivity) context).getAreaData(pBean.getId(), 2);
                        cBean = null;
                        dBean = null;
                    }
                }

                // level is still 1 unless the same province was tapped again, so the indicator
                // shows the city step. After that repeat tap, changeLabelView(2) shows the
                // district step instead.
                changeLabelView(level);
                pTv.setText(pBean.getAreaName());

                break;
            case 2:
                // The same pattern applies one level down. A new city requests districts for level
                // 3 and clears dBean, while tapping the chosen city again shows dDatas and moves
                // to level 3.
                if (cBean == null){
                    cBean = cDatas.get(position);
                    ((PublishJobSeekerActivity)context).getAreaData(cBean.getId(),3);
                }else {
                    AddressArea checkCity = cDatas.get(position);
                    if (checkCity.getId() == cBean.getId()){
                        myAdapter.setNewData(dDatas);
                        level = 3;
                    }else {
                        cBean = checkCity;
                        ((PublishJobSeekerActivity)context).getAreaData(cBean.getId(),3);
                        dBean = null;
                    }
                }

                changeLabelView(level);
                cTv.setText(cBean.getAreaName());

                break;

            case 3:
                // A district tap ends the flow: it marks the last dot as done and reports all
                // three beans through done.
                dBean = dDatas.get(position);
                changeLabelView(level);
                dTv.setText(dBean.getAreaName());

                done();

                break;
        }

    }

    /**
     * level is the step just completed. 1 opens the city step and hides the district step, 2 opens the
     * district step, and 3 marks the last dot as done.
     */
    private void changeLabelView(int level){
        setTextBlackColor();
        indicatorLay.setVisibility(View.VISIBLE);
        switch (level){
            case 1:
                dot2.setBackgroundResource(R.drawable.choose_address_dot_n);
                line2.setVisibility(View.GONE);
                dot3.setVisibility(View.GONE);
                dTv.setVisibility(View.GONE);
                titleTv.setText("请选择城市");

                cTv.setText("请选择城市");
                cTv.setSelected(true);
                break;
            case 2:
                line2.setVisibility(View.VISIBLE);
                dot2.setBackgroundResource(R.drawable.choose_address_dot_s);
                dot3.setBackgroundResource(R.drawable.choose_address_dot_n);
                dot3.setVisibility(View.VISIBLE);
                dTv.setVisibility(View.VISIBLE);
                titleTv.setText("请选择区县");

                dTv.setText("请选择区县");
                dTv.setSelected(true);
                break;
            case 3:
                dot3.setBackgroundResource(R.drawable.choose_address_dot_s);
                break;
        }
    }

    /**
     * The listener gets the three beans as they stand. The dialog closes whether or not a listener
     * is set.
     */
    public void done(){
        if (mListener != null){
            mListener.done(pBean,cBean,dBean);
        }
        dismiss();
    }

    public interface ChooseCityListener{
        void done(AddressArea pBean,AddressArea cBean,AddressArea dBean);
    }

    /**
     * Each getter returns null for a level that has not been chosen yet or was cleared by a change
     * above it.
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

}
