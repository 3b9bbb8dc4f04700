/*
 * Shows orders in tabs backed by a ViewPager whose pages come from OrderPagerAdapter. It opens on
 * the tab index passed in the "select" extra, which actionStart writes.
 */
package com.gardetro.wuye.ui.activity

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import com.gardetro.wuye.R
import com.gardetro.wuye.base.BaseActivity
import com.gardetro.wuye.ui.pageradapter.OrderPagerAdapter
import com.google.android.material.tabs.TabLayout

class OrderActivity: BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_order
    }

    override fun initWidgets() {
        findViewById<AppCompatTextView>(R.id.tvTitle).text = getString(R.string.order)
        // Falls back to the first tab when the extra is absent.
        val select = intent.getIntExtra("select", 0)
        val tabLayout = findViewById<TabLayout>(R.id.tabLayout)
        val viewPager = findViewById<ViewPager>(R.id.viewPager)

        // Linking before the adapter is set works because TabLayout rebuilds its tabs from the
        // adapter's pages when the adapter is attached or changes.
        tabLayout.setupWithViewPager(viewPager)
        val adapter = OrderPagerAdapter(supportFragmentManager)
        viewPager.adapter = adapter
        adapter.notifyDataSetChanged()
        // select must be a valid tab index. Otherwise getTabAt returns null and the !! throws, for
        // example with select = 5 and fewer tabs.
        tabLayout.getTabAt(select)!!.select()
    }

    override fun initListeners() {
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                this@OrderActivity.finish()
            }

        })
    }

    companion object {
        fun actionStart(context: Context, select: Int) {
            val intent = Intent(context, OrderActivity::class.java)
            intent.putExtra("select", select)
            context.startActivity(intent)
        }
    }
}
