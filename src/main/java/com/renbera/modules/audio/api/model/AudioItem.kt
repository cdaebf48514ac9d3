/*
 * Declares an audio item type with no fields that is Java Serializable.
 */
package com.renbera.modules.audio.api.model

import java.io.Serializable

class AudioItem : Serializable
