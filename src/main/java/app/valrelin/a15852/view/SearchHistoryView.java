/*
 * Keeps a keyword list per history type in a preferences file and shows it as tappable rows under
 * a bound text box. The in-memory keywords list is the shared state: setHistoryData fills it from
 * the stored JSON array, search and the clear button change it, save writes it back, and refresh
 * rebuilds the rows and decides visibility. Until setHistoryData runs, the type is the int default
 * 0, so reads and writes use the "history_0" key. Until bindEditText runs, refresh keeps the view
 * gone, because showing needs a focused box.
 */
package app.valrelin.a15852.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.guide.R;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Search history under a search box. bindEditText makes the box's search key run a search; each
 * keyword searched is kept (newest first, at most MAX_COUNT) in the preferences, one list per
 * history type given to setHistoryData (0 shop goods, 2 customers). While the box has focus the
 * kept keywords are listed here; tapping one searches it again.
 */
public class SearchHistoryView extends LinearLayout {
    private static final String PREFS_NAME = "search_history";
    /**
     * Cap on kept keywords; search drops the oldest ones past it.
     */
    private static final int MAX_COUNT = 10;

    private int historyType;
    private List<String> keywords = new ArrayList<>();
    private EditText editText;
    private Listener listener;
    /**
     * Holds one row per keyword under the fixed header and is rebuilt on every refresh.
     */
    private LinearLayout itemsLayout;

    public interface Listener {
        void search(String key);
    }

    public SearchHistoryView(Context context) {
        this(context, null);
    }

    public SearchHistoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);

        LinearLayout header = new LinearLayout(context);
        header.setOrientation(HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        TextView titleTv = createText(getResources().getString(R.string.store_search_history), R.color.store_text_light);
        // Zero width with weight 1 lets the title take all the space left of the clear text, which
        // pushes clear to the right edge.
        header.addView(titleTv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        TextView clearTv = createText(getResources().getString(R.string.store_search_history_clear), R.color.store_text_light);
        clearTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing also writes the empty array, so the list stays empty when
                // setHistoryData reloads it; refresh then hides the view because nothing is left.
                keywords.clear();
                save();
                refresh();
            }
        });
        header.addView(clearTv);
        addView(header);

        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(VERTICAL);
        addView(itemsLayout);
        // Starts hidden; after this only refresh and search change visibility.
        setVisibility(GONE);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Loads the kept keywords of one history type.
     */
    public void setHistoryData(int type) {
        historyType = type;
        keywords.clear();
        // A missing key reads as the empty string, which skips parsing and leaves the list empty.
        String json = getPrefs().getString(getKey(), "");
        if (json.length() > 0) {
            try {
                JSONArray array = new JSONArray(json);
                for (int i = 0; i < array.length(); i++) {
                    keywords.add(array.getString(i));
                }
            } catch (JSONException e) {
                // A stored value that is not a JSON array of strings drops any keywords read so
                // far rather than keeping a partial list.
                keywords.clear();
            }
        }
        refresh();
    }

    /**
     * The box's search (or enter) key searches its text; the list shows while the box has focus.
     */
    public void bindEditText(EditText editText) {
        this.editText = editText;
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The IME action codes cover soft keyboards. The KeyEvent branch covers a hardware
                // enter key and is taken only on key down, so one press searches once instead of
                // on both down and up.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == EditorInfo.IME_ACTION_GO
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    search(v.getText().toString().trim());
                    // Returning true stops the keyboard from also running its default action.
                    return true;
                }
                return false;
            }
        });
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Runs on both gaining and losing focus, so the list appears while the box is
                // focused and hides after.
                refresh();
            }
        });
        // Shows the list at once if the box already has focus when it is bound.
        refresh();
    }

    private void search(String key) {
        // Empty text is not stored, but the rest still runs, including the listener call with the
        // empty string.
        if (key.length() > 0) {
            // Removing first keeps keys unique: with [a, b, c], searching b gives [b, a, c] rather
            // than [b, a, b, c].
            keywords.remove(key);
            keywords.add(0, key);
            // Trims from the end, so on a full list of 10 a new keyword pushes out the last,
            // oldest one.
            while (keywords.size() > MAX_COUNT) {
                keywords.remove(keywords.size() - 1);
            }
            save();
        }
        if (editText != null) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            }
            // Clearing focus also fires the focus listener, which calls refresh.
            editText.clearFocus();
        }
        refresh();
        // Hides the list whatever refresh decided, so it stays closed once a search has run.
        setVisibility(GONE);
        if (listener != null) {
            listener.search(key);
        }
    }

    private void refresh() {
        itemsLayout.removeAllViews();
        // Each row's listener captures its own key.
        for (final String key : keywords) {
            TextView itemTv = createText(key, R.color.store_text_main);
            itemTv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (editText != null) {
                        // Putting the key in the box, with the cursor at its end, leaves the box
                        // showing what was searched.
                        editText.setText(key);
                        editText.setSelection(key.length());
                    }
                    // A tapped key moves to the front of the list, like a typed one.
                    search(key);
                }
            });
            itemsLayout.addView(itemTv);
        }
        // Shown only when there is something to list, a box is bound and that box has focus.
        boolean show = !keywords.isEmpty() && editText != null && editText.hasFocus();
        setVisibility(show ? VISIBLE : GONE);
    }

    private TextView createText(String text, int colorRes) {
        TextView textView = new TextView(getContext());
        // 12dp in pixels, for example 36 px at density 3.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        textView.setPadding(padding, padding, padding, padding);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setTextColor(getResources().getColor(colorRes));
        textView.setSingleLine(true);
        textView.setText(text);
        return textView;
    }

    private void save() {
        // The whole list is stored as one JSON string array, newest first; apply writes it without
        // blocking.
        getPrefs().edit().putString(getKey(), new JSONArray(keywords).toString()).apply();
    }

    private SharedPreferences getPrefs() {
        return getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private String getKey() {
        // One key per history type; for example, type 2 uses "history_2".
        return "history_" + historyType;
    }
}
