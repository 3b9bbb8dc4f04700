/*
 * Shows a vertical list of image URLs passed in through the fragment's arguments. newInstance
 * stores the list in a Bundle under "extra_detail_images". initWidgets registers a binder for
 * String items on a MultiTypeAdapter and attaches it to the recyclerView. initData reads the same
 * key back and hands the list to the adapter, so initWidgets has to run before initData.
 */
package com.gardetro.wuye.ui.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gardetro.wuye.R
import com.gardetro.wuye.base.BaseFragment
import com.gardetro.wuye.ui.recyclerview.itembinder.ProductDetailImageViewBinder
import me.drakeet.multitype.MultiTypeAdapter

/**
 * description: 产品详情,详情
 *
 */
class ProductDetailImagesFragment : BaseFragment() {

    /**
     * Lateinit, so setItems fails if it is called before initWidgets has created the adapter.
     */
    private lateinit var adapter: MultiTypeAdapter

    companion object {
        fun newInstance(images: ArrayList<String>): Fragment {
            val fragment =
                ProductDetailImagesFragment()
            val bundle = Bundle()
            // This key must match the one read in initData.
            bundle.putStringArrayList("extra_detail_images", images)
            fragment.arguments = bundle


            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_product_detail_images
    }

    override fun initWidgets() {
        adapter = MultiTypeAdapter()
        adapter.register(String::class.java,
            ProductDetailImageViewBinder()
        )
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
    }

    private fun setItems(items: List<String>) {
        adapter.items = items
        // The whole list is replaced at once, so every row is redrawn.
        adapter.notifyDataSetChanged()
    }

    override fun initData() {
        val bundle = arguments
        if (bundle != null) {
            // Arguments built by newInstance always carry this key, so the !! holds for fragments
            // created that way.
            setItems(bundle.getStringArrayList("extra_detail_images")!!)
        }
    }


}
