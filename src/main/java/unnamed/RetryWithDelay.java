/*
 * Used as an RxJava retryWhen handler. It resubscribes after a fixed delay when the source fails
 * with an IOException, up to maxRetries times in total. Other errors, and IO errors once the limit
 * is reached, are passed on as errors. retryCount lives on the instance, so every subscription
 * that shares this object draws on the same count.
 */
package unnamed;

import com.ym.sdk.utils.LogUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class RetryWithDelay implements Function<Observable<Throwable>, ObservableSource<?>> {

    private final int maxRetries;
    private final int delaySeconds;
    /**
     * Starts at 0 and only ever goes up.
     */
    private int retryCount;

    public RetryWithDelay(int maxRetries, int delaySeconds) {
        this.maxRetries = maxRetries;
        this.delaySeconds = delaySeconds;
    }

    @Override
    public ObservableSource<?> apply(Observable<Throwable> throwableObservable) throws Exception {
        // Each upstream error maps to either a timer, whose emission triggers resubscription, or
        // an error that ends the retry loop.
        return throwableObservable.flatMap(new Function<Throwable, ObservableSource<?>>() {
            @Override
            public ObservableSource<?> apply(Throwable throwable) throws Exception {

                if (throwable instanceof IOException) {
                    // With maxRetries 3, the first three IO failures each wait delaySeconds and
                    // retry, and the fourth is passed on.
                    if (retryCount < maxRetries) {
                        retryCount++;
                        LogUtil.d("network", "网络请求重试:" + throwable.toString());
                        return Observable.timer(delaySeconds, TimeUnit.SECONDS);
                        // 当Observable返回onNext的时候，执行retrofit的网络请求
                    } else {
                        // 这里的error方法中的错误也最终传递到onError中进行捕获
                        return Observable.error(throwable);
                    }
                }
                // Errors other than IOException are never retried.
                return Observable.error(throwable);
            }
        });
    }
}
