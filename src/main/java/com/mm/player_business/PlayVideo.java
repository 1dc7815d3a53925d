package com.mm.player_business;

/**
 * One video of the play list: its cover image and video url.
 */
public class PlayVideo {
    public String cover;
    public String videoUrl;
}
