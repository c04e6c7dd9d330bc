/*
 * Uploads an image file for a complaint, or a general image, and returns the server's answer as
 * LiveData. Both methods build a multipart part named file from the given File and show the
 * BaseActivity dialog. Each obtains a fresh service from ApiClient.createService, sends on an IO
 * thread and handles the outcome on the main thread. They differ only in the endpoint and response
 * type. On a 503 each offers a retry that calls the same method again and forwards the new result
 * into the LiveData first returned.
 */
package com.quamenix.retailer.ApiClient.ApiRepository

import android.content.Context
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.quamenix.retailer.ApiClient.ApiClient
import com.quamenix.retailer.ApiClient.ApiInterface
import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.R
import com.quamenix.retailer.Utils.AppLog
import com.quamenix.retailer.Utils.RetryDialog
import com.quamenix.retailer.Views.Base.BaseActivity
import com.google.gson.Gson
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.IOException
import java.net.SocketTimeoutException
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

class UploadComplaintImageRepository {
    private var mRepository: UploadComplaintImageRepository? = null

    private var apiInterface : ApiInterface? = ApiClient.createService(ApiInterface::class.java)

    /**
     * Creates the repository object on the first call and returns that same object on later calls
     * to this instance.
     */
    fun getInstance(): UploadComplaintImageRepository {
        if (mRepository == null) {
            mRepository = UploadComplaintImageRepository()
        }
        return mRepository as UploadComplaintImageRepository
    }

    /**
     * The context must be a BaseActivity; the cast happens before anything is sent.
     */
    fun getUploadComplaintImage(context: Context,authToken:String,file: File):
            MutableLiveData<ApiResponseModels.CommonResponseModel> {
        (context as BaseActivity).showDialog()
        // MediatorLiveData is needed so the retry path can add the next attempt's LiveData as a
        // source.
        val callback = MediatorLiveData<ApiResponseModels.CommonResponseModel>()
        // The file is streamed from disk when OkHttp writes the body, so an unreadable file fails
        // as an IOException during the call.
        val requestBody = file.asRequestBody("file/*".toMediaTypeOrNull())
        val filePart = MultipartBody.Part.createFormData("file",file.name,requestBody)
        val apiService: ApiInterface = ApiClient.createService(ApiInterface::class.java)
        // With observeOn placed before doOnError and subscribe, those callbacks run on the main
        // thread; subscribeOn sends the request from an IO thread. The returned Disposable is not
        // kept, so this subscription is not handed to anything that would end it early.
        apiService.getUploadComplaintImage(authToken,filePart).observeOn(AndroidSchedulers.mainThread())
                .take(100).subscribeOn(Schedulers.io())
                .doOnError { error ->
                    context.dismissDialog()
                    // The dialog was already closed on the previous line, so every branch below
                    // starts with it dismissed.
                    AppLog.printLog("ResponseErrorService", error.message.toString())
                    if (error is HttpException) {
                        AppLog.printLog("ResponseOfError", error.code())
                        // Pressing retry closes the dialog and uploads the file again.
                        if (error.code() == 503) {
                            val retryDialog = RetryDialog(context, 2)
                            retryDialog.setOnRetryButtonClickListener { v ->
                                retryDialog.dismiss()
                                // A successful retry's value is set on this LiveData while it is
                                // observed; another 503 repeats the retry one level deeper.
                                callback.addSource(getUploadComplaintImage(context, authToken, file)) { callback.value = it }

                            }
                            retryDialog.show()
                        } else {
                            context.showToast(context.getString(R.string.something_went_wrong))
                        }
                    } else if (error is SocketTimeoutException || error is IOException) {
                        // Covers timeouts, which are IOExceptions too; errors that are neither
                        // HTTP nor IO produce no message, only log lines.
                        context.showToast(context.getString(R.string.internet_is_slow))
                    }
                }
                .subscribe({ response ->

                    try {
                        // Exceptions in this block are printed and swallowed, so they are not
                        // passed on to the error lambda.
                        context.dismissDialog()
                        AppLog.printLog("ResponseApi", Gson().toJson(response))
                        // Set only on success; on any error the LiveData keeps no value unless a
                        // 503 retry succeeds.
                        callback.value = response
                    } catch (e: Exception) {
                        e.printStackTrace()
                        println(Unit)
                    }
                }, { throwable ->
                    AppLog.printLog("ThrowableError", throwable.toString())

                })
        // Empty when returned; a value arrives only from the success lambda or a retry.
        return callback
    }

    /**
     * Same flow as getUploadComplaintImage, but calls getUploadImage and returns an
     * ImageUploadWithUrlReponse.
     */
    fun getUploadImage(context: Context,authToken:String,file: File):
            MutableLiveData<ApiResponseModels.ImageUploadWithUrlReponse> {
        (context as BaseActivity).showDialog()
        val callback = MediatorLiveData<ApiResponseModels.ImageUploadWithUrlReponse>()
        val requestBody = file.asRequestBody("file/*".toMediaTypeOrNull())
        val filePart = MultipartBody.Part.createFormData("file",file.name,requestBody)
        // Each call obtains its own service from ApiClient.createService.
        val apiService: ApiInterface = ApiClient.createService(ApiInterface::class.java)
        apiService.getUploadImage(authToken,filePart).observeOn(AndroidSchedulers.mainThread())
                .take(100).subscribeOn(Schedulers.io())
                .doOnError { error ->
                    context.dismissDialog()
                    AppLog.printLog("ResponseErrorService", error.message.toString())
                    if (error is HttpException) {
                        AppLog.printLog("ResponseOfError", error.code())
                        // Pressing retry closes the dialog and repeats the upload.
                        if (error.code() == 503) {
                            val retryDialog = RetryDialog(context, 2)
                            retryDialog.setOnRetryButtonClickListener { v ->
                                retryDialog.dismiss()
                                // The retry re-uploads the same File with the same token and
                                // forwards its value into this LiveData.
                                callback.addSource(getUploadImage(context, authToken, file)) { callback.value = it }

                            }
                            retryDialog.show()
                        } else {
                            context.showToast(context.getString(R.string.something_went_wrong))
                        }
                    } else if (error is SocketTimeoutException || error is IOException) {
                        // SocketTimeoutException is a subclass of IOException, so a timeout and a
                        // failed file read both show the slow-internet toast.
                        context.showToast(context.getString(R.string.internet_is_slow))
                    }
                }
                .subscribe({ response ->

                    try {
                        context.dismissDialog()
                        AppLog.printLog("ResponseApi", Gson().toJson(response))
                        // This is the only place a value is set on this LiveData by this call.
                        callback.value = response
                    } catch (e: Exception) {
                        e.printStackTrace()
                        println(Unit)
                    }
                }, { throwable ->
                    AppLog.printLog("ThrowableError", throwable.toString())

                })
        // Returned before the upload finishes; observers must wait for the success lambda.
        return callback
    }
}
