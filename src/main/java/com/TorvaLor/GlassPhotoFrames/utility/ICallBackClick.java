package com.TorvaLor.GlassPhotoFrames.utility;

/**
 * Click and long-click of a list item; the argument is the item.
 */
public interface ICallBackClick {
    void onClick(Object object);

    void onLongClick(Object object);
}
