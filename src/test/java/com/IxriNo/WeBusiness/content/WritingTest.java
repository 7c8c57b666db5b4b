/*
 * Checks the daily copywriting screen, reached from the main screen's entry. Server categories
 * become tabs, and each tab's page lists the texts of its category. A row's text button copies the
 * text to the clipboard, and its image button saves the cover into a folder on external storage.
 * Server-driven changes are awaited with TestServer.await, and page fragments are found through
 * list().
 */
package com.IxriNo.WeBusiness.content;

import static com.IxriNo.WeBusiness.Steps.nextIntent;
import static com.IxriNo.WeBusiness.Steps.openMain;
import static com.IxriNo.WeBusiness.Steps.row;
import static com.IxriNo.WeBusiness.Steps.tap;
import static com.IxriNo.WeBusiness.Steps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity.WeChatTemplateActivity;
import com.IxriNo.WeBusiness.R;
import com.IxriNo.WeBusiness.TestServer;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

/** Daily copywriting (Tools → 每日文案). */
@RunWith(RobolectricTestRunner.class)
public class WritingTest {

    @Test
    public void categoriesAndTextsComeFromTheServerACopyGoesToTheClipboardAndACoverIsSaved() {
        TestServer.get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(openMain().findViewById(R.id.ll_simulator));
        Intent intent = nextIntent(WeChatTemplateActivity.class);
        assertEquals("每日文案", intent.getStringExtra("title"));

        WeChatTemplateActivity a = Robolectric.buildActivity(WeChatTemplateActivity.class, intent).setup().get();
        TabLayout tabs = a.findViewById(R.id.tab_layout);
        // Four tabs: "全部" at position 0 plus the server's categories; the tabs fill in only after
        // the reply, hence the wait.
        TestServer.await(() -> tabs.getTabCount() == 4);
        assertEquals("全部", tabs.getTabAt(0).getText());
        assertEquals("励志", tabs.getTabAt(2).getText());

        // "全部" lists every text; the "励志" tab only its own two
        RecyclerView all = list(a, 0);
        // "全部" holds all six texts, while the tab at position 2 holds two of them.
        TestServer.await(() -> all.getAdapter().getItemCount() == 6);
        ((ViewPager2) a.findViewById(R.id.viewPager)).setCurrentItem(2, false);
        // After the switch to position 2 without smooth scrolling, idling lets ViewPager2 create
        // that page's fragment before list() looks it up.
        ShadowLooper.idleMainLooper();
        RecyclerView lizhi = list(a, 2);
        TestServer.await(() -> lizhi.getAdapter().getItemCount() == 2);
        // The latest list request is the one for that tab, asking for page 1 with classifyId 2.
        assertEquals("1", TestServer.get().lastCall("/app/writing/copyWritingList").params.get("page"));
        assertEquals("2", TestServer.get().lastCall("/app/writing/copyWritingList").params.get("classifyId"));

        View first = row(lizhi, 0);
        String text = text(first, R.id.tv_content);
        assertEquals("每一次坚持，都是在为将来的自己铺路。", text);
        // Copywriting rows hide the template edit link.
        assertEquals(View.GONE, first.findViewById(R.id.tv_template_edit).getVisibility());
        first.findViewById(R.id.tv_writing_text).performClick();
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(text, cm.getPrimaryClip().getItemAt(0).getText().toString());

        // the second text has no cover: no picture and nothing to save
        View second = row(lizhi, 1);
        assertEquals(View.GONE, second.findViewById(R.id.tv_cover).getVisibility());
        // File.list returns null when the folder does not exist, so the null check below shows
        // that tapping a row with no cover did not even create the folder.
        File dir = new File(Environment.getExternalStorageDirectory(), "正点点");
        second.findViewById(R.id.tv_writing_image).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(dir.list());

        first.findViewById(R.id.tv_writing_image).performClick();
        // Exactly one file is awaited first, then a non-empty one, since the file can exist before
        // its bytes are written.
        TestServer.await(() -> dir.list() != null && dir.list().length == 1);
        File saved = dir.listFiles()[0];
        assertTrue(saved.getName().endsWith(".png"));
        TestServer.await(() -> saved.length() > 0);
    }

    /**
     * Idles first so pending fragment transactions commit; ViewPager2's FragmentStateAdapter tags
     * each page "f" plus its item id, which by default is the position, so position 2 is "f2". A
     * missing fragment fails here rather than throwing on getView.
     */
    private static RecyclerView list(WeChatTemplateActivity a, int position) {
        ShadowLooper.idleMainLooper();
        Fragment f = a.getSupportFragmentManager().findFragmentByTag("f" + position);
        assertFalse(f == null);
        return f.getView().findViewById(R.id.recyclerView);
    }
}
