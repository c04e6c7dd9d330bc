package com.quamenix.retailer.SqLite

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AsSqlLiteCartTest {

    // As OrderItemListActivity.insertItem stores an item and then reads it back before adding more.
    @Test
    fun cartRowIsWrittenAndReadBackAsTheOrderScreenDoes() {
        val mSqlite = AsSqlLite(RuntimeEnvironment.getApplication())
        assertFalse(mSqlite.rawIsExits("501"))

        mSqlite.insertInMyCart(
            "Online", "501", "2", "30", "60", "", "01-Jan-2027", "1", "", "milk.png", "Toned Milk", "0",
            "ltr", "SKU501", "501", "02-Jan-2027", "32", "500 ml", "Pouch", "1", "", "", "", "28", "0", "0", "0",
            "7", "0"
        )

        assertTrue(mSqlite.rawIsExits("501"))
        assertTrue(mSqlite.rawIsExitsOnline("501"))
        assertTrue(mSqlite.isDivisionSrIsValid("7", "0"))
        val qty = mSqlite.getQty("501")!!
        assertTrue(qty.moveToFirst())
        assertEquals("2", qty.getString(1))
        assertEquals("60", qty.getString(7))
        qty.close()

        // OrderItemListActivity clears the cart this way when it holds no row for the seller.
        mSqlite.deleteMyCartAll
        assertFalse(mSqlite.rawIsExits("501"))
    }
}
