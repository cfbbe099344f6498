/*
 * Fetches paginated order and income data through the Retrofit ProjectService and publishes it
 * through LiveData for the earnings screen. getOrder posts the raw order model, then flattens its
 * task list into day-grouped rows: a header row (type 0) whenever the day changes, followed by the
 * order row (type 1). currentOrderDate and hasMore persist across calls, so successive pages
 * continue the same grouping and paging state. Unsuccessful results and failures post null to the
 * list LiveData and show the message.
 */
package com.renromex.tutuba.ui.activity.tuge.fragment

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.data.HttpResult
import com.http.HttpCallback
import com.renromex.helmetclient.database.MultiItemBean
import com.renromex.tutuba.http.ProjectService
import com.renromex.tutuba.model.TugeIncome
import com.renromex.tutuba.model.TugeIncomeModel
import com.renromex.tutuba.model.TugeOrder
import com.renromex.tutuba.model.TugeOrderModel
import com.retrofit.RetrofitManage
import com.util.DateUtil
import com.renromex.tutuba.utils.TimeUtils
import com.renromex.tutuba.utils.ToastUtils
import com.viewmodel.BaseViewModel

class TugeEarningsViewModel(application: Application) : BaseViewModel(application) {

    val api = RetrofitManage.getService(ProjectService::class.java)

    // 订单数据
    val tugeOrder = MutableLiveData<TugeOrderModel>()
    // 订单列表
    val orderList = MutableLiveData<List<MultiItemBean<TugeOrder>>>()
    // 是否还有更多
    var hasMore = false

    /**
     * pageNo is passed through unchanged, while pageSize also decides hasMore. currentOrderDate is
     * not reset here, so on a reload from page 1, a first day equal to the last one seen gets no
     * header row.
     */
    fun getOrder(time: String, pageNo: Int, pageSize: Int = 10) {
        executeLaunch(
            block = {
                api.getTugeOrder(time, pageNo, pageSize)
            },
            callback = object : HttpCallback<TugeOrderModel>() {
                override fun succeed(result: HttpResult<TugeOrderModel>) {
                    if (isSucceed(result)) {
                        // 订单数据
                        tugeOrder.postValue(result.body)

                        val tasks = result.body.task
                        if (!tasks.isNullOrEmpty()) {
                            // 判断是否有更多
                            hasMore = tasks.size == pageSize
                            val items = mutableListOf<MultiItemBean<TugeOrder>>()
                            tasks.forEach {
                                // createTime is parsed with the full timestamp pattern and
                                // reformatted to the day alone. date!! throws if parsing yields
                                // null.
                                val date = TimeUtils.string2Date(
                                    it.createTime,
                                    DateUtil.getSimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                                )
                                val strDate = TimeUtils.date2String(
                                    date!!,
                                    DateUtil.getSimpleDateFormat("yyyy-MM-dd")
                                )

                                // For orders on days A, A, B, this emits header A, order 1, order
                                // 2, header B, order 3: five rows.
                                if (currentOrderDate == strDate) {
                                    // 拼接
                                    items.add(MultiItemBean<TugeOrder>(it, 1, strDate))
                                } else {
                                    // 创建日期项
                                    currentOrderDate = strDate
                                    // The header row reuses the day's first order, so only the
                                    // type value 0 separates it from that order's row.
                                    val item0 = MultiItemBean<TugeOrder>(it, 0, strDate)
                                    val item1 = MultiItemBean<TugeOrder>(it, 1, strDate)
                                    items.add(item0)
                                    items.add(item1)
                                }
                            }
                            orderList.postValue(items)
                        } else {
                            // 没有更多
                            hasMore = false
                            // Null marks both an empty page and an error, so hasMore is what tells
                            // the caller the list has ended.
                            orderList.postValue(null)
                        }
                    } else {
                        orderList.postValue(null)
                        ToastUtils.show(result.message)
                    }
                }

                override fun failed(code: Int, msg: String?, e: Throwable?) {
                    orderList.postValue(null)
                    // A null msg shows no toast, but the list is still cleared.
                    msg?.let { ToastUtils.show(it) }
                }
            })
    }

    // 当前订单时间
    var currentOrderDate = ""

    // 收益
    val tugeIncome = MutableLiveData<TugeIncomeModel>()

    // 收益列表
    val incomeList = MutableLiveData<List<TugeIncome>>()

    /**
     * The default pageSize of 1000 loads everything in one request. There is no grouping or
     * hasMore tracking here.
     */
    fun getIncome(time: String, pageNo: Int, pageSize: Int = 1000) {
        executeLaunch(
            block = {
                api.getTugeIncome(time, pageNo, pageSize)
            },
            callback = object : HttpCallback<TugeIncomeModel>() {
                override fun succeed(result: HttpResult<TugeIncomeModel>) {
                    if (isSucceed(result)) {
                        // 收益数据
                        tugeIncome.postValue(result.body)
                        // The task list is posted as received, including when it is null.
                        incomeList.postValue(result.body.task)
                    } else {
                        incomeList.postValue(null)
                        ToastUtils.show(result.message)
                    }
                }

                override fun failed(code: Int, msg: String?, e: Throwable?) {
                    incomeList.postValue(null)
                    msg?.let { ToastUtils.show(it) }
                }

            })
    }

}
