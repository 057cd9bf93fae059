/*
 * Tests the hot topic screen and the dynamic detail screen against the in-process server, using
 * the feed helpers from DynamicFeedTest. The first test follows a topic label from the home feed
 * to its posts and then to a post's detail. The second publishes a post with 25 comments and opens
 * it through its topic. It pages the comments in chunks of 20 and checks that a like, a deleted
 * comment and a new comment each reload page 1 together with the header row. It then deletes the
 * post and reopens the same intent, which must end with the missing-topic toast.
 */
package com.velvara.dz.ui.activity;

import static com.velvara.dz.AppTestSupport.home;
import static com.velvara.dz.AppTestSupport.request;
import static com.velvara.dz.AppTestSupport.text;
import static com.velvara.dz.ui.fragment.DynamicFeedTest.openFeed;
import static com.velvara.dz.ui.fragment.DynamicFeedTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.velvara.dz.AppTestSupport;
import com.velvara.dz.R;
import com.velvara.dz.ui.fragment.DynamicFeedTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import custom.base.entity.ChargerFriends;
import custom.base.entity.LabelInfo;
import custom.base.entity.User;
import custom.frame.http.IRequest;

/** J31 a hot topic's posts and J33 a dynamic's detail, against the in-process server. */
@RunWith(RobolectricTestRunner.class)
public class HotTopicAndDetailTest {

    /** The hot topic screen for a label, once its posts have arrived. */
    private static HotTopicGroupActivity topic(Intent intent) throws Exception {
        // topic blocks until at least one post is in the adapter, so callers can read rows at
        // once.
        HotTopicGroupActivity activity = Robolectric.buildActivity(HotTopicGroupActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.act_hot_topic_group_recycler_view);
        AppTestSupport.idleUntil(() -> list.getAdapter().getItemCount() > 0);
        return activity;
    }

    @Test
    public void hotTopicListsItsPostsAndOpensDetail() throws Exception {
        AppTestSupport.server();
        MainTabActivity home = home();
        RecyclerView feed = openFeed(home);
        // the topic labels come in their own reply
        AppTestSupport.idleUntil(() -> text(row(feed, 0), R.id.view_dynamic_head_hot_topic_1).startsWith("#"));
        row(feed, 0).findViewById(R.id.view_dynamic_head_hot_topic_1).performClick();
        // The intent started by the label click is built into the activity, since Robolectric
        // records it but does not launch it.
        HotTopicGroupActivity activity = topic(shadowOf(home).getNextStartedActivity());

        RecyclerView list = (RecyclerView) activity.findViewById(R.id.act_hot_topic_group_recycler_view);
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(text(row(list, 0), R.id.view_item_dynamic_content).startsWith("周末开电车回老家"));
        row(list, 0).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DynamicDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen gets the post's id as a string under "themeID".
        assertEquals("2", detail.getStringExtra("themeID"));
    }

    @Test
    public void detailPagesCommentsAndIsGoneOnceDeleted() throws Exception {
        User user = AppTestSupport.login(RuntimeEnvironment.getApplication());
        DynamicFeedTest.publish(user, "#免费充电#哪里有", "免费充电");
        IRequest req = IRequest.getInstance(RuntimeEnvironment.getApplication());
        // The first entry of page 1 of the circle list is taken as the post just published.
        int id = ((List<ChargerFriends>) request(l -> req.getChargerFriendsCircleList(1, l))).get(0).getId();
        // 25 comments are more than one page; the detail screen shows 20 first and loads the other
        // 5 on scrolling.
        for (int i = 1; i <= 25; i++) {
            String content = "评论" + i;
            request(l -> req.chargerFriendsComment(id, user.getUserId(), "0", content, l));
        }

        LabelInfo label = new LabelInfo().setLabel_id("00004").setLabel_name("免费充电").setLabel_type(1);
        // The intent has no component; buildActivity supplies the class, so only the label extra
        // matters.
        HotTopicGroupActivity topic = topic(new Intent().putExtra("topic_label_content", label));
        // the author's row: its delete control, its comments, and a comment as the user
        View post = row((RecyclerView) topic.findViewById(R.id.act_hot_topic_group_recycler_view), 0);
        assertEquals(View.VISIBLE, post.findViewById(R.id.view_item_dynamic_delete).getVisibility());
        assertEquals(25, ((RecyclerView) post.findViewById(R.id.view_item_dynamic_comment_list)).getAdapter().getItemCount());
        post.findViewById(R.id.view_item_dynamic_comment).performClick();
        // The comment control starts a screen carrying the current user's id under "userid".
        assertEquals(user.getUserId(), shadowOf(topic).getNextStartedActivity().getStringExtra("userid"));
        AppTestSupport.idle();
        post.performClick();
        Intent intent = shadowOf(topic).getNextStartedActivity();
        DynamicDetailActivity detail = Robolectric.buildActivity(DynamicDetailActivity.class, intent).setup().get();
        RecyclerView comments = (RecyclerView) detail.findViewById(R.id.act_dynamic_detail_auto_recycler_view);
        // 1 + 20 is the post's header row plus the first page of 20 comments.
        AppTestSupport.idleUntil(() -> comments.getAdapter().getItemCount() == 1 + 20);
        assertEquals("#免费充电#哪里有", text(row(comments, 0), R.id.view_item_dynamic_content));
        // Scrolling far past the end triggers loading of page 2, bringing the count to 1 + 25.
        comments.scrollBy(0, 100000);
        AppTestSupport.idleUntil(() -> comments.getAdapter().getItemCount() == 1 + 25);
        // Index 25 is the last comment row, since index 0 is the header.
        assertEquals("评论25", text(row(comments, 25), R.id.view_item_dynamic_detail_comment_content));

        // a like, a deleted comment and a new one, each after page 2, reload page 1 and the header
        row(comments, 0).findViewById(R.id.view_item_dynamic_like).performClick();
        AppTestSupport.idleUntil(() -> text(row(comments, 0), R.id.view_item_dynamic_like).equals("1"));
        assertEquals(1 + 20, comments.getAdapter().getItemCount());
        comments.scrollBy(0, 100000);
        AppTestSupport.idleUntil(() -> comments.getAdapter().getItemCount() == 1 + 25);
        row(comments, 1).performClick();
        // choose(1) picks the second entry of the dialog that opened; the checks below show it
        // removed "评论1": 24 comments remain, and row 1 now holds "评论2".
        DynamicFeedTest.choose(1);
        AppTestSupport.idleUntil(() -> text(row(comments, 0), R.id.view_item_dynamic_comment).equals("24"));
        assertEquals(1 + 20, comments.getAdapter().getItemCount());
        assertEquals("评论2", text(row(comments, 1), R.id.view_item_dynamic_detail_comment_content));
        comments.scrollBy(0, 100000);
        AppTestSupport.idleUntil(() -> comments.getAdapter().getItemCount() == 1 + 24);
        row(comments, 0).findViewById(R.id.view_item_dynamic_comment).performClick();
        // The new comment brings the header's count back to 25, and the list again holds only page
        // 1.
        DynamicFeedTest.comment(detail, "再评");
        AppTestSupport.idleUntil(() -> text(row(comments, 0), R.id.view_item_dynamic_comment).equals("25"));
        assertEquals(1 + 20, comments.getAdapter().getItemCount());

        // my own dynamic: delete it, and it is gone
        View delete = row(comments, 0).findViewById(R.id.view_item_dynamic_delete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_simple_hint_enter).performClick();
        AppTestSupport.idleUntil(detail::isFinishing);
        // The same intent is reopened after the deletion; the screen finishes on its own and shows
        // the missing-topic toast.
        DynamicDetailActivity again = Robolectric.buildActivity(DynamicDetailActivity.class, intent).setup().get();
        AppTestSupport.idleUntil(again::isFinishing);
        assertEquals("该主题不存在!", ShadowToast.getTextOfLatestToast());
    }
}
