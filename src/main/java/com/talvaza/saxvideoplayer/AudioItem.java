/*
 * Plain mutable holder for one track's artist, title and file path; loadAudioFiles fills it from a
 * media store row, and the fragment reads it back when building the player intent.
 */
package com.talvaza.saxvideoplayer;

public class AudioItem {
    private String songArtist;
    private String songName;
    String path;

    public String getSongArtist() {
        return songArtist;
    }

    public String getSongName() {
        return songName;
    }

    public String getPath() {
        return path;
    }

    public void setSongArtist(String songArtist) {
        this.songArtist = songArtist;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
