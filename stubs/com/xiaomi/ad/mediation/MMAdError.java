// Stand-in for the Xiaomi MiMo ad SDK (com.xiaomi.ad.mediation): only the members this app calls.
// A request for a posId in failPosIds (a switch tests set) answers with an error; a reward or full-screen video
// shown while its posId is in failShowPosIds fails to show, then and at every later show.
package com.xiaomi.ad.mediation;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class MMAdError {
    public static final Set<String> failPosIds = new CopyOnWriteArraySet<>();
    public static final Set<String> failShowPosIds = new CopyOnWriteArraySet<>();

    public int errorCode;
    public String errorMessage;

    public MMAdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    static MMAdError noFill() {
        return new MMAdError(-300, "no fill");
    }
}
