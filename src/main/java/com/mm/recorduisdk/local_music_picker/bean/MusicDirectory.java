package com.mm.recorduisdk.local_music_picker.bean;

import com.mm.recorduisdk.recorder.model.MusicContent;

import java.util.List;
import java.util.Objects;

/**
 * A folder holding local tracks. MusicLoaderCallbacks builds one per row and groups the rows by
 * equality, so two directories with the same path are equal.
 */
public class MusicDirectory {
    public String path;
    public String name;
    public List<MusicContent> musicList;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        return o instanceof MusicDirectory && Objects.equals(path, ((MusicDirectory) o).path);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(path);
    }
}
