package com.IxriNo.WeBusiness.wechat1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.IxriNo.WeBusiness.Core.Constants;
import com.IxriNo.WeBusiness.MVP_View.Activities.Common.PhotoSelectorActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity.MomentsActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity.MomentsItemDetailActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity.MomentsLinkEditActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity.MomentsTextEditActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity.SelectAddressBookActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity.XiaoWeiActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.WeChatFragmentsActivity;
import com.IxriNo.WeBusiness.R;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MomentsTest {

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Discover → 朋友圈: a text post with two picked pictures and a place, and a link post; the feed
     * lists them newest first, a comment and a new cover are kept, the detail page shows the post,
     * and all of it is there again after reopening.
     */
    @Test
    public void postsCommentsAndCoverShowInTheFeedAndSurviveReopening() {
        XiaoWeiActivity hub = Screens.openHub();
        WeChatFragmentsActivity weChat = Screens.openWeChat(hub, R.id.ll_find);
        assertEquals(2, Screens.page(weChat));
        Screens.click(weChat, R.id.cl_1);
        MomentsActivity moments = Screens.next(MomentsActivity.class);
        assertEquals(View.VISIBLE, moments.findViewById(R.id.tv_empty).getVisibility());

        Screens.click(moments, R.id.tv_camera);
        Screens.menu(moments, "文字/图片");
        Intent textStarted = Screens.nextIntent(MomentsTextEditActivity.class);
        MomentsTextEditActivity textEditor = Screens.start(MomentsTextEditActivity.class, textStarted);
        Screens.type(textEditor, R.id.edt_content, "今天天气不错");
        Screens.type(textEditor, R.id.edt_address_before, "杭州");
        Screens.type(textEditor, R.id.edt_address_after, "西湖");
        LinearLayout photos = textEditor.findViewById(R.id.ll_photos);
        Screens.click(((LinearLayout) photos.getChildAt(0)).getChildAt(0));
        Screens.pick(Screens.picture("p1.png"), Screens.picture("p2.png"));
        assertEquals(View.VISIBLE, ((LinearLayout) photos.getChildAt(0)).getChildAt(2).getVisibility());
        Screens.click(textEditor.tvTitleRight);
        Screens.returnResult(moments, textStarted, textEditor);

        Screens.click(moments, R.id.tv_camera);
        Screens.menu(moments, "链接");
        Intent linkStarted = Screens.nextIntent(MomentsLinkEditActivity.class);
        MomentsLinkEditActivity linkEditor = Screens.start(MomentsLinkEditActivity.class, linkStarted);
        Screens.type(linkEditor, R.id.edt_content, "推荐一篇文章");
        Screens.click(linkEditor.tvTitleRight);
        assertTrue("refused without the link's picture", !linkEditor.isFinishing());
        Screens.click(linkEditor, R.id.img_link);
        Screens.pick(Screens.picture("link.png"));
        Screens.type(linkEditor, R.id.edt_title, "春天去哪儿玩");
        Screens.click(linkEditor.tvTitleRight);
        Screens.returnResult(moments, linkStarted, linkEditor);

        RecyclerView feed = moments.findViewById(R.id.recy_moments);
        assertEquals(2, feed.getAdapter().getItemCount());
        View link = feed.getChildAt(0), post = feed.getChildAt(1);
        assertEquals("春天去哪儿玩", text(link, R.id.tv_link_title));
        assertEquals("今天天气不错", text(post, R.id.tv_content));
        assertEquals("杭州・西湖", text(post, R.id.tv_address));
        assertEquals(2, ((LinearLayout) ((LinearLayout) post.findViewById(R.id.ll_images)).getChildAt(0)).getChildCount());
        assertEquals(Constants.WeChat.getNickname(), text(post, R.id.tv_name));

        // 评论: the commenter comes from the address book (the user is id -1).
        Screens.click(post.findViewById(R.id.tv_operate));
        Screens.menu(moments, "评论");
        Intent select = Screens.nextIntent(SelectAddressBookActivity.class);
        shadowOf(moments).receiveResult(select, Activity.RESULT_OK, new Intent().putExtra("list", "[-1]"));
        Screens.idle();
        AlertDialog input = (AlertDialog) ShadowDialog.getLatestDialog();
        findEditText(input).setText("真好看");
        input.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertEquals(Constants.WeChat.getNickname() + "：真好看", ((TextView) ((LinearLayout) feed.getChildAt(1).findViewById(R.id.ll_comments)).getChildAt(0)).getText().toString());

        // 更换相册封面 through the photo picker.
        Screens.click(moments, R.id.img_cover);
        Screens.menu(moments, "更换相册封面");
        Intent picker = Screens.nextIntent(PhotoSelectorActivity.class);
        String cover = Screens.picture("cover.png");
        shadowOf(moments).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("images", new ArrayList<>(Arrays.asList(cover))));
        Screens.idle();
        assertEquals(cover, Constants.WeChat.getMomentBackgroundImagePath());

        Screens.click(feed.getChildAt(1));
        MomentsItemDetailActivity detail = Screens.next(MomentsItemDetailActivity.class);
        assertEquals("今天天气不错", text(detail.getWindow().getDecorView(), R.id.tv_single_line));
        assertEquals("杭州・西湖", text(detail.getWindow().getDecorView(), R.id.tv_address));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_company_comments).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_images).getVisibility());

        MomentsActivity again = Screens.start(MomentsActivity.class, new Intent(RuntimeEnvironment.getApplication(), MomentsActivity.class));
        RecyclerView feed2 = again.findViewById(R.id.recy_moments);
        assertEquals(2, feed2.getAdapter().getItemCount());
        assertEquals("春天去哪儿玩", text(feed2.getChildAt(0), R.id.tv_link_title));
        assertEquals(Constants.WeChat.getNickname() + "：真好看", ((TextView) ((LinearLayout) feed2.getChildAt(1).findViewById(R.id.ll_comments)).getChildAt(0)).getText().toString());
    }

    private static EditText findEditText(android.app.Dialog dialog) {
        java.util.ArrayDeque<View> queue = new java.util.ArrayDeque<>();
        queue.add(dialog.getWindow().getDecorView());
        while (!queue.isEmpty()) {
            View v = queue.poll();
            if (v instanceof EditText) return (EditText) v;
            if (v instanceof android.view.ViewGroup) {
                for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) queue.add(((android.view.ViewGroup) v).getChildAt(i));
            }
        }
        throw new AssertionError("no input");
    }
}
