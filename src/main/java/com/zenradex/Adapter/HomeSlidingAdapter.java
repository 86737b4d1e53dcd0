/*
 * Supplies the home banner's pages to a ViewPager. Each page is inflated when requested, its image
 * is loaded by Glide from the slide's p_img, and it is added to the container. The view itself is
 * returned as the page key, which is why isViewFromObject compares by identity and destroyItem
 * removes that same view.
 */
package com.zenradex.Adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenradex.Common.CommonApp;
import com.zenradex.Model.ViewPagerSlideModel;
import com.zenradex.R;

import java.util.List;

/**
 * Pages of the home banner: each slide's p_img, with its p_title over it while
 * CommonApp.showName is "Yes".
 */
public class HomeSlidingAdapter extends PagerAdapter {

    Context ctx;
    List<ViewPagerSlideModel.Result> al;

    public HomeSlidingAdapter(Context ctx, List<ViewPagerSlideModel.Result> al) {
        this.ctx = ctx;
        this.al = al;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages instead of failing.
        return al == null ? 0 : al.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without attaching, then added to the container explicitly below, as a
        // PagerAdapter must do.
        View view = LayoutInflater.from(ctx).inflate(R.layout.home_slide, container, false);
        ImageView img_slide = view.findViewById(R.id.img_slide);
        TextView txt_slideTitle = view.findViewById(R.id.txt_slideTitle);

        Glide.with(ctx).load(al.get(position).p_img).into(img_slide);

        // showName is read each time a page is built, so a change applies only to pages created
        // after it.
        if (CommonApp.showName.equals("Yes")) {
            txt_slideTitle.setText(al.get(position).p_title);
            txt_slideTitle.setVisibility(View.VISIBLE);
        } else {
            txt_slideTitle.setVisibility(View.GONE);
        }

        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Works because instantiateItem returns the page view itself as its key.
        return view == object;
    }
}
