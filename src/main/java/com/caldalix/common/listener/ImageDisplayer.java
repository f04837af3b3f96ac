/*
 * Defines how an image, given as a resource id or a URL, is loaded into an ImageView, with
 * placeholder and error images.
 */
package com.caldalix.common.listener;

import android.widget.ImageView;

public interface ImageDisplayer {

    void display(Integer resource, ImageView target, int defaultImage, int errorImage);

    void display(String url, ImageView target, int defaultImage, int errorImage);

}
