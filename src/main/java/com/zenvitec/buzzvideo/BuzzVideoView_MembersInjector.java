/*
 * Fills a BuzzVideoView's store, player and auto-play checker by writing straight into its fields,
 * so those fields must be reachable from this package and stay unset until injection runs.
 * injectMembers takes one value from each held Provider and passes it through the matching static
 * inject method. The static methods can also be called on their own with ready-made values, which
 * is how DaggerBuzzVideoComponent fills the view.
 */
package com.zenvitec.buzzvideo;

import com.zenvitec.buzzvideo.player.VideoPlayer;
import com.zenvitec.buzzvideo.redux.BuzzVideoAppState;
import com.zenvitec.buzzvideo.redux.Store;
import com.zenvitec.buzzvideo.util.AutoPlayChecker;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BuzzVideoView_MembersInjector implements MembersInjector<BuzzVideoView> {
  private final Provider<Store<BuzzVideoAppState>> storeProvider;

  private final Provider<VideoPlayer> playerProvider;

  private final Provider<AutoPlayChecker> autoPlayCheckerProvider;

  public BuzzVideoView_MembersInjector(Provider<Store<BuzzVideoAppState>> storeProvider,
      Provider<VideoPlayer> playerProvider, Provider<AutoPlayChecker> autoPlayCheckerProvider) {
    this.storeProvider = storeProvider;
    this.playerProvider = playerProvider;
    this.autoPlayCheckerProvider = autoPlayCheckerProvider;
  }

  public static MembersInjector<BuzzVideoView> create(
      Provider<Store<BuzzVideoAppState>> storeProvider, Provider<VideoPlayer> playerProvider,
      Provider<AutoPlayChecker> autoPlayCheckerProvider) {
    return new BuzzVideoView_MembersInjector(storeProvider, playerProvider, autoPlayCheckerProvider);
  }

  @Override
  public void injectMembers(BuzzVideoView instance) {
    // Order is store, then player, then checker; whether each get() builds a new object or returns
    // a cached one depends on how that Provider was made.
    injectStore(instance, storeProvider.get());
    injectPlayer(instance, playerProvider.get());
    injectAutoPlayChecker(instance, autoPlayCheckerProvider.get());
  }

  @InjectedFieldSignature("com.zenvitec.buzzvideo.BuzzVideoView.store")
  public static void injectStore(BuzzVideoView instance, Store<BuzzVideoAppState> store) {
    instance.store = store;
  }

  @InjectedFieldSignature("com.zenvitec.buzzvideo.BuzzVideoView.player")
  public static void injectPlayer(BuzzVideoView instance, VideoPlayer player) {
    instance.player = player;
  }

  @InjectedFieldSignature("com.zenvitec.buzzvideo.BuzzVideoView.autoPlayChecker")
  public static void injectAutoPlayChecker(BuzzVideoView instance, AutoPlayChecker autoPlayChecker) {
    instance.autoPlayChecker = autoPlayChecker;
  }
}
