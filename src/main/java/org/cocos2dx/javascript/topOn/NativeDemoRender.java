/*
 * Renders one native ad into a single inflated layout that is reused across ads. createView
 * inflates that layout once, detaches it from any previous parent and hands it out again on later
 * calls. renderAdView first clears what the last ad left behind. It then takes one of two paths: a
 * template ad gets only the media area, while a self-rendered ad gets an icon, ad-choice logo,
 * media or main image and text fields. Along the way it collects the views that should react to
 * clicks, which getClickView exposes after rendering.
 */
package org.cocos2dx.javascript.topOn;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.nativead.api.ATNativeImageView;
import com.anythink.nativead.api.b;
import com.anythink.nativead.b.a.a;
import com.yyb.ttxxx.R;

import java.util.ArrayList;
import java.util.List;

public class NativeDemoRender implements b<a> {
    /**
     * Used to build the ATNativeImageView instances created in renderAdView.
     */
    Context mContext;

    /**
     * Rebuilt on each renderAdView call, so it only holds views of the most recent ad; a template
     * ad leaves it empty.
     */
    List<View> mClickView = new ArrayList<View>();
    View mDevelopView;//自渲染view

    int mNetworkType;


    public NativeDemoRender(Context context) {
        mContext = context;
    }

    @Override
    public View createView(Context context, int networkType) {
        // Inflation happens on the first call only; every later call returns the same view
        // instance.
        if (mDevelopView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            mDevelopView = inflater.inflate(R.layout.native_ad_item, null);

        }
        mNetworkType = networkType;
        // A View can have only one parent, so it is detached here before the caller adds it to a
        // new container.
        if (mDevelopView.getParent() != null) {
            ((ViewGroup) mDevelopView.getParent()).removeView(mDevelopView);
        }
        return mDevelopView;
    }

    //自渲染
    @Override
    public void renderAdView(View view, a ad) {
        mClickView.clear();
        TextView titleTextView = view.findViewById(R.id.native_ad_title);
        TextView descriptionTextView = view.findViewById(R.id.native_ad_desc);
        TextView ctaTextView = view.findViewById(R.id.native_ad_install_btn);
        TextView fromTextView = view.findViewById(R.id.native_ad_from);

        FrameLayout mediaView = view.findViewById(R.id.native_ad_content_image_area);
        FrameLayout iconView = view.findViewById(R.id.native_ad_image);
        ATNativeImageView logoView = view.findViewById(R.id.native_ad_logo);

        // Clearing text, child views and the logo keeps content from a previously rendered ad from
        // showing in the reused layout.
        titleTextView.setText("");
        descriptionTextView.setText("");
        ctaTextView.setText("");
        fromTextView.setText("");
        titleTextView.setText("");
        mediaView.removeAllViews();
        iconView.removeAllViews();
        logoView.setImageDrawable(null);

        // The media view is requested before the branch because both paths use it; if the area has
        // not been laid out yet, its width is 0.
        View mediaViewFromAdSource = ad.getAdMediaView(mediaView, mediaView.getWidth());
        // A template ad draws its own title, text and button, so every self-rendered element is
        // hidden and only the media area is filled.
        if (ad.isNativeExpress()) {
            titleTextView.setVisibility(View.GONE);
            descriptionTextView.setVisibility(View.GONE);
            ctaTextView.setVisibility(View.GONE);
            logoView.setVisibility(View.GONE);
            iconView.setVisibility(View.GONE);
            //渲染模板广告
            if (mediaViewFromAdSource.getParent() != null) {
                ((ViewGroup) mediaViewFromAdSource.getParent()).removeView(mediaViewFromAdSource);
            }
            // MATCH_PARENT width with WRAP_CONTENT height lets the template decide its own height.
            mediaView.addView(mediaViewFromAdSource, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            titleTextView.setVisibility(View.VISIBLE);
            descriptionTextView.setVisibility(View.VISIBLE);
            ctaTextView.setVisibility(View.VISIBLE);
            logoView.setVisibility(View.VISIBLE);
            iconView.setVisibility(View.VISIBLE);

            View adIconView = ad.getAdIconView();
            // When the source supplies no icon view, the icon is loaded from its URL into this
            // image view, which also becomes clickable; a supplied icon view is added without
            // joining the click list.
            ATNativeImageView imageView = new ATNativeImageView(mContext);
            if (adIconView == null) {
                //如果广告平台没提供adIconView，返回的adIconView为空。
                iconView.addView(imageView);
                imageView.setImage(ad.getIconImageUrl());
                mClickView.add(imageView);
            } else {
                //直接渲染广告平台返回的广告Icon
                iconView.addView(adIconView);
            }
            // The ad-choice logo is only loaded for a non-empty URL; otherwise it stays cleared
            // but visible.
            if (!TextUtils.isEmpty(ad.getAdChoiceIconUrl())) {
                logoView.setImage(ad.getAdChoiceIconUrl());
            }


            // The returned media view may still sit in another parent, so it is detached before
            // being added, as in the template path.
            if (mediaViewFromAdSource != null) {
                //渲染广告平台返回的MediaView
                if (mediaViewFromAdSource.getParent() != null) {
                    ((ViewGroup) mediaViewFromAdSource.getParent()).removeView(mediaViewFromAdSource);
                }
                mediaView.addView(mediaViewFromAdSource, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            } else {
                //没提供，用MainImage填充。
                ATNativeImageView mainImageView = new ATNativeImageView(mContext);
                mainImageView.setImage(ad.getMainImageUrl());
                // The main image fills the media area in both directions.
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                mainImageView.setLayoutParams(lp);
                mediaView.addView(mainImageView, lp);
                mClickView.add(mainImageView);

            }

            // Title, description and call-to-action text are set directly from the ad.
            titleTextView.setText(ad.getTitle());

            descriptionTextView.setText(ad.getDescriptionText());

            ctaTextView.setText(ad.getCallToActionText());

            // TextUtils.isEmpty is true for both null and an empty string, so the source line is
            // hidden unless the ad has real text for it.
            if (!TextUtils.isEmpty(ad.getAdFrom())) {
                fromTextView.setText(ad.getAdFrom() != null ? ad.getAdFrom() : "");
                fromTextView.setVisibility(View.VISIBLE);
            } else {
                fromTextView.setVisibility(View.GONE);
            }

            //添加可点击的View
            mClickView.add(titleTextView);
            // Together with the image views added above, the click list ends with title,
            // description and call-to-action, in that order.
            mClickView.add(descriptionTextView);
            mClickView.add(ctaTextView);
        }

    }

    /**
     * Returns the field itself, so its contents change the next time renderAdView clears and
     * refills it.
     */
    public List<View> getClickView() {
        return mClickView;
    }


}
