/*
 * Pages a list of image URLs in a ViewPager. Each page is an ImageView made and filled by the
 * supplied image loader, tagged with "url;position" so other code can tell which child shows which
 * item, and set to report clicks with its position.
 */
package com.evledor.banner.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evledor.banner.imageLoader.ImageLoaderInterface;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
  protected List<String> mUrlList;

  protected Context mContext;
  private ImageLoaderInterface mImageLoader;
  private OnItemClickListen mOnItemClickListen;

  public interface OnItemClickListen {
    void onItemClick(View view, int currentPosition);
  }

  public void setOnItemClickListen(OnItemClickListen onItemClickListen) {
    mOnItemClickListen = onItemClickListen;
  }

  public ViewPagerAdapter(List<String> mList, Context context, ImageLoaderInterface imageLoader) {
    mUrlList = mList;
    mContext = context;
    mImageLoader = imageLoader;
  }

  @Override
  public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
    // The object is the view returned by instantiateItem, so it can be removed directly.
    container.removeView((View) object);
  }

  @Override
  public int getCount() {
    if (mUrlList == null) {
      return 0;
    }

    return mUrlList.size();
  }

  @Override
  public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
    // Identity works because instantiateItem returns the page view itself as its key.
    return view == o;
  }

  @NonNull
  @Override
  public Object instantiateItem(@NonNull ViewGroup container, final int position) {
    final ImageView imageView = mImageLoader.createView(mContext);

    // GalleryTransformer rebuilds this tag for the current item to pick out the centered child.
    imageView.setTag(getTag(mUrlList.get(position), position));
    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

    mImageLoader.load(mContext, mUrlList.get(position), imageView);

    imageView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (mOnItemClickListen != null) {
          // position is the adapter index captured when this page was made.
          mOnItemClickListen.onItemClick(imageView, position);
        }
      }
    });

    container.addView(imageView);
    return imageView;
  }

  /**
   * For "a.png" at position 2 this gives "a.png;2", so the same URL at two positions still gets
   * distinct tags.
   */
  public static String getTag(String url, int position) {
    return url + ";" + position;
  }
}
