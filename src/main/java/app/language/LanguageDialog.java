package app.language;

import android.app.Activity;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.zenletec.wd.common.R;
import com.zenletec.wd.common.bean.BaseBean;
import com.zenletec.wd.common.bean.LanguageBean;
import com.zenletec.wd.common.util.DividerItemDecoration;
import com.zenletec.wd.common.util.log.KLog;

import adapter.LanguageAdapter;
import base.BaseAdapter;
import base.BaseDialog;

import com.youdao.sdk.app.Language;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

/**
 * 语言选择对话框
 */
public final class LanguageDialog extends BaseDialog {
    public List<? extends Language> languages;
    public LanguageAdapter adapter;
    public RecyclerView recyclerView;
    public ImageView closeButton;
    public SearchView searchView;
    public int selectedType;
    public Map<Integer, View> viewCache = new LinkedHashMap<Integer, View>();

    public LanguageDialog(List<? extends Language> list) {
        languages = list;
        selectedType = 1;
    }

    public static final void onCloseClicked(LanguageDialog languageDialog, View view) {
        Tracker.onClick(view);
        languageDialog.dismiss();
    }

    public static final void onLanguageSelected(LanguageDialog languageDialog, BaseBean baseBean) {
        LanguageBean languageBean;
        if (baseBean instanceof LanguageBean) {
            languageBean = (LanguageBean) baseBean;
        } else {
            languageBean = null;
        }
        if (languageBean != null) {
            languageBean.setType(languageDialog.selectedType);
        }
        languageDialog.getOnSelected().invoke(languageBean == null ? new LanguageBean(Language.CHINESE, 0) : languageBean);
        languageDialog.dismiss();
    }

    public final void hideKeyboard() {
        Object systemService;
        Activity activity = getActivity();
        if (activity != null) {
            systemService = activity.getSystemService("input_method");
        } else {
            systemService = null;
        }
        InputMethodManager inputMethodManager = (InputMethodManager) systemService;
        if (inputMethodManager != null) {
            ViewGroup viewGroup = searchView;
            IBinder iBinder = null;
            if (viewGroup != null) {
                iBinder = viewGroup.getWindowToken();
            }
            inputMethodManager.hideSoftInputFromWindow(iBinder, 0);
        }
    }

    public final void filterLanguages(String str) {
        ArrayList<Language> arrayList = new ArrayList<Language>();
        Iterator<? extends Language> it = languages.iterator();
        while (it.hasNext()) {
            Language next = it.next();
            String name = next.getName();
            // 名称与搜索文本匹配
            if (StringsKt.contains(name, str, false)) {
                arrayList.add(next);
            }
        }
        LanguageAdapter languageAdapter = adapter;
        if (languageAdapter != null) {
            languageAdapter.updateData(arrayList);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_languages;
    }

    @Override
    public void initView() {
        View view = getContentView();
        recyclerView = view != null ? (RecyclerView) view.findViewById(R.id.rv_languages) : null;
        View view2 = getContentView();
        closeButton = view2 != null ? (ImageView) view2.findViewById(R.id.iv_close) : null;
        View view3 = getContentView();
        searchView = view3 != null ? (SearchView) view3.findViewById(R.id.sv_search) : null;
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView != null) {
            recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(), 1, R.color.recyclerview_item_split));
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
            recyclerView.setAdapter(adapter = new LanguageAdapter());
            LanguageAdapter languageAdapter = adapter;
            if (languageAdapter != null) {
                languageAdapter.updateData(languages);
            }
            KLog.INSTANCE.d("devlog", "dialog_initView");
        }
    }

    @Override
    public void onShowDialog() {
    }

    @Override
    public void setupListeners() {
        ImageView imageView = closeButton;
        if (imageView != null) {
            imageView.setOnClickListener(view -> onCloseClicked(this, view));
        }
        BaseAdapter languageAdapter = adapter;
        if (languageAdapter != null) {
            languageAdapter.setOnItemSelectListener(baseBean -> onLanguageSelected(this, baseBean));
        }
        SearchView searchView = this.searchView;
        if (searchView != null) {
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextChange(String str) {
                    if (TextUtils.isEmpty(str)) {
                        LanguageAdapter adapter2 = adapter;
                        if (adapter2 != null) {
                            adapter2.updateData(getLanguages());
                        }
                        return true;
                    }
                    filterLanguages(str);
                    return true;
                }

                @Override
                public boolean onQueryTextSubmit(String str) {
                    hideKeyboard();
                    return false;
                }
            });
        }
    }

    /**
     * Gets the picked LanguageBean, its type saying which side was picked.
     */
    public Function1<Object, Unit> onSelected;

    public final Function1<Object, Unit> getOnSelected() {
        return onSelected;
    }

    public final void setOnSelectListener(Function1<Object, Unit> listener) {
        onSelected = listener;
    }

    public final void setType(int i) {
        selectedType = i;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViews();
    }

    @Override
    public void clearViews() {
        viewCache.clear();
    }

    public final List<Language> getLanguages() {
        return (List<Language>) this.languages;
    }
}
