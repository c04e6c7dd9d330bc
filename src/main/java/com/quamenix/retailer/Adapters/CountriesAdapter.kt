/*
 * Lists CountrycodeTB rows with a decrypted name, dialling code and a flag image loaded from
 * assets. A tap on the row's lytClickCountry passes the adapter position to itemClick. addList
 * replaces the whole contents of mList and redraws every row.
 */
package com.quamenix.retailer.Adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quamenix.retailer.R
import com.quamenix.retailer.Room.CountrycodeTB
import com.quamenix.retailer.Utils.Utils
import kotlinx.android.synthetic.main.country_list_item_raw.view.*

class CountriesAdapter(
    val mList: ArrayList<CountrycodeTB>,
    var itemClick: (Int) -> Unit
) : RecyclerView.Adapter<CountriesAdapter.MyHolder>() {

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        @SuppressLint("SetTextI18n")
        fun bindData(mListItem: CountrycodeTB) {
            // Name and code are stored encrypted; the flag asset is named after the country.
            val mName = Utils.decrypt(mListItem.countryName)
            itemView.txtCountryName.text = mName
            // The plus sign is put before the decrypted code, so a decrypted "91" shows as "+91".
            itemView.txtCountryCode.text = "+" + Utils.decrypt(mListItem.code)
            // The flag file name is the decrypted name plus ".png", so the asset file must carry
            // the country name exactly as it decrypts.
            Utils.openImageInAssets(itemView.context, "$mName.png", itemView.imgCountryFlag)
            itemView.lytClickCountry.setOnClickListener {
                itemClick(adapterPosition)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.country_list_item_raw, parent, false)
        return MyHolder(view)
    }

    // Clears and refills the same list object the adapter holds, then calls notifyDataSetChanged
    // to rebind all rows, because no single position is tracked.
    fun addList(mUpdateList: ArrayList<CountrycodeTB>) {
        mList.clear()
        mList.addAll(mUpdateList)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        holder.bindData(mList[position])
    }
}
