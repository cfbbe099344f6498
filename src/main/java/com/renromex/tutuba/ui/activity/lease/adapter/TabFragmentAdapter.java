/*
 * Supplies a fixed list of fragments and matching titles to a view pager. It builds a custom tab
 * view per page by inflating a header layout and writing that page's title into it. Titles are
 * looked up by the same position as fragments, so a non-null titles array must be at least as long
 * as the fragment list.
 */
package com.renromex.tutuba.ui.activity.lease.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.renromex.tutuba.R;

import java.util.List;

public class TabFragmentAdapter extends FragmentPagerAdapter {

    private Context context;
    private List<Fragment> fragments;
    private String[] titles;
    private LayoutInflater inflate;

    public TabFragmentAdapter(Context context, List<Fragment> fragments, String[] titles, FragmentManager fm) {
        super(fm);
        this.context = context;
        this.fragments = fragments;
        this.titles = titles;
        inflate = LayoutInflater.from(context);
    }

    @Override
    public Fragment getItem(int position) {
        // A null or empty list gives a count of zero, so the pager does not request items in that
        // case.
        return (fragments != null && !fragments.isEmpty()) ? fragments.get(position) : null;
    }

    @Override
    public int getCount() {
        return (fragments != null && !fragments.isEmpty()) ? fragments.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Without a titles array every page title is empty; otherwise the position indexes the
        // array directly.
        return titles == null ? "" : titles[position];
    }

    public View getTabView(int position) {
        // Inflated with no parent, so the returned view is unattached and any layout params on the
        // XML root are not applied.
        @SuppressLint("InflateParams") View root = inflate.inflate(R.layout.header_lease_view, null);
        TextView tv = root.findViewById(com.renromex.helmetclient.R.id.title_tv);
        tv.setText(getPageTitle(position));
        return root;
    }

}
