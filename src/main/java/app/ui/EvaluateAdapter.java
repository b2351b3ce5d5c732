/*
 * List adapter that shows one evaluation per row. It loads the avatar through GlideEngine and
 * fills the name and content text views of item_evaluate from the bean at that position.
 */
package app.ui;

import com.zenletec.wd.common.bean.EvaluateBean;
import com.zenletec.wd.common.util.GlideEngine;
import com.zenletec.wd.recharge.R;

import base.HolderAdapter;
import base.ItemViewHolder;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class EvaluateAdapter extends HolderAdapter<ItemViewHolder> {

    public final List<EvaluateBean> evaluates = new ArrayList<>();

    /**
     * Copies the given elements into the adapter's own list, so later changes to the caller's list
     * don't show until setEvaluates runs again.
     */
    public final void setEvaluates(List<EvaluateBean> list) {
        Intrinsics.checkNotNullParameter(list, "list");
        this.evaluates.clear();
        this.evaluates.addAll(list);
        this.notifyChanged();
    }

    @Override
    public void onBind(ItemViewHolder viewHolder, int i) {
        // i indexes evaluates and must be below getCount.
        EvaluateBean evaluate = evaluates.get(i);
        GlideEngine.createGlideEngine().loadImage(this.context,
                evaluate.getHeadimg(), viewHolder != null ? viewHolder.getImageView(R.id.iv_avatar) : null);
        viewHolder.getTextView(R.id.tv_name).setText(evaluate.getNickname());
        viewHolder.getTextView(R.id.tv_content).setText(evaluate.getContent());
    }

    @Override
    public int getCount() {
        return this.evaluates.size();
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_evaluate;
    }
}
