/*
 * Lets the component obtain BidSuccessLogHolder from LoggingModule, which needs no other bindings
 * to build it.
 */
package com.solrivia.di;

import com.solrivia.mobile.logservice.bidSuccessLogHolder.BidSuccessLogHolder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class LoggingModule_ProvidesBidSuccessLogHolderFactory implements Factory<BidSuccessLogHolder> {
  private final LoggingModule module;

  public LoggingModule_ProvidesBidSuccessLogHolderFactory(LoggingModule module) {
    this.module = module;
  }

  // Each call asks the module for a holder anew; the component's DoubleCheck wrapper is what keeps
  // it to one instance.
  @Override
  public BidSuccessLogHolder get() {
    return providesBidSuccessLogHolder(module);
  }

  public static LoggingModule_ProvidesBidSuccessLogHolderFactory create(LoggingModule module) {
    return new LoggingModule_ProvidesBidSuccessLogHolderFactory(module);
  }

  // Rejects a null holder from the module with NullPointerException.
  public static BidSuccessLogHolder providesBidSuccessLogHolder(LoggingModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesBidSuccessLogHolder());
  }
}
