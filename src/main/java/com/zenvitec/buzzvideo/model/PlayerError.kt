/*
 * Five player error categories as plain constants, carrying no data.
 */
package com.zenvitec.buzzvideo.model

enum class PlayerError {
    OUT_OF_MEMORY, REMOTE, RENDERER, SOURCE, UNEXPECTED
}
