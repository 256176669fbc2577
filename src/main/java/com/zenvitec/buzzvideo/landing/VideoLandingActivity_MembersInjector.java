/*
 * Fills the player, store and landing-caller fields of a VideoLandingActivity that already exists,
 * taking each value from its own Provider. The three providers are fixed at construction, either
 * directly or through create. injectMembers pulls one value from each provider and hands it to a
 * static setter for that field. The static setters can also be called alone with a value the
 * caller already holds, which skips the providers.
 */
package com.zenvitec.buzzvideo.landing;

import com.zenvitec.buzzvideo.player.VideoPlayer;
import com.zenvitec.buzzvideo.redux.BuzzVideoAppState;
import com.zenvitec.buzzvideo.redux.Store;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class VideoLandingActivity_MembersInjector implements MembersInjector<VideoLandingActivity> {

    private final Provider<VideoPlayer> playerProvider;
    private final Provider<Store<BuzzVideoAppState>> storeProvider;
    private final Provider<VideoLandingCaller<BuzzVideoAppState>> videoLandingCallerProvider;

    public VideoLandingActivity_MembersInjector(Provider<VideoPlayer> playerProvider,
                                                Provider<Store<BuzzVideoAppState>> storeProvider,
                                                Provider<VideoLandingCaller<BuzzVideoAppState>> videoLandingCallerProvider) {

        this.playerProvider = playerProvider;
        this.storeProvider = storeProvider;
        this.videoLandingCallerProvider = videoLandingCallerProvider;
    }

    public static MembersInjector<VideoLandingActivity> create(Provider<VideoPlayer> playerProvider,
                                                               Provider<Store<BuzzVideoAppState>> storeProvider,
                                                               Provider<VideoLandingCaller<BuzzVideoAppState>> videoLandingCallerProvider) {
        return new VideoLandingActivity_MembersInjector(playerProvider, storeProvider, videoLandingCallerProvider);
    }

    @Override
    public void injectMembers(VideoLandingActivity instance) {
        // The providers are asked in this order on every call. If one get call throws, the fields
        // after it keep whatever they held before.
        injectPlayer(instance, playerProvider.get());
        injectStore(instance, storeProvider.get());
        injectVideoLandingCaller(instance, videoLandingCallerProvider.get());
    }

    /**
     * The annotation names the activity field this setter writes. That field must be reachable
     * from this package for the direct assignment below to compile.
     */
    @InjectedFieldSignature("com.zenvitec.buzzvideo.landing.VideoLandingActivity.player")
    public static void injectPlayer(VideoLandingActivity instance, VideoPlayer player) {
        instance.player = player;
    }

    @InjectedFieldSignature("com.zenvitec.buzzvideo.landing.VideoLandingActivity.store")
    public static void injectStore(VideoLandingActivity instance, Store<BuzzVideoAppState> store) {
        instance.store = store;
    }

    @InjectedFieldSignature("com.zenvitec.buzzvideo.landing.VideoLandingActivity.videoLandingCaller")
    public static void injectVideoLandingCaller(VideoLandingActivity instance, VideoLandingCaller<BuzzVideoAppState> videoLandingCaller) {
        instance.videoLandingCaller = videoLandingCaller;
    }
}
