/*
 * Contract for a startup step handed the Application to initialize.
 */
package unnamed;

import android.app.Application;

public interface AppInitializer {

    void initialize(Application application);
}
