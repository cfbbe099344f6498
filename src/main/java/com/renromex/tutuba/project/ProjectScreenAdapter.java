/*
 * Backs a grid of filter labels in a project screening window and turns taps into a list of chosen
 * items. getView binds each label's text and selected state from its bean. It also attaches a
 * click handler that flips the bean and calls changeCheckedStatus, which updates selectDatas in
 * either multi-select or single-select mode. In single mode tempBean remembers the current choice,
 * so a new pick can clear the old one. clearChecked resets the beans, the list and tempBean
 * together.
 */
package com.renromex.tutuba.project;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renromex.tutuba.R;
import com.renromex.tutuba.model.ProjectScreenItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 注释：项目筛选窗口的gridview适配器
 */
public class ProjectScreenAdapter extends BaseAdapter {

    private Context context;
    private List<ProjectScreenItemBean> datas;
    private LayoutInflater inflater;
    /**
     * Read on every tap, so the mode in force at the time of each click decides how selectDatas
     * changes.
     */
    private boolean isMulti = false;//是否多选
    private List<ProjectScreenItemBean> selectDatas;//点击后的选择确定数据
    /**
     * Single-select only: the item now chosen, or null when none is; it decides whether a tap adds
     * a first entry or replaces slot 0.
     */
    private ProjectScreenItemBean tempBean;

    public ProjectScreenAdapter(Context context, List<ProjectScreenItemBean> datas) {
        this.context = context;
        this.datas = datas;
        inflater = LayoutInflater.from(context);
        selectDatas = new ArrayList<>();
    }

    public void setMulti(boolean multi) {
        isMulti = multi;
    }

    @Override
    public int getCount() {
        // A null or empty list yields zero cells.
        return datas != null && !datas.isEmpty() ? datas.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return datas != null && !datas.isEmpty() ? datas.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // Recycled cells reuse the Holder stored in their tag, skipping inflation and the view
        // lookup.
        if (convertView == null) {
            holder = new Holder();
            convertView = inflater.inflate(R.layout.item_project_screen_view, parent, false);
            holder.lableTv = convertView.findViewById(R.id.label_tv);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        final TextView lableTv = holder.lableTv;
        final ProjectScreenItemBean bean = datas.get(position);
        lableTv.setText(bean.getLabel());
        lableTv.setSelected(bean.isChecked());
        // Set on each bind, since a recycled cell must act on its current bean, not the one it
        // showed before.
        lableTv.setOnClickListener(view -> {
            if (bean.isChecked()){
                bean.setSelected(false);
                lableTv.setSelected(false);
                changeCheckedStatus(bean,false);
            }else {
                bean.setSelected(true);
                lableTv.setSelected(true);
                changeCheckedStatus(bean,true);
            }
        });
        return convertView;
    }


    /**
     * 改变选择状态，false为移除，true为添加
     */
    private void changeCheckedStatus(ProjectScreenItemBean bean, boolean flag) {
        if (isMulti){//多选,true 为添加  false为移除
            if (flag){
                selectDatas.add(bean);
            }else {
                selectDatas.remove(bean);
            }
        }else {//radiogroup的单选效果
            if (tempBean == null){
                tempBean = bean;
                selectDatas.add(bean);
            }else {
                if (flag){
                    // 取消上一个选中项，只有找到它时才替换为新选中项
                    for (ProjectScreenItemBean item:datas){
                        if (item.getLabel().equals(tempBean.getLabel())){
                            item.setSelected(false);
                            tempBean = bean;
                            // In single mode the list holds one entry at index 0 while tempBean is
                            // set.
                            selectDatas.set(0,bean);
                            break;
                        }
                    }
                }else {
                    selectDatas.remove(bean);
                    tempBean = null;
                }
            }
        }
        // Redraws every cell, so a previous choice cleared in the loop above shows as unselected.
        notifyDataSetChanged();
    }

    /**
     * 清空选择状态
     */
    public void clearChecked(){
        // Nothing is done when no selection was recorded.
        if (!selectDatas.isEmpty()){
            for (ProjectScreenItemBean bean:datas){
                if (bean.isChecked()){
                    bean.setSelected(false);
                }
            }
            selectDatas.clear();
            tempBean = null;
            notifyDataSetChanged();
        }
    }

    /**
     * 点击确定后的数据
     */
    public List<ProjectScreenItemBean> getSelectDatas() {
        // Returns the adapter's own list, so a later clearChecked or tap changes what the caller
        // holds.
        return selectDatas;
    }

    class Holder {
        TextView lableTv;
    }
}
