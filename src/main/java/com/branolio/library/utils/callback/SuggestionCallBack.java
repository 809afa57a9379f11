/*
 * Feedback-submission listener that ignores the submitted content and contact and only sends the
 * "suggestion_submit" event through ApiUtils.report.
 */
package com.branolio.library.utils.callback;

import com.jalbedor.baselibrary.utils.ApiUtils;
import com.jalbedor.snmi_sugg.SuggestionActivity;

/**
 * 意见反馈提交成功后的回调（类名交给反馈页与"我的"页）：上报一次
 */
public class SuggestionCallBack implements SuggestionActivity.OnSuggestionListener {
    @Override
    public void onSuggestionSubmitted(String content, String contact) {
        ApiUtils.report("suggestion_submit");
    }
}
