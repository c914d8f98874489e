// Stand-in for the Xiaomi MiMo ad SDK (com.xiaomi.ad.mediation): only the members this app calls.
package com.xiaomi.ad.mediation;

public class MMAdImage {
    public String url;

    public MMAdImage(String url) {
        this.url = url;
    }
}
