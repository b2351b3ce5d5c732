/*
 * Shows a searchable list of Language values in a dialog and hands the user's pick to a
 * caller-supplied callback. getLayoutId names the layout. initView finds the list, the close
 * button and the search box, then fills a LanguageAdapter with the full list. setupListeners must
 * run after initView, because it wires item selection only if initView created the adapter. Typing
 * narrows the adapter's data through filterLanguages, and clearing the text restores the whole
 * list. Picking an item stamps it with selectedType, invokes onSelected and dismisses the dialog.
 */
package app.language;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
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
import base.BaseDialog;

import com.youdao.sdk.app.Language;

import java.util.ArrayList;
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
    /**
     * The full list given at construction; filtering changes only the adapter's data, never this
     * list, so an empty query can restore it.
     */
    public List<? extends Language> languages;
    public LanguageAdapter adapter;
    public RecyclerView recyclerView;
    public ImageView closeButton;
    public SearchView searchView;
    /**
     * Copied onto the chosen LanguageBean as its type; it stays 1 unless setType is called before
     * a pick.
     */
    public int selectedType;
    public Map<Integer, View> viewCache = new LinkedHashMap<Integer, View>();

    public LanguageDialog(List<? extends Language> list) {
        languages = list;
        selectedType = 1;
    }

    /**
     * Reports the click to the Tracker before dismissing, so the tap is recorded even though the
     * dialog then closes.
     */
    public static final void onCloseClicked(LanguageDialog languageDialog, View view) {
        Tracker.onClick(view);
        languageDialog.dismiss();
    }

    /**
     * Stamps the picked bean with selectedType and then always invokes onSelected. When the item
     * is not a LanguageBean, it passes a LanguageBean for Language.CHINESE with type 0 instead, so
     * the callback never receives null. setOnSelectListener must have been called before any pick.
     */
    public static final void onLanguageSelected(LanguageDialog languageDialog, BaseBean baseBean) {
        LanguageBean languageBean = baseBean instanceof LanguageBean ? (LanguageBean) baseBean : null;
        if (languageBean != null) {
            languageBean.setType(languageDialog.selectedType);
        }
        languageDialog.getOnSelected().invoke(languageBean == null ? new LanguageBean(Language.CHINESE, 0) : languageBean);
        languageDialog.dismiss();
    }

    /**
     * Does nothing when the dialog has no Activity; if the search view is missing, a null window
     * token is passed.
     */
    public final void hideKeyboard() {
        Activity activity = getActivity();
        InputMethodManager inputMethodManager = activity != null ? (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE) : null;
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(searchView != null ? searchView.getWindowToken() : null, 0);
        }
    }

    /**
     * Keeps, in original order, each language whose name contains the query with case counted:
     * "Eng" keeps a name "English", but "eng" does not. When nothing matches, the adapter receives
     * an empty list.
     */
    public final void filterLanguages(String query) {
        ArrayList<Language> matches = new ArrayList<Language>();
        for (Language language : languages) {
            String name = language.getName();
            // 名称与搜索文本匹配
            if (StringsKt.contains(name, query, false)) {
                matches.add(language);
            }
        }
        if (adapter != null) {
            adapter.updateData(matches);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_languages;
    }

    @Override
    public void initView() {
        View view = getContentView();
        recyclerView = view != null ? view.findViewById(R.id.rv_languages) : null;
        closeButton = view != null ? view.findViewById(R.id.iv_close) : null;
        searchView = view != null ? view.findViewById(R.id.sv_search) : null;
        // If the list view is missing, no adapter is created, and setupListeners then skips wiring
        // item selection.
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView != null) {
            recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(), 1, R.color.recyclerview_item_split));
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
            recyclerView.setAdapter(adapter = new LanguageAdapter());
            // The adapter starts with the full, unfiltered list.
            adapter.updateData(languages);
            KLog.INSTANCE.d("devlog", "dialog_initView");
        }
    }

    @Override
    public void onShowDialog() {
    }

    @Override
    public void setupListeners() {
        if (closeButton != null) {
            closeButton.setOnClickListener(view -> onCloseClicked(this, view));
        }
        if (adapter != null) {
            adapter.setOnItemSelectListener(baseBean -> onLanguageSelected(this, baseBean));
        }
        if (searchView != null) {
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextChange(String newText) {
                    // Empty or null text reloads the full list directly instead of filtering;
                    // returning true marks the change as handled.
                    if (TextUtils.isEmpty(newText)) {
                        if (adapter != null) {
                            adapter.updateData(getLanguages());
                        }
                        return true;
                    }
                    filterLanguages(newText);
                    return true;
                }

                @Override
                public boolean onQueryTextSubmit(String query) {
                    // Only hides the keyboard, since filtering already follows each text change;
                    // returning false leaves the submit to SearchView's default handling.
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

    /**
     * Must be called before the user picks an item for the new type to be stamped on the result.
     */
    public final void setType(int type) {
        selectedType = type;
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

    /**
     * Returns the constructor's list itself, cast rather than copied, so the empty-query branch
     * shows the same data that initView loaded.
     */
    public final List<Language> getLanguages() {
        return (List<Language>) this.languages;
    }
}
