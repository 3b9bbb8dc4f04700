/*
 * Drives the shop screens end to end under Robolectric against the shared in-process TestBackend.
 * Each test resets the backend, logs in through UserRepository, builds activities and advances the
 * main looper until the views show the backend's answers. Helpers walk view trees for text, tap
 * the nearest clickable ancestor, and pop the next started intent so that navigation is checked by
 * target class and extras. Some tests edit the backend's JSON state directly while holding its
 * lock, which changes what later loads return. cell and names assume a view holder exists for each
 * position they ask for, so the rows must be laid out within the tall screen that the config
 * qualifier sets.
 */
package com.gardetro.wuye.jobs

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.gardetro.wuye.R
import com.gardetro.wuye.TestBackend
import com.gardetro.wuye.repository.UserRepository
import com.gardetro.wuye.ui.activity.BrandHotActivity
import com.gardetro.wuye.ui.activity.MainActivity
import com.gardetro.wuye.ui.activity.NewProductActivity
import com.gardetro.wuye.ui.activity.ProductActivity
import com.gardetro.wuye.ui.activity.RecommendActivity
import com.gardetro.wuye.ui.activity.SearchActivity
import com.gardetro.wuye.ui.activity.SettlementActivity
import com.gardetro.wuye.ui.activity.TimeLimitBuyActivity
import com.gardetro.wuye.ui.activity.UrlActivity
import com.gardetro.wuye.ui.helper.UserAccountHelper
import com.gardetro.wuye.utils.PreferenceUtils
import com.gardetro.wuye.waitUntil
import com.gardetro.wuye.widget.GoodsCountMenu
import com.gardetro.wuye.widget.banner.BannerView
import com.gardetro.wuye.widget.banner.PagerIndicator
import com.gardetro.wuye.widget.dialog.UserCouponDialog
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import io.reactivex.exceptions.UndeliverableException
import io.reactivex.plugins.RxJavaPlugins
import me.drakeet.multitype.MultiTypeAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Home page, new-user coupons, promotions, channels, time-limited sales, lists, search, categories, product, cart, buy now. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h2400dp")
class ShopJobsTest {
    companion object {
        /**
         * Reading TestBackend.server here runs its initialization once, before the first test of
         * the class.
         */
        @BeforeClass @JvmStatic fun backend() { TestBackend.server }
    }

    /**
     * Both the backend state and the static MainActivity.fromwhich are reset, because one test
     * asserts that fromwhich becomes 1 and a leftover value would carry into the next test.
     */
    @Before fun reset() {
        TestBackend.server.reset()
        MainActivity.fromwhich = 0
    }

    /**
     * Logs in with a blocking call and copies the mobile, token, company id and role into
     * UserAccountHelper, where the screens read them. A response without a user or token fails
     * here with a NullPointerException.
     */
    private fun login() {
        val data = UserRepository.login("13800000001", "123456", 0).blockingFirst()
        UserAccountHelper.account = data.user!!.mobile
        UserAccountHelper.token = data.token!!.token
        UserAccountHelper.companyid = data.user!!.companyid
        UserAccountHelper.role = data.user!!.role
    }

    /**
     * Each check first advances the main looper's clock by 200 ms, running posted and delayed
     * tasks. Only then is done() evaluated, so the condition always sees the main-thread work that
     * finished during that step.
     */
    private fun settle(done: () -> Boolean) = waitUntil {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        done()
    }

    /**
     * Collects the text of every TextView, EditText included, depth-first in child order. The
     * tests use it for containment checks and for failure messages.
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Returns the first TextView in depth-first order whose text matches exactly, or null if there
     * is none. The sequence stops the search at the first match.
     */
    private fun find(v: View, text: String): View? = when {
        v is TextView && v.text.toString() == text -> v
        v is ViewGroup -> (0 until v.childCount).asSequence().mapNotNull { find(v.getChildAt(it), text) }.firstOrNull()
        else -> null
    }

    /** Taps the view showing [text] the way a finger does: the nearest view with a click listener takes it. */
    private fun tap(root: View, text: String) {
        // The failure message lists every visible text, so a missing label shows what was on
        // screen instead.
        var v: View = find(root, text) ?: throw AssertionError("no \"$text\" in ${texts(root)}")
        // Climbs to the first ancestor with a click listener. If none has one, the climb reaches a
        // parent that is not a View and the cast throws.
        while (!v.hasOnClickListeners()) v = v.parent as View
        v.performClick()
        // Lets handlers posted by the click run before the caller inspects the result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    /**
     * Reads the R.id.name text of every adapter position in order. It throws if a position has no
     * laid-out holder.
     */
    private fun names(list: RecyclerView) = (0 until list.adapter!!.itemCount)
        .map { list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.name).text.toString() }

    /**
     * Pops the next started intent, so each call consumes one start and a second call sees the
     * start after it. The class name of the target is then asserted.
     */
    private fun next(from: Activity, cls: Class<*>): Intent {
        val intent = shadowOf(from).nextStartedActivity
        assertNotNull("nothing started", intent)
        assertEquals(cls.name, intent.component!!.className)
        return intent
    }

    /**
     * setup() takes the activity through create, start and resume, so views exist and the first
     * loads have been sent when it returns.
     */
    private fun <T : Activity> open(cls: Class<T>, intent: Intent): T = Robolectric.buildActivity(cls, intent).setup().get()

    /**
     * Returns the logged-in home screen with its section list, after the coupon dialog that
     * follows the first load has been dismissed.
     */
    private fun home(): Pair<MainActivity, RecyclerView> {
        login()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val list = main.findViewById<RecyclerView>(R.id.recyclerView)
        // the coupon dialog follows the first load; both loads (resume and auto-refresh) are in by then
        settle { list.childCount > 0 && ShadowDialog.getLatestDialog() is UserCouponDialog }
        // Dismissing the dialog keeps it from covering the list, and it lets later tests tell a
        // newly shown dialog apart from this one.
        ShadowDialog.getLatestDialog().dismiss()
        return main to list
    }

    /**
     * Returns the simple class names of the adapter items, which give the order of the home page
     * sections.
     */
    private fun sections(list: RecyclerView) = (list.adapter as MultiTypeAdapter).items.map { it!!.javaClass.simpleName }

    /**
     * The !! fails when the position is not laid out.
     */
    private fun cell(list: RecyclerView, position: Int) = list.findViewHolderForAdapterPosition(position)!!.itemView

    @Test fun homePageShowsWhatTheBackendHoldsAndPullToRefreshReloadsIt() {
        val (main, list) = home()
        // With the default data the sections map to positions 0 BannerList, 1 ChannelList, 2 and 5
        // ADList, 3 GuideVo, 4 Welfare, 6 Notification and 7 NewProductList. The other tests open
        // cells by these positions.
        assertEquals(listOf("BannerList", "ChannelList", "ADList", "GuideVo", "Welfare", "ADList", "Notification", "NewProductList"), sections(list))
        // Product names can be bound after the sections appear, so the test waits for one of them.
        settle { find(list, "智能音箱") != null }
        assertTrue(texts(list).containsAll(listOf("家用电器", "手机数码", "电饭煲", "电热水壶")))

        // Empties the banners array in place by removing the front element until nothing is left.
        // The lock keeps the backend from answering while the array changes.
        synchronized(TestBackend.server) { TestBackend.server.state().getAsJsonArray("banners").let { while (it.size() > 0) it.remove(0) } }
        main.findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()
        // Eight sections become five: emptying the banners removes BannerList and both ADList
        // entries.
        settle { sections(list) == listOf("ChannelList", "GuideVo", "Welfare", "Notification", "NewProductList") }

        tap(list, "电热水壶")
        // The product id travels as a String extra, here "2".
        assertEquals("2", next(main, ProductActivity::class.java).getStringExtra("extra_product_id"))
        main.findViewById<View>(R.id.search_container).performClick()
        next(main, SearchActivity::class.java)
    }

    @Test fun newUserCouponsAreClaimedOnceFromTheHomeDialog() {
        login()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle { ShadowDialog.getLatestDialog() is UserCouponDialog }
        val dialog = ShadowDialog.getLatestDialog()
        val rows = dialog.findViewById<RecyclerView>(R.id.recycler_view)
        // Three coupons are expected, so the test waits until all three rows are bound.
        settle { rows.childCount == 3 }
        assertTrue(texts(rows).containsAll(listOf("10元无门槛", "满199元可用", "满50元可用", "30天内使用有效", "15天内使用有效")))

        dialog.findViewById<View>(R.id.get).performClick()
        settle { !dialog.isShowing }
        assertEquals("领取成功，共3张优惠券", ShadowToast.getTextOfLatestToast())
        // Collects the couponId of every stored userCoupons entry whose userId is "1", the user
        // that login() signs in.
        val mine = TestBackend.server.state().getAsJsonArray("userCoupons").map { it.asJsonObject }
            .filter { it.get("userId").asString == "1" }.map { it.get("couponId").asInt }
        assertTrue(mine.containsAll(listOf(1, 2, 3)))

        // the welfare section opens the dialog again; the server refuses a second claim
        main.findViewById<View>(R.id.hongbao).performClick()
        // The old dialog stays the latest until a new one shows, so the test compares by
        // reference.
        settle { ShadowDialog.getLatestDialog() !== dialog }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.get).performClick()
        // The second claim is refused by the server, and the refusal appears only as a toast.
        settle { ShadowToast.getTextOfLatestToast() == "您已领取过新人优惠券" }
    }

    @Test fun leavingBeforeTheCouponsAndCategoriesArriveCrashesNothing() {
        val crashes = mutableListOf<Throwable>()
        // Rx errors are collected instead of being thrown. At the end, only errors other than
        // UndeliverableException, which RxJava raises for errors arriving after disposal, count as
        // crashes.
        RxJavaPlugins.setErrorHandler { crashes.add(it) }
        login()
        val looper = shadowOf(Looper.getMainLooper())
        // while the test holds the backend's lock, its answers wait
        val c = synchronized(TestBackend.server) { Robolectric.buildActivity(MainActivity::class.java).setup() }
        // Gives the request threads a second to reach the backend and wait there.
        Thread.sleep(1000)
        synchronized(TestBackend.server) {
            // Main-looper tasks run one at a time until the preference "needshow" equals 1. The
            // loop does not end if that value is never written.
            while (PreferenceUtils.getInt(c.get(), "needshow", false) != 1) looper.runOneTask() // the home load asks for the coupons
            c.get().findViewById<View>(R.id.tvTabShop).performClick() // the categories are asked for
            // The activity is destroyed while the coupon and category answers are still held back
            // by the lock.
            c.pause().stop().destroy()
        }
        // Once the lock is released, the held answers come back. The sleep lets them arrive, and
        // idle() runs their callbacks against the destroyed activity.
        Thread.sleep(1000)
        looper.idle()
        // The global error handler is removed so that later tests do not inherit it.
        RxJavaPlugins.reset()
        assertEquals(listOf<Throwable>(), crashes.filter { it !is UndeliverableException })
    }

    @Test fun bannersAdsAndGuidesOpenProductsAndWebPages() {
        val (main, list) = home()
        // The BannerView's ViewPager is found among its children by type, not by id.
        val pager = (list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<BannerView>(R.id.bannerView)
            .let { b -> (0 until b.childCount).map { b.getChildAt(it) } }).first { it is ViewPager } as ViewPager
        // The page on screen is the pager child whose left edge equals the pager's scroll offset.
        val page = (0 until pager.childCount).map { pager.getChildAt(it) }.first { it.left == pager.scrollX }
        page.performClick()
        // The shown page depends on the parity of currentItem. An even item, such as 2, opens
        // product "1", and an odd one, such as 3, opens a web page with guide 5.
        if (pager.currentItem % 2 == 0) assertEquals("1", next(main, ProductActivity::class.java).getStringExtra("extra_product_id"))
        else assertEquals(5, next(main, UrlActivity::class.java).getIntExtra("guide", 0))

        // Position 5 is the second ADList section.
        cell(list, 5).performClick()
        assertEquals("2", next(main, ProductActivity::class.java).getStringExtra("extra_product_id"))
        // Position 2 is the first ADList section, and it opens a page whose HTML comes from the
        // backend.
        cell(list, 2).performClick()
        val web = open(UrlActivity::class.java, next(main, UrlActivity::class.java))
        val view = web.findViewById<WebView>(R.id.webView)
        // The HTML is loaded asynchronously through loadDataWithBaseURL, so the test waits for
        // that call.
        settle { shadowOf(view).lastLoadDataWithBaseURL != null }
        assertEquals("<h3>上门维修</h3><p>专业师傅两小时上门。</p>", shadowOf(view).lastLoadDataWithBaseURL.data)

        // Position 3 is the GuideVo section.
        cell(list, 3).findViewById<View>(R.id.guide4).performClick()
        // peekNextStartedActivity waits for the start without consuming the intent that next()
        // then reads.
        settle { shadowOf(main).peekNextStartedActivity() != null }
        val link = open(UrlActivity::class.java, next(main, UrlActivity::class.java))
        // The expected URL is the backend base URL with "platform-admin/" replaced by
        // "page/service.html".
        assertEquals(TestBackend.server.baseUrl().replace("platform-admin/", "page/service.html"),
            shadowOf(link.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
    }

    @Test fun bannerDotsLeadToTheirPagesOnceLoopingIsOff() {
        val (_, list) = home()
        val banner = cell(list, 0).findViewById<BannerView>(R.id.bannerView)
        val children = (0 until banner.childCount).map { banner.getChildAt(it) }
        val pager = children.first { it is ViewPager } as ViewPager
        val dots = children.first { it is PagerIndicator } as PagerIndicator
        // Auto-play is turned off so that only the dot clicks move currentItem.
        banner.setAutoPlayable(false)
        pager.measure(0, 0)
        banner.setData(listOf(1, 2))
        // Clicking dot 1 and then dot 0 must land on page 0, which the next assertion checks.
        dots.getChildAt(1).performClick()
        dots.getChildAt(0).performClick()
        assertEquals(0, pager.currentItem)
        // An indicator size of 60 gives a corner radius of 30, half the size, so each dot is drawn
        // round.
        dots.setIndicatorSize(60)
        dots.setTotal(2)
        assertEquals(30f, (dots.getChildAt(0).background as GradientDrawable).cornerRadius)
    }

    @Test fun goodsCountMenuKeepsItsBoundsAndTellsOncePerEdit() {
        val a = Robolectric.buildActivity(Activity::class.java).setup().get()
        val menu = GoodsCountMenu(a).also { a.setContentView(it) }
        val field = menu.findViewById<EditText>(R.id.et_count)
        // With bounds 3 to 5, a subtract at 3 keeps the count at 3, and setGoodsCount(9) shows 5.
        menu.setMinGoodsCount(3)
        menu.setMaxGoodsCount(5)
        menu.setGoodsCount(3)
        menu.findViewById<View>(R.id.tv_subtract).performClick()
        assertEquals(3, menu.goodsCount)
        menu.setGoodsCount(9)
        assertEquals("5", field.text.toString())
        // The listener is attached after the clamped sets, so those sets are not counted. Two
        // focus changes followed by one text change must produce exactly one notification.
        var told = 0
        menu.setOnGoodsCountChangeListener { told++ }
        menu.setMenuMode(GoodsCountMenu.MODE_EDIT)
        field.requestFocus()
        field.clearFocus()
        field.requestFocus()
        field.setText("4")
        assertEquals(1, told)
    }

    @Test fun aGoodsChannelListsItsGoods() {
        val (main, list) = home()
        // Position 1 is the ChannelList section.
        tap(cell(list, 1), "家用电器")
        val intent = next(main, BrandHotActivity::class.java)
        assertEquals(1, intent.getIntExtra("channelid", 0))
        val brand = open(BrandHotActivity::class.java, intent)
        assertEquals("家用电器", brand.findViewById<TextView>(R.id.tv_title).text.toString())
        val rows = brand.findViewById<RecyclerView>(R.id.recycler_view)
        settle { find(rows, "电热水壶") != null }
        assertTrue(texts(rows).contains("电饭煲"))
        // The channel lists only its own goods, so a product outside it must not appear.
        assertNull(find(rows, "蓝牙耳机"))
        tap(rows, "电热水壶")
        assertEquals("2", next(brand, ProductActivity::class.java).getStringExtra("extra_product_id"))
    }

    @Test fun timeLimitedSalesOpenOnlyStartedOffersAtTheirPrice() {
        val (main, list) = home()
        // Position 4 is the Welfare section, and its limit view opens the time-limited sales.
        cell(list, 4).findViewById<View>(R.id.limit).performClick()
        val sale = open(TimeLimitBuyActivity::class.java, next(main, TimeLimitBuyActivity::class.java))
        val slots = sale.findViewById<RecyclerView>(R.id.time)
        val goods = sale.findViewById<RecyclerView>(R.id.datas)
        settle { goods.childCount == 1 }
        // The first slot has started and the second has not.
        assertEquals(listOf("抢购中", "即将开抢"), (0..1).map { cell(slots, it).findViewById<TextView>(R.id.status).text.toString() })
        assertEquals(listOf("蓝牙耳机", "￥99.00", "抢购"), texts(cell(goods, 0)))
        settle { cell(goods, 0).findViewById<ImageView>(R.id.product_image).drawable != null }
        tap(goods, "蓝牙耳机")
        val offer = next(sale, ProductActivity::class.java)
        // A started offer passes islimit 1 and its sale price as a String.
        assertEquals(1, offer.getIntExtra("islimit", 0))
        assertEquals("99.00", offer.getStringExtra("price"))

        // Products in the second slot, which has not started, give a toast and start nothing.
        cell(slots, 1).performClick()
        settle { find(goods, "智能音箱") != null }
        tap(goods, "智能音箱")
        assertEquals("还没有开始，请再耐心等等", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(sale).nextStartedActivity)

        val product = open(ProductActivity::class.java, offer)
        val price = product.findViewById<TextView>(R.id.tvProductPrice)
        settle { price.text.contains("99.00") }
        // A product opened at a limited-sale price hides its add-to-cart button.
        assertEquals(View.GONE, product.findViewById<View>(R.id.tvProductToCart).visibility)
    }

    @Test fun recommendedAndNewGoodsListTheirGoods() {
        val (main, list) = home()
        synchronized(TestBackend.server) {
            // Adds 20 hot goods with ids 10 to 29 while holding the lock. With the three existing
            // hot goods, the hot list then holds 23 entries.
            for (i in 10 until 30) TestBackend.server.state().getAsJsonArray("goods").add(com.google.gson.JsonParser.parseString("""{"id":$i,"name":"热销$i","is_hot":1,"retail_price":"10.00","freightPrice":"0.00"}"""))
        }
        // Position 6 is the Notification section, which opens the recommended goods.
        cell(list, 6).performClick()
        val hot = open(RecommendActivity::class.java, next(main, RecommendActivity::class.java))
        val hotRows = hot.findViewById<RecyclerView>(R.id.recycler_view)
        settle { find(hotRows, "智能音箱") != null }
        assertTrue(texts(hotRows).containsAll(listOf("电饭煲", "电热水壶")))
        assertNull(find(hotRows, "蓝牙耳机"))
        // the next page of 20 is fetched and appended
        val goods = cell(hotRows, 1).findViewById<RecyclerView>(R.id.brand_recyclerView)
        // The first page holds 20 goods. Loading more appends the remaining 3, for 20 + 3 = 23.
        assertEquals(20, goods.adapter!!.itemCount)
        hot.findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoLoadMore()
        settle { cell(hotRows, 1).findViewById<RecyclerView>(R.id.brand_recyclerView).adapter!!.itemCount == 23 }

        // guide2 in the GuideVo section opens the new goods.
        cell(list, 3).findViewById<View>(R.id.guide2).performClick()
        val fresh = open(NewProductActivity::class.java, next(main, NewProductActivity::class.java))
        val freshRows = fresh.findViewById<RecyclerView>(R.id.recycler_view)
        settle { find(freshRows, "蓝牙耳机") != null }
        assertTrue(texts(freshRows).contains("电热水壶"))
        assertNull(find(freshRows, "电饭煲"))
        tap(freshRows, "蓝牙耳机")
        assertEquals("3", next(fresh, ProductActivity::class.java).getStringExtra("extra_product_id"))
    }

    @Test fun searchByKeywordSortPriceAndTag() {
        login()
        val search = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        val rows = search.findViewById<RecyclerView>(R.id.search_recycleview)
        // An empty keyword lists all four goods.
        settle { rows.childCount == 4 }
        search.findViewById<View>(R.id.sortbyprice).performClick()
        // The first click on price sorts ascending and the second sorts descending.
        settle { names(rows) == listOf("电热水壶", "蓝牙耳机", "电饭煲", "智能音箱") }
        search.findViewById<View>(R.id.sortbyprice).performClick()
        settle { names(rows) == listOf("智能音箱", "电饭煲", "蓝牙耳机", "电热水壶") }
        search.findViewById<EditText>(R.id.searchproduct).setText("电")
        // A keyword keeps only the names that contain it.
        settle { names(rows) == listOf("电饭煲", "电热水壶") }
        assertTrue(texts(rows).containsAll(listOf("199.00", "299.00", "1条评论", "100%好评")))

        search.findViewById<EditText>(R.id.searchproduct).setText("")
        settle { rows.childCount == 4 }
        search.findViewById<View>(R.id.shaixuan).performClick()
        // The filter panel is read from the latest PopupWindow that the application showed.
        val filter = shadowOf(search.application).latestPopupWindow.contentView
        filter.findViewById<EditText>(R.id.lowvalue).setText("100")
        filter.findViewById<EditText>(R.id.highvalue).setText("200")
        // Toggling a tag twice clears it again, so only the 100 to 200 price range applies.
        tap(filter, "耳机 蓝牙"); tap(filter, "耳机 蓝牙") // picked and dropped again: no tag filter
        filter.findViewById<View>(R.id.sure).performClick()
        // The order is not asserted here, so the names are compared as a set.
        settle { names(rows).toSet() == setOf("电饭煲", "蓝牙耳机") }
        tap(filter, "耳机 蓝牙")
        filter.findViewById<View>(R.id.sure).performClick()
        // The tag together with the price range leaves one product.
        settle { names(rows) == listOf("蓝牙耳机") }
        // Cancel drops every filter, and all four goods return.
        filter.findViewById<View>(R.id.cancle).performClick()
        settle { rows.childCount == 4 }
        cell(rows, 0).performClick()
        assertEquals("4", next(search, ProductActivity::class.java).getStringExtra("extra_product_id"))
    }

    @Test fun categoriesTabSwitchesSubcategoriesAndSearchesOne() {
        val (main, _) = home()
        main.findViewById<View>(R.id.tvTabShop).performClick()
        // The safe call covers the category view not existing until its tab is shown.
        settle { main.findViewById<RecyclerView>(R.id.ass_show_recyclerview)?.childCount == 2 }
        val left = main.findViewById<RecyclerView>(R.id.ass_first_recyclerview)
        val right = main.findViewById<RecyclerView>(R.id.ass_show_recyclerview)
        // Empty texts from blank TextViews in the rows are dropped before comparing.
        assertEquals(listOf("家用电器", "手机数码"), texts(left).filter { it.isNotEmpty() })
        assertEquals(listOf("厨房电器", "生活电器"), texts(right).filter { it.isNotEmpty() })
        tap(left, "手机数码")
        settle { find(right, "智能设备") != null }
        tap(right, "智能设备")
        val intent = next(main, SearchActivity::class.java)
        // The chosen subcategory's id is passed to the search screen as categoryid.
        assertEquals(22, intent.getIntExtra("categoryid", 0))
        val search = open(SearchActivity::class.java, intent)
        val rows = search.findViewById<RecyclerView>(R.id.search_recycleview)
        settle { rows.childCount == 1 }
        assertEquals(listOf("智能音箱"), names(rows))
    }

    @Test fun productPageShowsTheDetailAndLeadsToTheCart() {
        login()
        val product = open(ProductActivity::class.java, Intent().setClassName("com.gardetro.wuye", ProductActivity::class.java.name)
            .putExtra("extra_product_id", "2"))
        val count = product.findViewById<TextView>(R.id.commentcount)
        settle { count.text.toString() == "评论(1)" }
        // The name view shows three lines joined by newlines, as the expected string shows.
        assertEquals("电热水壶\n水壶 生活\n1.7L 不锈钢内胆", product.findViewById<TextView>(R.id.tvProductName).text.toString())
        assertEquals(product.getString(R.string.price, "89.00"), product.findViewById<TextView>(R.id.tvProductPrice).text.toString())
        assertEquals("129.00", product.findViewById<TextView>(R.id.marketprice).text.toString())
        settle { find(product.findViewById(R.id.comment_recycle), "烧水很快，做工不错") != null }
        product.findViewById<View>(R.id.shopcart).performClick()
        // The cart button returns to MainActivity and sets the static fromwhich to 1.
        next(product, MainActivity::class.java)
        assertEquals(1, MainActivity.fromwhich)

        // An unknown id, 99, gives a toast and leaves no dialog showing.
        open(ProductActivity::class.java, Intent().setClassName("com.gardetro.wuye", ProductActivity::class.java.name).putExtra("extra_product_id", "99"))
        settle { ShadowToast.getTextOfLatestToast() == "商品不存在" }
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    /**
     * Opens the spec sheet with the given button and returns the dialog's root view once the spec
     * options have loaded.
     */
    private fun sheet(product: ProductActivity, button: Int): View {
        product.findViewById<View>(button).performClick()
        val v = ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_buy_input_message).rootView
        settle { find(v, "白色") != null }
        return v
    }

    @Test fun addToCartNeedsASpecAndStock() {
        login()
        val product = open(ProductActivity::class.java, Intent().setClassName("com.gardetro.wuye", ProductActivity::class.java.name)
            .putExtra("extra_product_id", "1"))
        // The comment count is bound only after the product detail arrives, so the test waits for
        // it before opening the sheet.
        settle { product.findViewById<TextView>(R.id.commentcount).text.startsWith("评论(") }
        var v = sheet(product, R.id.tvProductToCart)
        v.findViewById<View>(R.id.btn_buy_input_message).performClick()
        // Confirming without a spec is rejected with a toast.
        assertEquals("请选择规格", ShadowToast.getTextOfLatestToast())
        // The black, 3L combination has no stock.
        tap(v, "黑色"); tap(v, "3L")
        v.findViewById<View>(R.id.btn_buy_input_message).performClick()
        assertEquals("没有库存了", ShadowToast.getTextOfLatestToast())

        // The previous sheet must close before a new one is opened.
        settle { !ShadowDialog.getLatestDialog().isShowing }
        v = sheet(product, R.id.tvProductToCart)
        tap(v, "白色"); tap(v, "4L")
        // The chosen spec sets the shown price, 219.00 for white and 4L.
        assertEquals("219.00", v.findViewById<TextView>(R.id.tv_shop_price).text.toString())
        // One tap on add raises the quantity from 1 to 2.
        v.findViewById<View>(R.id.tv_add).performClick()
        v.findViewById<View>(R.id.btn_buy_input_message).performClick()
        settle { ShadowToast.getTextOfLatestToast() == product.getString(R.string.cart_add_success) }
        // Exactly one cart row is expected, holding the spec's product id 102 rather than the
        // product id 1.
        val cart = TestBackend.server.state().getAsJsonArray("carts").map { it.asJsonObject }.single()
        assertEquals(102, cart.get("productId").asInt)
        assertEquals(2, cart.get("number").asInt)
    }

    @Test fun buyNowOpensCheckoutWithTheChosenSpec() {
        login()
        val product = open(ProductActivity::class.java, Intent().setClassName("com.gardetro.wuye", ProductActivity::class.java.name)
            .putExtra("extra_product_id", "2"))
        settle { product.findViewById<TextView>(R.id.commentcount).text.startsWith("评论(") }
        tap(sheet(product, R.id.tvProductBuyNow), "白色")
        // The first choice is dropped by cancelling, and the reopened sheet must not carry it
        // over.
        ShadowDialog.getLatestDialog().cancel() // closed with back, then opened again
        settle { !ShadowDialog.getLatestDialog().isShowing }
        val v = sheet(product, R.id.tvProductBuyNow)
        tap(v, "黑色")
        v.findViewById<View>(R.id.btn_buy_input_message).performClick()
        val buy = next(product, SettlementActivity::class.java)
        assertEquals("106", buy.getStringExtra("productid"))
        assertEquals("电热水壶", buy.getStringExtra("name"))
        // The spec text keeps a trailing space after the chosen value.
        assertEquals("黑色 ", buy.getStringExtra("checkspec"))
        assertEquals("89.00", buy.getStringExtra("price"))
        assertEquals(1, buy.getIntExtra("number", 0))
        assertEquals(1, buy.getIntExtra("buystyle", 0))
        // Buying now adds nothing to the cart.
        assertFalse(TestBackend.server.state().getAsJsonArray("carts").size() > 0)
        val checkout = open(SettlementActivity::class.java, buy)
        assertEquals(checkout.getString(R.string.price, java.math.BigDecimal("89.00")), checkout.findViewById<TextView>(R.id.tvTotalPrice).text.toString())
    }
}
