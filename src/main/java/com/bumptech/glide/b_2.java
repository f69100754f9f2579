package com.bumptech.glide;

import androidx.annotation.NonNull;

/**
 * Transition options. Each static factory makes a new instance and applies one setting to it.
 */
public final class b_2<TranscodeType> extends TransitionOptions<b_2<TranscodeType>, TranscodeType> {
  @NonNull
  public static <TranscodeType> b_2<TranscodeType> j(@NonNull com.bumptech.glide.request.transition.ViewPropertyTransition.Animator transitionFactory) {
    return new b_2<TranscodeType>().transition(transitionFactory);
  }

  @NonNull
  public static <TranscodeType> b_2<TranscodeType> i(@NonNull com.bumptech.glide.request.transition.TransitionFactory<? super TranscodeType> options) {
    return new b_2<TranscodeType>().transition(options);
  }

  @NonNull
  public static <TranscodeType> b_2<TranscodeType> h(int resId) {
    return new b_2<TranscodeType>().transition(resId);
  }

  @NonNull
  public static <TranscodeType> b_2<TranscodeType> k() {
    return new b_2<TranscodeType>().dontTransition();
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
