/*
 * Sends profile edits and a profile photo to the server and returns each result as LiveData.
 * getUpdateProfile posts the name, gender, email and two dates as a map body, and
 * getUploadProfileImage posts one multipart file part. Both use the repository's single service
 * object and follow one order: show the BaseActivity dialog, call on an IO thread, handle results
 * on the main thread, close the dialog, then publish. On a 503 both open a retry dialog that calls
 * the same method again and feeds its LiveData into the first one.
 */
package com.quamenix.retailer.ApiClient.ApiRepository

import android.content.Context
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.quamenix.retailer.ApiClient.ApiClient
import com.quamenix.retailer.ApiClient.ApiInterface
import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.ApiClient.ApiUrls
import com.quamenix.retailer.ApiClient.NetworkHandling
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

class UpdateProfileRepository {
    private var mRepository: UpdateProfileRepository? = null

    /**
     * Obtained from ApiClient.createService when the repository is built and reused by both
     * requests.
     */
    private var apiInterface : ApiInterface? = ApiClient.createService(ApiInterface::class.java)

    /**
     * Hands back one lazily created object per repository instance; repeated calls on the same
     * instance return it.
     */
    fun getInstance(): UpdateProfileRepository {
        if (mRepository == null) {
            mRepository = UpdateProfileRepository()
        }
        return mRepository as UpdateProfileRepository
    }

    /**
     * The context must be a BaseActivity, or the cast before the request throws
     * ClassCastException.
     */
    fun getUpdateProfile(context: Context,authToken:String,name:String,gender:String
                         ,email:String,dob:String,doa:String)
            : MutableLiveData<ApiResponseModels.CommonResponseModel> {
        val mutableLiveData = MediatorLiveData<ApiResponseModels.CommonResponseModel>()
        // Besides the five profile fields, the map carries a fixed baseTokenKey entry; authToken
        // travels separately as the service's first argument.
        val map = HashMap<String,String>()
        map["baseTokenKey"] = "YOUR_BASE_TOKEN_KEY"
        map["name"] = name
        map["gender"] = gender
        map["email"] = email
        map["dob"] = dob
        map["doa"] = doa
        AppLog.printLog("RequestMap",Gson().toJson(map))
        (context as BaseActivity).showDialog()
        // observeOn comes before doOnError and subscribe, so their lambdas run on the main thread
        // while subscribeOn keeps the network call on an IO thread.
        val disposable = apiInterface?.getUpdateProfile(authToken,ApiUrls.getJSONRequestBody(map))!!.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .doOnError { error ->
                    AppLog.printLog("ResponseError",error.message.toString())
                    // Closing the dialog first means every error branch below leaves the screen
                    // usable.
                    context.dismissDialog()
                    if (error is HttpException) {
                        AppLog.printLog("ResponseOfError",error.code())
                        // Pressing retry closes the dialog and resends the update.
                        if (error.code() == 503) {
                            val retryDialog = RetryDialog(context, 2)
                            retryDialog.setOnRetryButtonClickListener { v ->
                                retryDialog.dismiss()
                                // The retry's own LiveData becomes a source, so a later success
                                // reaches whoever observes the LiveData returned from the first
                                // call.
                                mutableLiveData.addSource(getUpdateProfile(context, authToken, name, gender, email, dob, doa)) { mutableLiveData.value = it }
                            }
                            retryDialog.show()
                        } else {
                            context.showToast(context.getString(R.string.something_went_wrong))
                        }
                    } else if (error is SocketTimeoutException || error is IOException) {
                        // A timeout is an IOException too, so both report slow internet; errors of
                        // other types are only logged by the second subscribe lambda.
                        context.showToast(context.getString(R.string.internet_is_slow))
                    }
                }
                .subscribe({ response ->

                    try {
                        context.dismissDialog()
                        AppLog.printLog("ResponseApi",Gson().toJson(response))
                        // Reached only on success; after any error the LiveData keeps no value
                        // unless a 503 retry succeeds.
                        mutableLiveData.value = response
                    } catch (e: Exception) {
                        // Catching here keeps an exception in the success path from being routed
                        // to the error lambda.
                        e.printStackTrace()
                        println(Unit)
                    }
                }, { throwable ->
                    AppLog.printLog("ThrowableError",throwable.toString())
                })
        // The activity and the subscription are handed over together so the subscription can be
        // tied to that activity.
        NetworkHandling.disposeOnDestroy(context, disposable)
        return mutableLiveData
    }

    /**
     * Uploads the profile photo as one multipart part named "file"; the answer's response is the
     * photo's URL. The returned LiveData gets a value only on success.
     */
    fun getUploadProfileImage(context: Context, authToken: String, file: File)
            : MutableLiveData<ApiResponseModels.CommonResponseModel> {
        (context as BaseActivity).showDialog()
        // MediatorLiveData lets the 503 retry below add the next attempt as a source.
        val mutableLiveData = MediatorLiveData<ApiResponseModels.CommonResponseModel>()
        // The part is named file and carries the file's own name; asRequestBody reads the file
        // only when the request is written, so a missing file shows up as an IOException and the
        // slow-internet toast.
        val filePart = MultipartBody.Part.createFormData("file", file.name, file.asRequestBody("file/*".toMediaTypeOrNull()))
        val disposable = apiInterface?.getUploadFileApi(authToken, filePart)!!.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .doOnError { error ->
                    AppLog.printLog("ResponseError", error.message.toString())
                    context.dismissDialog()
                    if (error is HttpException) {
                        AppLog.printLog("ResponseOfError", error.code())
                        if (error.code() == 503) {
                            val retryDialog = RetryDialog(context, 2)
                            retryDialog.setOnRetryButtonClickListener { v ->
                                retryDialog.dismiss()
                                // Each retry reposts the same File object with the same token.
                                mutableLiveData.addSource(getUploadProfileImage(context, authToken, file)) { mutableLiveData.value = it }
                            }
                            retryDialog.show()
                        } else {
                            context.showToast(context.getString(R.string.something_went_wrong))
                        }
                    } else if (error is SocketTimeoutException || error is IOException) {
                        context.showToast(context.getString(R.string.internet_is_slow))
                    }
                }
                .subscribe({ response ->
                    try {
                        context.dismissDialog()
                        AppLog.printLog("ResponseApi", Gson().toJson(response))
                        // The only place a value is set; after an error, observers get nothing
                        // unless a retry succeeds.
                        mutableLiveData.value = response
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }, { throwable ->
                    AppLog.printLog("ThrowableError", throwable.toString())
                })
        NetworkHandling.disposeOnDestroy(context, disposable)
        // Returned at once, empty until the success lambda sets a value.
        return mutableLiveData
    }
}
