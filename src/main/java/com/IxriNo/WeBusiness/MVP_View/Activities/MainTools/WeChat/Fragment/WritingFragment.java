/*
 * Shows a paged, pull-to-refresh list of writing entries for one category id, and lets each item
 * copy its text to the clipboard or save its cover image to external storage. initView wires the
 * refresh and bottom-scroll listeners, the adapter and the spacing decoration, then calls loadData
 * for the first page. loadData sets the loading flag and requests the current page, and its
 * callback passes the response to showData, which appends parsed beans, sets isMore from the
 * response's page count and advances page. The refresh listener resets page to 1 and clears the
 * shared list before reloading, so page and writingBeanList must always change together. saveImage
 * runs on a pool thread, fetches the bitmap through Glide and writes it as a PNG.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Fragment;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.IxriNo.WeBusiness.Core.EasyPermission;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.AppUtils;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.ToastUtils;
import com.IxriNo.WeBusiness.MVP_Model.ApiProvider;
import com.IxriNo.WeBusiness.MVP_Model.WeChat.DataStructure.WritingBean;
import com.IxriNo.WeBusiness.MVP_View.BaseActivity;
import com.IxriNo.WeBusiness.MVP_View.BaseFragment;
import com.IxriNo.WeBusiness.Provider.ThreadPoolProvider;
import com.IxriNo.WeBusiness.R;
import com.IxriNo.WeBusiness.Util.RecyclerViewScrollListener;
import com.IxriNo.WeBusiness.Widget.EasyAdapter.EasyAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import priv.songxusheng.easyjson.ESONArray;
import priv.songxusheng.easyjson.ESONObject;

public class WritingFragment extends BaseFragment {
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    /**
     * True from the start of loadData until its response arrives; the scroll listener checks it so
     * a second request is not sent while one is pending.
     */
    private boolean loading;
    /**
     * Set by showData from the response's total page count; stays false until the first response,
     * so no scroll-triggered load happens before then.
     */
    private boolean isMore;
    /**
     * Next page to request; it starts at 1, goes back to 1 on refresh and grows by one after each
     * parsed response.
     */
    private int page = 1;
    /**
     * Category id read from the arguments; 0 (no arguments) is sent to the server as an empty
     * string.
     */
    private int id;
    /**
     * The adapter holds this same list instance, so it is only cleared and appended to, never
     * replaced.
     */
    private final List<WritingBean> writingBeanList = new ArrayList<>();
    private EasyAdapter<WritingBean> adapter;

    /**
     * The id goes into the arguments bundle under "id" so that initView can read it back.
     */
    public static WritingFragment newInstance(int id) {
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        WritingFragment fragment = new WritingFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView() {
        swipeRefreshLayout = vContentView.findViewById(R.id.swipeRefreshLayout);
        recyclerView = vContentView.findViewById(R.id.recyclerView);
        if (getArguments() != null) {
            id = getArguments().getInt("id");
        }
        // Clearing before reloading keeps the page-1 response from being appended after the old
        // items.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            page = 1;
            writingBeanList.clear();
            adapter.notifyDataSetChanged();
            loadData();
        });

        recyclerView.addOnScrollListener(new RecyclerViewScrollListener() {
            @Override
            public void onScrollToBottom() {
                if (!loading && isMore) {
                    loadData();
                }
            }
        });

        // Binds each item's text and cover, hides the template-edit view, and attaches the
        // copy-text and save-image click handlers.
        adapter = new EasyAdapter<WritingBean>(getContext(), R.layout.item_writing, writingBeanList, (holder, data, position, broccoli) -> {
            holder.setText(R.id.tv_content, data.getContent());
            // The cover view is hidden when the item has no cover URL.
            holder.setVisible(R.id.tv_cover, !TextUtils.isEmpty(data.getCoverUrl()));
            Glide.with(holder.getView(R.id.tv_cover)).load(data.getCoverUrl()).into((ImageView) holder.getView(R.id.tv_cover));
            holder.setVisible(R.id.tv_template_edit, false);
            holder.setOnClickListener(R.id.tv_writing_text, v -> {
                ClipboardManager Clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Label", data.getContent());
                Clipboard.setPrimaryClip(clip);
                ToastUtils.showCenter("已复制到剪切板");
            });
            holder.setOnClickListener(R.id.tv_writing_image, v -> {
                // With no cover URL the tap does nothing; otherwise storage permission is
                // requested first and the save runs only if it is granted.
                if (!TextUtils.isEmpty(data.getCoverUrl())) {
                    ((BaseActivity) context).requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, new EasyPermission.PermissionResultListener() {
                        @Override
                        public void onPermissionGranted() {
                            onResult(true);
                        }

                        @Override
                        public void onPermissionDenied() {
                            onResult(false);
                        }

                        // Both permission callbacks lead here, so the grant and denial outcomes
                        // are handled in one place.
                        public void onResult(boolean result) {
                            if (result) {
                                saveImage(data.getCoverUrl());
                            } else {
                                ToastUtils.showCenter("开启存储权限才可以保存图片");
                            }
                        }
                    });
                }
            });
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                // extra bottom spacing for the item at size - 2
                if (position == writingBeanList.size() - 2) {
                    outRect.bottom = AppUtils.dp2px(getContext(), 8);
                }
                // Every item gets an 8dp top offset; only the item at size - 2 also gets a bottom
                // offset.
                outRect.top = AppUtils.dp2px(getContext(), 8);
            }
        });
        // Loads the first page as soon as the views are set up.
        loadData();

    }

    private void loadData() {
        loading = true;
        // For example, id 0 is sent as "" and id 12 as "12".
        String id = this.id == 0 ? "" : String.valueOf(this.id);
        ApiProvider.getInstance().getWritingList((url, json) -> {
            // The flag is reset before parsing, so a JSONException in showData still lets later
            // scroll loads run.
            loading = false;
            try {
                showData(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, id, String.valueOf(page));

    }

    /**
     * Stops the refresh spinner, reads data.pages and data.list, and turns each list entry into a
     * WritingBean.
     */
    private void showData(Object json) throws JSONException {
        swipeRefreshLayout.setRefreshing(false);
        ESONObject esonObject = new ESONObject(json);
        JSONObject data = esonObject.getJSONObject("data");
        // For example, on page 2 of 3 isMore is true; on page 3 of 3 it is false, which stops
        // further scroll loads.
        isMore = page < data.getInt("pages");
        JSONArray    list         = new ESONArray(data.getJSONArray("list"));
        for (int index = 0; index < list.length(); index++) {
            try {
                // Each entry has its own try block, so a malformed entry is skipped and the
                // remaining entries are still added.
                ESONObject jsonOnj = new ESONObject(list.get(index));
                writingBeanList.add(WritingBean.jsonToBean(jsonOnj));
                adapter.notifyDataSetChanged();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Reached only when data and its list parsed; if getJSONObject or getInt throws first,
        // page is not advanced.
        page++;
    }

    final void saveImage(String url) {


        // Runs off the main thread because future.get() below blocks until Glide finishes loading
        // the image.
        ThreadPoolProvider.getFixedThreadPool().execute(() -> {
            FutureTarget<Bitmap> future =
                    Glide.with(getActivity())
                            .asBitmap()
                            .load(url)
                            .submit();

            try {
                Bitmap bitmap = future.get();

                String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/正点点";

                File appDir = new File(path);
                if (!appDir.exists()) {
                    // mkdir creates only this last folder; its parent must already exist.
                    appDir.mkdir();
                }
                // Names the file from the current time in milliseconds, for example
                // 1700000000000.png.
                String fileName = Calendar.getInstance().getTimeInMillis() + ".png";

                File file = new File(appDir, fileName);
                FileOutputStream fos = new FileOutputStream(file);
                String filePath = file.getAbsolutePath();
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();

                fos.close();
                ToastUtils.showTop("已保存图文");
                // Asks the media scanner to index the new file so that gallery apps can see it.
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + filePath)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        });


    }

    @Override
    public int getContentViewResId() {
        // Layout that the base fragment inflates into vContentView; it must contain the
        // swipeRefreshLayout and recyclerView ids used in initView.
        return R.layout.layout_template;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }
}
