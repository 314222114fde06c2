/*
 * Base screen for a per-guider list of short texts, stored as one JSON string array in
 * preferences. Subclasses give the title, the key prefix and what a tap does. initData loads the
 * stored array into texts, and the list adapter displays that same list object. Every add or
 * delete rewrites the whole array through save and refreshes the list. Keys are the prefix
 * followed by the guider id, so each guider keeps a separate list.
 */
package app.valrelin.guide.view.send;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.a15852.core.AppSettings;

import com.alibaba.fastjson.JSON;
import com.u1city.androidframe.common.preference.PreferenceUtils;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.module.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of the guider's own short texts, kept in preferences (per guider) as a JSON array: the
 * guider adds one with the input at the bottom, removes one with a long press, and a tap hands it
 * to onTextClick.
 */
public abstract class TextListActivity extends BaseActivity implements View.OnClickListener {

    private ArrayAdapter<String> adapter;
    /**
     * The adapter wraps this exact list object, so any change here appears once
     * notifyDataSetChanged is called.
     */
    private List<String> texts = new ArrayList<>();
    private EditText input;

    /** The title of the screen. */
    protected abstract String getScreenTitle();

    /** The preference key the texts are kept under, before the guider id. */
    protected abstract String getStoreKey();

    /**
     * Receives the tapped text. What happens with it, such as sending it to a chat, is left to the
     * subclass.
     */
    protected abstract void onTextClick(String text);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_text_list, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        ((TextView) findViewById(R.id.tv_title)).setText(getScreenTitle());
        findViewById(R.id.tv_rightBtn).setVisibility(View.GONE);
        findViewById(R.id.ibt_back).setOnClickListener(this);
        findViewById(R.id.text_list_add_btn).setOnClickListener(this);
        input = (EditText) findViewById(R.id.text_list_input_et);

        ListView listView = (ListView) findViewById(R.id.text_list_lv);
        // The empty text view is shown in place of the list whenever texts has no entries.
        listView.setEmptyView(findViewById(R.id.text_list_empty_tv));
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, texts);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onTextClick(texts.get(position));
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                confirmDelete(position);
                // Returning true consumes the long press, so it is not also handled as a tap.
                return true;
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // A missing or empty value means no texts have been saved yet, so parsing is skipped.
        String json = PreferenceUtils.getString(this, storeKey(), "");
        if (!StringUtils2.isEmpty(json)) {
            // Adds into the existing list instead of replacing it, because the adapter holds this
            // list object.
            texts.addAll(JSON.parseArray(json, String.class));
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                finishAnimation();
                break;
            case R.id.text_list_add_btn:
                String text = input.getText().toString().trim();
                // Blank input is ignored. Duplicates are allowed, and each new text goes to the
                // end of the list.
                if (!StringUtils2.isEmpty(text)) {
                    texts.add(text);
                    save();
                    input.setText("");
                }
                break;
            default:
                break;
        }
    }

    private void confirmDelete(final int position) {
        new AlertDialog.Builder(this)
                .setMessage("确认删除吗？")
                .setNegativeButton("保留", null)
                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Uses the index captured at the long press. Removing it shifts every
                        // later text down by one.
                        texts.remove(position);
                        save();
                    }
                })
                .show();
    }

    /**
     * Writes the full list each time, for example ["hi","ok"], and then refreshes the view from
     * it.
     */
    private void save() {
        PreferenceUtils.putString(this, storeKey(), JSON.toJSONString(texts));
        adapter.notifyDataSetChanged();
    }

    private String storeKey() {
        return getStoreKey() + AppSettings.guider.getGuiderId();
    }
}
