/*
 * List adapter for item_privilege rows. It loads each privilege's icon into the avatar view and
 * writes its name and description into the title and content text views.
 */
package app.ui;

import android.widget.ImageView;
import android.widget.TextView;

import com.zenletec.wd.common.bean.PrivilegeBean;
import com.zenletec.wd.common.util.GlideEngine;
import com.zenletec.wd.recharge.R;

import base.HolderAdapter;
import base.ItemViewHolder;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class PrivilegeAdapter extends HolderAdapter<ItemViewHolder> {

    public final List<PrivilegeBean> items = new ArrayList<>();

    /**
     * Replaces all rows with the elements of the given list and asks the base adapter to refresh.
     */
    public final void setItems(List<PrivilegeBean> list) {
        Intrinsics.checkNotNullParameter(list, "list");
        this.items.clear();
        this.items.addAll(list);
        this.notifyChanged();
    }

    @Override
    public void onBind(ItemViewHolder viewHolder, int i) {

        PrivilegeBean privilege = items.get(i);
        GlideEngine.createGlideEngine().loadImage(this.context,
                privilege.getIcon(),
                viewHolder != null ? (ImageView) viewHolder.findView(R.id.iv_avatar) : null);

        // Views are looked up by id on each bind and written only when both the holder and the
        // view exist, so a layout missing one of them leaves that field untouched.
        TextView tvTitle = viewHolder != null ? (TextView) viewHolder.findView(R.id.tv_title) : null;
        if (tvTitle != null) {
            tvTitle.setText(privilege.getName());
        }

        TextView tvContent = viewHolder != null ? (TextView) viewHolder.findView(R.id.tv_content) : null;
        if (tvContent != null) {
            tvContent.setText(privilege.getDescription());
        }
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_privilege;
    }
}
