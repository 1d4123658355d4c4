/*
 * Drives the post detail screen and a poster's page under Robolectric. Each endpoint gets a canned
 * reply through answerData or answer, and the test then checks both the requests the screens sent
 * and what they show. In the detail test, the replies for a reload are registered before the tap
 * that causes it, so the screen picks up the new count and list. The phone stored in
 * UserPreference marks which comments count as one's own, because it matches the mobile on the C2
 * and C3 comments. The row helper lays out a list so its view holders can be read.
 */
package com.hjq.usedcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JzvdStd;

import com.hjq.usedcar.ui.activity.MonmentsDetailsActivity;
import com.hjq.usedcar.ui.activity.UsedcarMomentPersonActivity;
import com.hjq.usedcar.utils.UserPreference;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.ApiServer.Request;

/** Issue 7: a post's details with its comments, and a poster's page. */
public class MomentsPostTest extends AppTestCase {

    /**
     * Post detail JSON with one %s slot, for commentNum. Each phase reloads the detail with the
     * count it expects after a send or a delete. It has one picture and an empty videoUrl, so the
     * image list is expected and the player is not. Its userMobile and userName are what the call
     * dialog and a plain comment's reply fields are checked against.
     */
    private static final String DETAIL = """
            {"postCode":"P1","avatar":"","userName":"老王","content":"出一台九成新的半挂","videoUrl":"",
             "readNum":"12","commentNum":"%s","createTime":"2026-12-01 10:00","postLabels":["求购","半挂"],
             "collectNum":5,"collectFlag":"0","userMobile":"13900000001","postPictures":["http://h/p1.jpg"]}""";

    /**
     * Builds one comment's JSON. The arguments fill userName, content and userMobile in that
     * order, and the code goes last into postCommentCode. replyCommentCode is left empty, so each
     * comment is a top-level comment.
     */
    private static String comment(String code, String name, String mobile, String content) {
        return """
                {"userName":"%s","avatar":"","content":"%s","createTime":"12-01","userMobile":"%s",
                 "postCommentCode":"%s","replyCommentCode":"","replyUserName":""}""".formatted(name, content, mobile, code);
    }

    /**
     * Measures the list at exactly 1080 px wide with an unbounded height, then lays it out at that
     * measured height. This binds the rows, so findViewHolderForAdapterPosition can return a
     * holder instead of null for a row that was never laid out.
     */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void detailsCommentReplyDeleteAndCollect() {
        // Makes the user's phone equal C2's mobile. That is what later lets a long press on C3
        // offer deletion while a long press on C1 offers nothing.
        UserPreference.setSettingString(RuntimeEnvironment.getApplication(), "phone", "13700000007");
        // commentNum "2" agrees with the two comments the list reply holds.
        answerData("postserver/post/detail", DETAIL.formatted("2"));
        answerData("postserver/post/comment/collection", "[" + comment("C1", "小李", "13800000002", "多少钱")
                + "," + comment("C2", "我", "13700000007", "关注了") + "]");
        MonmentsDetailsActivity a = start(MonmentsDetailsActivity.class, "id", "P1", "position", "0");

        // Both the detail and the comment list are asked for with the postCode passed as the "id"
        // extra.
        assertEquals("P1", server.last("postserver/post/detail").param("postCode"));
        assertEquals("P1", server.last("postserver/post/comment/collection").param("postCode"));
        assertEquals("老王", text(a, R.id.tv_name));
        assertEquals("出一台九成新的半挂", text(a, R.id.tv_content));
        // The time and the read count share one label: the time, two spaces, the count, then 阅读.
        assertEquals("2026-12-01 10:00  12阅读", text(a, R.id.tv_time_read));
        assertEquals("5", text(a, R.id.tv_follow));
        assertEquals("2", text(a, R.id.tv_comment));
        assertEquals(2, ((RecyclerView) a.findViewById(R.id.rv_label)).getAdapter().getItemCount());
        // One URL in postPictures gives one child in the image view.
        assertEquals(1, ((ViewGroup) a.findViewById(R.id.rv_img)).getChildCount());
        assertEquals(View.GONE, a.findViewById(R.id.jz_video).getVisibility());
        RecyclerView comments = a.findViewById(R.id.rv_comment);
        assertEquals(2, comments.getAdapter().getItemCount());
        assertEquals("多少钱", ((TextView) row(comments, 0).findViewById(R.id.tv_content)).getText().toString());

        // a comment of one's own: sent, then count and list reload
        answerData("postserver/post/comment.POST", "\"ok\"");
        // Registered before the send, so the reload that follows a successful comment sees count 3
        // and three comments.
        answerData("postserver/post/detail", DETAIL.formatted("3"));
        answerData("postserver/post/comment/collection", "[" + comment("C1", "小李", "13800000002", "多少钱")
                + "," + comment("C2", "我", "13700000007", "关注了") + "," + comment("C3", "我", "13700000007", "还在吗") + "]");
        // Clears earlier requests, so server.last below can only return the send made by this tap.
        server.clearRequests();
        ((EditText) a.findViewById(R.id.ed_send_content)).setText("还在吗");
        click(a, R.id.tv_send);
        waitForHttp();
        Request sent = server.last("postserver/post/comment");
        assertEquals("还在吗", sent.param("content"));
        assertEquals("P1", sent.param("postCode"));
        // An empty replyCommentCode is what marks a comment that answers no one.
        assertEquals("", sent.param("replyCommentCode"));
        assertEquals("3", text(a, R.id.tv_comment));
        assertEquals(3, comments.getAdapter().getItemCount());
        assertEquals("", text(a, R.id.ed_send_content));

        // tapping a comment makes the next one a reply to it
        row(comments, 0).performClick();
        assertEquals("回复：小李", ((EditText) a.findViewById(R.id.ed_send_content)).getHint().toString());
        // the call button still offers the post's author
        click(a, R.id.tv_call);
        assertEquals("13900000001", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_message_message)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_message_cancel).performClick();
        ((EditText) a.findViewById(R.id.ed_send_content)).setText("八万");
        click(a, R.id.tv_send);
        waitForHttp();
        sent = server.last("postserver/post/comment");
        // The reply carries the tapped comment's code, mobile and user name.
        assertEquals("C1", sent.param("replyCommentCode"));
        assertEquals("13800000002", sent.param("replyMobile"));
        assertEquals("小李", sent.param("replyUserName"));
        // once the reply is sent, the next comment is a plain one again
        ((EditText) a.findViewById(R.id.ed_send_content)).setText("能便宜点吗");
        click(a, R.id.tv_send);
        waitForHttp();
        sent = server.last("postserver/post/comment");
        // After the reply, the code is empty again, but a plain comment still sends the post
        // author's mobile and name as replyMobile and replyUserName.
        assertEquals("", sent.param("replyCommentCode"));
        assertEquals("13900000001", sent.param("replyMobile"));
        assertEquals("老王", sent.param("replyUserName"));

        // a long press on someone else's comment offers nothing; on one's own it deletes it
        Dialog before = ShadowDialog.getLatestDialog();
        row(comments, 0).performLongClick();
        assertSame(before, ShadowDialog.getLatestDialog());
        // The delete reply and the reloaded detail and list, with C3 removed, are all registered
        // before the confirm tap that triggers them.
        answerData("postserver/post/comment/delete", "\"ok\"");
        answerData("postserver/post/detail", DETAIL.formatted("2"));
        answerData("postserver/post/comment/collection", "[" + comment("C1", "小李", "13800000002", "多少钱")
                + "," + comment("C2", "我", "13700000007", "关注了") + "]");
        // Row 2 is C3, the user's own comment sent earlier, so its long press opens the confirm
        // dialog.
        row(comments, 2).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_message_confirm).performClick();
        waitForHttp();
        Request deleted = server.last("postserver/post/comment/delete");
        assertEquals("DELETE", deleted.method);
        // The comment code goes in the postCommnetCode parameter of a DELETE request.
        assertEquals("C3", deleted.param("postCommnetCode"));
        assertEquals("2", text(a, R.id.tv_comment));
        assertEquals(2, comments.getAdapter().getItemCount());

        // collect and uncollect change the count
        answerData("postserver/post/collect", "\"ok\"");
        answerData("postserver/post/collect/delete", "\"ok\"");
        click(a, R.id.ll_collection);
        waitForHttp();
        assertEquals("P1", server.last("postserver/post/collect").param("postCode"));
        assertEquals("6", text(a, R.id.tv_follow));
        click(a, R.id.ll_collection);
        waitForHttp();
        assertEquals("P1", server.last("postserver/post/collect/delete").param("postCode"));
        assertEquals("5", text(a, R.id.tv_follow));
    }

    @Test
    public void videoPostShowsThePlayer() {
        // Sets a video URL and removes the quoted picture URL, which leaves postPictures as an
        // empty array.
        answerData("postserver/post/detail", DETAIL.formatted("0")
                .replace("\"videoUrl\":\"\"", "\"videoUrl\":\"http://h/v.mp4\"").replace("\"http://h/p1.jpg\"", ""));
        answerData("postserver/post/comment/collection", "[]");
        MonmentsDetailsActivity a = start(MonmentsDetailsActivity.class, "id", "P1", "position", "0");
        assertEquals(View.VISIBLE, a.findViewById(R.id.jz_video).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.rv_img).getVisibility());
        // The player's data source should hold the post's video URL.
        assertEquals("http://h/v.mp4", ((JzvdStd) a.findViewById(R.id.jz_video)).jzDataSource.getCurrentUrl().toString());
    }

    @Test
    public void refusedCommentShowsTheServersMessageAndKeepsTheText() {
        answerData("postserver/post/detail", DETAIL.formatted("0"));
        answerData("postserver/post/comment/collection", "[]");
        answer("postserver/post/comment.POST", "{\"code\":500,\"message\":\"内容含有敏感词\",\"data\":null}");
        MonmentsDetailsActivity a = start(MonmentsDetailsActivity.class, "id", "P1", "position", "0");
        ((EditText) a.findViewById(R.id.ed_send_content)).setText("加微信");
        // Clearing after start drops the first comment list request, so the assertNull below
        // covers only what the failed send might cause.
        server.clearRequests();
        click(a, R.id.tv_send);
        waitForHttp();
        assertEquals("内容含有敏感词", latestToast());
        assertEquals("加微信", text(a, R.id.ed_send_content));
        assertNull(server.last("postserver/post/comment/collection"));
    }

    /**
     * A post row for the poster's page. collects fills collectNum. Here collectFlag is the number
     * 0, while in DETAIL it is the string "0".
     */
    private static String post(String code, String content, int collects) {
        return """
                {"postCode":"%s","videoUrl":"","content":"%s","postPictures":[],"userName":"老王","userMobile":"13900000001",
                 "avatar":"","collectNum":%d,"collectFlag":0,"commentNum":1,"postLabels":["求购"],"createTime":"12-01","readNum":3}"""
                .formatted(code, content, collects);
    }

    @Test
    public void postersPageListsPostsWithLoadMore() {
        // The reply depends on the page parameter: page 1 gives P1 and P2, page 2 gives P3 only.
        // P2 alone gets a video URL, which selects the video row.
        answer("postserver/post/collection", """
                {"cases":[
                 {"when":{"page":"1"},"body":{"code":200,"message":"","data":[%s,%s]}},
                 {"when":{"page":"2"},"body":{"code":200,"message":"","data":[%s]}}]}"""
                .formatted(post("P1", "出半挂", 4), post("P2", "收二手车", 0).replace("\"videoUrl\":\"\"", "\"videoUrl\":\"http://h/v.mp4\""), post("P3", "求购油罐车", 1)));
        // userMobile picks whose posts are listed, and name fills the header.
        UsedcarMomentPersonActivity a = start(UsedcarMomentPersonActivity.class,
                "type", "L1", "userMobile", "13900000001", "avatar", "", "name", "老王");

        assertEquals("老王", text(a, R.id.tv_name));
        Request first = server.last("postserver/post/collection");
        assertEquals("13900000001", first.param("userMobile"));
        assertEquals("1", first.param("page"));
        // Pages are asked for 20 rows at a time and start at page 1.
        assertEquals("20", first.param("row"));
        RecyclerView list = a.findViewById(R.id.rv);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("出半挂", ((TextView) row(list, 0).findViewById(R.id.tv_content)).getText().toString());
        // a post with a video gets the video row
        assertNull(row(list, 0).findViewById(R.id.iv_video));
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.iv_video).getVisibility());

        SmartRefreshLayout refresh = a.findViewById(R.id.smartrefresh);
        // autoLoadMore returning true means a load began. After it, page 2 is requested and its
        // one post brings the list to three.
        assertTrue(refresh.autoLoadMore());
        waitForHttp();
        assertEquals("2", server.last("postserver/post/collection").param("page"));
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("求购油罐车", ((TextView) row(list, 2).findViewById(R.id.tv_content)).getText().toString());
        // a short page was the last one
        assertFalse(refresh.autoLoadMore());

        // collecting a post on the page raises its count
        answerData("postserver/post/collect", "\"ok\"");
        // Row 0 is P1 with 4 collects, so tapping its follow area should send collect for P1 and
        // show 5.
        row(list, 0).findViewById(R.id.ll_follow).performClick();
        waitForHttp();
        assertEquals("P1", server.last("postserver/post/collect").param("postCode"));
        assertEquals("5", ((TextView) row(list, 0).findViewById(R.id.tv_follow)).getText().toString());

        // a refresh turns load-more on again; a page that fails is asked again
        assertTrue(refresh.autoRefresh());
        waitForHttp();
        failedPageIsAskedAgain(refresh, "postserver/post/collection");
    }

    @Test
    public void postersPageWithoutPostsShowsTheEmptyView() {
        // An empty first page shows the no-data view and hides the list.
        answerData("postserver/post/collection", "[]");
        UsedcarMomentPersonActivity a = start(UsedcarMomentPersonActivity.class,
                "type", "L1", "userMobile", "13900000001", "avatar", "", "name", "老王");
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_no_data).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.rv).getVisibility());
    }
}
