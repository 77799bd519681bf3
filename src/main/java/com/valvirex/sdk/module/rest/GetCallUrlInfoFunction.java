/*
 * Shared singleton RxJava Function: casts each item to ByteBuffer and returns
 * RestService._lambda$getCallUrlInfo$5 applied to it.
 */
package com.valvirex.sdk.module.rest;

import io.reactivex.functions.Function;

final class GetCallUrlInfoFunction implements Function {
  private GetCallUrlInfoFunction() {}

  private static final GetCallUrlInfoFunction INSTANCE = new GetCallUrlInfoFunction();

  public static Function getInstance() {
    return INSTANCE;
  }

  @Override
  public Object apply( Object data ) throws Exception {
    return RestService._lambda$getCallUrlInfo$5( (java.nio.ByteBuffer) data );
  }
}
