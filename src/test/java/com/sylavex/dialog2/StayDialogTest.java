/*
 * Under Robolectric, builds the stay dialog from a parsed config and checks three things: both
 * configured tasks are listed, the first row shows its title and a money text joined from its sign
 * and amount, and the ad container holds a KsMaterialView. It also checks that tapping the row,
 * then the go button, then the earn button reaches the three callbacks in that order.
 */
package com.sylavex.dialog2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.sylavex.ads2.KsMaterialView;
import com.sylavex.callback.OnItemClickListener;
import com.sylavex.cooperativestorelib.R;
import com.sylavex.cooperativestorelib.main.entity.FLSStayConfig;
import com.sylavex.viewholder.CommonViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StayDialogTest {

    @Test
    public void showsTheOpenTasksAndAnAd() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Two tasks, the second carrying only a title, and an ad config whose sort names only ks,
        // matching the KsMaterialView expected below.
        FLSStayConfig config = FLSStayConfig.transEntity("{\"tasks\":[{\"title\":\"看视频\",\"wordFuhao\":\"+\",\"wordMiddle\":\"50\"},"
                + "{\"title\":\"读资讯\"}],\"advertConfigAll\":{\"sort\":[\"ks\"],\"ks\":{\"configFlow\":{\"advertId\":\"101\"}}}}");
        // Gathers every callback in call order: the tapped task object first, then the strings the
        // two button listeners add, so the last asserts can check both values and order.
        final List<Object> clicked = new ArrayList<>();
        StayDialog dialog = new StayDialog(activity, config, new OnItemClickListener() {
            @Override
            public void onItemClick(CommonViewHolder holder, Object task, int pos) {
                clicked.add(task);
            }
        }, v -> clicked.add("leave"), v -> clicked.add("stay"));
        dialog.show();
        // Runs the work queued on the main looper, so whatever the dialog posted while showing has
        // happened before the asserts.
        shadowOf(Looper.getMainLooper()).idle();

        // The second task counts as a row even though it has only a title.
        assertEquals(2, dialog.taskAdapter.getItemCount());
        // A RecyclerView creates its rows only on layout, so it is measured 720 wide and laid out
        // in 720x1280 before findViewHolderForAdapterPosition is asked for row 0.
        dialog.taskRecycler.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        dialog.taskRecycler.layout(0, 0, 720, 1280);
        View row = dialog.taskRecycler.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("看视频", ((TextView) row.findViewById(R.id.tv_fls_title)).getText().toString());
        // The expected text is the first task's wordFuhao "+" followed by its wordMiddle "50".
        assertEquals("+50", ((TextView) row.findViewById(R.id.tv_fls_money)).getText().toString());
        row.performClick();
        assertTrue(dialog.adContainer.getChildAt(0) instanceof KsMaterialView);

        dialog.findViewById(R.id.fls_stay_go).performClick();
        dialog.findViewById(R.id.fls_stay_earn).performClick();
        // Index 0 must equal the first configured task, passed by the row tap; indices 1 and 2
        // come from the go and earn buttons, in click order.
        assertEquals(config.tasks.get(0), clicked.get(0));
        assertEquals("[leave, stay]", clicked.subList(1, 3).toString());
    }
}
