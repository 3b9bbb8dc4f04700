/*
 * Runs the login screen. initListeners sends taps to login, password recovery or registration, and
 * on first use shows an agreement dialog whose message gets clickable titles from generateSp.
 * initData must run before login, because it creates the progress dialog that login shows and
 * dismisses. login checks both fields, calls UserRepository.login on ioThread and handles the
 * result on mainThread, bound through AutoDispose to the activity's scopeProvider. A successful
 * result is copied into UserAccountHelper before MainActivity starts and this screen finishes.
 */
package com.gardetro.wuye.ui.activity

import android.content.Context
import android.content.Intent
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView

import com.gardetro.wuye.R
import com.gardetro.wuye.base.BaseActivity
import com.gardetro.wuye.bean.response.LoginData
import com.gardetro.wuye.network.response.ApiObserver
import com.gardetro.wuye.repository.UserRepository
import com.gardetro.wuye.ui.helper.UserAccountHelper
import com.gardetro.wuye.utils.AppUtils
import com.gardetro.wuye.utils.DialogUtils
import com.gardetro.wuye.utils.ioThread
import com.gardetro.wuye.utils.mainThread
import com.gardetro.wuye.utils.PreferenceUtils
import com.gardetro.wuye.utils.Toasts
import com.gardetro.wuye.widget.AgreementDialog
import com.gardetro.wuye.widget.QMUITouchableSpan
import com.gyf.immersionbar.ImmersionBar
import com.uber.autodispose.AutoDispose

class LoginActivity :BaseActivity(){
    companion object {
        fun actionStart(context: Context) {
            val intent = Intent(context, LoginActivity::class.java)
            // Together these two flags clear the existing task and start the activity in a fresh
            // one, so the back key cannot return to screens opened before login.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
 /**
  * Created once in initData and reused for every attempt; the !! uses in login and its callbacks
  * assume initData has already run.
  */
 private var  dialog :DialogUtils?=null
    override fun initStatusBar() {
        ImmersionBar.with(this)
            .statusBarColor(android.R.color.white)
            .statusBarDarkFont(true)
            .fitsSystemWindows(true)
            .init()
    }

    override fun initListeners() {
       findViewById<AppCompatTextView>(R.id.tvLogin).setOnClickListener{login ()}
        findViewById<TextView>(R.id.forget_password).setOnClickListener {
            updatepassword()
        }
        findViewById<TextView>(R.id.regist_account).setOnClickListener {
            registAccount()
        }
        // The flag reads as true until the agree button stores false. Declining only finishes the
        // activity and stores nothing, so the dialog appears again on the next launch.
        val isfirst= PreferenceUtils.getBoolean(this,"isfirst",true,true)
        if (isfirst)  AgreementDialog(
            this,
            generateSp("感谢您信任并使用" + AppUtils.getAppName(this) +
                    "，点击同意即代表您已阅读并同意《浙就来用户协议》和《浙就来隐私政策》，如果您不同意其中的内容，请您停止使用我们的服务。我们会尽全力保护您的个人信息安全"),
            null,
            "用户协议与隐私政策"
        )
            .setBtName("同意", "不同意")
            .setOnClickListener { view ->
                when (view.id) {

                    R.id.tv_dialog_no -> {
                        finish()
                    }
                    R.id.tv_dialog_ok -> {
                        PreferenceUtils.setBoolean(this,"isfirst",false,true)
                    }
                    else -> {
                    }
                }
            }
            .show()


    }

    private fun registAccount() {
        startActivity(Intent(this,ChoiceActivity::class.java))
    }

    private fun updatepassword() {
        startActivity(Intent(this,ForgetPasswordActivity::class.java))
    }

    override fun initData() {
        super.initData()
         dialog= DialogUtils(this)
        dialog!!.setMessage("登录中...")
    }
    /**
     * Both fields are trimmed, so input made only of spaces counts as empty in login's checks.
     */
    private fun getAccount(): String {
        val text = findViewById<AppCompatEditText>(R.id.etPhone)
        return text.getText().toString().trim()
    }
    private fun getPassword(): String {
        val text = findViewById<AppCompatEditText>(R.id.etVerifyCode)
        return text.getText().toString().trim()
    }
    private fun login () {

        val account = getAccount()
        // Each empty field stops the attempt with its own toast before any dialog or request
        // starts.
        if (TextUtils.isEmpty(account)) {
            Toasts.show(R.string.invalidate_account)
            return
        }
        val password = getPassword()
        if (TextUtils.isEmpty(password)) {
            Toasts.show(R.string.invalidate_password)
            return
        }
        dialog!!.show()
        // AutoDispose ties the subscription to this.scopeProvider, so callbacks arriving after the
        // scope ends are dropped instead of touching this activity.
        UserRepository.login(account,password,0)
            .subscribeOn(ioThread)
            .observeOn(mainThread)
            .`as`(AutoDispose.autoDisposable(this.scopeProvider))
            .subscribe(object :ApiObserver<LoginData>(){
                // The dialog is closed before navigation. The account, token, company id and role
                // are all stored before MainActivity starts, and finish then removes the login
                // screen.
                override fun onNext(t: LoginData) {
                    dialog!!.dismiss()
                    UserAccountHelper.account = t.user!!.mobile
                    UserAccountHelper.token = t.token!!.token
                    UserAccountHelper.companyid = t.user!!.companyid
                    UserAccountHelper.role = t.user!!.role
                    MainActivity.actionStart(this@LoginActivity)
                    finish()
                }
                // The dialog is dismissed here as well as in onNext, so it is closed on whatever
                // path ApiObserver takes when it calls onFinal.
                override fun onFinal() {
                    super.onFinal()
                    dialog!!.dismiss()

                }
            })
    }
    /**
     * Marks every occurrence of each bracketed title with a touchable span that opens UrlActivity.
     * currentLength moves just past each match, so the loop ends when indexOf returns -1. For
     * example, a nine-character title found at index 20 gets the span 20 to 29, and the next
     * search starts at 29.
     */
    private fun generateSp(text: String): SpannableString {
        var text = text
        val sp = SpannableString(text)
        var currentLength = 0
        // The parameter name is reused as the search key, and the message itself stays in sp.
        text = "《浙就来用户协议》"
        while (sp.indexOf(text, currentLength) > -1) {
            val index = sp.indexOf(text, currentLength)
            currentLength = index + text.length
            sp.setSpan(object : QMUITouchableSpan(  resources.getColor(
                R.color.main_color),  resources.getColor(R.color.main_color), resources.getColor(R.color.colorWhite), resources.getColor(R.color.colorWhite)) {
                override fun onSpanClick(widget: View) {

                    val intent =
                        Intent(this@LoginActivity, UrlActivity::class.java)
                    // The two spans differ only in this extra: 8 for the first title and 10 for
                    // the second.
                    intent.putExtra("guide",8)
                    startActivity(intent)

                }
            }, index, currentLength, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        // Reset so the second title is searched from the start of the message, independent of
        // where the first search stopped.
        currentLength = 0
        text = "《浙就来隐私政策》"
        while (sp.indexOf(text, currentLength) > -1) {
            val index = sp.indexOf(text, currentLength)
            currentLength = index + text.length
            sp.setSpan(object : QMUITouchableSpan(
                resources.getColor(
                    R.color.main_color),  resources.getColor(R.color.main_color),  resources.getColor(R.color.colorWhite), resources.getColor(R.color.colorWhite)) {
                override fun onSpanClick(widget: View) {
                    val intent =
                        Intent(this@LoginActivity, UrlActivity::class.java)
                    intent.putExtra("guide",10)
                    startActivity(intent)
                }
            }, index, currentLength, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        // A title that does not appear in the message gets no span, and the text is returned
        // unchanged.
        return sp
    }
    override fun getLayoutId(): Int = R.layout.activity_login
}
