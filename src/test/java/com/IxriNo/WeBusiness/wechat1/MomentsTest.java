/*
 * Robolectric tests for the Moments (朋友圈) feed: text and link posts, picked pictures, a comment
 * from the address book, the cover picture and the detail page. Each test opens Discover, starts
 * Moments, and creates posts by starting an editor from the camera menu and delivering its result
 * back to the feed. Results from the picker, the address-book selector and the photo selector are
 * delivered directly through the activity shadow. The first test then starts a new Moments
 * instance to check that the posts, the order and the comment were stored.
 */
package com.IxriNo.WeBusiness.wechat1;

import static com.IxriNo.WeBusiness.Steps.text;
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

import com.IxriNo.WeBusiness.Steps;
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

    /**
     * Discover → 朋友圈: a text post with two picked pictures and a place, and a link post; the feed
     * lists them newest first, a comment and a new cover are kept, the detail page shows the post,
     * and all of it is there again after reopening.
     */
    @Test
    public void postsCommentsAndCoverShowInTheFeedAndSurviveReopening() {
        XiaoWeiActivity hub = Steps.openXiaoWei();
        WeChatFragmentsActivity weChat = Steps.openWeChat(hub, R.id.ll_find);
        // Entering WeChat through ll_find is expected to open page index 2.
        assertEquals(2, Steps.page(weChat));
        Steps.click(weChat, R.id.cl_1);
        MomentsActivity moments = Steps.next(MomentsActivity.class);
        // With no posts stored, the empty-feed hint is visible.
        assertEquals(View.VISIBLE, moments.findViewById(R.id.tv_empty).getVisibility());

        Steps.click(moments, R.id.tv_camera);
        Steps.menu(moments, "文字/图片");
        Intent textStarted = Steps.nextIntent(MomentsTextEditActivity.class);
        MomentsTextEditActivity textEditor = Steps.start(MomentsTextEditActivity.class, textStarted);
        Steps.type(textEditor, R.id.edt_content, "今天天气不错");
        Steps.type(textEditor, R.id.edt_address_before, "杭州");
        Steps.type(textEditor, R.id.edt_address_after, "西湖");
        LinearLayout photos = textEditor.findViewById(R.id.ll_photos);
        // The first cell of the photo grid's first row is tapped to open the picker.
        Steps.click(((LinearLayout) photos.getChildAt(0)).getChildAt(0));
        Steps.pick(Steps.picture("p1.png"), Steps.picture("p2.png"));
        // After two pictures are picked, cell index 2 of the first row, the one after them,
        // becomes visible.
        assertEquals(View.VISIBLE, ((LinearLayout) photos.getChildAt(0)).getChildAt(2).getVisibility());
        // The editor's title-bar right button publishes; its result is then delivered to the feed
        // against the intent that started the editor.
        Steps.click(textEditor.tvTitleRight);
        Steps.returnResult(moments, textStarted, textEditor);

        Steps.click(moments, R.id.tv_camera);
        Steps.menu(moments, "链接");
        Intent linkStarted = Steps.nextIntent(MomentsLinkEditActivity.class);
        MomentsLinkEditActivity linkEditor = Steps.start(MomentsLinkEditActivity.class, linkStarted);
        Steps.type(linkEditor, R.id.edt_content, "推荐一篇文章");
        Steps.click(linkEditor.tvTitleRight);
        // Publishing a link post without its picture must leave the editor open.
        assertTrue("refused without the link's picture", !linkEditor.isFinishing());
        Steps.click(linkEditor, R.id.img_link);
        Steps.pick(Steps.picture("link.png"));
        Steps.type(linkEditor, R.id.edt_title, "春天去哪儿玩");
        Steps.click(linkEditor.tvTitleRight);
        Steps.returnResult(moments, linkStarted, linkEditor);

        RecyclerView feed = moments.findViewById(R.id.recy_moments);
        assertEquals(2, feed.getAdapter().getItemCount());
        // The link post was published last and sits at row 0, so the feed lists newest first.
        View link = feed.getChildAt(0), post = feed.getChildAt(1);
        assertEquals("春天去哪儿玩", text(link, R.id.tv_link_title));
        assertEquals("今天天气不错", text(post, R.id.tv_content));
        // The two place fields are shown joined by "・".
        assertEquals("杭州・西湖", text(post, R.id.tv_address));
        // Both picked pictures sit in the first image row of the post.
        assertEquals(2, ((LinearLayout) ((LinearLayout) post.findViewById(R.id.ll_images)).getChildAt(0)).getChildCount());
        assertEquals(Constants.WeChat.getNickname(), text(post, R.id.tv_name));

        // 评论: the commenter comes from the address book (the user is id -1).
        Steps.click(post.findViewById(R.id.tv_operate));
        Steps.menu(moments, "评论");
        Intent select = Steps.nextIntent(SelectAddressBookActivity.class);
        // The selector result is a JSON-style id list in the "data" extra; the single id -1 picks
        // the user, so the comment is attributed to the user's own nickname.
        shadowOf(moments).receiveResult(select, Activity.RESULT_OK, new Intent().putExtra("data", "[-1]"));
        Steps.idle();
        // The comment input is taken as the most recent dialog, and its field is found by walking
        // the view tree because the test does not look it up by id.
        AlertDialog input = (AlertDialog) ShadowDialog.getLatestDialog();
        findEditText(input).setText("真好看");
        input.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Steps.idle();
        // A comment is shown as nickname, a full-width "：", then the text. It is read from the
        // post at row 1, the text post.
        assertEquals(Constants.WeChat.getNickname() + "：真好看", ((TextView) ((LinearLayout) feed.getChildAt(1).findViewById(R.id.ll_comments)).getChildAt(0)).getText().toString());

        // 更换相册封面 through the photo picker.
        Steps.click(moments, R.id.img_cover);
        Steps.menu(moments, "更换相册封面");
        Intent picker = Steps.nextIntent(PhotoSelectorActivity.class);
        String cover = Steps.picture("cover.png");
        // The photo selector's result is an "images" string list; the first entry is expected to
        // become the stored cover path.
        shadowOf(moments).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("images", new ArrayList<>(Arrays.asList(cover))));
        Steps.idle();
        assertEquals(cover, Constants.WeChat.getMomentBackgroundImagePath());

        Steps.click(feed.getChildAt(1));
        MomentsItemDetailActivity detail = Steps.next(MomentsItemDetailActivity.class);
        // The lookups go through the window's decor view, so views anywhere in the window are
        // found.
        assertEquals("今天天气不错", text(detail.getWindow().getDecorView(), R.id.tv_single_line));
        assertEquals("杭州・西湖", text(detail.getWindow().getDecorView(), R.id.tv_address));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_company_comments).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_images).getVisibility());

        // A new Moments instance from a plain intent must rebuild the feed, its order and the
        // comment from stored data.
        MomentsActivity again = Steps.start(MomentsActivity.class, new Intent(RuntimeEnvironment.getApplication(), MomentsActivity.class));
        RecyclerView feed2 = again.findViewById(R.id.recy_moments);
        assertEquals(2, feed2.getAdapter().getItemCount());
        assertEquals("春天去哪儿玩", text(feed2.getChildAt(0), R.id.tv_link_title));
        assertEquals(Constants.WeChat.getNickname() + "：真好看", ((TextView) ((LinearLayout) feed2.getChildAt(1).findViewById(R.id.ll_comments)).getChildAt(0)).getText().toString());
    }

    /**
     * Breadth-first walk from the dialog's decor view that returns the first EditText reached, so
     * a shallower field wins over a deeper one. If the tree holds none, it throws AssertionError
     * and the calling test fails.
     */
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

    /** Five pictures show three to the first row and two to the second in the detail, none left out. */
    @Test
    public void aPostOfFivePicturesShowsThemAllInTheDetail() {
        // This test starts with an empty feed, so the single post lands at row 0.
        WeChatFragmentsActivity weChat = Steps.openWeChat(Steps.openXiaoWei(), R.id.ll_find);
        Steps.click(weChat, R.id.cl_1);
        MomentsActivity moments = Steps.next(MomentsActivity.class);
        Steps.click(moments, R.id.tv_camera);
        Steps.menu(moments, "文字/图片");
        Intent started = Steps.nextIntent(MomentsTextEditActivity.class);
        MomentsTextEditActivity editor = Steps.start(MomentsTextEditActivity.class, started);
        Steps.type(editor, R.id.edt_content, "五张");
        Steps.click(((LinearLayout) ((LinearLayout) editor.findViewById(R.id.ll_photos)).getChildAt(0)).getChildAt(0));
        Steps.pick(Steps.picture("a.png"), Steps.picture("b.png"), Steps.picture("c.png"), Steps.picture("d.png"), Steps.picture("e.png"));
        Steps.click(editor.tvTitleRight);
        Steps.returnResult(moments, started, editor);

        Steps.click(((RecyclerView) moments.findViewById(R.id.recy_moments)).getChildAt(0));
        LinearLayout rows = Steps.next(MomentsItemDetailActivity.class).findViewById(R.id.ll_images);
        // Five pictures are laid out three per row: the third cell of row 0 and the second cell of
        // row 1 (the fifth picture) must both be visible.
        assertEquals(View.VISIBLE, ((LinearLayout) rows.getChildAt(0)).getChildAt(2).getVisibility());
        assertEquals(View.VISIBLE, ((LinearLayout) rows.getChildAt(1)).getChildAt(1).getVisibility());
    }
}
