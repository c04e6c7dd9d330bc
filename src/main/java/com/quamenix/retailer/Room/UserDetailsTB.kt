package com.quamenix.retailer.Room

import com.quamenix.retailer.ApiClient.ApiResponseModels

// The logged-in user's row is the user Response itself, stored by UserDetailsDao.
typealias UserDetailsTB = ApiResponseModels.Response
