/*
 * Declares a class that implements ExoPlayer's Player.Listener interface.
 */
package com.dalritro.pipi.wallpaper.theme.tutoria

import com.google.android.exoplayer2.Player

class ThemeSetupVideoTutorialDialog1 : Player.Listener
