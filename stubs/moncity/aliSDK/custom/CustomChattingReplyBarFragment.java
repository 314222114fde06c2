// Stand-in for the maker's live-show reply bar (moncity.aliSDK): written from its caller
// (LiveShowStreamingBaseActivity); built in code (no resources). An input box, a face panel of
// smileys and a send button; sends chat lines to the live tribe through TribeWorkCenter.
package moncity.aliSDK.custom;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Map;

import moncity.aliSDK.util.SmileyUtils;

public class CustomChattingReplyBarFragment extends Fragment {
    private int senderType;
    private TribeWorkCenter tribeWorkCenter;
    private EditText input;
    private View facePanel;

    /** senderType is the sender type of the lines sent ("1" the guider). */
    public static CustomChattingReplyBarFragment newInstance(int senderType, TribeWorkCenter center) {
        CustomChattingReplyBarFragment fragment = new CustomChattingReplyBarFragment();
        fragment.senderType = senderType;
        fragment.tribeWorkCenter = center;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = getActivity();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout row = new LinearLayout(context);
        input = new EditText(context);
        input.setHint("说点什么吧");
        row.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button face = new Button(context);
        face.setText(SmileyUtils.SMILEYS.get("[微笑]"));
        face.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean show = facePanel.getVisibility() != View.VISIBLE;
                if (show) {
                    hideKeyBoard(getActivity());
                }
                facePanel.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        });
        row.addView(face);
        Button send = new Button(context);
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString().trim();
                if (!text.isEmpty() && tribeWorkCenter != null) {
                    tribeWorkCenter.sendTextMessage(text, String.valueOf(senderType));
                    input.setText("");
                }
            }
        });
        row.addView(send);
        root.addView(row);

        GridLayout grid = new GridLayout(context);
        grid.setColumnCount(8);
        for (final Map.Entry<String, String> smiley : SmileyUtils.SMILEYS.entrySet()) {
            TextView item = new TextView(context);
            item.setText(smiley.getValue());
            item.setTextSize(24);
            item.setPadding(12, 12, 12, 12);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    input.getText().insert(input.getSelectionStart(), smiley.getKey());
                }
            });
            grid.addView(item);
        }
        grid.setVisibility(View.GONE);
        facePanel = grid;
        root.addView(grid);
        return root;
    }

    public void hideKeyBoard(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public void hideFaceView(Activity activity) {
        if (facePanel != null) {
            facePanel.setVisibility(View.GONE);
        }
    }
}
