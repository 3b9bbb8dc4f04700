/*
 * Two-pane category browser. The left list shows top-level categories, and the right grid shows
 * the subcategories of the selected one. initData asks UserRepository for the category tree on the
 * IO thread and handles the result on the main thread, with the subscription disposed at
 * ON_DESTROY. The result fills leftCategories and rightCategories, which back two HomeAdapter
 * instances. A left click moves the check mark, swaps the banner and refills the right grid. A
 * right click opens SearchActivity with that subcategory's name and id. onTabSelected reapplies
 * the status bar and repeats the whole fetch.
 */
package com.gardetro.wuye.ui.fragment

import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gardetro.wuye.R
import com.gardetro.wuye.base.BaseFragment
import com.gardetro.wuye.bean.CategoryVo
import com.gardetro.wuye.network.response.ApiObserver
import com.gardetro.wuye.provider.image.imageLoader
import com.gardetro.wuye.repository.UserRepository
import com.gardetro.wuye.ui.BaseAdapter
import com.gardetro.wuye.ui.activity.SearchActivity
import com.gardetro.wuye.ui.listener.OnHomeTabClickListener
import com.gardetro.wuye.ui.pageradapter.HomeAdapter
import com.gardetro.wuye.utils.ioThread
import com.gardetro.wuye.utils.mainThread
import com.gyf.immersionbar.ImmersionBar
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import me.drakeet.multitype.MultiTypeAdapter

/**
 * description: 分类列表fragment
 *
 */
class ShopFragment : BaseFragment(), OnHomeTabClickListener {

    /**
     * Both adapters are rebuilt on every fetch result, and the right one is also rebuilt on every
     * left click.
     */
    var myleftAdapter: HomeAdapter? = null
    var myRighterAdapter: HomeAdapter? = null
    var leftCategories: MutableList<CategoryVo> =
        ArrayList()
    var rightCategories: MutableList<CategoryVo> =
        ArrayList()
    private var righttempDatas: List<CategoryVo> =
        ArrayList()

    /**
     * Passed unchanged as the first argument of getCategorylist; nothing in this class reassigns
     * it.
     */
    private var categoryid = 0
    private var adapter: MultiTypeAdapter? = null

    companion object {
        val TAG: String = ShopFragment::class.java.simpleName

        fun newInstance(): ShopFragment {
            return ShopFragment()
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.fragment_category
    }

    override fun initStatusBar() {

        ImmersionBar.with(this)
            .reset()
            .statusBarColor(R.color.main_toolbar_text_color)
            .statusBarDarkFont(true)
            .fitsSystemWindows(true)
            .init()
    }

    /**
     * Leaves out the super call, so no parent implementation writes into outState.
     */
    override fun onSaveInstanceState(outState: Bundle) {
    }

    override fun initWidgets() {
        requireView().findViewById<TextView>(R.id.category_search_tip).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View) {
                val intent = Intent(activity, SearchActivity::class.java)
                startActivity(intent)
            }
        })
    }

    /**
     * Each call starts a new request, including the calls made from onTabSelected.
     */
    override fun initData() {
        super.initData()
        initRecyclerView()

    }


    private fun initRecyclerView() {
        // The subscription is tied to ON_DESTROY, so a result that arrives after the fragment is
        // destroyed is not delivered to onNext.
        UserRepository.getCategorylist(categoryid,0,"")
            .subscribeOn(ioThread).observeOn(
                mainThread
            ).`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
            .subscribe(object : ApiObserver<CategoryVo>() {
                override fun onNext(result: CategoryVo) {
                    leftCategories.clear()
                    leftCategories.addAll(result.categoryList)
                    // The first top-level entry starts out checked, and the right grid starts with
                    // its subcategories to match.
                    leftCategories[0].ischeck = 1
                    rightCategories.clear()
                    rightCategories.addAll(result.categoryList[0].subCategoryList)
                    myleftAdapter = HomeAdapter(context, leftCategories, 1)
                    myRighterAdapter = HomeAdapter(context, rightCategories, 2)

                    // On first load the banner comes from currentCategory; after a left click it
                    // comes from the clicked entry's banner_url.
                    imageLoader.load(requireView().findViewById(R.id.slidimage),result.currentCategory.banner_url)


                    if (requireView().findViewById<RecyclerView>(R.id.ass_show_recyclerview)!=null){
                        val leftLayoutManager = LinearLayoutManager(activity)
                        leftLayoutManager.orientation = RecyclerView.VERTICAL
                        val gridLayoutManager =
                            GridLayoutManager(activity, 3)
                        gridLayoutManager.orientation =
                            RecyclerView.VERTICAL
                        leftLayoutManager.orientation = RecyclerView.VERTICAL
                        requireView().findViewById<RecyclerView>(R.id.ass_first_recyclerview).setLayoutManager(leftLayoutManager)
                        requireView().findViewById<RecyclerView>(R.id.ass_show_recyclerview).setLayoutManager(gridLayoutManager)
                        requireView().findViewById<RecyclerView>(R.id.ass_first_recyclerview).setAdapter(myleftAdapter)
                        requireView().findViewById<RecyclerView>(R.id.ass_show_recyclerview).setAdapter(myRighterAdapter)
                        // This listener belongs to the first right adapter only; a left click
                        // replaces the adapter and attaches its own listener.
                        myRighterAdapter!!.setOnItemClickListener(object : BaseAdapter.onItemClickListener {
                            override fun onClick(view: View?, i: Int) {
                                // Index i is read from rightCategories at click time, so it follows
                                // whichever left category is selected.
                                val category = rightCategories[i]
                                val intent = Intent(activity, SearchActivity::class.java)
                                intent.putExtra("categoryname", category.name)
                                intent.putExtra("categoryid", category.id)
                                startActivity(intent)
                            }
                        })
                        myleftAdapter!!.setOnItemClickListener(object : BaseAdapter.onItemClickListener {
                            override fun onClick(view: View?, i: Int) {
                                // Every entry is cleared and only index i is set. Clicking i = 2
                                // in a list of five leaves the flags as 0,0,1,0,0, so exactly one
                                // entry is checked.
                                for (j in leftCategories.indices) {
                                    leftCategories[j].ischeck = 0
                                    if (i == j) {
                                        leftCategories[j].ischeck = 1

                                    }
                                }

                                // A full refresh is needed because both the old and the new
                                // checked rows have changed.
                                myleftAdapter!!.notifyDataSetChanged()
                                imageLoader.load(requireView().findViewById(R.id.slidimage),leftCategories[i].banner_url)
                                // rightCategories is the list the right-hand listener reads, so it is
                                // refilled before the new adapter is set.
                                rightCategories.clear()
                                rightCategories.addAll(leftCategories[i].subCategoryList)
                                // A fresh adapter wraps the refilled list, so the listener has to
                                // be attached again below.
                                myRighterAdapter = HomeAdapter(context, rightCategories, 2)
                                requireView().findViewById<RecyclerView>(R.id.ass_show_recyclerview).setAdapter(myRighterAdapter)

                                myRighterAdapter!!.setOnItemClickListener(object :
                                    BaseAdapter.onItemClickListener {
                                    override fun onClick(view: View?, i: Int) {
                                        val category = rightCategories[i]
                                        val intent = Intent(activity, SearchActivity::class.java)
                                        intent.putExtra("categoryname", category.name)
                                        intent.putExtra("categoryid", category.id)
                                        startActivity(intent)
                                    }
                                })
                            }
                        })

                    }


                }
            })
    }


    /**
     * Spins the view one full turn around its X axis, from 0 to 360 degrees, using the animator's
     * default duration.
     */
    fun doAnimation(view: View?) {
        val animator =
            ObjectAnimator.ofFloat(view, "rotationX", 0.0f, 360.0f)
        animator.start()
    }

    /**
     * Selecting the tab reapplies the ImmersionBar settings and re-runs initData, which fetches
     * the categories again and rebuilds both lists.
     */
    override fun onTabSelected() {
        initStatusBar()
        initData()
    }
}
