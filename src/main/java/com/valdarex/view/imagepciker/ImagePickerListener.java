/*
 * Callback contract through which a picker line view reports the image or video chosen and its
 * index.
 */
package com.valdarex.view.imagepciker;

import app.core.media.ImageItem;
import app.core.media.VideoItem;

/**
 * 图片选择监听器
 */
public interface ImagePickerListener {
    void onImageSelected(AmznImagePickerLineView onClickedLineView, ImageItem file, int index);
    void onVideoSelected(AmznImagePickerLineView onClickedLineView, VideoItem file, int index);
}
