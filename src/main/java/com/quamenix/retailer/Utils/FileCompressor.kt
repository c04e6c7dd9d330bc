/*
 * Decodes the image twice: the first pass reads only its size, and the second decodes at a
 * power-of-two sample size. The bitmap is then resized to fit maxSize exactly and written as JPEG
 * at quality 75.
 */
package com.quamenix.retailer.Utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/** Scales a photo down to at most 816 x 816 pixels and saves it as a JPEG in the app's cache. */
class FileCompressor(private val context: Context) {

    private val maxSize = 816
    private val quality = 75

    @Throws(IOException::class)
    fun compressToFile(imageFile: File): File {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(imageFile.absolutePath, options)
        var sampleSize = 1
        // Doubles while one more halving still leaves a side of 816 or more. For 4000x3000 it
        // stops at 4, decoding about 1000x750, which the scale step then brings to 816x612.
        while (options.outWidth / (sampleSize * 2) >= maxSize || options.outHeight / (sampleSize * 2) >= maxSize) {
            sampleSize *= 2
        }
        options.inJustDecodeBounds = false
        options.inSampleSize = sampleSize
        val bitmap = BitmapFactory.decodeFile(imageFile.absolutePath, options)
            ?: throw IOException("Cannot read image " + imageFile.path)
        val scale = minOf(1f, maxSize.toFloat() / maxOf(bitmap.width, bitmap.height))
        val scaled = if (scale < 1f) Bitmap.createScaledBitmap(bitmap, maxOf(1, Math.round(bitmap.width * scale)), maxOf(1, Math.round(bitmap.height * scale)), true) else bitmap

        val folder = File(context.cacheDir, "images")
        folder.mkdirs()
        // Named after the source, so a later image with the same base name overwrites this output.
        val compressed = File(folder, imageFile.nameWithoutExtension + ".jpg")
        FileOutputStream(compressed).use { scaled.compress(Bitmap.CompressFormat.JPEG, quality, it) }
        return compressed
    }
}
