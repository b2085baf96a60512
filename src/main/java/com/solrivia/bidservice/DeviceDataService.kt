package com.solrivia.bidservice

interface DeviceDataService {
    suspend fun getDeviceData(): DeviceData

    /**
     * Screen width and height in dp.
     */
    fun getScreenVirtualWidthAndHeight(): Pair<Int, Int>
}
