/*
 * Switches the home screen's five tab fragments inside R.id.containerMain, hiding the previous tab
 * and showing, attaching or adding the chosen one in a single transaction. setup must run first.
 * It fills tabsFragments in the fixed order home, shop, hui, cart, user, which chooseFragment
 * indexes into, and it reuses any fragment the manager already holds under its tag. The chosen tag
 * is written out by onSaveInstanceState, and setup passes it back to chooseFragment after
 * recreation.
 */
package com.gardetro.wuye.ui.helper

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.gardetro.wuye.R
import com.gardetro.wuye.ui.fragment.CartFragment
import com.gardetro.wuye.ui.fragment.HomeFragment
import com.gardetro.wuye.ui.fragment.HuiFragment
import com.gardetro.wuye.ui.fragment.ShopFragment
import com.gardetro.wuye.ui.fragment.UserFragment
import com.gardetro.wuye.ui.listener.OnHomeTabClickListener

class HomeTabsHelper {

    private val LAST_TAB_TAG = "LAST_HOME_TAB"
    private val tabsFragments = mutableListOf<Fragment>()
    private var lastFragment: Fragment? = null
    private var currentTag: String? = null

    fun setup(manager: FragmentManager, savedInstanceState: Bundle?) {
        tabsFragments.clear()

        // After recreation the manager still holds the old fragments under their tags. Reusing
        // them keeps a second copy from being added to the container.
        val homeFragment = manager.findFragmentByTag(HomeFragment.TAG)
            ?: HomeFragment.newInstance()

        val shopFragment = manager.findFragmentByTag(ShopFragment.TAG)
            ?: ShopFragment.newInstance()

        val huiFragment = manager.findFragmentByTag(HuiFragment.TAG)
            ?: HuiFragment.newInstance()

        val cartFragment = manager.findFragmentByTag(CartFragment.TAG)
            ?: CartFragment.newInstance()

        val userFragment = manager.findFragmentByTag(UserFragment.TAG)
            ?: UserFragment.newInstance()

        tabsFragments.add(homeFragment)
        tabsFragments.add(shopFragment)
        tabsFragments.add(huiFragment)
        tabsFragments.add(cartFragment)
        tabsFragments.add(userFragment)

        savedInstanceState?.also {
            val tag = it.getString(LAST_TAB_TAG)
            tag?.also {
                reChooseTab(manager, it)
            }
        }
    }

    fun onSaveInstanceState(outState: Bundle?) {
        outState?.also {
            it.putString(LAST_TAB_TAG, currentTag)
        }
    }

    private fun reChooseTab(manager: FragmentManager, tag: String) {
        // Pointing lastFragment at the restored fragment makes showFragment treat it as already
        // shown and return early, while still recording currentTag.
        lastFragment = manager.findFragmentByTag(tag)
        chooseFragment(manager, tag)
    }

    fun chooseFragment(manager: FragmentManager, tag: String) {
        when (tag) {
            HomeFragment.TAG -> {
                showFragment(manager, tabsFragments[0], tag)
            }
            ShopFragment.TAG -> {
                showFragment(manager, tabsFragments[1], tag)
            }
            HuiFragment.TAG -> {
                showFragment(manager, tabsFragments[2], tag)
            }
            CartFragment.TAG -> {
                showFragment(manager, tabsFragments[3], tag)
            }
            else -> {
                showFragment(manager, tabsFragments[4], tag)
            }
        }
    }

    private fun showFragment(manager: FragmentManager, showFragment: Fragment, tag: String) {

        // This is set before the early return, so reselecting the current tab still keeps the tag
        // that gets saved.
        currentTag = tag

        if (lastFragment == showFragment) {
            return
        }

        val transaction = manager.beginTransaction()
        lastFragment?.let {
            if (it.isAdded) {
                transaction.hide(it)
            } else {
                transaction.remove(it)
            }
        }

        if (showFragment.isAdded) {
            transaction.show(showFragment)
        } else {
            if (showFragment.isDetached) {
                transaction.attach(showFragment)
            } else {
                // Adding under the tag is what lets findFragmentByTag in setup and reChooseTab
                // find this fragment again.
                transaction.add(R.id.containerMain, showFragment, tag)
            }
        }

        lastFragment = showFragment
        // This allows the commit even after the activity's state has been saved, where commit()
        // would throw.
        transaction.commitAllowingStateLoss()

        // This is only reached on an actual switch, so tapping the current tab again does not call
        // onTabSelected.
        try {
            (showFragment as? OnHomeTabClickListener)?.onTabSelected()
        } catch (e: Exception) {
        }
    }
}
