/*
 * Gives fragments the hook order of BaseActivity, split over the fragment lifecycle. The layout is
 * inflated once and cached in rootView. Views are bound and initWidgets, initListeners and
 * initData run in onViewCreated, and initStatusBar runs later in onActivityCreated.
 */
package com.gardetro.wuye.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import butterknife.ButterKnife

import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

abstract class BaseFragment : Fragment() {
    var rootView: View? = null
    // RxJava和生命周期销毁机制绑定在一起
    protected val scopeProvider by lazy { AndroidLifecycleScopeProvider.from(this) }

    protected abstract fun getLayoutId(): Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // On a later onCreateView for the same instance, the cached view is detached from its old
        // parent so the container can add it again. Adding a view that still has a parent throws
        // IllegalStateException.
        if (null != rootView) {
            (rootView!!.parent as ViewGroup?)?.removeView(rootView)
        } else {
            rootView = inflater.inflate(getLayoutId(), container, false)
        }
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs on every onViewCreated, so the bindings and init hooks repeat even when rootView is
        // reused.
        ButterKnife.bind(this, rootView!!)

        initWidgets()
        initListeners()
        initData()

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initStatusBar()
    }

    protected open fun initStatusBar() {

    }

    protected open fun initWidgets() {

    }

    protected open fun initListeners() {

    }

    protected open fun initData() {

    }
}
