/*
 * Robolectric tests of the feedback screens against a server that records every message it
 * receives. A submission from SendFeedback opens FeedbackConversation, and FeedbackConversations
 * lists earlier threads. The tests read the screens' adapter rows by their keys and compare them
 * with push.feedback(), including the server's timestamps. Views are found by resource name at run
 * time, so a renamed layout id fails here rather than at compile time.
 */
package com.zalnelix.phone.android.analysis.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.google.gson.JsonObject;
import com.zalnelix.phone.android.yongchebao.TestHost;
import com.zalnelix.phone.android.yongchebao.setting.activity.Home;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import stubserver.PushRoutes;
import stubserver.StubServer;

/** Feedback: from the settings row to the server and back. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeedbackTest {
    StubServer server;
    PushRoutes push;

    @Before
    public void setUp() {
        // A fresh server for each test, so push.feedback() holds only this test's messages.
        server = TestHost.startServer();
        push = server.area(PushRoutes.class);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static <T extends View> T view(Activity a, String id) {
        // getIdentifier resolves the name within the app's package.
        return a.findViewById(a.getResources().getIdentifier(id, "id", a.getPackageName()));
    }

    /** Types the text into SendFeedback and submits it; answers the conversation it opens. */
    static FeedbackConversation submit(SendFeedback send, String text) {
        ((EditText) view(send, "umeng_fb_content")).setText(text);
        view(send, "umeng_fb_submit").performClick();
        // The conversation is started only after the submission has been handled, so the test
        // waits for it rather than reading it at once.
        TestHost.waitUntil(() -> shadowOf(TestHost.app()).peekNextStartedActivity() != null, 5000);
        return TestHost.openNext();
    }

    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Rethrown unchecked so that callers, lambdas included, need no throws clause.
            throw new IllegalStateException(e);
        }
    }

    /** The server's stamp of a held message as the screens show it. */
    static String shown(JsonObject held) {
        // The server stamps in seconds; multiplying by 1000 gives milliseconds for Date, which is
        // then formatted in the default time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(held.get("timestamp").getAsLong() * 1000));
    }

    static FeedbackConversations openList() {
        FeedbackConversations list = TestHost.open(new Intent(TestHost.app(), FeedbackConversations.class));
        // The list shows a progress dialog while it fetches, and the dialog's dismissal marks the
        // fetch as done.
        TestHost.waitUntil(() -> !list.progressdialog.isShowing(), 5000);
        return list;
    }

    @Test
    public void settingsRowOpensFeedbackAndSendsIt() {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        home.findViewById(com.zalnelix.phone.android.yongchebao.R.id.ll_setting_feedback).performClick();
        SendFeedback send = TestHost.openNext();

        // With the text still empty, submitting only shows a toast and opens nothing.
        view(send, "umeng_fb_submit").performClick();
        assertEquals("请输入您的反馈意见！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(TestHost.app()).peekNextStartedActivity());

        ((Spinner) view(send, "umeng_fb_age_spinner")).setSelection(2);
        ((Spinner) view(send, "umeng_fb_gender_spinner")).setSelection(1);
        TestHost.idle();
        TestHost.shot(send, "analysis_send_feedback");
        // Submitted with the age spinner at position 2 and gender at position 1, which the server
        // records as 18-24岁 and 男.
        FeedbackConversation conv = submit(send, "洗车店地址不对");

        List<JsonObject> held = push.feedback();
        assertEquals(1, held.size());
        assertEquals("newFeedback", held.get(0).get("msgType").getAsString());
        assertEquals("洗车店地址不对", held.get(0).get("msgContent").getAsString());
        assertEquals("18-24岁", held.get(0).get("age").getAsString());
        assertEquals("男", held.get(0).get("gender").getAsString());
        // The conversation holds the id the server assigned to this thread.
        assertEquals(held.get(0).get("feedbackId").getAsLong(), conv.feedbackId);
        assertTrue(TestHost.texts(conv).contains("洗车店地址不对"));
    }

    @Test
    public void myConversationsAreListedNewestFirstWithTheirDate() {
        SendFeedback send = TestHost.open(new Intent(TestHost.app(), SendFeedback.class));
        submit(send, "第一条反馈");
        long second = System.currentTimeMillis() / 1000; // the server stamps in seconds
        // Waits for the next wall-clock second so the two messages get different server stamps,
        // which fixes the newest-first order.
        TestHost.waitUntil(() -> System.currentTimeMillis() / 1000 > second, 3000);
        submit(send, "第二条反馈");
        view(send, "umeng_fb_see_list_btn").performClick();
        FeedbackConversations list = TestHost.openNext();
        TestHost.waitUntil(() -> list.contents.size() == 2, 5000);
        assertEquals("第二条反馈", list.contents.get(0).get("umeng_fb_feedbackpreview"));
        assertEquals("第一条反馈", list.contents.get(1).get("umeng_fb_feedbackpreview"));
        String date = (String) list.contents.get(0).get("umeng_fb_state_or_date");
        // Passing the date as the message shows the actual value if the pattern fails to match.
        assertTrue(date, date.matches("20\\d\\d-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        // feedback().get(1) is the second and newest submission, which is shown in row 0.
        assertEquals(shown(push.feedback().get(1)), date);
    }

    @Test
    public void conversationTakesAReplyAndRefusesTooLongOnes() {
        SendFeedback send = TestHost.open(new Intent(TestHost.app(), SendFeedback.class));
        FeedbackConversation conv = submit(send, "能加夜间洗车吗");
        EditText box = view(conv, "umeng_fb_editTxtFb");
        View sendBtn = view(conv, "umeng_fb_btnSendFb");

        // 141 copies of 长, made by replacing the zero chars of a new array. A reply this long is
        // refused with a toast and never sent, so the server still holds one message.
        box.setText(new String(new char[141]).replace('\0', '长'));
        sendBtn.performClick();
        assertEquals("您的反馈太长了，请再简短一些吧！", ShadowToast.getTextOfLatestToast());
        assertEquals(1, push.feedback().size());

        box.setText("晚上十点以后");
        sendBtn.performClick();
        // An accepted reply is appended, giving the original message plus this one.
        TestHost.waitUntil(() -> conv.contents.size() == 2, 5000);
        assertEquals("userReply", push.feedback().get(1).get("msgType").getAsString());
        assertEquals("晚上十点以后", conv.contents.get(1).get("umeng_fb_atomtxt"));
        assertEquals(shown(push.feedback().get(0)), conv.contents.get(0).get("umeng_fb_stateOrTime"));
        assertEquals(shown(push.feedback().get(1)), conv.contents.get(1).get("umeng_fb_stateOrTime"));
        // The input box is emptied after a successful send.
        assertEquals("", box.getText().toString());
    }

    @Test
    public void developerReplyQueuedOnTheServerShowsAsUnread() {
        SendFeedback send = TestHost.open(new Intent(TestHost.app(), SendFeedback.class));
        submit(send, "推送太多了");
        JsonObject mine = push.feedback().get(0);
        // Queued under this device and this thread, so the next list fetch from this device
        // receives it.
        push.queueReply(mine.get("deviceUid").getAsString(), mine.get("feedbackId").getAsLong(), "已经减少推送，谢谢");

        FeedbackConversations list = openList();
        // Waits specifically for the row's developer-reply preview to be filled, not merely for
        // the row to appear.
        TestHost.waitUntil(() -> !list.contents.isEmpty() && list.contents.get(0).get("umeng_fb_dev_reply") != null, 5000);
        assertEquals("已经减少推送，谢谢", list.contents.get(0).get("umeng_fb_dev_reply"));
        int newPoint = list.getResources().getIdentifier("zalnelix_fb_point_new", "drawable", list.getPackageName());
        // The unread marker is this drawable's resource id.
        assertEquals(newPoint, list.contents.get(0).get("umeng_fb_new_reply_notifier"));
        TestHost.idle();
        TestHost.shot(list, "analysis_feedback_list");

        ListView lv = list.findViewById(android.R.id.list);
        // Opening the row shows the thread, with the developer reply as its second entry.
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        FeedbackConversation conv = TestHost.openNext();
        TestHost.waitUntil(() -> conv.contents.size() == 2, 5000);
        assertEquals("devReply", conv.contents.get(1).get("type"));
        TestHost.idle();
        TestHost.shot(conv, "analysis_feedback_conversation");

        // handed out once: a second fetch brings nothing new and the reply is read now
        FeedbackConversations again = openList();
        // Nothing new is expected, so a fixed pause stands in for waiting on a change.
        sleep(500);
        TestHost.idle();
        // The reply is stored locally once and is not added again by the second fetch.
        assertEquals(1, PushTest.rows("select * from feedback_message where msg_type = 'devReply'"));
        assertEquals(1, again.contents.size());
        // Once the conversation has been opened, the list shows neither the reply preview nor the
        // unread marker.
        assertNull(again.contents.get(0).get("umeng_fb_dev_reply"));
        assertFalse(newPoint == (Integer) again.contents.get(0).get("umeng_fb_new_reply_notifier"));
    }
}
