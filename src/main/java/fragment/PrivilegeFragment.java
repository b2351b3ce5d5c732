/*
 * Fragment showing the privilege list in a RecyclerView. The adapter is created with the fragment,
 * so `setData` can fill it before or after `onCreateView`.
 */
package fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenletec.wd.common.bean.PrivilegeBean;
import com.zenletec.wd.recharge.R;

import java.util.List;

import app.ui.PrivilegeAdapter;

/**
 * VIP page tab listing the privileges; data may arrive before the view exists.
 */
public final class PrivilegeFragment extends Fragment {
    private final PrivilegeAdapter adapter = new PrivilegeAdapter();

    /**
     * Goes straight into the adapter, which the view attaches later, so an early call is not lost.
     */
    public void setData(List<PrivilegeBean> list) {
        adapter.setItems(list);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout's root is itself the RecyclerView, hence the cast.
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_recharge_tab, container, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }
}
