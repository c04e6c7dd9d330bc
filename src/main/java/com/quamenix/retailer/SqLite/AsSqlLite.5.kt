package com.quamenix.retailer.SqLite

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteOpenHelper

import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.Utils.AppLog
import com.quamenix.retailer.Utils.Utils

/**
 * Local store for the lead cart, the category items and the last-update records. Most rows are
 * keyed by a serial together with sellerSr and isDirectConsumer.
 */
class AsSqlLite(context: Context,name: String, version:Int) : SQLiteOpenHelper(context,name, null,version) {

	


	 fun AddCategoryItemTb(mItem: ApiResponseModels.GroupItemsResponse.Response.ObjItemGroup.ObjItemLst,sellerSr: String,isDirectConsumer: String) {

		// Kotlin turns null + "" into the text "null". Blanking reSaleUnit first stores an empty
		// string instead, and packSize falls back to "0".
		if (mItem.reSaleUnit == null){
			mItem.reSaleUnit = ""
		}
		 
		
		if (mItem.packSize == null)
			mItem.packSize = "0"
		
			val db = this.writableDatabase
			var c: Cursor? = null
			try {
				val values = ContentValues()
				values.put("groupImgUrl",mItem.groupImgUrl+"")
				values.put("groupTBSr",mItem.groupTBSr+"")
				values.put("imgUrl",mItem.imgUrl+"")
				values.put("isSubscribe",mItem.isSubscribe+"")
				values.put("itemCode",mItem.itemCode+"")
				values.put("itemGroupName",mItem.itemGroupName+"")
				values.put("itemName","" + mItem.itemName)
				values.put("itemTbSr",mItem.itemTbSr)
				values.put("mrp",mItem.mrp+"")
				values.put("packName",mItem.packName+"")
				values.put("packSize",mItem.packSize+"")
				values.put("productId",mItem.productId+"")
				values.put("salePrice",mItem.salePrice+"")
				values.put("sizeName",mItem.sizeName+"")
				values.put("skuNo",mItem.skuNo+"")
				values.put("strskuNo",mItem.strskuNo+"")
				values.put("unit",mItem.unit+"")
				values.put("uom",mItem.uom+"")
				values.put("userID",mItem.userID+"")
				values.put("demandQty",mItem.demandQty+"")
				values.put("systemQty",mItem.systemQty+"")
				values.put("packQty",mItem.packQty+"")
				values.put("resalePrice",mItem.resalePrice+"")
				values.put("orderMinQty",Utils.removeDotQty(mItem.minOrderQty)+"")
				values.put("minDeliveryDays",mItem.minDeliveryDays+"")
				values.put("saleVol",mItem.saleVol+"")
				values.put("sellerSr",sellerSr)
				values.put("isDirectConsumer",isDirectConsumer)
				values.put("resaleUnit",mItem.reSaleUnit+"")
				values.put("refundDays",mItem.refundDays+"")
				values.put("refundDaysForResale",mItem.refundDaysForResale+"")

				AppLog.printLog("ItemForInsert",values)

				// The existence check uses the same three-column key as the update's where clause,
				// so this acts as an upsert.
				val sql = "SELECT itemTbSr FROM CategoryItemsTB where itemTbSr=? and sellerSr=? and isDirectConsumer=?"
				c = db.rawQuery(sql, arrayOf("${mItem.itemTbSr}",sellerSr,isDirectConsumer))


				if (c.moveToFirst()) {
					db.update("CategoryItemsTB", values, "itemTbSr=? and sellerSr=? and isDirectConsumer=?", arrayOf(mItem.itemTbSr,sellerSr,isDirectConsumer))
				} else {
					db.insert("CategoryItemsTB", null, values)
				}

			} catch (e: Exception) {
				e.printStackTrace()
			} finally {
				c!!.close()
			}
	
	}
	fun deleteLastUpdate(partySr:String,sellerSr:String,isDirectConsumer: String) {

		try {
			val db = this.writableDatabase
			var sql = "delete from LeadCheckLastUpdate where partySr=? and sellerSr=? and isDirectConsumer=?"
			db.execSQL(sql, arrayOf(partySr,sellerSr,isDirectConsumer))

		} catch (e: Exception) {
		}

	}

	fun insertLastUpdate(lstUpDate: String?,partySr: String,isDataAvailable:Boolean,sellerSr: String,isDirectConsumer: String) {
			// The row for this key is removed first, so the select below normally finds nothing
			// and the insert branch runs. The delete swallows its own errors.
			deleteLastUpdate(partySr,sellerSr,isDirectConsumer)

			val db = this.writableDatabase
			var c: Cursor? = null

			try {
				val values = ContentValues()
				values.put("lstUpDate", lstUpDate)
				values.put("partySr", partySr)
				// A Boolean put into ContentValues is bound as the integer 1 or 0.
				values.put("isDataAvailable",isDataAvailable)
				values.put("sellerSr", sellerSr)
				values.put("isDirectConsumer", isDirectConsumer)

				val sql = "SELECT partySr FROM LeadCheckLastUpdate where partySr=? and sellerSr=? and isDirectConsumer=?"
				c = db.rawQuery(sql, arrayOf(partySr,sellerSr,isDirectConsumer))


				if (c.moveToFirst()) {
					db.update("LeadCheckLastUpdate", values, "partySr=? and sellerSr=? and isDirectConsumer=?", arrayOf(lstUpDate,sellerSr,isDirectConsumer))
				} else {
					db.insert("LeadCheckLastUpdate", null, values)
				}

			} catch (e: Exception) {
				e.printStackTrace()
			} finally {
				c!!.close()
			}

	}

	@SuppressLint("Recycle")
	fun getLastUpdate(partySr: String,sellerSr: String,isDirectConsumer: String): Cursor? {
		try {
			val db = this.writableDatabase
			val query = "select lstUpDate,isDataAvailable from LeadCheckLastUpdate where partySr=? and sellerSr=? and isDirectConsumer=?"
			return db.rawQuery(query, arrayOf(partySr,sellerSr,isDirectConsumer))
		} catch (e: Exception) {
		} finally {

		}
		throw NullPointerException()
	}

	fun deleteLastUpdateAll() {

		try {
			val db = this.writableDatabase
			var sql = "delete from LeadCheckLastUpdate"
			db.execSQL(sql)

		} catch (e: Exception) {
		}

	}

	@SuppressLint("Recycle")
	fun getQtyLead(itemTbSr: String,partySr:String): Cursor? {
		AppLog.printLog("getQtyLead $itemTbSr $partySr")
		try {
			val db = this.writableDatabase
			// This overload filters by party as well as item. The cart upsert keys on ItemTbSr
			// alone, so at most one row per item exists across all parties.
			val query = "SELECT Type,Quantity,isSubscription,packQty,demandQty,systemQty,packName,totalprice,unit,deliveryDate FROM LeadMyCartTb where partySr=? and ItemTbSr=?"

			return db.rawQuery(query, arrayOf(partySr,itemTbSr))
		} catch (e: Exception) {
		} finally {

		}
		throw NullPointerException()
	}
	
	

	fun insertInLeadMyCart(
		type:String?,productId: String?, quantity: String?, price: String?, totalprice: String,
		discount: String?, startdate: String?, deliveriesCount: String?, repeatDay: String?, imgUrl: String?,
		productName: String?, isSubscription: String?, unit: String?, skuNo: String?, itemTbSr: String, deliveryDate: String?,
		mrp: String?, sizeName: String?, packName: String?, packSize: String?,
		packQty: String?, demandQty: String?, systemQty: String?
		,partySr:String?,userId:String?,orderMinQty:String?,minDeliveryDays: String?,saleVol: String?,resalePrice: String?,sellerSr: String?,isDirectConsumer: String?
	){

			val db = this.writableDatabase

			var c: Cursor? = null
			try {

				val values = ContentValues()
				values.put("Type", type)
				values.put("ProductId", productId)
				values.put("Quantity", quantity)
				values.put("price", price)
				values.put("totalprice", totalprice)
				values.put("Discount", discount)
				values.put("startdate", startdate)
				values.put("deliveriesCount", deliveriesCount)
				values.put("repeatDay", repeatDay)
				values.put("Imgurl", imgUrl)
				values.put("ProductName", productName)
				values.put("isSubscription", isSubscription)
				values.put("unit", unit)
				values.put("skuNo", skuNo)
				values.put("ItemTbSr", itemTbSr)
				values.put("deliveryDate", deliveryDate)
				values.put("mrp", mrp)
				values.put("sizeName", sizeName)
				values.put("packName", packName)
				values.put("packSize", packSize)
				values.put("packQty", packQty)
				values.put("demandQty", demandQty)
				values.put("systemQty", systemQty)
				values.put("partySr", partySr)
				values.put("userId", userId)
				values.put("orderMinQty",orderMinQty)
				// These columns use + "", so a null argument is stored as the text "null". The
				// columns above store SQL NULL instead.
				values.put("minDeliveryDays",minDeliveryDays+"")
				values.put("resalePrice",resalePrice+"")
				values.put("saleVol",saleVol+"")
				values.put("sellerSr",sellerSr+"")
				values.put("isDirectConsumer",isDirectConsumer+"")

				// The cart is keyed on ItemTbSr only. Saving the same item again replaces its row,
				// whatever partySr or sellerSr it has.
				val sql = "SELECT ItemTbSr FROM LeadMyCartTb where ItemTbSr=?"
				c = db.rawQuery(sql, arrayOf(itemTbSr))

				if (c.moveToFirst()) {

					db.update(
						"LeadMyCartTb",
						values,
						"ItemTbSr=?",
						arrayOf(itemTbSr)
					)
				} else {
					db.insert("LeadMyCartTb", null, values)
				}

			} catch (e: Exception) {
				e.printStackTrace()
			} finally {
				c!!.close()
			}

	}

	/**
	 * Returns null if opening the database or running the query fails. Otherwise the caller must
	 * close the cursor.
	 */
	fun  getMyCartAllDataLead():Cursor?  {
		var cursor: Cursor? = null
		try {

			val db = this.writableDatabase


			cursor = db.rawQuery("select * from LeadMyCartTb", null)
		} catch (e: Exception) {
		} finally {

		}
		return cursor
	}



	fun deleteLeadDb() {
		// Each property is read only for its side effect of clearing a table. Each one swallows
		// its own error, so the later deletes still run.
		deletePriceListLead
		deleteMyCartAllLead
		deleteCategoryProductItemLead
		deleteProductItemsLead
		deleteLastUpdateAll()

	}

	fun getDeleteMyCartRowLead(itemTbSr: String) {
		try {
			val db = this.writableDatabase
			db.execSQL("delete from LeadMyCartTb where ItemTbSr=?", arrayOf(itemTbSr))
		} catch (e: Exception) {
		}
	}

	fun rawIsExitsLead(itemTbSr: String): Boolean {

		val db = this.writableDatabase
		val c = db.rawQuery("select * from LeadMyCartTb where ItemTbSr=?", arrayOf(itemTbSr))
		if (c.count <= 0) {
			c.close()
			return false
		}

		c.close()
		return true
	}

	/**
	 * With no existing row, the insert creates a cart row with only these three columns set.
	 */
	fun getUpdateStartDeliveryDateLead(itemTbSr: String, startdate: String?
	,deliveryDate: String?) {

		val db = this.writableDatabase
		var c: Cursor? = null

		try {

			val values = ContentValues()

			values.put("ItemTbSr", itemTbSr)
			values.put("startdate", startdate)
			values.put("deliveryDate", deliveryDate)


			val sql = "SELECT ItemTbSr FROM LeadMyCartTb where ItemTbSr=?"
			c = db.rawQuery(sql, arrayOf(itemTbSr))

			if (c.moveToFirst()) {

				db.update("LeadMyCartTb", values, "ItemTbSr=?", arrayOf(itemTbSr))
			} else {
				db.insert("LeadMyCartTb", null, values)
			}

		} catch (e: Exception) {
			e.printStackTrace()
		} finally {
			c!!.close()
		}
	}

	// Reading this property clears the lead cart table.
	 val deleteMyCartAllLead: Unit
		get() {
		try {
			val db = this.writableDatabase
			db.execSQL("delete from LeadMyCartTb")

		} catch (e: Exception) {
		}
	}

 val deleteCategoryProductItemLead: Unit
	get() {
	try {
		val db = this.writableDatabase
		db.execSQL("delete from LeadCategoryTB")

	} catch (e: Exception) {
		}
	}
 val deleteProductItemsLead: Unit
	get() {
	try {
		val db = this.writableDatabase
		db.execSQL("delete from LeadCategoryItemsTB")

	} catch (e: Exception) {
		}
	}

	fun isGroupSrIsValid(userId: String,sellerSr: String?,isDirectConsumer: String?): Boolean {
		val db = this.writableDatabase
		val query = "SELECT userId FROM LeadMyCartTb where userId=? and sellerSr=? and isDirectConsumer=?"
		// A null sellerSr or isDirectConsumer becomes the text "null" here. That matches rows
		// written by insertInLeadMyCart with null arguments, since it stores them the same way.
		val c = db.rawQuery(query, arrayOf(userId,"$sellerSr","$isDirectConsumer"))
		if (c.count > 0) {
			c.close()
			return true
		}
		c.close()
		return false
	}

	@SuppressLint("Recycle")
	fun getQtyLead(ItemTbSr: String): Cursor?  {
		try {
			val db = this.writableDatabase
			val query = "SELECT Type,Quantity,isSubscription,packQty,demandQty,systemQty,packName,totalprice," +
					"unit,deliveryDate FROM LeadMyCartTb where ItemTbSr=?"
			return db.rawQuery(query, arrayOf(ItemTbSr))
		} catch (e: Exception) {

		} finally {

		}
		throw NullPointerException()
	}



	 /**
	  * The single result row always exists. On an empty table count(*) is 0 while both sums are
	  * NULL, which reads as 0 through getDouble or getInt.
	  */
	 fun SumAmountTotalItemCartLead(): Cursor? {
		try {
			return this.writableDatabase.rawQuery(
				"select sum(totalprice),count(*),sum(Quantity) from LeadMyCartTb",
				null
			)
		} catch (e: Exception) {
			// Any query failure reaches the caller as NullPointerException, and the original cause
			// is dropped.
			throw NullPointerException()
		}
	}


		}
