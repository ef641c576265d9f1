/*
 * Binds one upload step. Source type "1" shows the image container and "2" the video container,
 * and each shows its upload placeholder while getReceiptImg is empty. Images load the thumbnail
 * URL when one is present, otherwise the full URL; tapping the close icon opens the full image.
 * Videos get a thumbnail built on a background thread, and a play button that opens
 * PlayVideoActivity with the URL and the step title. Any other type changes no visibility, so the
 * cell keeps what an earlier bind set.
 */
package com.dorromex.port.viewholer;

import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.dorromex.port.R;
import com.dorromex.port.model.order.OrderImageListContainerModel;
import com.dorromex.port.utils.CommonUtils;
import com.dorromex.port.view.order.PlayVideoActivity;

/**
 * Description:入库运输 上传或者下载视频项 Holder
 */
public class OrderUpLoadImageHolder extends BaseViewHolder<OrderImageListContainerModel.ListBean> {
    RelativeLayout rl_load_image_container;
    RelativeLayout rl_load_video_container;
    ImageView iv_load_image;
    ImageView iv_load_video;
    ImageView iv_load_video_play;
    ImageView iv_load_image_close;
    LinearLayout rl_load_image_child;
    LinearLayout ll_load_video_child;
    TextView tv_title;

    public OrderUpLoadImageHolder(ViewGroup parent) {
        super(parent, R.layout.order_uplaod_image_layout);
        rl_load_image_container= $(R.id.rl_load_image_container);
        rl_load_video_container=$(R.id.rl_load_video_container);
        iv_load_image=$(R.id.iv_load_image);
        iv_load_video=$(R.id.iv_load_video);
        iv_load_video_play=$(R.id.iv_load_video_play);
        iv_load_image_close=$(R.id.iv_load_image_close);
        rl_load_image_child=$(R.id.rl_load_image_child);
        ll_load_video_child=$(R.id.ll_load_video_child);
        tv_title = $(R.id.tv_title);
    }

    @Override
    public void setData(final OrderImageListContainerModel.ListBean data) {
        super.setData(data);
        tv_title.setText(data.getStepTitle());

        //如果为图片
        if(data.getStepSourceType().equals("1")){
            rl_load_image_container.setVisibility(View.VISIBLE);
            rl_load_video_container.setVisibility(View.GONE);
            // A stored receipt means the slot is filled, so the upload placeholder is hidden.
            if(!TextUtils.isEmpty(data.getReceiptImg())){
                rl_load_image_child.setVisibility(View.GONE);

                // The thumbnail is preferred for display, and the full URL is the fallback.
                if(!TextUtils.isEmpty(data.getReceiptImgThumbnail())){
                    CommonUtils.getInstance().setGlideImg(getContext(),data.getReceiptImgThumbnail(),iv_load_image);
                }
                else{
                    CommonUtils.getInstance().setGlideImg(getContext(),data.getReceiptImg(),iv_load_image);
                }

                iv_load_image_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the full-size receipt image, not the thumbnail shown in the cell.
                        CommonUtils.imageBrower(getContext(),data.getReceiptImg(),iv_load_image_close);
                    }
                });
            }
            else{
                // No receipt yet: the placeholder is shown on top of the image container.
                rl_load_image_child.setVisibility(View.VISIBLE);
            }
        }

        //如果为视频
        if(data.getStepSourceType().equals("2")){
            rl_load_image_container.setVisibility(View.GONE);
            rl_load_video_container.setVisibility(View.VISIBLE);


                if(!TextUtils.isEmpty(data.getReceiptImg())){
                    ll_load_video_child.setVisibility(View.GONE);
                    iv_load_video_play.setVisibility(View.VISIBLE);
                    iv_load_video.setVisibility(View.VISIBLE);
                    // The default image is set first, so a recycled cell does not show the
                    // previous video's frame while the new thumbnail is being built.
                    iv_load_video.setImageResource(R.mipmap.default_z);
                    final String video = data.getReceiptImg();
                    // The tag records which video this view is currently bound to; any later bind
                    // overwrites it before its own thread finishes.
                    iv_load_video.setTag(video);
                    //创建缩略图
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Thumbnail extraction runs off the main thread. The bitmap is then
                            // posted back so the view is only touched on the UI thread, and is
                            // shown only if the cell is still bound to this video.
                            final Bitmap bitmap = CommonUtils.createVideoThumbnail(video, MediaStore.Images.Thumbnails.MINI_KIND);
                            iv_load_video.post(new Runnable() {
                                @Override
                                public void run() {
                                    // If the cell was bound to video A and then rebound to video B
                                    // before A's thumbnail was ready, the tag is B, so A's bitmap
                                    // is dropped and never shown in B's cell.
                                    if (video.equals(iv_load_video.getTag())) {
                                        iv_load_video.setImageBitmap(bitmap);
                                    }
                                }
                            });
                        }
                    }).start();

                    iv_load_video_play.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //播放视频
                            Intent intent = new Intent(getContext(), PlayVideoActivity.class);
                            // The snapshot query suffix makes the server return a still frame, so
                            // it is cut off to get the playable address:
                            // "v.mp4?x-oss-process=video/snapshot,t_0,f_jpg" becomes "v.mp4".
                            if(data.getReceiptImg().contains("?x-oss-process=video/snapshot,t_0,f_jpg")){
                                int index = data.getReceiptImg().indexOf("?x-oss-process=video/snapshot,t_0,f_jpg");
                                String url = data.getReceiptImg().substring(0,index);
                                intent.putExtra("url",url);
                                intent.putExtra("title",data.getStepTitle());
                                getContext().startActivity(intent);
                            }
                            else{
                                // URLs without the suffix are passed to the player unchanged.
                                intent.putExtra("url",data.getReceiptImg());
                                intent.putExtra("title",data.getStepTitle());
                                getContext().startActivity(intent);
                            }
                        }
                    });
                }else{
                    // No video yet: the placeholder shows, and the play button and thumbnail are
                    // hidden.
                    ll_load_video_child.setVisibility(View.VISIBLE);
                    iv_load_video_play.setVisibility(View.GONE);
                    iv_load_video.setVisibility(View.GONE);
                }
        }
    }
}
