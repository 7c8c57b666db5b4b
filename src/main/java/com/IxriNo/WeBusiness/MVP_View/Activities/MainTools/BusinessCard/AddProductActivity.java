/*
 * Edits a product: name, description, price, market price and subtitle, a QR code image, up to six
 * main images and up to nine detail images. initView fills the fields from the launching intent,
 * wires the toggles and buttons, then builds both image grids; each grid is rebuilt from its path
 * list after every add or long-press removal. The QR code is uploaded as soon as it is picked and
 * kept as the returned URL. The path lists go out with the other fields when Finish passes
 * validation, as an add request when no product id came in and as an update otherwise.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.BusinessCard;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.finalteam.rxgalleryfinal.RxGalleryFinal;
import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultSubscriber;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent;

import com.IxriNo.WeBusiness.Core.EasyPermission;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.ToastUtils;
import com.IxriNo.WeBusiness.MVP_Model.ApiProvider;
import com.IxriNo.WeBusiness.MVP_Model.EasyNet.EasyListener;
import com.IxriNo.WeBusiness.MVP_View.Activities.Common.PhotoSelectorActivity;
import com.IxriNo.WeBusiness.MVP_View.BaseActivity;
import com.IxriNo.WeBusiness.R;
import com.bumptech.glide.Glide;
import com.ruffian.library.widget.RTextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import priv.songxusheng.easyjson.ESONArray;
import priv.songxusheng.easyjson.ESONObject;

/**
 * The layout comes from activity_add_product with no base title bar. The fields below are shared
 * between the listeners set up in initView and the two grid builders, which read and change them
 * directly.
 */
public class AddProductActivity extends BaseActivity {
    @BindView(R.id.img_left)
    ImageView imgLeft;

    @BindView(R.id.tv_right)
    TextView tvRight;

    @BindView(R.id.tv_finish)
    RTextView tvFinish;

    @BindView(R.id.img_marketPrice)
    ImageView imgIsMarketPrice;

    @BindView(R.id.img_subtitle)
    ImageView imgSubtitle;

    @BindView(R.id.img_qr_code)
    ImageView imgQrCode;

    @BindView(R.id.edt_name)
    EditText edtName;

    @BindView(R.id.edt_product_describe)
    EditText edtProductDescribe;

    @BindView(R.id.edt_price)
    EditText edtPrice;

    @BindView(R.id.edt_marketPrice)
    EditText edtMarketPrice;

    @BindView(R.id.edt_subtitle)
    EditText edtSubtitle;

    @BindView(R.id.ll_photos_two)
    LinearLayout llTwoPhotos; //详情图列表

    @BindView(R.id.ll_photos)
    LinearLayout llPhotos;  //宣传图列表

    /**
     * Stays null when the intent has no "id" extra, and that null is what makes Finish send an add
     * request instead of an update.
     */
    public String productId = "";
    public String name = "";
    public String description = "";
    public String price = "";
    public String subtitle = "";
    public String marketPrice = "";
    /**
     * Holds the URL returned by the upload, not a local path; it is sent with the product and
     * reloaded into imgQrCode.
     */
    public String strQrCode = "";
    /**
     * Both flags use 1 for shown and 0 for hidden. isMarketPrice is sent in its string form, while
     * isHaveSubtitle only decides whether the subtitle box is visible.
     */
    public int isMarketPrice = 0;
    public int isHaveSubtitle = 0;

    /**
     * Main image paths, capped at six by initPhotoPicker. Entries are either strings from the
     * intent or local original paths from the gallery, and Glide loads both kinds.
     */
    List<String> lstPaths = new ArrayList<String>();
    /**
     * Detail image paths, shown by initPhotoTwoPicker in a grid of at most nine cells.
     */
    List<String> lstTwoPaths = new ArrayList<String>();
    /**
     * Raw lists from the intent; when present they replace the empty defaults of lstPaths and
     * lstTwoPaths in initView.
     */
    List<String> banners = new ArrayList<String>();
    List<String> details = new ArrayList<String>();

    @Override
    public int getContentViewResId() {
        return R.layout.activity_add_product;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public void initView() {

        // getStringExtra returns null for a missing key, so productId stays null for a new
        // product.
        productId = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("name");
        subtitle = getIntent().getStringExtra("subtitle");
        description = getIntent().getStringExtra("description");
        price = getIntent().getStringExtra("price");
        marketPrice = getIntent().getStringExtra("marketPrice");
        // Missing int extras default to 0, so both optional fields start hidden for a new product.
        isMarketPrice = getIntent().getIntExtra("isMarketPrice", 0);
        isHaveSubtitle = getIntent().getIntExtra("isHaveSubtitle", 0);
        banners = getIntent().getStringArrayListExtra("banners");
        details = getIntent().getStringArrayListExtra("details");
        strQrCode = getIntent().getStringExtra("qrCode");

        // A missing list extra comes back null. Keeping the empty default means the grid builders
        // and the isEmpty checks on Finish never see a null list.
        if (banners != null)
            lstPaths = banners;
        if (details != null)
            lstTwoPaths = details;

        // Each field is filled only when its extra is not the empty string; otherwise the layout's
        // own content stays.
        if (!"".equals(name))
            edtName.setText(name);
        if (!"".equals(subtitle))
            edtSubtitle.setText(subtitle);
        if (!"".equals(description))
            edtProductDescribe.setText(description);
        if (!"".equals(price))
            edtPrice.setText(price);
        if (!"".equals(marketPrice))
            edtMarketPrice.setText(marketPrice);
        // The QR code shown here comes from the intent; tapping the image replaces it.
        if (!"".equals(strQrCode))
            Glide.with(context).load(strQrCode).into(imgQrCode);

        // Only 0 and 1 are handled here; any other value leaves the icon and the box as the layout
        // defines them.
        if (isMarketPrice == 0) {
            Glide.with(context).load(R.drawable.icon_btn_add_product).into(imgIsMarketPrice);
            edtMarketPrice.setVisibility(View.GONE);
        } else if (isMarketPrice == 1) {
            Glide.with(context).load(R.drawable.icon_btn_add_product_select).into(imgIsMarketPrice);
            edtMarketPrice.setVisibility(View.VISIBLE);
        }

        if (isHaveSubtitle == 0) {
            Glide.with(context).load(R.drawable.icon_btn_add_product).into(imgSubtitle);
            edtSubtitle.setVisibility(View.GONE);
        } else if (isHaveSubtitle == 1) {
            Glide.with(context).load(R.drawable.icon_btn_add_product_select).into(imgSubtitle);
            edtSubtitle.setVisibility(View.VISIBLE);
        }

        // Both the back image and the right-hand text close the screen without saving or setting a
        // result.
        imgLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        imgIsMarketPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the setup above, any value other than 1 counts as off and is switched on.
                if (isMarketPrice == 1) {
                    isMarketPrice = 0;
                    Glide.with(context).load(R.drawable.icon_btn_add_product).into(imgIsMarketPrice);
                    edtMarketPrice.setVisibility(View.GONE);
                } else {
                    isMarketPrice = 1;
                    Glide.with(context).load(R.drawable.icon_btn_add_product_select).into(imgIsMarketPrice);
                    edtMarketPrice.setVisibility(View.VISIBLE);
                }
            }
        });

        //存产品二维码
        imgQrCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1001 ties this pick to its callback. Only RESULT_OK starts the
                // upload, so cancelling keeps the old QR code.
                startActivityForResult(PhotoSelectorActivity.class, 1001, new BaseActivity.OnActivityResultItemCallBack() {
                    @Override
                    public void OnActivityRequestResult(int resultCode, final Intent data) {
                        if (resultCode == RESULT_OK) {
                            // Only the first path in the "images" extra is uploaded.
                            ApiProvider.getInstance().uploadFile(new EasyListener() {
                                @Override
                                public void onSuccess(int requestCode, Object result) {
                                    // The first element of the reply's "data" array becomes
                                    // strQrCode, with an empty string as the default. A later
                                    // Finish therefore sends the uploaded URL rather than the
                                    // local file.
                                    ESONArray json = new ESONArray(new ESONObject(result).getJSONValue("data", new JSONArray()));
                                    strQrCode = (String) json.getArrayValue(0, "");
                                    Glide.with(context).load(strQrCode).into(imgQrCode);
                                }
                            }, data.getStringArrayListExtra("images").get(0));
                        }
                    }
                });
            }
        });
        imgSubtitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only 0 and 1 are toggled. The text in edtSubtitle is sent on Finish whether or
                // not the box is visible.
                if (isHaveSubtitle == 0) {
                    isHaveSubtitle = 1;
                    Glide.with(context).load(R.drawable.icon_btn_add_product_select).into(imgSubtitle);
                    edtSubtitle.setVisibility(View.VISIBLE);
                } else if (isHaveSubtitle == 1) {
                    isHaveSubtitle = 0;
                    Glide.with(context).load(R.drawable.icon_btn_add_product).into(imgSubtitle);
                    edtSubtitle.setVisibility(View.GONE);
                }
            }
        });


        tvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and stop at the first failure, so only one toast shows:
                // name, description, price, detail images, then main images. Market price and
                // subtitle are never required. Text is compared to empty without trimming, so a
                // field of spaces passes.
                if ("".equals(edtName.getText().toString())) {
                    ToastUtils.showCenter("产品名称不能为空");
                } else if ("".equals(edtProductDescribe.getText().toString())) {
                    ToastUtils.showCenter("商品描述不能为空");
                } else if ("".equals(edtPrice.getText().toString())) {
                    ToastUtils.showCenter("商品价格不能为空");
                } else if (lstTwoPaths.isEmpty()) {
                    ToastUtils.showCenter("商品详情图不能为空");
                } else if (lstPaths.isEmpty()) {
                    ToastUtils.showCenter("商品主图不能为空");
                } else {
                    // A non-null id updates that product and null adds a new one. Both calls take
                    // the same fields in the same order, apart from the leading id.
                    if (productId != null) {
                        ApiProvider.getInstance().getUpdateProduct(new EasyListener() {
                                    @Override
                                    public void onSuccess(int requestCode, Object result) {
                                        ToastUtils.showCenter("更新产品成功");
                                        // Only onSuccess sets RESULT_OK and closes the screen, so
                                        // the caller sees a result only after the request has
                                        // succeeded.
                                        setResult(RESULT_OK);
                                        finish();
                                    }
                                }, productId, edtName.getText().toString(), edtSubtitle.getText().toString(),
                                edtProductDescribe.getText().toString(), strQrCode, lstPaths, edtPrice.getText().toString(),
                                String.valueOf(isMarketPrice), edtMarketPrice.getText().toString(), lstTwoPaths);
                    } else {
                        ApiProvider.getInstance().getmyAddProduct(new EasyListener() {
                                    @Override
                                    public void onSuccess(int requestCode, Object result) {
                                        ToastUtils.showCenter("添加产品成功");
                                        setResult(RESULT_OK);
                                        finish();
                                    }
                                }, edtName.getText().toString(), edtSubtitle.getText().toString(),
                                edtProductDescribe.getText().toString(), strQrCode, lstPaths, edtPrice.getText().toString(),
                                String.valueOf(isMarketPrice), edtMarketPrice.getText().toString(), lstTwoPaths);
                    }

                }

            }
        });

        // The grids are built last, after the path lists have taken their values from the intent.
        initPhotoPicker();
        initPhotoTwoPicker();
    }

    /**
     * Rebuilds the detail grid from lstTwoPaths in rows of three, up to nine cells: existing
     * images first, then one add cell. It is called again after every pick or removal, so the
     * views follow the list.
     */
    final void initPhotoTwoPicker() {
        llTwoPhotos.removeAllViews();
        int maxImageCount = 8;
        // For example, 4 images give count 5 and rowMax 2. Cells 0 to 3 show images, cell 4 is the
        // add cell and cell 5 is hidden. With 9 images count stays 9, every cell shows an image
        // and there is no add cell.
        int count = Math.min(9, lstTwoPaths.size() + 1);
        int rowMax = count / 3 + (count % 3 == 0 ? 0 : 1);

        int row = 0;
        while (row < rowMax) {
            LinearLayout llPhotoItem = new LinearLayout(context) {
                {
                    setOrientation(LinearLayout.HORIZONTAL);
                }
            };
            // Each cell starts with a height of a third of the screen width less 28dp. Weight 1
            // splits the row width into three equal parts, and the layout listener below then
            // makes each cell square.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (BaseActivity.SCREEN_WIDTH - (int) dp2px(28)) / 3);
            lp.weight = 1;
            lp.setMargins((int) dp2px(2), (int) dp2px(2), (int) dp2px(2), (int) dp2px(2));
            int col = row * 3;
            int colMax = col + 3;
            int colLimit = Math.min(count, colMax);
            // Every row gets three cells even when count ends mid-row.
            for (; col < colMax; col++) {
                ImageView img = new ImageView(context);
                // Any index at or past the list size becomes an add cell, but only the one equal
                // to the size is made visible.
                if (col >= lstTwoPaths.size()) {
                    img.setImageResource(R.drawable.icon_add_product_two);
                    img.setOnClickListener(v -> {
                        requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, new EasyPermission.PermissionResultListener() {
                            @Override
                            public void onPermissionGranted() {
                                OnRequestCallback(true, null, null);
                            }

                            @Override
                            public void onPermissionDenied() {
                                OnRequestCallback(false, null, null);
                            }

                            public void OnRequestCallback(boolean success, List<String> permissions, String message) {
                                // Only a granted permission opens the gallery; a denial ends here
                                // without a message, and the add cell stays as it was.
                                if (success) {
                                    int countIsAddHost;
                                    // This limit keeps the total at nine. For example, 0 or 1
                                    // existing images give a limit of 8, and 3 images give 6.
                                    if (lstTwoPaths.size() + maxImageCount > 9) {
                                        countIsAddHost = 9 - lstTwoPaths.size();
                                    } else {
                                        countIsAddHost = maxImageCount;
                                    }
                                    // The gallery is opened for images with Glide as loader. It is
                                    // capped at countIsAddHost images per pick and closes itself
                                    // when the pick completes.
                                    RxGalleryFinal rxGalleryFinal = RxGalleryFinal
                                            .with(AddProductActivity.this)
                                            .image()
                                            .radio()
                                            .imageLoader(ImageLoaderType.GLIDE)
                                            .multiple();
                                    rxGalleryFinal.maxSize(countIsAddHost)
                                            .closeOnCompleted(true)
                                            .subscribe(new RxBusResultSubscriber<ImageMultipleResultEvent>() {
                                                @Override
                                                protected void onEvent(ImageMultipleResultEvent imageMultipleResultEvent) throws Exception {
                                                    // Original file paths are appended in the order
                                                    // returned, and the grid is rebuilt once after the
                                                    // loop.
                                                    for (MediaBean mediaBean : imageMultipleResultEvent.getResult()) {
                                                        if (lstTwoPaths.size() > 9) {
                                                            break;
                                                        }
                                                        lstTwoPaths.add(mediaBean.getOriginalPath());
                                                    }
                                                    initPhotoTwoPicker();
                                                }
                                            })
                                            .openGallery();
                                    }
                            }
                        });
                    });
                } else {
                    Glide.with(context).load(lstTwoPaths.get(col)).into(img);
                    // The index is copied to a final local for the lambda. A long press removes
                    // the image at that index and rebuilds the grid, which renumbers the remaining
                    // cells.
                    final int finalCol1 = col;
                    img.setOnLongClickListener(v -> {
                        lstTwoPaths.remove(finalCol1);
                        initPhotoTwoPicker();
                        return true;
                    });
                }
                img.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        // Sets the height to the measured width after each layout pass, so each
                        // cell ends up square whatever its starting height.
                        img.getLayoutParams().height = img.getMeasuredWidth();
                        img.setLayoutParams(img.getLayoutParams());
                    }
                });
                // FIT_XY stretches the add icon to the whole cell, while CENTER_CROP fills the
                // cell with a photo without distorting it.
                img.setScaleType(col == lstTwoPaths.size() ? ImageView.ScaleType.FIT_XY : ImageView.ScaleType.CENTER_CROP);
                // Cells beyond the add cell stay invisible rather than being left out, so a short
                // last row keeps its three-column spacing.
                img.setVisibility(col > lstTwoPaths.size() ? View.INVISIBLE : View.VISIBLE);
                llPhotoItem.addView(img, lp);
            }
            // Rows are full width with 8dp side margins and 2dp above and below, and they are
            // added top to bottom.
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            llp.setMargins(dp2px(8), dp2px(2), dp2px(8), dp2px(2));
            llTwoPhotos.addView(llPhotoItem, llp);


            row++;
        }

    }

    /**
     * Works like the detail grid but reads lstPaths and caps it at six cells in two rows. For
     * example, 2 images give count 3 and one row with two images and the add cell. 6 images give
     * two full rows and no add cell.
     */
    final void initPhotoPicker() {
        llPhotos.removeAllViews();
        int maxImageCount = 8;
        int count = Math.min(6, lstPaths.size() + 1);
        int rowMax = count / 3 + (count % 3 == 0 ? 0 : 1);

        int row = 0;
        while (row < rowMax) {
            LinearLayout llPhotoItem = new LinearLayout(context) {
                {
                    setOrientation(LinearLayout.HORIZONTAL);
                }
            };
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (BaseActivity.SCREEN_WIDTH - (int) dp2px(28)) / 3);
            lp.weight = 1;
            lp.setMargins((int) dp2px(2), (int) dp2px(2), (int) dp2px(2), (int) dp2px(2));
            int col = row * 3;
            int colMax = col + 3;
            int colLimit = Math.min(count, colMax);
            for (; col < colMax; col++) {
                ImageView img = new ImageView(context);
                if (col >= lstPaths.size()) {
                    // The add cell here uses icon_add_product rather than the detail grid's icon.
                    img.setImageResource(R.drawable.icon_add_product);
                    img.setOnClickListener(v -> {
                        requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, new EasyPermission.PermissionResultListener() {
                            @Override
                            public void onPermissionGranted() {
                                OnRequestCallback(true, null, null);
                            }

                            @Override
                            public void onPermissionDenied() {
                                OnRequestCallback(false, null, null);
                            }

                            public void OnRequestCallback(boolean success, List<String> permissions, String message) {
                                if (success) {
                                    int countIsAddHost = 0;
                                    // The pick limit here is based on the 6 cells shown. For
                                    // example, 1 image gives a limit of 5.
                                    if (lstPaths.size() + maxImageCount > 6) {
                                        // maxImageCount is 8, so the sum above always exceeds 6
                                        // and this branch is always the one taken.
                                        countIsAddHost = 6 - lstPaths.size();
                                    } else {
                                        countIsAddHost = maxImageCount;
                                    }
                                    RxGalleryFinal rxGalleryFinal = RxGalleryFinal
                                            .with(AddProductActivity.this)
                                            .image()
                                            .radio()
                                            .imageLoader(ImageLoaderType.GLIDE)
                                            .multiple();
                                    rxGalleryFinal.maxSize(countIsAddHost)
                                            .closeOnCompleted(true)
                                            .subscribe(new RxBusResultSubscriber<ImageMultipleResultEvent>() {
                                                @Override
                                                protected void onEvent(ImageMultipleResultEvent imageMultipleResultEvent) throws Exception {
                                                    for (MediaBean mediaBean : imageMultipleResultEvent.getResult()) {
                                                        // Stops at six even if the gallery returns more,
                                                        // then rebuilds the grid.
                                                        if (lstPaths.size() >= 6) {
                                                            break;
                                                        }
                                                        lstPaths.add(mediaBean.getOriginalPath());
                                                    }
                                                    initPhotoPicker();
                                                }
                                            })
                                            .openGallery();
                                }
                            }
                        });
                    });
                } else {
                    Glide.with(context).load(lstPaths.get(col)).into(img);
                    final int finalCol1 = col;
                    img.setOnLongClickListener(v -> {
                        // Removing by index shifts later images down by one, and the rebuild right
                        // after gives each cell a fresh index.
                        lstPaths.remove(finalCol1);
                        initPhotoPicker();
                        return true;
                    });
                }
                img.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        // Makes each cell square, the same way as in the detail grid.
                        img.getLayoutParams().height = img.getMeasuredWidth();
                        img.setLayoutParams(img.getLayoutParams());
                    }
                });
                img.setScaleType(col == lstPaths.size() ? ImageView.ScaleType.FIT_XY : ImageView.ScaleType.CENTER_CROP);
                img.setVisibility(col > lstPaths.size() ? View.INVISIBLE : View.VISIBLE);
                llPhotoItem.addView(img, lp);
            }
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            llp.setMargins(dp2px(8), dp2px(2), dp2px(8), dp2px(2));
            // removeAllViews at the top of the method keeps old rows from piling up when the grid
            // is rebuilt.
            llPhotos.addView(llPhotoItem, llp);
            row++;
        }

    }
}
