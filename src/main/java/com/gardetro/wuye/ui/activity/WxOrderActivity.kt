/*
 * Shows orders in tabs backed by WxOrderPagerAdapter, opening on the tab whose index arrives in
 * the "select" extra set by actionStart.
 */
package com.gardetro.wuye.ui.activity

import android.content.Context
import android.content.Intent

import com.gardetro.wuye.R
import com.gardetro.wuye.base.BaseActivity
import com.gardetro.wuye.ui.pageradapter.WxOrderPagerAdapter

import kotlinx.android.synthetic.main.activity_order.*

class WxOrderActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_order
    }

    override fun initWidgets() {
        tvTitle.text = getString(R.string.order)
        var index = intent.getIntExtra("select",0)
        tabLayout.setupWithViewPager(viewPager)
         val  adapter = WxOrderPagerAdapter(supportFragmentManager)
        viewPager.adapter = adapter
        adapter.notifyDataSetChanged()
        // getTabAt returns null when the index is outside the adapter's page count, so an
        // out-of-range "select" throws here; a missing extra means tab 0.
        tabLayout.getTabAt(index)!!.select()
    }

    override fun initListeners() {
        toolbar.setNavigationOnClickListener { finish() }
    }

    companion object{

        fun actionStart(context: Context,type:Int) {
            val intent = Intent(context, WxOrderActivity::class.java)
            intent.putExtra("select",type)
            context.startActivity(intent)
        }

        }
}
