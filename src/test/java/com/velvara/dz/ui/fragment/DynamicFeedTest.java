/*
 * Exercises the feed tab and the screens it opens, through public static helpers that other tests
 * reuse. openFeed switches to tab 2 and waits for the first page. row measures and lays out a list
 * so a position has a view holder. publish posts through IRequest without any screen. comment
 * fills in and submits the comment screen, then hands its result back. choose taps a row of the
 * latest choice dialog. AppTestSupport.login makes the returned user the current one, so the order
 * of login calls decides who acts. Position 0 of the feed adapter is the hot-topic header, so
 * posts start at position 1, newest first.
 */
package com.velvara.dz.ui.fragment;

import static com.velvara.dz.AppTestSupport.home;
import static com.velvara.dz.AppTestSupport.idle;
import static com.velvara.dz.AppTestSupport.request;
import static com.velvara.dz.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velvara.dz.AppTestSupport;
import com.velvara.dz.R;
import com.velvara.dz.ui.activity.CommentInputActivity;
import com.velvara.dz.ui.activity.DynamicDetailActivity;
import com.velvara.dz.ui.activity.HotTopicGroupActivity;
import com.velvara.dz.ui.activity.MainTabActivity;
import com.velvara.dz.ui.activity.NewsGroupActivity;
import com.velvara.dz.ui.activity.PublishDynamicActivity;
import com.velvara.dz.ui.activity.WebViewActivity;
import com.velvara.dz.ui.adapter.DynamicListAdapter;
import com.velvara.dz.utils.auth.AuthManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import javax.imageio.ImageIO;

import custom.base.entity.DzFriends;
import custom.base.entity.NormImage;
import custom.base.entity.User;
import custom.frame.http.IRequest;
import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/** J30, J32, J34-J36: the feed (tab 2) against the in-process server. */
@RunWith(RobolectricTestRunner.class)
public class DynamicFeedTest {

    /** The feed tab of the home screen, once its first page has arrived. */
    public static RecyclerView openFeed(MainTabActivity activity) throws Exception {
        // The fragment's list exists only after the tab's fragment has made its view, hence the
        // null check. A count above 1 means real rows, since the header alone counts 1.
        activity.findViewById(R.id.act_main_tab2).performClick();
        AppTestSupport.idleUntil(() -> {
            RecyclerView list = (RecyclerView) activity.findViewById(R.id.fragment_dynamic_recycler_view);
            return list != null && list.getAdapter().getItemCount() > 1;
        });
        return (RecyclerView) activity.findViewById(R.id.fragment_dynamic_recycler_view);
    }

    /** The row view of a list at an adapter position, laid out. */
    public static View row(RecyclerView list, int position) {
        // Idles first so pending adapter changes are applied before scrolling.
        idle();
        list.scrollToPosition(position);
        // Measures and lays out at a fixed 1080×1920. findViewHolderForAdapterPosition returns
        // null for a position that has not been laid out, so without this the lookup below would
        // fail.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Publishes a text post with these topics as the user straight through the server. */
    public static void publish(User user, String content, String... topics) throws Exception {
        // request passes the listener to the call and gives back the response data, so the post
        // exists on the server before any screen loads it. The post has no images.
        request(l -> IRequest.getInstance(RuntimeEnvironment.getApplication()).publishDynamic(user.getToken(), content,
                Arrays.asList(topics), new ArrayList<>(), l));
    }

    /**
     * Writes text in the comment screen that the activity opened and hands its result back.
     *
     * @return the commented post's id
     */
    public static int comment(Activity activity, String text) {
        // The caller must have just clicked a comment or reply control; otherwise the next started
        // intent is not CommentInputActivity.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommentInputActivity.class.getName(), started.getComponent().getClassName());
        CommentInputActivity input = Robolectric.buildActivity(CommentInputActivity.class, started).setup().get();
        ((EditText) input.findViewById(R.id.act_comment_input_content)).setText(text);
        idle();
        input.findViewById(R.id.act_comment_input_submit).performClick();
        // Passes the input screen's own result code and intent to the opener, as the system would
        // after it finishes.
        shadowOf(activity).receiveResult(started, shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
        // The post id travels on the intent that opened the comment screen, or -1 if it is not
        // there.
        return started.getIntExtra("id", -1);
    }

    /** Taps a row of the open choice list ("回复", "删除"), or cancel for -1; returns how many rows it offered. */
    public static int choose(int index) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup items = (ViewGroup) dialog.findViewById(R.id.dialog_choice_list_items);
        (index < 0 ? dialog.findViewById(R.id.dialog_choice_list_cancel) : items.findViewWithTag(index)).performClick();
        // The row count comes from assuming one separator between each pair of rows: 3 children
        // give (3 + 1) / 2 = 2 rows, and 1 child gives 1.
        return (items.getChildCount() + 1) / 2;
    }

    /** The first comment of a row's comment list, laid out. */
    static View firstComment(View row) {
        // A row's comments are a nested RecyclerView, so it has to be laid out like the feed
        // before position 0 has a view.
        return row((RecyclerView) row.findViewById(R.id.view_item_dynamic_comment_list), 0);
    }

    @Test
    public void feedShowsPagesBannerLabelsAndRows() throws Exception {
        User user = AppTestSupport.login(RuntimeEnvironment.getApplication());
        // Twenty posts fill a page, and the newest, "第20条", comes first.
        for (int i = 1; i <= 20; i++) {
            publish(user, "第" + i + "条");
        }
        MainTabActivity activity = home();
        RecyclerView list = openFeed(activity);
        // One header plus the twenty posts; older posts are not loaded until scrolling.
        assertEquals(1 + 20, list.getAdapter().getItemCount());
        assertEquals("第20条", text(row(list, 1), R.id.view_item_dynamic_content));

        View head = row(list, 0);
        // The header shows the server's hot topics as #name# labels; slots 1 and 6 are checked.
        assertEquals("#电动回家#", text(head, R.id.view_dynamic_head_hot_topic_1));
        assertEquals("#绿色到家#", text(head, R.id.view_dynamic_head_hot_topic_6));

        // scrolling to the end loads page 2
        list.scrollBy(0, 100000);
        // Waits until the second page has been appended after the 21 items already there.
        AppTestSupport.idleUntil(() -> list.getAdapter().getItemCount() > 21);
        // the oldest three are the data file's; the third last has two images and a topic
        View seeded = row(list, list.getAdapter().getItemCount() - 3);
        assertEquals("小电", text(seeded, R.id.view_item_dynamic_name));
        assertEquals(2, ((RecyclerView) seeded.findViewById(R.id.view_item_dynamic_images)).getAdapter().getItemCount());

        // the #topic# link opens that topic
        TextView content = (TextView) seeded.findViewById(R.id.view_item_dynamic_content);
        assertTrue(content.getText().toString().contains("#电桩达人#"));
        ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class)[0].onClick(content);
        assertEquals(HotTopicGroupActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void publishTextTopicAndImage() throws Exception {
        AppTestSupport.login(RuntimeEnvironment.getApplication());
        // The picture goes in DCIM on external storage so the album picker lists it. It is an
        // 80×60 solid green PNG.
        File picture = new File(Environment.getExternalStorageDirectory(), "DCIM/car.png");
        picture.getParentFile().mkdirs();
        BufferedImage green = new BufferedImage(80, 60, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics paint = green.getGraphics();
        paint.setColor(java.awt.Color.GREEN);
        paint.fillRect(0, 0, 80, 60);
        ImageIO.write(green, "png", picture);
        MainTabActivity activity = home();
        openFeed(activity);
        activity.findViewById(R.id.top_bar_dynamic_publish).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        PublishDynamicActivity publish = Robolectric.buildActivity(PublishDynamicActivity.class, started).setup().get();

        // an empty post is refused
        publish.findViewById(R.id.act_publish_dynamic_publish).performClick();
        // The refusal toast is checked right away, so it comes without a server call.
        assertEquals(publish.getString(R.string.txt_no_publish_content_prompt), ShadowToast.getTextOfLatestToast());

        // The hot-topic buttons show only once the topics have loaded, so the test waits until one
        // is visible.
        AppTestSupport.idleUntil(() -> publish.findViewById(R.id.act_publish_dynamic_hot_topic_1).isShown());
        // Tapping the topic puts "#电动回家#" into the content, and the typed text is appended after
        // it.
        publish.findViewById(R.id.act_publish_dynamic_hot_topic_1).performClick();
        ((EditText) publish.findViewById(R.id.act_publish_dynamic_content)).append("充电真快");

        // the image picker returns the picture; a second visit keeps it ticked and adds the newer one
        android.widget.GridView cells = (android.widget.GridView) publish.findViewById(R.id.act_publish_dynamic_auto_gridView);
        // Cell 0 is the add cell. After one pick the grid holds the picture plus the add cell,
        // which makes a count of 2.
        pickNewest(publish, cells, 0);
        AppTestSupport.idleUntil(() -> cells.getAdapter().getCount() == 2);
        File second = new File(picture.getParentFile(), "car2.png");
        Files.copy(picture.toPath(), second.toPath());
        // The copy is dated one second later, so it becomes the newest picture, the one pickNewest
        // takes.
        second.setLastModified(picture.lastModified() + 1000);
        // After the first pick the add cell has moved to position 1.
        pickNewest(publish, cells, 1);
        AppTestSupport.idleUntil(() -> cells.getAdapter().getCount() > 2);
        // Two pictures plus the add cell.
        assertEquals(2 + 1, cells.getAdapter().getCount());

        // an upload that fails is told, and nothing is published
        File small = new File(((NormImage) cells.getAdapter().getItem(1)).getSmallImageUrl());
        byte[] bytes = Files.readAllBytes(small.toPath());
        small.delete();
        publish.findViewById(R.id.act_publish_dynamic_publish).performClick();
        AppTestSupport.awaitToast("图片上传失败");
        assertFalse(publish.isFinishing());
        // Puts the file back so the second publish can upload everything.
        Files.write(small.toPath(), bytes);

        publish.findViewById(R.id.act_publish_dynamic_publish).performClick();
        AppTestSupport.idleUntil(() -> publish.isFinishing());
        // The publish screen finishes with result code 8001.
        assertEquals(8001, shadowOf(publish).getResultCode());

        // the feed refreshes and shows it first
        shadowOf(activity).receiveResult(started, shadowOf(publish).getResultCode(), shadowOf(publish).getResultIntent());
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.fragment_dynamic_recycler_view);
        // The row at position 1 is the new post, with the topic label before the typed text.
        AppTestSupport.idleUntil(() -> text(row(list, 1), R.id.view_item_dynamic_content).equals("#电动回家#充电真快"));
        RecyclerView images = (RecyclerView) row(list, 1).findViewById(R.id.view_item_dynamic_images);
        assertEquals(2, images.getAdapter().getItemCount());
        // the picture comes back from the server as uploaded: green, 80x60
        ImageView image = (ImageView) row(images, 0).findViewById(R.id.view_item_dynamic_img);
        // Waits for the first image to decode at 80 pixels wide, so the server returned it at its
        // uploaded size.
        AppTestSupport.idleUntil(() -> image.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 80);
        Bitmap loaded = ((BitmapDrawable) image.getDrawable()).getBitmap();
        assertEquals(60, loaded.getHeight());
        int pixel = loaded.getPixel(40, 30);
        // Checks the centre pixel as clearly green rather than exact, allowing for colour changes
        // in the image round trip. The hex value appears in the failure message.
        assertTrue(Integer.toHexString(pixel), Color.green(pixel) > 200 && Color.red(pixel) < 50 && Color.blue(pixel) < 50);
    }

    /** Opens the album from a grid cell and takes its newest picture, the earlier picks staying ticked. */
    private static void pickNewest(PublishDynamicActivity publish, android.widget.GridView cells, int cell) {
        // The clicked cell opens the album selector; no view is needed for the click.
        cells.performItemClick(null, cell, cell);
        Intent pick = shadowOf(publish).getNextStartedActivity();
        MultiImageSelectorActivity selector = Robolectric.buildActivity(MultiImageSelectorActivity.class, pick).setup().get();
        // Child 0 of the selector's root is the picture list, and child 1 is the button that
        // confirms the choice.
        ViewGroup root = (ViewGroup) ((ViewGroup) selector.findViewById(android.R.id.content)).getChildAt(0);
        ((ListView) root.getChildAt(0)).performItemClick(null, 0, 0);
        root.getChildAt(1).performClick();
        // Passes the selector's result back to the publish screen, which adds the chosen picture
        // to the grid.
        shadowOf(publish).receiveResult(pick, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
    }

    @Test
    public void likeFromFeed() throws Exception {
        User user = AppTestSupport.login(RuntimeEnvironment.getApplication());
        publish(user, "点个赞");
        RecyclerView list = openFeed(home());
        // Liking goes through the server. The count shows 1 afterwards, with a toast, and the
        // row's liker-icon area becomes visible.
        row(list, 1).findViewById(R.id.view_item_dynamic_like).performClick();
        AppTestSupport.idleUntil(() -> text(row(list, 1), R.id.view_item_dynamic_like).equals("1"));
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        assertTrue(row(list, 1).findViewById(R.id.view_item_dynamic_zy_icons_layout).isShown());
    }

    @Test
    public void commentAndReplyFromFeedAndDetail() throws Exception {
        User user = AppTestSupport.login(RuntimeEnvironment.getApplication());
        publish(user, "求评论");
        MainTabActivity activity = home();
        RecyclerView list = openFeed(activity);
        row(list, 1).findViewById(R.id.view_item_dynamic_comment).performClick();
        // comment returns the post id, which the detail screen below needs.
        int id = comment(activity, "沙发");
        AppTestSupport.idleUntil(() -> text(row(list, 1), R.id.view_item_dynamic_comment).equals("1"));
        // In the feed, a comment reads as the author's nickname, a colon, then the text.
        assertEquals(user.getNickName() + ":沙发", text(firstComment(row(list, 1)), R.id.view_item_comment_content));

        // another user replies to it: "回复者回复被回复者:内容"
        User other = AppTestSupport.login(RuntimeEnvironment.getApplication());
        firstComment(row(list, 1)).performClick();
        // Index 0 of the comment's choice list is reply, which opens the comment screen again.
        choose(0);
        comment(activity, "谢谢");
        AppTestSupport.idleUntil(() -> text(row(list, 1), R.id.view_item_dynamic_comment).equals("2"));
        assertEquals(other.getNickName() + "回复" + user.getNickName() + ":谢谢", text(row((RecyclerView) row(list, 1)
                .findViewById(R.id.view_item_dynamic_comment_list), 1), R.id.view_item_comment_content));
        // a row bound from the detail's form lists its comments too
        DzFriends dz = (DzFriends) request(l -> IRequest.getInstance(activity).getSingleDynamicDetail("" + id, 1, l));
        ((DynamicListAdapter.DynamicHolder) list.findViewHolderForAdapterPosition(1)).showDzFriendsView(1, dz);
        assertEquals("沙发", text(firstComment(list.findViewHolderForAdapterPosition(1).itemView),
                R.id.view_item_dynamic_detail_comment_content));

        // the detail: a comment, then a reply to the first one
        DynamicDetailActivity detail = Robolectric.buildActivity(DynamicDetailActivity.class,
                new Intent().putExtra("themeID", "" + id)).setup().get();
        RecyclerView comments = (RecyclerView) detail.findViewById(R.id.act_dynamic_detail_auto_recycler_view);
        // One header plus the two comments made from the feed.
        AppTestSupport.idleUntil(() -> comments.getAdapter().getItemCount() == 1 + 2);
        // Row 0 is the post header, whose comment control adds a new comment.
        row(comments, 0).findViewById(R.id.view_item_dynamic_comment).performClick();
        comment(detail, "再来");
        AppTestSupport.idleUntil(() -> comments.getAdapter().getItemCount() == 1 + 3);
        // Row 1 is the first comment. Tapping it and choosing 0 replies to it.
        row(comments, 1).performClick();
        choose(0);
        comment(detail, "好的");
        AppTestSupport.idleUntil(() -> comments.getAdapter().getItemCount() == 1 + 4);
        // The reply is added last, at position 4.
        assertEquals("好的", text(row(comments, 4), R.id.view_item_dynamic_detail_comment_content));
    }

    @Test
    public void deleteMyDynamicAndMyComment() throws Exception {
        User me = AppTestSupport.login(RuntimeEnvironment.getApplication());
        publish(me, "要删的");
        // another user comments on it, and has no delete control on it
        AppTestSupport.login(RuntimeEnvironment.getApplication());
        MainTabActivity other = home();
        RecyclerView list = openFeed(other);
        // On someone else's post the delete control is present but invisible.
        assertEquals(View.INVISIBLE, row(list, 1).findViewById(R.id.view_item_dynamic_delete).getVisibility());
        row(list, 1).findViewById(R.id.view_item_dynamic_comment).performClick();
        comment(other, "别删");

        // Makes the post's author current again before a fresh home screen is built.
        AuthManager.getInstance(RuntimeEnvironment.getApplication()).addAuthUser(me);
        MainTabActivity activity = home();
        RecyclerView mine = openFeed(activity);
        // Row 2 is not this user's post, so its delete control stays invisible.
        assertEquals(View.INVISIBLE, row(mine, 2).findViewById(R.id.view_item_dynamic_delete).getVisibility());
        firstComment(row(mine, 1)).performClick();
        // Another user's comment on my post offers only one row. choose(-1) cancels and still
        // returns that count.
        assertEquals(1, choose(-1));
        row(mine, 1).findViewById(R.id.view_item_dynamic_comment).performClick();
        comment(activity, "我的");
        AppTestSupport.idleUntil(() -> text(row(mine, 1), R.id.view_item_dynamic_comment).equals("2"));
        row((RecyclerView) row(mine, 1).findViewById(R.id.view_item_dynamic_comment_list), 1).performClick();
        // My own comment offers two rows, and index 1 deletes it, which brings the count back to
        // 1.
        assertEquals(2, choose(1));
        AppTestSupport.idleUntil(() -> text(row(mine, 1), R.id.view_item_dynamic_comment).equals("1"));

        row(mine, 1).findViewById(R.id.view_item_dynamic_delete).performClick();
        // Deleting the post asks for confirmation in a hint dialog first.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_simple_hint_enter).performClick();
        // Once the delete goes through, row 1 no longer shows the deleted post.
        AppTestSupport.idleUntil(() -> !text(row(mine, 1), R.id.view_item_dynamic_content).equals("要删的"));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loggedOutCommentOpensLogin() throws Exception {
        publish(AppTestSupport.login(RuntimeEnvironment.getApplication()), "没登录");
        // Clears the login after publishing, so the feed is built with no current user.
        AuthManager.getInstance(RuntimeEnvironment.getApplication()).clearAuth();
        MainTabActivity activity = home();
        RecyclerView list = openFeed(activity);
        assertEquals(View.INVISIBLE, row(list, 1).findViewById(R.id.view_item_dynamic_delete).getVisibility());
        // no comment screen: AuthManager sends the user to log in instead
        row(list, 1).findViewById(R.id.view_item_dynamic_comment).performClick();
        // No activity is started, which shows the comment screen was not opened.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void newsPageGroupsAndItems() throws Exception {
        // Makes sure the in-process server is running before the home screen loads the news.
        AppTestSupport.server();
        MainTabActivity activity = home();
        openFeed(activity);
        activity.findViewById(R.id.top_bar_title_news).performClick();
        AppTestSupport.idleUntil(() -> {
            RecyclerView news = (RecyclerView) activity.findViewById(R.id.fragment_news_recycler_view);
            return news != null && news.getAdapter().getItemCount() > 1;
        });
        RecyclerView news = (RecyclerView) activity.findViewById(R.id.fragment_news_recycler_view);
        // One header plus four news items.
        assertEquals(1 + 4, news.getAdapter().getItemCount());
        View head = row(news, 0);
        assertEquals("电动生活", text(head, R.id.view_news_head_news1));

        // a label opens its group, whose item opens in the web view
        head.findViewById(R.id.view_news_head_layout_news1).performClick();
        // The label's click starts NewsGroupActivity, which is then built from that intent.
        Intent group = shadowOf(activity).getNextStartedActivity();
        NewsGroupActivity groupActivity = Robolectric.buildActivity(NewsGroupActivity.class, group).setup().get();
        RecyclerView items = (RecyclerView) groupActivity.findViewById(R.id.act_news_group_recycler_view);
        AppTestSupport.idleUntil(() -> items.getAdapter().getItemCount() > 0);
        // The group holds one item, and tapping it opens WebViewActivity with the item's title.
        assertEquals(1, items.getAdapter().getItemCount());
        row(items, 0).performClick();
        Intent web = shadowOf(groupActivity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("冬季用车的续航小技巧", web.getStringExtra("web_view_title"));

        // an item of the news page itself
        row(news, 1).performClick();
        web = shadowOf(activity).getNextStartedActivity();
        assertEquals("成都新增一批公共充电站", web.getStringExtra("web_view_title"));
        assertTrue(web.getStringExtra("web_view_url").endsWith("/news/1.html"));
    }
}
