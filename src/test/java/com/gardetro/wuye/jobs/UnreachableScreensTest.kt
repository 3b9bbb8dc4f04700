/*
 * Starts screens directly by explicit intent, with the backend reset and the user signed in
 * through ServiceSteps.loginAs before each test. Each test then waits for the backend's answers
 * and checks what the screen shows, what it starts, and what the backend stored, such as orders,
 * withdrawals and shared media.
 */
package com.gardetro.wuye.jobs

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gardetro.wuye.R
import com.gardetro.wuye.TestBackend
import com.gardetro.wuye.bus.RxBus
import com.gardetro.wuye.jobs.ServiceSteps.clickRow
import com.gardetro.wuye.jobs.ServiceSteps.loginAs
import com.gardetro.wuye.jobs.ServiceSteps.rowTexts
import com.gardetro.wuye.jobs.ServiceSteps.started
import com.gardetro.wuye.bus.event.PayEvent
import com.gardetro.wuye.ui.activity.AboutUsActivity
import com.gardetro.wuye.ui.activity.AccountActivity
import com.gardetro.wuye.ui.activity.CategoryActivity
import com.gardetro.wuye.ui.activity.FeedbackActivity
import com.gardetro.wuye.ui.activity.InviteCodeActivity
import com.gardetro.wuye.ui.activity.MoreServiceActivity
import com.gardetro.wuye.ui.activity.SettingsActivity
import com.gardetro.wuye.ui.activity.VipActivity
import com.gardetro.wuye.waitUntil
import com.google.gson.JsonParser
import com.google.zxing.BinaryBitmap
import com.google.zxing.client.j2se.BufferedImageLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.umeng.socialize.ShareAction
import com.umeng.socialize.bean.SHARE_MEDIA
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.net.URL
import javax.imageio.ImageIO

/** Screens nothing in the app opens, started by intent. */
@RunWith(RobolectricTestRunner::class)
class UnreachableScreensTest {
    companion object {
        /**
         * Reading TestBackend.server here runs its initialization once, before the first test of
         * the class.
         */
        @BeforeClass @JvmStatic fun backend() { TestBackend.server }
    }

    @Before fun reset() {
        TestBackend.server.reset()
        loginAs("13800000001")
    }

    /**
     * The component is set on whatever intent is passed, so callers can supply extras without
     * naming a class.
     */
    private fun <T : Activity> open(cls: Class<T>, intent: Intent = Intent()): T =
        Robolectric.buildActivity(cls, intent.setClassName("com.gardetro.wuye", cls.name)).setup().get()

    private fun title(a: Activity) = a.findViewById<TextView>(R.id.tvTitle).text.toString()

    @Test fun upgradeToVipOrdersAndWaitsForWechat() {
        val vip = open(VipActivity::class.java)
        vip.findViewById<View>(R.id.ivVipSilver).performClick()
        // The order is created before the payment step, and that step ends in a toast, so the test
        // waits for it.
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast())
        val order = TestBackend.server.state().getAsJsonArray("orders").last().asJsonObject
        assertEquals("会员升级", order.get("postscript").asString)
        assertEquals("399.00", order.get("actual_price").asString)
        // The new order stays unpaid, with pay_status 0.
        assertEquals(0, order.get("pay_status").asInt)

        // A failed payment event shows a dialog and leaves the screen open.
        RxBus.post(PayEvent(1, false))
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertTrue(!vip.isFinishing)
    }

    @Test fun withdrawFromTheBalance() {
        val account = open(AccountActivity::class.java)
        val total = account.findViewById<TextView>(R.id.tvTotal)
        waitUntil { total.text.toString() == "88.50" }
        assertEquals("120", account.findViewById<TextView>(R.id.tvJinDou).text.toString())
        account.findViewById<View>(R.id.tvWithdraw).performClick()
        // An empty amount is rejected with a toast.
        assertEquals("请输入提现数量", ShadowToast.getTextOfLatestToast())

        val jinDou = account.findViewById<EditText>(R.id.etJinDou)
        // 121 is more than the balance of 120 and is refused by the server.
        jinDou.setText("121")
        account.findViewById<View>(R.id.tvWithdraw).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "金豆不足" }
        // Withdrawing 36 leaves 120 - 36 = 84, while the total stays at 88.50.
        jinDou.setText("36")
        account.findViewById<View>(R.id.tvWithdraw).performClick()
        waitUntil { account.findViewById<TextView>(R.id.tvJinDou).text.toString() == "84" }
        assertEquals("提现成功", ShadowToast.getTextOfLatestToast())
        assertEquals("88.50", total.text.toString())
        assertEquals(36, TestBackend.server.state().getAsJsonArray("withdrawals")[0].asJsonObject.get("count").asInt)
    }

    @Test fun shareTheInviteCode() {
        val invite = open(InviteCodeActivity::class.java)
        val code = invite.findViewById<TextView>(R.id.tvCode)
        waitUntil { code.text.toString() == "INV000001" }
        // Clearing the static last share makes the assertion read only the share made by this
        // click.
        ShareAction.lastShare = null
        invite.findViewById<View>(R.id.btnShare).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvPYQShare).performClick()
        val share = ShareAction.lastShare
        assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, share.platform)
        assertTrue(share.media.toUrl().endsWith("/swiftbees/qrcode/INV000001.png"))
        // Downloads the shared image from its URL and decodes the QR code in it, which must
        // contain the invite code.
        val picture = BinaryBitmap(HybridBinarizer(BufferedImageLuminanceSource(ImageIO.read(URL(share.media.toUrl())))))
        assertEquals("INV000001", QRCodeReader().decode(picture).text)
        waitUntil { invite.findViewById<ImageView>(R.id.ivQRCode).drawable != null }
        assertEquals(invite.getString(R.string.app_name), share.text)
    }

    @Test fun settingsAboutAndFeedbackOpenWithTheirTitles() {
        assertEquals("设置", title(open(SettingsActivity::class.java)))
        assertEquals("联系客服", title(open(AboutUsActivity::class.java)))
        assertEquals("意见反馈", title(open(FeedbackActivity::class.java)))
    }

    @Test fun serviceCategoriesScreenOpensBooking() {
        // Adds a top-level category, id 50 with parent_id 0, that has no children.
        TestBackend.server.state().getAsJsonArray("categories").add(JsonParser.parseString("""{"id":50,"name":"燃气维修","type":1,"parent_id":0}"""))
        val screen = open(CategoryActivity::class.java, Intent().putExtra("phone", "13800000001"))
        val left = screen.findViewById<RecyclerView>(R.id.firstrecyclerView)
        val right = screen.findViewById<RecyclerView>(R.id.showrecyclerView)
        waitUntil { right.childCount == 2 }
        assertEquals(listOf("家电维修", "水电维修", "燃气维修"), rowTexts(left))
        // The second subcategory of the first category has id 32.
        clickRow(right, 1)
        assertEquals(32, started(screen, MoreServiceActivity::class.java).getIntExtra("categoryid", 0))
        clickRow(left, 1)
        waitUntil { rowTexts(right) == listOf("水管", "电路") }
        // a category with no children leaves its neighbour's subcategories shown, and they still open
        val asked = TestBackend.server.served().size
        clickRow(left, 2)
        waitUntil { TestBackend.server.served().size > asked }
        clickRow(right, 0)
        val next = started(screen, MoreServiceActivity::class.java)
        assertEquals(41, next.getIntExtra("categoryid", 0))
        assertEquals("13800000001", next.getStringExtra("phone"))

        // The search text filters the shown subcategories, here down to one row with id 32.
        screen.findViewById<EditText>(R.id.et_search).setText("洗衣")
        waitUntil { rowTexts(right) == listOf("洗衣机") }
        clickRow(right, 0)
        assertEquals(32, started(screen, MoreServiceActivity::class.java).getIntExtra("categoryid", 0))
    }
}
