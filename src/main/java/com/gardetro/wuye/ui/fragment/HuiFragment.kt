/*
 * Shows a two-pane category browser: a vertical list of top-level categories on the left, a
 * three-column grid of subcategories on the right, a banner image and a search box. Each load goes
 * through UserRepository on ioThread and is handled on mainThread. Each result builds a new
 * HomeAdapter and puts it in myRighterAdapter. Tapping a left item re-marks the selection, swaps
 * the banner and fetches that category's children into a new right grid. Typing in the search box
 * fetches matches into the grid. Tapping a grid item goes through openBooking, which starts
 * MoreServiceActivity unless role 1 lacks a company id.
 */
package com.gardetro.wuye.ui.fragment

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.gardetro.wuye.R
import com.gardetro.wuye.base.BaseFragment
import com.gardetro.wuye.bean.CartProduct
import com.gardetro.wuye.bean.CategoryVo
import com.gardetro.wuye.bean.response.CartListData
import com.gardetro.wuye.network.response.ApiObserver
import com.gardetro.wuye.provider.image.imageLoader
import com.gardetro.wuye.repository.UserRepository
import com.gardetro.wuye.ui.activity.MainActivity
import com.gardetro.wuye.ui.activity.MoreServiceActivity
import com.gardetro.wuye.ui.BaseAdapter
import com.gardetro.wuye.ui.helper.UserAccountHelper
import com.gardetro.wuye.ui.listener.OnHomeTabClickListener
import com.gardetro.wuye.ui.pageradapter.HomeAdapter
import com.gardetro.wuye.utils.ioThread
import com.gardetro.wuye.utils.mainThread
import com.gardetro.wuye.utils.setVisible
import com.gardetro.wuye.utils.Toasts
import com.gyf.immersionbar.ImmersionBar
import com.uber.autodispose.AutoDispose

import java.util.regex.Pattern

import kotlinx.android.synthetic.main.activity_category.*

import me.drakeet.multitype.MultiTypeAdapter

class HuiFragment : BaseFragment(), OnHomeTabClickListener {
    /**
     * Held but never read or written anywhere in this class.
     */
    private var mData: List<CategoryVo>? = null
    var categoryid = 0
    /**
     * The left list's categories; their ischeck flags (1 selected, 0 not) drive the highlight, and
     * the click handler mutates them in place.
     */
    var leftdata: List<CategoryVo>? = null
    private lateinit var adapter: MultiTypeAdapter

    /**
     * The settings go through ImmersionBar, and onTabSelected applies them again each time this
     * tab is chosen; fitsSystemWindows keeps content out from under the status bar.
     */
    override fun initStatusBar() {
        ImmersionBar.with(this).reset()
            .statusBarColor(R.color.main_toolbar_text_color)
            .statusBarDarkFont(true).fitsSystemWindows(true)
            .init()
    }

    override fun initWidgets() {

        // Empty search text, so the first load uses categoryid unfiltered.
        initRecyclerView("");
    }


    override fun initListeners() {
        category_search_tip.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {

            }

            // Each edit starts its own request, so several may be in flight; the text captured
            // here lets onNext drop answers for older input.
            override fun afterTextChanged(s: Editable) {
                var text: String = s.toString()
                // Searches under categoryid, which this class only reads and never reassigns.
                UserRepository.getCategorylist(categoryid, 1, text).subscribeOn(ioThread)
                    .observeOn(mainThread).subscribe(object :
                        ApiObserver<CategoryVo>() {
                        override fun onNext(result: CategoryVo) {
                            // The right-hand adapter is swapped only when the search returns at
                            // least one category for the text still in the box.
                            if (category_search_tip.text.toString() == text && result.categoryList != null && result.categoryList.size > 0) {
                                myRighterAdapter = HomeAdapter(
                                    activity, result.categoryList, 2
                                )
                                // A fresh adapter replaces the old one and its listener, so the
                                // grid and the clicks both use this result's list.
                                ass_show_recyclerview.adapter = myRighterAdapter
                                myRighterAdapter!!.setOnItemClickListener(object :
                                    BaseAdapter.onItemClickListener {
                                    override fun onClick(view: View?, position: Int) {
                                        openBooking(result.categoryList, position)
                                    }
                                })
                            }
                        }
                    })
            }
        })
    }

    fun openBooking(categories: List<CategoryVo>, position: Int) {
        // Only role 1 is gated: role 1 with companyid 0 gets a toast, role 1 with companyid 5
        // opens the screen, and role 2 opens it directly.
        if (UserAccountHelper.role == 1) {
            if (UserAccountHelper.companyid==0){
                Toasts.show("您还未完成企业认证，无法预约")
            }else{
                // The category id and name come from the list the tapped adapter was built from,
                // so position must index that same list.
                val intent = Intent(
                    activity, MoreServiceActivity::class.java
                ).putExtra("categoryid", categories[position].id).putExtra("categoryname",categories[position].name)
                    .putExtra("phone", phone)
                startActivity(intent)
            }

        } else {
            val intent = Intent(
                activity, MoreServiceActivity::class.java
            ).putExtra("categoryid", categories[position].id).putExtra("categoryname",categories[position].name)
                .putExtra("phone", phone)
            startActivity(intent)
        }
    }
    private val phone=""

    /**
     * Full-string match: 11 digits, starting with 1 and then one of 3, 5, 7 or 8; "13812345678"
     * passes, "12812345678" fails.
     */
    fun isMobilesNumber(str: String): Boolean {
        val p = Pattern.compile("1[3578][0-9]{9}")
        val m = p.matcher(str)
        return m.matches()
    }

    /**
     * No body here, so the calls from onResume and onTabSelected currently do nothing.
     */
    override fun initData() {
    }

    override fun onResume() {
        super.onResume()

        initData()
    }

    /**
     * AutoDispose binds the subscription to scopeProvider, so it is disposed when that scope ends
     * rather than delivering to a dead view.
     */
    private fun getCartList() {
        UserRepository.cartList().subscribeOn(ioThread).observeOn(mainThread)
            .`as`(AutoDispose.autoDisposable<CartListData>(scopeProvider)).subscribe(CartObserver())
    }

    /**
     * A null or empty cart shows pagerEmpty and hides the total group; otherwise the reverse. The
     * price text is filled only when cartTotal is present.
     */
    private inner class CartObserver : ApiObserver<CartListData>() {
        override fun onNext(t: CartListData) {
            val list = t.cartList
            val isEmpty = list == null || list.isEmpty()
            pagerEmpty.setVisible(isEmpty)
            groupCartTotal.setVisible(!isEmpty)

            list?.let {
                setItems(it)
            }
            t.cartTotal?.let {
                tvTotalPrice.text = getString(R.string.price, "${it.checkedGoodsAmount}")
            }
        }
    }

    /**
     * adapter is lateinit, so this requires it to be assigned first or Kotlin throws
     * UninitializedPropertyAccessException; the whole list is redrawn.
     */
    private fun setItems(items: List<CartProduct>) {
        adapter.items = items
        adapter.notifyDataSetChanged()
    }

    override fun onTabSelected() {
        initStatusBar()
        initData()
    }

    /**
     * Expects at least one category in the result: the first is marked checked, and its
     * subCategoryList fills the grid and matches the initial click handler.
     */
    private fun initRecyclerView(name: String) {

        UserRepository.getCategorylist(categoryid, 1, name).subscribeOn(ioThread)
            .observeOn(mainThread).subscribe(object :
                ApiObserver<CategoryVo>() {
                override fun onNext(result: CategoryVo) {
                    leftdata = result.categoryList
                    result.categoryList[0].ischeck = 1

                    val leftAdapter = HomeAdapter(activity, leftdata, 1)
                    myRighterAdapter = HomeAdapter(activity, result.categoryList[0].subCategoryList, 2)
                    imageLoader.load(slidimage, result.currentCategory.banner_url)
                    // If the view is gone when the answer arrives, the adapters are built but
                    // never attached.
                    if (ass_show_recyclerview != null) {

                        val leftmanager = LinearLayoutManager(activity)
                        // Three columns. Both layout managers are vertical.
                        val gridLayoutManager = GridLayoutManager(activity, 3)

                        // GridLayoutManager with 3 columns; both managers scroll vertically.
                        gridLayoutManager.setOrientation(RecyclerView.VERTICAL)
                        leftmanager.setOrientation(RecyclerView.VERTICAL)
                        ass_first_recyclerview.layoutManager = leftmanager    //给RecyclerView设置布局管理类
                        ass_show_recyclerview.layoutManager = gridLayoutManager
                        ass_first_recyclerview.adapter = leftAdapter
                        ass_show_recyclerview.adapter = myRighterAdapter
                        myRighterAdapter!!.setOnItemClickListener(object :
                            BaseAdapter.onItemClickListener {
                            override fun onClick(view: View?, position: Int) {

                                // Indexes the first category's children, the same list the adapter
                                // at this point was built from.
                                openBooking(result.categoryList[0].subCategoryList,position)
                            }

                        })



                        leftAdapter.setOnItemClickListener(object :
                            BaseAdapter.onItemClickListener {
                            override fun onClick(view: View?, position: Int) {
                                leftposition = position
                                // Clears every flag, then sets one, keeping a single selection:
                                // tapping 2 in a list of four leaves flags 0,0,1,0.
                                for (i in 0..leftdata!!.size - 1) {
                                    leftdata!![i].ischeck = 0
                                }
                                leftdata!![position].ischeck = 1
                                leftAdapter.notifyDataSetChanged()

                                imageLoader.load(slidimage, leftdata!![position].banner_url)
                                // leftdata is the same list as result.categoryList, so position
                                // picks the tapped category's id; the inner result below shadows
                                // the outer one.
                                UserRepository.getCategorylist(
                                    result.categoryList[position].id, 1, ""
                                ).subscribeOn(ioThread).observeOn(mainThread).subscribe(object :
                                    ApiObserver<CategoryVo>() {
                                    override fun onNext(result: CategoryVo) {
                                        // A null or empty answer leaves the previous grid and its
                                        // listener in place.
                                        if (result.categoryList != null && result.categoryList.size > 0) {
                                            myRighterAdapter = HomeAdapter(
                                                activity, result.categoryList, 2
                                            )
                                            ass_show_recyclerview.adapter = myRighterAdapter
                                            myRighterAdapter!!.setOnItemClickListener(object :
                                                BaseAdapter.onItemClickListener {
                                                override fun onClick(view: View?, position: Int) {

                                                    openBooking(result.categoryList,position)
                                                }

                                            })
                                        }
                                    }
                                })
                            }

                        })
                    }

                }
            })


    }


    /**
     * Records the last tapped left index; nothing in this class reads it.
     */
    private var leftposition = 0
    /**
     * Rebuilt on every load; the most recent one assigned is what the grid shows.
     */
    var myRighterAdapter: HomeAdapter? = null
    override fun getLayoutId(): Int = R.layout.activity_category


    /**
     * newInstance simply builds a fresh fragment; toMainActivity starts MainActivity from the
     * caller's context.
     */
    companion object {
        val TAG: String = HuiFragment::class.java.simpleName
        fun newInstance(): HuiFragment {
            return HuiFragment()
        }

        fun toMainActivity(
            context: Context
        ) {

            context.startActivity(
                Intent(context, MainActivity::class.java)
            )
        }
    }
}
