/*
 * Shows the user's shopping cart and keeps it in step with the server. The cart is loaded on
 * resume and on tab selection, and row callbacks (delete, quantity change, check toggle) and the
 * select-all box each send a request through UserRepository. Every request works on ioThread,
 * delivers on mainThread, is bound to scopeProvider, and is read as CartListData by the shared
 * CartObserver. That observer replaces cartdatas, redraws the list, switches between the empty
 * page and the totals group, and shows the checked total. The confirm button and select-all
 * dereference cartdatas with !!, so they rely on a cart response having arrived first.
 */
package com.gardetro.wuye.ui.fragment

import androidx.recyclerview.widget.LinearLayoutManager

import com.gardetro.wuye.R
import com.gardetro.wuye.base.BaseFragment
import com.gardetro.wuye.bean.CartProduct
import com.gardetro.wuye.bean.response.CartListData
import com.gardetro.wuye.network.response.ApiObserver
import com.gardetro.wuye.repository.UserRepository
import com.gardetro.wuye.ui.activity.SettlementActivity
import com.gardetro.wuye.ui.helper.HomeTabsHelper
import com.gardetro.wuye.ui.listener.OnHomeTabClickListener
import com.gardetro.wuye.ui.recyclerview.itembinder.CartViewBinder
import com.gardetro.wuye.utils.ioThread
import com.gardetro.wuye.utils.mainThread
import com.gardetro.wuye.utils.setVisible
import com.gardetro.wuye.utils.Toasts
import com.gyf.immersionbar.ImmersionBar
import com.uber.autodispose.AutoDispose

import kotlinx.android.synthetic.main.fragment_cart.*

import me.drakeet.multitype.MultiTypeAdapter

class CartFragment : BaseFragment() , OnHomeTabClickListener {

    companion object {
        val TAG: String = CartFragment::class.java.simpleName
        fun newInstance(): CartFragment {
            return CartFragment()
        }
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
     * Both the empty page and the totals group start hidden until the first CartObserver response
     * decides which one shows. CartViewBinder takes three callbacks in this order: delete, count
     * change, check toggle.
     */
    override fun initWidgets() {
        tvEmptyHint.text = getString(R.string.empty_cart)
        pagerEmpty.setVisible(false)
        groupCartTotal.setVisible(false)

        adapter = MultiTypeAdapter()

        adapter.register(CartProduct::class.java, CartViewBinder(
                { cartProduct-> deleteCartProduct(cartProduct) },
                { cartProduct -> updateCartProductCount(cartProduct)},
                { productid,ischeck-> updateCheckProduct(productid,ischeck)}))

        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
    }

    /**
     * 修改购物车数量
     */
    private fun updateCartProductCount(cartProduct: CartProduct) {
        // If any of the four fields is null, the method returns without sending anything, so the
        // row keeps its local count until the next reload.
        if (cartProduct.goodsId==null || cartProduct.productId==null||cartProduct.number==null)
            return
        if (cartProduct.id==null)
            return

        // The !! calls follow the null checks above, and the reply re-renders the whole list.
        UserRepository.updateCart(cartProduct.goodsId!!,cartProduct.productId!!,cartProduct.number!!,cartProduct.id!!)
                .subscribeOn(ioThread)
                .observeOn(mainThread)
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe(CartObserver())
    }

    /**
     * 修改选中商品
     */
    private fun updateCheckProduct(productid: String, ischeck: Int) {
        // For a single row, productid is one id; checkall() sends a comma-joined list through this
        // same call.
        UserRepository.checkall(productid,ischeck)
                .subscribeOn(ioThread)
                .observeOn(mainThread)
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe(CartObserver())
    }

    /**
     * 删除购物车商品
     */
    private fun deleteCartProduct(cartProduct: CartProduct) {
        // Deletion is keyed only by productId, so a row without one is left untouched.
        if (cartProduct.productId==null)
            return

        UserRepository.deleteCart(cartProduct.productId!!)
                .subscribeOn(ioThread)
                .observeOn(mainThread)
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe(CartObserver())

    }


    override fun initListeners() {
        tvEmptyButton.setOnClickListener {

        }

        // Settlement opens only if at least one row has checked == 1; otherwise a toast asks the
        // user to pick items.
        tvConfirm.setOnClickListener {
            //判断是否选中购物车实付金额
            var anyChecked=false
            for (i in 0 until cartdatas!!.size){
                if (cartdatas!![i].checked==1){
                    anyChecked=true
                }
            }
            if (anyChecked){
                context?.let {
                    SettlementActivity.actionStart(it)
                }

            }else
                Toasts.show("请选择商品")
        }

        // Local checked flags are set first, but the adapter is not notified here. The list is
        // redrawn only when the checkall() response arrives.
        cbDefault.setOnClickListener {
            //点击全选
            if (cbDefault.isChecked){
                for (i in 0 until cartdatas!!.size){
                    cartdatas!![i].checked=1
                }

            }else{
                for (i in 0 until cartdatas!!.size){
                    cartdatas!![i].checked=0
                }
            }
            checkall()

        }

    }

    private var helper: HomeTabsHelper? = null

    private lateinit var adapter: MultiTypeAdapter

    /**
     * 购物车数据
     */
    var cartdatas: List<CartProduct>? = null





    private fun checkall() {
        // The server flag is 1 for checked and 0 for unchecked, taken from the box's new state.
        var isChecked=if (cbDefault.isChecked)1 else 0
        var ids=StringBuilder()

        // Builds the id list, for example ids 12 and 15 give "12,15,", and the trailing comma is
        // then cut to "12,15".
        for (i in 0 until cartdatas!!.size){
            ids.append(cartdatas!![i].productId)
            ids.append(",")
        }
        var productIds=if (ids.toString().endsWith(",")) ids.toString().substring(0, ids.toString().length-1) else ids.toString()
        //全选
        UserRepository.checkall(productIds,isChecked)
                .subscribeOn(ioThread)
                .observeOn(mainThread)
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe(CartObserver())
    }


    override fun initData() {
        //购物车
        getCartList()
    }

    /**
     * Reloads the cart on every resume, so changes made in other screens show up when the user
     * comes back.
     */
    override fun onResume() {
        super.onResume()
        initData()
    }



    private fun getCartList() {
        UserRepository.cartList()
                .subscribeOn(ioThread)
                .observeOn(mainThread)
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe(CartObserver())
    }

    private inner class CartObserver : ApiObserver<CartListData>() {
        override fun onNext(t: CartListData) {
            // A null list and a zero-size list both count as empty.
            val empty = t.cartList == null || t.cartList?.size == 0
            pagerEmpty.setVisible(empty)
            groupCartTotal.setVisible(!empty)

            cartdatas = t.cartList
            // With a null list the adapter keeps its old items, hidden behind the empty page.
            cartdatas?.let {
                setItems(it)
            }
            val total = t.cartTotal
            if (total != null) {
                // The amount is concatenated into a string before being formatted into the price
                // text.
                tvTotalPrice.text = getString(R.string.price, "" + total.checkedGoodsAmount)
            }
        }
    }

    /**
     * Replaces all items and redraws the whole list rather than diffing.
     */
    private fun setItems(items: List<CartProduct>) {
        adapter.items = items
        adapter.notifyDataSetChanged()
    }


    /**
     * Selecting the tab reapplies this screen's status bar style and reloads the cart.
     */
    override fun onTabSelected() {
        initStatusBar()
        initData()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_cart
    }


}
