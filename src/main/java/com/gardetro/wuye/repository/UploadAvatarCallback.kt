/*
 * Receives the outcome of an OSS put-object upload of a file. On success it logs the result and
 * passes an image URL to block through the post helper; the URL is built from a fixed CDN prefix
 * and the file's name. On failure it logs both exceptions and shows a toast through post instead.
 */
package com.gardetro.wuye.repository

import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.gardetro.wuye.utils.Toasts
import com.gardetro.wuye.utils.post
import com.orhanobut.logger.Logger
import java.io.File

class UploadAvatarCallback(
        private val file: File,
        private val block: (String) -> Unit
): OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
    override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult?) {
        Logger.d("上传成功: ${result?.toString()}")
        // The URL uses only file.name and ignores request and result, so it points at the uploaded
        // image only if the object was stored under that same name.
        val imageUrl = "https://image.cdn.example/app/image/${file.name}"
        post {
            block(imageUrl)
        }
    }

    /**
     * Logs and tells the user; block is not called on failure.
     */
    override fun onFailure(
        request: PutObjectRequest?,
        clientException: ClientException?,
        serviceException: ServiceException?
    ) {
        // Either exception may be null; the elvis fallback then logs the text "null" in place of a
        // missing message.
        Logger.e(clientException, "${clientException?.message ?: "null"}")
        Logger.e(serviceException, "${serviceException?.message ?: "null"}")
        post { Toasts.show("图片上传失败") }
    }

}
