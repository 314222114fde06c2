/*
 * Holder for a download row. It binds one TextView and, while being constructed, fills it with the
 * app name from AppSettings.guider.
 */
package app.valrelin.guide.view.microshop.decorate.viewholder;

import android.view.View;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.a15852.core.AppSettings;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseViewHolder;

public class DownloadViewHolder extends BaseViewHolder {

    @Bind(R.id.tv_download)
    TextView nameTv;

    public DownloadViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this,itemView);

        // Text is set only when both the view and the app name are non-null; otherwise the
        // layout's own text stays.
        if(nameTv != null&& AppSettings.guider.getAppName() != null){
            nameTv.setText(AppSettings.guider.getAppName());
        }
    }

    public View getItemView(){
        return itemView;
    }


}
