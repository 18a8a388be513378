// Stand-in for the VAP animation player's config of an animation (see AnimView.java): its size
// and frames, as the file would give them.
package com.tencent.qgame.animplayer;

public class AnimConfig {
    public int width;
    public int height;
    public int totalFrames;
    public int fps;
}
