/*
 * Lists patrol points in a multi-item RecyclerView. Items whose type is 2 use the point row
 * layout, and items whose type is 1 use a divider layout that is left unbound. A point row shows
 * the point name, a sequence number, and the patroller and time. When a patrol time is present it
 * shows a completed status; otherwise it shows a not-patrolled status and hides the detail block.
 * Tapping a row passes that point's DTO to the optional OnPointClickListener.
 */
package com.alverel.wisdomfactory.main.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alverel.wisdomfactory.framework.bean.MultipleBean;
import com.alverel.wisdomfactory.framework.utils.StringUtils;
import com.alverel.wisdomfactory.main.R;
import com.alverel.wisdomfactory.main.bean.PatrolPointDtailDTO;

import java.util.List;

public class WatchPointAdapter extends BaseMultiItemQuickAdapter<MultipleBean, BaseViewHolder> {
    private WatchPointAdapter.OnPointClickListener listener;

    /**
     * Items must report type 2 or 1 to match one of these two layouts.
     */
    public WatchPointAdapter(List data) {
        super(data);
        this.addItemType(2, R.layout.rv_item_watching_classes);
        this.addItemType(1, R.layout.item_visit_record_diver_layout);
    }

    private void bindWatchPoint(BaseViewHolder helper, final MultipleBean<PatrolPointDtailDTO> item) {
        // Numbering below assumes point and divider rows alternate: position/2+1 turns layout
        // positions 0, 2, 4 or 1, 3, 5 into 1, 2, 3.
        int position = helper.getLayoutPosition();

        ((TextView) helper.getView(R.id.tv_classes_record_point_name)).setText(item.getBody().getPointName());
        ((TextView) helper.getView(R.id.tv_classes_record_point_name_num)).setText(position / 2 + 1 + ".");
        // An empty patrol time marks the point as not yet patrolled. The detail block is hidden (8
        // is View.GONE), and the status label and icon are set for the unpatrolled case.
        if (StringUtils.isEmpty(item.getBody().getPatrolTime())) {
            ((ConstraintLayout) helper.getView(R.id.cstl_watch)).setVisibility(8);
            ((TextView) helper.getView(R.id.tv_watch_result)).setText("未巡更");
            helper.setGone(R.id.tv_watch_result, true);
            ((ImageView) helper.getView(R.id.iv_watch_result)).setBackgroundResource(R.mipmap.ic_watch_code);
            ((TextView) helper.getView(R.id.tv_watch_result)).setTextColor(mContext.getResources().getColor(R.color.cdf5000));
        } else {
            // With a patrol time the detail block is shown (0 is View.VISIBLE), and the label and
            // icon switch to the patrolled variant.
            helper.setGone(R.id.tv_watch_result, true);
            ((ConstraintLayout) helper.getView(R.id.cstl_watch)).setVisibility(0);
            ((TextView) helper.getView(R.id.tv_watch_result)).setText("已巡更");
            ((ImageView) helper.getView(R.id.iv_watch_result)).setBackgroundResource(R.mipmap.ic_watch_record_complete);
            ((TextView) helper.getView(R.id.tv_watch_result)).setTextColor(mContext.getResources().getColor(R.color.c55df00));
        }
        ((TextView) helper.getView(R.id.tv_watch_person_name)).setText(item.getBody().getPatrolmanName());
        ((TextView) helper.getView(R.id.tv_watch_time)).setText(item.getBody().getPatrolTime());
        // The listener is replaced on each bind and captures this row's item; the outer listener
        // field is checked at click time.
        helper.getView(R.id.cstl_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (WatchPointAdapter.this.listener != null) {
                    WatchPointAdapter.this.listener.onPointClick((PatrolPointDtailDTO) item.getBody());
                }

            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, MultipleBean item) {
        // Type 1 and any unknown type fall into the empty default case, so divider rows get no
        // binding.
        switch (helper.getItemViewType()) {
            case 1:
            default:
                break;
            case 2:
                this.bindWatchPoint(helper, item);
        }

    }

    public void setOnPointClickListener(WatchPointAdapter.OnPointClickListener listener) {
        this.listener = listener;
    }

    /**
     * Callback that receives the DTO of the tapped point row.
     */
    public interface OnPointClickListener {
        void onPointClick(PatrolPointDtailDTO point);
    }
}
