/*
 * Splash screen that shows a full-screen image, waits, then routes by login state. onCreate
 * finishes at once when the activity is not the root of its task, as happens when it is started on
 * top of an existing task. Otherwise it calls getBcimage(0) and displays the first image returned.
 * Once the request reaches onFinal, a two-second timer starts. jumpActivity then opens
 * MainActivity when a token is stored, or LoginActivity when it is not.
 */
package com.gardetro.wuye.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils

import com.gardetro.wuye.R
import com.gardetro.wuye.base.BaseActivity
import com.gardetro.wuye.bean.BcImageVo
import com.gardetro.wuye.repository.UserRepository
import com.gardetro.wuye.ui.helper.UserAccountHelper
import com.gardetro.wuye.utils.ioThread
import com.gardetro.wuye.utils.mainThread
import com.gardetro.wuye.provider.image.imageLoader
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.gardetro.wuye.network.response.ApiObserver
import com.uber.autodispose.autoDispose

import kotlinx.android.synthetic.main.activity_welcome.*

class WelcomeActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_welcome
    }

    override fun initStatusBar() {
        // Hides the status and navigation bars so the image fills the screen.
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_BAR).init()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (!isTaskRoot) {
            finish()
            return
        }

        UserRepository
            .getBcimage(0)
            .subscribeOn(ioThread)
            .observeOn(mainThread)
            .autoDispose(scopeProvider)
            .subscribe(object : ApiObserver<List<BcImageVo>>() {
                override fun onNext(t: List<BcImageVo>) {
                    // An empty list leaves ivImage as laid out; only the first entry's urlpath is
                    // used.
                    if (t.isNotEmpty()) imageLoader.load(ivImage, t[0].urlpath)
                }

                override fun onFinal() {
                    super.onFinal()
                    // Runs 2000 ms in total with 1000 ms ticks; onTick does nothing, so only
                    // onFinish matters.
                    object :CountDownTimer(2000,1000)
                    {
                        override fun onTick(millisUntilFinished: Long) {

                        }

                        override fun onFinish() {
                            jumpActivity()
                        }
                    }.start()
                }
            })
    }

    fun jumpActivity(){
        if (!TextUtils.isEmpty(UserAccountHelper.token)) {
            MainActivity.actionStart(this)
        } else {
            LoginActivity.actionStart(this)
        }
        // Finishing removes the splash from the back stack, so Back from the next screen does not
        // return here.
        finish()
    }

    companion object {
        fun actionStart(context: Context) {
            val intent = Intent(context, WelcomeActivity::class.java)
            context.startActivity(intent)
        }
    }
}
