/*
 * Sets spacing around home-list items by how many grid spans each one covers. Full-width items get
 * offsets based on their MultiTypeAdapter view type. Two-span items are split into two columns
 * with half spacing between them. One-span items get only a top gap. Sides left unset stay at
 * zero.
 */
package com.gardetro.wuye.ui.recyclerview.decoration

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.gardetro.wuye.bean.NewProductList
import com.gardetro.wuye.bean.SeckillProductList
import com.gardetro.wuye.bean.Shop
import com.gardetro.wuye.utils.dp
import com.orhanobut.logger.Logger

import me.drakeet.multitype.MultiTypeAdapter

class HomeItemDecoration(private var gridLayoutManager: GridLayoutManager, spacing: Int): RecyclerView.ItemDecoration() {

	/**
	 * Copied once at construction, so a later change to the layout manager's span count is not
	 * seen here.
	 */
	private var spanCount = gridLayoutManager.spanCount
	private var space = spacing

	override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
		val pos = parent.getChildAdapterPosition(view)
		val spanSize = gridLayoutManager.spanSizeLookup.getSpanSize(pos)
		// Branches are tried in order, so when spanCount is 2, a two-span item takes the
		// full-width branch.
		when (spanSize) {
			spanCount -> parent.adapter?.let {
				// This cast throws if the adapter is not a MultiTypeAdapter.
				it as MultiTypeAdapter
				val shopType = it.typePool.firstIndexOf(Shop::class.java)
				val newProductType = it.typePool.firstIndexOf(NewProductList::class.java)
				val seckillType = it.typePool.firstIndexOf(SeckillProductList::class.java)
				when (it.getItemViewType(pos)) {
					newProductType, seckillType -> {
						outRect.left = space
						outRect.top = 10.dp
					}
					shopType -> {}
					else -> {
						outRect.top = space
						outRect.left = space
						outRect.right = space
					}
				}
				// Only the last adapter item gets bottom space.
				if (pos == it.itemCount - 1){
					outRect.bottom = space
				}
			}
			2 -> {
				val spanIndex = gridLayoutManager.spanSizeLookup.getSpanIndex(pos, spanCount)
				outRect.top = space
				when (spanIndex) {
					0 -> {
						outRect.left = space
						// With space 15, the left column gets left 15 and right 7 (7.5 truncated),
						// and the right column mirrors this. The gap between the two columns is
						// then 14.
						outRect.right = (space/2f).toInt()
					}
					else -> {
						outRect.left = (space/2f).toInt()
						outRect.right = space
					}
				}
				parent.adapter?.let {
					when {
						spanIndex == spanSize && pos == it.itemCount - 1 -> {
							outRect.bottom = space
						}
						spanIndex == 0 && pos == it.itemCount - 2 -> {
							outRect.bottom = space
						}
						spanIndex == spanSize && pos == it.itemCount - 1 -> {
							outRect.bottom = space
						}
					}
				}
			}
			1 -> {
				Logger.e("pos:$pos , spanIndex : ${gridLayoutManager.spanSizeLookup.getSpanIndex(pos, spanCount)}")
				outRect.top = 10.dp
			}
			else -> {}
		}
	}

	override fun equals(other: Any?) = other is HomeItemDecoration
	override fun hashCode() = 255
}
