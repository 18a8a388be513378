/*
 * Background task that restores plugin state and then initializes plugins off the main thread.
 * After both steps finish, onPostExecute requests all plugins on the main thread.
 */
package com.cyroza.ecmall.core.gh5;

import android.os.AsyncTask;

import com.cyroza.ecmall.core.hybrid.IPluginManager;

final class PluginInitializer$1 extends AsyncTask<Void, Void, Void> {
    final IPluginManager pluginManager;

    PluginInitializer$1(IPluginManager pluginManager) {
        this.pluginManager = pluginManager;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        pluginManager.restorePluginState();
        pluginManager.initPlugin();
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        pluginManager.requestAllPlugin();
    }
}
