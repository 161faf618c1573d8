/*
 * Mutable track record filled one setter at a time. No constructor takes values, so a new instance
 * holds 0, null and false until each field is set, and the setters accept any value unchecked.
 */
package com.ralnetra.zhendu.ui.activity.mymusic.utils;

/**
 * 音乐: one entry of the player's track list.
 */
public class Music {

    private int id;
    private String music_name;
    private String artist;
    private String path;
    private String img;
    /**
     * Longs, so sizes and lengths beyond int range fit; this class fixes no unit.
     */
    private long duration;
    private long filesize;
    private boolean record;
    private boolean isplay;

    public void setId(int id) {
        this.id = id;
    }

    public void setMusic_name(String music_name) {
        this.music_name = music_name;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setFilesize(long filesize) {
        this.filesize = filesize;
    }

    public void setRecord(boolean record) {
        this.record = record;
    }

    public void setIsplay(boolean isplay) {
        this.isplay = isplay;
    }
}
