// Stand-in for the TopOn ad SDK's native image view (ad services are not rebuilt here): it keeps
// the image url and shows a plain green colour instead of fetching it.
package com.anythink.nativead.api;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ATNativeImageView extends ImageView {
    private String url;

    public ATNativeImageView(Context context) {
        super(context);
    }

    public ATNativeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImage(String url) {
        this.url = url;
        setImageDrawable(new ColorDrawable(0xFF43A047));
    }
}
