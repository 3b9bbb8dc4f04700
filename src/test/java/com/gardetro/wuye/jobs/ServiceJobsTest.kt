/*
 * Robolectric tests that drive the service-category, repair-booking, appointment and fee screens
 * against the shared TestBackend server, then check both the on-screen text and the orders the
 * server stored. ServiceSteps holds the helpers. loginAs writes a session into UserAccountHelper
 * before any screen is built. rowTexts flattens the laid-out rows into strings, clickRow clicks a
 * row and drains the main looper, and started consumes and checks the next launched activity. Each
 * test starts from a reset server, builds activities from explicit intents and waits on
 * asynchronous loads with waitUntil. It then passes the intent one screen launched on to the next
 * screen to follow a flow.
 */
package com.gardetro.wuye.jobs

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.location.AMapLocation
import com.gardetro.wuye.R
import com.gardetro.wuye.TestBackend
import com.gardetro.wuye.jobs.ServiceSteps.clickRow
import com.gardetro.wuye.jobs.ServiceSteps.loginAs
import com.gardetro.wuye.jobs.ServiceSteps.rowTexts
import com.gardetro.wuye.jobs.ServiceSteps.started
import com.gardetro.wuye.repository.UserRepository
import com.gardetro.wuye.ui.activity.AppointListActivity
import com.gardetro.wuye.ui.activity.CheckCodeActivity
import com.gardetro.wuye.ui.activity.DeviceHotActivity
import com.gardetro.wuye.ui.activity.DeviceOrderDetailActivity
import com.gardetro.wuye.ui.activity.ErCodeActivity
import com.gardetro.wuye.ui.activity.FeeCategoryListActivity
import com.gardetro.wuye.ui.activity.FeeDetailActivity
import com.gardetro.wuye.ui.activity.MainActivity
import com.gardetro.wuye.ui.activity.MoreServiceActivity
import com.gardetro.wuye.ui.activity.ProfileActivity
import com.gardetro.wuye.ui.activity.SelectCouponActivity
import com.gardetro.wuye.ui.activity.SubmitDeviceOrderActivity
import com.gardetro.wuye.ui.helper.UserAccountHelper
import com.gardetro.wuye.waitUntil
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.zhy.view.flowlayout.TagFlowLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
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
import java.io.File

/** Steps shared by ServiceJobsTest and UnreachableScreensTest. */
object ServiceSteps {
    /** Saves a session for a seed user the way LoginActivity does. */
    fun loginAs(phone: String) {
        // blockingFirst waits for the repository's first emission, so the session exists before
        // the caller builds a screen. The 0 argument is passed through as it stands. A reply
        // without user or token fails here through the non-null assertions.
        val data = UserRepository.login(phone, "123456", 0).blockingFirst()
        // Screens read these helper fields when they act, as
        // serviceTabListsCategoriesAndOpensBooking shows by changing role and companyid between
        // two clicks on the same row.
        UserAccountHelper.account = data.user!!.mobile
        UserAccountHelper.token = data.token!!.token
        UserAccountHelper.companyid = data.user!!.companyid
        UserAccountHelper.role = data.user!!.role
    }

    /** Texts shown in the rows of [list] (every TextView of each laid-out row). */
    fun rowTexts(list: RecyclerView): List<String> {
        // Walks depth-first: row by row in child order, each parent before its children. Only rows
        // the RecyclerView currently has attached are visited, so rows outside the layout are
        // missing and an empty list gives an empty result.
        val texts = ArrayList<String>()
        fun collect(v: View) {
            if (v is TextView) texts.add(v.text.toString())
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i))
        }
        for (i in 0 until list.childCount) collect(list.getChildAt(i))
        return texts
    }

    fun clickRow(list: RecyclerView, position: Int) {
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, and the
        // non-null assertion then throws. Idling the main looper afterwards runs posted work, so
        // toasts and activity starts caused by the click are visible to the next assertion.
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun <T : Activity> started(from: Activity, cls: Class<T>): Intent {
        // nextStartedActivity removes the intent it returns, so two calls check two separate
        // launches. A call with nothing pending fails the assertNotNull. The match is on the
        // component's class name only.
        val next = shadowOf(from).nextStartedActivity
        assertNotNull("nothing started", next)
        assertEquals(cls.name, next.component!!.className)
        return next
    }
}

/** Service categories, repair booking, appointments and their codes, fees. */
@RunWith(RobolectricTestRunner::class)
class ServiceJobsTest {
    companion object {
        /**
         * Touching the property once makes TestBackend.server initialise before the first test,
         * not inside a test's timing.
         */
        @BeforeClass @JvmStatic fun backend() { TestBackend.server }
    }

    /**
     * Runs before every test so orders, users and coupons changed by one test (payment status, a
     * cleared parentId) do not leak into the next.
     */
    @Before fun reset() = TestBackend.server.reset()

    /**
     * Reads the server's live state on every call, so it reflects orders written since the last
     * call.
     */
    private fun orders() = TestBackend.server.state().getAsJsonArray("orders").map { it.asJsonObject }

    @Test fun serviceTabListsCategoriesAndOpensBooking() {
        loginAs("13800000001")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.tvTabappoint).performClick()
        // The service tab builds its lists asynchronously, so the views are looked up only after
        // the right-hand list exists.
        waitUntil { main.findViewById<RecyclerView>(R.id.ass_show_recyclerview) != null }
        val left = main.findViewById<RecyclerView>(R.id.ass_first_recyclerview)
        val right = main.findViewById<RecyclerView>(R.id.ass_show_recyclerview)
        waitUntil { right.childCount > 0 }
        assertEquals(listOf("家电维修", "水电维修"), rowTexts(left))
        assertTrue(rowTexts(right).containsAll(listOf("空调", "洗衣机")))
        // Picking the second first-level category reloads the right-hand list, which then contains
        // 电路.
        clickRow(left, 1)
        waitUntil { rowTexts(right).contains("电路") }
        // With role 1 and companyid 0 the click is refused with a toast and no launch is checked.
        // Setting role back to 0 lets the same row open MoreServiceActivity with category 42.
        UserAccountHelper.role = 1
        UserAccountHelper.companyid = 0
        clickRow(right, 1)
        assertEquals("您还未完成企业认证，无法预约", ShadowToast.getTextOfLatestToast())
        UserAccountHelper.role = 0
        clickRow(right, 1)
        val next = started(main, MoreServiceActivity::class.java)
        assertEquals(42, next.getIntExtra("categoryid", 0))
        assertEquals("电路", next.getStringExtra("categoryname"))

        // Typing into the search box filters the right-hand list down to the single matching row
        // 洗衣机, which then launches with that name.
        main.findViewById<EditText>(R.id.category_search_tip).setText("洗衣")
        waitUntil { rowTexts(right) == listOf("洗衣机") }
        clickRow(right, 0)
        assertEquals("洗衣机", started(main, MoreServiceActivity::class.java).getStringExtra("categoryname"))
    }

    @Test fun deviceChannelListsItsCategories() {
        loginAs("13800000001")
        val intent = Intent().putExtra("channelid", 4).putExtra("name", "水电维修").putExtra("banner", "")
        // setClassName gives the intent a component so Robolectric can start DeviceHotActivity
        // from it. The empty banner extra is passed as it stands.
        val hot = Robolectric.buildActivity(DeviceHotActivity::class.java, intent.setClassName("com.gardetro.wuye", DeviceHotActivity::class.java.name)).setup().get()
        assertEquals("水电维修", hot.findViewById<TextView>(R.id.tvTitle).text.toString())
        val list = hot.findViewById<RecyclerView>(R.id.recycler_view)
        waitUntil { list.childCount == 2 }
        // The second row of the channel list holds its own nested grid of categories, which fills
        // in separately and so gets its own wait.
        val grid = list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<RecyclerView>(R.id.brand_recyclerView)
        waitUntil { grid.childCount == 2 }
        assertEquals(listOf("水管", "电路"), rowTexts(grid))
        clickRow(grid, 0)
        val next = started(hot, MoreServiceActivity::class.java)
        assertEquals(41, next.getIntExtra("categoryid", 0))
        // The phone extra carries the account that loginAs stored.
        assertEquals("13800000001", next.getStringExtra("phone"))
    }

    @Test fun bookARepairWithACoupon() {
        loginAs("13800000001")
        val pick = Intent().setClassName("com.gardetro.wuye", MoreServiceActivity::class.java.name)
            .putExtra("categoryid", 31).putExtra("categoryname", "空调").putExtra("phone", "")
        val more = Robolectric.buildActivity(MoreServiceActivity::class.java, pick).setup().get()
        val specs = more.findViewById<RecyclerView>(R.id.specrecycleview)
        val faults = more.findViewById<RecyclerView>(R.id.problemrecycleview)
        waitUntil { faults.childCount > 0 }
        // Confirming before any fault is picked is refused with a toast, and the flow continues on
        // the same screen.
        more.findViewById<View>(R.id.confirminfo).performClick()
        assertEquals("请选择故障分类", ShadowToast.getTextOfLatestToast())

        // Two tags of the first spec row are tapped in turn. The stored order later records
        // devicecolor as 品牌:美的.
        val brand = specs.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TagFlowLayout>(R.id.rl_shop_section)
        brand.getChildAt(0).performClick()
        brand.getChildAt(1).performClick()
        clickRow(faults, 0) // 不制冷 ￥80
        clickRow(faults, 2) // 异响 ￥40
        // Fault rows toggle. Tapping 异响 twice leaves only 不制冷 selected, which is why the stored
        // deviceproblem is 不制冷, with its trailing comma.
        clickRow(faults, 2) // 异响 again: deselected
        // The total shown here, 279, is the same value sent to the form as the price extra. Every
        // later price in this flow is derived from it.
        assertEquals("￥279", more.findViewById<TextView>(R.id.repair_price).text.toString())
        more.findViewById<View>(R.id.confirminfo).performClick()
        val form = started(more, SubmitDeviceOrderActivity::class.java)
        assertEquals(279, form.getIntExtra("price", 0))

        // Granting every permission first keeps SubmitDeviceOrderActivity from stopping at the
        // permission request exercised in bookingAsksForEveryPermission.
        shadowOf(more.application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE)
        val submit = Robolectric.buildActivity(SubmitDeviceOrderActivity::class.java, form).setup().get()
        assertEquals("13800000001", submit.findViewById<EditText>(R.id.order_phone).text.toString())
        submit.findViewById<View>(R.id.topay).performClick()
        assertEquals("请选择城市区域", ShadowToast.getTextOfLatestToast())

        // Retries until the area dialog shows all three areas. A dialog opened before the areas
        // arrived is dismissed, and run returns false so waitUntil tries again.
        waitUntil {
            submit.findViewById<View>(R.id.quyu).performClick()
            val areas = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.dialog_recycle)
            shadowOf(Looper.getMainLooper()).idle()
            areas.childCount == 3 || run { ShadowDialog.getLatestDialog().dismiss(); false }
        }
        clickRow(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_recycle), 0)
        assertEquals("杭州市", submit.findViewById<TextView>(R.id.suoshu).text.toString())
        submit.findViewById<View>(R.id.topay).performClick()
        assertEquals("请填写联系人", ShadowToast.getTextOfLatestToast())

        // The location fix is fed straight into onLocationChanged. Its address fills localaddress
        // and its longitude is stored, giving address 浙江省杭州市西湖区文三路 plus 文三路100号 below.
        val fix = AMapLocation("gps").apply { latitude = 30.27; longitude = 120.13; city = "杭州市"; address = "浙江省杭州市西湖区文三路" }
        submit.onLocationChanged(fix)
        assertEquals("浙江省杭州市西湖区文三路", submit.findViewById<EditText>(R.id.localaddress).text.toString())

        submit.findViewById<View>(R.id.upload_text).performClick()
        // The gallery launch happens asynchronously, so the test peeks without consuming before
        // taking the intent.
        waitUntil { shadowOf(submit).peekNextStartedActivity() != null }
        val gallery = shadowOf(submit).nextStartedActivity
        val photo = File(submit.cacheDir, "fault.png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        // Returning a file URI as the gallery result uploads it. The hidden upload label marks
        // completion, and the stored imageremark ends with the file's name.
        shadowOf(submit).receiveResult(gallery, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        waitUntil { submit.findViewById<View>(R.id.upload_text).visibility == View.GONE }

        submit.findViewById<View>(R.id.selectcoupon).performClick()
        val couponPick = started(submit, SelectCouponActivity::class.java)
        // The intent from the coupon tap builds the coupon screen, whose only row is clicked. Its
        // result code and intent are then fed back into the booking screen.
        val coupons = Robolectric.buildActivity(SelectCouponActivity::class.java, couponPick).setup().get()
        val couponRows = coupons.findViewById<RecyclerView>(R.id.recycler_view)
        waitUntil { couponRows.childCount == 1 }
        clickRow(couponRows, 0)
        shadowOf(submit).receiveResult(couponPick, shadowOf(coupons).resultCode, shadowOf(coupons).resultIntent)
        // Worked number: 279 minus the chosen coupon's 30 gives ￥249, which is also the stored
        // actual_price 249.00.
        assertEquals("￥249", submit.findViewById<TextView>(R.id.order_price).text.toString())

        submit.findViewById<View>(R.id.choice_time).performClick()
        val picker = ShadowDialog.getLatestDialog() as android.app.AlertDialog
        // Accepting the picker's default time fills nowtime. That exact text must come back as the
        // order's appointtime.
        picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val time = submit.findViewById<TextView>(R.id.nowtime).text.toString()

        submit.findViewById<EditText>(R.id.realname).setText("张三")
        submit.findViewById<EditText>(R.id.address_detail).setText("文三路100号")
        submit.findViewById<View>(R.id.topay).performClick()
        waitUntil { shadowOf(submit).peekNextStartedActivity() != null }
        val done = started(submit, CheckCodeActivity::class.java)
        // The newest stored order is the one just submitted. Its order_sn must equal the orderid
        // passed to CheckCodeActivity.
        val order = orders().last().asJsonObject
        assertEquals(done.getStringExtra("orderid"), order.get("order_sn").asString)
        assertEquals("249.00", order.get("actual_price").asString)
        assertEquals("不制冷,", order.get("deviceproblem").asString)
        assertEquals("品牌:美的", order.get("devicecolor").asString)
        assertEquals(time, order.get("appointtime").asString)
        assertEquals("杭州市", order.get("full_region").asString)
        assertEquals("浙江省杭州市西湖区文三路文三路100号", order.get("address").asString)
        assertEquals("120.13", order.get("longitude").asString)
        assertTrue(order.get("imageremark").asString.endsWith("gardetro/image/fault.png"))

        val code = Robolectric.buildActivity(CheckCodeActivity::class.java, done).setup().get()
        val sn = code.findViewById<TextView>(R.id.ordersn)
        // CheckCodeActivity loads the order asynchronously, so the order number text is empty
        // until the reply arrives.
        waitUntil { sn.text.isNotEmpty() }
        assertEquals("订单编号:" + order.get("order_sn").asString, sn.text.toString())
        assertEquals("￥249.00", code.findViewById<TextView>(R.id.ordermoney).text.toString())
        code.findViewById<View>(R.id.code).performClick()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        code.findViewById<View>(R.id.order_detail).performClick()
        started(code, DeviceOrderDetailActivity::class.java)
    }

    @Test fun bookingAsksForEveryPermission() {
        loginAs("13800000001")
        val form = Intent().setClassName("com.gardetro.wuye", SubmitDeviceOrderActivity::class.java.name).putExtra("price", 279)
        val submit = Robolectric.buildActivity(SubmitDeviceOrderActivity::class.java, form).setup().get()
        // Without granted permissions the screen requests all five at once.
        val asked = shadowOf(submit).lastRequestedPermission
        assertEquals(5, asked.requestedPermissions.size)
        // 0 and -1 are the platform's granted and denied values. A single denial, the third entry,
        // is enough to produce the refusal toast.
        submit.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(0, 0, -1, 0, 0))
        assertEquals("请通过全部权限申请，否则无法执行下一步操作", ShadowToast.getTextOfLatestToast())
    }

    @Test fun bookingChecksPhoneCouponAndFailure() {
        loginAs("13800000001")
        val form = Intent().setClassName("com.gardetro.wuye", SubmitDeviceOrderActivity::class.java.name)
            .putExtra("price", 279).putExtra("categoryid", 31).putExtra("problem", "不制冷,")
            .putExtra("remark", "").putExtra("categoryname", "空调").putExtra("spec", "")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE)
        val submit = Robolectric.buildActivity(SubmitDeviceOrderActivity::class.java, form).setup().get()
        waitUntil {
            submit.findViewById<View>(R.id.quyu).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.dialog_recycle).childCount == 3 || run { ShadowDialog.getLatestDialog().dismiss(); false }
        }
        clickRow(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_recycle), 0)
        submit.findViewById<EditText>(R.id.realname).setText("张三")
        submit.findViewById<EditText>(R.id.address_detail).setText("文三路100号")
        // An empty phone is refused with a toast and sends the user to ProfileActivity to fill it
        // in.
        submit.findViewById<EditText>(R.id.order_phone).setText("")
        submit.findViewById<View>(R.id.topay).performClick()
        assertEquals("您未填写手机号,暂无法进行预约", ShadowToast.getTextOfLatestToast())
        started(submit, ProfileActivity::class.java)
        submit.findViewById<EditText>(R.id.order_phone).setText("13800000001")
        // Skips the coupon screen: it consumes the launch the tap starts and hands back a crafted
        // result with result code 3, a 250 minimum and 30 off. With the 279 price this gives 249.
        fun coupon(id: Int) {
            submit.findViewById<View>(R.id.selectcoupon).performClick()
            val chosen = Intent().putExtra("couponid", id).putExtra("min", 250).putExtra("name", "维修券").putExtra("money", 30)
            shadowOf(submit).receiveResult(started(submit, SelectCouponActivity::class.java), 3, chosen)
        }
        // The price drops locally even for this coupon. The refusal only comes from the server
        // when the order is submitted.
        coupon(2) // expired: the server refuses the order
        assertEquals("￥249", submit.findViewById<TextView>(R.id.order_price).text.toString())
        submit.findViewById<View>(R.id.topay).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "优惠券已过期" }
        // After the refused submit the progress dialog must be closed, not left on screen.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        coupon(1)
        submit.findViewById<View>(R.id.topay).performClick()
        // Waits for the asynchronous launch before started consumes it.
        started(submit.also { waitUntil { shadowOf(it).peekNextStartedActivity() != null } }, CheckCodeActivity::class.java)
        val order = orders().last()
        // No location fix was delivered in this test, so longitude and latitude are stored empty
        // and the address is only the typed detail.
        assertEquals("" to "", order.get("longitude").asString to order.get("latitude").asString)
        assertEquals("文三路100号", order.get("address").asString)
    }

    @Test fun aFailedLoadClosesTheProgressOrSpinner() {
        loginAs("13800000002")
        val more = Intent().setClassName("com.gardetro.wuye", MoreServiceActivity::class.java.name)
        // Built without a categoryid for the second seed user. The progress dialog it opens is
        // captured at once so the test can check it closes after the load fails with a toast.
        Robolectric.buildActivity(MoreServiceActivity::class.java, more).setup()
        val progress = ShadowDialog.getLatestDialog()
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertFalse(progress.isShowing)

        val detail = Intent().setClassName("com.gardetro.wuye", FeeDetailActivity::class.java.name).putExtra("userid", "3")
        val fees = Robolectric.buildActivity(FeeDetailActivity::class.java, detail).setup().get()
        waitUntil { fees.findViewById<RecyclerView>(R.id.fee_recycle).adapter!!.itemCount == 1 }
        // Clearing parentId on the third seeded user makes the next fee page fail with the
        // permission toast. The edit is made while holding the server object's monitor.
        synchronized(TestBackend.server) { TestBackend.server.state().getAsJsonArray("users")[2].asJsonObject.addProperty("parentId", "") }
        val spinner = fees.findViewById<SmartRefreshLayout>(R.id.smartrefresh)
        spinner.autoLoadMore()
        waitUntil { ShadowToast.getTextOfLatestToast() == "无权查看该账号的费用" }
        // SmartRefreshLayout starts a load-more only when it is not already loading. A true result
        // here shows that the failed load ended the spinner's loading state.
        assertTrue(spinner.autoLoadMore())
    }

    @Test fun myAppointmentsShowTheirCodes() {
        loginAs("13800000001")
        // The type extra picks the list: 0 shows 我的预约 with current appointments, and 1 shows 预约历史.
        val mine = Intent().setClassName("com.gardetro.wuye", AppointListActivity::class.java.name).putExtra("type", 0)
        val list = Robolectric.buildActivity(AppointListActivity::class.java, mine).setup().get()
        val rows = list.findViewById<RecyclerView>(R.id.appoint_list)
        waitUntil { rows.childCount == 1 }
        assertEquals("我的预约", list.findViewById<TextView>(R.id.tv_title).text.toString())
        assertTrue(rowTexts(rows).contains("核销码"))
        // The row's code label opens ErCodeActivity for that appointment's order number.
        rows.getChildAt(0).findViewById<View>(R.id.codename).performClick()
        val codeIntent = started(list, ErCodeActivity::class.java)
        assertEquals("202401041000000003", codeIntent.getStringExtra("ordersn"))
        val code = Robolectric.buildActivity(ErCodeActivity::class.java, codeIntent).setup().get()
        assertEquals("核销码", code.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals("该二维码用于核销", code.findViewById<TextView>(R.id.tip).text.toString())
        // A non-null drawable shows that the code image was rendered from the order number.
        assertNotNull(code.findViewById<ImageView>(R.id.code).drawable)

        val history = Intent().setClassName("com.gardetro.wuye", AppointListActivity::class.java.name).putExtra("type", 1)
        val past = Robolectric.buildActivity(AppointListActivity::class.java, history).setup().get()
        val pastRows = past.findViewById<RecyclerView>(R.id.appoint_list)
        waitUntil { pastRows.childCount == 1 }
        assertEquals("预约历史", past.findViewById<TextView>(R.id.tv_title).text.toString())
    }

    @Test fun companyFeesAndPayment() {
        loginAs("13800000002")
        val fees = Robolectric.buildActivity(FeeCategoryListActivity::class.java).setup().get()
        val total = fees.findViewById<TextView>(R.id.total_fee)
        val subs = fees.findViewById<RecyclerView>(R.id.recycler_view)
        // Total and sub-account rows load separately, so both are awaited before asserting.
        waitUntil { total.text.startsWith("总费用") && subs.childCount == 1 }
        assertEquals("总费用:￥437.00", total.text.toString())
        assertTrue(rowTexts(subs).containsAll(listOf("13800000003", "前台")))
        clickRow(subs, 0)
        // A sub-account row opens that user's fee detail, passing the user id as a string.
        assertEquals("3", started(fees, FeeDetailActivity::class.java).getStringExtra("userid"))

        fees.findViewById<View>(R.id.tv_button2).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "付款审核已提交" }
        // Submitting payment review sets the seeded order 5's pay_status to -1 on the server, and
        // the toast confirms it.
        assertEquals(-1, orders().first { it.get("id").asInt == 5 }.get("pay_status").asInt)

        fees.findViewById<View>(R.id.myaccount).performClick()
        // myaccount opens the same FeeDetailActivity as a sub-account row, here for the logged-in
        // company account.
        val own = Robolectric.buildActivity(FeeDetailActivity::class.java, started(fees, FeeDetailActivity::class.java)).setup().get()
        val rows = own.findViewById<RecyclerView>(R.id.fee_recycle)
        waitUntil { rows.childCount == 2 }
        assertTrue(rowTexts(rows).contains("￥259.00(物业维修)"))
        clickRow(rows, 1)
        // The second fee row opens its order detail, passing the order number as extra_order_sign.
        assertEquals("202401051000000004", started(own, DeviceOrderDetailActivity::class.java).getStringExtra("extra_order_sign"))
    }
}
