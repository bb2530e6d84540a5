/*
 * Mutable holder for one video's fields, filled through setters while a media-store row is read
 * and read back through getters when the row is shown or played.
 */
package com.talvaza.saxvideoplayer;

/**
 * One video of the media store. The name and the title are one value: the search sets the title,
 * the player reads the name and the adapters read the title. The folder name is the bucket's
 * display name.
 */
public class VideoItem {
    /**
     * The file location from the DATA column, which VideoSearchState hands to the video player as
     * the "path" extra.
     */
    private String path;
    private String name;
    private String bucketName;
    private String bucketId;
    private String folderPath;
    private String dataPath;
    private boolean selected;
    private boolean checked;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return name;
    }

    /**
     * Writes the same field as setName, so whichever of the two runs last decides both getName and
     * getTitle.
     */
    public void setTitle(String title) {
        this.name = title;
    }

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    /**
     * Reads bucketName as well, so setBucketName is the only way to change the folder name.
     */
    public String getFolderName() {
        return bucketName;
    }

    public void setBucketId(String bucketId) {
        this.bucketId = bucketId;
    }

    public void setFolderPath(String folderPath) {
        this.folderPath = folderPath;
    }

    public void setDataPath(String dataPath) {
        this.dataPath = dataPath;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
