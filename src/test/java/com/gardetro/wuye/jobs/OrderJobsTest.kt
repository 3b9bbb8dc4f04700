/*
 * Runs the shop's order flows on Robolectric against the shared test backend: the cart, checkout
 * with Alipay or WeChat, paying later, the order lists and their paging, cancel, receipt, detail
 * and logistics, comments and coupons. Each test resets the backend and any scripted PayTask
 * answer, logs in, and often edits the backend's JSON state through edit(), add() or order() to
 * set up a case. Screens are built with Robolectric, tapped, and followed through the intents they
 * start. Tabbed lists are reached with page(), which selects a tab, lays out the pager and idles
 * the main looper. Results are checked in view text, toasts and the backend's state.
 */
package com.gardetro.wuye.jobs

import android.app.Activity
import android.app.Application
import android.content.ClipData
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.GridView
import android.widget.TextView
import androidx.fragment.app.FragmentPagerAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.alipay.sdk.app.PayTask
import com.gardetro.wuye.R
import com.gardetro.wuye.TestBackend
import com.gardetro.wuye.bean.CartProduct
import com.gardetro.wuye.bus.RxBus
import com.gardetro.wuye.bus.event.PayEvent
import com.gardetro.wuye.repository.UserRepository
import com.gardetro.wuye.ui.activity.CommentActivity
import com.gardetro.wuye.ui.activity.CouponActivity
import com.gardetro.wuye.ui.activity.DeviceOrderDetailActivity
import com.gardetro.wuye.ui.activity.LogisticActivity
import com.gardetro.wuye.ui.activity.MainActivity
import com.gardetro.wuye.ui.activity.OrderActivity
import com.gardetro.wuye.ui.activity.OrderDetailActivity
import com.gardetro.wuye.ui.activity.PayActivity
import com.gardetro.wuye.ui.activity.PaySuccessActivity
import com.gardetro.wuye.ui.activity.SelectCouponActivity
import com.gardetro.wuye.ui.activity.SettlementActivity
import com.gardetro.wuye.ui.activity.WxOrderActivity
import com.gardetro.wuye.ui.fragment.CartFragment
import com.gardetro.wuye.ui.helper.UserAccountHelper
import com.gardetro.wuye.ui.recyclerview.itembinder.CartViewBinder
import com.gardetro.wuye.waitUntil
import com.gardetro.wuye.wxapi.WXPayEntryActivity
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.modelpay.PayResp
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
import java.awt.image.BufferedImage
import java.io.File
import java.time.LocalDate
import javax.imageio.ImageIO

/** Cart, checkout and payment, orders, cancel, receipt, detail and logistics, comment, coupons. */
@RunWith(RobolectricTestRunner::class)
class OrderJobsTest {
    companion object {
        /**
         * Touches TestBackend.server once so the server exists before the first request.
         */
        @BeforeClass @JvmStatic fun backend() { TestBackend.server }
    }

    private val server get() = TestBackend.server
    private val app: Application get() = RuntimeEnvironment.getApplication()

    @Before fun reset() {
        server.reset()
        // Clears any Alipay answer a previous test scripted, so PayTask starts each test with no
        // answer. In the tests shown, that ends in the 支付失败 toast.
        PayTask.setNextResult(null)
    }

    private fun login(account: String) {
        // Stores the login answer in UserAccountHelper's static fields, where later requests and
        // screens in the same test find it. A later call replaces them, as
        // reloadsAfterPagingShowTheFirstPageAgain does to switch accounts.
        val d = UserRepository.login(account, "123456", 0).blockingFirst()
        UserAccountHelper.account = d.user!!.mobile
        UserAccountHelper.token = d.token!!.token
        UserAccountHelper.companyid = d.user!!.companyid
        UserAccountHelper.role = d.user!!.role
    }

    /**
     * Runs block on the backend's state while holding the server's lock and returns its result.
     * list, order and add all go through here, so reads and writes never interleave with other
     * code that locks the server.
     */
    private fun <T> edit(block: (JsonObject) -> T): T = synchronized(server) { block(server.state()) }

    /**
     * The list is new, but its elements are the JsonObjects held in the state, so addProperty on a
     * result of order() changes the backend's data.
     */
    private fun list(name: String) = edit { s -> s.getAsJsonArray(name).map { it.asJsonObject } }

    /**
     * first() throws if no order has that order_sn.
     */
    private fun order(sn: String) = list("orders").first { it["order_sn"].asString == sn }

    /**
     * Each string is parsed and appended to the named table, so a malformed row fails the test at
     * once.
     */
    private fun add(name: String, vararg rows: String) = edit { s -> rows.forEach { s.getAsJsonArray(name).add(JsonParser.parseString(it)) } }

    private fun toast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    private fun exactly(px: Int) = View.MeasureSpec.makeMeasureSpec(px, View.MeasureSpec.EXACTLY)

    /** Lays the list out, as the next frame would, and returns the view of row [i]. */
    private fun row(rv: RecyclerView, i: Int): View {
        // A height of 20000 lets a long list lay out many positions at once, such as position 42
        // in the paging test. A position outside that area has no holder, and the !! throws.
        rv.measure(exactly(1080), exactly(20000))
        rv.layout(0, 0, 1080, 20000)
        return rv.findViewHolderForAdapterPosition(i)!!.itemView
    }

    private fun rowText(rv: RecyclerView, i: Int, id: Int) = row(rv, i).findViewById<TextView>(id).text.toString()

    /** Taps tab [tab] of a tabbed list screen and returns that page's list. */
    private fun page(a: Activity, tab: Int): RecyclerView {
        // Selecting the tab, laying out the pager and idling the main looper lets that page's
        // fragment create its view. requireView() throws if it has none yet.
        a.findViewById<TabLayout>(R.id.tabLayout).getTabAt(tab)!!.select()
        val pager = a.findViewById<ViewPager>(R.id.viewPager)
        pager.measure(exactly(1080), exactly(1920))
        pager.layout(0, 0, 1080, 1920)
        shadowOf(Looper.getMainLooper()).idle()
        return (pager.adapter as FragmentPagerAdapter).getItem(tab).requireView().findViewById(R.id.recyclerView)
    }

    private fun count(rv: RecyclerView) = rv.adapter!!.itemCount

    private fun alipayInstalled() {
        // Registers an app for the alipays: intent in the shadow package manager, so the screens'
        // check for Alipay finds a handler.
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp")),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.eg.android.AlipayGphone"; name = "PayEntry" } })
    }

    /**
     * Scripts PayTask's next answer. With status 9000 the flows here go on to 支付成功.
     */
    private fun alipayAnswers(status: String) = PayTask.setNextResult(mapOf("resultStatus" to status, "result" to "", "memo" to ""))

    /** In the pay-method sheet: picks WeChat when [wechat], then taps 确认. */
    private fun confirmPay(wechat: Boolean = false) {
        // Uses the latest dialog, so a sheet that stays open after a refused check can be
        // confirmed again without reopening it.
        val sheet = ShadowDialog.getLatestDialog()
        if (wechat) sheet.findViewById<View>(R.id.ll_pay_weichat).performClick()
        sheet.findViewById<View>(R.id.tv_confirm).performClick()
    }

    private fun settlement(intent: Intent = Intent(app, SettlementActivity::class.java)) =
        Robolectric.buildActivity(SettlementActivity::class.java, intent).setup()

    @Test fun manageTheCart() {
        login("13800000001")
        // Row 1 is product 105 checked once, and row 2 is product 101 left unchecked.
        add("carts", """{"id":1,"userId":"1","goodsId":2,"productId":105,"number":1,"checked":1}""",
            """{"id":2,"userId":"1","goodsId":1,"productId":101,"number":1,"checked":0}""")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.tvTabcart).performClick()
        waitUntil { main.supportFragmentManager.fragments.any { it is CartFragment && it.view != null } }
        val cart = main.supportFragmentManager.fragments.first { it is CartFragment }.requireView()
        val rv = cart.findViewById<RecyclerView>(R.id.recyclerView)
        val total = cart.findViewById<TextView>(R.id.tvTotalPrice)
        // Only checked rows count: ¥89.00 for the one checked unit.
        waitUntil { total.text == "¥89.00" && count(rv) == 2 }

        // Each step changes the total: adding a unit of 105 gives 2×89 = 178, checking 101 adds
        // 199 for 377, and deleting it drops back to 178 with one row left.
        row(rv, 0).findViewById<View>(R.id.tv_add).performClick()
        waitUntil { total.text == "¥178.00" }
        row(rv, 1).findViewById<View>(R.id.cbCheck).performClick()
        waitUntil { total.text == "¥377.00" }
        row(rv, 1).findViewById<View>(R.id.ivDelete).performClick()
        waitUntil { total.text == "¥178.00" && count(rv) == 1 }
        assertEquals(listOf(105 to 2), list("carts").map { it["productId"].asInt to it["number"].asInt })

        // Unchecking the last row brings the total to ¥0.00, and checkout is refused with 请选择商品.
        row(rv, 0).findViewById<View>(R.id.cbCheck).performClick()
        waitUntil { total.text == "¥0.00" }
        cart.findViewById<View>(R.id.tvConfirm).performClick()
        assertEquals("请选择商品", toast())

        // cbDefault checks the remaining row again, and checkout then starts SettlementActivity.
        cart.findViewById<View>(R.id.cbDefault).performClick()
        waitUntil { total.text == "¥178.00" }
        cart.findViewById<View>(R.id.tvConfirm).performClick()
        assertEquals(SettlementActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test fun checkOutTheCartWithInvoiceAndPayWithAlipay() {
        login("13800000001")
        // Two units of product 101, so goods cost 398.00. The 10.00 freight brings the final price
        // to 408.00.
        add("carts", """{"id":1,"userId":"1","goodsId":1,"productId":101,"number":2,"checked":1}""")
        alipayInstalled()
        alipayAnswers("9000")
        val s = settlement().get()
        waitUntil { text(s, R.id.feePrice) == "10.00元" }
        assertEquals("浙江省杭州市西湖区文三路100号", text(s, R.id.tvAddress))
        assertEquals("¥408.00", text(s, R.id.tvFinalPrice))

        // xieyi is the agreement checkbox; cbDefault opens the invoice fields that the company
        // name and tax number go into.
        s.findViewById<View>(R.id.xieyi).performClick()
        s.findViewById<View>(R.id.cbDefault).performClick()
        s.findViewById<EditText>(R.id.companyname).setText("示例物业有限公司")
        s.findViewById<EditText>(R.id.companytax).setText("91330100MA0000000X")
        s.findViewById<View>(R.id.tvSubmit).performClick()
        confirmPay()
        waitUntil { shadowOf(s).peekNextStartedActivity() != null }
        assertEquals("支付成功", toast())
        val next = shadowOf(s).nextStartedActivity
        assertEquals(PaySuccessActivity::class.java.name, next.component!!.className)
        // The success screen's orderid extra holds the order_sn, which order() looks up.
        val placed = order(next.getStringExtra("orderid")!!)
        assertEquals("408.00", placed["actual_price"].asString)
        assertEquals("91330100MA0000000X", placed["invoice_tax"].asString)
        // A paid cart checkout removes the checked rows from the cart.
        assertTrue(list("carts").isEmpty())
    }

    @Test fun settlementChecks() {
        login("13800000001")
        add("carts", """{"id":1,"userId":"1","goodsId":2,"productId":105,"number":1,"checked":1}""")
        val s = settlement().get()
        // One unit of product 105 costs 0.00 freight here.
        waitUntil { text(s, R.id.feePrice) == "0.00元" }
        s.findViewById<View>(R.id.tvSubmit).performClick()
        // Each refused check leaves the sheet open, so confirmPay can tap 确认 again. The checks
        // come in this order: Alipay installed, agreement, company name, tax number.
        confirmPay()
        assertEquals("请先安装支付宝", toast())

        alipayInstalled()
        confirmPay()
        assertEquals("同意平台协议后方可提交订单", toast())
        s.findViewById<View>(R.id.xieyi).performClick()
        s.findViewById<View>(R.id.cbDefault).performClick()
        confirmPay()
        assertEquals("公司名称不能为空", toast())
        s.findViewById<EditText>(R.id.companyname).setText("示例物业有限公司")
        confirmPay()
        assertEquals("公司税号不能为空", toast())
        // Still the six seeded orders: none of the refused attempts placed one.
        assertEquals(6, list("orders").size)

        // With the account's address removed, the screen shows its add-address prompt and refuses
        // to submit.
        edit { it.getAsJsonArray("addresses").remove(0) }
        val noAddress = settlement().get()
        waitUntil { noAddress.findViewById<View>(R.id.add_address).visibility == View.VISIBLE }
        noAddress.findViewById<View>(R.id.tvSubmit).performClick()
        assertEquals("请先填写地址", toast())
    }

    @Test fun buyNowAndPayWithWechat() {
        login("13800000001")
        // Buying one product straight from the intent: 2 × 89.00 = 178.00 with no freight, and no
        // invoice.
        val buy = Intent(app, SettlementActivity::class.java).putExtra("productid", "105").putExtra("name", "电热水壶")
            .putExtra("checkspec", "白色").putExtra("image", "").putExtra("price", "89.00").putExtra("number", 2).putExtra("buystyle", 1)
        val s = settlement(buy).get()
        waitUntil { text(s, R.id.feePrice) == "0.00元" }
        assertEquals("¥178.00", text(s, R.id.tvFinalPrice))
        s.findViewById<View>(R.id.xieyi).performClick()
        s.findViewById<View>(R.id.tvSubmit).performClick()
        confirmPay(wechat = true)
        waitUntil { toast() != null }
        // The order is placed before the WeChat check fails, so it is already in the backend.
        assertEquals(app.getString(R.string.wechat_not_intall), toast())
        val placed = list("orders").last()
        assertEquals("178.00", placed["actual_price"].asString)
        assertEquals(2, placed.getAsJsonArray("goodList")[0].asJsonObject["number"].asInt)

        // WeChat answers the payment by starting the app's WXPayEntryActivity
        val wechat = object : ContextWrapper(app) { override fun getPackageName() = "com.tencent.mm" }
        MMessageActV2.send(wechat, MMessageActV2.Args().apply {
            targetPkgName = app.packageName
            targetClassName = WXPayEntryActivity::class.java.name
            content = "weixin://sendresp"
            bundle = Bundle().also { b ->
                PayResp().apply { errCode = 0 }.toBundle(b)
                b.putString("wx_token_key", "com.tencent.mm.openapi.token")
            }
        })
        // Builds the entry activity from the intent send() started on the application, so it reads
        // the PayResp with errCode 0.
        Robolectric.buildActivity(WXPayEntryActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        waitUntil { shadowOf(s).peekNextStartedActivity() != null }
        assertEquals(PaySuccessActivity::class.java.name, shadowOf(s).nextStartedActivity.component!!.className)
    }

    @Test fun payAnUnpaidOrderLater() {
        login("13800000001")
        // Making order 202401031000000002 unpaid and not yet processed puts it in tab 1. Each
        // order fills two list positions, so one order counts 2 and its buttons are at position 1.
        edit { order("202401031000000002").addProperty("order_status", 0); order("202401031000000002").addProperty("pay_status", 0) }
        val orders = Robolectric.buildActivity(OrderActivity::class.java, Intent().putExtra("select", 0)).setup().get()
        val rv = page(orders, 1)
        waitUntil { count(rv) == 2 }
        assertEquals("去支付", rowText(rv, 1, R.id.tvButton2))
        row(rv, 1).findViewById<View>(R.id.tvButton2).performClick()
        val next = shadowOf(orders).nextStartedActivity
        assertEquals(PayActivity::class.java.name, next.component!!.className)

        val pay = Robolectric.buildActivity(PayActivity::class.java, next).setup().get()
        waitUntil { text(pay, R.id.ordersn) == "202401031000000002" }
        assertEquals("￥209.00", text(pay, R.id.price))
        alipayInstalled()
        pay.findViewById<View>(R.id.paynow).performClick()
        confirmPay()
        waitUntil { toast() == "支付失败" }
        // A failed payment also closes the pay-method sheet.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        alipayAnswers("9000")
        pay.findViewById<View>(R.id.paynow).performClick()
        confirmPay()
        waitUntil { pay.isFinishing }
        assertEquals("支付成功", toast())
    }

    @Test fun companySaysItHasPaid() {
        // Account 2 sees 我已付款 on an unpaid order instead of 去支付.
        login("13800000002")
        val orders = Robolectric.buildActivity(OrderActivity::class.java, Intent().putExtra("select", 0)).setup().get()
        val rv = page(orders, 1)
        waitUntil { count(rv) == 2 }
        assertEquals("我已付款", rowText(rv, 1, R.id.tvButton2))
        row(rv, 1).findViewById<View>(R.id.tvButton2).performClick()
        waitUntil { toast() == "付款审核已提交" }
        // pay_status -1 marks a payment the company reported and that now awaits review, shown as
        // 复核中.
        assertEquals(-1, order("202401061000000005")["pay_status"].asInt)
        waitUntil { rowText(rv, 1, R.id.tvButton2) == "复核中" }
        // a reloaded row shows its own price and pay state
        edit { order("202401061000000005").run { addProperty("pay_status", 1); getAsJsonArray("goodList")[0].asJsonObject.remove("retailPrice") } }
        // The PayEvent makes the list reload from the edited backend rows.
        RxBus.post(PayEvent(0, true))
        waitUntil { rowText(rv, 0, R.id.tvProductPrice) == "" }
        assertEquals(View.GONE, row(rv, 1).findViewById<View>(R.id.tvButton2).visibility)
    }

    @Test fun aReboundCartRowShowsNoEarlierPrice() {
        val a = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The three callbacks do nothing, so only the binding is exercised.
        val h = CartViewBinder.ViewHolder(LayoutInflater.from(a).inflate(R.layout.item_cart, null), {}, {}, { _, _ -> })
        h.bind(CartProduct().apply { retailPrice = "89.00" })
        // Binding a product without a price must clear the earlier row's ¥89.00, or a recycled row
        // would show another item's price.
        h.bind(CartProduct())
        assertEquals("", h.itemView.findViewById<TextView>(R.id.tvPrice).text.toString())
    }

    @Test fun myShopOrdersByStatusWithPaging() {
        login("13800000001")
        // Adds 20 unpaid orders numbered 2024020100000000 followed by 10 to 29. The highest one
        // comes first in the list.
        for (i in 10 until 30) {
            add("orders", """{"id":$i,"order_sn":"2024020100000000$i","userId":"1","type":0,"order_status":0,"pay_status":0,"add_time":"2024-02-01 10:00:00",
                "actual_price":"89.00","goodsid":"2","goodList":[{"goodsId":"2","productId":"105","goodsName":"电热水壶","retailPrice":"89.00","number":1}]}""")
        }
        val orders = Robolectric.buildActivity(OrderActivity::class.java, Intent().putExtra("select", 0)).setup().get()
        val all = page(orders, 0)
        // With two positions per order, the first load stops at 20 orders (40 positions), and
        // load-more adds user 1's two seeded orders for 44. The oldest seeded order sits at
        // position 42.
        waitUntil { count(all) == 40 }
        assertEquals("订单编号:2024020100000000" + 29, rowText(all, 0, R.id.ordersn))
        (orders.findViewById<ViewPager>(R.id.viewPager).adapter as FragmentPagerAdapter).getItem(0).requireView()
            .findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoLoadMore()
        waitUntil { count(all) == 44 }
        assertEquals("订单编号:202401011000000001", rowText(all, 42, R.id.ordersn))

        // Tab 3 holds one order, the 电饭煲 one, and its buttons row hides tvButton2.
        val unreceived = page(orders, 3)
        waitUntil { count(unreceived) == 2 }
        assertEquals("电饭煲", rowText(unreceived, 0, R.id.tvProductName))
        assertEquals(View.GONE, row(unreceived, 1).findViewById<View>(R.id.tvButton2).visibility)
    }

    /** Adds 20 orders of user [user] from id [from], so that their tab gets a second page. */
    private fun twenty(user: Int, status: Int, pay: Int, from: Int) = (from until from + 20).forEach { i ->
        add("orders", """{"id":$i,"order_sn":"2024020100000000$i","userId":"$user","type":0,"order_status":$status,"pay_status":$pay,
            "add_time":"2024-02-01 10:00:00","actual_price":"89.00","goodsid":"2","goodList":[{"goodsId":"2","productId":"105","goodsName":"电热水壶","retailPrice":"89.00","number":1}]}""")
    }

    /**
     * Starts a load-more on the refresh layout of tab [tab]'s page.
     */
    private fun loadMore(a: Activity, tab: Int) = (a.findViewById<ViewPager>(R.id.viewPager).adapter as FragmentPagerAdapter).getItem(tab)
        .requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoLoadMore()

    @Test fun reloadsAfterPagingShowTheFirstPageAgain() {
        login("13800000001")
        edit { order("202401031000000002").addProperty("order_status", 0); order("202401031000000002").addProperty("pay_status", 0) }
        // Unpaid tab: 20 added plus the one made unpaid above is 21 orders, 42 positions after
        // load-more. Finished tab: 20 added with status 301 plus one seeded order.
        twenty(1, 0, 0, 10)
        twenty(1, 301, 2, 30)
        val c = Robolectric.buildActivity(OrderActivity::class.java, Intent().putExtra("select", 0)).setup()
        val unpaid = page(c.get(), 1)
        waitUntil { count(unpaid) == 40 }
        loadMore(c.get(), 1)
        waitUntil { count(unpaid) == 42 }
        RxBus.post(PayEvent(1, true)) // WeChat's answer that an order is paid
        // After the pay answer the list shows only the first page again, 40 positions.
        waitUntil { toast() == "支付成功" && count(unpaid) == 40 }

        val done = page(c.get(), 4)
        waitUntil { count(done) == 40 }
        loadMore(c.get(), 4)
        waitUntil { count(done) == 42 }
        // A stop and restart reloads the finished tab, which also drops the second page.
        c.pause().stop().start().resume()
        waitUntil { count(done) == 40 }

        login("13800000002")
        twenty(2, 0, 0, 50)
        val company = Robolectric.buildActivity(OrderActivity::class.java, Intent().putExtra("select", 0)).setup().get()
        val toCheck = page(company, 1)
        waitUntil { count(toCheck) == 40 }
        loadMore(company, 1)
        waitUntil { count(toCheck) == 42 }
        row(toCheck, 1).findViewById<View>(R.id.tvButton2).performClick()
        // The company's payment report also reloads the first page, and the reloaded row 1 shows
        // 复核中.
        waitUntil { toast() == "付款审核已提交" && count(toCheck) == 40 }
        assertEquals("复核中", rowText(toCheck, 1, R.id.tvButton2))
    }

    @Test fun myRepairOrders() {
        login("13800000001")
        val orders = Robolectric.buildActivity(WxOrderActivity::class.java, Intent().putExtra("select", 0)).setup().get()
        // Tab 2 of the repair orders holds one order. Tapping its first row opens the device order
        // detail with its number.
        val unreceipted = page(orders, 2)
        waitUntil { count(unreceipted) == 2 }
        assertEquals("空调", rowText(unreceipted, 0, R.id.tvProductName))
        row(unreceipted, 0).performClick()
        val next = shadowOf(orders).nextStartedActivity
        assertEquals(DeviceOrderDetailActivity::class.java.name, next.component!!.className)
        val d = Robolectric.buildActivity(DeviceOrderDetailActivity::class.java, next).setup().get()
        waitUntil { text(d, R.id.ordersn) == "202401041000000003" }
        assertEquals("李师傅", text(d, R.id.name))
    }

    @Test fun cancelAnOrder() {
        login("13800000001")
        edit { order("202401031000000002").addProperty("order_status", 0); order("202401031000000002").addProperty("pay_status", 0) }
        val orders = Robolectric.buildActivity(OrderActivity::class.java, Intent().putExtra("select", 0)).setup().get()
        val all = page(orders, 0)
        waitUntil { count(all) == 4 }
        // the all tab offers cancel on every order; the server refuses it for a finished one
        row(all, 3).findViewById<View>(R.id.tvButton1).performClick()
        waitUntil { toast() == "订单状态不允许取消" }

        val unpaid = page(orders, 1)
        waitUntil { count(unpaid) == 2 }
        row(unpaid, 1).findViewById<View>(R.id.tvButton1).performClick()
        waitUntil { toast() == "取消成功" }
        // Cancelling sets order_status 101, and the order then leaves the unpaid tab.
        assertEquals(101, order("202401031000000002")["order_status"].asInt)
        waitUntil { count(unpaid) == 0 }
    }

    @Test fun confirmReceipt() {
        login("13800000001")
        val orders = Robolectric.buildActivity(OrderActivity::class.java, Intent().putExtra("select", 0)).setup().get()
        val unreceived = page(orders, 3)
        waitUntil { count(unreceived) == 2 }
        row(unreceived, 0).performClick()
        val detail = Robolectric.buildActivity(OrderDetailActivity::class.java, shadowOf(orders).nextStartedActivity).setup().get()
        // Waits for both the label and visibility, since the button is filled in after the detail
        // loads.
        waitUntil { text(detail, R.id.tvButton2) == "确认收货" && detail.findViewById<View>(R.id.tvButton2).visibility == View.VISIBLE }
        detail.findViewById<View>(R.id.tvButton2).performClick()
        waitUntil { toast() == "确认收货成功" }
        // Confirming receipt sets order_status 301.
        assertEquals(301, order("202401031000000002")["order_status"].asInt)
    }

    @Test fun orderDetailAndLogistics() {
        login("13800000001")
        // An empty shipping number makes order 202401031000000002 the case with nothing to track.
        edit { order("202401031000000002").addProperty("shipping_no", "") }
        val orders = Robolectric.buildActivity(OrderActivity::class.java, Intent().putExtra("select", 0)).setup().get()
        val all = page(orders, 0)
        waitUntil { count(all) == 4 }
        // Taps the even row of an order, opens the detail from the started intent and waits for
        // its tvSign to show the expected order number.
        fun detail(row: Int, sn: String): Activity {
            row(all, row).performClick()
            val d = Robolectric.buildActivity(OrderDetailActivity::class.java, shadowOf(orders).nextStartedActivity).setup().get()
            waitUntil { text(d, R.id.tvSign) == sn }
            return d
        }
        val d = detail(2, "202401011000000001")
        assertEquals("收货人:张三", text(d, R.id.tvReceiver))
        assertEquals("浙江省杭州市西湖区文三路100号", text(d, R.id.tvAddress))
        assertEquals("已完成", text(d, R.id.tvOrderStatus))
        assertEquals("实付:¥89.00", text(d, R.id.tvTotalPrice))
        assertEquals("订单编号:202401011000000001", rowText(d.findViewById(R.id.recyclerView), 0, R.id.ordersn))
        d.findViewById<View>(R.id.wuliu).performClick()
        val track = Robolectric.buildActivity(LogisticActivity::class.java, shadowOf(d).nextStartedActivity).setup().get()
        val steps = track.findViewById<RecyclerView>(R.id.recycler_view)
        // The finished order's tracking has three steps: the first is 已揽件, and the last has the
        // time 2024-01-02 15:00:00.
        waitUntil { count(steps) == 3 }
        assertEquals("已揽件", rowText(steps, 0, R.id.content))
        assertEquals("2024-01-02 15:00:00", rowText(steps, 2, R.id.title))

        // an order not shipped yet has no tracking number: the empty view, no request
        val unshipped = detail(0, "202401031000000002")
        unshipped.findViewById<View>(R.id.wuliu).performClick()
        val none = Robolectric.buildActivity(LogisticActivity::class.java, shadowOf(unshipped).nextStartedActivity).setup().get()
        assertEquals(View.VISIBLE, none.findViewById<View>(R.id.empty).visibility)

        // a detail that did not load has nothing to track
        val missing = Robolectric.buildActivity(OrderDetailActivity::class.java, Intent().putExtra("extra_order_id", "0").putExtra("extra_order_sign", "0")).setup().get()
        waitUntil { toast() == "订单不存在" }
        missing.findViewById<View>(R.id.wuliu).performClick()
        assertEquals(null, shadowOf(missing).nextStartedActivity)
    }

    @Test fun commentOnAFinishedOrder() {
        login("13800000001")
        // With status 301, order 202401031000000002 joins the finished tab, so it holds two orders
        // (four positions) and its button reads 评价.
        edit { order("202401031000000002").addProperty("order_status", 301) }
        val orders = Robolectric.buildActivity(OrderActivity::class.java, Intent().putExtra("select", 0)).setup().get()
        val finished = page(orders, 4)
        waitUntil { count(finished) == 4 }
        assertEquals("评价", rowText(finished, 1, R.id.tvButton2))
        row(finished, 1).findViewById<View>(R.id.tvButton2).performClick()
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE")
        val c = Robolectric.buildActivity(CommentActivity::class.java, shadowOf(orders).nextStartedActivity).setup().get()

        c.findViewById<View>(R.id.publish).performClick()
        assertEquals("评价内容不能为空", toast())
        c.findViewById<EditText>(R.id.content).setText("煮饭很香")
        c.findViewById<View>(R.id.publish).performClick()
        assertEquals("请添加评论图片", toast())

        // The grid has no children until it is measured and laid out; child 0 is the cell that
        // opens the picker.
        val grid = c.findViewById<GridView>(R.id.gridView)
        grid.measure(exactly(1080), exactly(1000))
        grid.layout(0, 0, 1080, 1000)
        grid.performItemClick(grid.getChildAt(0), 0, 0)
        val pick = shadowOf(c).nextStartedActivityForResult
        val picture = File(app.cacheDir, "rice.png")
        ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", picture)
        // ClipData carrying the same file twice, so the screen receives two pictures.
        val two = ClipData.newRawUri("", Uri.fromFile(picture)).apply { addItem(ClipData.Item(Uri.fromFile(picture))) }
        shadowOf(c).receiveResult(pick.intent, Activity.RESULT_OK, Intent().apply { clipData = two })

        // one picture's file is gone, so its upload fails; the user takes it out and publishes again
        val (kept, gone) = File(app.cacheDir, "picture_compress").listFiles()!!.toList()
        gone.delete()
        c.findViewById<View>(R.id.publish).performClick()
        waitUntil { server.storedObject("/swiftbees/gardetro/image/${kept.name}") != null && toast() == "图片上传失败" }
        ShadowDialog.getLatestDialog().cancel()
        grid.measure(exactly(1080), exactly(1000))
        grid.layout(0, 0, 1080, 1000)
        grid.performItemClick(grid.getChildAt(0), 0, 0)
        // Result code 11 with img_list replaces the grid's pictures with the kept one only.
        shadowOf(c).receiveResult(shadowOf(c).nextStartedActivityForResult.intent, 11, Intent().putStringArrayListExtra("img_list", arrayListOf(kept.path)))
        c.findViewById<View>(R.id.publish).performClick()
        waitUntil(20000) { c.isFinishing }
        assertEquals("评论提交成功", toast())
        val comment = list("comments").last()
        assertEquals("煮饭很香", comment["content"].asString)
        val pic = comment.getAsJsonArray("pics")[0].asString
        // The comment's picture URL must point at an object the backend stored.
        assertNotNull(server.storedObject(Uri.parse(pic).path))
        // Publishing marks the order as commented.
        assertEquals(1, order("202401031000000002")["commented"].asInt)
    }

    @Test fun myCoupons() {
        login("13800000001")
        val coupons = Robolectric.buildActivity(CouponActivity::class.java).setup().get()
        val all = page(coupons, 0)
        waitUntil { count(all) == 2 }
        val usable = page(coupons, 1)
        waitUntil { count(usable) == 1 }
        // The usable tab's only coupon needs a total of 199, shown as 满199可用.
        assertEquals("去使用", rowText(usable, 0, R.id.use))
        assertEquals("满199可用", rowText(usable, 0, R.id.reach))
        val expired = page(coupons, 2)
        waitUntil { count(expired) == 1 }
        assertEquals("已过期", rowText(expired, 0, R.id.use))
        row(expired, 0).performClick()
        // Tapping an expired coupon closes the coupon screen.
        assertTrue(coupons.isFinishing)
    }

    @Test fun pickACoupon() {
        login("13800000001")
        // An end date ten days ahead keeps the added user coupon unexpired whenever the test runs.
        val end = LocalDate.now().plusDays(10)
        add("userCoupons", """{"id":10,"userId":"1","couponId":2,"enddate":"$end","used":0}""")
        add("carts", """{"id":1,"userId":"1","goodsId":1,"productId":101,"number":1,"checked":1}""")
        fun pick(s: org.robolectric.android.controller.ActivityController<SettlementActivity>) {
            // The pick helper plays SelectCouponActivity from the request's intent, taps its one
            // row, and hands its result code and intent back between pause and resume, as when
            // returning from another screen.
            s.get().findViewById<View>(R.id.choicecoupon).performClick()
            val request = shadowOf(s.get()).nextStartedActivityForResult
            val select = Robolectric.buildActivity(SelectCouponActivity::class.java, request.intent).setup().get()
            val rv = select.findViewById<RecyclerView>(R.id.recycler_view)
            waitUntil { count(rv) == 1 }
            row(rv, 0).performClick()
            s.pause()
            shadowOf(s.get()).receiveResult(request.intent, shadowOf(select).resultCode, shadowOf(select).resultIntent)
            s.resume()
        }
        // 满199 needs a goods total above 199; rejected, even a free-shipping coupon leaves the freight
        val coupon = list("coupons")[1]
        edit { coupon.addProperty("send_type", 7) }
        val small = settlement()
        waitUntil { text(small.get(), R.id.feePrice) == "10.00元" }
        // The count of requests the backend has served so far. After the pick, the test waits for
        // a further request, then sleeps and idles the looper so a late reply would already have
        // changed the freight before the check.
        val asked = server.served().size
        pick(small)
        // One unit of product 101 is exactly 199, not above it, so the coupon is not applied.
        assertEquals("请选择优惠券", text(small.get(), R.id.choicecoupon))
        waitUntil { server.served().size > asked }
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("10.00元", text(small.get(), R.id.feePrice))
        edit { coupon.addProperty("send_type", 0) }

        edit { it.getAsJsonArray("carts")[0].asJsonObject.addProperty("number", 2) }
        // Two units bring the goods to 398, so the final price is 408.00 before the coupon and
        // 388.00 after its 20 off.
        val s = settlement()
        waitUntil { text(s.get(), R.id.tvFinalPrice) == "¥408.00" }
        pick(s)
        assertEquals("商城通用红包", text(s.get(), R.id.choicecoupon))
        waitUntil { text(s.get(), R.id.tvFinalPrice) == "¥388.00" }

        alipayInstalled()
        s.get().findViewById<View>(R.id.xieyi).performClick()
        s.get().findViewById<View>(R.id.tvSubmit).performClick()
        confirmPay()
        // No Alipay answer is scripted here, so the payment fails, but the order is already
        // placed.
        waitUntil { toast() == "支付失败" }
        val placed = list("orders").last()
        assertEquals("388.00", placed["actual_price"].asString)
        // Placing the order marks user coupon 10 as used, even though the payment failed.
        assertEquals(1, list("userCoupons").first { it["id"].asInt == 10 }["used"].asInt)
    }
}
