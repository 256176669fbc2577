/*
 * Lists the two template kinds, Vertical and Landscape.
 */
package com.zenvitec.buzzvideo.redux

enum class TemplateType {
    Vertical, Landscape
}
