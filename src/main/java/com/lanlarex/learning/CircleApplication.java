/*
 * Runs app-wide setup when the application starts. It initializes the shared local photo manager,
 * then configures Volley with the debug flag, a parameter generator and the cache directory path,
 * and then starts the network requester.
 */
package com.lanlarex.learning;

import com.lanlarex.learning.bean.BaseParameterGenerator;
import com.lanlarex.learning.data.manager.LocalPhotoManager;
import com.syriro.core.BaseApplication;
import com.syriro.core.network.NetworkRequester;
import com.fennotix.volley.VolleyConfig;

public class CircleApplication extends BaseApplication {

    @Override
    protected void initialize() {
        LocalPhotoManager.getInstance().initialize();
        VolleyConfig.init(this, BuildConfig.DEBUG, new BaseParameterGenerator(), null, getCacheDir().getPath());
        NetworkRequester.INSTANCE.init();
    }
}
