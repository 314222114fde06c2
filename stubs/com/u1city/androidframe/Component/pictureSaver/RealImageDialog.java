// Stand-in for the maker's framework class com.u1city.androidframe.Component.pictureSaver.RealImageDialog: written from its callers in this app.
package com.u1city.androidframe.Component.pictureSaver;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.List;

/**
 * Shows pictures full screen, one page each; a tap closes it, and the save key copies the shown
 * picture into a folder of the external storage (for example "/VALRELIN") and adds it to the
 * gallery.
 */
public class RealImageDialog {
    private final Context context;
    private final File saveDir;

    public RealImageDialog(Context context, String saveDir) {
        this.context = context;
        this.saveDir = new File(Environment.getExternalStorageDirectory(), saveDir == null ? "" : saveDir);
    }

    public void show(String url) {
        show(Collections.singletonList(url), 0);
    }

    void show(final List<String> urls, int position) {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(Color.BLACK);

        final ViewPager pager = new ViewPager(context);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int index) {
                ImageView image = new ImageView(context);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                Glide.with(context).load(urls.get(index)).into(image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int index, Object object) {
                container.removeView((View) object);
            }
        });
        pager.setCurrentItem(position);
        root.addView(pager, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        TextView saveKey = new TextView(context);
        saveKey.setText("保存");
        saveKey.setTextColor(Color.WHITE);
        saveKey.setTextSize(16);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        saveKey.setPadding(padding, padding, padding, padding);
        saveKey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save(urls.get(pager.getCurrentItem()));
            }
        });
        root.addView(saveKey, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.END));

        dialog.setContentView(root);
        dialog.show();
    }

    /** Downloads (or takes from Glide's cache) the picture on a worker thread and copies it. */
    private void save(final String url) {
        final Context appContext = context.getApplicationContext();
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread() {
            @Override
            public void run() {
                String message;
                try {
                    File source = Glide.with(appContext).load(url)
                            .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                    File target = copyToSaveDir(source);
                    MediaScannerConnection.scanFile(appContext, new String[]{target.getAbsolutePath()}, null, null);
                    message = "图片已保存至 " + target.getAbsolutePath();
                } catch (Exception e) {
                    message = "保存失败";
                }
                final String text = message;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(appContext, text, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }.start();
    }

    private File copyToSaveDir(File source) throws IOException {
        if (!saveDir.isDirectory() && !saveDir.mkdirs()) {
            throw new IOException("cannot create " + saveDir);
        }
        File target = new File(saveDir, "IMG_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
        return target;
    }
}
