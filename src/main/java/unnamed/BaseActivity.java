package unnamed;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;

/**
 * Base of the ad-carrying screens; holds the rewarded video ad that Enumerate offers.
 */
public class BaseActivity extends AppCompatActivity {

    public static RewardedVideoAd rewardedAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (rewardedAd == null) {
            rewardedAd = MobileAds.getRewardedVideoAdInstance(getApplicationContext());
        }
    }
}
