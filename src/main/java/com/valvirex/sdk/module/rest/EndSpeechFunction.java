/*
 * Shared singleton RxJava Function: casts each item to ByteBuffer and returns
 * RestService._lambda$endSpeech$9 applied to it.
 */
package com.valvirex.sdk.module.rest;

import io.reactivex.functions.Function;

final class EndSpeechFunction implements Function {
  private EndSpeechFunction() {}

  private static final EndSpeechFunction INSTANCE = new EndSpeechFunction();

  public static Function getInstance() {
    return INSTANCE;
  }

  @Override
  public Object apply( Object data ) throws Exception {
    return RestService._lambda$endSpeech$9( (java.nio.ByteBuffer) data );
  }
}
