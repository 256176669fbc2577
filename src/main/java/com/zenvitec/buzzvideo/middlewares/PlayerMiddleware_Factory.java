/*
 * Builds PlayerMiddleware objects for any state type extending BuzzVideoAppStateContainer from
 * five collaborators held as Providers: a Context, a VideoPlayer, a click checker, an auth manager
 * and an auto-play checker. get pulls one value from each provider and hands them to newInstance,
 * which forwards them to the constructor in the same order.
 */
package com.zenvitec.buzzvideo.middlewares;

import android.content.Context;

import com.zenvitec.buzzvideo.VideoClickChecker;
import com.zenvitec.buzzvideo.auth.VideoAuthManager;
import com.zenvitec.buzzvideo.player.VideoPlayer;
import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer;
import com.zenvitec.buzzvideo.util.AutoPlayChecker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlayerMiddleware_Factory<T extends BuzzVideoAppStateContainer> implements Factory<PlayerMiddleware<T>> {
  private final Provider<Context> contextProvider;

  private final Provider<VideoPlayer> playerProvider;

  private final Provider<VideoClickChecker> videoClickCheckerProvider;

  private final Provider<VideoAuthManager> videoAuthManagerProvider;

  private final Provider<AutoPlayChecker> autoPlayCheckerProvider;

  public PlayerMiddleware_Factory(Provider<Context> contextProvider,
      Provider<VideoPlayer> playerProvider,
      Provider<VideoClickChecker> videoClickCheckerProvider,
      Provider<VideoAuthManager> videoAuthManagerProvider,
      Provider<AutoPlayChecker> autoPlayCheckerProvider) {
    this.contextProvider = contextProvider;
    this.playerProvider = playerProvider;
    this.videoClickCheckerProvider = videoClickCheckerProvider;
    this.videoAuthManagerProvider = videoAuthManagerProvider;
    this.autoPlayCheckerProvider = autoPlayCheckerProvider;
  }

  @Override
  public PlayerMiddleware<T> get() {
    // All five providers are asked again on each get, in declaration order. Whether successive
    // middlewares share the same VideoPlayer is up to the player provider, not this factory.
    return newInstance(contextProvider.get(), playerProvider.get(), videoClickCheckerProvider.get(), videoAuthManagerProvider.get(), autoPlayCheckerProvider.get());
  }

  /**
   * T is fixed by the caller and never checked at runtime, and this factory holds no value of type
   * T.
   */
  public static <T extends BuzzVideoAppStateContainer> PlayerMiddleware_Factory<T> create(
      Provider<Context> contextProvider, Provider<VideoPlayer> playerProvider,
      Provider<VideoClickChecker> videoClickCheckerProvider,
      Provider<VideoAuthManager> videoAuthManagerProvider,
      Provider<AutoPlayChecker> autoPlayCheckerProvider) {
    return new PlayerMiddleware_Factory<T>(contextProvider, playerProvider, videoClickCheckerProvider, videoAuthManagerProvider, autoPlayCheckerProvider);
  }

  public static <T extends BuzzVideoAppStateContainer> PlayerMiddleware<T> newInstance(
      Context context, VideoPlayer player, VideoClickChecker videoClickChecker,
      VideoAuthManager videoAuthManager, AutoPlayChecker autoPlayChecker) {
    return new PlayerMiddleware<T>(context, player, videoClickChecker, videoAuthManager, autoPlayChecker);
  }
}
