/*
 * Shared singleton RxJava Function: casts each item to ByteBuffer and returns
 * RestService._lambda$static$0 applied to it.
 */
package com.valvirex.sdk.module.rest;

import io.reactivex.functions.Function;

final class StaticInitFunction implements Function {
  private StaticInitFunction() {}

  private static final StaticInitFunction INSTANCE = new StaticInitFunction();

  public static Function getInstance() {
    return INSTANCE;
  }

  @Override
  public Object apply( Object data ) throws Exception {
    return RestService._lambda$static$0( (java.nio.ByteBuffer) data );
  }
}
