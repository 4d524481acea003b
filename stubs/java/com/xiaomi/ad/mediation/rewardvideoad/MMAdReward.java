/* Stand-in for the channel's ad mediation SDK (com.xiaomi.ad.mediation), an ad service that no registry here serves. */
package com.xiaomi.ad.mediation.rewardvideoad;

public class MMAdReward {
}
