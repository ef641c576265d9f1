/*
 * Renders a titled group of upload slots as a two-column, non-scrolling grid of
 * OrderUpLoadImageHolder cells. Clicking a cell records its index and the bound model, posts an
 * OrderImageUploadClickEvent with the outer row position and cell index, and sets isUpdate. When
 * that same model object is bound again, only the clicked cell is refreshed instead of the whole
 * grid.
 */
package com.dorromex.port.viewholer;

import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.dorromex.port.R;
import com.dorromex.port.model.event.OrderImageUploadClickEvent;
import com.dorromex.port.model.order.OrderImageListContainerModel;

import de.greenrobot.event.EventBus;

/**
 * Description:  入库 运输上传窗下载Viewholer
 */
public class OrderListItemContainerItemViewHoler extends BaseViewHolder<OrderImageListContainerModel> {
    /**
     * Set true on the first cell click and not reset in this class, so it stays true for the
     * holder's lifetime.
     */
    boolean isUpdate;
    TextView tv_title;
    RecyclerArrayAdapter<OrderImageListContainerModel.ListBean> adapter;
    EasyRecyclerView easyRecycleView;
    int clickChildPosition;
    /**
     * Matched by reference in setData; a new model object with equal content still causes a full
     * rebuild.
     */
    OrderImageListContainerModel clickParentData;
    public OrderListItemContainerItemViewHoler( ViewGroup parent) {
        super(parent, R.layout.order_list_container_layout);
        tv_title = $(R.id.tv_title);

        easyRecycleView = $(R.id.easyRecycleView);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        easyRecycleView.setLayoutManager(gridLayoutManager);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        easyRecycleView.setNestedScrollingEnabled(false);

        // Every cell uses OrderUpLoadImageHolder whatever the viewType.
        adapter = new RecyclerArrayAdapter<OrderImageListContainerModel.ListBean>(getContext()) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new OrderUpLoadImageHolder(parent);
            }
        };
        easyRecycleView.setAdapter(adapter);
    }

    @Override
    public void setData(final OrderImageListContainerModel data) {
        super.setData(data);
        tv_title.setText(data.getImageItemTitle());

        // After a child click, a later bind of the same row refreshes only the child at
        // clickChildPosition; a bind of any other row rebuilds the list.
        if(isUpdate && data == clickParentData){
            // update replaces the item at clickChildPosition with the model's current entry there,
            // so a result stored in that list entry shows without redrawing the other cells.
            adapter.update(data.getImageLogList().get(clickChildPosition),clickChildPosition);
        }
        else{
            adapter.clear();
            adapter.addAll(data.getImageLogList());
        }


        // Installed again on every bind so the listener refers to this bind's model.
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The child position and row are recorded before the event is posted, so the next
                // bind of this row knows which cell to refresh.
                clickChildPosition = position;
                clickParentData = data;
                 //点击了上传图片 根据parentPosition 和position判断
                EventBus.getDefault().post(new OrderImageUploadClickEvent(getAdapterPosition(),position));
                isUpdate=true;
            }
        });
    }
}
