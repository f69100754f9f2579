package com.app.mixDWallpaper.liveWallpaper;

import android.graphics.Bitmap;
import android.net.Uri;

import h.o0_2;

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
     * The setters are final, so calling them here cannot run a subclass override before
     * construction finishes.
     */
    public WallpaperCard(@o0_2 String name, @o0_2 String path, @o0_2 Uri uri, @o0_2 SourceType source, Bitmap thumbnail) {
        setName(name);
        setPath(path);
        setUri(uri);
        this.source = source;
        this.thumbnail = thumbnail;
    }
    
    /**
     * Matches on path alone, so cards with different names, URIs or sources still count as the
     * same. Two null paths are equal. anotherCard itself must not be null.
     */
    public boolean hasSamePath(WallpaperCard anotherCard) {
        return Objects.equals(getPath(), anotherCard.getPath());
    }
    
    @o0_2 public String getName() {
        return name;
    }
    
    @o0_2 public String getPath() {
        return path;
    }
    
    public Bitmap getThumbnail() {
        return thumbnail;
    }
    
    @o0_2 public SourceType getSource() {
        return source;
    }
    
    @o0_2 public Uri getUri() {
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
     * One-way within this class: no method sets visible back to true.
     */
    public void hide() {
        visible = false;
    }
    
    public final void setName(@o0_2 String name) {
        this.name = name;
    }
    
    public final void setPath(@o0_2 String path) {
        this.path = path;
    }
    
    public final void setUri(@o0_2 Uri uri) {
        this.uri = uri;
    }
    
    /**
     * Only name, path and source go into the JSON. Uri, thumbnail and visibility are left out.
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
