package com.quamenix.retailer.ApiClient

import com.quamenix.retailer.Views.Base.BaseActivity

/** BaseActivity is abstract; the repositories need a real activity to cast their context to. */
class TestBaseActivity : BaseActivity()
