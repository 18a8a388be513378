// Stand-in for the player module's play request (the first commit doesn't hold the player module):
// what to play, a local file's path, or an address with its title.
package com.cyroza.liteav.play;

public class SuperPlayerModel {
    public String videoPath;
    public String url;
    public String title;
}
