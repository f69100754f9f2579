/*
 * Makes Glide's request-manager factory return RequestManagerImpl, built from the glide instance,
 * lifecycle, tree node and context it receives, instead of a plain RequestManager.
 */
package com.bumptech.glide;

import android.content.Context;

import imageloading.RequestManagerImpl;

import com.bumptech.glide.manager.RequestManagerTreeNode;

import androidx.annotation.NonNull;

public final class GeneratedRequestManagerFactory implements com.bumptech.glide.manager.RequestManagerRetriever.RequestManagerFactory {
  @Override
  @NonNull
  public com.bumptech.glide.RequestManager build(
      @NonNull Glide glide,
      @NonNull com.bumptech.glide.manager.Lifecycle lifecycle,
      @NonNull RequestManagerTreeNode requestManagerTreeNode,
      @NonNull Context context) {
    return new RequestManagerImpl(glide,lifecycle,requestManagerTreeNode,context);
  }
}
