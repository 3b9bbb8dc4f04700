/*
 * Shows a home screen as one scrolling list of mixed sections, built from a single home-data
 * request and drawn by a multi-type adapter on a 20-column grid. initWidgets must run first: it
 * creates the adapter, registers one binder per section class and sets the span rule and spacing.
 * Pull-to-refresh, the automatic refresh in initData and every onResume all call getHome, which
 * rebuilds the whole section list in a fixed order and replaces the adapter's contents. Guide and
 * welfare binders get callbacks that open a fetched rich-text link in UrlActivity, open the coupon
 * or limited-time-buy screens, or show the new-user coupon dialog. When a home request finishes, a
 * stored preference decides whether that dialog is requested, and after one request it is not
 * requested again.
 */
package com.gardetro.wuye.ui.fragment

import android.app.Activity
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Lifecycle

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.gardetro.wuye.R
import com.gardetro.wuye.base.BaseFragment
import com.gardetro.wuye.bean.ADList
import com.gardetro.wuye.bean.BannerList
import com.gardetro.wuye.bean.ChannelList
import com.gardetro.wuye.bean.CouponVo
import com.gardetro.wuye.bean.GuideVo
import com.gardetro.wuye.bean.NewProductList
import com.gardetro.wuye.bean.Notification
import com.gardetro.wuye.bean.Welfare
import com.gardetro.wuye.bean.response.HomeData
import com.gardetro.wuye.bean.response.RichTextData
import com.gardetro.wuye.network.response.ApiObserver
import com.gardetro.wuye.provider.image.imageLoader
import com.gardetro.wuye.repository.ProductRepository
import com.gardetro.wuye.repository.UserRepository
import com.gardetro.wuye.ui.activity.CouponActivity
import com.gardetro.wuye.ui.activity.SearchActivity
import com.gardetro.wuye.ui.activity.TimeLimitBuyActivity
import com.gardetro.wuye.ui.activity.UrlActivity
import com.gardetro.wuye.ui.listener.OnHomeTabClickListener
import com.gardetro.wuye.ui.recyclerview.decoration.HomeItemDecoration
import com.gardetro.wuye.ui.recyclerview.itembinder.ADViewBinder
import com.gardetro.wuye.ui.recyclerview.itembinder.BannerViewBinder
import com.gardetro.wuye.ui.recyclerview.itembinder.ChannelListViewBinder
import com.gardetro.wuye.ui.recyclerview.itembinder.CouponDialogBinder
import com.gardetro.wuye.ui.recyclerview.itembinder.GuideViewBinder
import com.gardetro.wuye.ui.recyclerview.itembinder.NewProductListViewBinder
import com.gardetro.wuye.ui.recyclerview.itembinder.NotificationViewBinder
import com.gardetro.wuye.ui.recyclerview.itembinder.WelfareViewBinder
import com.gardetro.wuye.utils.dp
import com.gardetro.wuye.utils.ioThread
import com.gardetro.wuye.utils.mainThread
import com.gardetro.wuye.utils.PreferenceUtils
import com.gardetro.wuye.utils.Toasts
import com.gardetro.wuye.widget.dialog.UserCouponDialog
import com.gyf.immersionbar.ImmersionBar
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import kotlinx.android.synthetic.main.fragment_home.*

import me.drakeet.multitype.MultiTypeAdapter

/**
 * Home tab fragment; it is told through OnHomeTabClickListener when its tab is selected.
 */
class HomeFragment : BaseFragment(), OnHomeTabClickListener {

    companion object {
        val TAG = HomeFragment::class.java.simpleName
        fun newInstance() = HomeFragment()
    }

    /**
     * Set in initWidgets; getHome and the span lookup read it, so they must not run before
     * initWidgets.
     */
    private lateinit var adapter: MultiTypeAdapter

    /**
     * Applies the status bar styling again each time this tab is selected.
     */
    override fun onTabSelected() {
        initStatusBar()
    }



    /**
     * reset() clears any earlier ImmersionBar settings, so only the main color and
     * fitsSystemWindows take effect.
     */
    override fun initStatusBar() {
        ImmersionBar.with(this)
                .reset()
                .statusBarColor(R.color.main_color)
                .fitsSystemWindows(true)
                .init()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_home
    }

    override fun initWidgets() {
        // Only pull-to-refresh is used; the list is always replaced whole and never paged.
        refreshLayout.setEnableLoadMore(false)
        adapter = MultiTypeAdapter()
        adapter.register(BannerList::class.java, BannerViewBinder())
        adapter.register(ChannelList::class.java, ChannelListViewBinder())
        adapter.register(ADList::class.java, ADViewBinder())
        // Each lambda opens a page from a rich-text link fetched with a different number: 1, 4 and
        // 3 in this order.
        adapter.register(GuideVo::class.java, GuideViewBinder({toJoinUsActivity()},{toWebActivity()},{toSubmitOrderActivity()}))
        adapter.register(Welfare::class.java, WelfareViewBinder({showNewUserCouponDialog()},{toTimeLimitBuyActivity()},{toCouponActivity()}))
        adapter.register(Notification::class.java, NotificationViewBinder())
        adapter.register(NewProductList::class.java, NewProductListViewBinder())
        // Twenty spans per row: a full-width section takes all 20, and an item that takes 2 spans
        // fits ten to a row.
        val manager = GridLayoutManager(activity,20)
        manager.spanSizeLookup =
                object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        // MultiType uses a class's index in its type pool as the view type, so
                        // these indices are compared with the item's view type. They are looked up
                        // again on every call.
                        val types = adapter.typePool
                        val bannerType = types.firstIndexOf(BannerList::class.java)
                        val noticeType = types.firstIndexOf(Notification::class.java)
                        val channelType = types.firstIndexOf(ChannelList::class.java)
                        val welfareType = types.firstIndexOf(Welfare::class.java)
                        val adType = types.firstIndexOf(ADList::class.java)
                        val productType = types.firstIndexOf(NewProductList::class.java)
                        val guideType = types.firstIndexOf(GuideVo::class.java)
                        val itemViewType = adapter.getItemViewType(position)
                        return when (itemViewType) {
                            // All seven registered section classes are listed here, so each of
                            // them spans the full row.
                            bannerType,noticeType,welfareType,adType,guideType,channelType,productType -> manager.spanCount
                            else -> 2
                        }
                    }
                }
        recyclerView.adapter = adapter
        recyclerView.layoutManager = manager
        // Spacing of 14dp between items, computed with the same grid manager.
        val decoration =
                HomeItemDecoration(
                    manager,
                    14.dp
                )
        recyclerView.removeItemDecoration(decoration)
        recyclerView.addItemDecoration(decoration)
    }
    /**
     * Requests rich text number 4 and opens the first entry's link; the request is disposed
     * through scopeProvider.
     */
    private fun toWebActivity(){
        UserRepository.getRichTextContent(4)
                .subscribeOn(ioThread)
                .observeOn(mainThread)
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe(object :ApiObserver<RichTextData>(){
                    override fun onNext(t: RichTextData) {
                        try {
                            // `!!` on a null list or [0] on an empty one throws; the catch below
                            // swallows it, so the tap then opens nothing.
                            val link = t.richtext!![0].link
                            val intent = Intent(activity,UrlActivity::class.java)
                            // The link is passed to UrlActivity under the key "extra_url".
                            intent.putExtra("extra_url",link)
                            startActivity(intent)
                        }catch (e:Exception){

                        }
                    }
        })

    }
    /**
     * Same flow as toWebActivity, with rich text number 1.
     */
    private fun toJoinUsActivity(){
        UserRepository.getRichTextContent(1)
                .subscribeOn(ioThread)
                .observeOn(mainThread)
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe(object :ApiObserver<RichTextData>(){
                    override fun onNext(t: RichTextData) {
                       try {
                           val link = t.richtext!![0].link
                           val intent = Intent(activity,UrlActivity::class.java)
                           intent.putExtra("extra_url",link)
                           startActivity(intent)
                       }catch (e:Exception){

                       }
                    }
                })
    }
    /**
     * Same flow as toWebActivity, with rich text number 3.
     */
    private fun toSubmitOrderActivity(){
        UserRepository.getRichTextContent(3)
                .subscribeOn(ioThread)
                .observeOn(mainThread)
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe(object :ApiObserver<RichTextData>(){
                    override fun onNext(t: RichTextData) {
                       try {
                           val link = t.richtext!![0].link
                           val intent = Intent(activity,UrlActivity::class.java)
                           intent.putExtra("extra_url",link)
                           startActivity(intent)
                       }catch (e:Exception){

                       }
                    }
                })
    }
    private fun toCouponActivity(){
        startActivity(Intent(activity, CouponActivity::class.java))
    }
    private fun toTimeLimitBuyActivity(){
        startActivity(Intent(activity, TimeLimitBuyActivity::class.java))
    }
    /**
     * Builds its own adapter for the dialog list and requests the new-user coupons. The
     * subscription is disposed on ON_DESTROY. The dialog is only built and shown once the coupons
     * arrive.
     */
    private fun showNewUserCouponDialog(){
        val couponadapter = MultiTypeAdapter()
        couponadapter.register(CouponVo::class.java, CouponDialogBinder())
        UserRepository.getnewUserCoupon()
            .subscribeOn(ioThread)
                .observeOn(mainThread)
                .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
            .subscribe(object :ApiObserver<List<CouponVo>>(){
                override fun onNext(couponVos: List<CouponVo>) {
                    // Inflated with no parent because the dialog hosts the view.
                    val view = layoutInflater.inflate(R.layout.user_coupon_dialog, null)
                     val dialog = UserCouponDialog(
                        activity as Activity,
                        view,
                        null
                    )
                    view.findViewById<ImageView>(R.id.close).setOnClickListener{
                        dialog.dismiss()
                    }
                    // "get" claims the coupons; getCoupon closes this same dialog when it
                    // succeeds.
                    view.findViewById<TextView>(R.id.get).setOnClickListener{
                        getCoupon(dialog)
                    }
                    view.findViewById<RecyclerView>(R.id.recycler_view).apply {
                        layoutManager = LinearLayoutManager(this@HomeFragment.context)
                        adapter = couponadapter
                    }
                    dialog.show()
                    // The coupon items are set after show(); notifyDataSetChanged then draws them
                    // in the dialog's list.
                    couponadapter.setItems(couponVos)
                    couponadapter.notifyDataSetChanged()

                }
            })
    }
    /**
     * Claims the coupons, shows the returned text as a toast and closes the dialog. Only onNext
     * closes the dialog, so the dialog stays open if no value arrives.
     */
    fun getCoupon(dialog: UserCouponDialog) {
        UserRepository.getCoupon()
                .subscribeOn(ioThread)
                .observeOn(mainThread)
                .subscribe(object : ApiObserver<String>() {
                    override fun onNext(s: String) {
                        Toasts.show(s)
                        dialog.dismiss()
                    }
                })
    }

    override fun initData() {
        // autoRefresh starts the refresh animation and fires the refresh listener, which calls
        // getHome.
        refreshLayout.autoRefresh()
    }

    override fun initListeners() {
        refreshLayout.setOnRefreshListener {
            getHome()
        }
        search_container.setOnClickListener{
            toSearchPage()
        }
    }
    private fun toSearchPage(){
        val intent = Intent(context, SearchActivity::class.java)
        // context?. means nothing is started while the fragment has no context.
        context?.startActivity(intent)
    }



    override fun onResume() {
        super.onResume()
        // The home data is loaded again each time the fragment resumes, as well as on refresh.
        getHome()
    }

    private fun getHome(){
        ProductRepository.home()
                .subscribeOn(ioThread)
                .observeOn(mainThread)
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe(object : ApiObserver<HomeData>(){
                    // Ends the refresh animation, then checks the "needshow" flag.
                    override fun onFinal() {
                       refreshLayout.finishRefresh()
                        val dialogShown = PreferenceUtils.getInt(activity,"needshow",false)
                        // While the stored value is not 1, the coupon dialog is requested. The
                        // flag is set to 1 right away, before the coupon response arrives, so
                        // later loads skip the dialog even if it never appeared.
                        if(dialogShown!=1){
                            showNewUserCouponDialog()
                            PreferenceUtils.setInt(activity,"needshow",1,false)
                        }

                    }
                    override fun onNext(data: HomeData) {
                        // The order of the adds sets the screen order: banner, channels, center
                        // ads, guide, welfare, bottom ads, notification, products. Welfare and
                        // Notification are always added; the other sections are added only when
                        // their data is present.
                        val items = arrayListOf<Any>()
                        val homebc = data.homebc
                        // The header image comes from the first homebc entry's urlpath; a null or
                        // empty list leaves home_image unchanged.
                        if(homebc?.isNotEmpty() == true){
                            if(homebc.size>0){
                                val url = homebc[0].urlpath
                                imageLoader.load(home_image,url)
                            }
                        }
                        val bannerList = data.bannerList
                        if(bannerList?.isNotEmpty() == true){
                            items.add(BannerList(bannerList))
                        }
                        val channelList = data.channlelist
                        if(channelList?.isNotEmpty() == true){
                            items.add(ChannelList(channelList))
                        }
                        val adList = data.centerList
                        if(adList?.isNotEmpty() == true){
                            // Center and bottom ads share the ADList class and its binder; type 0
                            // or 1 marks which list it is.
                            items.add(ADList(adList, type = 0))
                        }
                        val guideList = data.channelimage
                        // Both branches add the same item, so a non-null guide list always adds a
                        // guide section, even when it is empty.
                        if(guideList != null){
                            if(guideList.size>0){
                                items.add(GuideVo(guideList))
                            }else{
                                items.add(GuideVo(guideList))
                            }
                        }
                        items.add(Welfare())
                        val bottomAdList = data.bottomList
                        if(bottomAdList?.isNotEmpty() == true){
                            items.add(ADList(bottomAdList, type = 1))
                        }
                        items.add(Notification())
                        val productList = data.productList
                        if(productList?.isNotEmpty() == true){
                            items.add(NewProductList(productList))
                        }
                       setItems(items)
                    }
                })
    }

    /**
     * Replaces the whole list and redraws every row; no per-item diffing is done.
     */
    private fun setItems(items:List<Any>){
        adapter.setItems(items)
        adapter.notifyDataSetChanged()
    }
}
