// Stand-in for TalkingData's game analytics: the player's account.
package com.tendcloud.tenddata;

import android.util.Log;

public class TDGAAccount {

    public enum AccountType {
        ANONYMOUS
    }

    private final String accountId;

    private TDGAAccount(String accountId) {
        this.accountId = accountId;
    }

    public static TDGAAccount setAccount(String accountId) {
        Log.d("TalkingData", "setAccount " + accountId);
        return new TDGAAccount(accountId);
    }

    public void setAccountType(AccountType type) {
        Log.d("TalkingData", "setAccountType " + accountId + " " + type);
    }

    /**
     * Only logs; TalkingData sends the level to its analytics service.
     */
    public void setLevel(int level) {
        Log.d("TalkingData", "setLevel " + accountId + " " + level);
    }
}
