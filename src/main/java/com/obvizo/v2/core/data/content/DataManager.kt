/*
 * Loads an image on a new background thread for each call and hands the result to the listener on
 * the main thread; any failure, including a null url, gives null.
 */
package com.obvizo.v2.core.data.content

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import java.net.URL
import kotlin.concurrent.thread

object DataManager {
    fun instance() = this

    fun loadItemImageBitmap(url: String?, listener: (Bitmap?) -> Unit) {
        thread {
            val bitmap = runCatching { URL(url).openStream().use(BitmapFactory::decodeStream) }.getOrNull()
            Handler(Looper.getMainLooper()).post { listener(bitmap) }
        }
    }
}
