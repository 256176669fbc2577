/*
 * Marks bindings that exist once per BuzzVideoComponent instance, retained at runtime.
 */
package com.zenvitec.buzzvideo.di

import javax.inject.Scope
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class BuzzVideoScope
