/*
 * Lists message templates page by page and turns a chosen template into a chat. newInstance stores
 * a category id. initView wires pull-to-refresh, scroll-to-bottom paging and the adapter over
 * templateBeanBeanList, then requests page 1. Each getTemplateList response goes through showData,
 * which appends beans, updates isMore and advances page; the loading flag keeps scroll events from
 * starting a second request. Tapping edit opens WeChatFragmentsActivity and fetches the template's
 * messages. sendMessage then creates a chat with a randomly fetched user, sends each message into
 * it and opens ChatDetailActivity for that chat.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.IxriNo.WeBusiness.Core.BundleBuilder;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.AppUtils;
import com.IxriNo.WeBusiness.MVP_Model.ApiProvider;
import com.IxriNo.WeBusiness.MVP_Model.EasyNet.EasyListener;
import com.IxriNo.WeBusiness.MVP_Model.WeChat.DataStructure.Chat;
import com.IxriNo.WeBusiness.MVP_Model.WeChat.DataStructure.ChatMessage;
import com.IxriNo.WeBusiness.MVP_Model.WeChat.DataStructure.Friend;
import com.IxriNo.WeBusiness.MVP_Model.WeChat.DataStructure.TemplateBean;
import com.IxriNo.WeBusiness.MVP_Model.WeChat.DataStructure.TemplateMessageBean;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity.ChatDetailActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.WeChatFragmentsActivity;
import com.IxriNo.WeBusiness.MVP_View.BaseFragment;
import com.IxriNo.WeBusiness.R;
import com.IxriNo.WeBusiness.Util.RecyclerViewScrollListener;
import com.IxriNo.WeBusiness.Widget.EasyAdapter.EasyAdapter;
import com.bumptech.glide.Glide;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import priv.songxusheng.easyjson.ESONArray;
import priv.songxusheng.easyjson.ESONObject;

public class TemplateFragment extends BaseFragment {

    /**
     * Next page number to request. It starts at 1, is bumped by showData after each parsed
     * response, and is reset to 1 on refresh.
     */
    private int page = 1;

    private EasyAdapter<TemplateBean> adapter;

    /**
     * Whether the server reported pages beyond the one just loaded. Together with loading, it
     * gates scroll paging.
     */
    private boolean isMore;
    /**
     * True from the moment a list request is sent until its callback runs.
     */
    private boolean loading;
    private int id;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Backing list shared with the adapter. It is changed in place and followed by
     * notifyDataSetChanged, never replaced.
     */
    private final List<TemplateBean> templateBeanBeanList = new ArrayList<>();

    public static TemplateFragment newInstance(int id) {
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        TemplateFragment fragment = new TemplateFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView() {
        swipeRefreshLayout = (SwipeRefreshLayout) vContentView.findViewById(R.id.swipeRefreshLayout);
        recyclerView = (RecyclerView) vContentView.findViewById(R.id.recyclerView);
        if (getArguments() != null) {
            id = getArguments().getInt("id");
        }
        // Refresh clears the rows before the request, so old entries do not linger while page 1
        // loads again.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            page = 1;
            templateBeanBeanList.clear();
            adapter.notifyDataSetChanged();
            loadData();
        });
        recyclerView.addOnScrollListener(new RecyclerViewScrollListener() {
            @Override
            public void onScrollToBottom() {
                // Allows only one request at a time, and none once the last page has been loaded.
                if (!loading && isMore) loadData();
            }
        });

        adapter = new EasyAdapter<>(getContext(), R.layout.item_writing
                , templateBeanBeanList, (holder, item, index, broccoli) -> {
            holder.setText(R.id.tv_content, item.getContent());
            holder.setVisible(R.id.tv_writing_image, false);
            holder.setVisible(R.id.tv_writing_text, false);
            holder.setVisible(R.id.tv_cover, !TextUtils.isEmpty(item.getCoverUrl()));
            Glide.with(holder.getView(R.id.tv_cover)).load(item.getCoverUrl()).into((ImageView) holder.getView(R.id.tv_cover));
            // Opening WeChatFragmentsActivity and fetching the template run in that order. The
            // chat detail screen opens later, after both network calls have finished.
            holder.setOnClickListener(R.id.tv_template_edit, view -> {
                startActivity(WeChatFragmentsActivity.class);
                loadTemplateInfo(item.getId());
            });
        });

        this.recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        this.recyclerView.setAdapter(adapter);
        this.recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Every row gets 8dp above it. Only the row at position size()-2 also gets 8dp
                // below; with 10 templates, for example, that is position 8.
                if (parent.getChildAdapterPosition(view) == templateBeanBeanList.size() - 2) {
                    outRect.bottom = AppUtils.dp2px(getContext(), 8);
                }
                outRect.top = AppUtils.dp2px(getContext(), 8);
            }
        });
        loadData();
    }

    /**
     * Fetches the template by id and turns each entry of data.messages into a TemplateMessageBean,
     * in server order, before passing the list to sendMessage. A parse failure is rethrown as an
     * unchecked exception instead of being logged.
     */
    private void loadTemplateInfo(int id) {
        ApiProvider.getInstance().getTemplateInfo((code, ori) -> {
            try {
                JSONArray array = new ESONObject(ori)
                        .getJSONObject("data")
                        .getJSONArray("messages");
                ESONArray messages = new ESONArray(array);
                List<TemplateMessageBean> messageBeans = new ArrayList<>();
                for (int i = 0; i < messages.length(); i++) {
                    messageBeans.add(TemplateMessageBean.jsonToBean(messages.getJSONObject(i)));
                }
                sendMessage(messageBeans);
            } catch (JSONException e) {
                throw new RuntimeException("模板详情接口数据解析失败 \n" + e.getMessage());
            }
        }, String.valueOf(id));
    }

    private void sendMessage(List<TemplateMessageBean> messageBeans) {
        ApiProvider.getInstance().getRandomUserInfo(new EasyListener() {//随机获取一个人
            @Override
            public void onSuccess(int code, Object ori) {
                // Takes the first entry of data. A missing or empty data array falls back to an
                // empty object, so head and name become empty strings.
                ESONObject user = ESONObject.getESONObject(ESONArray.getESONArray(ESONObject.getESONObject(ori).getJSONValue("data", new JSONArray())).getArrayValue(0, new JSONObject()));
                Friend friend = Friend.createFriend(user.getJSONValue("head", ""), user.getJSONValue("name", ""));
                Chat chat = Chat.SingleChat.create(friend.getIsFront(), friend.getHeadImageUrl(), (short) 0, friend.id);
                ChatMessage.CommonTimeStampMessage timeStampMessage = ChatMessage.CommonTimeStampMessage
                        .create(chat, ChatMessage.MessageProvider.Common, System.currentTimeMillis(), false);
                // The timestamp message is created and its id stored on the chat before any
                // template message is sent.
                chat.savePTimeStampId(timeStampMessage.id);
                for (TemplateMessageBean message : messageBeans) {
                    try {
                        // A ParseException stops the loop and is rethrown. Messages already sent
                        // stay in the chat, and ChatDetailActivity is not opened.
                        message.sendMessage(chat, friend);
                    } catch (ParseException e) {
                        e.printStackTrace();
                        throw new RuntimeException("模板消息发送失败 \n" + e.getMessage());
                    }
                }
                BundleBuilder builder = new BundleBuilder();
                builder.put("chat_id", chat.id);
                startActivity(ChatDetailActivity.class, builder.build());
            }
        });
    }

    private void loadData() {
        loading = true;
        // Category 0 is sent as an empty string and any other id as its decimal text; the local
        // name shadows the field.
        String id = this.id == 0 ? "" : String.valueOf(this.id);
        ApiProvider.getInstance().getTemplateList((code, ori) -> {
            // Cleared before parsing, so a malformed response still lets the next scroll try
            // again. Such a failure is only logged, and page is not advanced.
            loading = false;
            try {
                showData(ori);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, id, String.valueOf(page));
    }

    private void showData(Object ori) throws JSONException {
        swipeRefreshLayout.setRefreshing(false);
        JSONObject data = new ESONObject(ori).getJSONObject("data");
        // Computed before page is bumped. With pages = 3, the responses for pages 1 and 2 set
        // isMore true and the one for page 3 sets it false.
        isMore = page < data.getInt("pages");
        ESONArray jsonArray = new ESONArray(data.getJSONArray("list"));
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                ESONObject obj = new ESONObject(jsonArray.get(i));
                templateBeanBeanList.add(TemplateBean.jsonToBean(obj));
                adapter.notifyDataSetChanged();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Advanced even when the returned list was empty.
        page++;
    }

    @Override
    public int getContentViewResId() {
        return R.layout.layout_template;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }
}
