/*
 * Builds the Store<BuzzVideoAppState> from the video player, the set of middlewares, the starting
 * app state and an overlay provider by delegating to the BuzzVideoModule singleton. get() pulls a
 * value from each of the four Providers, left to right as the parameters are declared, and passes
 * them to the static providesStore. On an unwrapped factory, every call therefore runs the whole
 * chain again, including building the middleware set. DaggerBuzzVideoComponent wraps it in
 * DoubleCheck, so this happens once per component.
 */
package com.zenvitec.buzzvideo.di;

import com.zenvitec.buzzvideo.CustomOverlayProvider;
import com.zenvitec.buzzvideo.player.VideoPlayer;
import com.zenvitec.buzzvideo.redux.BuzzVideoAppState;
import com.zenvitec.buzzvideo.redux.Middleware;
import com.zenvitec.buzzvideo.redux.Store;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Set;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BuzzVideoModule_ProvidesStoreFactory implements Factory<Store<BuzzVideoAppState>> {
  private final Provider<VideoPlayer> playerProvider;

  private final Provider<Set<Middleware<BuzzVideoAppState>>> middlewareSetProvider;

  private final Provider<BuzzVideoAppState> initialBuzzVideoAppStateProvider;

  // The component fills this through InstanceFactory.createNullable, so get() may return null, and
  // the module method receives that null unchanged.
  private final Provider<CustomOverlayProvider<BuzzVideoAppState>> customOverlayProvider;

  public BuzzVideoModule_ProvidesStoreFactory(Provider<VideoPlayer> playerProvider,
      Provider<Set<Middleware<BuzzVideoAppState>>> middlewareSetProvider,
      Provider<BuzzVideoAppState> initialBuzzVideoAppStateProvider,
      Provider<CustomOverlayProvider<BuzzVideoAppState>> customOverlayProvider) {
    this.playerProvider = playerProvider;
    this.middlewareSetProvider = middlewareSetProvider;
    this.initialBuzzVideoAppStateProvider = initialBuzzVideoAppStateProvider;
    this.customOverlayProvider = customOverlayProvider;
  }

  @Override
  public Store<BuzzVideoAppState> get() {
    return providesStore(playerProvider.get(), middlewareSetProvider.get(), initialBuzzVideoAppStateProvider.get(), customOverlayProvider.get());
  }

  public static BuzzVideoModule_ProvidesStoreFactory create(Provider<VideoPlayer> playerProvider,
      Provider<Set<Middleware<BuzzVideoAppState>>> middlewareSetProvider,
      Provider<BuzzVideoAppState> initialBuzzVideoAppStateProvider,
      Provider<CustomOverlayProvider<BuzzVideoAppState>> customOverlayProvider) {
    return new BuzzVideoModule_ProvidesStoreFactory(playerProvider, middlewareSetProvider, initialBuzzVideoAppStateProvider, customOverlayProvider);
  }

  public static Store<BuzzVideoAppState> providesStore(VideoPlayer player,
      Set<Middleware<BuzzVideoAppState>> middlewareSet,
      BuzzVideoAppState initialBuzzVideoAppState,
      CustomOverlayProvider<BuzzVideoAppState> customOverlayProvider) {
    // Only the returned Store is null-checked; a null result throws NullPointerException with this
    // message.
    return Preconditions.checkNotNull(BuzzVideoModule.INSTANCE.providesStore(player, middlewareSet, initialBuzzVideoAppState, customOverlayProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
