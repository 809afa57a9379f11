/*
 * Callbacks of a reward video: shown, clicked, finished with a result, or failed with an error.
 */
package com.dallara.shadow.mediation.api;

import com.dallara.shadow.mediation.source.RewardVideoError;
import com.dallara.shadow.mediation.source.RewardVideoResult;

public interface IRewardVideoListener {
    void onAdShow();

    void onAdClick();

    void onComplete(RewardVideoResult result);

    void onError(RewardVideoError error);
}
