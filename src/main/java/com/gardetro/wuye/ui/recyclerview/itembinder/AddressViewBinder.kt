/*
 * Binds saved addresses with edit, delete and whole-row click actions. The listeners are attached
 * once per holder and read the address field at click time. After recycling, they therefore act on
 * the item bound most recently.
 */
package com.gardetro.wuye.ui.recyclerview.itembinder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.gardetro.wuye.R
import com.gardetro.wuye.bean.Address
import com.gardetro.wuye.ui.activity.EditAddressActivity

import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_address.*

import me.drakeet.multitype.ItemViewBinder

class AddressViewBinder(
	private val deleteBlock: (Address) -> Unit,
	private var clickBlock: () -> Unit
): ItemViewBinder<Address, AddressViewBinder.ViewHolder>() {

	override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
		val view = inflater.inflate(R.layout.item_address, parent, false)
		return ViewHolder(view, deleteBlock,clickBlock)
	}

	override fun onBindViewHolder(holder: ViewHolder, item: Address) {
		holder.bind(item)
	}

	class ViewHolder(
		override val containerView: View,
		deleteBlock: (Address) -> Unit,
		clickBlock: () -> Unit
	): RecyclerView.ViewHolder(containerView), LayoutContainer {

		private lateinit var address: Address

		private var fromwhich: Int = 0

		init {
			tvEdit.setOnClickListener {
				EditAddressActivity.actionStart(containerView.context,address)
			}
			tvDelete.setOnClickListener {
				// The deletion itself is left to the deleteBlock passed into the binder.
				deleteBlock(address)
			}
			address_item.setOnClickListener {
				// The row click passes no address to clickBlock.
				clickBlock()
			}
		}



		fun bind(address: Address) {
			this.address = address
			tvName.text = address.username
			tvPhone.text = address.telnumber
			// Name parts are joined with no separator and null parts are skipped. For example,
			// "A", null, "C", "D" gives "ACD".
			val sb = StringBuilder()
			address.provinceName?.let { sb.append(it) }
			address.cityName?.let { sb.append(it) }
			address.countyName?.let { sb.append(it) }
			address.detailInfo?.let { sb.append(it) }
			// Only the exact string "1" checks the box. Any other value, including null, clears
			// it.
			cbDefault.isChecked = address.isDefault == "1"
			tvAddress.text = sb.toString()
		}
	}
}
