/*
 * Binds the logging interfaces for the component. LogService is the DefaultLogService instance
 * Dagger builds, and BidSuccessLogHolderImpl is created directly. LoggingUtilsImpl receives both,
 * so it writes to the same singletons that CleanupManager later clears.
 */
package com.solrivia.di

import com.solrivia.mobile.logservice.DefaultLogService
import com.solrivia.mobile.logservice.LogService
import com.solrivia.mobile.logservice.LoggingUtils
import com.solrivia.mobile.logservice.LoggingUtilsImpl
import com.solrivia.mobile.logservice.bidSuccessLogHolder.BidSuccessLogHolder
import com.solrivia.mobile.logservice.bidSuccessLogHolder.BidSuccessLogHolderImpl
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class LoggingModule {

    /**
     * Provides LogService backed by the injected DefaultLogService
     */
    @Provides
    @Singleton
    fun providesLogService(defaultLogService: DefaultLogService): LogService {
        return defaultLogService
    }

    /**
     * Provides BidSuccessLogHolder singleton
     */
    @Provides
    @Singleton
    fun providesBidSuccessLogHolder(): BidSuccessLogHolder {
        // Built here rather than injected, so @Singleton is what keeps a single holder per
        // component.
        return BidSuccessLogHolderImpl()
    }

    /**
     * Provides LoggingUtils with injected dependencies
     */
    @Provides
    @Singleton
    fun provideLoggingUtils(
        logService: LogService,
        bidSuccessLogHolder: BidSuccessLogHolder
    ): LoggingUtils {
        return LoggingUtilsImpl(logService, bidSuccessLogHolder)
    }
}
