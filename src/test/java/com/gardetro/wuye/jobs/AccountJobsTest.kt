/*
 * Drives the login, terms, registration, password reset, logout and main-tab screens through
 * Robolectric against the shared local backend, which is reset before each test. open sets up a
 * screen, and follow checks the class of the next started activity and opens it from that intent,
 * so tests step through the app as a user would. Network answers arrive on other threads, so
 * checks on their effects use waitUntil on a toast, a finishing flag or the backend's recorded
 * state, which user reads as JSON.
 */
package com.gardetro.wuye.jobs

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.text.Spanned
import android.view.KeyEvent
import android.view.View
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.gardetro.wuye.R
import com.gardetro.wuye.TestBackend
import com.gardetro.wuye.repository.UserRepository
import com.gardetro.wuye.ui.activity.ChoiceActivity
import com.gardetro.wuye.ui.activity.ForgetPasswordActivity
import com.gardetro.wuye.ui.activity.LoginActivity
import com.gardetro.wuye.ui.activity.MainActivity
import com.gardetro.wuye.ui.activity.RegistActivity
import com.gardetro.wuye.ui.activity.UrlActivity
import com.gardetro.wuye.ui.helper.UserAccountHelper
import com.gardetro.wuye.utils.PreferenceUtils
import com.gardetro.wuye.waitUntil
import com.gardetro.wuye.widget.QMUITouchableSpan
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.security.Permission
import java.time.Duration

/** Start and account screens against the local backend. */
@RunWith(RobolectricTestRunner::class)
class AccountJobsTest {
    companion object {
        /**
         * Touching the lazy server starts it once, so the address properties are set before the
         * tests' screens use them.
         */
        @BeforeClass @JvmStatic fun backend() { TestBackend.server }
    }

    /**
     * Each test starts from the backend's reset state rather than from what an earlier test
     * changed, such as a password or a new account.
     */
    @Before fun reset() = TestBackend.server.reset()

    private val app get() = RuntimeEnvironment.getApplication()
    private fun string(id: Int) = app.getString(id)
    private fun toast() = ShadowToast.getTextOfLatestToast()

    private fun <T : Activity> open(cls: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(cls, intent).setup().get()

    /**
     * Fails with both class names when the screen started something else; nextStartedActivity also
     * takes that intent off Robolectric's queue.
     */
    private fun <T : Activity> follow(from: Activity, cls: Class<T>): T {
        val next = shadowOf(from).nextStartedActivity
        assertEquals(cls.name, next.component!!.className)
        return open(cls, next)
    }

    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)
    private fun Activity.click(id: Int) = findViewById<View>(id).performClick()

    /** The login screen after the terms were accepted once. */
    private fun loginScreen(): LoginActivity {
        // Written before open so the screen already sees the stored flag during setup.
        PreferenceUtils.setBoolean(app, "isfirst", false, true)
        return open(LoginActivity::class.java)
    }

    private fun loggedIn(phone: String) {
        // Logs in through the repository directly and blocks for the first result, then copies the
        // account fields into UserAccountHelper without going through the login screen.
        val data = UserRepository.login(phone, "123456", 0).blockingFirst()
        UserAccountHelper.account = data.user!!.mobile
        UserAccountHelper.token = data.token!!.token
        UserAccountHelper.companyid = data.user!!.companyid
        UserAccountHelper.role = data.user!!.role
    }

    private fun shownHtml(page: UrlActivity): String {
        val web = page.findViewById<WebView>(R.id.webView)
        // The page gets its HTML asynchronously, so this waits until the WebView shadow has
        // recorded a loadDataWithBaseURL call.
        waitUntil { shadowOf(web).lastLoadDataWithBaseURL != null }
        return shadowOf(web).lastLoadDataWithBaseURL.data
    }

    /** Taps send on a registration or reset screen and returns the code the backend texted. */
    private fun requestCode(screen: Activity, phone: String): String {
        screen.type(R.id.phonenumber, phone)
        screen.click(R.id.tvSendVerifyCode)
        // Waits for both the backend's record of the code and the success toast, so the send click
        // has fully completed before the code is returned.
        waitUntil { TestBackend.server.lastSmsCode(phone) != null && toast() == string(R.string.verify_code_send) }
        return TestBackend.server.lastSmsCode(phone)
    }

    /**
     * first throws NoSuchElementException when no stored user has that mobile.
     */
    private fun user(phone: String) =
        TestBackend.server.state().getAsJsonArray("users").map { it.asJsonObject }.first { it["mobile"].asString == phone }

    @Test fun firstLaunchAsksForTermsUntilAccepted() {
        open(LoginActivity::class.java).let { login ->
            val dialog = ShadowDialog.getLatestDialog()
            // On the first open the terms dialog shows at once, and declining it finishes the
            // login screen.
            assertTrue(dialog.isShowing)
            assertEquals("用户协议与隐私政策", dialog.findViewById<TextView>(R.id.tv_agreement_title).text.toString())
            dialog.findViewById<View>(R.id.tv_dialog_no).performClick()
            assertTrue(login.isFinishing)
        }
        open(LoginActivity::class.java).let { login ->
            val dialog = ShadowDialog.getLatestDialog()
            assertTrue(dialog.isShowing)
            // Accepting closes the dialog and keeps the screen open; the third open below must
            // then show no new dialog.
            dialog.findViewById<View>(R.id.tv_dialog_ok).performClick()
            assertFalse(dialog.isShowing)
            assertFalse(login.isFinishing)
        }
        val before = ShadowDialog.getLatestDialog()
        open(LoginActivity::class.java)
        // Checked by identity: a newly shown dialog would replace before as the latest one.
        assertTrue(ShadowDialog.getLatestDialog() === before)
    }

    @Test fun agreementAndPrivacyLinksShowTheirTexts() {
        val login = open(LoginActivity::class.java)
        val content = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_agreement_content)
        val text = content.text as Spanned
        val spans = text.getSpans(0, text.length, QMUITouchableSpan::class.java)
        // Picks the span whose covered text is exactly the agreement link and calls its onClick
        // with the content view.
        spans.first { text.substring(text.getSpanStart(it), text.getSpanEnd(it)) == "《浙就来用户协议》" }.onClick(content)
        assertTrue(shownHtml(follow(login, UrlActivity::class.java)).contains("用户协议"))

        val regist = open(RegistActivity::class.java, Intent(app, RegistActivity::class.java).putExtra("role", 0))
        regist.click(R.id.yingsi)
        assertTrue(shownHtml(follow(regist, UrlActivity::class.java)).contains("隐私政策"))
    }

    @Test fun loginChecksItsFields() {
        val login = loginScreen()
        // Each click fixes one more field: an empty phone gives the account toast, then an empty
        // password gives its own toast, and finally a wrong password waits for the backend's
        // rejection.
        login.click(R.id.tvLogin)
        assertEquals(string(R.string.invalidate_account), toast())
        login.type(R.id.etPhone, "13800000001")
        login.click(R.id.tvLogin)
        assertEquals(string(R.string.invalidate_password), toast())
        login.type(R.id.etVerifyCode, "wrong")
        login.click(R.id.tvLogin)
        waitUntil { toast() == "密码错误" }
        assertNull(shadowOf(login).nextStartedActivity)
    }

    @Test fun loginWithPhoneAndPasswordOpensMain() {
        val login = loginScreen()
        login.type(R.id.etPhone, "13800000002")
        login.type(R.id.etVerifyCode, "123456")
        login.click(R.id.tvLogin)
        // Finishing marks that the login answer has arrived and the next screen has been started.
        waitUntil { login.isFinishing }
        assertEquals(MainActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
        assertEquals("13800000002", UserAccountHelper.account)
        assertEquals(1, UserAccountHelper.role)
        assertEquals(1, UserAccountHelper.companyid)
        // The backend maps each issued token to a user id, so the stored token must belong to user
        // 2.
        assertEquals("2", TestBackend.server.state().getAsJsonObject("tokens")[UserAccountHelper.token].asString)
    }

    @Test fun registerACompanyAccount() {
        val login = loginScreen()
        login.click(R.id.regist_account)
        val choice = follow(login, ChoiceActivity::class.java)
        // Choosing the company role finishes the choice screen right away and starts registration.
        choice.click(R.id.role_company)
        assertTrue(choice.isFinishing)
        val regist = follow(choice, RegistActivity::class.java)
        val code = requestCode(regist, "13900000009")
        regist.type(R.id.VerifyCode, code)
        regist.type(R.id.password, "abc123")
        // The agreement box is ticked directly, because registration refuses without it, as shown
        // in registrationChecksFieldsAgreementAndCode.
        regist.findViewById<CheckBox>(R.id.xieyi).isChecked = true
        regist.click(R.id.tvRegist)
        waitUntil { regist.isFinishing }
        assertEquals("注册成功", toast())
        assertEquals(MainActivity::class.java.name, shadowOf(regist).nextStartedActivity.component!!.className)
        val user = user("13900000009")
        assertEquals(1, user["role"].asInt)
        // The backend record keeps what the app sent: role 1 for the company choice and the
        // password as it was typed.
        assertEquals("abc123", user["password"].asString)
        assertEquals(user["userId"].asString, UserAccountHelper.userId)
        // The new session's token must map to the same id that the app stored as userId.
        assertEquals(user["userId"].asString, TestBackend.server.state().getAsJsonObject("tokens")[UserAccountHelper.token].asString)
    }

    @Test fun registrationChecksFieldsAgreementAndCode() {
        // Each click adds one valid field and expects the toast for the next missing one, ending
        // with a well-formed but wrong code that only the backend rejects.
        val regist = open(RegistActivity::class.java, Intent(app, RegistActivity::class.java).putExtra("role", 0))
        regist.click(R.id.tvRegist)
        assertEquals(string(R.string.invalidate_phone), toast())
        regist.type(R.id.phonenumber, "13900000008")
        regist.click(R.id.tvRegist)
        assertEquals(string(R.string.invalidate_verfiycode), toast())
        regist.type(R.id.VerifyCode, "000000")
        regist.click(R.id.tvRegist)
        assertEquals(string(R.string.invalidate_password), toast())
        regist.type(R.id.password, "abc123")
        regist.click(R.id.tvRegist)
        assertEquals("请勾选平台使用协议", toast())
        regist.findViewById<CheckBox>(R.id.xieyi).isChecked = true
        regist.click(R.id.tvRegist)
        waitUntil { toast() == "验证码错误" }
        // A rejected code leaves the registration screen open.
        assertFalse(regist.isFinishing)
    }

    @Test fun requestAnSmsCode() {
        val forget = open(ForgetPasswordActivity::class.java)
        forget.click(R.id.tvSendVerifyCode)
        // Sending without a phone fails locally, so no code reaches the backend.
        assertEquals(string(R.string.invalidate_account), toast())
        assertNull(TestBackend.server.lastSmsCode("13800000001"))
        assertEquals(6, requestCode(forget, "13800000001").length)
        val send = forget.findViewById<TextView>(R.id.tvSendVerifyCode)
        // Advancing the clock by one second shows the countdown on the button; 60 more seconds
        // bring back the request text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(send.text.endsWith("秒后重新获取"))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))
        assertEquals("重新获取验证码", send.text.toString())
    }

    @Test fun resetAForgottenPassword() {
        val login = loginScreen()
        login.click(R.id.forget_password)
        val forget = follow(login, ForgetPasswordActivity::class.java)
        // The checks run in the order phone, code, password; requestCode fills the phone field
        // between them.
        forget.click(R.id.sureupdate)
        assertEquals(string(R.string.invalidate_phone), toast())
        val code = requestCode(forget, "13800000001")
        forget.click(R.id.sureupdate)
        assertEquals(string(R.string.invalidate_verfiycode), toast())
        forget.type(R.id.VerifyCode, code)
        forget.click(R.id.sureupdate)
        assertEquals(string(R.string.invalidate_password), toast())
        forget.type(R.id.password, "654321")
        forget.click(R.id.sureupdate)
        waitUntil { forget.isFinishing }
        assertEquals("修改密码成功", toast())
        // The backend record shows that the new password took effect.
        assertEquals("654321", user("13800000001")["password"].asString)
    }

    @Test fun logOutFromMyTab() {
        loggedIn("13800000001")
        assertTrue(UserAccountHelper.isLogin)
        val main = open(MainActivity::class.java)
        main.click(R.id.tvTabUser)
        // Runs the work queued by the tab switch, so the logout button is in place before it is
        // clicked.
        shadowOf(Looper.getMainLooper()).idle()
        main.click(R.id.loginout)
        var dialog: Dialog = ShadowDialog.getLatestDialog()
        // Cancel only closes the dialog, and the session token stays set.
        dialog.findViewById<View>(R.id.tvCancel).performClick()
        assertFalse(dialog.isShowing)
        assertTrue(UserAccountHelper.token != null)
        main.click(R.id.loginout)
        dialog = ShadowDialog.getLatestDialog()
        assertEquals("确认退出?", dialog.findViewById<TextView>(R.id.tvTitle).text.toString())
        // Confirming clears the token and account, finishes the main screen and starts login.
        dialog.findViewById<View>(R.id.tvConfirm).performClick()
        assertTrue(UserAccountHelper.token.isNullOrEmpty())
        assertEquals("", UserAccountHelper.account ?: "")
        assertFalse(UserAccountHelper.isLogin)
        assertTrue(main.isFinishing)
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test fun mySummaryShowsAccountVerificationAndUnreadCount() {
        loggedIn("13800000002")
        val main = open(MainActivity::class.java)
        main.click(R.id.tvTabUser)
        shadowOf(Looper.getMainLooper()).idle()
        val badge = main.findViewById<TextView>(R.id.msgcount)
        // The nickname and the badge both arrive asynchronously, so the wait covers both before
        // the other fields are checked.
        waitUntil { main.findViewById<TextView>(R.id.tvNickname).text.toString() == "昵称:示例物业" && badge.text.toString() == "1" }
        assertEquals(View.VISIBLE, badge.visibility)
        assertEquals("ID:2", main.findViewById<TextView>(R.id.accountid).text.toString())
        // A further idle runs layout, so the widths checked next have been measured.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(main.findViewById<View>(R.id.tvNickname).width > 0 && main.findViewById<View>(R.id.accountid).width > 0)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.isneedverfiy).visibility)
        assertEquals("已通过", main.findViewById<TextView>(R.id.verfiytip).text.toString())
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.zhanghao).visibility)
    }

    @Test fun backTwiceQuicklyLeavesTheApp() {
        loggedIn("13800000001")
        val main = open(MainActivity::class.java)
        val back = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back)
        assertEquals(string(R.string.press_to_exit_app), toast())
        // The 2100 ms pause lets the first press lapse, so the second press again only toasts and
        // starts nothing.
        Thread.sleep(2100) // the app times the presses with the real clock
        // Clearing toasts means the next assertion sees the toast from the second press, not the
        // first one.
        ShadowToast.reset()
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back)
        assertEquals(string(R.string.press_to_exit_app), toast())
        assertNull(shadowOf(main).nextStartedActivity)

        val saved = System.getSecurityManager()
        var exitStatus: Int? = null
        // This manager turns System.exit into a SecurityException, so the status is recorded
        // instead of the JVM ending; both checkPermission overrides allow everything else.
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(perm: Permission) {}
            override fun checkPermission(perm: Permission, context: Any?) {}
            override fun checkExit(status: Int) {
                exitStatus = status
                throw SecurityException("exit")
            }
        })
        try {
            main.onKeyDown(KeyEvent.KEYCODE_BACK, back)
        } catch (e: SecurityException) {
        } finally {
            // Restored in finally, so later tests run under the previous manager even if the press
            // throws something else.
            System.setSecurityManager(saved)
        }
        assertEquals(0, exitStatus)
        // The quick second press also started a home-category intent before it called exit with
        // status 0.
        assertTrue(shadowOf(main).nextStartedActivity.hasCategory(Intent.CATEGORY_HOME))
    }
}
