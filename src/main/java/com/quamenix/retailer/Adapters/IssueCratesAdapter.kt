/*
 * Lists packaging-material rows with opening balance, quantity and closing balance, and lets the
 * user change a row's quantity with minus and plus buttons or by typing it into a dialog. Each
 * change goes to AddCratesActivity.getUpdateFromAdapter with the row index, the new quantity and a
 * code, 1 from the minus button and 2 from the plus button and the dialog. The adapter itself does
 * not write the new quantity into the list item; the shown number comes from inQty on each bind.
 */
package com.quamenix.retailer.Adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.R
import com.quamenix.retailer.Utils.Utils
import com.quamenix.retailer.Views.Activities.Crates.AddCratesActivity
import com.skydoves.elasticviews.ElasticButton
import com.skydoves.elasticviews.ElasticImageView

import java.util.ArrayList

class IssueCratesAdapter(
    var mList: ArrayList<ApiResponseModels.UnloadingPackagingMatrialModel>,
    var activity: AddCratesActivity,
    var itemClick: (Int) -> Unit
) :
    RecyclerView.Adapter<IssueCratesAdapter.MyHolder>() {

    var mOldDate = ""
    var mIndex = -1

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindData(mListItem: ApiResponseModels.UnloadingPackagingMatrialModel, pos: Int) {
            with(itemView) {
                mListItem.inQty
                // A null opening quantity is filled with "0" on the item itself, so it stays set
                // for later binds and for any other reader of the list.
                if (mListItem.openingQty == null)
                    mListItem.openingQty = "0"
                mListItem.closingBalance
                with(mListItem) {
                    itemView.findViewById<TextView>(R.id.txtItemName).text = itemName
                    itemView.findViewById<TextView>(R.id.txtOpenBalance).text = Utils.removeDotQty(openingQty)
                    itemView.findViewById<TextView>(R.id.edtQty).text = "$inQty"
                    itemView.findViewById<TextView>(R.id.txtCloseBalance).text = "$closingBalance"
                }
                findViewById<ElasticImageView>(R.id.imgDecrease).setOnClickListener {
                    // The current quantity is parsed back from the shown text, so that text must
                    // be an integer; at 0 the tap does nothing, which keeps the value from going
                    // below 0.
                    var mCurQty = itemView.findViewById<TextView>(R.id.edtQty).text.toString().toInt()
                    if (mCurQty > 0) {
                        mCurQty -= 1
                        activity.getUpdateFromAdapter(
                            pos,
                            mCurQty,
                            1
                        )
                    }
                }
                findViewById<TextView>(R.id.edtQty).setOnClickListener {
                    crtQuantityDialog(
                        itemView.context,
                        itemView.findViewById<TextView>(R.id.edtQty).text.toString().trim(),
                        pos
                    )
                }
                findViewById<ElasticImageView>(R.id.imgIncrease).setOnClickListener {
                    // No upper limit is applied here: 7 becomes 8 and is passed on with code 2.
                    var mCurQty = itemView.findViewById<TextView>(R.id.edtQty).text.toString().toInt()
                    mCurQty += 1

                    activity.getUpdateFromAdapter(
                        pos,
                        mCurQty,
                        2
                    )
                }

            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        return MyHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_issue_crates_raw, parent, false)
        )
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        holder.bindData(mList[position], position)
    }

    fun addList(mObj: ArrayList<ApiResponseModels.UnloadingPackagingMatrialModel>) {
        var size = mList.size
        mList.addAll(mObj)
        // Appends rather than replaces: with 3 rows and 2 new ones, positions 3 and 4 are reported
        // as inserted.
        notifyItemRangeInserted(size, mObj.size)
    }
    fun selectPosition(pos:Int){
        mIndex=pos
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    private fun crtQuantityDialog(context: Context, qty: String, pos: Int) {
        var dialog = Utils.MyCustomDialog(
            context, R.layout.dialog_change_quantity_view
        )
        // The soft input mode is set before show so the keyboard opens together with the dialog
        // for the focused quantity field.
        dialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        dialog.show()

        dialog.findViewById<EditText>(R.id.edtQuantity).requestFocus()
        // A quantity of "0" leaves the field empty for a fresh entry; any other value is prefilled
        // and the cursor placed after it.
        if (qty != "0") {
            dialog.findViewById<EditText>(R.id.edtQuantity).setText(qty)
        }
        dialog.findViewById<EditText>(R.id.edtQuantity)
            .setSelection(dialog.findViewById<EditText>(R.id.edtQuantity).text!!.length)

        dialog.findViewById<ElasticButton>(R.id.btnCancel).setOnClickListener {
            dialog.dismiss()
        }
        dialog.findViewById<ElasticButton>(R.id.btnSubmit).setOnClickListener {
            val edtQuantity = dialog.findViewById<EditText>(R.id.edtQuantity)

            // Checks run in order: blank is refused, then any entry of two or more characters
            // starting with 0 such as "05", then a plain "0"; only an entry like "12" closes the
            // dialog and is passed on as 12 with code 2.
            if (edtQuantity.text!!.isBlank()) {
                showToast(context, "Please Enter Quantity")
            } else if (edtQuantity.text.toString().length > 1 && edtQuantity.text.toString().trim()
                    .startsWith("0")
            ) {
                showToast(context, "Oops!! Starting will not from 0.")
                return@setOnClickListener
            } else if (edtQuantity.text.toString().trim().equals("0", ignoreCase = true)) {
                showToast(context, "Please enter more than 0 value")
            } else {
                dialog.dismiss()
                activity.getUpdateFromAdapter(
                    pos,
                    edtQuantity.text.toString().trim().toInt(),
                    2
                )
            }
        }
    }

    fun showToast(context: Context, msg: String) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }

}
