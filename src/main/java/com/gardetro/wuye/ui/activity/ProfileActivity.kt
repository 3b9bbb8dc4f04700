/*
 * Shows and edits the user passed in the launch intent: initData fills the fields from that User,
 * and Save sends nickname, real name, card, phone and the current avatar to
 * UserRepository.updateUserInfo, then finishes on onNext. Changing the avatar is a chain: storage
 * permission, then the Matisse picker, then onActivityResult, then beforeUpload fetches a token,
 * then uploadAvatar, whose callback replaces avatar. Tapping the phone number requests a
 * verification code and then opens SendVerfiyCodeActivity. The static updatemoblie string is
 * shared across instances; onResume shows it and onDestroy clears it. Each Rx chain is bound to
 * scopeProvider through AutoDispose.
 */
package com.gardetro.wuye.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.text.TextUtils
import android.view.View

import com.gardetro.wuye.R
import com.gardetro.wuye.base.BaseActivity
import com.gardetro.wuye.bean.User
import com.gardetro.wuye.bean.response.UploadAvatarTokenData
import com.gardetro.wuye.network.response.ApiObserver
import com.gardetro.wuye.network.response.Response
import com.gardetro.wuye.provider.image.GlideImageEngine
import com.gardetro.wuye.provider.image.imageLoader
import com.gardetro.wuye.repository.UserRepository
import com.gardetro.wuye.ui.helper.UserAccountHelper
import com.gardetro.wuye.ui.listener.NoMoreClickListener
import com.gardetro.wuye.utils.Toasts
import com.gardetro.wuye.utils.appContext
import com.gardetro.wuye.utils.getRealPathFromUri
import com.gardetro.wuye.utils.ioThread
import com.gardetro.wuye.utils.mainThread
import com.gardetro.wuye.utils.simpleText
import com.orhanobut.logger.Logger
import com.uber.autodispose.AutoDispose
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType

import com.yanzhenjie.permission.AndPermission

import kotlinx.android.synthetic.main.activity_profile.*

import java.io.File

/**
 * 功能描述:个人信息
 */
class ProfileActivity : BaseActivity() {

    /**
     * Starts as the incoming user's avatar and is replaced only by an upload callback; whatever it
     * holds when Save is tapped is sent, null included, so saving before an upload finishes sends
     * the old value.
     */
    var avatar: String? = null

    /**
     * Holds the last picker result; only its first Uri is ever used.
     */
    private var selectImages: MutableList<Uri>? = null


    /**
     * Passed to Matisse forResult and matched in onActivityResult to recognise the picker's
     * result.
     */
    private val REQUEST_CODE_CHOOSE = 100

    companion object {
        /**
         * Static, so it outlives any one instance; a non-empty value overrides the shown phone
         * number in onResume, and onDestroy resets it to "".
         */
        var updatemoblie: String = ""
        /**
         * The User goes under "extra_user", the key initData reads, so both must change together;
         * a null user leaves every field null.
         */
        fun actionStart(context: Context, user: User?) {
            val intent = Intent(context, ProfileActivity::class.java)
            intent.putExtra("extra_user", user)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_profile

    override fun initWidgets() {
        tvTitle.text = getString(R.string.profile)
        //返回
        toolbar.setNavigationOnClickListener {
            finish()
        }
    }

    override fun initListeners() {
        // onSingleClick starts the code request, while onRepeatedClick only shows a toast.
        phone_number.setOnClickListener(object : NoMoreClickListener() {
            override fun onSingleClick(v: View?) {
                toChangephone()
            }

            override fun onRepeatedClick() {
                Toasts.show("操作太频繁，请稍后再试!");
            }
        })

        //选择头像
        groupAvatar.setOnClickListener {

            // the picker opens once the permission is granted
            AndPermission
                    .with(this)
                    .runtime()
                    .permission(
                            "android.permission.READ_EXTERNAL_STORAGE")
                    .onDenied { permissions -> Toasts.show(R.string.permission_read_external_storage_denied) }
                    .onGranted { chooseFile() }
                    .rationale { context, data, executor ->
                        executor.execute()
                    }
                    .start()
        }
        //保存修改
        btnSave.setOnClickListener {
            // Field values are read at click time. Work runs on ioThread with results on
            // mainThread, and the subscription is disposed with scopeProvider.
            UserRepository
                    .updateUserInfo(
                            tvNickname.simpleText(),
                            tvUsername.simpleText(),
                            avatar,
                            codenumber.simpleText(),
                            phone_number.simpleText())
                    .subscribeOn(ioThread)
                    .observeOn(mainThread)
                    .`as`(AutoDispose.autoDisposable(scopeProvider))
                    .subscribe(object : ApiObserver<Response>() {
                        override fun onNext(t: Response) {
                            // The stored account becomes the displayed phone only after the server
                            // answers, so a failed save leaves it unchanged.
                            UserAccountHelper.account = phone_number.simpleText()
                            finish()
                        }
                    })
        }
    }

    /**
     * 修改手机号
     */
    private fun toChangephone() {
        sendVerfiyCode()
    }


    /**
     * 获取验证码
     */
    private fun sendVerfiyCode() {
        // An empty number stops here with a toast and no request.
        if (TextUtils.isEmpty(phone_number.text)) {
            Toasts.show("手机号不能为空")
            return
        }
        UserRepository.sendVerifyCode(phone_number.text.toString().trim())
                .subscribeOn(ioThread)
                .observeOn(mainThread)
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe(object : ApiObserver<Response>() {

                    // Only a toast here; navigation waits for onComplete.
                    override fun onNext(response: Response) {
                        Toasts.show(R.string.verify_code_send)
                    }

                    // The code screen is opened from onComplete rather than onNext. It gets the
                    // trimmed number and type 1.
                    override fun onComplete() {
                        super.onComplete()
                        val intent = Intent(this@ProfileActivity, SendVerfiyCodeActivity::class.java)
                        intent.putExtra("phone", phone_number.text.toString().trim())
                        intent.putExtra("type", 1)
                        startActivity(intent)
                    }

                })
    }


    /**
     * 选择文件
     */
    private fun chooseFile() {
        // maxSelectable(1) is why onActivityResult reads only the first Uri. Only images are
        // offered.
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .countable(true)
                .maxSelectable(1)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .theme(R.style.Matisse)
                .imageEngine(GlideImageEngine())
                .forResult(REQUEST_CODE_CHOOSE)
    }


    override fun initData() {
        // Null when the extra is missing; the safe calls below then set every field to null.
        val user = intent.getParcelableExtra<User>("extra_user")

        avatar = user?.avatar

        imageLoader.load(ivAvatar, avatar, R.drawable.icon_user_default)

        tvNickname.setText(user?.nickname)
        tvUsername.setText(user?.realname)
        codenumber.setText(user?.card)
        phone_number.text = user?.mobile

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A cancelled pick or any other request code is ignored, leaving avatar as it was.
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == Activity.RESULT_OK) {
            selectImages = Matisse.obtainResult(data)
            // An empty or null result does nothing; otherwise only element 0 is converted to a
            // File and uploaded.
            selectImages?.let {
                if (it.isNotEmpty()) {
                    beforeUpload(File(appContext.getRealPathFromUri(it[0])))
                }
            }
        }
    }

    private fun beforeUpload(file: File) {
        // Unlike the other chains, this one has no observeOn(mainThread), so onNext is not
        // switched to the main thread by this code.
        UserRepository.getUploadToken()
                .subscribeOn(ioThread)
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe(object : ApiObserver<UploadAvatarTokenData>() {
                    override fun onNext(t: UploadAvatarTokenData) {
                        uploadAvatar(file, t)
                    }
                })
    }

    /**
     * The lambda receives the uploaded file's URL; storing it in avatar makes the next Save send
     * it, and ivAvatar is reloaded to show it.
     */
    private fun uploadAvatar(file: File, tokenResult: UploadAvatarTokenData) {
        UserRepository.uploadAvatar(
                file,
                tokenResult
        ) { fileOnlineUrl ->
            this.avatar = fileOnlineUrl
            Logger.d(fileOnlineUrl)
            imageLoader.load(ivAvatar, fileOnlineUrl, R.drawable.icon_user_default)
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Clearing the shared value stops a later ProfileActivity from showing a stale number.
        updatemoblie = ""
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from the verification screen; an empty value
        // keeps the number set in initData.
        if (!TextUtils.isEmpty(updatemoblie)) {
            phone_number.text = updatemoblie
        }
    }

}
