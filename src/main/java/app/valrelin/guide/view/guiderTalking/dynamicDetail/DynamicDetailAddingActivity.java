package app.valrelin.guide.view.guiderTalking.dynamicDetail;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.a15852.model.javabean.ProductInfoBean;
import app.valrelin.a15852.model.javabean.guiderTalking.DynamicDetailAddingInfoBean;
import app.valrelin.a15852.presenter.guiderTalking.BitmapLoader;
import app.valrelin.a15852.view.ValrelinBaseActivity;
import app.valrelin.a15852.view.guiderTalking.CustomerCameraActivity;

import com.u1city.androidframe.common.display.DimensUtils;
import com.u1city.androidframe.customView.ExactlyGridView;

import java.util.ArrayList;

/**
 * 发表动态: the guider writes a dynamic, adds pictures (camera or gallery, kept in BitmapLoader's
 * lists) and goods (DynamicDetailGoodsAddingActivity), then publishes it through
 * SubmitLoadingActivity, which answers the caller in this screen's place.
 */
public class DynamicDetailAddingActivity extends ValrelinBaseActivity implements View.OnClickListener {

    private static final int REQUEST_GOODS = 1;
    private static final int REQUEST_ALBUM = 2;
    private static final int REQUEST_CAMERA = 3;
    /** DynamicDetailGoodsAddingActivity answers with this code. */
    private static final int RESULT_GOODS = 2;

    private EditText contentView;
    private TextView goodsCountView;
    private PicAdapter picAdapter;
    private ArrayList<ProductInfoBean> products = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            clearPictures();
        }
        super.onCreate(savedInstanceState, R.layout.activity_dynamic_adding, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        ((TextView) findViewById(R.id.tv_title)).setText("Post a dynamic");
        TextView publishView = (TextView) findViewById(R.id.tv_rightBtn);
        publishView.setText("Publish");
        publishView.setVisibility(View.VISIBLE);
        publishView.setOnClickListener(this);
        findViewById(R.id.ibt_back).setOnClickListener(this);
        findViewById(R.id.dynamic_adding_goods_ll).setOnClickListener(this);

        contentView = (EditText) findViewById(R.id.dynamic_adding_content_et);
        goodsCountView = (TextView) findViewById(R.id.dynamic_adding_goods_tv);
        ExactlyGridView picsView = (ExactlyGridView) findViewById(R.id.dynamic_adding_pics_gv);
        picAdapter = new PicAdapter();
        picsView.setAdapter(picAdapter);
        picsView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position < BitmapLoader.bitmaps.size()) {
                    confirmRemovePicture(position);
                } else {
                    choosePictureSource();
                }
            }
        });
        showGoodsCount();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                leave();
                break;
            case R.id.dynamic_adding_goods_ll:
                Intent intent = new Intent(this, DynamicDetailGoodsAddingActivity.class);
                intent.putExtra("selectProducts", products);
                startActivityForResult(intent, REQUEST_GOODS, false);
                break;
            case R.id.tv_rightBtn:
                publish();
                break;
            default:
                break;
        }
    }

    private void choosePictureSource() {
        new AlertDialog.Builder(this)
                .setItems(new String[]{"Take a photo", "Choose from gallery"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            startActivityForResult(new Intent(DynamicDetailAddingActivity.this, CustomerCameraActivity.class), REQUEST_CAMERA, false);
                        } else {
                            startActivityForResult(new Intent(DynamicDetailAddingActivity.this, PicActivity.class), REQUEST_ALBUM, false);
                        }
                    }
                }).show();
    }

    private void confirmRemovePicture(final int position) {
        new AlertDialog.Builder(this)
                .setMessage("Remove this picture?")
                .setPositiveButton("Remove", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        BitmapLoader.bitmaps.remove(position);
                        if (position < BitmapLoader.filePaths.size()) {
                            BitmapLoader.filePaths.remove(position);
                        }
                        picAdapter.notifyDataSetChanged();
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    /**
     * SubmitLoadingActivity uploads BitmapLoader.bitmaps, then submits the text and the goods; it
     * sends a post without a picture back with its own message.
     */
    private void publish() {
        String content = contentView.getText().toString().trim();
        DynamicDetailAddingInfoBean info = new DynamicDetailAddingInfoBean();
        info.setContent(content);
        Intent intent = new Intent(this, SubmitLoadingActivity.class);
        intent.putExtra("photos", "dynamic");
        intent.putExtra("info", info);
        intent.putExtra("ductInfoList", products);
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        startActivity(intent, true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_GOODS:
                if (resultCode == RESULT_GOODS && data != null) {
                    ArrayList<ProductInfoBean> chosen = (ArrayList<ProductInfoBean>) data.getSerializableExtra("shoppingdetels");
                    products = chosen == null ? new ArrayList<ProductInfoBean>() : chosen;
                    showGoodsCount();
                }
                break;
            case REQUEST_CAMERA:
                // The camera screen leaves its photo in bitmapBuffer.
                if (resultCode == RESULT_OK) {
                    for (Bitmap bitmap : BitmapLoader.bitmapBuffer) {
                        if (BitmapLoader.bitmaps.size() < PicActivity.MAX_PICTURES) {
                            BitmapLoader.bitmaps.add(bitmap);
                        }
                    }
                }
                BitmapLoader.bitmapBuffer.clear();
                picAdapter.notifyDataSetChanged();
                break;
            case REQUEST_ALBUM:
                picAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    private void showGoodsCount() {
        if (products.isEmpty()) {
            goodsCountView.setText("None chosen");
        } else {
            goodsCountView.setText(getString(R.string.live_dynamic_goods_chosen, products.size()));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            leave();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /** Leaving without publishing drops the chosen pictures. */
    private void leave() {
        clearPictures();
        finishAnimation();
    }

    private static void clearPictures() {
        BitmapLoader.bitmaps.clear();
        BitmapLoader.filePaths.clear();
        BitmapLoader.decodedBitmaps.clear();
        BitmapLoader.bitmapBuffer.clear();
    }

    /**
     * The chosen pictures, then an "add" cell while there is room for more.
     */
    private class PicAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            int count = BitmapLoader.bitmaps.size();
            return count < PicActivity.MAX_PICTURES ? count + 1 : count;
        }

        @Override
        public Object getItem(int position) {
            return position < BitmapLoader.bitmaps.size() ? BitmapLoader.bitmaps.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView picView = (ImageView) convertView;
            if (picView == null) {
                int size = (DimensUtils.getScreenWidth(DynamicDetailAddingActivity.this) - DimensUtils.dpToPx(DynamicDetailAddingActivity.this, 42)) / 4;
                picView = new ImageView(DynamicDetailAddingActivity.this);
                picView.setLayoutParams(new AbsListView.LayoutParams(size, size));
            }
            Bitmap bitmap = (Bitmap) getItem(position);
            if (bitmap != null) {
                picView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                picView.setImageBitmap(bitmap);
            } else {
                picView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                picView.setImageResource(R.drawable.img_pic_none);
            }
            return picView;
        }
    }
}
