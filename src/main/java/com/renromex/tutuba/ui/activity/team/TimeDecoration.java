package com.renromex.tutuba.ui.activity.team;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 时间分割
 */
public class TimeDecoration extends RecyclerView.ItemDecoration {

}
