/*
 * Robolectric tests that bind beans parsed from JSON through the list adapters and read the bound
 * rows back. Each test passes an adapter to show, which lays out a list of fixed size so that its
 * rows exist. It then reads text or visibility by adapter position and view id. After a data swap,
 * another layout pass is needed before rows are read again.
 */
package com.quavitix.yinqu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.quavitix.yinqu.adapter.ChooseLabelPayAdapter;
import com.quavitix.yinqu.adapter.MineMovingAdapter;
import com.quavitix.yinqu.adapter.WishListAdapter;
import com.quavitix.yinqu.adapter.WithdrawalDetailsAdapter;
import com.quavitix.yinqu.bean.FindListBean;
import com.quavitix.yinqu.bean.LabelBean;
import com.quavitix.yinqu.bean.WishDetailsBean;
import com.quavitix.yinqu.bean.WishItem;
import com.quavitix.yinqu.bean.WithdrawalDetailsBean;
import com.quavitix.yinqu.bean.WithdrawalDetailsItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/** The adapters bind the server's items into the app's item layouts by their own rules. */
@RunWith(RobolectricTestRunner.class)
public class AdapterTest {

    /**
     * Robolectric's application, used to create the lists and inflate the item layouts.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final Gson gson = new Gson();

    private RecyclerView show(RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        // Without a layout pass the list has no view holders, and lookups by position return null.
        layout(list);
        return list;
    }

    private static void layout(RecyclerView list) {
        // An exact 720×4000 px size, tall enough for every row these tests add to be laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
    }

    private static String text(RecyclerView list, int position, int id) {
        // Throws NullPointerException if the row at that position was not laid out.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    private static int visibility(RecyclerView list, int position, int id) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id).getVisibility();
    }

    @Test
    public void ledgerRowsSplitTheDateAndShowTheOrderOfIncomeOnly() {
        // A type 1 row. Its date-time is expected split into separate date and time texts, and its
        // order number gets a prefix. +20.00 is expected as "+20 ", without trailing zeros and
        // with a trailing space.
        WithdrawalDetailsBean income = gson.fromJson("{\"type\":1,\"reason\":\"心愿赏金\",\"other\":\"20261218001\","
                + "\"createdate\":\"2026-12-18 10:30\",\"moneyStr\":\"+20.00\"}", WithdrawalDetailsBean.class);
        // A type 2 row with an empty other field; -10.50 is expected as "-10.5 ".
        WithdrawalDetailsBean cash = gson.fromJson("{\"type\":2,\"reason\":\"提现\",\"other\":\"\","
                + "\"createdate\":\"2026-12-19 08:05\",\"moneyStr\":\"-10.50\"}", WithdrawalDetailsBean.class);
        RecyclerView list = show(new WithdrawalDetailsAdapter(Arrays.asList(
                new WithdrawalDetailsItem(income), new WithdrawalDetailsItem(cash))));

        assertEquals("2026-12-18", text(list, 0, R.id.date));
        assertEquals("10:30", text(list, 0, R.id.time));
        assertEquals("订单号 20261218001", text(list, 0, R.id.order_number));
        assertEquals("+20 ", text(list, 0, R.id.amount));
        assertEquals("08:05", text(list, 1, R.id.time));
        assertEquals("-10.5 ", text(list, 1, R.id.amount));
    }

    @Test
    public void wishCardsShowPriceOrTagByTypeAndHideWhatIsMissing() {
        // A wishType 1 card with money 20.0, expected shown as "20 ", and four image URLs,
        // expected as the count "4".
        WishDetailsBean paid = gson.fromJson("{\"wishType\":1,\"money\":20.0,\"distance\":\"1.20\",\"nickname\":\"甲\","
                + "\"date\":\"2026-12-20 09:00\",\"images\":[\"http://h/1.png\",\"http://h/2.png\",\"http://h/3.png\",\"http://h/4.png\"]}",
                WishDetailsBean.class);
        // A wishType 2 card with a tab name and no date; its time row is expected GONE.
        WishDetailsBean free = gson.fromJson("{\"wishType\":2,\"tabsName\":\"美食\",\"distance\":\"3.00\",\"nickname\":\"乙\"}",
                WishDetailsBean.class);
        RecyclerView list = show(new WishListAdapter(Arrays.asList(new WishItem(paid), new WishItem(free)), 0));

        assertEquals("20 ", text(list, 0, R.id.wish_price_tv));
        assertEquals(" 1.20 km", text(list, 0, R.id.wish_distance_tv));
        assertEquals(" 2026-12-20 09:00", text(list, 0, R.id.wish_time_tv));
        assertEquals("4", text(list, 0, R.id.wish_image_num));
        assertEquals("美食", text(list, 1, R.id.wish_tab_tv));
        assertEquals(View.GONE, visibility(list, 1, R.id.item_time_ll));
    }

    @Test
    public void aReboundRowShowsOnlyItsNewItem() {
        // A label row is bound, then replaced by another label. The rebound row must show the new
        // name and be neither selected nor disabled.
        ChooseLabelPayAdapter labels = new ChooseLabelPayAdapter(new ArrayList<>(Arrays.asList(gson.fromJson("{\"tabId\":1,\"name\":\"助力\"}", LabelBean.class))));
        RecyclerView grid = show(labels);
        labels.setNewData(new ArrayList<>(Arrays.asList(gson.fromJson("{\"tabId\":3,\"name\":\"美食\"}", LabelBean.class))));
        layout(grid);
        View label = grid.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("美食", text(grid, 0, R.id.item_label_content));
        assertFalse(label.isSelected());
        assertTrue(label.isEnabled());

        // A card of two images, then one of twelve on the same row, bound twice.
        String images = "\"http://h/1.png\"" + ",\"http://h/1.png\"".repeat(11);
        WishListAdapter cards = new WishListAdapter(new ArrayList<>(Arrays.asList(new WishItem(gson.fromJson(
                "{\"wishType\":1,\"images\":[\"http://h/1.png\",\"http://h/2.png\"]}", WishDetailsBean.class)))), 0);
        RecyclerView list = show(cards);
        cards.setNewData(new ArrayList<>(Arrays.asList(new WishItem(gson.fromJson("{\"wishType\":1,\"images\":[" + images + "]}", WishDetailsBean.class)))));
        layout(list);
        // Forces a second bind of the same holder with the twelve-image card.
        cards.notifyDataSetChanged();
        layout(list);
        RecyclerView strip = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.wish_image_rv);
        // The image strip is expected to have no touch listener. Scrolling it 40 px is expected to
        // set the count badge's alpha to 0.75.
        assertNull(shadowOf(strip).getOnTouchListener());
        strip.scrollBy(40, 0);
        assertEquals(0.75f, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.wish_image_num).getAlpha(), 0.001f);
    }

    @Test
    public void myPostsShowTheirUnseenLikeCount() {
        // The third constructor argument is the count shown in the badge: 3 is shown, and 0 hides
        // the badge.
        MineMovingAdapter adapter = new MineMovingAdapter(Arrays.asList(
                new FindListBean(1, "http://h/1.png", 3), new FindListBean(2, "http://h/2.png", 0)));
        RecyclerView list = show(adapter);
        assertEquals("3", text(list, 0, R.id.subscript));
        assertEquals(View.VISIBLE, visibility(list, 0, R.id.subscript));
        assertEquals(View.GONE, visibility(list, 1, R.id.subscript));
    }
}
