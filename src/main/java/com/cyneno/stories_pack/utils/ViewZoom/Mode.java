/*
 * Lists the touch states NONE, DRAG and ZOOM held in Zooming's static mode field.
 */
package com.cyneno.stories_pack.utils.ViewZoom;

public enum Mode{NONE, DRAG, ZOOM}
