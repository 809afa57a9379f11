/*
 * End card adding the rating and the player count. Its setupViews fills both from the ad before
 * show displays the dialog.
 */
package com.dallara.fs.view.reward.tail;

import android.app.Activity;

import com.dallara.fs.core.AdBase;
import com.dallara.fs.dialog.DialogConfig;
import com.dallara.fs.view.RatingView;
import com.dallara.fs.view.tail.TailDialogBase;
import com.sylavex.cooperativestorelib.R;

/** End card with the rating and number of players. */
public class VideoDialog extends TailDialogBase {

    public VideoDialog(Activity activity, AdBase adData, DialogConfig config) {
        super(activity, adData, config);
    }

    @Override
    public int getLayoutId() {
        return R.layout.xm_tail_dialog_video;
    }

    @Override
    public void setupViews() {
        // The layout is expected to hold xm_rs_starts; the view is used without a null check.
        RatingView rating = rootView.findViewById(R.id.xm_rs_starts);
        // The literal "5" goes first; the rating count is converted to text by concatenation.
        rating.setRating("5", adData.getRatingCount() + "");
        setText(R.id.xm_tv_people_num, adData.getPeopleCount() + "");
    }
}
