package com.zenvitec.buzzvideo

import android.view.TextureView
import android.view.ViewGroup
import com.google.android.exoplayer2.SimpleExoPlayer

/** Reads a private field, to see what reached the player stand-in. */
fun Any.field(name: String): Any? = javaClass.getDeclaredField(name).apply { isAccessible = true }.get(this)

/** The stand-in SimpleExoPlayer inside the view's ExoVideoPlayer. */
val VideoHarness.exo: SimpleExoPlayer get() = view.player.field("player") as SimpleExoPlayer

/** The video surface laid out directly in this container. */
val ViewGroup.surface: TextureView get() = (0 until childCount).map(::getChildAt).filterIsInstance<TextureView>().single()

/** The view's own video surface. */
val VideoHarness.surface: TextureView get() = view.surface
