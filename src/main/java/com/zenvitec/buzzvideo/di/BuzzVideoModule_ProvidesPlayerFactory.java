/*
 * Builds the VideoPlayer for the dependency graph from an Android Context and an
 * ExoVideoPlayer.AdViewProvider by delegating to the BuzzVideoModule singleton. get() reads both
 * Providers on every call and hands the values to the static providesPlayer, so an unwrapped
 * factory yields a new player per call. DaggerBuzzVideoComponent wraps it in DoubleCheck to keep a
 * single one.
 */
package com.zenvitec.buzzvideo.di;

import android.content.Context;

import com.zenvitec.buzzvideo.player.VideoPlayer;
import com.zenvitec.buzzvideo.player.exo.ExoVideoPlayer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BuzzVideoModule_ProvidesPlayerFactory implements Factory<VideoPlayer> {
  private final Provider<Context> contextProvider;

  private final Provider<ExoVideoPlayer.AdViewProvider> adsViewProvider;

  public BuzzVideoModule_ProvidesPlayerFactory(Provider<Context> contextProvider,
      Provider<ExoVideoPlayer.AdViewProvider> adsViewProvider) {
    this.contextProvider = contextProvider;
    this.adsViewProvider = adsViewProvider;
  }

  @Override
  public VideoPlayer get() {
    return providesPlayer(contextProvider.get(), adsViewProvider.get());
  }

  public static BuzzVideoModule_ProvidesPlayerFactory create(Provider<Context> contextProvider,
      Provider<ExoVideoPlayer.AdViewProvider> adsViewProvider) {
    return new BuzzVideoModule_ProvidesPlayerFactory(contextProvider, adsViewProvider);
  }

  public static VideoPlayer providesPlayer(Context context,
      ExoVideoPlayer.AdViewProvider adsViewProvider) {
    // If the module returns null, this throws a NullPointerException with this message rather than
    // handing the null to callers.
    return Preconditions.checkNotNull(BuzzVideoModule.INSTANCE.providesPlayer(context, adsViewProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
