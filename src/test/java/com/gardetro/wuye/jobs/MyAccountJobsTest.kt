/*
 * Drives the account screens of the 我的 tab through Robolectric against the shared local test
 * backend, one scenario per test. Most tests log in through UserRepository, which fills
 * UserAccountHelper's static fields. They then build an activity, type into and click its views,
 * and use follow() to pick up each activity that a tap starts. Results are checked on screen and
 * in the backend's JSON state, which rows() reads under the backend's lock. reset() runs before
 * every test, so each one starts from the backend's reset state with ProfileActivity.updatemoblie
 * empty.
 */
package com.gardetro.wuye.jobs

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bytedesk.ui.api.BDUiApi
import com.gardetro.wuye.R
import com.gardetro.wuye.TestBackend
import com.gardetro.wuye.repository.UserRepository
import com.gardetro.wuye.ui.activity.AccountManagerActivity
import com.gardetro.wuye.ui.activity.AddAccountActivity
import com.gardetro.wuye.ui.activity.AddressListActivity
import com.gardetro.wuye.ui.activity.EditAddressActivity
import com.gardetro.wuye.ui.activity.InfoVerfiyActivity
import com.gardetro.wuye.ui.activity.InputMoblieActivity
import com.gardetro.wuye.ui.activity.MainActivity
import com.gardetro.wuye.ui.activity.MoblieChangeActivity
import com.gardetro.wuye.ui.activity.NewAddressActivity
import com.gardetro.wuye.ui.activity.NoticeMsgActivity
import com.gardetro.wuye.ui.activity.ProfileActivity
import com.gardetro.wuye.ui.activity.SendVerfiyCodeActivity
import com.gardetro.wuye.ui.helper.UserAccountHelper
import com.gardetro.wuye.waitUntil
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.ServerSocket

/** The 我的 tab's own screens, run against the local backend. */
@RunWith(RobolectricTestRunner::class)
class MyAccountJobsTest {
    companion object {
        /**
         * Touches TestBackend.server once before the first test, so the server exists before any
         * screen sends a request.
         */
        @BeforeClass @JvmStatic fun backend() { TestBackend.server }
    }

    private val backend get() = TestBackend.server

    @Before fun reset() {
        backend.reset()
        // ProfileActivity.updatemoblie is a static that InputMoblieActivity and the phone-change
        // flow write and the profile shows on resume. Clearing it keeps a number left by one test
        // out of the next test's asserts.
        ProfileActivity.updatemoblie = ""
    }

    private fun login(phone: String) {
        // Logs in with the fixed password and blocks for the answer. The mobile, token, company id
        // and role go into UserAccountHelper's static fields, which later asserts also read back
        // (account, defaultAddressId). The !! fail the test at once if the answer lacks a user or
        // token.
        val data = UserRepository.login(phone, "123456", 0).blockingFirst()
        UserAccountHelper.account = data.user!!.mobile
        UserAccountHelper.token = data.token!!.token
        UserAccountHelper.companyid = data.user!!.companyid
        UserAccountHelper.role = data.user!!.role
    }

    /**
     * Filters one table of state() by one field compared as a string, so ids are passed as text
     * such as "2". The returned objects are the array's own elements, which is why
     * aCompanyWithAnEmptyLicenceCanUploadOne can change them in place. synchronized(backend) is
     * reentrant, so callers may already hold the lock.
     */
    private fun rows(table: String, key: String, value: String): List<JsonObject> = synchronized(backend) {
        backend.state().getAsJsonArray(table).map { it.asJsonObject }.filter { it.get(key).asString == value }
    }

    /**
     * single() throws unless exactly one user row has that id.
     */
    private fun user(id: String) = rows("users", "userId", id).single()

    /**
     * Null until any toast has been shown.
     */
    private fun toast(): String? = ShadowToast.getTextOfLatestToast()

    /** The activity the last one started, set up from the intent it was given. */
    private fun <T : Activity> follow(cls: Class<T>): ActivityController<T> {
        // Each call takes one started activity off the application's queue. If another activity
        // was started first, the class check fails. Building from the captured intent hands the
        // new screen the extras that the previous screen put in.
        waitUntil { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null }
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(cls.name, intent.component!!.className)
        return Robolectric.buildActivity(cls, intent).setup()
    }

    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    private fun Activity.click(id: Int) = findViewById<View>(id).performClick()

    /**
     * Walks the view tree depth-first in child-index order, and a matching view is returned
     * without searching inside it. pickArea relies on this order to pair the nth ListView with the
     * nth name.
     */
    private fun <V : View> View.all(cls: Class<V>): List<V> =
        if (cls.isInstance(this)) listOf(cls.cast(this)!!)
        else if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).all(cls) } else emptyList()

    private fun RecyclerView.row(position: Int): View {
        // A RecyclerView has no view holders until it is measured and laid out, so this lays it
        // out at 1080×1920 first. A position outside the rows that fit has no holder, and the !!
        // then throws.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun confirmDialog() {
        // Taps tvConfirm in the most recent dialog; the delete flows need this second step before
        // anything is removed.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvConfirm).performClick()
    }

    /** The area picker: one item per level by name, then 确定. */
    private fun pickArea(vararg names: String) {
        // Waits until the latest dialog holds three ListViews, one per level. For each level,
        // first() throws if no item's toString equals names[level], so exactly three names are
        // expected: province, city, district. The picker is then closed through the TextView
        // labelled 确定.
        waitUntil { ShadowDialog.getLatestDialog()?.window?.decorView?.all(ListView::class.java)?.size == 3 }
        val root = ShadowDialog.getLatestDialog().window!!.decorView
        root.all(ListView::class.java).forEachIndexed { level, list ->
            val position = (0 until list.adapter.count).first { list.adapter.getItem(it).toString() == names[level] }
            list.performItemClick(null, position, position.toLong())
        }
        root.all(TextView::class.java).first { it.text.toString() == "确定" }.performClick()
    }

    /** The gallery answers the picker's request with this file. */
    private fun pickImage(activity: Activity, file: File) {
        // Takes the pending startActivityForResult request and answers it with RESULT_OK and a
        // file Uri. Callers wait with peekNextStartedActivityForResult first, because this call
        // removes the request from the queue.
        val request = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
    }

    /**
     * createTempFile gives each call a distinct name. The tests build the uploaded object's key
     * from that name (gardetro/image/<name>), so two picked files never share a key.
     */
    private fun imageFile() = File.createTempFile("pick", ".png").apply { writeBytes(byteArrayOf(-119, 80, 78, 71, 1, 2, 3)) }

    @Test fun addAddressWithTheAreaPicker() {
        login("13800000002")
        val controller = Robolectric.buildActivity(AddressListActivity::class.java, Intent().putExtra("fromwhich", 1)).setup()
        val list = controller.get()
        // The empty view must appear first, so account 2 starts with no address. The seven-digit
        // phone is refused before the area is checked, and the missing area before the form is
        // saved.
        waitUntil { list.findViewById<View>(R.id.pagerEmpty).visibility == View.VISIBLE }
        list.click(R.id.tvEmptyButton)
        val form = follow(NewAddressActivity::class.java).get()
        form.type(R.id.tvReceiver, "赵六")
        form.type(R.id.tvPhone, "1380000")
        form.click(R.id.tvSave)
        assertEquals("手机号码格式不正确", toast())
        form.type(R.id.tvPhone, "13800000002")
        form.click(R.id.tvSave)
        assertEquals(form.getString(R.string.address_choose_address_first), toast())
        form.click(R.id.tvArea)
        pickArea("江苏省", "苏州市", "姑苏区")
        assertEquals("江苏省苏州市姑苏区", form.findViewById<TextView>(R.id.tvArea).text.toString())
        form.type(R.id.tvDetail, "人民路1号")
        form.click(R.id.cbDefault)
        form.click(R.id.tvSave)
        waitUntil { form.isFinishing }
        // single() also proves that saving created exactly one address for user 2.
        val saved = rows("addresses", "userId", "2").single()
        assertEquals("江苏省苏州市姑苏区", saved.get("full_region").asString)
        assertEquals("姑苏区", saved.get("countyName").asString)
        assertEquals("人民路1号", saved.get("detailInfo").asString)
        assertEquals("1", saved.get("is_default").asString)
        assertEquals(saved.get("id").asString, UserAccountHelper.defaultAddressId)
        // back on the list, the new address shows; tapping it chooses it and closes the list
        controller.pause().resume()
        val recycler = list.findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil { recycler.adapter!!.itemCount == 1 }
        assertEquals("江苏省苏州市姑苏区人民路1号", recycler.row(0).findViewById<TextView>(R.id.tvAddress).text.toString())
        recycler.row(0).performClick()
        assertTrue(list.isFinishing)
    }

    @Test fun aNewAddressMarkedDefaultBecomesTheDefault() {
        login("13800000001")
        val form = Robolectric.buildActivity(NewAddressActivity::class.java).setup().get()
        form.type(R.id.tvReceiver, "赵六")
        form.type(R.id.tvPhone, "13800000001")
        form.click(R.id.tvArea)
        pickArea("江苏省", "苏州市", "姑苏区")
        form.type(R.id.tvDetail, "人民路1号")
        form.click(R.id.cbDefault)
        form.click(R.id.tvSave)
        waitUntil { form.isFinishing }
        // User 1 already has an address, so single with is_default == "1" proves that exactly one
        // address is the default after the new one is marked.
        val default = rows("addresses", "userId", "1").single { it.get("is_default").asString == "1" }
        assertEquals("人民路1号", default.get("detailInfo").asString)
        assertEquals(default.get("id").asString, UserAccountHelper.defaultAddressId)
    }

    @Test fun editAndDeleteAnAddress() {
        login("13800000001")
        val controller = Robolectric.buildActivity(AddressListActivity::class.java, Intent().putExtra("fromwhich", 1)).setup()
        val recycler = controller.get().findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil { recycler.adapter!!.itemCount == 1 }
        recycler.row(0).findViewById<View>(R.id.tvEdit).performClick()
        val edit = follow(EditAddressActivity::class.java).get()
        assertEquals("浙江省杭州市西湖区", edit.findViewById<TextView>(R.id.tvArea).text.toString())
        // A blank detail is refused with the toast, and the address row is left unchanged.
        edit.type(R.id.tvDetail, "")
        edit.click(R.id.tvSave)
        assertEquals(edit.getString(R.string.address_choose_detail_first), toast())
        edit.type(R.id.tvDetail, "文三路200号")
        edit.click(R.id.tvSave)
        waitUntil { edit.isFinishing }
        assertEquals("文三路200号", rows("addresses", "userId", "1").single().get("detailInfo").asString)

        controller.pause().resume()
        // Waits on the row text rather than the count, because the count stays 1 while the reload
        // replaces the old detail.
        waitUntil { (recycler.row(0).findViewById<TextView>(R.id.tvAddress).text).endsWith("文三路200号") }
        recycler.row(0).findViewById<View>(R.id.tvDelete).performClick()
        confirmDialog()
        waitUntil { recycler.adapter!!.itemCount == 0 }
        assertTrue(rows("addresses", "userId", "1").isEmpty())
        assertEquals(View.VISIBLE, controller.get().findViewById<View>(R.id.pagerEmpty).visibility)
    }

    private fun profile(): ActivityController<ProfileActivity> {
        // Fetches the logged-in user through the repository and passes it as extra_user, the extra
        // the profile screen is built from here.
        val me = UserRepository.getMyInfo().blockingFirst()
        return Robolectric.buildActivity(ProfileActivity::class.java, Intent().putExtra("extra_user", me)).setup()
    }

    @Test fun editProfileWithAnAvatar() {
        login("13800000001")
        val profile = profile().get()
        // Without the storage permission the avatar tap would not reach the gallery request that
        // the next lines wait for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE")
        val store = System.getProperty("wuye.ossEndpoint")
        // ServerSocket(0) is bound to a free port and closed at once, so the endpoint points at a
        // port nothing listens on and the first upload ends in the failure toast.
        System.setProperty("wuye.ossEndpoint", "http://127.0.0.1:${ServerSocket(0).use { it.localPort }}/")
        try {
            profile.click(R.id.groupAvatar)
            waitUntil { shadowOf(profile).peekNextStartedActivityForResult() != null }
            pickImage(profile, imageFile())
            waitUntil { toast() == "图片上传失败" }
        } finally {
            // Restores the endpoint before the second upload, which must reach the backend's
            // object store.
            System.setProperty("wuye.ossEndpoint", store)
        }
        val file = imageFile()
        profile.click(R.id.groupAvatar)
        waitUntil { shadowOf(profile).peekNextStartedActivityForResult() != null }
        pickImage(profile, file)
        // The avatar key is the picked file's name under gardetro/image/. The backend keeps the
        // object under /swiftbees/ followed by that key.
        val key = "gardetro/image/${file.name}"
        waitUntil { profile.avatar == key }
        assertTrue(file.readBytes().contentEquals(backend.storedObject("/swiftbees/$key")))
        profile.type(R.id.tvNickname, "小张")
        profile.type(R.id.codenumber, "33010619900101123X")
        profile.click(R.id.btnSave)
        waitUntil { profile.isFinishing }
        val me = user("1")
        assertEquals("小张", me.get("nickname").asString)
        assertEquals("33010619900101123X", me.get("cardnumber").asString)
        assertTrue(me.get("avatar").asString.endsWith("/swiftbees/$key"))
    }

    private fun enterCode(activity: Activity, code: String) {
        val keyboard = activity.findViewById<ViewGroup>(R.id.keyboard)
        // Keys sit in rows of three: position p is child p % 3 of row p / 3. Digits '1' to '9' map
        // to positions 0 to 8, '0' to position 10 (row 3, column 1), and position 11 is pressed
        // after the digits. For example, '5' - '1' = 4, which is row 1, column 1.
        fun key(position: Int) = (keyboard.getChildAt(position / 3) as ViewGroup).getChildAt(position % 3).performClick()
        code.forEach { key(if (it == '0') 10 else it - '1') }
        key(11)
    }

    @Test fun changeThePhoneNumber() {
        login("13800000001")
        val controller = profile()
        controller.get().click(R.id.phone_number)
        val oldCode = follow(SendVerfiyCodeActivity::class.java).get()
        // The code the backend recorded for the old number, so the first verification passes.
        enterCode(oldCode, backend.lastSmsCode("13800000001"))
        val change = follow(MoblieChangeActivity::class.java).get()
        change.click(R.id.appoint_next)
        assertEquals("手机号不能为空", toast())
        change.type(R.id.appoint_phone, "1390000")
        change.click(R.id.appoint_next)
        assertEquals("手机号格式不正确", toast())
        change.type(R.id.appoint_phone, "13900000001")
        change.click(R.id.appoint_next)
        val newCode = follow(SendVerfiyCodeActivity::class.java).get()
        val code = backend.lastSmsCode("13900000001")
        // Always enters a code that differs from the real one: "111111" when the real code is
        // "000000", otherwise "000000".
        enterCode(newCode, if (code == "000000") "111111" else "000000")
        waitUntil { toast() == "验证码错误" }
        // Taps position 9 (row 3, column 0), which enterCode never uses for a digit, six times,
        // once per digit of the refused code, before the real code goes in.
        repeat(6) { (newCode.findViewById<ViewGroup>(R.id.keyboard).getChildAt(3) as ViewGroup).getChildAt(0).performClick() }
        enterCode(newCode, code)
        waitUntil { newCode.isFinishing }
        // The new number reaches the profile only through this static field; the server still has
        // the old number until the profile is saved.
        assertEquals("13900000001", ProfileActivity.updatemoblie)
        val profile = controller.pause().resume().get()
        assertEquals("13900000001", profile.findViewById<TextView>(R.id.phone_number).text.toString())
        profile.click(R.id.btnSave)
        waitUntil { profile.isFinishing }
        assertEquals("13900000001", user("1").get("mobile").asString)
        assertEquals("13900000001", UserAccountHelper.account)
    }

    @Test fun inputANewNumberDirectly() {
        // No login is needed, since the screen only checks the number and hands it back. An
        // 11-digit number starting with 2 is refused.
        val input = Robolectric.buildActivity(InputMoblieActivity::class.java).setup().get()
        input.type(R.id.inputmobile, "23900000001")
        input.click(R.id.submit)
        assertEquals("手机号格式不正确", toast())
        input.type(R.id.inputmobile, "13900000001")
        input.click(R.id.submit)
        assertEquals("13900000001", ProfileActivity.updatemoblie)
        assertTrue(input.isFinishing)
    }

    @Test fun verifyTheCompany() {
        UserRepository.sendVerifyCode("13900000002").blockingFirst()
        // Registers a fresh account with the code the backend sent, so the company being verified
        // belongs to a user with no company yet.
        val data = UserRepository.regist("123456", "13900000002", backend.lastSmsCode("13900000002"), 0, 1).blockingFirst()
        UserAccountHelper.token = data.token!!.token
        UserAccountHelper.role = 1
        val id = data.user!!.userId!!
        val verify = Robolectric.buildActivity(InfoVerfiyActivity::class.java, Intent().putExtra("user", data.user)).setup().get()
        waitUntil { verify.findViewById<View>(R.id.upload_text).visibility == View.VISIBLE }
        verify.click(R.id.submit)
        assertEquals("企业名称不能为空", toast())
        verify.type(R.id.company, "新建物业有限公司")
        verify.type(R.id.phone, "19900000002")
        verify.type(R.id.bankaccount, "6222000000000002")
        // Each pass opens the city dialog. If its list does not yet hold three cities, the dialog
        // is dismissed so the next pass opens a new one, and waitUntil repeats until one shows all
        // three.
        waitUntil {
            verify.click(R.id.address_container)
            val cities = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.dialog_recycle)
            (cities.adapter!!.itemCount == 3).also { if (!it) ShadowDialog.getLatestDialog().dismiss() }
        }
        // Row 1 is 宁波市, which the backend stores as cityid 2 once the company is submitted.
        ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.dialog_recycle).row(1).performClick()
        assertEquals("宁波市", verify.findViewById<TextView>(R.id.service_address).text.toString())
        verify.click(R.id.submit)
        assertEquals("请上传营业执照", toast())

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE")
        val file = imageFile()
        verify.click(R.id.upload_text)
        waitUntil { shadowOf(verify).peekNextStartedActivityForResult() != null }
        pickImage(verify, file)
        // The licence upload must reach the object store and the upload prompt must hide before
        // submit gets past the 请上传营业执照 check.
        waitUntil { backend.storedObject("/swiftbees/gardetro/image/${file.name}") != null }
        waitUntil { verify.findViewById<View>(R.id.upload_text).visibility == View.GONE }
        verify.click(R.id.submit)
        waitUntil { toast() == "资料提交成功" && verify.isFinishing }
        val company = rows("companies", "userId", id).single()
        assertEquals("新建物业有限公司", company.get("companyname").asString)
        assertEquals(2, company.get("cityid").asInt)
        assertTrue(company.get("zhizhao").asString.endsWith("/swiftbees/gardetro/image/${file.name}"))
        // extend becomes 1 on the user who submitted, alongside the new company row.
        assertEquals(1, user(id).get("extend").asInt)
    }

    @Test fun aCompanyWithAnEmptyLicenceCanUploadOne() {
        login("13800000002")
        // Sets status 1 and an empty licence on account 2's company in the backend state before
        // the screen loads it.
        synchronized(backend) { rows("companies", "userId", "2").single().run { addProperty("status", 1); addProperty("zhizhao", "") } }
        val verify = Robolectric.buildActivity(InfoVerfiyActivity::class.java).setup().get()
        // The city name shows once the company has loaded; the upload prompt must then still be
        // visible because the licence is empty.
        waitUntil { verify.findViewById<TextView>(R.id.service_address).text.toString() == "杭州市" }
        assertEquals(View.VISIBLE, verify.findViewById<View>(R.id.upload_text).visibility)
    }

    @Test fun manageSubAccounts() {
        login("13800000002")
        val controller = Robolectric.buildActivity(AccountManagerActivity::class.java).setup()
        val recycler = controller.get().findViewById<RecyclerView>(R.id.account_recycleview)
        // Account 2 starts with one seeded sub-account, shown with its remark and account.
        waitUntil { recycler.adapter?.itemCount == 1 }
        assertEquals("前台", recycler.row(0).findViewById<TextView>(R.id.remark).text.toString())
        assertEquals("13800000003", recycler.row(0).findViewById<TextView>(R.id.nickname).text.toString())

        controller.get().click(R.id.add_account)
        val add = follow(AddAccountActivity::class.java).get()
        // An empty account and a short number are each refused with their own toast before
        // anything is sent.
        add.click(R.id.confirm)
        assertEquals("账号不能为空", toast())
        add.type(R.id.account, "1390000")
        add.click(R.id.confirm)
        assertEquals("手机号不正确", toast())
        add.type(R.id.account, "19900000004")
        add.type(R.id.password, "654321")
        add.type(R.id.remark, "财务")
        add.click(R.id.confirm)
        waitUntil { add.isFinishing }
        // The new sub-account's parentId is the logged-in account's user id.
        assertEquals("2", rows("users", "username", "19900000004").single().get("parentId").asString)

        controller.pause().resume()
        waitUntil { recycler.adapter?.itemCount == 2 }
        // editing: a row opens the same form with the row's account
        recycler.row(1).performClick()
        val edit = follow(AddAccountActivity::class.java).get()
        assertEquals("19900000004", edit.findViewById<EditText>(R.id.account).text.toString())
        edit.type(R.id.remark, "出纳")
        edit.click(R.id.confirm)
        waitUntil { edit.isFinishing }
        // Editing saves the remark into the user's appkey field.
        assertEquals("出纳", rows("users", "username", "19900000004").single().get("appkey").asString)

        // A long press asks for confirmation, and the row is removed only after confirmDialog.
        recycler.row(0).performLongClick()
        confirmDialog()
        // a second delete before the first answer
        recycler.row(1).performLongClick()
        confirmDialog()
        waitUntil { recycler.adapter?.itemCount == 0 }
        assertTrue(rows("users", "username", "13800000003").isEmpty())
        assertTrue(rows("users", "username", "13900000004").isEmpty())
    }

    private fun userTab(): MainActivity {
        // The user tab's views exist only after its fragment is shown, hence the wait for
        // msgcontainer.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.click(R.id.tvTabUser)
        waitUntil { main.findViewById<View>(R.id.msgcontainer) != null }
        return main
    }

    @Test fun readAndDeleteNotices() {
        login("13800000001")
        val main = userTab()
        main.click(R.id.msgcontainer)
        val notices = follow(NoticeMsgActivity::class.java).get()
        // Opening the notice screen marks every notice of user 1 as read on the server, checked
        // before the list is looked at.
        waitUntil { rows("notices", "userId", "1").all { it.get("isread").asInt == 1 } }
        val recycler = notices.findViewById<RecyclerView>(R.id.recycle_notice)
        waitUntil { recycler.adapter?.itemCount == 2 }
        assertEquals("欢迎", recycler.row(0).findViewById<TextView>(R.id.title).text.toString())
        recycler.row(0).performLongClick()
        confirmDialog()
        waitUntil { recycler.adapter?.itemCount == 1 }
        assertEquals("订单已发货", recycler.row(0).findViewById<TextView>(R.id.title).text.toString())
        // Only notice 1 is left after deleting the first row.
        assertEquals(listOf("1"), rows("notices", "userId", "1").map { it.get("id").asString })
    }

    @Test fun chatWithCustomerService() {
        login("13800000001")
        // Cleared so that the null check below proves that showing the tab alone starts no chat.
        BDUiApi.lastWorkGroupId = null
        val main = userTab()
        assertNull(BDUiApi.lastWorkGroupId)
        main.click(R.id.updatephone)
        assertEquals("YOUR_WORKGROUP_ID", BDUiApi.lastWorkGroupId)
        assertEquals("工作组客服", BDUiApi.lastWorkGroupTitle)
        assertEquals("客服暂不可用", toast())
    }
}
