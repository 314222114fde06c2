// Stand-in for the maker's framework class com.u1city.androidframe.Component.emojimaster.EmojiconGridFragment: written from its callers in this app.
package com.u1city.androidframe.Component.emojimaster;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.u1city.androidframe.Component.emojimaster.emoji.Emojicon;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid of emoji (the Unicode "emoticons" block, U+1F600 to U+1F64F). A tap tells the host
 * activity, which implements OnEmojiconClickedListener.
 */
public class EmojiconGridFragment extends Fragment {
    private static final int FIRST_EMOJI = 0x1F600;
    private static final int LAST_EMOJI = 0x1F64F;
    private static final int COLUMNS = 8;

    public interface OnEmojiconClickedListener {
        void onEmojiconClicked(Emojicon emojicon);
    }

    private OnEmojiconClickedListener listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnEmojiconClickedListener) {
            listener = (OnEmojiconClickedListener) context;
        }
    }

    @Override
    public void onDetach() {
        listener = null;
        super.onDetach();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return createGrid(inflater.getContext());
    }

    protected GridView createGrid(Context context) {
        final List<Emojicon> emojicons = new ArrayList<>();
        List<String> texts = new ArrayList<>();
        for (int codePoint = FIRST_EMOJI; codePoint <= LAST_EMOJI; codePoint++) {
            Emojicon emojicon = Emojicon.fromCodePoint(codePoint);
            emojicons.add(emojicon);
            texts.add(emojicon.getEmoji());
        }
        GridView grid = new GridView(context);
        grid.setNumColumns(COLUMNS);
        grid.setAdapter(new ArrayAdapter<String>(context, 0, texts) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(getContext());
                cell.setGravity(Gravity.CENTER);
                cell.setTextSize(24);
                cell.setText(getItem(position));
                return cell;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    listener.onEmojiconClicked(emojicons.get(position));
                }
            }
        });
        return grid;
    }
}
