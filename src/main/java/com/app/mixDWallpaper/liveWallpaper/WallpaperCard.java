/*
 * Holds one wallpaper entry: its name, path, uri, source kind, optional thumbnail and a visibility
 * flag. Name, path and uri can be replaced through setters, while thumbnail and source are fixed
 * at construction. Cards compare by path alone, saved state is looked up in LiveWallpaperRegistry,
 * and toJson writes the name, path and source kind.
 */
package com.app.mixDWallpaper.liveWallpaper;

import android.graphics.Bitmap;
import android.net.Uri;

import androidx.annotation.NonNull;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class WallpaperCard {
    public final static String TAG = "WallpaperCard";
    
    public enum SourceType {
        INTERNAL, EXTERNAL;
    }
    
    public String name, path;
    public Uri uri;
    public final Bitmap thumbnail;
    public final SourceType source;
    public boolean visible = true;
    
    /**
     * Assigns through the final setters, so no subclass override can run during construction.
     */
    public WallpaperCard(@NonNull String name, @NonNull String path, @NonNull Uri uri, @NonNull SourceType source, Bitmap thumbnail) {
        setName(name);
        setPath(path);
        setUri(uri);
        this.source = source;
        this.thumbnail = thumbnail;
    }
    
    /**
     * Only paths are compared; Objects.equals treats two null paths as equal, but anotherCard
     * itself must not be null.
     */
    public boolean hasSamePath(WallpaperCard anotherCard) {
        return Objects.equals(getPath(), anotherCard.getPath());
    }
    
    @NonNull public String getName() {
        return name;
    }
    
    @NonNull public String getPath() {
        return path;
    }
    
    public Bitmap getThumbnail() {
        return thumbnail;
    }
    
    @NonNull public SourceType getSource() {
        return source;
    }
    
    @NonNull public Uri getUri() {
        return uri;
    }
    
    public boolean isSaved() {
        return LiveWallpaperRegistry.contains(this);
    }
    
    public boolean isExternal() {
        return source == SourceType.EXTERNAL;
    }
    
    public boolean isVisible() {
        return visible;
    }
    
    /**
     * Hiding is one-way here: no method sets visible back to true, though the field is public.
     */
    public void hide() {
        visible = false;
    }
    
    public final void setName(@NonNull String name) {
        this.name = name;
    }
    
    public final void setPath(@NonNull String path) {
        this.path = path;
    }
    
    public final void setUri(@NonNull Uri uri) {
        this.uri = uri;
    }
    
    /**
     * Leaves out uri, thumbnail and visibility; for an EXTERNAL card named "Sea" at path "a/b"
     * this gives name "Sea", path "a/b" and type "EXTERNAL".
     */
    public JSONObject toJson() throws JSONException {

        JSONObject json = new JSONObject();
        
        json.put("name", getName());
        json.put("path", getPath());
        
        switch (getSource()) {
            case INTERNAL -> json.put("type", "INTERNAL");
            case EXTERNAL -> json.put("type", "EXTERNAL");
        }
        
        return json;
    }
}
