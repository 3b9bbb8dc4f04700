/*
 * Shows one product's detail page and lets the user pick a specification variant to buy now or add
 * to the cart. getDetail loads the data, fills the banner, title, prices, image list and comments,
 * and stores the specification list and variant list. showPopupWindow opens a bottom sheet whose
 * SkuAdapter records each pick in resultmap and strings. attributeView turns a complete pick into
 * the matching variant's price, image and id. setGoInput then checks stock and routes by flag to
 * settlement or the cart. The detail response must arrive before the sheet opens, since
 * showPopupWindow dereferences datas and goodsInfo with !!.
 */
package com.gardetro.wuye.ui.activity

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.text.TextPaint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bytedesk.ui.api.BDUiApi
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gardetro.wuye.R
import com.gardetro.wuye.base.BaseActivity
import com.gardetro.wuye.bean.GoodsSpecificationVo
import com.gardetro.wuye.bean.Product
import com.gardetro.wuye.bean.SpecificationVo
import com.gardetro.wuye.bean.response.ProductBanner
import com.gardetro.wuye.bean.response.ProductDetailData
import com.gardetro.wuye.bean.response.ProductInfo
import com.gardetro.wuye.network.response.ApiObserver
import com.gardetro.wuye.network.response.Response
import com.gardetro.wuye.provider.image.imageLoader
import com.gardetro.wuye.repository.ProductRepository
import com.gardetro.wuye.repository.UserRepository
import com.gardetro.wuye.ui.pageradapter.ListViewAdapter
import com.gardetro.wuye.ui.recyclerview.itembinder.ProductDetailImageViewBinder
import com.gardetro.wuye.utils.DialogUtils
import com.gardetro.wuye.utils.ioThread
import com.gardetro.wuye.utils.mainThread
import com.gardetro.wuye.utils.Toasts
import com.gardetro.wuye.widget.AttrLayout
import com.gardetro.wuye.widget.ExpandListView
import com.gardetro.wuye.widget.GoodsCountMenu
import com.gardetro.wuye.widget.banner.BannerView
import com.gardetro.wuye.widget.dialog.MyDialog
import com.uber.autodispose.autoDispose
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

import java.util.Arrays

import me.drakeet.multitype.MultiTypeAdapter

class ProductActivity : BaseActivity() {

    /**
     * Id of the variant currently chosen. It starts as the first entry of productList and is
     * replaced when attributeView finds a full match. buyNow sends it to settlement and setGoInput
     * uses it for the stock lookup.
     */
    private var productid:String ?=null
    private var goInput: TextView? = null
    /**
     * These views belong to the most recently inflated sheet and are reassigned on every
     * showPopupWindow. buyNow reads the name, spec and price text from them.
     */
    private var product_image: ImageView? = null
    private var tv_shop_name: TextView? = null
    private var tv_shop_price: TextView? = null
    private var tv_shop_attr: TextView? = null

    var skuadapter: SkuAdapter? = null
    /**
     * Specification list from the detail response. The sheet's adapter is bound to this same list,
     * so the isFlag values set by the selection listener become the tag highlights.
     */
    var datas: List<SpecificationVo>? = null
    private var productlist: List<Product>? = null
    private var goodsInfo: ProductInfo? = null
    /**
     * One display label per specification position, with "" meaning not chosen. It is sized lazily
     * in showPopupWindow and emptied by the close icon and on confirm.
     */
    private val strings = arrayListOf<String>()
    /**
     * Maps specification_id to the chosen value id. Because put overwrites, it holds at most one
     * entry per specification. Its size is compared with datas.size to tell whether every
     * specification is chosen.
     */
    val resultmap = HashMap<Any, Any?>()
    private var product:Product?=null
    /**
     * Quantity to buy. It defaults to 1 and follows the GoodsCountMenu in the sheet.
     */
    private var productnumber:Int=1
    private var dialog:DialogUtils?=null
    private var checkedImageUrl:String=""
    private var flag:Int=0//0立即购买  1加入购物车
    /**
     * Read from the "islimit" extra. When nonzero, the "price" extra is shown and passed on
     * instead of the product price, and the add-to-cart button is hidden.
     */
    private var limitFlag = 0
    private var limitprice:String?=null

    private var mList: ArrayList<ArrayList<HashMap<String, Any>>>? = null
    private var mListViewAdapter: ListViewAdapter? = null

    override fun initWidgets() {
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { finish() }
        val actionBarTitle = findViewById<AppCompatTextView>(R.id.tvTitle)
        actionBarTitle.text = "商品详情"

        dialog=DialogUtils(this)
    }

    /**
     * The !! means the activity must be started with "extra_product_id", as actionStart does.
     */
    override fun initData() {
        val productId = intent.getStringExtra("extra_product_id")!!
        limitFlag = intent.getIntExtra("islimit",0)
        limitprice = intent.getStringExtra("price")
        if (limitFlag==0 ){
            findViewById<AppCompatTextView>(R.id.tvProductToCart).visibility=View.VISIBLE
        }else{
            findViewById<AppCompatTextView>(R.id.tvProductToCart).visibility=View.GONE

        }
        getDetail(productId)
        initlistData()
    }

    private fun initlistData() {
        mList = ArrayList()
        for (i in 0 until 10) {
            val list = ArrayList<HashMap<String, Any>>()
            for (j in 0 until 5) {
                val map = HashMap<String, Any>()
                map["content"] = "i=$i ,j=$j"
                list.add(map)
            }
            mList!!.add(list)
        }
    }

    /**
     * Buy now and add to cart open the same sheet and differ only in flag, which setGoInput reads
     * on confirm. Opening the cart sets MainActivity.fromwhich to 1 before starting MainActivity
     * and closes this page.
     */
    override fun initListeners() {
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { finish() }
        findViewById<LinearLayout>(R.id.choice_again).setOnClickListener {
            showPopupWindow(datas)
        }
        findViewById<AppCompatTextView>(R.id.concatservice).setOnClickListener {
            BDUiApi.startWorkGroupChatActivity(this@ProductActivity, "YOUR_WORKGROUP_ID","工作组客服")
        }
        findViewById<AppCompatTextView>(R.id.shopcart).setOnClickListener {
            val intent = Intent(this@ProductActivity,MainActivity::class.java)
            MainActivity.fromwhich = 1
            this.startActivity(intent)
            this.finish()
        }
        findViewById<AppCompatTextView>(R.id.tvProductBuyNow).setOnClickListener {
            flag=0
            showPopupWindow(datas)

        }

        findViewById<AppCompatTextView>(R.id.tvProductToCart).setOnClickListener {
            flag=1
            showPopupWindow(datas)

        }

        findViewById<RelativeLayout>(R.id.morecontainer).setOnClickListener {
        }
    }

    /**
     * Hands the current choice to SettlementActivity. When limitFlag is 0, the price is whatever
     * text the sheet shows, so after a full match it is that variant's price. buystyle 1 is sent
     * on every call.
     */
    private fun buyNow(){
        val intent=Intent(this@ProductActivity,SettlementActivity::class.java)
        intent.putExtra("productid",productid)
        intent.putExtra("name","${tv_shop_name?.text}")
        intent.putExtra("checkspec","${tv_shop_attr?.text}")
        intent.putExtra("image",checkedImageUrl)
        if (limitFlag==0){
            intent.putExtra("price","${tv_shop_price?.text}")

        }else{
            intent.putExtra("price",limitprice)

        }
        intent.putExtra("number",productnumber)
        intent.putExtra("buystyle",1)
        startActivity(intent)
    }
    /**
     * Runs only after injectDetail has created product. It writes the current quantity into
     * product before sending it and shows a toast on success.
     */
    private fun addToCart(){
        product?.let {
            it.goodsnumber = productnumber
            UserRepository.addToCart(product!!)
                .subscribeOn(ioThread)
                .observeOn(mainThread)
                .autoDispose(scopeProvider)
                .subscribe(object : ApiObserver<Response>() {
                    override fun onNext(t: Response) {
                        Toasts.show(R.string.cart_add_success)
                    }
                })
        }


    }

    /**
     * The loading dialog is dismissed in both onNext and onFinal, so it closes whether or not data
     * arrives.
     */
    private fun getDetail(id: String) {

        dialog!!.show()
        ProductRepository.detail(id)
            .subscribeOn(ioThread)
            .observeOn(mainThread)
            .autoDispose(scopeProvider)
            .subscribe(object : ApiObserver<ProductDetailData>() {
                override fun onNext(t: ProductDetailData) {
                    dialog!!.dismiss()
                    this@ProductActivity.datas=t.specificationList
                    this@ProductActivity.productlist=t.productList
                    // The first variant becomes the default choice, so an empty productList would
                    // throw here.
                    var productId = t.productList?.get(0)?.id
                    this@ProductActivity.productid=t.productList?.get(0)?.id
                    // The goods list picture is the default sheet image until a variant match
                    // replaces it.
                    this@ProductActivity.checkedImageUrl = t.info!!.list_pic_url!!
                    t.gallery?.let {
                        injectBanner(it)
                    }

                    t.info?.let {
                        injectDetail(it, productId)
                    }
                    // Comments are capped at ten rows. With 25 comments, the first 10 are shown
                    // and the "more" container is visible. With exactly 10, all are shown and the
                    // container is hidden. The count label always uses the total count.
                    if (t.comment!!.data.size>10){
                        this@ProductActivity.findViewById<RelativeLayout>(R.id.morecontainer).visibility=View.VISIBLE
                        mListViewAdapter = ListViewAdapter(t.comment!!.data.subList(0,10), applicationContext)
                        this@ProductActivity.findViewById<ExpandListView>(R.id.comment_recycle).adapter = mListViewAdapter
                    }else{
                        this@ProductActivity.findViewById<RelativeLayout>(R.id.morecontainer).visibility=View.GONE
                        mListViewAdapter = ListViewAdapter(t.comment!!.data, applicationContext)
                        this@ProductActivity.findViewById<ExpandListView>(R.id.comment_recycle).adapter = mListViewAdapter
                    }

                    this@ProductActivity.findViewById<TextView>(R.id.commentcount).text = "评论(${t.comment!!.count})"
                    this@ProductActivity.findViewById<TextView>(R.id.commentpercent).text = "99%"
                }

                override fun onFinal() {
                    dialog!!.dismiss()
                }
            })
    }

    /**
     * The adapter loads each page's image when the banner asks for that position. Entries without
     * an imageUrl are left unloaded.
     */
    private fun injectBanner(banners: List<ProductBanner>) {
        findViewById<BannerView>(R.id.bannerView).setFitItemAdapter(object : BannerView.FitItemAdapter {
            override fun fitItemImage(imageView: ImageView, position: Int) {
                banners[position].imageUrl?.let {
                    imageLoader.load(imageView, it)
                }
            }
        })
        findViewById<BannerView>(R.id.bannerView).setData(banners)
    }

    /**
     * Creates the Product sent to the cart, holding the goods id and the default variant id. The
     * title joins name, keywords and brief with newlines and skips nulls, so name "A", keywords
     * null and brief "B" give "A\nB".
     */
    private fun injectDetail(info: ProductInfo,productId:String?) {
        goodsInfo = info
        product= Product()
        product?.let {
            it.id=info.id
            it.productId=productId
        }
        val title = StringBuilder()
        info.name?.let {
            title.append(it).append("\n")
        }
        info.keywords?.let {
            title.append(it).append("\n")
        }
        info.goods_brief?.let {
            title.append(it)
        }
        findViewById<AppCompatTextView>(R.id.tvProductName).text = title.toString()
        findViewById<TextView>(R.id.fahuodi).text = info.promotionDesc
        findViewById<AppCompatTextView>(R.id.marketprice).text = info.market_price

        // Assigning flags replaces every other paint flag, which is why anti-aliasing is switched
        // back on right after the strike-through is set.
        val paint: TextPaint = findViewById<AppCompatTextView>(R.id.marketprice).paint
        paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        paint.isAntiAlias = true

        if (limitFlag==0){
            info.price?.let {
                findViewById<AppCompatTextView>(R.id.tvProductPrice).text = getString(R.string.price, it)
            }
        }else{
            findViewById<AppCompatTextView>(R.id.tvProductPrice).text = getString(R.string.price, limitprice)
        }



        // Detail images are shown as a vertical list of URL strings through the registered image
        // binder.
        info.images?.let {

            val adapterMulti = MultiTypeAdapter()
            adapterMulti.register(String::class.java, ProductDetailImageViewBinder())
            val linearLayoutManager = LinearLayoutManager(applicationContext)
            findViewById<RecyclerView>(R.id.recycleview).layoutManager = linearLayoutManager
            adapterMulti.items = info.images!!
            findViewById<RecyclerView>(R.id.recycleview).adapter = adapterMulti
        }

    }

    /**
     * Builds a fresh sheet on every call. strings is padded to one empty label per specification
     * only while it is empty, so labels from an earlier opening survive unless the close icon or a
     * confirm cleared them.
     */
    private fun showPopupWindow(datas: List<SpecificationVo>?) {
        val count=datas!!.size
        //根据规格属性列表size大小设置默认文本
        if (strings.isEmpty()) for (i in 0 until count)
            strings.add(i,"")

        val mBottomSheetDialog = MyDialog(this, R.style.GoodDialog)
        mBottomSheetDialog.outDuration(100)
        mBottomSheetDialog.inDuration(100)
        mBottomSheetDialog.heightParam(ViewGroup.LayoutParams.WRAP_CONTENT)
        val v = LayoutInflater.from(this).inflate(R.layout.product_pop_items, null)
        mBottomSheetDialog.setContentView(v)

        val btnBuy = v.findViewById<TextView>(R.id.btn_buy_input_message)
        tv_shop_price = v.findViewById(R.id.tv_shop_price)
        tv_shop_attr = v.findViewById(R.id.tv_shop_attr)
        val rvList = v.findViewById<RecyclerView>(R.id.rv_list)
        product_image = v.findViewById(R.id.product_image)
        tv_shop_name = v.findViewById(R.id.tv_shop_name)
        val buyNumView = v.findViewById<GoodsCountMenu>(R.id.gvMenu)
        val dialogback=v.findViewById<ImageView>(R.id.iv_close)
        val layoutManager = AttrLayout(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        rvList.layoutManager = layoutManager
        // The adapter gets the same datas list the listener mutates, so notifyDataSetChanged
        // redraws the highlights.
        skuadapter = SkuAdapter(R.layout.product_items, datas)
        rvList.adapter = skuadapter

        btnBuy.setOnClickListener {
            setGoInput(1, mBottomSheetDialog)
        }
        buyNumView.setOnGoodsCountChangeListener(object : GoodsCountMenu.OnGoodsCountChangeListener {
            override fun onGoodsCountChanged(count: Int) {
                this@ProductActivity.productnumber=count
            }
        })
        // Clearing both selection stores here means the next opening starts with no labels and no
        // chosen ids.
        dialogback.setOnClickListener {
            resultmap.clear()
            strings.clear()
            mBottomSheetDialog.dismissImmediately()
        }


        // The header always starts with the goods defaults, even if a variant was matched earlier.
        // It only changes when attributeView matches again.
        Glide.with(this).load(goodsInfo?.list_pic_url).into(product_image!!);
        if (limitFlag==0){
            tv_shop_price!!.text = goodsInfo!!.price
        }else{
            tv_shop_price!!.text = limitprice
        }
        tv_shop_name!!.text = goodsInfo!!.name
        mBottomSheetDialog.show()

    }

    /**
     * One row per specification, each with a single-select tag layout of that specification's
     * values.
     */
    inner class SkuAdapter : BaseQuickAdapter<SpecificationVo, BaseViewHolder> {

        constructor(layoutResId: Int, data: List<SpecificationVo>?) : super(layoutResId, data) {}

        override fun convert(helper: BaseViewHolder, item: SpecificationVo) {
            val layout = helper.getView<TagFlowLayout>(R.id.rl_shop_section)
            val tvShopSection = helper.getView<TextView>(R.id.tv_xueduan)
            //设置单选
            layout.setMaxSelectCount(1)
            tvShopSection.setText(item.name)
            layout.adapter = object : TagAdapter<GoodsSpecificationVo>(item.valueList) {
                //重写返回数据布局
                override fun getView(parent: FlowLayout, position: Int, s: GoodsSpecificationVo): View {
                    val tv = LayoutInflater.from(mContext).inflate(R.layout.tag_item2, layout, false) as TextView
                    tv.text = s.value

                    // isFlag is recomputed by the select listener, so this shows what resultmap
                    // currently holds.
                    if (s.isFlag) {
                        tv.setBackgroundResource(R.drawable.spec_choice)
                        tv.setTextColor(this@ProductActivity.resources.getColor(R.color.main_color))
                    } else {
                        tv.setBackgroundResource(R.drawable.address_edit_button)
                        tv.setTextColor(this@ProductActivity.resources.getColor(R.color.settlement_item_text_color))
                    }
                    return tv
                }
            }
            // An empty set from deselecting is ignored, so the earlier choice stays in resultmap.
            // Otherwise the chosen value id is stored and the labels updated. Every isFlag is then
            // reset and set again only where a value's specification_id and id equal a map entry.
            // That match relies on each value carrying its parent specification's id.
            layout.setOnSelectListener { selectPosSet ->
                if (!selectPosSet.isEmpty()) {
                    for (position in selectPosSet) {
                        resultmap.put(item.specification_id,item.valueList.get(position!!).id)
                        attributeView(position,item)
                    }
                    for (i in 0 until this@ProductActivity.datas!!.size)
                        for(j in 0 until this@ProductActivity.datas!!.get(i).valueList!!.size)
                            this@ProductActivity.datas!!.get(i).valueList!!.get(j).isFlag = false
                    for(i in 0 until this@ProductActivity.datas!!.size){
                        for(j in 0 until this@ProductActivity.datas!!.get(i).valueList!!.size){
                            val oId=this@ProductActivity.datas!!.get(i).valueList!!.get(j).specification_id
                            val gId=this@ProductActivity.datas!!.get(i).valueList!!.get(j).id
                            for (entry in resultmap.entries) {
                                if (entry.key==oId && entry.value==gId) {
                                    this@ProductActivity.datas!!.get(i).valueList!!.get(j).isFlag = true
                                }
                            }
                        }
                    }

                    // Rebinding every row makes the tags pick up the new isFlag values.
                    this@ProductActivity.skuadapter!!.notifyDataSetChanged()
                }
            }
        }
    }
    //item设置的方法
    fun attributeView(position: Int,item: SpecificationVo){
        val resultList = ArrayList(resultmap.values)
        for (i in 0 until this@ProductActivity.datas!!.size){
            //遍历规格属性列表
            if (item.specification_id==this@ProductActivity.datas!!.get(i).specification_id){
                //如果点击的规格
                strings[i] = item.valueList.get(position).value
            }
        }
        val stringBuilder = StringBuilder()
        for (s in strings)
            if (s != "")
                stringBuilder.append(s).append(" ")
        tv_shop_attr!!.text = stringBuilder

        //规格属性全部选中，规格穷举
        if(this@ProductActivity.datas!!.size==resultList.size){
            productlist?.forEach { item ->
                val specIds=toIntList(item.goodsSpecificationIds!!.split("_"))
                if(specIds.size==resultList.size&&specIds.containsAll(resultList)){//显示方法，根据选中的goodList规格给初始默认值穷举
                    var price=item.price
                    if (limitFlag==0){
                        tv_shop_price!!.text =price
                    }else{
                        tv_shop_price!!.text =limitprice
                    }
                    this.checkedImageUrl="${item.picurl}"
                    Glide.with(this).load(item.picurl).into(product_image!!);
                    //布局改回默认颜色
                    goInput?.setBackgroundResource(R.color.user_normal_vip_color)
                    // The matched variant updates productid, which the stock check and settlement
                    // use, and also product, which is sent to the cart.
                    productid="${item.id}"
                    this.product!!.productId="${item.id}"
                    this.product!!.goodsnumber=productnumber
                    this.product!!.imageUrl = item.picurl
                    this.product!!.picurl = item.picurl
                    this.product!!.goodsSpecificationIds=item.goodsSpecificationIds

                }
            }
            // After a full pick, the detail page shows the "已选" label together with the chosen
            // values.
            this@ProductActivity.findViewById<TextView>(R.id.hascheck).text="已选"
            this@ProductActivity.findViewById<TextView>(R.id.choice_spec).text= stringBuilder
        }
    }
    //字符串转成integer数组
    fun toIntList(list:List<String>):List<Int>{
        val res= ArrayList<Int>()
        for (i in list.indices) {
            if(!TextUtils.isEmpty(list[i])) res.add(Integer.parseInt(list[i]))
        }
        return res;
    }



    /**
     * The guard stops only when nothing at all is chosen, so a partial pick goes through with the
     * default or last matched variant. Selections are cleared and the sheet dismissed before
     * routing.
     */
    private fun setGoInput(type: Int,mBottomSheetDialog:Dialog) {
        val resultList = ArrayList(resultmap.values)
        if (this.datas!!.size!=resultList.size && resultList.size==0){
            Toasts.show("请选择规格")
            return
        }
        //存在剪枝穷举判断
        this.productlist!!.forEach { item ->
            val specIdList=Arrays.asList(item.goodsSpecificationIds?.split("_"))
            if(specIdList.size==resultList.size){
                specIdList.containsAll(resultList)
            }
        }

        resultmap.clear()
        strings.clear()
        mBottomSheetDialog.dismiss()

        // If productid is set, the productList entry with that id is found, and its goodsnumber is
        // treated as stock. A quantity above stock shows a toast and stops. An empty productid
        // skips the check entirely.
        if (flag==0){
            if (!TextUtils.isEmpty(productid)){
                for (i in 0 until productlist!!.size){
                    var gId=productlist!!.get(i).id
                    if (productid.equals(gId,false) && !"".equals(gId)){
                        if (productlist!!.get(i).goodsnumber!!<this.productnumber){
                            Toasts.show("没有库存了")
                            return
                        }
                        buyNow()
                    }
                }

            }else{
                buyNow()
            }
        }else{
            if (!TextUtils.isEmpty(productid)){
                for (i in 0 until productlist!!.size){
                    var gId=productlist!!.get(i).id
                    if (productid.equals(gId,false) && !"".equals(gId)){
                        if (productlist!!.get(i).goodsnumber!!<this.productnumber){
                            Toasts.show("没有库存了")
                            return
                        }
                        // The quantity is copied again here because product may have been replaced
                        // since the last count change.
                        this.product?.goodsnumber=this.productnumber
                        addToCart()
                    }
                }

            }else{
                addToCart()
            }
        }



    }

    companion object {
        /**
         * Puts the id under the key that initData requires.
         */
        fun actionStart(context: Context, productId: String) {
            val starter = Intent(context, ProductActivity::class.java)
            starter.putExtra("extra_product_id", productId)
            context.startActivity(starter)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_product
    }

}
