/*
 * Shows the user's invite code and QR code image and lets the user share the QR code to WeChat
 * chat or moments. initData requests the code data for UserAccountHelper.userId. onNext puts the
 * code text on screen and, when a path is present, stores it in qrCodeUrl and loads it into the
 * image. The share button reads qrCodeUrl, so sharing does nothing until that request has returned
 * a path.
 */
package com.gardetro.wuye.ui.activity

import android.content.Context
import android.content.Intent
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import com.gardetro.wuye.R
import com.gardetro.wuye.base.BaseActivity
import com.gardetro.wuye.bean.response.QRCodeData
import com.gardetro.wuye.network.response.ApiObserver
import com.gardetro.wuye.provider.image.imageLoader
import com.gardetro.wuye.provider.share.ShareApi
import com.gardetro.wuye.repository.UserRepository
import com.gardetro.wuye.ui.helper.UserAccountHelper
import com.gardetro.wuye.utils.ioThread
import com.gardetro.wuye.utils.mainThread
import com.gardetro.wuye.widget.dialog.ShareDialog
import com.orhanobut.logger.Logger
import com.uber.autodispose.AutoDispose
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA

class InviteCodeActivity : BaseActivity() {

    /**
     * Null until getQRCode receives a non-null path; share checks it before opening the dialog,
     * and it is only ever set to non-null values, which keeps the non-null assertions in the
     * dialog callback valid.
     */
    private var qrCodeUrl: String? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_invite_code
    }

    override fun initWidgets() {
        val tvTitle = findViewById<AppCompatTextView>(R.id.tvTitle)
        tvTitle.text = getString(R.string.invite_code)
    }

    override fun initListeners() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setNavigationOnClickListener {
            finish()
        }

        val btnShare = findViewById<AppCompatTextView>(R.id.btnShare)
        btnShare.setOnClickListener {
            share()
        }
    }

    private fun share() {
        if (qrCodeUrl != null) {
            val dialog = ShareDialog(this)
            dialog.show()

            // 0: WeChat chat, 1: WeChat moments
            dialog.block = { type ->
                when (type) {
                    ShareApi.WECHAT -> {
                        ShareApi.wechatShare(this@InviteCodeActivity, qrCodeUrl!!, ShareCallback())
                    }
                    ShareApi.WECHAT_CIRCLE -> {
                        ShareApi.wechatCircleShare(this@InviteCodeActivity, qrCodeUrl!!, ShareCallback())
                    }
                }
            }
        }
    }

    override fun initData() {
        getQRCode()
    }

    private fun getQRCode() {
        // The subscription is disposed with scopeProvider, so a response arriving after that scope
        // ends does not reach the views.
        UserRepository.getQRCode(UserAccountHelper.userId)
            .subscribeOn(ioThread)
            .observeOn(mainThread)
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe(object : ApiObserver<QRCodeData>() {
                override fun onNext(data: QRCodeData) {
                    // Each field is applied only when present. A response missing code leaves the
                    // code text as laid out, and one missing path leaves qrCodeUrl null, so the
                    // share button stays inactive.
                    data.code?.run {
                        val tvCode = findViewById<AppCompatTextView>(R.id.tvCode)
                        tvCode.text = this
                    }

                    data.path?.run {
                        qrCodeUrl = this
                        val ivQRCode = findViewById<AppCompatImageView>(R.id.ivQRCode)
                        imageLoader.load(ivQRCode, this)
                    }
                }
            })
    }

    /**
     * Only onError does anything: it logs the throwable with its message, or with the text "null"
     * when there is no message. Start, result and cancel are ignored.
     */
    private inner class ShareCallback : UMShareListener {
        override fun onStart(share_media: SHARE_MEDIA?) {

        }

        override fun onResult(platform: SHARE_MEDIA?) {

        }

        override fun onError(platform: SHARE_MEDIA?, throwable: Throwable?) {
            throwable?.run {
                Logger.e(this, this.message ?: "null")
            }
        }

        override fun onCancel(platform: SHARE_MEDIA?) {

        }
    }

    companion object {
        fun actionStart(context: Context) {
            context.startActivity(Intent(context, InviteCodeActivity::class.java))
        }
    }
}
