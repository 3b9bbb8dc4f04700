/*
 * Fixes the startup order for activities: onCreate sets the layout from getLayoutId and binds
 * ButterKnife views. It then calls initStatusBar, initWidgets, initListeners and initData in turn,
 * so each hook can use the bound views and whatever the earlier hooks prepared. scopeProvider ties
 * Rx subscriptions to this activity's lifecycle.
 */
package com.gardetro.wuye.base

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import butterknife.ButterKnife

import com.gardetro.wuye.R
import com.gyf.immersionbar.ImmersionBar
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

abstract class BaseActivity : AppCompatActivity() {

    protected abstract fun getLayoutId(): Int

    // RxJava和生命周期销毁机制绑定在一起
    val scopeProvider by lazy { AndroidLifecycleScopeProvider.from(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        ButterKnife.bind(this)

        initStatusBar()
        initWidgets()
        initListeners()
        initData()
    }

    protected open fun initStatusBar() {
        // Subclasses override this to get a different status bar.
        ImmersionBar.with(this)
                .statusBarColor(R.color.main_color)
                .fitsSystemWindows(true)
                .init()
    }

    protected open fun initWidgets() {

    }

    protected open fun initListeners() {

    }

    protected open fun initData() {

    }
}
