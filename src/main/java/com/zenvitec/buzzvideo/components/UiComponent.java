package com.zenvitec.buzzvideo.components;

/**
 * A piece of the video screen: it adds its own view to a container, and follows the store between
 * registerStore and releaseStore. Java, so Kotlin callers may read the id as containerId.
 */
public interface UiComponent {
    /**
     * The id of the view this component added, for constraining it in the container.
     */
    int getContainerId();

    /**
     * Pair this with releaseStore, or the store keeps the subscription.
     */
    void registerStore();

    void releaseStore();
}
