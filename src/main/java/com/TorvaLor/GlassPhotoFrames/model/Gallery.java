/*
 * Describes one picture offered for selection: either a bundled resource (imgRes) or a device
 * image with its id, path and last-modified time, plus its pixel size and a selection flag. It is
 * Parcelable so it can travel in an Intent or Bundle. The Parcel constructor must read fields in
 * exactly the order writeToParcel writes them.
 */
package com.TorvaLor.GlassPhotoFrames.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Gallery implements Parcelable {
    @SuppressWarnings("WeakerAccess")
    public static final Creator<Gallery> CREATOR = new Creator<Gallery>() {
        @Override
        public Gallery createFromParcel(Parcel in) {
            return new Gallery(in);
        }

        @Override
        public Gallery[] newArray(int size) {
            return new Gallery[size];
        }
    };
    private int imgId;
    private String imgPath;
    private long lastModified;
    public boolean isSelected;
    public int imgRes;
    public int width;
    public int height;

    /**
     * Resource-backed entry: imgId stays 0, imgPath stays null and lastModified stays 0.
     */
    public Gallery(int imgRes, int width, int height) {
        this.imgRes = imgRes;
        this.width = width;
        this.height = height;
    }

    public Gallery(int imgId, long lastModified, String path, int width, int height) {
        this.imgId = imgId;
        imgPath = path;
        this.lastModified = lastModified;
        this.width = width;
        this.height = height;
    }

    @SuppressWarnings("unused")
    protected Gallery(Parcel in) {
        imgId = in.readInt();
        imgPath = in.readString();
        lastModified = in.readLong();
        // The boolean is carried as a byte, with 1 for true and 0 for false.
        isSelected = in.readByte() != 0;
        imgRes = in.readInt();
        width = in.readInt();
        height = in.readInt();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(imgId);
        dest.writeString(imgPath);
        dest.writeLong(lastModified);
        dest.writeByte((byte) (isSelected ? 1 : 0));
        dest.writeInt(imgRes);
        dest.writeInt(width);
        dest.writeInt(height);
    }

    public int getImgId() {
        return imgId;
    }

    public String getImgPath() {
        return imgPath;
    }

    public long getLastModified() {
        return lastModified;
    }
}
