/*
 * Shared singleton RxJava Function: casts each item to ByteBuffer and returns
 * RestService._lambda$createUser$2 applied to it.
 */
package com.valvirex.sdk.module.rest;

import io.reactivex.functions.Function;

final class CreateUserFunction implements Function {
  private CreateUserFunction() {}

  private static final CreateUserFunction INSTANCE = new CreateUserFunction();

  public static Function getInstance() {
    return INSTANCE;
  }

  @Override
  public Object apply( Object data ) throws Exception {
    return RestService._lambda$createUser$2( (java.nio.ByteBuffer) data );
  }
}
