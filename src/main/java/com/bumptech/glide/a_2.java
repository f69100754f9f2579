package com.bumptech.glide;

import android.content.Context;

import imageloading.RequestManagerImpl;

import com.bumptech.glide.manager.RequestManagerTreeNode;

import h.o0_2;

/**
 * Factory through which Glide's request manager retriever builds every request manager, here
 * always as RequestManagerImpl.
 */
public final class a_2 implements com.bumptech.glide.manager.RequestManagerRetriever.RequestManagerFactory {
  @Override
  @o0_2
  public com.bumptech.glide.RequestManager build(
      @o0_2 Glide glide,
      @o0_2 com.bumptech.glide.manager.Lifecycle lifecycle,
      @o0_2 RequestManagerTreeNode requestManagerTreeNode,
      @o0_2 Context context) {
    return new RequestManagerImpl(glide,lifecycle,requestManagerTreeNode,context);
  }
}
