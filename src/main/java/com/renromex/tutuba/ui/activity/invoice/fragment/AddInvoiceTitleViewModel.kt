/*
 * Creates and edits invoice titles by sending form-encoded requests through HelmetService: the
 * person variants send titleType "2", and the company variants send titleType "1". Each method
 * fills a FormBody.Builder first. It then hands executeLaunch a lambda that builds the body and
 * calls the API, together with an HttpCallback for the response. When isSucceed accepts the
 * result, the add methods post true to saveResult and the edit methods post true to editResult.
 * Any other outcome only shows a toast, so observers of the two LiveData fields hear about
 * successes alone.
 */
package com.renromex.tutuba.ui.activity.invoice.fragment

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.data.HttpResult
import com.http.HttpCallback
import com.renromex.helmetclient.http.HelmetService
import com.retrofit.RetrofitManage
import com.renromex.tutuba.utils.ToastUtils
import com.viewmodel.BaseViewModel
import okhttp3.FormBody

class AddInvoiceTitleViewModel(application: Application) : BaseViewModel(application){
    /**
     * One Retrofit service instance, created when the view model is constructed and shared by all
     * four request methods.
     */
    private val helmetApi = RetrofitManage.getService(HelmetService::class.java)
    /**
     * Only ever set to true, by either add method; nothing posts false, so a screen observing it
     * reacts to success only. postValue is used because the callback may not run on the main
     * thread.
     */
    val saveResult = MutableLiveData<Boolean>()
    /**
     * Counterpart of saveResult for the two edit methods, with the same true-only behaviour.
     */
    val editResult = MutableLiveData<Boolean>()
    /**
     * All four fields are added unconditionally, so an empty contact is still sent as an empty
     * buyertelephone, unlike the company variant.
     */
    fun addPersonInvoiceTitle(name:String,contact:String,isDefault: String){
        val builder = FormBody.Builder()
        builder.add("titleType","2")
        builder.add("buyername",name)
        builder.add("buyertelephone",contact)
        builder.add("isDefault",isDefault)
        // The body is built inside the request lambda from the builder filled above, so the form
        // must be complete before executeLaunch is called.
        executeLaunch(
            {
                val body = builder.build()
                helmetApi.addInvoiceTitle(body)
            },
            object : HttpCallback<String>() {
                override fun succeed(result: HttpResult<String>) {
                    // A response that arrives but fails isSucceed is reported through a toast of
                    // result.message and leaves saveResult untouched.
                    if (isSucceed(result)){
                        saveResult.postValue(true)
                    }else{
                        ToastUtils.show(result.message)
                    }
                }
                // Transport-level failures show a toast only when msg is non-null; code and e are
                // ignored.
                override fun failed(code: Int, msg: String?, e: Throwable?) {
                    msg?.let { ToastUtils.show(it) }
                }
            }
        )
    }
    /**
     * buyername, buyertaxno and isDefault are always sent. Each optional field is added only when
     * it is non-empty, so passing contact "" omits buyertelephone from the form entirely instead
     * of sending a blank value.
     */
    fun addCompanyInvoiceTitle(buyername:String,
                               buyertaxno:String,
                               isDefault:String,
                               contact:String,
                               buyeraddress : String ,
                               buyeraccountname : String ,
                               buyeraccount : String ,
                               businessContacts : String
    ){
        val builder = FormBody.Builder()
        builder.add("titleType","1")
        builder.add("buyername",buyername)
        builder.add("buyertaxno",buyertaxno)
        builder.add("isDefault",isDefault)
        if (contact.isNotEmpty()){
            builder.add("buyertelephone",contact)
        }
        if (buyeraddress.isNotEmpty()){
            builder.add("buyeraddress",buyeraddress)
        }
        if (buyeraccountname.isNotEmpty()){
            builder.add("buyeraccountname",buyeraccountname)
        }
        if (buyeraccount.isNotEmpty()){
            builder.add("buyeraccount",buyeraccount)
        }
        if (businessContacts.isNotEmpty()){
            builder.add("businessContacts",businessContacts)
        }

        executeLaunch(
            {
                val body = builder.build()
                helmetApi.addInvoiceTitle(body)
            },
            object : HttpCallback<String>() {
                override fun succeed(result: HttpResult<String>) {
                    if (isSucceed(result)){
                        saveResult.postValue(true)
                    }else{
                        ToastUtils.show(result.message)
                    }
                }
                override fun failed(code: Int, msg: String?, e: Throwable?) {
                    msg?.let { ToastUtils.show(it) }
                }
            }
        )
    }

    /**
     * Same form as the person add, plus the id of the title being changed; success goes to
     * editResult instead of saveResult.
     */
    fun editPersonInvoiceTitle(id:String,name:String,contact:String,isDefault: String){
        val builder = FormBody.Builder()
        builder.add("titleType","2")
        builder.add("id",id)
        builder.add("buyername",name)
        builder.add("buyertelephone",contact)
        builder.add("isDefault",isDefault)
        executeLaunch(
            {
                val body = builder.build()
                helmetApi.editInvoiceTitle(body)
            },
            object : HttpCallback<String>() {
                override fun succeed(result: HttpResult<String>) {
                    if (isSucceed(result)){
                        editResult.postValue(true)
                    }else{
                        ToastUtils.show(result.message)
                    }
                }
                override fun failed(code: Int, msg: String?, e: Throwable?) {
                    msg?.let { ToastUtils.show(it) }
                }
            }
        )
    }

    /**
     * Mirrors the company add, including skipping empty optional fields, but also sends id and
     * posts to editResult.
     */
    fun editCompanyInvoiceTitle(
        id:String,
        buyername:String,
        buyertaxno:String,
        isDefault:String,
        contact:String,
        buyeraddress : String ,
        buyeraccountname : String ,
        buyeraccount : String ,
        businessContacts : String
    ){
        val builder = FormBody.Builder()
        builder.add("titleType","1")
        builder.add("id",id)
        builder.add("buyername",buyername)
        builder.add("buyertaxno",buyertaxno)
        builder.add("isDefault",isDefault)
        if (contact.isNotEmpty()){
            builder.add("buyertelephone",contact)
        }
        if (buyeraddress.isNotEmpty()){
            builder.add("buyeraddress",buyeraddress)
        }
        if (buyeraccountname.isNotEmpty()){
            builder.add("buyeraccountname",buyeraccountname)
        }
        if (buyeraccount.isNotEmpty()){
            builder.add("buyeraccount",buyeraccount)
        }
        if (businessContacts.isNotEmpty()){
            builder.add("businessContacts",businessContacts)
        }
        executeLaunch(
            {
                val body = builder.build()
                helmetApi.editInvoiceTitle(body)
            },
            object : HttpCallback<String>() {
                override fun succeed(result: HttpResult<String>) {
                    if (isSucceed(result)){
                        editResult.postValue(true)
                    }else{
                        ToastUtils.show(result.message)
                    }
                }
                override fun failed(code: Int, msg: String?, e: Throwable?) {
                    msg?.let { ToastUtils.show(it) }
                }
            }
        )
    }
}
