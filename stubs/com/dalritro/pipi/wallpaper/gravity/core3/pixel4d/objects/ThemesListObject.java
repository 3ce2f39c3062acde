// Stand-in for the 4D-theme renderer's theme entry (not in the project), which the real renderer reads from the JSON that
// unnamed.GravityJsonBuilder makes of a gravity wallpaper. GLSurfaceView4D takes the entry and hands it to no one, and the
// renderer's stand-in draws no layers, so the stand-in keeps nothing of it.
package com.dalritro.pipi.wallpaper.gravity.core3.pixel4d.objects;

import org.json.JSONObject;

public class ThemesListObject {
    public ThemesListObject(JSONObject theme) {
    }
}
