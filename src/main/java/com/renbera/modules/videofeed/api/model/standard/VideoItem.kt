/*
 * A serializable model type with no fields or behavior of its own.
 */
package com.renbera.modules.videofeed.api.model.standard

import java.io.Serializable

class VideoItem : Serializable
