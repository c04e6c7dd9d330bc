/*
 * Runs one upload per intent on the IntentService worker thread. onHandleIntent builds the blob
 * name from the intent extras, and uploadBlob signs a Put Blob request with the account key and
 * sends it with OkHttp. The result, the blob URL or "Failed", goes out as a local broadcast
 * whether the upload works or throws. The account name, connection string and key come from
 * AppPreference.
 */
package com.quamenix.retailer.Services

import android.app.IntentService
import android.content.Intent
import android.util.Base64
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.quamenix.retailer.AppPrefences.AppPreference
import com.quamenix.retailer.Utils.AppLog
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * Uploads the file "filepath" as a block blob to the storage account that Settings/azureConnection
 * gave (AppPreference), under the party's folder, then broadcasts "AzureFileUploadReturnUrl" with
 * the blob's "url", or "Failed".
 */
class AzureFileUploadReturnUrl : IntentService(AzureFileUploadReturnUrl::class.java.name) {

    override fun onHandleIntent(intent: Intent?) {
        // Stays "Failed" unless uploadBlob returns, for instance when the filepath extra is
        // missing and the catch below runs.
        var url = "Failed"
        try {
            val file = File(intent!!.getStringExtra("filepath")!!)
            // Gives parentID/partySr/file name, e.g. 12/34/photo.jpg; a missing extra appears as
            // the text null.
            val blobName = "${intent.getStringExtra("parentID")}/${intent.getStringExtra("partySr")}/${file.name}"
            url = uploadBlob(file, blobName)
        } catch (e: Exception) {
            AppLog.printLog("AzureUpload", e.toString())
        }
        LocalBroadcastManager.getInstance(this)
            .sendBroadcast(Intent("AzureFileUploadReturnUrl").putExtra("url", url))
    }

    private fun uploadBlob(file: File, blobName: String): String {
        val accountName = AppPreference.getAzureAccountName(this)
        // Splits the connection string into key=value pairs at each semicolon; cutting at the
        // first '=' keeps Base64 values with '=' padding whole.
        val settings = AppPreference.getAzureConnectionString(this).split(";")
            .filter { it.contains("=") }.associate { it.substringBefore("=") to it.substringAfter("=") }
        // A BlobEndpoint setting wins, otherwise the public endpoint is built from the account
        // name; trailing slashes are dropped so only one slash precedes the container.
        val endpoint = (settings["BlobEndpoint"] ?: "https://$accountName.blob.core.windows.net").trimEnd('/')
        val blobUrl = "$endpoint/$CONTAINER/$blobName"

        // An RFC 1123 style GMT date with the US locale, as x-ms-date needs; the same string is
        // both signed and sent.
        val date = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US)
            .apply { timeZone = TimeZone.getTimeZone("GMT") }.format(Date())
        // Shared Key authorization of a Put Blob request
        val stringToSign = "PUT\n\n\n${file.length()}\n\n$CONTENT_TYPE\n\n\n\n\n\n\n" +
                "x-ms-blob-type:BlockBlob\nx-ms-date:$date\nx-ms-version:$VERSION\n" +
                "/$accountName${java.net.URL(blobUrl).path}"
        // HMAC-SHA256 keyed with the Base64-decoded account key; NO_WRAP keeps the signature on
        // one line for the header.
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec(Base64.decode(AppPreference.getAzureAccountKey(this), Base64.DEFAULT), "HmacSHA256"))
        val signature = Base64.encodeToString(mac.doFinal(stringToSign.toByteArray()), Base64.NO_WRAP)

        // The headers, length and content type here must match stringToSign field for field, so a
        // change to one needs the same change in the other.
        val request = Request.Builder().url(blobUrl)
            .header("x-ms-blob-type", "BlockBlob")
            .header("x-ms-date", date)
            .header("x-ms-version", VERSION)
            .header("Authorization", "SharedKey $accountName:$signature")
            .put(file.asRequestBody(CONTENT_TYPE.toMediaType()))
            .build()
        // use closes the response; a non-2xx status returns "Failed", while network errors throw
        // into onHandleIntent's catch.
        OkHttpClient().newCall(request).execute().use {
            return if (it.isSuccessful) blobUrl else "Failed"
        }
    }

    companion object {
        const val CONTAINER = "images"
        const val VERSION = "2019-12-12"
        const val CONTENT_TYPE = "image/jpeg"
    }
}
