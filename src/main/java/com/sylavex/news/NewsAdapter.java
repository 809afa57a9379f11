/*
 * Binds a feed of TaskEntity items into three row kinds: a single-image news row, a three-image
 * news row and an advertisement row. getDataViewType picks the kind for each item, getLayoutId
 * maps that kind to a layout, and convert sends the row to the matching bind method. Ad rows host
 * the entity's prebuilt adView inside a container and route its clicks to the adapter's item click
 * listener. News images are loaded through the image loader held by FLSManager.
 */
package com.sylavex.news;

import android.app.Activity;
import android.util.Log;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylavex.adapter.MultiTypeAdapter;
import com.sylavex.callback.OnItemClickListener;
import com.sylavex.cooperativestorelib.R;
import com.sylavex.cooperativestorelib.main.FLSManager;
import com.sylavex.cooperativestorelib.main.entity.TaskEntity;
import com.sylavex.viewholder.CommonViewHolder;
import com.qq.e.ads.nativ.NativeUnifiedADData;

import java.util.ArrayList;
import java.util.List;

public class NewsAdapter extends MultiTypeAdapter {

    public List<NativeUnifiedADData> adList = new ArrayList<>();

    @Override
    public void convert(CommonViewHolder holder, Object item, int position, int viewType) {
        // Every item is cast to TaskEntity, so the data list may hold only TaskEntity objects or
        // null. A null item gets view type 0, whose binding checks for null.
        TaskEntity taskEntity = (TaskEntity) item;

        switch (viewType) {
            case 0:
                bindSingleImage(holder, taskEntity);
                break;
            case 1:
                bindThreeImages(holder, taskEntity);
                break;
            case 2:
                bindAdView(holder, (TaskEntity) item, position);
                break;
            default:
                break;
        }
    }

    @Override
    public int getDataViewType(int position, Object item) {
        TaskEntity taskEntity = (TaskEntity) item;
        if (taskEntity != null) {
            // The advert check comes first, so an advert item becomes an ad row whatever its image
            // count. Otherwise an imgCount above 1, for example 3, selects the three-image row,
            // and 0 or 1 selects the single-image row. The type field must be non-null here.
            if (taskEntity.type.equals("advert")) {
                return 2;
            } else if (taskEntity.imgCount > 1) {
                return 1;
            }
        }

        // Null items fall back to the single-image row.
        return 0;
    }

    public NewsAdapter(Activity activity, List<TaskEntity> dataList, boolean isShowLoadMore) {
        super(activity, dataList, isShowLoadMore);
    }

    /**
     * Both news layouts must contain tv_news_title and tv_source, because these views are used
     * without null checks whenever the entity is non-null.
     */
    public final void bindTitle(CommonViewHolder holder, TaskEntity taskEntity) {
        TextView textView = (TextView) holder.findView(R.id.tv_news_title);
        TextView bottomLeft = (TextView) holder.findView(R.id.tv_source);
        if (taskEntity != null) {
            textView.setText(taskEntity.title);
            bottomLeft.setText(taskEntity.leftBottom);
        }
    }

    public final void bindAdView(CommonViewHolder holder, TaskEntity taskEntity, int position) {
        FrameLayout adContainer = (FrameLayout) holder.findView(R.id.ad_view);
        // An entity without an adView gets an emptied container, so a recycled row does not keep
        // showing an earlier item's ad.
        if (taskEntity.adView != null) {
            adContainer.removeAllViews();
            // After recycling, the same adView may still sit in another row's container. A view
            // can have only one parent, and addView throws if the child already has one, so the
            // view is detached first. The code assumes that parent is a FrameLayout.
            ViewParent viewParent = taskEntity.adView.getParent();
            if (viewParent != null) {
                ((FrameLayout) viewParent).removeView(taskEntity.adView);
            }
            adContainer.addView(taskEntity.adView);
            // A new listener is set on every bind. A click reports the holder, entity and position
            // captured at bind time as child event 0, not the object passed to onItemClick.
            taskEntity.adView.setItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(CommonViewHolder parent, Object view, int viewType) {
                    TaskEntity clickedEntity = (TaskEntity) view;
                    if (itemClickListener != null) {
                        itemClickListener.onItemChildEvent(holder, taskEntity, position, 0);
                        Log.d("TASK", "ad click = " + position);
                    }
                }
            });
        } else {
            adContainer.removeAllViews();
        }
    }

    public final void bindSingleImage(CommonViewHolder holder, TaskEntity taskEntity) {
        bindTitle(holder, taskEntity);
        ImageView imageView = (ImageView) holder.findView(R.id.iv_news_pic);
        if (imageView != null && taskEntity != null) {
            // Only the first image is loaded, and a null or empty list leaves the ImageView
            // unchanged.
            if (taskEntity.images != null && taskEntity.images.size() > 0) {
                FLSManager.getInstance().getImageLoader().loadImage(imageView.getContext(), imageView, taskEntity.images.get(0));
            }
        }
    }

    public final void bindThreeImages(CommonViewHolder holder, TaskEntity taskEntity) {
        bindTitle(holder, taskEntity);
        ImageView nf1 = (ImageView) holder.findView(R.id.iv_news_1);
        ImageView nf2 = (ImageView) holder.findView(R.id.iv_news_2);
        ImageView nf3 = (ImageView) holder.findView(R.id.iv_news_3);
        if (taskEntity != null) {
            // Each slot loads the image at its own index only when the list is long enough. For
            // example, with two images the first two slots load and the third stays unchanged.
            if (taskEntity.images != null && taskEntity.images.size() > 0) {
                if (null != nf1) {
                    FLSManager.getInstance().getImageLoader().loadImage(nf1.getContext(), nf1, taskEntity.images.get(0));
                }
                if (null != nf2) {
                    if (taskEntity.images.size() > 1) {
                        FLSManager.getInstance().getImageLoader().loadImage(nf2.getContext(), nf2, taskEntity.images.get(1));
                    }
                }
                if (null != nf3) {
                    if (taskEntity.images.size() > 2) {
                        FLSManager.getInstance().getImageLoader().loadImage(nf3.getContext(), nf3, taskEntity.images.get(2));
                    }
                }
            }
        }

    }

    @Override
    public int getLayoutId(int viewType) {
        // These cases must match getDataViewType: 0 is the single image, 1 is three images and 2
        // is the ad. Any other type returns 0.
        switch (viewType) {
            case 0:
                return R.layout.item_small_news;
            case 1:
                return R.layout.item_group_image_news;
            case 2:
                return R.layout.item_hh_big_ad_view;
            default:
                break;
        }
        return 0;
    }
}
