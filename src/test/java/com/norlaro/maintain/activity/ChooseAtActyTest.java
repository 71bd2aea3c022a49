package com.norlaro.maintain.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.norlaro.maintain.AppTestRunner;
import com.norlaro.maintain.R;
import com.norlaro.maintain.TestServer;
import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.widget.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class ChooseAtActyTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        TestServer.signIn("13800000001");
    }

    private static ChooseAtActy open(Intent intent) {
        ChooseAtActy at = Robolectric.buildActivity(ChooseAtActy.class, intent).setup().get();
        TestServer.await(() -> at.mAdaptor != null);
        return at;
    }

    private static Intent byType(String type, String id) {
        return new Intent(RuntimeEnvironment.getApplication(), ChooseAtActy.class).putExtra("type", type).putExtra("id", id);
    }

    private static List<String> names(ChooseAtActy at) {
        List<String> names = new ArrayList<>();
        for (UserInfo u : at.mListItems)
            names.add(u.getShowName());
        return names;
    }

    @Test
    public void theCompanyIsGroupedByPinyinAndCheckedPeopleAreSentAndReturned() {
        ChooseAtActy at = open(byType("3", ""));
        assertEquals("[L, 李四, W, 王五, Z, 张三]", names(at).toString());
        PinnedHeaderListView list = at.mListView;
        assertTrue(list.isIndexBarVisible());
        list.layout(0, 0, 480, 600);
        list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 470, 590, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4 + list.getHeaderViewsCount(), list.getSelectedItemPosition());

        ((EditText) at.findViewById(R.id.search_text)).setText("li");
        assertFalse(list.isIndexBarVisible());
        assertEquals("[L, 李四]", names(at).toString());
        ((EditText) at.findViewById(R.id.search_text)).setText("");

        list.performItemClick(null, 0, 0);
        assertEquals("张三,李四,王五", ((TextView) at.findViewById(R.id.choose_content)).getText().toString());
        assertEquals("(3)", ((TextView) at.findViewById(R.id.choose_num)).getText().toString());
        list.performItemClick(null, 5 + list.getHeaderViewsCount(), 0);
        assertEquals("李四,王五", ((TextView) at.findViewById(R.id.choose_content)).getText().toString());

        at.findViewById(R.id.tv_confirm).performClick();
        Intent sent = at.registerReceiver(null, new IntentFilter(ChooseAtActy.ACTION_SEND_AT));
        assertEquals(2, ((List<?>) sent.getSerializableExtra("select")).size());
        assertEquals(2, ((List<?>) shadowOf(at).getResultIntent().getSerializableExtra("select")).size());
        assertTrue(at.isFinishing());
    }

    @Test
    public void ticketLogAndGroupPeopleAreListedAndBackIsBroadcast() {
        assertEquals("[W, 王五, Z, 张三]", names(open(byType("1", "1"))).toString());
        assertEquals("[L, 李四]", names(open(byType("2", "LOG2"))).toString());
        ArrayList<UserInfo> members = new ArrayList<>();
        UserInfo member = new UserInfo();
        member.setShowName("赵六");
        members.add(member);
        ChooseAtActy group = open(new Intent(RuntimeEnvironment.getApplication(), ChooseAtActy.class)
                .putExtra("isGroup", true).putExtra("groupMem", members));
        assertEquals("[Z, 赵六]", names(group).toString());
        group.onBackPressed();
        assertTrue(group.registerReceiver(null, new IntentFilter(ChooseAtActy.CHOOSE_AT_BACK)) != null);
    }
}
