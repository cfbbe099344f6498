/*
 * Loads the deploy entries for a key through AvService.getDeploy and publishes them in a LiveData.
 * The request runs through BaseViewModel.executeLaunch, and each outcome, success or failure,
 * posts exactly one value.
 */
package com.renromex.tutuba.ui.activity.compressor.request

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.data.HttpResult
import com.http.HttpCallback
import com.renromex.tutuba.model.Deploy
import com.retrofit.RetrofitManage
import com.viewmodel.BaseViewModel

class DeployViewModel(application: Application) : BaseViewModel(application) {
    private val api = RetrofitManage.getService(AvService::class.java)

    private val deployList = MutableLiveData<List<Deploy>>()

    /**
     * Observers read the LiveData from this overload, while getDeployList(key) starts a load that
     * fills it.
     */
    fun getDeployList(): MutableLiveData<List<Deploy>> {
        return deployList
    }

    fun getDeployList(deployKey: String) {
        executeLaunch(
            {
                api.getDeploy(deployKey)
            }, object : HttpCallback<List<Deploy>>() {
                override fun succeed(result: HttpResult<List<Deploy>>) {
                    if (isSucceed(result)) {
                        getDeployList().postValue(result.body)
                    } else {
                        // Null marks failure, so observers must tell null apart from an empty
                        // list.
                        getDeployList().postValue(null)
                        showToast(result.message)
                    }
                }

                override fun failed(code: Int, msg: String?, e: Throwable?) {
                    // A transport failure also posts null, so observers always get a value for
                    // every load.
                    getDeployList().postValue(null)
                    showToast(msg)
                }
            }
        )
    }
}
