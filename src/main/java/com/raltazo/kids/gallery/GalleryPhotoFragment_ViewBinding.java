/*
 * Fills GalleryPhotoFragment's image and caption fields from the inflated root, on top of the
 * bindings set by PagerFragment_ViewBinding, and clears them again on unbind.
 * findRequiredViewAsType throws if a view id is absent or of the wrong type.
 */
package com.raltazo.kids.gallery;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.raltazo.kids.R;
import com.raltazo.kids.common.PagerFragment_ViewBinding;
import com.raltazo.kids.customwidgets.TouchImageView;

public class GalleryPhotoFragment_ViewBinding extends PagerFragment_ViewBinding {
    private GalleryPhotoFragment target;

    @UiThread
    public GalleryPhotoFragment_ViewBinding(GalleryPhotoFragment target, View source) {
        super(target, source);
        this.target = target;

        target.imgView = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'imgView'", TouchImageView.class);
        target.picDate = Utils.findRequiredViewAsType(source, R.id.tvimgcaption, "field 'picDate'", TextView.class);
    }

    @Override
    public void unbind() {
        GalleryPhotoFragment target = this.target;
        // A second unbind throws. The target is nulled first, and the fragment's own fields are
        // cleared before super.unbind clears the inherited ones.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgView = null;
        target.picDate = null;

        super.unbind();
    }
}
