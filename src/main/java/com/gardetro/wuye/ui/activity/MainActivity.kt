/*
 * Hosts the app's five-tab home screen. A HomeTabsHelper swaps fragments on the support
 * FragmentManager, while chooseTab marks the matching bottom tab as selected and highlights its
 * text. initWidgets, each tab click and onResume call chooseTab and then tabsHelper.chooseFragment
 * with the same fragment TAG, so the bottom bar and the shown fragment stay in step. The helper is
 * built and given the saved Bundle in onCreate, and it receives the outgoing Bundle in
 * onSaveInstanceState. The shared companion flag fromwhich steers onResume to the cart tab, and
 * the back key goes through a two-press exit that ends the process.
 */
package com.gardetro.wuye.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.gardetro.wuye.R
import com.gardetro.wuye.base.BaseActivity
import com.gardetro.wuye.network.response.EmptyObserver
import com.gardetro.wuye.repository.UserRepository
import com.gardetro.wuye.ui.fragment.CartFragment
import com.gardetro.wuye.ui.fragment.HomeFragment
import com.gardetro.wuye.ui.fragment.HuiFragment
import com.gardetro.wuye.ui.fragment.ShopFragment
import com.gardetro.wuye.ui.fragment.UserFragment
import com.gardetro.wuye.ui.helper.HomeTabsHelper
import com.gardetro.wuye.utils.Toasts
import com.gardetro.wuye.utils.ioThread
import com.gardetro.wuye.utils.mainThread
import com.gardetro.wuye.utils.setVisible
import com.gyf.immersionbar.ImmersionBar
import com.uber.autodispose.AutoDispose

class MainActivity : BaseActivity() {
    /**
     * Created in onCreate; every tab switch goes through it.
     */
    lateinit var tabsHelper: HomeTabsHelper
    /**
     * Window in milliseconds within which a second back press exits.
     */
    private val EXIT_INTERVAL: Int = 2000
    /**
     * Time of the last back press that showed the hint. Because it starts at 0, the first press
     * always shows the hint.
     */
    private var backPressedTime: Long = 0

    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    companion object {
        /**
         * Shared across instances. When it is 1, onResume opens the cart tab, and onPause sets it
         * back to 0.
         */
        var fromwhich: Int = 0

        fun actionStart(context: Context) {
            context.startActivity(Intent(context, MainActivity::class.java).apply {
                // NEW_TASK lets a non-Activity context start this activity. Together with
                // CLEAR_TASK, the existing task is cleared so this activity becomes its root.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            })
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The helper is built and set up before super.onCreate, so the lateinit field is ready for
        // any override the base class runs from there. Reading it before assignment would throw.
        tabsHelper = HomeTabsHelper()
        tabsHelper.setup(supportFragmentManager, savedInstanceState)
        super.onCreate(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The same Bundle comes back to tabsHelper.setup in onCreate when the activity is
        // recreated.
        tabsHelper.onSaveInstanceState(outState)
    }

    override fun initStatusBar() {
        ImmersionBar.with(this)
                .statusBarColor(
                        R.color.main_page_color
                )
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .reset()
                .init()
    }

    override fun initWidgets() {
        // The home tab is the starting selection.
        chooseTab(HomeFragment.TAG)
        tabsHelper.chooseFragment(supportFragmentManager, HomeFragment.TAG)
    }

    override fun initData() {
        // Requests the current user's info on ioThread and observes it on mainThread. AutoDispose
        // ties the subscription to scopeProvider, and EmptyObserver receives the result.
        UserRepository.getMyInfo()
                .subscribeOn(ioThread)
                .observeOn(mainThread)
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe(EmptyObserver())
    }

    fun chooseTab(tag: String) {
        // The bar is made visible on every call. Each tab's selected state is then set by
        // comparing its TAG with tag, so at most one tab is selected.
        val groupBottom = findViewById<LinearLayout>(R.id.groupBottom)
        groupBottom.setVisible(true)
        val tvTabHome = findViewById<AppCompatTextView>(R.id.tvTabHome)
        tvTabHome.isSelected = tag == HomeFragment.TAG
        val tvTabShop = findViewById<AppCompatTextView>(R.id.tvTabShop)
        tvTabShop.isSelected = tag == ShopFragment.TAG
        val tvTabappoint = findViewById<TextView>(R.id.tvTabappoint)
        tvTabappoint.isSelected = tag == HuiFragment.TAG
        val tvTabcart = findViewById<AppCompatTextView>(R.id.tvTabcart)
        tvTabcart.isSelected = tag == CartFragment.TAG
        val tvTabUser = findViewById<AppCompatTextView>(R.id.tvTabUser)
        tvTabUser.isSelected = tag == UserFragment.TAG
        // All five colors are reset first, so only the chosen tab keeps the highlight color.
        resetText()
        if (tag == HomeFragment.TAG) {
            findViewById<AppCompatTextView>(R.id.tvTabHome).setTextColor(
                    resources.getColor(R.color.home_tab_textselect_color)
            )
        } else if (tag == ShopFragment.TAG) {
            findViewById<AppCompatTextView>(R.id.tvTabShop).setTextColor(
                    resources.getColor(R.color.home_tab_textselect_color)
            )
        } else if (tag == HuiFragment.TAG) {
            findViewById<TextView>(R.id.tvTabappoint).setTextColor(
                    resources.getColor(R.color.home_tab_textselect_color)
            )
        } else if (tag == CartFragment.TAG) {
            findViewById<AppCompatTextView>(R.id.tvTabcart).setTextColor(
                    resources.getColor(R.color.home_tab_textselect_color)
            )
        } else {
            // Any tag that matches none of the first four lands here and colors the user tab.
            findViewById<AppCompatTextView>(R.id.tvTabUser).setTextColor(
                    resources.getColor(R.color.home_tab_textselect_color)
            )
        }
    }

    override fun initListeners() {
        findViewById<AppCompatTextView>(R.id.tvTabHome).setOnClickListener {
            chooseTab(HomeFragment.TAG)
            tabsHelper.chooseFragment(supportFragmentManager, HomeFragment.TAG)
        }

        findViewById<AppCompatTextView>(R.id.tvTabShop).setOnClickListener {
            chooseTab(ShopFragment.TAG)
            tabsHelper.chooseFragment(supportFragmentManager, ShopFragment.TAG)
        }

        findViewById<TextView>(R.id.tvTabappoint).setOnClickListener {
            chooseTab(HuiFragment.TAG)
            tabsHelper.chooseFragment(supportFragmentManager, HuiFragment.TAG)
        }

        findViewById<AppCompatTextView>(R.id.tvTabcart).setOnClickListener {
            chooseTab(CartFragment.TAG)
            tabsHelper.chooseFragment(supportFragmentManager, CartFragment.TAG)
        }

        findViewById<AppCompatTextView>(R.id.tvTabUser).setOnClickListener {
            chooseTab(UserFragment.TAG)
            tabsHelper.chooseFragment(supportFragmentManager, UserFragment.TAG)
        }
    }

    fun resetText() {
        findViewById<AppCompatTextView>(R.id.tvTabHome).setTextColor(
                resources.getColor(R.color.home_tab_text_color)
        )
        findViewById<AppCompatTextView>(R.id.tvTabShop).setTextColor(
                resources.getColor(R.color.home_tab_text_color)
        )
        findViewById<TextView>(R.id.tvTabappoint).setTextColor(
                resources.getColor(R.color.home_tab_text_color)
        )
        findViewById<AppCompatTextView>(R.id.tvTabcart).setTextColor(
                resources.getColor(R.color.home_tab_text_color)
        )
        findViewById<AppCompatTextView>(R.id.tvTabUser).setTextColor(
                resources.getColor(R.color.home_tab_text_color)
        )
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Returning true consumes the back key, so the default back handling does not finish the
        // activity. Other keys fall through to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * 强制退出应用
     */
    private fun exit() {
        val currentTime = System.currentTimeMillis()
        // Example: after a hint at 10000 ms, a press at 11500 gives a gap of 1500, which is not
        // over 2000, so the app exits. A gap of exactly 2000 also exits.
        if (currentTime - backPressedTime > EXIT_INTERVAL) {
            // 如果点击间隔大于两秒，则提示再次点击
            Toasts.show(R.string.press_to_exit_app)
            backPressedTime = currentTime
        } else {
            // 如果点击间隔不大于两秒，则回到桌面并结束进程
            val home = Intent(Intent.ACTION_MAIN)
            home.addCategory(Intent.CATEGORY_HOME)
            startActivity(home)
            System.exit(0)
        }
    }

    override fun onResume() {
        super.onResume()

        // Checked on every resume, including the first, so a value of 1 set before returning here
        // switches both the bar and the fragment to the cart.
        if (fromwhich == 1) {
            chooseTab(CartFragment.TAG)
            tabsHelper.chooseFragment(supportFragmentManager,CartFragment.TAG)
        }

    }

    override fun onPause() {
        super.onPause()
        // Cleared on pause, so the cart switch applies only to the resume that found it set.
        fromwhich = 0
    }
}
