/*
 * Maps a download's response body to a file by writing its byte stream to the file's path. A
 * failed write throws IllegalArgumentException, which ends the stream with an error.
 */
package com.gardetro.wuye.network.response

import com.gardetro.wuye.utils.FileUtils
import io.reactivex.functions.Function
import java.io.File
import okhttp3.ResponseBody

class DownloadFunction(private val file: File) : Function<ResponseBody, File> {
    override fun apply(responseBody: ResponseBody): File {
        if (!FileUtils.writeFile(responseBody.byteStream(), file.absolutePath, true)) {
            throw IllegalArgumentException("Save file to `${file.absolutePath}`failed")
        }
        return file
    }
}
