/*
 * Supplies the AppData of the running app. AndroidAppDataService reads it from the package
 * manager.
 */
package com.solrivia.bidservice

interface AppDataService {
    fun getAppData(): AppData
}
