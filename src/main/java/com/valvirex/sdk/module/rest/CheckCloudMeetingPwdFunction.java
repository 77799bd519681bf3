/*
 * Shared singleton RxJava Function: casts each item to ByteBuffer and returns
 * RestService._lambda$checkCloudMeetingPwd$6 applied to it.
 */
package com.valvirex.sdk.module.rest;

import io.reactivex.functions.Function;

final class CheckCloudMeetingPwdFunction implements Function {
  private CheckCloudMeetingPwdFunction() {}

  private static final CheckCloudMeetingPwdFunction INSTANCE = new CheckCloudMeetingPwdFunction();

  public static Function getInstance() {
    return INSTANCE;
  }

  @Override
  public Object apply( Object data ) throws Exception {
    return RestService._lambda$checkCloudMeetingPwd$6( (java.nio.ByteBuffer) data );
  }
}
