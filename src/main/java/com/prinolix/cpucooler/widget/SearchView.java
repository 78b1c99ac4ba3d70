/*
 * Wraps a search box inside an existing layout. ButterKnife binds the container, the edit text and
 * the clear icon under rootView. Each text change is trimmed, lower-cased and pushed into an
 * RxJava PublishSubject, which hands it to the SearchListener 500 ms later on the main thread. The
 * clear icon empties the box and calls onClear only if it was already empty. The search key hides
 * the keyboard and cursor, and touching the field shows the cursor again.
 */
package com.prinolix.cpucooler.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prinolix.cpucooler.R;
import com.prinolix.cpucooler.util2.CoolerUtils;
import com.prinolix.cpucooler.util2.DebugLogger;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class SearchView {

    @BindView(R.id.search_view)
    View searchView;


    @OnClick(R.id.img_dimmis)
    void onClick(View view) {
        // With a non-empty query, setText("") fires onTextChanged, so the listener receives ""
        // through the subject rather than onClear.
        if (view.getId() == R.id.img_dimmis) {
            edtSearch.setCursorVisible(true);
            String query = edtSearch.getText().toString();
            edtSearch.setText("");
            if (TextUtils.isEmpty(query) && listener != null) {
                listener.onClear();
            }
        }
    }

    @BindView(R.id.edt_search)
    EditText edtSearch;

    private Context context;
    private View rootView;
    private SearchListener listener;

    public SearchView(Context context, View rootView) {
        this.context = context;
        this.rootView = rootView;
        // Binding must run before the subject and listeners are set up, because edtSearch is null
        // until then.
        ButterKnife.bind(this, rootView);
        setupSearchSubject();
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                DebugLogger.logObjects("SearchView onTextChanged");

                // Normalised the same way as getQueryText, so "  Chrome " becomes "chrome" in
                // both.
                querySubject.onNext(s.toString().trim().toLowerCase());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    edtSearch.setCursorVisible(false);
                    CoolerUtils.hideKeyboard(context, edtSearch);

                    // Returning true consumes the search action so the keyboard does not run its
                    // default handling.
                    return true;
                }

                return false;
            }
        });

        edtSearch.setOnTouchListener((view, motionEvent) -> {
            edtSearch.setCursorVisible(true);

            // Returning false lets the EditText still handle the touch for cursor placement and
            // the keyboard.
            return false;
        });
    }

    public void clearIfNotEmpty() {
        // Skipping setText on an empty box avoids emitting an extra empty query.
        if (!CoolerUtils.isEmpty(edtSearch.getText().toString())) {
            edtSearch.setText("");
        }
    }

    public void setViewVisibility(int visibility) {
        // Clearing first means the listener is sent an empty query before the box is hidden.
        clearIfNotEmpty();
        searchView.setVisibility(visibility);
    }

    public View getEditText() {
        return edtSearch;
    }

    public String getQueryText() {
        return edtSearch.getText().toString().trim().toLowerCase();
    }

    public void setSearchListener(SearchListener listener) {
        this.listener = listener;
    }

    public void hideKeyboard() {
        if (context != null && edtSearch != null) {
            CoolerUtils.hideKeyboard(context, edtSearch);
        }
    }

    io.reactivex.subjects.PublishSubject<String> querySubject;

    private void setupSearchSubject() {
        querySubject = io.reactivex.subjects.PublishSubject.create();
        // delay shifts every value by 500 ms without dropping any, so typing "abc" delivers "a",
        // "ab" and "abc" in turn; observeOn puts the callback on the main thread so the listener
        // can touch views.
        querySubject.delay(500, TimeUnit.MILLISECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String searchQuery) {
                        DebugLogger.logObjects("SearchView accept", searchQuery);
                        // The listener is null until setSearchListener is called, so queries
                        // emitted before that are dropped.
                        if (listener != null) {
                            listener.onQueryChanged(searchQuery);
                        }
                    }
                });
    }

    public interface SearchListener {
        void onQueryChanged(String query);
        void onClear();
    }
}
