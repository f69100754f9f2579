package com.bumptech.glide;

import h.o0_2;

/**
 * Transition options. Each static factory makes a new instance and applies one setting to it.
 */
public final class b_2<TranscodeType> extends TransitionOptions<b_2<TranscodeType>, TranscodeType> {
  @o0_2
  public static <TranscodeType> b_2<TranscodeType> j(@o0_2 c7.j_2.a_2 transitionFactory) {
    return new b_2<TranscodeType>().g(transitionFactory);
  }

  @o0_2
  public static <TranscodeType> b_2<TranscodeType> i(@o0_2 c7.g_2<? super TranscodeType> options) {
    return new b_2<TranscodeType>().f(options);
  }

  @o0_2
  public static <TranscodeType> b_2<TranscodeType> h(int resId) {
    return new b_2<TranscodeType>().e(resId);
  }

  @o0_2
  public static <TranscodeType> b_2<TranscodeType> k() {
    return new b_2<TranscodeType>().b();
  }

  @Override
  public boolean equals(Object o) {
    // Equality requires this exact subclass on top of equal settings, and hashCode reuses the
    // parent's value to stay consistent.
    return o instanceof b_2<?> && super.equals(o);
  }

  @Override
  public int hashCode() {
    return super.hashCode();
  }
}
