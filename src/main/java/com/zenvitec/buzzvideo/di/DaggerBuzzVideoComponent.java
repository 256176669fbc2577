/*
 * Wires the BuzzVideo dependency graph. The caller passes thirteen ready-made objects to the
 * nested Factory, which null-checks them and calls the private constructor. initialize then wraps
 * those objects in Providers and combines them into eleven middleware Providers, one player
 * Provider and one store Provider. inject hands the player and store to a BuzzVideoView or
 * VideoLandingActivity through the static methods of their members injectors. The player and store
 * are cached per component with DoubleCheck, so every get() on those two Providers within one
 * component returns the same object, while the middleware Providers are not wrapped that way.
 */
package com.zenvitec.buzzvideo.di;

import android.content.Context;

import com.zenvitec.buzzvideo.BuzzVideoView;
import com.zenvitec.buzzvideo.BuzzVideoView_MembersInjector;
import com.zenvitec.buzzvideo.CustomOverlayProvider;
import com.zenvitec.buzzvideo.VideoClickChecker;
import com.zenvitec.buzzvideo.VideoEventListener;
import com.zenvitec.buzzvideo.VideoRewardEventListener;
import com.zenvitec.buzzvideo.auth.VideoAuthManager;
import com.zenvitec.buzzvideo.domain.LandingBrowserUsecase;
import com.zenvitec.buzzvideo.domain.RequestClickAndFetchVideoItemUsecase;
import com.zenvitec.buzzvideo.domain.RequestEventUrlsUsecase;
import com.zenvitec.buzzvideo.domain.RequestRewardPostbackUsecase;
import com.zenvitec.buzzvideo.landing.VideoLandingActivity;
import com.zenvitec.buzzvideo.landing.VideoLandingActivity_MembersInjector;
import com.zenvitec.buzzvideo.landing.VideoLandingCaller;
import com.zenvitec.buzzvideo.middlewares.AudioFocusMiddleware;
import com.zenvitec.buzzvideo.middlewares.AudioFocusMiddleware_Factory;
import com.zenvitec.buzzvideo.middlewares.BackMiddleware_Factory;
import com.zenvitec.buzzvideo.middlewares.BenefitControllerMiddleware_Factory;
import com.zenvitec.buzzvideo.middlewares.CallingStateMiddleware;
import com.zenvitec.buzzvideo.middlewares.CallingStateMiddleware_Factory;
import com.zenvitec.buzzvideo.middlewares.ErrorHandlerMiddleware;
import com.zenvitec.buzzvideo.middlewares.ErrorHandlerMiddleware_Factory;
import com.zenvitec.buzzvideo.middlewares.EventCallbackMiddleware;
import com.zenvitec.buzzvideo.middlewares.EventCallbackMiddleware_Factory;
import com.zenvitec.buzzvideo.middlewares.LandingFullscreenMiddleware;
import com.zenvitec.buzzvideo.middlewares.LandingFullscreenMiddleware_Factory;
import com.zenvitec.buzzvideo.middlewares.PlayerMiddleware;
import com.zenvitec.buzzvideo.middlewares.PlayerMiddleware_Factory;
import com.zenvitec.buzzvideo.middlewares.RewardMiddleware;
import com.zenvitec.buzzvideo.middlewares.RewardMiddleware_Factory;
import com.zenvitec.buzzvideo.middlewares.TrackerMiddleware;
import com.zenvitec.buzzvideo.middlewares.TrackerMiddleware_Factory;
import com.zenvitec.buzzvideo.middlewares.VideoLoaderMiddleware;
import com.zenvitec.buzzvideo.middlewares.VideoLoaderMiddleware_Factory;
import com.zenvitec.buzzvideo.player.VideoPlayer;
import com.zenvitec.buzzvideo.player.exo.ExoVideoPlayer;
import com.zenvitec.buzzvideo.redux.BuzzVideoAppState;
import com.zenvitec.buzzvideo.redux.Middleware;
import com.zenvitec.buzzvideo.redux.Store;
import com.zenvitec.buzzvideo.util.AudioFocusChecker;
import com.zenvitec.buzzvideo.util.AudioFocusChecker_Factory;
import com.zenvitec.buzzvideo.util.AutoPlayChecker;
import com.zenvitec.buzzvideo.util.AutoPlayChecker_Factory;
import com.zenvitec.buzzvideo.util.CallingStateChecker;
import com.zenvitec.buzzvideo.util.CallingStateChecker_Factory;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.SetFactory;

import java.util.Set;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerBuzzVideoComponent implements BuzzVideoComponent {
  private Provider<Context> contextProvider;

  private Provider<ExoVideoPlayer.AdViewProvider> adViewProvider;

  // The first get() builds the player through BuzzVideoModule; later calls from the store factory,
  // the player middleware or the inject helpers return that same instance.
  private Provider<VideoPlayer> playerProvider;

  private Provider<VideoClickChecker> videoClickCheckerProvider;

  private Provider<VideoAuthManager> authManagerProvider;

  private Provider<PlayerMiddleware<BuzzVideoAppState>> playerMiddleware;

  private Provider<RequestRewardPostbackUsecase> requestRewardPostbackUsecaseProvider;

  private Provider<VideoRewardEventListener> videoRewardEventListenerProvider;

  private Provider<RewardMiddleware<BuzzVideoAppState>> rewardMiddleware;

  private Provider<RequestClickAndFetchVideoItemUsecase> requestClickAndFetchVideoItemUsecaseProvider;

  private Provider<VideoLoaderMiddleware<BuzzVideoAppState>> videoLoaderMiddleware;

  private Provider<RequestEventUrlsUsecase> requestEventUrlsUsecaseProvider;

  private Provider<TrackerMiddleware<BuzzVideoAppState>> trackerMiddleware;

  private Provider<LandingBrowserUsecase> landingBrowserUsecaseProvider;

  private Provider<VideoLandingCaller<BuzzVideoAppState>> videoLandingCallerProvider;

  private Provider<LandingFullscreenMiddleware> landingFullscreenMiddleware;

  private Provider<AudioFocusChecker> audioFocusChecker;

  private Provider<AudioFocusMiddleware<BuzzVideoAppState>> audioFocusMiddleware;

  private Provider<CallingStateChecker> callingStateChecker;

  private Provider<CallingStateMiddleware<BuzzVideoAppState>> callingStateMiddleware;

  private Provider<VideoEventListener> videoEventListenerProvider;

  private Provider<EventCallbackMiddleware<BuzzVideoAppState>> eventCallbackMiddleware;

  private Provider<ErrorHandlerMiddleware<BuzzVideoAppState>> errorHandlerMiddleware;

  private Provider<Set<Middleware<BuzzVideoAppState>>> middlewaresProvider;

  private Provider<BuzzVideoAppState> initialBuzzVideoAppState;

  private Provider<CustomOverlayProvider<BuzzVideoAppState>> customOverlayProvider;

  // Cached like the player: the first get() builds the middleware set and the store, and later
  // views and activities receive the same Store.
  private Provider<Store<BuzzVideoAppState>> storeProvider;

  // Kept as a plain field and also wrapped in videoLandingCallerProvider. The landing activity
  // receives this field and LandingFullscreenMiddleware receives the provider, and both hold the
  // same object passed to the factory.
  private final VideoLandingCaller<BuzzVideoAppState> videoLandingCaller;

  private DaggerBuzzVideoComponent(Context contextParam, BuzzVideoAppState initialBuzzVideoAppStateParam,
      RequestRewardPostbackUsecase requestRewardPostbackUsecaseParam,
      RequestClickAndFetchVideoItemUsecase requestClickAndFetchVideoItemUsecaseParam,
      RequestEventUrlsUsecase requestEventUrlsUsecaseParam,
      LandingBrowserUsecase landingBrowserUsecaseParam,
      CustomOverlayProvider<BuzzVideoAppState> customOverlayProviderParam,
      VideoClickChecker videoClickCheckerParam, VideoAuthManager authManagerParam,
      ExoVideoPlayer.AdViewProvider adViewProviderParam,
      VideoLandingCaller<BuzzVideoAppState> videoLandingCallerParam,
      VideoEventListener videoEventListenerParam,
      VideoRewardEventListener videoRewardEventListenerParam) {
    this.videoLandingCaller = videoLandingCallerParam;
    initialize(contextParam, initialBuzzVideoAppStateParam, requestRewardPostbackUsecaseParam, requestClickAndFetchVideoItemUsecaseParam, requestEventUrlsUsecaseParam, landingBrowserUsecaseParam, customOverlayProviderParam, videoClickCheckerParam, authManagerParam, adViewProviderParam, videoLandingCallerParam, videoEventListenerParam, videoRewardEventListenerParam);
  }

  // Callers obtain the Factory here and pass every dependency to its create method; the component
  // has no public constructor.
  public static BuzzVideoComponent.Factory factory() {
    return new Factory();
  }

  // Assignment order matters because each create call captures the current value of the fields it
  // is given. A field must be set before any later line passes it, or that factory would hold a
  // null Provider.
  private void initialize(final Context contextParam,
      final BuzzVideoAppState initialBuzzVideoAppStateParam,
      final RequestRewardPostbackUsecase requestRewardPostbackUsecaseParam,
      final RequestClickAndFetchVideoItemUsecase requestClickAndFetchVideoItemUsecaseParam,
      final RequestEventUrlsUsecase requestEventUrlsUsecaseParam,
      final LandingBrowserUsecase landingBrowserUsecaseParam,
      final CustomOverlayProvider<BuzzVideoAppState> customOverlayProviderParam,
      final VideoClickChecker videoClickCheckerParam, final VideoAuthManager authManagerParam,
      final ExoVideoPlayer.AdViewProvider adViewProviderParam,
      final VideoLandingCaller<BuzzVideoAppState> videoLandingCallerParam,
      final VideoEventListener videoEventListenerParam,
      final VideoRewardEventListener videoRewardEventListenerParam) {
    // InstanceFactory wraps an already-built object, and its get() returns that object each time.
    this.contextProvider = InstanceFactory.create(contextParam);
    this.adViewProvider = InstanceFactory.create(adViewProviderParam);
    this.playerProvider = DoubleCheck.provider(BuzzVideoModule_ProvidesPlayerFactory.create(contextProvider, adViewProvider));
    this.videoClickCheckerProvider = InstanceFactory.create(videoClickCheckerParam);
    this.authManagerProvider = InstanceFactory.create(authManagerParam);
    // AutoPlayChecker_Factory.create() is not stored in any field, so the checker this middleware
    // gets is a different object from the one injectBuzzVideoView builds with new.
    this.playerMiddleware = PlayerMiddleware_Factory.create(contextProvider, playerProvider, videoClickCheckerProvider, authManagerProvider, AutoPlayChecker_Factory.create());
    this.requestRewardPostbackUsecaseProvider = InstanceFactory.create(requestRewardPostbackUsecaseParam);
    this.videoRewardEventListenerProvider = InstanceFactory.create(videoRewardEventListenerParam);
    this.rewardMiddleware = RewardMiddleware_Factory.create(contextProvider, requestRewardPostbackUsecaseProvider, videoRewardEventListenerProvider);
    this.requestClickAndFetchVideoItemUsecaseProvider = InstanceFactory.create(requestClickAndFetchVideoItemUsecaseParam);
    this.videoLoaderMiddleware = VideoLoaderMiddleware_Factory.create(contextProvider, requestClickAndFetchVideoItemUsecaseProvider, authManagerProvider);
    this.requestEventUrlsUsecaseProvider = InstanceFactory.create(requestEventUrlsUsecaseParam);
    this.trackerMiddleware = TrackerMiddleware_Factory.create(requestEventUrlsUsecaseProvider);
    this.landingBrowserUsecaseProvider = InstanceFactory.create(landingBrowserUsecaseParam);
    this.videoLandingCallerProvider = InstanceFactory.create(videoLandingCallerParam);
    // Shares the click-and-fetch usecase, click checker and auth manager Providers with the player
    // and loader middlewares, so all of them use the same supplied objects.
    this.landingFullscreenMiddleware = LandingFullscreenMiddleware_Factory.create(contextProvider, requestClickAndFetchVideoItemUsecaseProvider, landingBrowserUsecaseProvider, videoLandingCallerProvider, videoClickCheckerProvider, authManagerProvider);
    this.audioFocusChecker = AudioFocusChecker_Factory.create(contextProvider);
    this.audioFocusMiddleware = AudioFocusMiddleware_Factory.create(audioFocusChecker);
    this.callingStateChecker = CallingStateChecker_Factory.create(contextProvider);
    this.callingStateMiddleware = CallingStateMiddleware_Factory.create(callingStateChecker);
    this.videoEventListenerProvider = InstanceFactory.create(videoEventListenerParam);
    this.eventCallbackMiddleware = EventCallbackMiddleware_Factory.create(videoEventListenerProvider);
    this.errorHandlerMiddleware = ErrorHandlerMiddleware_Factory.create(contextProvider);
    // builder(11, 0) presizes for eleven single-value providers and no collection providers,
    // matching the eleven addProvider calls that follow. Because the store Provider is cached,
    // this set is requested once per component, when the store is first built.
    this.middlewaresProvider = SetFactory.<Middleware<BuzzVideoAppState>>builder(11, 0).addProvider(playerMiddleware).addProvider(rewardMiddleware).addProvider(videoLoaderMiddleware).addProvider(trackerMiddleware).addProvider(landingFullscreenMiddleware).addProvider(BenefitControllerMiddleware_Factory.create()).addProvider(audioFocusMiddleware).addProvider(callingStateMiddleware).addProvider(eventCallbackMiddleware).addProvider(errorHandlerMiddleware).addProvider(BackMiddleware_Factory.create()).build();
    this.initialBuzzVideoAppState = InstanceFactory.create(initialBuzzVideoAppStateParam);
    // This is the only nullable wrapper, matching create, which checks every parameter except
    // customOverlayProvider; a null overlay provider reaches the store factory as null.
    this.customOverlayProvider = InstanceFactory.createNullable(customOverlayProviderParam);
    // The store's inputs include playerProvider, so building the store also builds the cached
    // player if it does not exist yet.
    this.storeProvider = DoubleCheck.provider(BuzzVideoModule_ProvidesStoreFactory.create(playerProvider, middlewaresProvider, initialBuzzVideoAppState, customOverlayProvider));
  }

  @Override
  public void inject(BuzzVideoView buzzVideoView) {
    injectBuzzVideoView(buzzVideoView);
  }

  @Override
  public void inject(VideoLandingActivity videoLandingActivity) {
    injectVideoLandingActivity(videoLandingActivity);
  }

  // On the first call, storeProvider.get() runs the store factory. That factory gets the player
  // first, building it, then the middleware set, whose player middleware holds that same player
  // Provider, and then builds the store. The next playerProvider.get() returns the player already
  // built. A second view from the same component gets the same store and player.
  private BuzzVideoView injectBuzzVideoView(BuzzVideoView instance) {
    BuzzVideoView_MembersInjector.injectStore(instance, storeProvider.get());
    BuzzVideoView_MembersInjector.injectPlayer(instance, playerProvider.get());
    // Built with new instead of from a Provider, so each injected view gets its own checker.
    BuzzVideoView_MembersInjector.injectAutoPlayChecker(instance, new AutoPlayChecker());
    return instance;
  }

  private VideoLandingActivity injectVideoLandingActivity(VideoLandingActivity instance) {
    // The player is requested before the store here, the reverse of the view path. Both are
    // cached, so either order yields the same two objects.
    VideoLandingActivity_MembersInjector.injectPlayer(instance, playerProvider.get());
    VideoLandingActivity_MembersInjector.injectStore(instance, storeProvider.get());
    VideoLandingActivity_MembersInjector.injectVideoLandingCaller(instance, videoLandingCaller);
    return instance;
  }

  // The null checks run before the constructor, so a missing dependency fails in create with
  // NullPointerException instead of later, when a Provider is read. customOverlayProvider is the
  // one parameter left unchecked.
  private static final class Factory implements BuzzVideoComponent.Factory {
    @Override
    public BuzzVideoComponent create(Context context,
        BuzzVideoAppState initialBuzzVideoAppState,
        RequestRewardPostbackUsecase requestRewardPostbackUsecase,
        RequestClickAndFetchVideoItemUsecase requestClickAndFetchVideoItemUsecase,
        RequestEventUrlsUsecase requestEventUrlsUsecase,
        LandingBrowserUsecase landingBrowserUsecase,
        CustomOverlayProvider<BuzzVideoAppState> customOverlayProvider,
        VideoClickChecker videoClickChecker, VideoAuthManager authManager,
        ExoVideoPlayer.AdViewProvider adViewProvider,
        VideoLandingCaller<BuzzVideoAppState> videoLandingCaller,
        VideoEventListener videoEventListener,
        VideoRewardEventListener videoRewardEventListener) {
      Preconditions.checkNotNull(context);
      Preconditions.checkNotNull(initialBuzzVideoAppState);
      Preconditions.checkNotNull(requestRewardPostbackUsecase);
      Preconditions.checkNotNull(requestClickAndFetchVideoItemUsecase);
      Preconditions.checkNotNull(requestEventUrlsUsecase);
      Preconditions.checkNotNull(landingBrowserUsecase);
      Preconditions.checkNotNull(videoClickChecker);
      Preconditions.checkNotNull(authManager);
      Preconditions.checkNotNull(adViewProvider);
      Preconditions.checkNotNull(videoLandingCaller);
      Preconditions.checkNotNull(videoEventListener);
      Preconditions.checkNotNull(videoRewardEventListener);
      return new DaggerBuzzVideoComponent(context, initialBuzzVideoAppState, requestRewardPostbackUsecase, requestClickAndFetchVideoItemUsecase, requestEventUrlsUsecase, landingBrowserUsecase, customOverlayProvider, videoClickChecker, authManager, adViewProvider, videoLandingCaller, videoEventListener, videoRewardEventListener);
    }
  }
}
