package com.renromex.helmetclient.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.renromex.helmetclient.view.LoadingView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

/**
 * Base of the helmet part's fragments: the view is [layoutId]; once it exists [initViewModel],
 * [initView], [initData] and [initLis] run in that order. A coroutine scope on the main thread
 * ends with the fragment.
 */
abstract class BaseFragment : Fragment(), CoroutineScope by MainScope() {

    abstract fun layoutId(): Int

    open fun initViewModel() {}

    open fun initView() {}

    open fun initData() {}

    open fun initLis() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(layoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewModel()
        initView()
        initData()
        initLis()
    }

    override fun onDestroy() {
        cancel()
        super.onDestroy()
    }

    /** Ends the pull-to-refresh and the load-more of the layout. */
    fun stopRefresh(layout: SmartRefreshLayout) {
        layout.finishRefresh()
        layout.finishLoadMore()
    }

    /** An empty list shows the loading view's empty state in place of the list. */
    fun showEmpty(recycler: RecyclerView, loading: LoadingView, isEmpty: Boolean) {
        if (isEmpty) {
            recycler.visibility = View.GONE
            loading.showEmpty()
        } else {
            recycler.visibility = View.VISIBLE
            loading.hideView()
        }
    }
}
