/*
 * Process-wide holder for the optional feature plugins that the host app supplies. The app calls a
 * setter once it has a plugin, and IM code reads the matching getter when it needs that feature.
 * Nothing here creates a plugin, so each getter gives null until its setter has run, and a later
 * call replaces the earlier plugin.
 */
package com.cyroza.im.config.plugin;

import com.cyroza.im.plugin.location.IMMapPlugin;
import com.cyroza.im.plugin.qr.IMQrCodePlugin;
import com.cyroza.im.plugin.redenvelope.IMRedEnvelopePlugin;
import com.cyroza.im.plugin.share.IMSharePlugin;
import com.cyroza.im.plugin.videochat.ImVideoChatPlugin;
import com.cyroza.im.plugin.vtotext.IMVoiceToTextPlugin;

/**
 * Holds the plugins (scan, voice to text, map, share, video chat, red envelope) that the host app registers.
 * A plugin that was never set is null.
 */
public class IMPluginManager {

    /**
     * Built when the class loads, so getInstance never returns null and every caller shares one
     * set of plugin fields.
     */
    private static final IMPluginManager INSTANCE = new IMPluginManager();

    private IMQrCodePlugin qrCodePlugin;
    private IMVoiceToTextPlugin voiceToTextPlugin;
    private IMMapPlugin mapPlugin;
    private IMSharePlugin sharePlugin;
    private ImVideoChatPlugin videoChatPlugin;
    private IMRedEnvelopePlugin redEnvelopePlugin;

    public static IMPluginManager getInstance() {
        return INSTANCE;
    }

    public IMQrCodePlugin getQrCodePlugin() {
        return qrCodePlugin;
    }

    public void setQrCodePlugin(IMQrCodePlugin qrCodePlugin) {
        // Passing null clears the plugin, and later reads get null as if it had never been set.
        this.qrCodePlugin = qrCodePlugin;
    }

    public IMVoiceToTextPlugin getVoiceToTextPlugin() {
        return voiceToTextPlugin;
    }

    public void setVoiceToTextPlugin(IMVoiceToTextPlugin voiceToTextPlugin) {
        this.voiceToTextPlugin = voiceToTextPlugin;
    }

    public IMRedEnvelopePlugin getRedEnvelopePlugin() {
        return redEnvelopePlugin;
    }

    public void setRedEnvelopePlugin(IMRedEnvelopePlugin redEnvelopePlugin) {
        this.redEnvelopePlugin = redEnvelopePlugin;
    }

    public IMMapPlugin getMapPlugin() {
        return mapPlugin;
    }

    public void setMapPlugin(IMMapPlugin mapPlugin) {
        this.mapPlugin = mapPlugin;
    }

    public void setSharePlugin(IMSharePlugin sharePlugin) {
        this.sharePlugin = sharePlugin;
    }

    public ImVideoChatPlugin getVideoChatPlugin() {
        return videoChatPlugin;
    }

    public void setVideoChatPlugin(ImVideoChatPlugin videoChatPlugin) {
        this.videoChatPlugin = videoChatPlugin;
    }
}
